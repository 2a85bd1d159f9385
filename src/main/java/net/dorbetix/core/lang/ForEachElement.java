/*
 * Compiles a for-each element into a step that, when interpreted, builds a list of items and runs
 * the element's compiled content once per item. The items come from the collection expression when
 * it evaluates to non-null, where it must be a Collection or an array, and otherwise from the
 * comma-separated elements string. The body runs on one child interpreter whose loop variable is
 * replaced before each pass. That child is registered as an interrupt listener on the context for
 * the whole loop and unregistered in a finally block. compile must fill all four fields before
 * interpret is called.
 */
package net.dorbetix.core.lang;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

import net.dorbetix.core.RCMLRuntimeException;
import net.dorbetix.core.common.AbstractElementCompiler;
import net.dorbetix.core.common.xml.RCMLElement;
import net.dorbetix.core.compiler.CompilerContext;
import net.dorbetix.core.compiler.CompilerOutput;
import net.dorbetix.core.compiler.RCMLCompilerException;
import net.dorbetix.core.compiler.expressions.ObjectExpression;
import net.dorbetix.core.compiler.expressions.StringExpression;
import net.dorbetix.core.interpreter.Interpreter;
import net.dorbetix.core.interpreter.InterpreterContext;

/**
 * This class represents implementation for RCML 'for-each' element.
 */
public class ForEachElement extends AbstractElementCompiler
{

  /**
   * This class represents compiled <code>for-each</code> element.
   */
  class CompiledForEachElement extends AbstractElementCompiler.AbstractCompiledElement
  {

    /**
     * The compiled content.
     */
    private CompilerOutput m_Compiled;

    /**
     * The elements.
     */
    private StringExpression m_Elements;

    /**
     * The variable name.
     */
    private StringExpression m_Variable;

    /**
     * The collection.
     */
    private ObjectExpression m_Collection;

    /**
     * This constructor creates new <code>CompiledForEachElement</code>
     * instance.
     *
     * @param aElement
     *          The RCML element.
     */
    protected CompiledForEachElement( RCMLElement aElement )
    {
      super( aElement );
    }


    public void interpret( InterpreterContext aContext ) throws RCMLRuntimeException
    {
      // Both expressions are evaluated up front, but elements is only read when collection is
      // null, so collection takes priority when both are given.
      Object collection = m_Collection.evaluate( aContext );
      String elements = m_Elements.evaluate( aContext );
      ArrayList actual = new ArrayList();

      if( collection == null )
      {
        if( elements == null )
        {
          // Neither source was given; because both attributes are optional at compile time, this
          // is only detected at run time.
          throw new RCMLRuntimeException( "'collection' or 'element' property is required" );
        }

        // StringTokenizer skips empty tokens, so "a, b ,,c" gives "a", "b", "c" after trimming,
        // and an empty string gives no items, so the body never runs.
        StringTokenizer tokenizer = new StringTokenizer( elements, "," );

        while( tokenizer.hasMoreTokens() )
        {
          actual.add( tokenizer.nextToken().trim() );
        }
      }
      else
      {
        if( collection instanceof Collection )
        {
          // The items are copied into a separate list, so the loop walks a snapshot in the
          // collection's own iteration order.
          actual.addAll( (Collection) collection );
        }
        else if( collection.getClass().isArray() )
        {
          // Read through reflection, so primitive arrays such as int[] work as well.
          for( int n = 0; n < Array.getLength( collection ); n++ )
          {
            actual.add( Array.get( collection, n ) );
          }
        }
        else
        {
          // Any other non-null value, such as a String or a Map, which is not a Collection, is
          // rejected.
          throw new RCMLRuntimeException( "java script collection expected" );
        }
      }
      String variable = m_Variable.evaluate( aContext );
      Interpreter interpreter = aContext.getInterpreter().createChildInterpreter();
      try
      {
        // Registering the child lets interrupts delivered through the context reach the
        // interpreter that runs the body; the finally block unregisters it even when the body
        // throws.
        aContext.addInterruptListener( interpreter );
        for( Object object : actual )
        {
          // The variable is set again before every pass, so the body always sees the current item.
          interpreter.replaceProperty( variable, object, true );
          interpreter.interpret( m_Compiled, aContext );
        }
      }
      finally
      {
        aContext.removeInterruptListener( interpreter );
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
    CompiledForEachElement element = new CompiledForEachElement( aChild );
    element.m_Compiled = aContext.getCompiler().compile( aChild );
    element.m_Elements = new StringExpression( aChild.attribute( "elements" ) );
    element.m_Collection = new ObjectExpression( aChild.attribute( "collection" ) );
    // variable is the only required attribute, so a missing one fails compilation, while missing
    // elements and collection fail only when the element runs.
    element.m_Variable = new StringExpression( aChild.requiredAttribute( "variable" ) );
    aContext.addCompiledElement( element );
  }
}
