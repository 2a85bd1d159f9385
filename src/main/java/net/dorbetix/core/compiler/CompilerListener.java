/*
 * Receives each event reported through a root compiler.
 */
package net.dorbetix.core.compiler;

public interface CompilerListener
{
    public void onCompilationEvent(CompilationEvent aEvent);
}
