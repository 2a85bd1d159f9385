/*
 * Checks the interpreter API that hosts use: properties on the root, child interpreters and how
 * far their definitions reach, dynamic variables, parameterised script blocks, and class loading.
 * Every test works on the shared root interpreter, so property names carry a test-specific prefix.
 */
package net.dorbetix.core.interpreter;

import junit.framework.TestCase;

import net.dorbetix.core.RCMLRuntimeException;
import net.dorbetix.core.RcmlHost;
import net.dorbetix.core.common.xml.Location;

public class TestInterpreter extends TestCase {

    public void testScriptsSeeOutAndJavaPackages() throws Exception {
        RcmlHost.run(getClass(), "TestInterpreter.rcml");
        // The document's script builds interpreterSeen from several values it can reach. The whole
        // string is compared through toString.
        assertEquals("true 2147483647 <undefined> 180 object object", InterpreterImpl.getRootInterpreter().getProperty("interpreterSeen").toString());
    }

    public void testHostProperties() throws Exception {
        Interpreter root = InterpreterImpl.getRootInterpreter();
        root.defineProperty("hostValue", "one");
        assertTrue(root.hasProperty("hostValue"));
        assertEquals("one", root.getProperty("hostValue"));
        try {
            // defineProperty refuses a name that is already defined. replaceProperty overwrites it
            // and returns the previous value, here "one".
            root.defineProperty("hostValue", "again");
            fail();
        } catch (RCMLRuntimeException aEx) {
            assertEquals("property hostValue is already defined", aEx.getMessage());
        }
        assertEquals("one", root.replaceProperty("hostValue", "two"));

        // A plain child forwards a two-argument define to the root, so "hostShared" shows up
        // there. Passing true keeps the definition local. A child created with true keeps even
        // plain defines to itself. Both kinds still read the root's "hostValue".
        Interpreter attached = root.createChildInterpreter();
        Interpreter detached = root.createChildInterpreter(true);
        attached.defineProperty("hostLocal", "local", true);
        attached.defineProperty("hostShared", "shared");
        detached.defineProperty("hostDetached", "detached");
        assertEquals("two", attached.getProperty("hostValue"));
        assertEquals("two", detached.getProperty("hostValue"));
        assertEquals("local", attached.getProperty("hostLocal"));
        assertFalse(root.hasProperty("hostLocal"));
        assertEquals("shared", root.getProperty("hostShared"));
        assertTrue(detached.hasProperty("hostDetached"));
        assertFalse(root.hasProperty("hostDetached"));

        root.deleteProperty("hostValue");
        assertFalse(root.hasProperty("hostValue"));
        // Once a property is deleted, getProperty returns null instead of throwing.
        assertNull(root.getProperty("hostValue"));
    }

    public void testDynamicVariableIsReadEachTime() throws Exception {
        final int[] reads = new int[1];
        Interpreter root = InterpreterImpl.getRootInterpreter();
        // The counter lives in a one-element array, so the anonymous class can change it.
        root.defineProperty("hostDynamic", new DynamicVariable() {
            public Object getValue() {
                return ++reads[0];
            }
        });
        // The result "1,2" shows that each read calls getValue again, and that the script's
        // assignment of 10 neither replaces the variable nor changes what later reads return.
        Object result = root.executeScript(new ScriptBlock("hostDynamic = 10; hostDynamic + ',' + hostDynamic", Location.UNDEFINED));
        assertEquals("1,2", result.toString());
    }

    public void testScriptBlocksNthAndClassLoader() throws Exception {
        Interpreter child = InterpreterImpl.getRootInterpreter().createChildInterpreter();
        // Declared parameters act as defaults. A plain invoke() runs with "a" and "b", giving
        // "ab". A ScriptParameterMap overrides them for one call, giving "xy".
        ScriptBlock block = new ScriptBlock("hostA + hostB", Location.UNDEFINED).declareParameter("hostA", "a").declareParameter("hostB", "b");
        ScriptInvoker invoker = new ScriptInvoker(block, child);
        assertEquals("ab", invoker.invoke().toString());
        assertEquals("xy", invoker.invoke(new ScriptParameterMap().declareParameter("hostA", "x").declareParameter("hostB", "y")).toString());

        child.defineProperty("hostSelf", child, true);
        // nth indexes from zero, so index 1 picks "y".
        assertEquals("y", child.executeScript(new ScriptBlock("hostSelf.nth(['x', 'y'], 1)", Location.UNDEFINED)));

        // A class that only the interpreter's own loader knows.
        child.setClassLoader(new ClassLoader(getClass().getClassLoader()) {
            protected Class<?> findClass(String aName) throws ClassNotFoundException {
                if (aName.equals("hostLoaded.Builder")) {
                    return StringBuilder.class;
                }
                throw new ClassNotFoundException(aName);
            }
        });
        // The script resolves the Packages name through the child's own class loader. It builds a
        // StringBuilder from "z", appends "!" and returns "z!".
        assertEquals("z!", child.executeScript(new ScriptBlock("new Packages.hostLoaded.Builder('z').append('!').toString()", Location.UNDEFINED)).toString());
    }
}
