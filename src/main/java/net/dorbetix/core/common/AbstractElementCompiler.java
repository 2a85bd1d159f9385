/*
 * The nested AbstractCompiledElement holds what a compiled element keeps from its XML: the
 * optional id attribute as a string expression and the source location. During interpretation a
 * subclass evaluates the id and, when it yields a value, binds an object under that name as an
 * interpreter property, either defining it or replacing an existing binding.
 */
package net.dorbetix.core.common;

import net.dorbetix.core.RCMLRuntimeException;
import net.dorbetix.core.common.xml.Location;
import net.dorbetix.core.common.xml.RCMLElement;
import net.dorbetix.core.compiler.CompiledElement;
import net.dorbetix.core.compiler.LocationProvider;
import net.dorbetix.core.compiler.expressions.StringExpression;
import net.dorbetix.core.element.IElementCompiler;
import net.dorbetix.core.interpreter.InterpreterContext;

public abstract class AbstractElementCompiler implements IElementCompiler
{

    public static abstract class AbstractCompiledElement implements CompiledElement, LocationProvider
    {
        private StringExpression m_ElementId;
        private Location m_Location;

        protected AbstractCompiledElement(RCMLElement aElement)
        {
            m_ElementId = new StringExpression(aElement.attribute("id"));
            m_Location = aElement.getLocation();
        }

        /**
         * Evaluates the id in the current context and defines aObject under it only if the result
         * is non-null; returns whether a property was registered.
         */
        protected boolean registerElementObject(InterpreterContext aContext, Object aObject) throws RCMLRuntimeException
        {
            String id = m_ElementId.evaluate(aContext);
            boolean hasValue = id != null;
            if (hasValue)
            {
                aContext.getInterpreter().defineProperty(id, aObject);
            }
            return hasValue;
        }

        /**
         * Like registerElementObject, but uses replaceProperty for ids that may already be bound.
         */
        protected boolean replaceAndRegisterElementObject(InterpreterContext aContext, Object aObject) throws RCMLRuntimeException
        {
            String id = m_ElementId.evaluate(aContext);
            boolean hasValue = id != null;
            if (hasValue)
            {
                aContext.getInterpreter().replaceProperty(id, aObject);
            }
            return hasValue;
        }

        protected StringExpression getElementId()
        {
            return m_ElementId;
        }

        public Location getLocation()
        {
            return m_Location;
        }
    }
}
