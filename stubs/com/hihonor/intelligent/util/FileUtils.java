package com.hihonor.intelligent.util;

/** Stand-in for the engine SDK class FileUtils: the plain behaviour its callers need. */
public class FileUtils {
    public FileUtils() {
    }

    public static void close(java.io.InputStream arg0) {
    }

    public static Object getUriPath(Object arg0) {
        return null;
    }

    public static java.util.Properties loadAssetsProperties(android.content.res.AssetManager arg0, String arg1) {
        return null;
    }

    public static java.util.Optional readUrlConfigFile(String arg0) {
        return null;
    }

    public static java.io.File uriToFile(android.net.Uri arg0) {
        return null;
    }
}
