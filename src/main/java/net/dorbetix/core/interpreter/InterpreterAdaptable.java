/*
 * Looks up an adapter object by the requested class.
 */
package net.dorbetix.core.interpreter;

public interface InterpreterAdaptable {

	public Object getAdapter(Class aAdapter);
}
