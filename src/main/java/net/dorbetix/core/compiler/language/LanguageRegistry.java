/*
 * Process-wide singleton that maps language names to Language objects. A static initializer
 * creates it with the root language already holding the built-in element types. A new language
 * needs a name not yet registered and a registered parent. A lookup by an unknown name throws a
 * compiler exception.
 */
package net.dorbetix.core.compiler.language;

import java.util.HashMap;
import java.util.Map;

import net.dorbetix.core.RCMLException;
import net.dorbetix.core.RCMLSystemException;
import net.dorbetix.core.compiler.RCMLCompilerException;
import net.dorbetix.core.element.ElementType;
import net.dorbetix.core.lang.ForEachElement;
import net.dorbetix.core.lang.IfElement;
import net.dorbetix.core.lang.ImportElement;
import net.dorbetix.core.lang.IncludeElement;
import net.dorbetix.core.lang.ScriptElement;
import net.dorbetix.core.lang.SwitchElement;
import net.dorbetix.core.misc.FormatElementCompiler;

public class LanguageRegistry {

	public static final String ROOT = "rcml";

	private static LanguageRegistry s_Instance;

	private Map<String, Language> m_Languages;

	static {

		s_Instance = new LanguageRegistry();
	}

	private LanguageRegistry() {

		m_Languages = new HashMap<String, Language>();

		// The root has no parent, so its dictionary holds only the element types registered below.
		Language root = new Language(ROOT, null);

		root.registerElement(new ElementType("script", new ScriptElement()));
		root.registerElement(new ElementType("for-each", new ForEachElement()));
		root.registerElement(new ElementType("switch", new SwitchElement()));
		root.registerElement(new ElementType("if", new IfElement()));
		root.registerElement(new ElementType("import", new ImportElement()));
		root.registerElement(new ElementType("include", new IncludeElement()));

		root.registerElement(new ElementType("numberFormat", new FormatElementCompiler(FormatElementCompiler.Type.NUMBER)));
		root.registerElement(new ElementType("dateFormat", new FormatElementCompiler(FormatElementCompiler.Type.DATE)));

		m_Languages.put(ROOT, root);
	}

	public static LanguageRegistry getInstance() {
		return s_Instance;
	}

	/**
	 * The name is checked first, so when the name exists and the parent is also missing, the
	 * duplicate is reported; passing ROOT as the name always fails.
	 */
	public Language createLanguage(String aName, String aParent) throws RCMLException {

		if (m_Languages.containsKey(aName)) {
			throw new RCMLSystemException("language already exists");
		}

		if (!m_Languages.containsKey(aParent)) {
			throw new RCMLSystemException("undefined parent language");
		}

		// The child keeps a direct reference to its parent object, so removing the parent from the
		// registry later does not detach languages already created from it.
		Language language = new Language(aName, m_Languages.get(aParent));

		m_Languages.put(aName, language);
		return language;
	}

	public Language getLanguage(String aName) throws RCMLCompilerException {

		if (!m_Languages.containsKey(aName)) {
			throw new RCMLCompilerException("undefined language: " + aName);
		}

		return m_Languages.get(aName);
	}

	public boolean hasLanguage(String aName) {

		return m_Languages.containsKey(aName);
	}

	public void removeLanguage(String aLanguage) {

		m_Languages.remove(aLanguage);
	}
}
