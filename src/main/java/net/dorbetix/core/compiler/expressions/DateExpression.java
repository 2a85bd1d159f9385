/*
 * Turns attribute or element text, or a script result, into a java.util.Date, and fails with
 * RCMLExpressionException when that is not possible.
 */
package net.dorbetix.core.compiler.expressions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.dorbetix.core.RCMLExpressionException;
import net.dorbetix.core.RCMLRuntimeException;
import net.dorbetix.core.common.xml.RCMLAttribute;
import net.dorbetix.core.common.xml.RCMLElement;
import net.dorbetix.core.interpreter.InterpreterContext;

public class DateExpression extends AbstractExpression {

    public DateExpression(RCMLAttribute aExpression, Object aDefault) {
        super(aExpression, aDefault);
    }

    public DateExpression(RCMLAttribute aExpression) {
        super(aExpression);
    }

    public DateExpression(RCMLElement aElement, Object aDefault) {
        super(aElement, aDefault);
    }

    public DateExpression(RCMLElement aElement) {
        super(aElement);
    }

    /**
     * A Date from a script is kept. Text is parsed first as day-month-year with hours and minutes,
     * then as day-month-year alone, both in the English locale. If both formats fail, the value is
     * of another type, or the value (including a default) is null, result stays null. The
     * exception below is then thrown, so this method never returns null.
     */
    public Date evaluate(InterpreterContext aContext) throws RCMLRuntimeException {
        Date result = null;
        Object evaluated = internalEvaluate(aContext);

        if (evaluated instanceof Date) {
            result = (Date) evaluated;
        } else if (evaluated instanceof String) {
            try {
                result = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ENGLISH).parse(evaluated.toString());
            } catch (ParseException aEx) {
                try {
                    result = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(evaluated.toString());
                } catch (ParseException aEx1) {
                    result = null;
                }
            }
        }

        if (result == null) {
            throw new RCMLExpressionException("could not evaluate date expression: ", this);
        }
        return result;
    }

    @Override
    public Object untypedEvaluate(InterpreterContext aContext) throws RCMLRuntimeException {
        return evaluate(aContext);
    }
}
