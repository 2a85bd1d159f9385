package net.dorbetix.core.lang;

import java.util.ArrayList;

import net.dorbetix.core.RCMLRuntimeException;
import net.dorbetix.core.common.AbstractElementCompiler;
import net.dorbetix.core.common.xml.RCMLElement;
import net.dorbetix.core.compiler.CompilerContext;
import net.dorbetix.core.compiler.CompilerOutput;
import net.dorbetix.core.compiler.RCMLCompilerException;
import net.dorbetix.core.compiler.expressions.BooleanExpression;
import net.dorbetix.core.interpreter.InterpreterContext;

/**
 * This class represents implementation for RCML 'switch' element.
 *
 */
public class SwitchElement extends AbstractElementCompiler
{

  /**
   * This class represents simple switch block.
   */
  class SwitchBlock
  {
    /**
     * The condition selecting this block.
     */
    BooleanExpression m_Condition;

    /**
     * The compiled output.
     */
    CompilerOutput m_Body;

    /**
     * Whether to stop after this block ran; defaults to true.
     */
    BooleanExpression m_Break;
  }


  /**
   * This class represents compiled <code>switch</code> element.
   */
  class CompiledSwitchElement extends AbstractElementCompiler.AbstractCompiledElement
  {

    /**
     * The array of switch blocks.
     */
    private ArrayList<SwitchBlock> m_Blocks = new ArrayList<SwitchBlock>();

    /**
     * This constructor creates new <code>CompiledSwitchElement</code>
     * instance.
     *
     * @param aElement
     *          The RCML element.
     */
    protected CompiledSwitchElement( RCMLElement aElement )
    {
      super( aElement );
    }


    public void interpret( InterpreterContext aContext ) throws RCMLRuntimeException
    {
      // Cases are tested in document order, and each matching case runs in turn until one whose
      // break evaluates to true.
      for( SwitchBlock block : m_Blocks )
      {
        if( block.m_Condition.evaluate( aContext ) )
        {
          aContext.getInterpreter().interpret( block.m_Body, aContext );
          // The break condition is checked only after a matching body has run, and it sees any
          // state that body changed.
          if( block.m_Break.evaluate( aContext ) )
          {
            break;
          }
        }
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
    CompiledSwitchElement switch_ = new CompiledSwitchElement( aChild );
    // Only 'case' children are compiled; other child elements are ignored.
    for( RCMLElement element : aChild.elements( "case" ) )
    {
      SwitchBlock block = new SwitchBlock();
      block.m_Condition = new BooleanExpression( element.requiredAttribute( "condition" ) );
      block.m_Body = aContext.getCompiler().compile( element );
      // When 'break' is absent it defaults to true, so by default only the first matching case
      // runs. Setting break to false makes the switch go on testing the later cases.
      block.m_Break = new BooleanExpression( element.attribute( "break" ), Boolean.TRUE );
      switch_.m_Blocks.add( block );
    }
    aContext.addCompiledElement( switch_ );
  }
}
