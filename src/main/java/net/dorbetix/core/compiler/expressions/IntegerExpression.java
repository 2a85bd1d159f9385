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
     * A Long or Double from a script is not narrowed and yields null; malformed text throws
     * NumberFormatException.
     */
    public Integer evaluate(InterpreterContext aContext) throws RCMLRuntimeException {
        Integer result = null;
        Object evaluated = internalEvaluate(aContext);

        if (evaluated instanceof Integer) {
            result = (Integer) evaluated;
        } else if (evaluated instanceof String) {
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
