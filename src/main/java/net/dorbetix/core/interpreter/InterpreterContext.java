package net.dorbetix.core.interpreter;

public interface InterpreterContext extends InterpreterAdaptable {

	Interpreter getInterpreter();

	void addInterruptListener(InterruptedListener aInterrptListener);

	void removeInterruptListener(InterruptedListener aInterrptListener);

}
