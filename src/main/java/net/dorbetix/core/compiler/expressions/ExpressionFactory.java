/*
 * Creates an expression of type T from a single attribute, so callers can choose the expression
 * type.
 */
package net.dorbetix.core.compiler.expressions;

import net.dorbetix.core.common.xml.RCMLAttribute;

public interface ExpressionFactory<T extends AbstractExpression> {
	public T create(RCMLAttribute aAttribute);
}
