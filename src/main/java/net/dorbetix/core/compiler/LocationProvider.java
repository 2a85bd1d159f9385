/*
 * Implemented by objects that can report the source position they came from.
 */
package net.dorbetix.core.compiler;

import net.dorbetix.core.common.xml.Location;

public interface LocationProvider
{
    public Location getLocation();
}
