/*
 * Pairs a dom4j attribute with the RCMLElement it was read from, so code holding only the
 * attribute can still reach that element and its location.
 */
package net.dorbetix.core.common.xml;

import org.dom4j.Attribute;

public class RCMLAttribute
{
    private Attribute m_Attribute;
    private RCMLElement m_Element;

    public RCMLAttribute(Attribute aAttribute, RCMLElement aElement)
    {
        m_Attribute = aAttribute;
        m_Element = aElement;
    }

    public String getName()
    {
        return m_Attribute.getName();
    }

    public String getValue()
    {
        return m_Attribute.getValue();
    }

    public RCMLElement getElement()
    {
        return m_Element;
    }
}
