/*
 * Checks that PackageResourceLoader finds a resource beside a given class, both as a URL and as a
 * stream, and returns null when the name does not exist.
 */
package net.dorbetix.core.misc;

import java.io.InputStream;

import junit.framework.TestCase;

public class TestPackageResourceLoader extends TestCase {

    public void testResourceOfAClassPackage() throws Exception {
        assertEquals(getClass().getResource("TestFormat.rcml"), PackageResourceLoader.getResource(FormatElementCompiler.class, "TestFormat.rcml"));
        try (InputStream in = PackageResourceLoader.getResourceAsStream(FormatElementCompiler.class, "TestFormat.rcml")) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("numberFormat"));
        }
        // A missing resource gives null rather than an exception.
        assertNull(PackageResourceLoader.getResource(FormatElementCompiler.class, "NoSuchResource.rcml"));
    }
}
