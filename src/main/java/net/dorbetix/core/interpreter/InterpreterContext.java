/*
 * Per-run context handed to compiled elements, giving access to the interpreter, adapters and
 * interrupt listener registration.
 */
package net.dorbetix.core.interpreter;

public interface InterpreterContext extends InterpreterAdaptable {

	Interpreter getInterpreter();

	void addInterruptListener(InterruptedListener aInterruptListener);

	void removeInterruptListener(InterruptedListener aInterruptListener);

}
