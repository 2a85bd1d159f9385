package net.dorbetix.core.compiler;

import net.dorbetix.core.RCMLRuntimeException;
import net.dorbetix.core.interpreter.InterpreterContext;

/**
 * Interface of compilation result (elements)
 */
public interface CompiledElement
{
    /**
     * Interpret method.
     * 
     * @param aContext    The context data of interpreter.
     * 
     * @throws RCMLRuntimeException Interpret runtime exception.
     */
    void interpret(InterpreterContext aContext) throws RCMLRuntimeException;
}
