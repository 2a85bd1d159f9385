/*
 * Runtime error tied to one expression: its location is taken from the expression, and toString
 * appends the expression itself after the message.
 */
package net.dorbetix.core;

import net.dorbetix.core.compiler.expressions.AbstractExpression;

public class RCMLExpressionException extends RCMLRuntimeException
{
    private static final long serialVersionUID = 1L;

    private AbstractExpression m_Expression;

    public RCMLExpressionException(String aMessage, AbstractExpression aExpression)
    {
        // aExpression must not be null, because its location is read here.
        super(aMessage, aExpression.getLocation());
        m_Expression = aExpression;
    }

    @Override
    public String toString()
    {
        return getMessage() + " (" + m_Expression + ")";
    }

}
