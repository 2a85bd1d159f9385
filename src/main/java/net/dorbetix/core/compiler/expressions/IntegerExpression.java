/*
 * Converts attribute text or a script result into an Integer, returning null when there is nothing
 * to convert.
 */
package net.dorbetix.core.compiler.expressions;

import net.dorbetix.core.RCMLRuntimeException;
import net.dorbetix.core.common.xml.RCMLAttribute;
import net.dorbetix.core.interpreter.InterpreterContext;

public class IntegerExpression extends AbstractExpression {

    public IntegerExpression(RCMLAttribute aExpression) {
        super(aExpression);
    }

    public IntegerExpression(RCMLAttribute aExpression, Integer aDefault) {
        super(aExpression, aDefault);
    }

    /**
     * Any Number, such as a Double from a script, is narrowed; malformed text throws
     * NumberFormatException.
     */
    public Integer evaluate(InterpreterContext aContext) throws RCMLRuntimeException {
        Integer result = null;
        Object evaluated = internalEvaluate(aContext);

        // intValue truncates toward zero, so a script result of 3.9 gives 3 and -3.9 gives -3.
        if (evaluated instanceof Number) {
            result = ((Number) evaluated).intValue();
        } else if (evaluated instanceof String) {
            // parseInt accepts only decimal digits with an optional sign, so "3.0" or " 3" throw,
            // while the same value returned by a script as a Number is accepted.
            result = Integer.parseInt(evaluated.toString());
        }

        return result;
    }

    @Override
    public Object untypedEvaluate(InterpreterContext aContext) throws RCMLRuntimeException {
        return evaluate(aContext);
    }

    public static ExpressionFactory<IntegerExpression> getFactory() {
        return new ExpressionFactory<IntegerExpression>() {
            @Override
            public IntegerExpression create(RCMLAttribute aAttribute) {
                return new IntegerExpression(aAttribute);
            }
        };
    }
}
