/*
 * Adapter whose reflected getter and setter let Rhino expose a DynamicVariable as a script
 * property: each read asks the provider for a value and wraps it, and each write is dropped.
 */
package net.dorbetix.core.interpreter;

import java.lang.reflect.Method;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;

/**
 * Exposes a dynamic variable as a read-only scripting property.
 */
public class DynamicVariableWrapper {

	public static final Method GET_VALUE;
	public static final Method SET_VALUE;

	private DynamicVariable m_Provider;

	static {

		try {

			GET_VALUE = DynamicVariableWrapper.class.getMethod("getValue", ScriptableObject.class);
			SET_VALUE = DynamicVariableWrapper.class.getMethod("setValue", ScriptableObject.class, Object.class);
		}
		catch (Exception aEx) {

			throw new RuntimeException(aEx);
		}
	}

	public DynamicVariableWrapper(DynamicVariable aProvider) {
		m_Provider = aProvider;
	}

	public Object getValue(ScriptableObject aScriptable) {

		Context cx = Context.getCurrentContext();
		// Wrapping uses the active context's WrapFactory, so this must run inside an entered
		// Context, as Rhino getters do.
		return cx.getWrapFactory().wrap(cx, aScriptable, m_Provider.getValue(), null);
	}

	public void setValue(ScriptableObject aScriptable, Object aValue) {
		// Do nothing
	}
}
