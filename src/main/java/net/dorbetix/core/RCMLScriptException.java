/*
 * Runtime error that wraps a Rhino failure together with the script text and the source location
 * where that script appeared.
 */
package net.dorbetix.core;

import net.dorbetix.core.common.xml.Location;

import org.mozilla.javascript.RhinoException;

public class RCMLScriptException  extends RCMLRuntimeException
{
    private static final long serialVersionUID = 1L;

    private String m_Script;

    public RCMLScriptException(String aScript, Location aLocation, RhinoException aCause)
    {
        super(aCause, aLocation);
        m_Script = aScript;
    }

    public String getScript()
    {
        return m_Script;
    }

    /**
     * Narrows the return type; the cast holds because the single constructor always sets a
     * RhinoException as the cause.
     */
    @Override
    public RhinoException getCause()
    {
        return (RhinoException) super.getCause();
    }

}
