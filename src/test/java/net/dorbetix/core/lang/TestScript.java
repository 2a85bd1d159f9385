/*
 * Checks that script elements in one document share a scope, and that failing scripts report their
 * script text and where they sit in the source. Runtime, statement syntax and expression syntax
 * errors are checked.
 */
package net.dorbetix.core.lang;

import junit.framework.TestCase;

import net.dorbetix.core.RCMLScriptException;
import net.dorbetix.core.RcmlHost;
import net.dorbetix.core.interpreter.InterpreterImpl;

public class TestScript extends TestCase {

    public void testScriptsShareTheScope() throws Exception {
        RcmlHost.run(getClass(), "TestScript.rcml");
        // A number computed by the script comes back as a Double, so 42.0 is compared and not 42.
        assertEquals(42.0, InterpreterImpl.getRootInterpreter().getProperty("scriptShared"));
    }

    public void testFailingScriptsAreReported() throws Exception {
        assertScriptError("TestScriptRuntimeError.rcml", "scriptNoSuchFunction();", 3);
        assertScriptError("TestScriptSyntaxError.rcml", "var = ;", 3);
        assertScriptError("TestScriptExpressionSyntaxError.rcml", "1 +", 3);
    }

    /**
     * Runs the resource and requires an RCMLScriptException. The exception must carry the exact
     * script text, the line, and a URL ending with the resource name.
     */
    private void assertScriptError(String aResource, String aScript, int aLine) throws Exception {
        try {
            RcmlHost.run(getClass(), aResource);
            fail(aResource);
        } catch (RCMLScriptException aEx) {
            assertEquals(aScript, aEx.getScript());
            assertEquals(aLine, aEx.getLocation().getLine());
            assertTrue(aEx.getLocation().getURL().toString().endsWith(aResource));
        }
    }
}
