/*
 * Converts attribute or element text, or a script result, into a BigDecimal, and fails with
 * RCMLExpressionException when there is no usable value.
 */
package net.dorbetix.core.compiler.expressions;

import java.math.BigDecimal;

import net.dorbetix.core.RCMLExpressionException;
import net.dorbetix.core.RCMLRuntimeException;
import net.dorbetix.core.common.xml.RCMLAttribute;
import net.dorbetix.core.common.xml.RCMLElement;
import net.dorbetix.core.interpreter.InterpreterContext;

public class DecimalExpression extends AbstractExpression {

    public DecimalExpression(RCMLAttribute aExpression, Object aDefault) {
        super(aExpression, aDefault);
    }

    public DecimalExpression(RCMLAttribute aExpression) {
        super(aExpression);
    }

    public DecimalExpression(RCMLElement aElement, Object aDefault) {
        super(aElement, aDefault);
    }

    public DecimalExpression(RCMLElement aElement) {
        super(aElement);
    }

    /**
     * A BigDecimal passes through; other Numbers are rebuilt from their toString, so a Double 0.1
     * becomes exactly 0.1 rather than its binary expansion. Text goes to the BigDecimal
     * constructor, which throws NumberFormatException for text such as "1,5". A null value or any
     * other type leaves result null and triggers the exception below.
     */
    public BigDecimal evaluate(InterpreterContext aContext) throws RCMLRuntimeException {
        BigDecimal result = null;
        Object evaluated = internalEvaluate(aContext);

        if (evaluated instanceof Number) {
            result = (evaluated instanceof BigDecimal) ? (BigDecimal) evaluated : new BigDecimal(evaluated.toString());
        } else if (evaluated instanceof String) {
            result = new BigDecimal(evaluated.toString());
        }

        if (result == null) {
            throw new RCMLExpressionException("could not evaluate decimal expression: ", this);
        }
        return result;
    }

    @Override
    public Object untypedEvaluate(InterpreterContext aContext) throws RCMLRuntimeException {
        return evaluate(aContext);
    }

}
