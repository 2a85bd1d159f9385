/*
 * Resolves a value to a constant of the enum class given at construction. It accepts either a
 * constant returned by a script or the constant's name as text.
 */
package net.dorbetix.core.compiler.expressions;

import net.dorbetix.core.RCMLExpressionException;
import net.dorbetix.core.RCMLRuntimeException;
import net.dorbetix.core.common.xml.RCMLAttribute;
import net.dorbetix.core.common.xml.RCMLElement;
import net.dorbetix.core.interpreter.InterpreterContext;

public class EnumExpression extends AbstractExpression {

    /**
     * A raw Class, so Enum.valueOf is called unchecked; it must be an enum type for the name
     * lookup to succeed.
     */
    private Class m_Enum = null;

    public EnumExpression(RCMLAttribute aExpression, Object aDefault, Class aEnum) {
        super(aExpression, aDefault);
        m_Enum = aEnum;
    }

    public EnumExpression(RCMLAttribute aExpression, Class aEnum) {
        super(aExpression);
        m_Enum = aEnum;
    }

    public EnumExpression(RCMLElement aElement, Object aDefault, Class aEnum) {
        super(aElement, aDefault);
        m_Enum = aEnum;
    }

    public EnumExpression(RCMLElement aElement, Class aEnum) {
        super(aElement);
        m_Enum = aEnum;
    }

    /**
     * The name lookup is exact and case-sensitive: with constants RED and GREEN, "RED" resolves
     * but "red" or " RED" makes valueOf throw. That exception is caught and turned into the
     * RCMLExpressionException below, as are null values and values of other types.
     */
    @SuppressWarnings("unchecked")
	public Enum evaluate(InterpreterContext aContext) throws RCMLRuntimeException {
        Enum result = null;
        Object evaluated = internalEvaluate(aContext);

        // A constant of the enum returned by a script is taken as it is; text is looked up by name.
        if (m_Enum.isInstance(evaluated)) {
            result = (Enum) evaluated;
        } else if (evaluated instanceof String) {
            try {
                result = Enum.valueOf(m_Enum, evaluated.toString());
            } catch (Exception aEx) {
                result = null;
            }
        }

        if (result == null) {
            throw new RCMLExpressionException("could not evaluate enum expression: ", this);
        }
        return result;
    }

    @Override
    public Object untypedEvaluate(InterpreterContext aContext) throws RCMLRuntimeException {
        return evaluate(aContext);
    }
}
