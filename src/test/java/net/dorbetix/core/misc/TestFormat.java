/*
 * Checks that format elements store number and date formats that later scripts use. The expected
 * string is built with the same Java patterns, so the result matches in any default locale and
 * time zone.
 */
package net.dorbetix.core.misc;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import junit.framework.TestCase;

import net.dorbetix.core.RcmlHost;
import net.dorbetix.core.interpreter.Interpreter;
import net.dorbetix.core.interpreter.InterpreterImpl;

public class TestFormat extends TestCase {

    public void testFormatsForLaterScripts() throws Exception {
        RcmlHost.run(getClass(), "TestFormat.rcml");
        Interpreter root = InterpreterImpl.getRootInterpreter();
        String expected = new DecimalFormat("#,##0.0").format(1234.5) + "|" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(0));
        assertEquals(expected, root.getProperty("formatResult").toString());
        // Format classes compare by pattern and symbols, so a format set up with no pattern must
        // equal a fresh NumberFormat.getInstance().
        assertEquals(NumberFormat.getInstance(), root.getProperty("formatNumberDefault"));
        assertEquals(DateFormat.getInstance(), root.getProperty("formatDateDefault"));
    }
}
