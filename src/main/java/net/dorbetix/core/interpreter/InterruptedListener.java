package net.dorbetix.core.interpreter;

public interface InterruptedListener {

	void onInterrupt();

}
