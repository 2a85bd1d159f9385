/*
 * Runs compiled element sets and JavaScript blocks on Rhino over a tree of scopes. The static
 * initializer installs a global ContextFactory that gives each context a forwarding class loader
 * and an optimization level, and can abort a running script when its interpreter's m_Terminated
 * flag is set. The single root interpreter owns the top-level scope; each child's scope has its
 * creator's scope as both prototype and parent. interrupt sets the flag and notifies listeners,
 * and interpret or executeScript turn the abort into RCMLInterruptedException and clear the flag.
 * Methods that touch the scope enter and exit a Rhino Context around their work.
 */
package net.dorbetix.core.interpreter;

import java.lang.reflect.Method;

import net.dorbetix.core.RCMLInterruptedException;
import net.dorbetix.core.RCMLRuntimeException;
import net.dorbetix.core.RCMLScriptException;
import net.dorbetix.core.common.xml.Location;
import net.dorbetix.core.compiler.CompiledElement;
import net.dorbetix.core.compiler.CompilerOutput;
import net.dorbetix.core.compiler.LocationProvider;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.ImporterTopLevel;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.UniqueTag;
import org.mozilla.javascript.WrappedException;

public class InterpreterImpl implements Interpreter {

	protected static ClassLoader s_SavedClassLoader;

	protected static ClassLoader s_DefaultClassLoader;

	/**
	 * executeScript sets this from the running interpreter's loader and does not clear it, so
	 * later loads on that thread keep using it; a null value falls through to the next loader.
	 */
	private static ThreadLocal<ClassLoader> s_ThreadClassLoader = new ThreadLocal<ClassLoader>();

	private ScriptableObject m_Scope;

	private ClassLoader m_ClassLoader;

	/**
	 * Volatile because interrupt may set it from another thread while the script thread reads it.
	 */
	volatile boolean m_Terminated;

	/**
	 * Replaced by each interpret call and left set afterwards; interrupt notifies only this latest
	 * context's listeners, and none before the first interpret call.
	 */
	private InterpreterContextImpl m_ActiveInterpreterContext;

	/**
	 * Sentinel thrown to abort a script; executeScript recognises it by identity inside the
	 * WrappedException that Rhino builds around it.
	 */
	static final Exception s_Interrupted = new Exception();

	private static final Interpreter s_Instance;

	static {

		// Initialise the context factory so that we can setup sane defaults.
		ContextFactory.initGlobal(new ContextFactory() {

			// Every new Context gets a loader that resolves each class through getClassLoader at
			// load time, so changing the thread or default loader also affects contexts that
			// already exist.
			protected Context makeContext() {

				Context context = super.makeContext();
				s_SavedClassLoader = context.getApplicationClassLoader();
				context.setApplicationClassLoader(new ClassLoader() {

					public Class<?> loadClass(String aClassName) throws ClassNotFoundException {

						return InterpreterImpl.getClassLoader().loadClass(aClassName);
					}
				});

				return context;
			}

			protected void onContextCreated(Context aContext) {

				// Read on every context creation, and a non-numeric value makes Integer.parseInt
				// throw. Without rcml.rhino.ol the level is -1, Rhino's interpreted mode, which is
				// the only mode where instruction counting runs. Without rcml.rhino.iot the
				// threshold stays at zero and the observer is never called, so an interrupt stops
				// a run only between compiled elements in interpret.
				String ol = System.getProperty("rcml.rhino.ol");
				String iot = System.getProperty("rcml.rhino.iot");

				if (ol != null) {
					aContext.setOptimizationLevel(Integer.parseInt(ol));
				} else {
					aContext.setOptimizationLevel(-1);
				}

				if (iot != null) {
					aContext.setInstructionObserverThreshold(Integer.parseInt(iot));
				}
			}

			protected void observeInstructionCount(Context aContext, int aCount) {

				// executeScript stores the interpreter on the context; contexts entered elsewhere
				// carry none and are never aborted here.
				InterpreterImpl interpreter = (InterpreterImpl) aContext.getThreadLocal(InterpreterImpl.class);

				if (interpreter != null) {

					if (interpreter.m_Terminated) {

						// abort the running script
						Context.throwAsScriptRuntimeEx(s_Interrupted);
					}
				}
			}
		});

		s_Instance = new InterpreterImpl();
	}

	/**
	 * Root scope: an ImporterTopLevel with sealed standard objects, plus non-enumerable aliases
	 * that let scripts name these top-level packages without the Packages prefix, and out bound to
	 * System.out.
	 */
	private InterpreterImpl() {

		Context context = Context.enter();

		try {
			m_Scope = new ImporterTopLevel(context, true);

			ScriptableObject packages = (ScriptableObject) ScriptableObject.getProperty(m_Scope, "Packages");

			for (String tld : new String[] { "lu", "net", "com", "org" }) {
				m_Scope.defineProperty(tld, packages.get(tld, packages), ScriptableObject.DONTENUM);
			}

			m_Scope.defineProperty("out", System.out, ScriptableObject.DONTENUM);
		}
		finally {

			Context.exit();
		}
	}

