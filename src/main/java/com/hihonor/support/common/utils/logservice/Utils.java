/*
 * Splits one file into numbered parts of at most a given size and returns the paths to upload; a
 * file that needs no split comes back as its own single path. splitFileBySize walks the source
 * once through a single input stream, opening one output per part, and readWrite moves at most one
 * buffer of bytes per call into the current part.
 */
package com.hihonor.support.common.utils.logservice;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * Part suffix: index 0 gives ".000" and index 12 gives ".012".
     */
    public static final String PATCH_FILE_SUFFIX = ".%03d";

    public static final String TAG = "LogUpload.Utils";

    /**
     * 切割文件
     *
     * @param fileToSplit 待切割文件
     * @param maxSize     最大文件大小
     * @param destDir     临时保存目录
     * @return 切片结果
     */
    public static List<String> splitFileBySize(File fileToSplit, long maxSize, String destDir) {
        List<String> fileNames = new ArrayList<String>(10);
        String filePath;
        long fileSize = fileToSplit.length();

        // A non-positive maxSize, or one larger than the file, returns the source path alone.
        if (maxSize > 0 && maxSize <= fileSize) {
            // The part count is the ceiling of fileSize / maxSize: 500 bytes at 200 gives 2 with
            // remainder 100, so 3 parts.
            int fileCount = (int) (fileSize / maxSize);
            long remainderSize = fileSize % maxSize;
            int oneMoreFlag = remainderSize > 0 ? 1 : (remainderSize < 0 ? -1 : 0);
            if (oneMoreFlag > 0) {
                fileCount++;
            }
            // Reached only when fileSize equals maxSize, where a single part would just copy the
            // file.
            if (fileCount <= 1) {
                fileNames.add(fileToSplit.getPath());
                return fileNames;
            }

            // Parts go under destDir only when this call creates it; if it already exists or mkdir
            // fails, they are written beside the source file.
            File outDir = new File(destDir);
            if (!outDir.exists()) {
                boolean makeDir = outDir.mkdir();
                if (makeDir) {
                    filePath = outDir.getPath() + File.separator + fileToSplit.getName();
                } else {
                    filePath = fileToSplit.getPath();
                }
            } else {
                filePath = fileToSplit.getPath();
            }

            FileInputStream fis = null;
            BufferedOutputStream bos = null;
            byte[] buf = new byte[8 * 1024];
            try {
                fis = new FileInputStream(fileToSplit);
                long curSize = maxSize;
                for (int inx = 0; inx < fileCount; inx++) {
                    // Names are the chosen base path plus the suffix, e.g. log.zip.000,
                    // log.zip.001.
                    String newFileName = filePath + String.format(PATCH_FILE_SUFFIX, inx);
                    fileNames.add(newFileName);
                    bos = new BufferedOutputStream(new FileOutputStream(newFileName));
                    // Every part gets maxSize bytes except the last, which gets the remainder when
                    // the size does not divide evenly (100 in the example above).
                    if (inx == fileCount - 1 && oneMoreFlag > 0) {
                        curSize = remainderSize;
                    }
                    long loopCount = 8 * 1024;
                    // Bytes are copied in 8 KiB steps plus a tail, e.g. a 20,000-byte part takes
                    // two 8,192-byte reads and then one of 3,616.
                    if (curSize > loopCount) {
                        long forCount = curSize / loopCount;
                        long endSize = curSize % loopCount;
                        for (int x = 0; x < forCount; x++) {
                            readWrite(fis, bos, loopCount, buf);
                        }
                        if (endSize > 0) {
                            readWrite(fis, bos, endSize, buf);
                        }
                    } else {
                        readWrite(fis, bos, curSize, buf);
                    }
                    bos.flush();
                    bos.close();
                    // Clearing bos keeps the finally block from closing a stream that is already
                    // closed.
                    bos = null;
                }
            } catch (IOException e) {
                System.out.println("IOException:" + e.getMessage());
            } finally {
                // The finally block closes any part left open by an exception, then the source
                // stream.
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        System.out.println("IOException:" + e.getMessage());
                    }
                }
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        System.out.println("IOException:" + e.getMessage());
                    }
                }
            }
        } else {
            fileNames.add(fileToSplit.getPath());
        }
        return fileNames;
    }

    public static void readWrite(FileInputStream fis, BufferedOutputStream bos, long size, byte[] buf) throws IOException {
        // At the call sites size never exceeds the 8 KiB buffer, so the int cast is exact; only
        // the bytes one read returns are written, and -1 at end of stream writes nothing.
        int readLen = fis.read(buf, 0, (int) size);
        if (readLen != -1) {
            bos.write(buf, 0, readLen);
        }
    }
}
