/*
 * Checks the forEach element of the rcml language over several kinds of source. Each test fills a
 * root-scope log list that the document appends to, then compares the entries in order.
 */
package net.dorbetix.core.lang;

import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

import net.dorbetix.core.RCMLExpressionException;
import net.dorbetix.core.RCMLRuntimeException;
import net.dorbetix.core.RcmlHost;
import net.dorbetix.core.interpreter.Interpreter;
import net.dorbetix.core.interpreter.InterpreterImpl;

public class TestForEach extends TestCase {

    public void testListCollectionAndScriptArray() throws Exception {
        List<Object> log = RcmlHost.log("forEachLog");
        // The Java list supplies "c" and "d". The log therefore shows that a host List is walked
        // in order between the document's other loops.
        InterpreterImpl.getRootInterpreter().replaceProperty("forEachList", Arrays.asList("c", "d"));
        RcmlHost.run(getClass(), "TestForEach.rcml");
        assertEquals(Arrays.asList("a", "b", "c", "d", "e", "f"), log);
    }

    public void testNamedCollection() throws Exception {
        Interpreter root = InterpreterImpl.getRootInterpreter();
        List<Object> log = RcmlHost.log("forEachLog");
        // A primitive int array is accepted as a collection too. Each item reaches the log as a
        // string, for example 7 as "7".
        root.replaceProperty("forEachSource", new int[] { 7, 8 });
        RcmlHost.run(getClass(), "TestForEachSource.rcml");
        assertEquals(Arrays.asList("7", "8"), log);

        // A name that resolves to null is a runtime error: the element then has neither a
        // collection nor an element to walk.
        root.replaceProperty("forEachSource", null);
        try {
            RcmlHost.run(getClass(), "TestForEachSource.rcml");
            fail();
        } catch (RCMLRuntimeException aEx) {
            assertEquals("'collection' or 'element' property is required", aEx.getMessage());
        }

        // Deleting the name, instead of setting it to null, makes the reference itself fail. That
        // is an expression exception, a different error type from the null case.
        root.deleteProperty("forEachSource");
        try {
            RcmlHost.run(getClass(), "TestForEachSource.rcml");
            fail();
        } catch (RCMLExpressionException aEx) {
            assertEquals("invalid variable reference: forEachSource", aEx.getMessage());
        }
    }
}
