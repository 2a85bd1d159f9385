package net.dorbetix.core.interpreter;

import junit.framework.TestCase;

import net.dorbetix.core.RCMLInterruptedException;
import net.dorbetix.core.RCMLRuntimeException;
import net.dorbetix.core.compiler.CompilerFactory;
import net.dorbetix.core.compiler.CompilerOutput;

public class TestInterrupt extends TestCase {

    public void testInterrupt() throws Exception {
        // The script is compiled on the test thread, before the worker starts, so a compile
        // failure fails the test directly.
        CompilerOutput co = CompilerFactory.createCompiler("rcml").compile(getClass().getResource("TestInterrupt.rcml"));
        final Interpreter interpreter = InterpreterImpl.getRootInterpreter();
        final RCMLRuntimeException[] caught = new RCMLRuntimeException[1];
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    interpreter.interpret(co, new InterpreterAdaptable() {
                        public Object getAdapter(Class aAdapter) {
                            return null;
                        }
                    });
                } catch (RCMLRuntimeException aEx) {
                    caught[0] = aEx;
                }
            }
        });
        t.start();

        // The three second pause gives the script time to start running before the interrupt is
        // sent.
        Thread.sleep(3000);
        interpreter.interrupt();
        // The join is bounded, so a script that ignores the interrupt fails the test.
        t.join(10000);
        assertFalse(t.isAlive());
        assertTrue(caught[0] instanceof RCMLInterruptedException);
    }

}
