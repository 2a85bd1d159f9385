/*
 * Looks up element types by language, optionally narrowed to one element name.
 */
package net.dorbetix.core.element;

import java.util.List;

public interface IElementTypeManager {

    public List<IElementType> getElementTypes(String aLanguage);

    public List<IElementType> getElementType(String aLanguage, String aElement);
}
