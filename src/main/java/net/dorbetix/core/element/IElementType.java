/*
 * Pairs an element name with the compiler that handles it.
 */
package net.dorbetix.core.element;

public interface IElementType {

	public String getElement();

	public IElementCompiler getCompiler();
}
