/*
 * Source position of an XML element, given as URL, line and column, with a shared UNDEFINED
 * instance for unknown positions.
 */
package net.dorbetix.core.common.xml;

import java.net.URL;

public class Location
{
    private int m_Line;
    private int m_Column;
    private URL m_URL;

    /**
     * Compared by identity in toString; its URL is null and its line and column are zero.
     */
    public static final Location UNDEFINED = new Location();

    private Location()
    {
        // For undefined location
    }

    public Location(URL aFile, int aLine, int aColumn)
    {
        m_Line = aLine;
        m_Column = aColumn;
        m_URL = aFile;
    }

    public int getLine()
    {
        return m_Line;
    }

    public int getColumn()
    {
        return m_Column;
    }

    public URL getURL()
    {
        return m_URL;
    }

    public String toString()
    {
        if (this == UNDEFINED)
        {
            return "<undefined>"; 
        }
        return "<" + m_URL + " " + m_Line + ":" + m_Column + ">";
    }
}
