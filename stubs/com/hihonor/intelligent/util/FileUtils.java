package com.hihonor.intelligent.util;

import android.content.res.AssetManager;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Optional;
import java.util.Properties;

/** Stand-in for the voice SDK's FileUtils: closing streams, uri paths, asset properties and the url config file. */
public class FileUtils {
    private FileUtils() {
    }

    public static void close(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            // nothing left to do for a stream that can't close
        }
    }

    public static String getUriPath(Uri uri) {
        return uri == null ? null : uri.getPath();
    }

    public static File uriToFile(Uri uri) {
        String path = getUriPath(uri);
        return path == null ? null : new File(path);
    }

    public static Properties loadAssetsProperties(AssetManager assets, String name) {
        Properties properties = new Properties();
        if (assets == null || name == null) {
            return properties;
        }
        try (InputStream in = assets.open(name)) {
            properties.load(in);
        } catch (IOException e) {
            // a missing asset gives empty properties
        }
        return properties;
    }

    public static Optional<String> readUrlConfigFile(String path) {
        try {
            File file = new File(path);
            if (!file.isFile()) {
                return Optional.empty();
            }
            return Optional.of(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim());
        } catch (IOException e) {
            return Optional.empty();
        }
    }
}
