/*
 * Named set of element types keyed by element name, with an optional parent whose elements a child
 * inherits and may override.
 */
package net.dorbetix.core.compiler.language;

import java.util.HashMap;
import java.util.Map;

import net.dorbetix.core.element.ElementType;
import net.dorbetix.core.element.IElementType;

public class Language {

	private String m_Name;

	private Language m_Parent;

	private Map<String, IElementType> m_Elements;

	public Language(String aName, Language aParent) {
		m_Name = aName;
		m_Parent = aParent;
		m_Elements = new HashMap<String, IElementType>();
	}

	public String getName() {
		return m_Name;
	}

	public void registerElement(ElementType aElement) {

		// A second type with the same name replaces the first.
		m_Elements.put(aElement.getElement(), aElement);
	}

	/**
	 * Elements of this language merged over those of its parent languages.
	 */
	public Map<String, IElementType> getDictionary() {

		// Built fresh at each level, parents first, so a child's entry with the same name wins
		// over the parent's.
		Map<String, IElementType> result = (m_Parent != null) ? m_Parent.getDictionary() : new HashMap<String, IElementType>();
		result.putAll(m_Elements);
		return result;
	}
}