	/**
	 * Class loader of the current thread, else the default, the saved or the system one.
	 */
	static ClassLoader getClassLoader() {

		if (s_ThreadClassLoader.get() != null) {
			return s_ThreadClassLoader.get();
		}

		if (s_DefaultClassLoader != null) {
			return s_DefaultClassLoader;
		}

		if (s_SavedClassLoader != null) {
			return s_SavedClassLoader;
		}

		return ClassLoader.getSystemClassLoader();
	}

	/**
	 * Using the creator's scope as both prototype and parent makes reads fall back to the
	 * creator's properties and lets getTopLevelScope reach the root.
	 */
	private InterpreterImpl(ScriptableObject aParent) {

		Context context = Context.enter();

		try {
			m_Scope = (ScriptableObject) context.newObject(aParent);
			m_Scope.setPrototype(aParent);
			m_Scope.setParentScope(aParent);
		}
		finally {
			Context.exit();
		}
	}

	public Interpreter createChildInterpreter() {

		return new InterpreterImpl(m_Scope);
	}

	public Interpreter createChildInterpreter(boolean aDetachFromParent) {

		InterpreterImpl result = new InterpreterImpl(m_Scope);

		if (aDetachFromParent) {
			// With no parent scope the child becomes its own top level, so non-local definitions
			// land in it while the prototype still exposes the parent's properties for reading.
			result.m_Scope.setParentScope(null);
		}

		return result;
	}

	public void interpret(CompilerOutput aCompiledSet, InterpreterAdaptable aContext) throws RCMLRuntimeException {

		Context context = Context.enter();

		try {
			// Elements run in order, and the flag is checked only after each one completes; the
			// exception carries the element's location when the element provides one.
			m_ActiveInterpreterContext = new InterpreterContextImpl(aContext, context, this);

			for(CompiledElement ce : aCompiledSet.getCompiledElements()) {

				ce.interpret(m_ActiveInterpreterContext);

				if (m_Terminated) {

					throw new RCMLInterruptedException(ce instanceof LocationProvider ? ((LocationProvider) ce).getLocation() : Location.UNDEFINED);
				}
			}
		}
		catch (RCMLInterruptedException aEx) {

			// The flag is cleared however the run was interrupted, here, inside a script or in a
			// child, so the interpreter can run again afterwards.
			m_Terminated = false;
			throw aEx;
		}
		finally {

			Context.exit();
		}
	}

	public void interrupt() {

		m_Terminated = true;

		if (m_ActiveInterpreterContext != null) {
			m_ActiveInterpreterContext.fireInterruptListeners();
		}
	}


	public Object executeScript(ScriptBlock aScript) throws RCMLRuntimeException {

		// Installed before entering the context, so parameter conversion and class loads made by
		// the script on this thread resolve through it.
		s_ThreadClassLoader.set(m_ClassLoader);

		Context context = Context.enter();

		try {
			// Lets observeInstructionCount find this interpreter and check its flag.
			context.putThreadLocal(InterpreterImpl.class, this);

			for(ScriptParameter param : aScript.getParams().getParameters()) {

				String name = param.getName();
				Object value = param.getValue();

				if (!(value instanceof Scriptable)) {
					value = Context.javaToJS(value, m_Scope);
				}

				// Parameters go onto this interpreter's own scope and stay after the script
				// returns; PERMANENT keeps deleteProperty from removing them, though a later run
				// with the same name overwrites the value.
				m_Scope.defineProperty(name, value, ScriptableObject.PERMANENT);
			}

			Script compiled = aScript.getCompiledScript();

			// A block whose source did not compile is evaluated from its text, so the syntax error
			// is reported below.
			return toJava((compiled != null) ? compiled.exec(context, m_Scope) : context.evaluateString(m_Scope, aScript.getScript(), "<js>", 0, null));
		}
		catch (RhinoException aEx) {

			if (aEx instanceof WrappedException && ((WrappedException) aEx).getWrappedException() == s_Interrupted) {

				// Cleared here too, so a script run directly, outside interpret, can run again.
				m_Terminated = false;
				throw new RCMLInterruptedException(aScript.getLocation());
			}

			// Any other Rhino failure, including the syntax error from evaluating an uncompiled
			// block, is reported with the script text and location.
			throw new RCMLScriptException(aScript.getScript(), aScript.getLocation(), aEx);
		}
		finally {

			Context.exit();
		}
	}

	/**
	 * hasProperty walks the prototype chain, so a name defined in any ancestor scope counts as
	 * taken: with x on the root, a child's local definition of x throws.
	 */
	public void checkProperty(String aName) throws RCMLRuntimeException {

		Context.enter();

		try {
			if (ScriptableObject.hasProperty(m_Scope, aName)) {
				throw new RCMLRuntimeException("property " + aName + " is already defined");
			}

		}
		finally {

			Context.exit();
		}
	}

	/**
	 * The own scope when local, otherwise the top level scope.
	 */
	private ScriptableObject getTarget(boolean aLocal) {

		return (ScriptableObject) (aLocal ? m_Scope : ScriptableObject.getTopLevelScope(m_Scope));
	}

