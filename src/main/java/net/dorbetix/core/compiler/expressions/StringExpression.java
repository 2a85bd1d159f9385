/*
 * Turns element or attribute text, or a script result, into a String.
 */
package net.dorbetix.core.compiler.expressions;

import net.dorbetix.core.RCMLRuntimeException;
import net.dorbetix.core.common.xml.RCMLAttribute;
import net.dorbetix.core.common.xml.RCMLElement;
import net.dorbetix.core.interpreter.InterpreterContext;

public class StringExpression extends AbstractExpression {

    public StringExpression(RCMLElement aElement) {
        super(aElement);
    }

    public StringExpression(RCMLElement aElement, String aDefault) {
        super(aElement, aDefault);
    }

    public StringExpression(RCMLAttribute aAttribute) {
        super(aAttribute);
    }

    public StringExpression(RCMLAttribute aAttribute, String aDefault) {
        super(aAttribute, aDefault);
    }

    /**
     * Any non-null result is converted with toString, so a script returning the number 42 yields
     * "42". A missing expression gives the default, which may be null, and null is returned as is.
     * Unlike ObjectExpression, text is never looked up as a property.
     */
    public String evaluate(InterpreterContext aContext) throws RCMLRuntimeException {
        Object result = internalEvaluate(aContext);
        if (result != null) {
            return result.toString();
        }

        return null;
    }

    @Override
    public Object untypedEvaluate(InterpreterContext aContext) throws RCMLRuntimeException {
        return evaluate(aContext);
    }

    /**
     * The expression this factory creates has no default, so a missing attribute evaluates to
     * null.
     */
    public static ExpressionFactory<StringExpression> getFactory() {
        return new ExpressionFactory<StringExpression>() {
            @Override
            public StringExpression create(RCMLAttribute aAttribute) {
                return new StringExpression(aAttribute);
            }
        };
    }
}
