/*
 * Passes itself to dom4j's content handler as the ElementHandler, so every element start comes
 * through onStart. onStart first lets the normal dispatch handler build the element and then
 * records the parser locator's line and column for it in a map. That map is keyed by dom4j Element
 * and is read after parsing.
 */
package net.dorbetix.core.common.xml;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.dom4j.Element;
import org.dom4j.ElementHandler;
import org.dom4j.ElementPath;
import org.dom4j.io.SAXContentHandler;
import org.dom4j.io.SAXReader;
import org.xml.sax.Locator;
import org.xml.sax.XMLReader;

/**
 * SAX reader that records the source location of each element it reads.
 */
public class LocationSAXReader extends SAXReader implements ElementHandler
{
    private Locator m_DocumentLocator;
    /**
     * Only ever added to, so it grows with every element read.
     */
    private Map<Element, Location> m_Locations = new HashMap<Element, Location>();
    private URL m_URL;

    public LocationSAXReader(URL aURL)
    {
        super();
        m_URL = aURL;
    }

    public LocationSAXReader()
    {
        super();
    }

    protected SAXContentHandler createContentHandler(XMLReader aReader)
    {
        return new SAXContentHandler(getDocumentFactory(), this)
        {
            @Override
            public void setDocumentLocator(Locator aDocumentLocator)
            {
                super.setDocumentLocator(aDocumentLocator);
                // Kept so that onStart can read the parser's position; onStart relies on this
                // being called before the first element.
                m_DocumentLocator = aDocumentLocator;
            }
        };
    }

    public void onEnd(ElementPath aElementPath)
    {
        ((ElementHandler) getDispatchHandler()).onEnd(aElementPath);
    }

    public void onStart(ElementPath aElementPath)
    {
        ((ElementHandler) getDispatchHandler()).onStart(aElementPath);
        // The position is the locator's at the start tag event; m_URL is null when the no-argument
        // constructor was used.
        m_Locations.put(aElementPath.getCurrent(), new Location(m_URL, m_DocumentLocator.getLineNumber(), m_DocumentLocator.getColumnNumber()));
    }

    /**
     * Returns null for elements that have no recorded location.
     */
    public Location getLocation(Element aElement)
    {
        return  m_Locations.get(aElement);
    }
}
