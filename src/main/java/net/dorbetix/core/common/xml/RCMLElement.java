/*
 * Read-only view of an XML element as the compiler uses it: children, attributes and text, plus
 * the element's source location for error reporting. The required variants throw
 * RCMLCompilerException instead of returning null.
 */
package net.dorbetix.core.common.xml;

import java.util.List;

import net.dorbetix.core.compiler.RCMLCompilerException;

public interface RCMLElement
{
    public RCMLAttribute attribute(String aName);

    public RCMLAttribute requiredAttribute(String aName) throws RCMLCompilerException;

    public List<RCMLElement> elements();

    public List<RCMLElement> elements(String aName);

    public RCMLElement element(String aName);

    public RCMLElement requiredElement(String aName) throws RCMLCompilerException;

    public String getName();

    public String getText();

    public String elementText(String aName);

    public String getStringValue();

    public List<RCMLAttribute> attributes();

    public Location getLocation();
}
