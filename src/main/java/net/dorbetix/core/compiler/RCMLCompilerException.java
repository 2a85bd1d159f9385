/*
 * Checked compile-time error that can name the offending element, so that its toString can show
 * where in the source the problem lies.
 */
package net.dorbetix.core.compiler;

import net.dorbetix.core.RCMLException;
import net.dorbetix.core.common.xml.RCMLElement;

public class RCMLCompilerException extends RCMLException
{
    private static final long serialVersionUID = 1L;

    private RCMLElement m_Element;

    public RCMLCompilerException(String aMessage)
    {
        super(aMessage);
    }

    public RCMLCompilerException(String aMessage, Exception aEx)
    {
        super(aMessage, aEx);
    }

    public RCMLCompilerException(String aMessage, RCMLElement aElement)
    {
        super(aMessage);
        m_Element = aElement;
    }

    public RCMLElement getElement()
    {
        return m_Element;
    }

    @Override
    public String toString()
    {
        return getMessage() + " @ " + (m_Element != null ? m_Element.getLocation() :  "<unknown>");
    }

}
