/*
 * Converts attribute text or a script result into a Float.
 */
package net.dorbetix.core.compiler.expressions;

import net.dorbetix.core.RCMLRuntimeException;
import net.dorbetix.core.common.xml.RCMLAttribute;
import net.dorbetix.core.interpreter.InterpreterContext;

public class FloatExpression extends AbstractExpression {

    public FloatExpression(RCMLAttribute aAttribute) {
        super(aAttribute);
    }

    public FloatExpression(RCMLAttribute aAttribute, Float aDefault) {
        super(aAttribute, aDefault);
    }

    /**
     * Numbers are narrowed with floatValue, so a Double 0.1 loses precision; text goes through
     * Float.parseFloat. A null value or any other type returns null instead of throwing, unlike
     * the Date and Decimal expressions.
     */
    public Float evaluate(InterpreterContext aContext) throws RCMLRuntimeException {
        Float result = null;
        Object evaluated = internalEvaluate(aContext);

        if (evaluated instanceof Number) {
            result = ((Number) evaluated).floatValue();
        } else if (evaluated instanceof String) {
            result = Float.parseFloat(evaluated.toString());
        }

        return result;
    }

    @Override
    public Object untypedEvaluate(InterpreterContext aContext) throws RCMLRuntimeException {
        return evaluate(aContext);
    }

}
