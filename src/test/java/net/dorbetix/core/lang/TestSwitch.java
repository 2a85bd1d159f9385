/*
 * Runs a switch document and checks the log shows "b", "d", "f": the first matching case of each
 * switch runs, and the break="false" behaviour holds.
 */
package net.dorbetix.core.lang;

import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

import net.dorbetix.core.RcmlHost;

public class TestSwitch extends TestCase {

    public void testFirstMatchAndBreakFalse() throws Exception {
        List<Object> log = RcmlHost.log("switchLog");
        RcmlHost.run(getClass(), "TestSwitch.rcml");
        assertEquals(Arrays.asList("b", "d", "f"), log);
    }
}