	public void defineProperty(String aName, Object aObject) throws RCMLRuntimeException {

		defineProperty(aName, aObject, false);
	}

	public void defineProperty(String aName, Object aObject, boolean aLocal) throws RCMLRuntimeException {

		Context.enter();

		try {
			checkProperty(aName);

			ScriptableObject target = getTarget(aLocal);
			target.defineProperty(aName, Context.javaToJS(aObject, target), ScriptableObject.EMPTY);
		}
		finally {

			Context.exit();
		}
	}

	public void defineProperty(String aProperty, DynamicVariable aProvider) throws RCMLRuntimeException {

		// Defined on the top level; Rhino then calls the wrapper's getter on each read and its
		// no-op setter on each write.
		defineProperty(aProperty, new DynamicVariableWrapper(aProvider), DynamicVariableWrapper.GET_VALUE, DynamicVariableWrapper.SET_VALUE);
	}

	public void defineProperty(String aProperty, Object aValue, Method aGetValue, Method aSetValue) throws RCMLRuntimeException {

		defineProperty(aProperty, aValue, aGetValue, aSetValue, false);
	}


	public void defineProperty(String aProperty, Object aValue, Method aGetValue, Method aSetValue, boolean aLocal) throws RCMLRuntimeException {

		Context.enter();

		try {

			checkProperty(aProperty);

			getTarget(aLocal).defineProperty(aProperty, aValue, aGetValue, aSetValue, ScriptableObject.EMPTY);
		}
		finally {

			Context.exit();
		}
	}

	public Object replaceProperty(String aName, Object aObject) throws RCMLRuntimeException {

		return replaceProperty(aName, aObject, false);
	}

	/**
	 * Redefines the property and returns its previous value, if any.
	 */
	public Object replaceProperty(String aName, Object aObject, boolean aLocal) throws RCMLRuntimeException {

		Context.enter();

		try {
			Object old = null;

			// Lookup and deletion follow the prototype chain, so an inherited name is deleted from
			// whichever ancestor scope holds it before the new value is defined on the target.
			if (hasProperty(aName)) {

				old = getProperty(aName);

				deleteProperty(aName);
			}

			defineProperty(aName, aObject, aLocal);

			return old;
		}
		finally {

			Context.exit();
		}
	}

	public Object getProperty(String aName) {

		Context.enter();

		try {
			return toJava(ScriptableObject.getProperty(m_Scope, aName));
		}
		finally {

			Context.exit();
		}
	}

	/**
	 * Converts a script value to its Java form; arrays become Object arrays.
	 */
	private Object toJava(Object aValue) {

		if (aValue instanceof NativeJavaObject) {

			return Context.jsToJava(aValue, Object.class);
		}

		if (aValue instanceof NativeArray) {

			NativeArray array = (NativeArray) aValue;
			// Shallow copy: elements are taken as the array holds them, with no further
			// conversion, so a nested script array stays a NativeArray.
			Object[] oarray = new Object[(int) array.getLength()];

			for (int n = 0; n < oarray.length; n++) {

				oarray[n] = array.get(n, m_Scope);
			}

			return oarray;
		}

		if (aValue == UniqueTag.NOT_FOUND || aValue == UniqueTag.NULL_VALUE) {

			return null;
		}

		return aValue;
	}

	public boolean hasProperty(String aName) throws RCMLRuntimeException {

		Context.enter();

		try {
			return ScriptableObject.hasProperty(m_Scope, aName);
		}
		finally {

			Context.exit();
		}
	}

	public void deleteProperty(String aName) throws RCMLRuntimeException {

		Context.enter();

		try {
			ScriptableObject.deleteProperty(m_Scope, aName);
		}
		finally {

			Context.exit();
		}
	}

	public Object nth(NativeArray aArray, int aIndex) throws RCMLRuntimeException {

		return nth(aArray, aIndex, false);
	}

	public Object nth(NativeArray aArray, int aIndex, boolean aLocal) throws RCMLRuntimeException {

		Context.enter();

		try {
			// The scope only serves as the lookup start, and the result does not pass through
			// toJava, so an index outside the array comes back as Rhino's NOT_FOUND tag rather
			// than null.
			return aArray.get(aIndex, getTarget(aLocal));
		}
		finally {

			Context.exit();
		}
	}


	public ClassLoader getApplicationClassLoader() {

		Context context = Context.enter();

		try {
			return context.getApplicationClassLoader();
		}
		finally {

			Context.exit();
		}
	}


	public static Interpreter getRootInterpreter() {

		return s_Instance;
	}

	public void setClassLoader(ClassLoader aClassLoader) {
		m_ClassLoader = aClassLoader;
	}

	public static void setDefaultClassLoader(ClassLoader aClassLoader) {
		s_DefaultClassLoader = aClassLoader;
	}

	/**
	 * Lets an interpreter be registered as a listener on another interpreter's context, so
	 * interrupting that one cascades to this one.
	 */
	@Override
	public void onInterrupt() {
		interrupt();
	}
}
