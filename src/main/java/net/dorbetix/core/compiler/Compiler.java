/*
 * Compiles an RCML document, either read from a URL or given as a parsed root element, into a
 * CompilerOutput.
 */
package net.dorbetix.core.compiler;

import java.net.URL;

import net.dorbetix.core.common.xml.RCMLElement;

public interface Compiler
{
    public CompilerOutput compile(URL aURL) throws RCMLCompilerException;

    public CompilerOutput compile(RCMLElement aRoot) throws RCMLCompilerException;
}
