/*
 * Base for errors during interpretation that can carry the source Location of the failing element;
 * the three constructors without a Location leave it null.
 */
package net.dorbetix.core;

import net.dorbetix.core.common.xml.Location;

public class RCMLRuntimeException extends RCMLException
{
    private static final long serialVersionUID = 1L;
    /**
     * Null unless a constructor taking a Location was used, and may then be Location.UNDEFINED if
     * that was passed in.
     */
    private Location m_Location;

    public RCMLRuntimeException(String aMessage)
    {
        super(aMessage);
    }

    public RCMLRuntimeException(Throwable aCause)
    {
        super(aCause);
    }

    public RCMLRuntimeException(String aMessage, Throwable aCause)
    {
        super(aMessage, aCause);
    }

    public RCMLRuntimeException(String aMessage, Location aLocation)
    {
        super(aMessage);
        m_Location = aLocation;
    }

    public RCMLRuntimeException(Throwable aCause, Location aLocation)
    {
        super(aCause);
        m_Location = aLocation;
    }

    public RCMLRuntimeException(String aMessage, Throwable aCause, Location aLocation)
    {
        super(aMessage, aCause);
        m_Location = aLocation;
    }

    /**
     * Callers must allow for null here before printing or using it.
     */
    public Location getLocation()
    {
        return m_Location;
    }


}
