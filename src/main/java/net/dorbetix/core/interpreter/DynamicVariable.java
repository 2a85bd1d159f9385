/*
 * Supplies a value; the script wrapper asks for it on every property read.
 */
package net.dorbetix.core.interpreter;

public interface DynamicVariable {

	public Object getValue();
}
