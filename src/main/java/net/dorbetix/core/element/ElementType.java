package net.dorbetix.core.element;

/**
 * Binds an element name to the compiler that handles it.
 */
public class ElementType implements IElementType {

	private String m_Name;

	private IElementCompiler m_Compiler;

	public ElementType(String aName, IElementCompiler aElementCompiler) {
		m_Name = aName;
		m_Compiler = aElementCompiler;
	}

	/**
	 * The compiler as attributes info, or null if it does not provide any.
	 */
	public IElementAttributesInfo getAttributesInfo() {

		// Attribute info is optional and offered only by compilers that also implement the info
		// interface.
		return (m_Compiler instanceof IElementAttributesInfo) ? (IElementAttributesInfo) m_Compiler : null;
	}

	public IElementCompiler getCompiler() {

		return m_Compiler;
	}

	public String getElement() {
		return m_Name;
	}
}
