/*
 * Compiles a single RCMLElement within the given compiler context, reporting failures as
 * RCMLCompilerException.
 */
package net.dorbetix.core.element;

import net.dorbetix.core.common.xml.RCMLElement;
import net.dorbetix.core.compiler.CompilerContext;
import net.dorbetix.core.compiler.RCMLCompilerException;

public interface IElementCompiler {

	void compile(RCMLElement aElement, CompilerContext aContext) throws RCMLCompilerException;
}
