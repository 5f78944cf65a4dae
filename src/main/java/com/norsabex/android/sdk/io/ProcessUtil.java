/*
 * Reads and caches the running process's name from the Linux /proc/self/cmdline file.
 * getProcessName loads it once under a lock through readProcessName. readProcessName reads at most
 * 64 bytes, so longer names come back truncated, and it cuts the name at the first NUL found by
 * indexOfByte. It then closes the stream through closeStream, so a read failure is not hidden by a
 * close failure.
 */
package com.norsabex.android.sdk.io;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;

public abstract class ProcessUtil {

    public static String processName;
    public static boolean nameLoaded;

    /**
     * When e is true, an IOException from close is swallowed; when false, it reaches the caller. A
     * null closeable is ignored.
     */
    public static void closeStream(Closeable closeable, boolean e) throws IOException {
        if (closeable != null) {
            if (e) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            } else {
                closeable.close();
            }
        }
    }

    public static synchronized String getProcessName() {
        if (!nameLoaded) {
            // Set before reading, so a failed read is never retried and every later call returns
            // null.
            nameLoaded = true;
            try {
                processName = readProcessName();
            } catch (IOException ignored) {
            }
        }
        return processName;
    }

    public static int indexOfByte(byte[] array, int start, int end, byte value) {
        for (int i = start; i < end; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reads the current process name from /proc/self/cmdline, up to the first NUL byte.
     */
    public static String readProcessName() throws IOException {
        byte[] buffer = new byte[64];
        boolean succ = false;
        FileInputStream in = new FileInputStream("/proc/self/cmdline");
        try {
            String s;
            int bufferRead = in.read(buffer);
            succ = true;
            int indexOfNUL = indexOfByte(buffer, 0, bufferRead, (byte) 0);
            if (indexOfNUL > 0) {
                bufferRead = indexOfNUL;
            }
            s = new String(buffer, 0, bufferRead);
            return s;
        } finally {
            // Close quietly only when the read itself failed.
            closeStream(in, !succ);
        }
    }
}
