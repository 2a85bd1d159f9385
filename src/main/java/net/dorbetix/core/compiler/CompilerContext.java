/*
 * Services given to an element compiler while it works: collecting compiled elements, reporting
 * warnings and getting compilers for other languages.
 */
package net.dorbetix.core.compiler;

import net.dorbetix.core.common.xml.RCMLElement;

public interface CompilerContext
{    
    public void addCompiledElement(CompiledElement aElement);

    public Compiler getCompiler();

    public Compiler createCompiler(String aLanguage) throws RCMLCompilerException;
    
    public void warn(String aMessage, RCMLElement aElement);
}
