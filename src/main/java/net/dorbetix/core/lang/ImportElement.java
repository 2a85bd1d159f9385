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
 * This class represents implementation for RCML 'import' element.
 *
 */
public class ImportElement extends AbstractElementCompiler
{

  /**
   * This class represents compiled <code>import</code> element.
   */
  class CompiledImportElement extends AbstractElementCompiler.AbstractCompiledElement
  {

    /**
     * The compiled content.
     */
    CompilerOutput m_Compiled;

    /**
     * This constructor creates new <code>CompiledImportElement</code>
     * instance.
     *
     * @param aElement
     *          The RCML element.
     */
    protected CompiledImportElement( RCMLElement aElement )
    {
      super( aElement );
    }


    public void interpret( InterpreterContext aContext ) throws RCMLRuntimeException
    {
      // The imported content runs in the current interpreter, so its definitions become visible to
      // the script that imports it.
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
    CompiledImportElement element = new CompiledImportElement( aElement );
    // The 'language' attribute chooses a separate compiler for the target, so the imported file
    // may use a different language than this one.
    String language = aElement.requiredAttribute( "language" ).getValue();
    RCMLAttribute url = aElement.requiredAttribute( "url" );
    try
    {
      // The URL is resolved against the location of this element, so a relative path such as
      // "lib.rcml" is found next to the importing file.
      element.m_Compiled = aContext.createCompiler( language ).compile( new URL( aElement.getLocation().getURL(), url.getValue() ) );
    }
    catch( MalformedURLException aEx )
    {
      // The original cause is dropped; only the element is reported with the error.
      throw new RCMLCompilerException( "Invalid URL", aElement );
    }
    aContext.addCompiledElement( element );
  }
}
