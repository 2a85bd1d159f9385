/*
 * A StringExpression for attributes holding URLs, adding no conversion or checks of its own.
 */
package net.dorbetix.core.compiler.expressions;

import net.dorbetix.core.common.xml.RCMLAttribute;

public class URLExpression extends StringExpression {

    public URLExpression(RCMLAttribute aAttribute) {
        super(aAttribute);
    }
}
