/*
 * Contract for a script interpreter that runs compiled element sets and script blocks against a
 * property scope, creates child interpreters over that scope, and can be stopped. It also listens
 * for interrupts, so one interpreter can be registered on another's context and stop with it.
 */
package net.dorbetix.core.interpreter;

import java.lang.reflect.Method;

import net.dorbetix.core.RCMLRuntimeException;
import net.dorbetix.core.compiler.CompilerOutput;

import org.mozilla.javascript.NativeArray;

public interface Interpreter extends InterruptedListener {

	ClassLoader getApplicationClassLoader();

	Interpreter createChildInterpreter();

	/**
	 * In InterpreterImpl a detached child still reads its parent's properties but keeps its own
	 * top-level scope for non-local definitions.
	 */
	Interpreter createChildInterpreter(boolean aDetachFromParent);

	void interpret(CompilerOutput aCompiledSet, InterpreterAdaptable aContext) throws RCMLRuntimeException;

	Object executeScript(ScriptBlock aScript) throws RCMLRuntimeException;

	Object nth(NativeArray aArray, int aIndex) throws RCMLRuntimeException;

	Object getProperty(String aName);

	boolean hasProperty(String aName) throws RCMLRuntimeException;

	void deleteProperty(String aName) throws RCMLRuntimeException;

	void defineProperty(String aName, Object aObject) throws RCMLRuntimeException;

	void defineProperty(String aName, Object aObject, boolean aLocal) throws RCMLRuntimeException;

	void defineProperty(String aProperty, Object aValue, Method aGetValue, Method aSetValue) throws RCMLRuntimeException;

	void defineProperty(String aProperty, Object aValue, Method aGetValue, Method aSetValue, boolean aLocal) throws RCMLRuntimeException;

	void defineProperty(String aProperty, DynamicVariable aProvider) throws RCMLRuntimeException;

	Object replaceProperty(String aName, Object aObject) throws RCMLRuntimeException;

	Object replaceProperty(String aName, Object aObject, boolean aLocal) throws RCMLRuntimeException;

	void setClassLoader(ClassLoader aClassLoader);

	void interrupt();
}
