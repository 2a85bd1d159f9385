/*
 * Runtime error for an interruption, whose message and stored location both name where it
 * happened.
 */
package net.dorbetix.core;

import net.dorbetix.core.common.xml.Location;

public class RCMLInterruptedException extends RCMLRuntimeException
{
    private static final long serialVersionUID = 1L;

    public RCMLInterruptedException(Location aLocation)
    {
        super("Interrupted at: " + aLocation, aLocation);
    }


}
