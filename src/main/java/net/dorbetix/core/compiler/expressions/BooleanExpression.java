/*
 * Reads a true/false setting from an attribute, either as literal text or as the result of a
 * script.
 */
package net.dorbetix.core.compiler.expressions;

import net.dorbetix.core.RCMLRuntimeException;
import net.dorbetix.core.common.xml.RCMLAttribute;
import net.dorbetix.core.interpreter.InterpreterContext;

public class BooleanExpression extends AbstractExpression {

    public BooleanExpression(RCMLAttribute aExpression) {
        super(aExpression);
    }

    public BooleanExpression(RCMLAttribute aExpression, Boolean aDefault) {
        super(aExpression, aDefault);
    }

    /**
     * A Boolean result is returned as is; text goes through Boolean.parseBoolean, so "TRUE" gives
     * true and "yes" gives false. Any other type, or a missing attribute with no default, yields
     * null rather than an exception.
     */
    public Boolean evaluate(InterpreterContext aContext) throws RCMLRuntimeException {
        Boolean result = null;
        Object evaluated = internalEvaluate(aContext);

        if (evaluated instanceof Boolean) {
            result = (Boolean) evaluated;
        } else if (evaluated instanceof String) {
            result = Boolean.parseBoolean(evaluated.toString());
        }

        return result;
    }

    @Override
    public Object untypedEvaluate(InterpreterContext aContext) throws RCMLRuntimeException {
        return evaluate(aContext);
    }

    /**
     * Lets code build expressions of a chosen type from attributes; the created expression has no
     * default.
     */
    public static ExpressionFactory<BooleanExpression> getFactory() {
        return new ExpressionFactory<BooleanExpression>() {
            @Override
            public BooleanExpression create(RCMLAttribute aAttribute) {
                return new BooleanExpression(aAttribute);
            }
        };
    }
}
