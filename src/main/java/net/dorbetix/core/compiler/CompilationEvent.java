/*
 * Record of one compiler notification, built only through the two factories: error events carry
 * the exception, and warning events carry a message and an element. BEGIN and END are declared,
 * but neither factory here produces them.
 */
package net.dorbetix.core.compiler;

import net.dorbetix.core.common.xml.RCMLElement;

public class CompilationEvent
{
    public static enum Type
    {
        BEGIN, END, ERROR, WARNING
    }

    private RCMLCompilerException m_Exception;
    private Type m_Type;
    private RCMLElement m_Element;
    private String m_Message;

    /**
     * Private, so each event comes from error or warn, which fill only the fields their type needs
     * and leave the rest null.
     */
    private CompilationEvent()
    {
        // Empty
    }

    public static CompilationEvent error(RCMLCompilerException aEx)
    {
        CompilationEvent event = new CompilationEvent();
        event.m_Exception = aEx;
        event.m_Type = Type.ERROR; 
        return event;
    }

    public static CompilationEvent warn(String aMessage, RCMLElement aElement)
    {
        CompilationEvent event = new CompilationEvent();
        event.m_Type = Type.WARNING;
        event.m_Element = aElement;
        event.m_Message = aMessage;
        return event;
    }

    public RCMLCompilerException getException()
    {
        return m_Exception;
    }

    
    public Type getType()
    {
        return m_Type;
    }

    public String getMessage()
    {
        return m_Message;
    }

    public RCMLElement getElement()
    {
        return m_Element;
    }

    @Override
    public String toString()
    {
        // Errors print the exception, which includes its location; warnings print the message and
        // the element's XML, for example 'Unexpected element: <foo/>'.
        return (m_Exception != null) ? m_Exception.toString() : m_Message + ": " + m_Element;
    }
}
