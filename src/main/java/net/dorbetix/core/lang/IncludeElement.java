package net.dorbetix.core.lang;

import java.net.MalformedURLException;
import java.net.URL;

import net.dorbetix.core.RCMLRuntimeException;
import net.dorbetix.core.common.AbstractElementCompiler;
import net.dorbetix.core.common.xml.RCMLAttribute;
import net.dorbetix.core.common.xml.RCMLElement;
import net.dorbetix.core.compiler.CompilerContext;
import net.dorbetix.core.compiler.CompilerOutput;
import net.dorbetix.core.compiler.RCMLCompilerException;
import net.dorbetix.core.interpreter.InterpreterContext;

/**
 * This class represents implementation for RCML 'include' element.
 */
public class IncludeElement extends AbstractElementCompiler
{

  /**
   * This class represents compiled <code>include</code> element.
   */
  class CompiledIncludeElement extends AbstractElementCompiler.AbstractCompiledElement
  {

    /**
     * The compiled content.
     */
    CompilerOutput m_Compiled;

    /**
     * This constructor creates new <code>CompiledIncludeElement</code>
     * instance.
     *
     * @param aElement
     *          The RCML element.
     */
    protected CompiledIncludeElement( RCMLElement aElement )
    {
      super( aElement );
    }


    public void interpret( InterpreterContext aContext ) throws RCMLRuntimeException
    {
      // The included content runs in the current interpreter, sharing its variables.
      aContext.getInterpreter().interpret( m_Compiled, aContext );
    }
  }


  /**
   * RCML compiler entry point.
   *
   * @param aElement
   *          The RCML element.
   * @param aContext
   *          The compiler context.
   * @throws RCMLCompilerException
   *           Compilation exception.
   */
  public void compile( RCMLElement aElement, CompilerContext aContext ) throws RCMLCompilerException
  {
    CompiledIncludeElement element = new CompiledIncludeElement( aElement );
    RCMLAttribute url = aElement.requiredAttribute( "url" );
    try
    {
      // The target is compiled with this document's own compiler, unlike import, and its URL is
      // resolved relative to the including element's location.
      element.m_Compiled = aContext.getCompiler().compile( new URL( aElement.getLocation().getURL(), url.getValue() ) );
    }
    catch( MalformedURLException aEx )
    {
      // A bad URL fails compilation and is reported against the element.
      throw new RCMLCompilerException( "Invalid URL", aElement );
    }
    aContext.addCompiledElement( element );
  }
}
