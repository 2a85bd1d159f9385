/*
 * Runs one script block on a fixed interpreter, either as it is or as a fresh copy carrying a
 * given parameter map.
 */
package net.dorbetix.core.interpreter;

import net.dorbetix.core.RCMLRuntimeException;

public class ScriptInvoker {

	private ScriptBlock m_Script;

	private Interpreter m_Interpreter;

	public ScriptInvoker(ScriptBlock aScript, Interpreter aInterpreter) {
		m_Script = aScript;
		m_Interpreter = aInterpreter;
	}

	public Object invoke(ScriptParameterMap aParameters) throws RCMLRuntimeException {

		// The copy recompiles the script on every call.
		return m_Interpreter.executeScript(new ScriptBlock(m_Script, aParameters));
	}

	public Object invoke() throws RCMLRuntimeException {

		return m_Interpreter.executeScript(m_Script);
	}
}
