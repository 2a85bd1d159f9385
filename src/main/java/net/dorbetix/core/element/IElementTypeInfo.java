/*
 * Read-only description of an element type within a language.
 */
package net.dorbetix.core.element;

public interface IElementTypeInfo {

	public String getLanguage();

	public String getElement();

	public String getName();

	public String getDescription();
}
