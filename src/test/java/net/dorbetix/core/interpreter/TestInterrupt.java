/*
 * Checks that interrupting an interpreter stops a running script with RCMLInterruptedException at
 * a known line of the RCML resource. The cases cover an interrupt sent from another thread, one
 * raised inside a for-each body, one set before the run starts, and one set before executeScript.
 * After each case the same interpreter runs a second script and must log both entries, which shows
 * that the interrupt does not stay in effect.
 */
package net.dorbetix.core.interpreter;

import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

import net.dorbetix.core.RCMLInterruptedException;
import net.dorbetix.core.RCMLRuntimeException;
import net.dorbetix.core.RcmlHost;
import net.dorbetix.core.compiler.CompilerFactory;
import net.dorbetix.core.compiler.CompilerOutput;

public class TestInterrupt extends TestCase {

    public void testInterrupt() throws Exception {
        CompilerOutput co = CompilerFactory.createCompiler("rcml").compile(getClass().getResource("TestInterrupt.rcml"));
        final Interpreter interpreter = InterpreterImpl.getRootInterpreter();
        // The array lets the worker thread's Runnable hand the exception back to the test thread.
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

        // Gives the worker thread time to start running the script before the interrupt is sent.
        Thread.sleep(3000);
        interpreter.interrupt();
        // The join is bounded, so a script that ignores the interrupt fails the test.
        t.join(10000);
        // Still alive after the bounded join means the interrupt did not stop the run.
        assertFalse(t.isAlive());
        assertTrue(caught[0] instanceof RCMLInterruptedException);
        assertEquals(3, caught[0].getLocation().getLine());
        assertRunsWhole(interpreter);
    }

    public void testInterruptInsideForEachBody() throws Exception {
        Interpreter interpreter = InterpreterImpl.getRootInterpreter();
        // Exposes the root interpreter to the script under this property name.
        interpreter.replaceProperty("interruptRoot", interpreter);
        List<Object> log = RcmlHost.log("interruptLog");
        try {
            RcmlHost.run(getClass(), "TestInterruptForEach.rcml");
            fail();
        } catch (RCMLInterruptedException aEx) {
            assertEquals(4, aEx.getLocation().getLine());
        }
        // Only the first item was logged, so the interrupt also stopped the remaining passes of
        // the loop.
        assertEquals(Arrays.asList("a"), log);
        assertRunsWhole(interpreter);
    }

    public void testInterruptBeforeRun() throws Exception {
        Interpreter child = InterpreterImpl.getRootInterpreter().createChildInterpreter();
        child.interrupt();
        List<Object> log = RcmlHost.log("interruptLog");
        try {
            RcmlHost.run(child, getClass(), "TestInterruptAgain.rcml");
            fail();
        } catch (RCMLInterruptedException aEx) {
            assertEquals(3, aEx.getLocation().getLine());
        }
        assertEquals(Arrays.asList("first"), log);
        assertRunsWhole(child);
    }

    public void testInterruptExecuteScript() throws Exception {
        Interpreter child = InterpreterImpl.getRootInterpreter().createChildInterpreter();
        ScriptBlock loop = new ScriptBlock("for (var i = 0; i < 100000; i++) {} 'done'", null);
        child.interrupt();
        try {
            child.executeScript(loop);
            fail();
        } catch (RCMLInterruptedException aEx) {
        }
        // The same block now runs to completion, so the earlier interrupt was used up by that one
        // throw.
        assertEquals("done", child.executeScript(loop));
    }

    private void assertRunsWhole(Interpreter aInterpreter) throws Exception {
        List<Object> log = RcmlHost.log("interruptLog");
        RcmlHost.run(aInterpreter, getClass(), "TestInterruptAgain.rcml");
        // Both entries show the whole script ran with no interrupt left over.
        assertEquals(Arrays.asList("first", "second"), log);
    }
}
