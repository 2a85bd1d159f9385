package net.dorbetix.core.lang;

import net.dorbetix.core.RCMLRuntimeException;
import net.dorbetix.core.common.AbstractElementCompiler;
import net.dorbetix.core.common.xml.RCMLElement;
import net.dorbetix.core.compiler.CompilerContext;
import net.dorbetix.core.compiler.CompilerOutput;
import net.dorbetix.core.compiler.RCMLCompilerException;
import net.dorbetix.core.compiler.expressions.BooleanExpression;
import net.dorbetix.core.interpreter.InterpreterContext;

/**
 * This class represents implementation for RCML 'if' element.
 */
public class IfElement extends AbstractElementCompiler
{

  /**
   * This class represents compiled <code>if</code> element.
   */
  class CompiledIfElement extends AbstractElementCompiler.AbstractCompiledElement
  {
    /**
     * The condition deciding whether the body runs.
     */
    private BooleanExpression m_Condition;

    /**
     * The compiled output.
     */
    private CompilerOutput m_Body;

    /**
     * This constructor creates new <code>CompiledIfElement</code>
     * instance.
     *
     * @param aElement
     *          The RCML element.
     */
    protected CompiledIfElement( RCMLElement aElement )
    {
      super( aElement );
    }


    public void interpret( InterpreterContext aContext ) throws RCMLRuntimeException
    {
      // The body runs only when the condition is true; there is no else branch.
      if( m_Condition.evaluate( aContext ) )
      {
        // The body runs in the same interpreter as the element, not in a child, so variables it
        // sets stay visible afterwards.
        aContext.getInterpreter().interpret( m_Body, aContext );
      }
    }
  }


  /**
   * RCML compiler entry point.
   *
   * @param aChild
   *          The RCML element.
   * @param aContext
   *          The compiler context.
   * @throws RCMLCompilerException
   *           Compilation exception.
   */
  public void compile( RCMLElement aChild, CompilerContext aContext ) throws RCMLCompilerException
  {
    CompiledIfElement if_ = new CompiledIfElement( aChild );
    if_.m_Condition = new BooleanExpression( aChild.requiredAttribute( "condition" ) );
    // The body is compiled once here, when the element is compiled, rather than each time it is
    // interpreted.
    if_.m_Body = aContext.getCompiler().compile( aChild );
    aContext.addCompiledElement( if_ );
  }
}
