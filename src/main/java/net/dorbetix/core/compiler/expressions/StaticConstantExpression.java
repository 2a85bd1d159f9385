/*
 * Reads the name of a public static field of a given class from an attribute and returns that
 * field's value. The value comes through a StaticConstantExtractor, which caches each lookup.
 */
package net.dorbetix.core.compiler.expressions;

import net.dorbetix.core.RCMLRuntimeException;
import net.dorbetix.core.common.xml.RCMLAttribute;
import net.dorbetix.core.interpreter.InterpreterContext;

public class StaticConstantExpression<ExpressionType> extends AbstractExpression {

    protected StaticConstantExtractor<ExpressionType> m_Extractor;
    private ExpressionType m_Default;

    @SuppressWarnings("unchecked")
    public StaticConstantExpression(RCMLAttribute aExpression, Class aConstantClass) {
        super(aExpression, null);
        m_Extractor = new StaticConstantExtractor(aConstantClass);
    }

    @SuppressWarnings("unchecked")
    public StaticConstantExpression(RCMLAttribute aExpression, ExpressionType aDefault, Class aConstantClass) {
        super(aExpression);
        m_Default = aDefault;
        m_Extractor = new StaticConstantExtractor(aConstantClass);
    }

    /**
     * A null value returns this class's own m_Default field. Text is taken as the field name, so
     * "MAX_VALUE" with Integer.class yields that constant. A script result that is not a String
     * raises RCMLRuntimeException at the expression's location.
     */
    public ExpressionType evaluate(InterpreterContext aContext) throws RCMLRuntimeException {
        Object evaluated = internalEvaluate(aContext);

        if (evaluated == null) {
            return m_Default;
        }
        if (evaluated instanceof String) {
            return m_Extractor.getFieldValue((String) evaluated);
        }
        throw new RCMLRuntimeException("Invalid constant: " + evaluated, getLocation());
    }

    @Override
    public Object untypedEvaluate(InterpreterContext aContext) throws RCMLRuntimeException {
        return evaluate(aContext);
    }
}
