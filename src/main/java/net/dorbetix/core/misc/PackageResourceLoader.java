/*
 * Resolves resources next to a given class by building an absolute path from its package name and
 * handing it to the class's own resource lookup.
 */
package net.dorbetix.core.misc;

import java.io.InputStream;
import java.net.URL;

/**
 * Allows the loading of resources from the package that a specific class is 
 * defined in.
 */
public class PackageResourceLoader
{
    public static InputStream getResourceAsStream(Class aPackageClass, String aResource)
    {
        return aPackageClass.getResourceAsStream(expandResourceName(aPackageClass, aResource));
    }

    public static URL getResource(Class aPackageClass, String aResource)
    {
        return aPackageClass.getResource(expandResourceName(aPackageClass, aResource));
    }

    private static String expandResourceName(Class aPackageClass, String aResourceName)
    {
        // For a class in package a.b and resource x.txt this gives /a/b/x.txt, and the leading
        // slash makes the lookup absolute.
        return new StringBuilder("/")
                .append(aPackageClass.getPackage().getName().replace('.', '/'))
                .append("/").append(aResourceName).toString();
    }
}
