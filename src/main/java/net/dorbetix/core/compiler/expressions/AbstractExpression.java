/*
 * Holds the raw text of an XML attribute or element with its source location, and turns it into a
 * value at run time. Subclasses call internalEvaluate and then convert the object it returns to
 * their own type. internalEvaluate returns the default when there is no text, the text itself, or
 * the result of running the text as a script through the context's interpreter. untypedEvaluate
 * lets callers evaluate any subclass without knowing its type.
 */
package net.dorbetix.core.compiler.expressions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dorbetix.core.RCMLRuntimeException;
import net.dorbetix.core.common.xml.Location;
import net.dorbetix.core.common.xml.RCMLAttribute;
import net.dorbetix.core.common.xml.RCMLElement;
import net.dorbetix.core.interpreter.InterpreterContext;
import net.dorbetix.core.interpreter.ScriptBlock;

public abstract class AbstractExpression {
    /**
     * LITERAL returns the text unchanged, EVALUATE always runs it as a script, and AUTO runs it
     * only when it is wrapped in ${...}.
     */
    enum EvaluationMode {
        LITERAL, EVALUATE, AUTO
    };

    private String m_Expression;
    private String m_Name;
    /**
     * Returned by internalEvaluate only when the text is null; text that is present but empty is
     * still evaluated.
     */
    private Object m_Default;
    // matches "${...}" and captures the script between the braces
    private static Pattern s_Pattern = Pattern.compile("^\\s*\\$\\{(.*)\\}\\s*$");

    private Location m_Location;

    protected EvaluationMode m_EvaluationMode = EvaluationMode.AUTO;

    public AbstractExpression(RCMLElement aElement) {
        m_Expression = aElement.getText();
        m_Location = aElement.getLocation();
    }

    public AbstractExpression(RCMLElement aElement, Object aDefault) {
        this(aElement);
        m_Default = aDefault;
    }

    /**
     * A null attribute leaves both text and location null, so the expression evaluates to its
     * default.
     */
    public AbstractExpression(RCMLAttribute aExpression) {
        m_Expression = (aExpression != null) ? aExpression.getValue() : null;
        if (aExpression != null) {
            m_Location = aExpression.getElement().getLocation();
        }
    }

    public AbstractExpression(RCMLAttribute aExpression, Object aDefault) {
        this(aExpression);
        m_Default = aDefault;
    }

    public boolean isNonDefault() {
        if (m_Expression != null) {
            return true;
        }

        return false;
    }

    protected Object internalEvaluate(InterpreterContext aContext) throws RCMLRuntimeException {
        if (m_Expression == null) {
            return m_Default;
        }

        switch (m_EvaluationMode) {
            case LITERAL:
                return m_Expression;

            case EVALUATE:
                return aContext.getInterpreter().executeScript(new ScriptBlock(m_Expression, m_Location));

            // For example " ${a + b} " runs the script a + b, while "total ${a}" is returned as
            // text. The pattern has no DOTALL flag, so a script spanning several lines does not
            // match and comes back as literal text.
            case AUTO:
                Matcher matcher = s_Pattern.matcher(m_Expression);
                if (matcher.matches()) {
                    return aContext.getInterpreter().executeScript(new ScriptBlock(matcher.group(1), m_Location));
                }
                return m_Expression;

            default:
                throw new IllegalStateException();
        }
    }

    public String getName() {
        return m_Name;
    }

    public String getExpression() {
        return m_Expression;
    }

    @Override
    public String toString() {
        StringBuffer expression = new StringBuffer((m_Expression != null) ? "[ " + m_Expression + " ] "
                : "[<null>]");

        if (m_Expression != null) {
            expression.append("@" + m_Location);
        }
        return expression.toString();
    }

    public Location getLocation() {
        return m_Location;
    }

    public abstract Object untypedEvaluate(InterpreterContext aContext) throws RCMLRuntimeException;
}
