/*
 * Extracts a zip archive under a target directory. Each entry's path is resolved against that
 * directory and checked before anything is written. Directories are created as they are met, or
 * created as parents of file entries, and file contents are copied through one shared buffer.
 */
package com.norsabex.android.sdk.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a zip file.
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    /**
     * Extracts every entry of zip under outputDir, keeping the entry paths. An entry whose path
     * leads outside outputDir is refused.
     */
    public static void unzip(File zip, File outputDir) throws IOException {
        // The trailing separator matters. Without it, root "/out/dir" would also accept
        // "/out/dir2/x", because that string starts with "/out/dir".
        String root = outputDir.getCanonicalPath() + File.separator;
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            // One buffer is reused for every entry; it is safe because entries are written one
            // after another.
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(outputDir, entry.getName());
                // The canonical path resolves "..", so an entry named "../x" lands outside and
                // throws. Entries written before it stay on disk. An entry that resolves to
                // outputDir itself also fails, because root ends in a separator.
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("zip entry outside target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                // Parents are created here because an archive may list a file without a separate
                // entry for its directory.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (InputStream in = zipFile.getInputStream(entry);
                     OutputStream out = new FileOutputStream(target)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        }
    }
}
