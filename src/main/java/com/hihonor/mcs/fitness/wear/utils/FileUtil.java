/*
 * Copies the bytes behind a ParcelFileDescriptor into a destination file, after first creating any
 * missing parent directories and the file itself. The copy method is synchronized on the class, so
 * concurrent copies run one at a time, and it releases the descriptor through closeQuietly, which
 * closes without propagating IOException.
 */
package com.hihonor.mcs.fitness.wear.utils;

import android.os.ParcelFileDescriptor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件处理工具类
 */
public class FileUtil {
    public static final String TAG = FileUtil.class.getSimpleName();

    /**
     * copyFromPfd
     *
     * @param parcelFileDescriptor ParcelFileDescriptor
     * @param dstFile      File
     */
    public synchronized static void copyFromPfd(ParcelFileDescriptor parcelFileDescriptor, File dstFile) {
        // Once a non-null descriptor is passed, it is closed on every return path, including this
        // one, so the caller gives up ownership of it.
        if (dstFile == null) {
            closeQuietly(parcelFileDescriptor);
            LogUtil.error(TAG, "getFile dest file is null");
            return;
        }

        if (parcelFileDescriptor == null) {
            LogUtil.error(TAG, "getFile parcelFileDescriptor is null");
            return;
        }

        // 获取文件描述符fd
        final FileDescriptor fd = parcelFileDescriptor.getFileDescriptor();
        if (fd == null || !fd.valid()) {
            closeQuietly(parcelFileDescriptor);
            LogUtil.warn(TAG, "fd is invalid");
            return;
        }

        long start = System.currentTimeMillis();

        try {
            // The canonical path resolves relative segments before the parent is derived; an
            // IOException from this call or from file creation lands in the outer catch, with no
            // copy attempted.
            final File file = createFileFromPath(dstFile.getCanonicalPath());
            if (file == null) {
                LogUtil.error(TAG, "file is null");
                return;
            }

            try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(fd));
                // 写入文件
                BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file))) {
                // Data is copied in 2 KiB chunks until read returns -1.
                byte[] buf = new byte[2 * 1024];
                int len;
                len = in.read(buf);
                // An empty source only logs a warning; the destination is already created and
                // opened, so an empty file is left in place.
                if (len == -1) {
                    LogUtil.warn(TAG, "inputStream is empty, do not write file");
                }
                while (len != -1) {
                    outputStream.write(buf, 0, len);
                    len = in.read(buf);
                }
                outputStream.flush();
            } catch (IOException ex) {
                LogUtil.error(TAG, "writeToFileFromPfd IOException");
                // A failed read or write deletes the partly written file to discard the incomplete
                // copy; the delete result is only logged.
                boolean isFileDelete = file.delete();
                LogUtil.debug(TAG, "writeToFileFromPfd isFileDelete:" + isFileDelete);
            }
        } catch (IOException ex) {
            LogUtil.error(TAG, "writeToFileFromPfd IOException");
        } finally {
            closeQuietly(parcelFileDescriptor);
        }
        long end = System.currentTimeMillis();
        LogUtil.debug(TAG, "copy file, duration " + (end - start) + "ms");
    }

    public static File createFileFromPath(String dstFile) throws IOException {
        // 如果路径不存在则创建文件
        File file = new File(dstFile);
        File parentFile = file.getParentFile();
        // For a canonical absolute path this is null only at the filesystem root; "/data/a/b.bin"
        // yields the parent "/data/a".
        if (parentFile == null) {
            LogUtil.error(TAG, "createFileFromPfd parentFile is invalid");
            return null;
        }

        // mkdirs also creates missing ancestors; its result is only logged, and if it failed,
        // createNewFile below throws IOException.
        if (!parentFile.exists()) {
            boolean isFileMkdir = parentFile.mkdirs();
            LogUtil.debug(TAG, "createFileFromPfd isFileMkdir:" + isFileMkdir);
        }

        // An existing file is reused, not recreated; copyFromPfd then overwrites it because
        // FileOutputStream truncates on open.
        if (!file.exists()) {
            boolean isFileCreate = file.createNewFile();
            LogUtil.debug(TAG, "createFileFromPfd isFileCreate:" + isFileCreate);
        }
        return file;
    }

    // 安静关闭流
    public static void closeQuietly(Closeable closeable) {
        // A null argument is ignored, and an IOException from close is logged, never rethrown.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogUtil.error(TAG, "closeQuietly IOException");
            }
        }
    }
}
