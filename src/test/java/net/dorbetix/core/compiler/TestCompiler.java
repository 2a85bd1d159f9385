/*
 * Checks how the rcml compiler reports problems. Warnings go to a listener given to the factory,
 * and compilation still yields its elements. Fatal problems come out as an RCMLCompilerException
 * whose text ends with the source file and the line and column. With no listener, the default
 * compiler also prints that text on standard output.
 */
package net.dorbetix.core.compiler;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import net.dorbetix.core.RcmlHost;

public class TestCompiler extends TestCase {

    public void testCompileWarnsAndGoesOn() throws Exception {
        final List<CompilationEvent> events = new ArrayList<CompilationEvent>();
        CompilerOutput output = CompilerFactory.createCompiler("rcml", new CompilerListener() {
            public void onCompilationEvent(CompilationEvent aEvent) {
                events.add(aEvent);
            }
        }).compile(getClass().getResource("TestCompilerWarnings.rcml"));

        assertEquals(1, output.getCompiledElements().size());
        // The document triggers three warnings, in document order, yet one element still compiles.
        // Each warning is checked by message prefix, and its type must be WARNING.
        assertEquals(3, events.size());
        assertTrue(events.get(0).getMessage().startsWith("Missing RCML root element"));
        assertTrue(events.get(1).getMessage().startsWith("Invalid RCML root language"));
        assertEquals("Unexpected element", events.get(2).getMessage());
        for (CompilationEvent event : events) {
            assertEquals(CompilationEvent.Type.WARNING, event.getType());
        }
    }

    public void testCompileErrors() throws Exception {
        try {
            RcmlHost.compile(getClass(), "TestCompilerNoLanguage.rcml");
            fail();
        } catch (RCMLCompilerException aEx) {
            // The exception's toString has the form "message @ <url line:column>". Only the line
            // is fixed here, because the column depends on the parser.
            assertTrue(aEx.toString(), aEx.toString().matches("Missing language attribute @ <file:.*/TestCompilerNoLanguage.rcml 2:\\d+>"));
        }

        try {
            RcmlHost.compile(getClass(), "TestCompilerMalformed.rcml");
            fail();
        } catch (RCMLCompilerException aEx) {
            // Malformed XML fails inside the XML parser. The parser's own message is kept as the
            // cause, so the check is on that cause and not on the wrapper.
            assertTrue(aEx.getCause().getMessage(), aEx.getCause().getMessage().matches("Error on line 3 of document file:.*/TestCompilerMalformed.rcml : .*"));
        }

        // The default compiler prints the error event on standard output.
        PrintStream out = System.out;
        // System.out is swapped for an auto-flushing buffer, so the printed text can be compared
        // once the compile fails.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            RcmlHost.compile(getClass(), "TestCompilerMissingAttribute.rcml");
            fail();
        } catch (RCMLCompilerException aEx) {
            assertTrue(aEx.toString(), aEx.toString().matches("Missing condition attribute @ <file:.*/TestCompilerMissingAttribute.rcml 3:\\d+>"));
            // The printed text, with its line end trimmed, equals the exception's toString.
            assertEquals(aEx.toString(), printed.toString().trim());
        } finally {
            // The real standard output is restored even if an assertion fails, so later tests
            // print normally.
            System.setOut(out);
        }
    }
}
