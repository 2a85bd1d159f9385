/*
 * Runs a document with an if element and checks that only the entry "true" reaches the log.
 */
package net.dorbetix.core.lang;

import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

import net.dorbetix.core.RcmlHost;

public class TestIf extends TestCase {

    public void testBodyRunsWhenTrue() throws Exception {
        List<Object> log = RcmlHost.log("ifLog");
        RcmlHost.run(getClass(), "TestIf.rcml");
        assertEquals(Arrays.asList("true"), log);
    }
}
