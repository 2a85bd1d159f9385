/*
 * Collects compiled elements per top-level element. begin opens a new list, addCompiledElement
 * appends to it, and commit moves it into the output, so an element whose compilation throws adds
 * nothing to the output. Warnings are passed on to the owning compiler.
 */
package net.dorbetix.core.compiler;

import java.util.ArrayList;

import net.dorbetix.core.common.xml.RCMLElement;
import net.dorbetix.core.compiler.language.LanguageRegistry;

public class CompilerContextImpl implements CompilerContext
{
    private CompilerImpl m_Compiler;
    private CompilerOutputImpl m_Output;
    ArrayList<CompiledElement> m_Transaction;

    public CompilerContextImpl(CompilerImpl aCompiler, CompilerOutputImpl aOutput)
    {
        m_Compiler = aCompiler;
        m_Output = aOutput;
    }

    public void addCompiledElement(CompiledElement aElement)
    {
        // Outside a begin/commit pair there is no list to add to.
        if (m_Transaction == null)
        {
            throw new IllegalStateException();
        }
        m_Transaction.add(aElement);
    }

    public void begin()
    {
        m_Transaction = new ArrayList<CompiledElement>();
    }

    public void commit()
    {
        m_Output.addCompiledElements(m_Transaction);
        m_Transaction = null;
    }

    public Compiler getCompiler()
    {
        return m_Compiler;
    }

    public void warn(String aMessage, RCMLElement aElement)
    {
        m_Compiler.warn(aMessage, aElement);
    }

    public Compiler createCompiler(String aLanguage) throws RCMLCompilerException
    {
        // The new compiler has this one as its parent, so its events reach the root compiler's
        // listener.
        return new CompilerImpl(LanguageRegistry.getInstance().getLanguage(aLanguage), m_Compiler);
    }


}
