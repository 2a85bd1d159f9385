/*
 * Compiles a format element into a compiled element that, when interpreted, builds a java.text
 * Format and registers it with the interpreter context. The compiler instance fixes whether dates
 * or numbers are formatted, while compile only captures the "format" attribute as a string
 * expression that interpret evaluates on each run.
 */
package net.dorbetix.core.misc;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;

import net.dorbetix.core.RCMLRuntimeException;
import net.dorbetix.core.common.AbstractElementCompiler;
import net.dorbetix.core.common.xml.RCMLElement;
import net.dorbetix.core.compiler.CompilerContext;
import net.dorbetix.core.compiler.RCMLCompilerException;
import net.dorbetix.core.compiler.expressions.StringExpression;
import net.dorbetix.core.interpreter.InterpreterContext;

public class FormatElementCompiler extends AbstractElementCompiler
{
    public static enum Type {
        DATE,
        NUMBER
    }
    
    /**
     * Read by the inner element at interpret time, so every element compiled by one instance gets
     * the same kind of format.
     */
    private Type m_Type;

    public FormatElementCompiler(Type aType)
    {
        m_Type = aType;
    }

    public void compile(RCMLElement aElement, CompilerContext aContext)
            throws RCMLCompilerException
    {
        CompiledFormatElement formatElement = new CompiledFormatElement(
                aElement);

        formatElement.m_FormatString = new StringExpression(
            aElement.attribute("format"), null);

        aContext.addCompiledElement(formatElement);
    }

    class CompiledFormatElement extends AbstractCompiledElement {
        private StringExpression m_FormatString;
        
        protected CompiledFormatElement(RCMLElement aElement) {
            super(aElement);
        }
        
        public void interpret(InterpreterContext aContext)
                throws RCMLRuntimeException {
            
            Format format = null;
            
            // A new Format is built on each interpretation, so a pattern that depends on context
            // is evaluated again each time.
            if (m_Type == Type.DATE) {
                if (m_FormatString.isNonDefault()) {
                    format = new SimpleDateFormat(
                            m_FormatString.evaluate(aContext));
                } else {
                    // Without a pattern, the default date and time format for the default locale
                    // is used.
                    format = DateFormat.getInstance();
                }
            } else if (m_Type == Type.NUMBER) {
                if (m_FormatString.isNonDefault()) {
                    format = new DecimalFormat(
                            m_FormatString.evaluate(aContext));
                } else {
                    format = DecimalFormat.getInstance();
                }
            }
            // If the type is neither constant, no branch runs, format stays null and nothing is
            // registered.
            if (format != null)
                registerElementObject(aContext, format);
        }
    }
}
