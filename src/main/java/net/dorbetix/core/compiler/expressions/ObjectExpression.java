/*
 * Produces an arbitrary object by resolving text as a name in the interpreter's properties.
 * Attribute text is used literally unless wrapped in ${...}, while element text is always run as a
 * script. Any String that results is then looked up as a property, so a missing name becomes an
 * RCMLExpressionException. The static create method prefers an attribute over a child element of
 * the same name.
 */
package net.dorbetix.core.compiler.expressions;

import net.dorbetix.core.RCMLExpressionException;
import net.dorbetix.core.RCMLRuntimeException;
import net.dorbetix.core.common.xml.RCMLAttribute;
import net.dorbetix.core.common.xml.RCMLElement;
import net.dorbetix.core.compiler.RCMLCompilerException;
import net.dorbetix.core.interpreter.InterpreterContext;

public class ObjectExpression extends AbstractExpression {

    public ObjectExpression(RCMLElement aElement) {
        super(aElement);
        // Element content is treated as script code, so it needs no ${...} wrapper.
        m_EvaluationMode = EvaluationMode.EVALUATE;
    }

    public ObjectExpression(RCMLAttribute aAttribute) {
        super(aAttribute);
    }

    public ObjectExpression(RCMLAttribute aAttribute, Object aDefault) {
        super(aAttribute, aDefault);
    }

    public Object evaluate(InterpreterContext aContext) throws RCMLRuntimeException {
        Object result = internalEvaluate(aContext);

        // A string result, including a String default or a script returning text, is never
        // returned directly: "customer" returns the property named customer. A null property value
        // is accepted only when hasProperty reports that the name exists.
        if ((result != null) && (result instanceof String)) {
            String variable = (String) result;
            result = aContext.getInterpreter().getProperty(variable);
            if (result == null && !aContext.getInterpreter().hasProperty(variable)) {
                throw new RCMLExpressionException("invalid variable reference: " + variable, this);
            }
        }

        return result;
    }

    public static ObjectExpression create(RCMLElement aParentElement, String aName, boolean aRequired)
            throws RCMLCompilerException {
        ObjectExpression result = null;
        RCMLAttribute attribute = aParentElement.attribute(aName);
        if (attribute != null) {
            return new ObjectExpression(attribute);
        }

        RCMLElement element = aParentElement.element(aName);
        if (element != null) {
            result = new ObjectExpression(element);
        }

        if ((result == null) && aRequired) {
            throw new RCMLCompilerException("missing " + aName + " attribute", aParentElement);
        }

        return result;
    }

    @Override
    public Object untypedEvaluate(InterpreterContext aContext) throws RCMLRuntimeException {
        return evaluate(aContext);
    }

    public static ExpressionFactory<ObjectExpression> getFactory() {
        return new ExpressionFactory<ObjectExpression>() {
            @Override
            public ObjectExpression create(RCMLAttribute aAttribute) {
                return new ObjectExpression(aAttribute);
            }
        };
    }
}
