/*
 * Static entry points that look up a language by name in the LanguageRegistry and build a root
 * CompilerImpl for it. The listener is either the one given or one that prints every event to
 * standard output.
 */
package net.dorbetix.core.compiler;

import net.dorbetix.core.compiler.language.Language;
import net.dorbetix.core.compiler.language.LanguageRegistry;

public class CompilerFactory
{
    /**
     * Shared by the public overloads once the language name has been resolved.
     */
    private static Compiler createCompiler(Language aLanguage, CompilerListener aDefaultListener)
            throws RCMLCompilerException
    {
        return new CompilerImpl(aLanguage, aDefaultListener);
    }

    public static Compiler createCompiler(String aLanguage, CompilerListener aDefaultListener)
            throws RCMLCompilerException
    {
        return createCompiler(LanguageRegistry.getInstance().getLanguage(aLanguage), aDefaultListener);
    }

    /**
     * Creates compiler that just prints compilation events on standard output.
     */
    public static Compiler createCompiler(String aLanguage)
            throws RCMLCompilerException
    {
        // Printing uses CompilationEvent.toString; compile still throws its errors after they are
        // printed.
        return createCompiler(LanguageRegistry.getInstance().getLanguage(aLanguage),
                new CompilerListener() {
                    public void onCompilationEvent(CompilationEvent aEvent)
                    {
                        System.out.println(aEvent);
                    }
                });
    }

    /**
     * No objects of this class.
     */
    private CompilerFactory()
    {
    }

}
