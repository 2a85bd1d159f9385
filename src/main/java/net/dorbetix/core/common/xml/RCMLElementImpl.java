/*
 * Implements RCMLElement over a dom4j Element. Every call builds new wrappers for children or
 * attributes, and every child wrapper shares the same LocationSAXReader, so locations resolve from
 * that reader's map. Optional lookups return null when nothing is found, while required lookups
 * turn absence into an RCMLCompilerException that names this element.
 */
package net.dorbetix.core.common.xml;

import java.util.ArrayList;
import java.util.List;

import net.dorbetix.core.compiler.RCMLCompilerException;

import org.dom4j.Attribute;
import org.dom4j.Element;

public class RCMLElementImpl implements RCMLElement
{
    private Element m_Element;
    /**
     * Shared with all child wrappers; getLocation asks the reader instead of storing a Location
     * here.
     */
    private LocationSAXReader m_Reader;

    public RCMLElementImpl(Element aElement, LocationSAXReader aReader)
    {
        m_Element = aElement;
        m_Reader = aReader;
    }

    public RCMLAttribute attribute(String aAttribute)
    {
        Attribute attribute = m_Element.attribute(aAttribute);
        return attribute != null ? new RCMLAttribute(attribute, this) : null;
    }

    public RCMLAttribute requiredAttribute(String aAttribute) throws RCMLCompilerException
    {
        RCMLAttribute attribute = attribute(aAttribute);
        if (attribute != null)
        {
            return attribute;
        }
        // Example: a missing language attribute gives 'Missing language attribute', and the
        // exception's toString adds this element's location.
        throw new RCMLCompilerException("Missing " + aAttribute + " attribute", this);
    }

    public List<RCMLElement> elements()
    {
        ArrayList<RCMLElement> result = new ArrayList<RCMLElement>();
        // The wrappers are new objects on every call, so repeated calls return distinct but
        // equivalent elements, and identity comparison between them fails.
        for (Element e : m_Element.elements())
        {
            result.add(new RCMLElementImpl(e, m_Reader));
        }
        return result;
    }

    /**
     * Keeps only the direct children with the given name, in document order.
     */
    public List<RCMLElement> elements(String aElement)
    {
        ArrayList<RCMLElement> result = new ArrayList<RCMLElement>();
        for (Element e : m_Element.elements(aElement))
        {
            result.add(new RCMLElementImpl(e, m_Reader));
        }
        return result;
    }

    public String getName()
    {
        return m_Element.getName();
    }

    public String getText()
    {
        return m_Element.getText();
    }

    public String elementText(String aElement)
    {
        return m_Element.elementText(aElement);
    }

    public List<RCMLAttribute> attributes()
    {
        List<RCMLAttribute> result = new ArrayList<RCMLAttribute>();
        for (Attribute attribute : m_Element.attributes())
        {
            result.add(new RCMLAttribute(attribute, this));
        }
        return result;
    }

    public String getStringValue()
    {
        return m_Element.getStringValue();
    }

    public RCMLElement element(String aName)
    {
        Element element = m_Element.element(aName);
        return element != null ? new RCMLElementImpl(element, m_Reader) : null;
    }

    public RCMLElement requiredElement(String aName) throws RCMLCompilerException
    {
        RCMLElement element = element(aName);
        if (element == null)
        {
            throw new RCMLCompilerException("missing " + aName + " element", this);
        }
        return element;
    }

    /**
     * Returns null when the reader holds no location for the underlying element.
     */
    public Location getLocation()
    {
        return m_Reader.getLocation(m_Element);
    }

    @Override
    public String toString()
    {
        // Serialises the whole subtree as XML, so messages that include an element can be long.
        return m_Element.asXML();
    }
}
