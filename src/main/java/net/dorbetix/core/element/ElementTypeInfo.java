/*
 * Plain holder describing an element type by its element name and, optionally, a language name;
 * the one-argument constructor leaves the language null.
 */
package net.dorbetix.core.element;

public class ElementTypeInfo implements IElementTypeInfo {

	private String language;

	private String element;

	private String name;

	private String description;

	public ElementTypeInfo(String aElement) {

		element = aElement;
	}

	public ElementTypeInfo(String aLanguage, String aElement) {
		language = aLanguage;
		element = aElement;
	}

	public String getLanguage() {
		return language;
	}

	public String getElement() {
		return element;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
