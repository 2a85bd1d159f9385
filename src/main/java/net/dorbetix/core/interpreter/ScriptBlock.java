/*
 * Holds a script's text, source location and parameters, compiling the text once at construction
 * so repeated runs reuse the compiled form. A syntax error leaves the compiled form null, and
 * InterpreterImpl.executeScript then evaluates the text to report the error.
 */
package net.dorbetix.core.interpreter;

import net.dorbetix.core.common.xml.Location;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.EvaluatorException;
import org.mozilla.javascript.Script;

public class ScriptBlock {

	private String m_Script;

	private Location m_Location;

	private ScriptParameterMap m_Params;

	private Script m_Compiled;

	public ScriptBlock(String aScript, Location aLocation) {
		m_Script = aScript;
		m_Location = aLocation;

		Context context = Context.enter();

		try {
			m_Compiled = context.compileString(m_Script, "<js>", 0, null);
		}
		catch (EvaluatorException aEx) {
			// Left uncompiled: running the block reports the error with its script and location.
		}
		finally {

			if (context != null) {
				Context.exit();
			}
		}

		m_Params = new ScriptParameterMap();
	}

	/**
	 * Recompiles the same text and uses the given map itself as its parameters, so later changes
	 * to that map show in this block.
	 */
	public ScriptBlock(ScriptBlock aScript, ScriptParameterMap aParameters) {
		this(aScript.m_Script, aScript.m_Location);
		m_Params = aParameters;
	}

	public Script getCompiledScript() {
		return m_Compiled;
	}

	public String getScript() {
		return m_Script;
	}

	public Location getLocation() {
		return m_Location;
	}

	public ScriptBlock declareParameter(String aName, Object aParameter) {

		m_Params.declareParameter(aName, aParameter);
		return this;
	}

	public ScriptParameterMap getParams() {
		return m_Params;
	}
}
