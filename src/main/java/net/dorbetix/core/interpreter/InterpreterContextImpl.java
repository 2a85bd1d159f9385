/*
 * Context that InterpreterImpl.interpret creates for each run; adapter lookups go to the wrapped
 * adaptable, and fireInterruptListeners, called from InterpreterImpl.interrupt, notifies the
 * registered listeners in the order they were added.
 */
package net.dorbetix.core.interpreter;

import java.util.Collection;
import java.util.LinkedList;

import org.mozilla.javascript.Context;

public class InterpreterContextImpl implements InterpreterContext {

	private InterpreterAdaptable m_Adaptable;

	private InterpreterImpl m_Interpreter;

	/**
	 * Guarded by this object's lock; a listener added twice fires twice.
	 */
	private Collection<InterruptedListener> m_InterruptListeners;

	public InterpreterContextImpl(InterpreterAdaptable aAdaptable, Context aContext, InterpreterImpl aInterpreter) {
		m_Adaptable = aAdaptable;
		m_Interpreter = aInterpreter;
		m_InterruptListeners = new LinkedList<InterruptedListener>();
	}


	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class aAdapter) {

		return m_Adaptable.getAdapter(aAdapter);
	}

	public Interpreter getInterpreter() {
		return m_Interpreter;
	}

	@Override
	public synchronized void addInterruptListener(InterruptedListener aInterruptListener) {
		m_InterruptListeners.add(aInterruptListener);
	}

	@Override
	public synchronized void removeInterruptListener(InterruptedListener aInterruptListener) {
		m_InterruptListeners.remove(aInterruptListener);
	}

	/**
	 * Runs with the lock held, so a listener must not add or remove listeners from its
	 * onInterrupt.
	 */
	public synchronized void fireInterruptListeners() {

		for(InterruptedListener listener : m_InterruptListeners) {

			listener.onInterrupt();
		}
	}
}
