/*
 * Collects static helpers for files, streams, Android assets, bitmaps and gzip text. Reads from
 * app assets or files come back as strings, and failures are logged through LogUtil and mapped to
 * an empty string, null or false rather than thrown. Writers (text, PNG, zip, copy) create missing
 * files or parent directories first. Stream handling goes through close/closeIO, which swallow and
 * log close errors. compress and uncompress are a matched pair: gzip bytes travel as an ISO-8859-1
 * string, so output from compress must be fed unchanged to uncompress.
 */
package com.hihonor.assistant.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

public class FileUtil {
    private static final String TAG = "FileUtil";

    //gzip压缩和解压缩使用的字符集
    private static final String CHARSET_NAME = "ISO-8859-1";
    // 默认缓存大小
    private static final int BUFF_SIZE = 1024 * 8;

    /**
     * Starting index for the child loop in deleteFolder.
     */
    private static final int START = 0;
    /**
     * Read buffer length, in bytes, used while inflating in uncompress.
     */
    private static final int SIZE = 256;

    /**
     * Returned by the asset readers on every failure, so callers cannot tell a missing asset from
     * an empty one.
     */
    private static final String INVALID_STRING = "";

    public static final String TYPE = "gzip";

    /**
     * 从assets中按指定字符集读取文件内容
     *
     * @param context     context
     * @param fileName    文件名
     * @param charsetName 字符集
     * @return String
     */
    public static String getContentsFromAssets(Context context, String fileName, String charsetName) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "getContentsFromAssets");
        }
        // A null context or an empty name or charset is rejected before any asset access.
        if (context == null || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(charsetName)) {
            LogUtil.warn(TAG, "invalid input param.");
            return INVALID_STRING;
        }
        InputStream inputStream = null;
        try {
            AssetManager assetManager = context.getAssets();
            if (assetManager == null) {
                LogUtil.error(TAG, "assetManager is null");
                return INVALID_STRING;
            }
            inputStream = assetManager.open(fileName);
            if (inputStream == null) {
                LogUtil.error(TAG, "inputStream is null");
                return INVALID_STRING;
            }
            // Sizes the buffer from available() and expects one read to fill it. For example, size
            // 120 and read 120 decode all bytes; a shorter read is logged and gives the empty
            // string.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            int ret = inputStream.read(buffer);
            if (size == ret) {
                return new String(buffer, charsetName);
            }
            LogUtil.error(TAG, "read failed: " + size);
            return INVALID_STRING;
        } catch (IOException e) {
            LogUtil.error(TAG, "IOException");
        } finally {
            close(inputStream);
        }
        return INVALID_STRING;
    }

    /**
     * 删除路径下的单个文件
     *
     * @param context 用于获取当前应用files目录的context
     * @param subPath 相对于自己绝对路径的子路径
     * @return 是否删除成功
     */
    public static boolean deleteFile(Context context, String subPath) {
        // The result is the parent of the app's files directory, so subPath is resolved against
        // the app's data root.
        File dir = context.getFilesDir();
        if (dir == null) {
            LogUtil.warn(TAG, "dir is null");
            return false;
        }
        File file = dir.getParentFile();
        if (file == null) {
            LogUtil.warn(TAG, "parentFile is null");
            return false;
        }
        String filePth = file.getPath();
        // subPath is appended with no separator added, so it must begin with one, e.g.
        // "/cache/x.txt".
        filePth += subPath;

        File file1 = new File(filePth);

        // Only regular files are deleted; a directory or missing path returns false without
        // touching anything.
        if (file1.isFile() && file1.exists()) {
            LogUtil.warn(TAG, "file is delete, subPath:" + subPath);
            return file1.delete();
        }
        return false;
    }

    /**
     * delete directory or file.
     *
     * @param fullPatch Absolute path
     * @return boolean.
     */
    public static boolean deleteFolder(String fullPatch) {
        // Works on a plain file too: the listing block is skipped and the file is deleted
        // directly.
        LogUtil.debug(TAG, "deleteFolder %s", fullPatch);
        File dirFile = new File(fullPatch);

        if (!dirFile.exists()) {
            return false;
        }

        // is directory
        if (dirFile.isDirectory()) {
            // Children are removed first and their individual results are ignored; if any child
            // survives, the final delete of the non-empty directory fails and the method returns
            // false.
            File[] files = dirFile.listFiles();
            if (files != null) {
                int length = files.length;
                for (int index = START; index < length; index++) {
                    File file = files[index];
                    // is folder
                    if (file.isDirectory()) {
                        // Recurses depth-first so nested directories are emptied before this level
                        // deletes them.
                        deleteFolder(file.getPath());
                    } else {
                        file.delete();
                    }
                }
            }
        }
        return dirFile.delete();
    }

    /**
     * 关闭io流
     *
     * @param closeable closeable
     */
    public static void close(Closeable closeable) {
        // A null argument is a no-op, so callers may pass streams that were never opened.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogUtil.error(TAG, "IOException");
            }
        }
    }

    /**
     * geValueFromAss
     *
     * @param txtName txtName
     * @return String
     */
    public static String geValueFromAss(String txtName) {
        if (TextUtils.isEmpty(txtName)) {
            LogUtil.warn(TAG, "invalid input param.");
            return INVALID_STRING;
        }
        InputStream inputStream = null;
        try {
            // Same flow as getContentsFromAssets, but takes the context from ContextUtils and
            // decodes with the platform default charset.
            AssetManager assetManager = ContextUtils.getContext().getAssets();
            if (assetManager == null) {
                LogUtil.error(TAG, "assetManager is null");
                return INVALID_STRING;
            }
            inputStream = assetManager.open(txtName);
            if (inputStream == null) {
                LogUtil.error(TAG, "inputStream is null");
                return INVALID_STRING;
            }
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            int ret = inputStream.read(buffer);
            if (size == ret) {
                return new String(buffer);
            }
            LogUtil.error(TAG, "read failed: " + size);
            return INVALID_STRING;
        } catch (IOException e) {
            LogUtil.error(TAG, "IOException");
        } finally {
            close(inputStream);
        }
        return INVALID_STRING;
    }

    /**
     * Zip attachments
     *
     * @param resFileList 需要压缩的所有文件
     * @param zipFile     压缩后的文件
     * @throws IOException
     */
    public static void zipFiles(List<File> resFileList, File zipFile) throws IOException {
        // Delegates with no archive comment.
        zipFiles(resFileList, zipFile, null);
    }

    /**
     * Zip attachments
     *
     * @param resFileList 需要压缩的所有文件
     * @param zipFile     压缩后的文件
     * @param comment     压缩包后的说明
     */
    public static void zipFiles(List<File> resFileList, File zipFile, String comment) {
        // A null target or list only logs and returns, so no archive file is created.
        if ((zipFile == null) || (resFileList == null)) {
            LogUtil.error(TAG, "zipFile or resFileList null " + (zipFile == null));
            return;
        }
        long startTime = System.currentTimeMillis();
        ZipOutputStream zipout = null;
        BufferedOutputStream bop = null;
        int num = 0;
        try {
            // The buffered file stream sits under the ZipOutputStream, which writes every entry
            // into it.
            bop = new BufferedOutputStream(new FileOutputStream(zipFile), BUFF_SIZE);
            zipout = new ZipOutputStream(bop); //文件压缩流
            for (int index = 0, size = resFileList.size(); index < size; index++) {
                // Counts every list slot, including null or missing files that are skipped, so the
                // logged total is the list size reached, not the number archived.
                num++;
                File resFile = resFileList.get(index);
                if ((resFile != null) && resFile.exists()) {
                    // An empty root makes each top-level file or directory name its own entry
                    // prefix.
                    zipFile(resFile, zipout, "");
                } else {
                    LogUtil.error(TAG, "File note exist continue");
                }
            }
            if (!TextUtils.isEmpty(comment)) {
                zipout.setComment(comment); // 设置zip文件的注释
            }
        } catch (FileNotFoundException e) {
            LogUtil.error(TAG, "zipFile is null");
        } catch (IOException e) {
            LogUtil.error(TAG, "zipFile occur IOException");
        } finally {
            // Closing the zip stream writes the central directory and closes bop under it; bop is
            // closed again for the case where the zip stream was never built.
            close(zipout);
            close(bop);
        }
        long endTime = System.currentTimeMillis();
        LogUtil.info(TAG, "Zip attachments files usage " + (endTime - startTime) + ", file numbers: " + num);
    }

    /**
     * 把压缩文件写入到磁盘上
     *
     * @param resFile   resFile
     * @param zipOut    zipOut
     * @param rootPath  rootPath
     * @throws FileNotFoundException FileNotFoundException
     * @throws IOException           IOException
     */
    private static void zipFile(File resFile, ZipOutputStream zipOut, String rootPath)
            throws FileNotFoundException, IOException {
        // The separator is added only when a parent prefix exists. For example, directory "logs"
        // holding "a.txt" gives "logs", then "logs" + separator + "a.txt".
        rootPath = rootPath + (rootPath.trim().length() == 0 ? "" : File.separator) + resFile.getName();
        // The built name is turned into bytes as ISO-8859-1 and those bytes are read back as
        // GB2312 before the name is used for the entry.
        rootPath = new String(rootPath.getBytes("8859_1"), "GB2312");
        // Directories get no entry of their own; only their files are written under the prefixed
        // path, so an empty directory adds nothing.
        if (resFile.isDirectory()) { // 如果是文件夹的话
            LogUtil.info(TAG, "attachment dir include inner dir");
            File[] fileList = resFile.listFiles(); //把文件夹里面的文件都放到list中
            if (fileList == null) {
                return;
            }
            for (int count = 0, size = fileList.length; count < size; count++) {
                LogUtil.info(TAG, "iterator inner dir");
                zipFile(fileList[count], zipOut, rootPath);
            }
        } else {
            InputStream inputStream = null;
            try {
                byte[] buffer = new byte[BUFF_SIZE];
                inputStream = new BufferedInputStream(new FileInputStream(resFile), BUFF_SIZE);
                // Each file becomes one entry named by the accumulated path; its bytes are copied
                // in BUFF_SIZE chunks until read returns -1.
                zipOut.putNextEntry(new ZipEntry(rootPath)); // 写入ZIP文件条目
                int realLength; // 读入缓冲区的实际长度
                while ((realLength = inputStream.read(buffer)) != -1) { // 开始压缩
                    zipOut.write(buffer, 0, realLength);
                }
                zipOut.flush();
                zipOut.closeEntry();
            } catch (ZipException e) {
                LogUtil.error(TAG, "zip error");
            } finally {
                close(inputStream);
            }
        }
    }

    /**
     * 获取文件的路径
     *
     * @param file file
     * @return file path
     */
    public static String getCanonicalPath(File file) {
        // Gives "" for null input or when canonical resolution throws.
        if (file == null) {
            return "";
        }
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            LogUtil.error(TAG, "get file path IOException.");
        }
        return "";
    }

    @Nullable
    public static File saveFileWithString(String filePath, String text) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        // Empty text returns null without creating or changing the file.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            LogUtil.info(TAG, "saveFileWithString createNewFile");
            try {
                // A failed create is only logged; the FileWriter below still tries to open the
                // path.
                file.createNewFile();
            } catch (IOException e) {
                LogUtil.info(TAG, "saveFileWithString createNewFile IOException");
            }
        }
        BufferedWriter writer = null;
        try {
            // The FileWriter replaces any previous content and encodes with the platform default
            // charset.
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(text);
            LogUtil.info(TAG, "saveFileWithString file:" + getCanonicalPath(file));
            // The file is returned before the finally block runs, so it is flushed and closed by
            // the time the caller gets it.
            return file;
        } catch (IOException e) {
            LogUtil.info(TAG, "saveFileWithString IOException");
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    LogUtil.info(TAG, "saveFileWithString close IOException");
                }
            }
        }
        return null;
    }

    /**
     * 以字符的形式读取文件
     *
     * @param file file
     * @return String
     */
    public static String readFile(File file) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String data;
            // readLine drops line terminators and lines are appended with no separator, so "a\nb"
            // comes back as "ab".
            while ((data = reader.readLine()) != null) {
                stringBuilder.append(data);
            }
        } catch (FileNotFoundException e) {
            LogUtil.info(TAG, "readFile FileNotFoundException");
        } catch (IOException e) {
            LogUtil.info(TAG, "readFile error");
        } finally {
            if (reader != null) {
                close(reader);
            }
        }
        // On any read failure, whatever was read so far is returned, which is "" if the file could
        // not be opened.
        return stringBuilder.toString();
    }

    /**
     * 将图片保存为文件
     *
     * @param bitmap 图片
     * @param path   路径
     */
    public static void saveFile(Bitmap bitmap, String path) {
        File file = new File(path);
        // Parent directories are created only when the file does not yet exist.
        if (!file.exists() && file.getParentFile() != null) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e1) {
                LogUtil.info(TAG, e1.getMessage());
            }
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Encodes as PNG into the file stream, replacing any earlier content.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e4) {
            LogUtil.info(TAG, e4.getMessage());
        }
    }

    /**
     * 根据文件目录读取文件到bitmap
     *
     * @param path 图片文件路径
     * @return 返回bitmap
     */
    @Nullable
    public static Bitmap getBitmap(File path) {
        // 检查文件是否存在
        if (!path.exists()) {
            LogUtil.error(TAG, "File not found: ");
            return null;
        }
        try (FileInputStream fis = new FileInputStream(path)) {
            // decodeStream returns null for data it cannot decode, which is passed through
            // unchanged.
            return BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            LogUtil.error(TAG, "Error reading bitmap: " + e.getMessage());
        }
        return null;
    }

    /**
     * 文件夹中列表
     *
     * @param directory directory Path
     * @return List<File>
     */
    public static List<File> getFlileList(String directory) {
        File tempFile = new File(directory);
        if (!tempFile.exists()) {
            // Missing paths, non-directories and unlistable directories all give a new empty list.
            return new ArrayList<>();
        }

        if (!tempFile.isDirectory()) {
            return new ArrayList<>();
        }

        if (tempFile.listFiles() == null) {
            return new ArrayList<>();
        }
        // Arrays.asList wraps the array in a fixed-size list, so callers cannot add or remove
        // entries.
        return Arrays.asList(tempFile.listFiles());
    }

    /**
     * 检查文件是否存在且可读
     *
     * @param ziPath 压缩包的路径
     * @return boolean
     */
    public static boolean checkFile(String ziPath) {
        if (TextUtils.isEmpty(ziPath)) {
            return false;
        }

        try {
            // The path is made absolute and normalized first, so segments like "a/../b" are
            // resolved before checking.
            Path ziPath1 = Paths.get(ziPath).toAbsolutePath().normalize();
            // Requires the path to be readable and to exist without following a final symbolic
            // link.
            if (Files.isReadable(ziPath1) && Files.exists(ziPath1, LinkOption.NOFOLLOW_LINKS)) {
                return true;
            }
        } catch (InvalidPathException | SecurityException Ex) {
            return false;
        }
        return false;
    }

    /**
     * gzip压缩
     *
     * @param compressStr compressStr
     * @return String 压缩后的数据
     */
    public static String compress(String compressStr) {
        // Null and empty input are returned as they are, uncompressed.
        if ((compressStr == null) || compressStr.isEmpty()) {
            return compressStr;
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(byteArrayOutputStream);
            gzip.write(compressStr.getBytes());
        } catch (IOException e) {
            LogUtil.error(TAG, "compress Exception: " + e.getMessage());

        } finally {
            // Closing the gzip stream writes its trailer into the byte buffer. The buffer is read
            // only after this finally block, so the result holds the complete gzip data.
            closeIO(byteArrayOutputStream);
            closeIO(gzip);
        }
        try {
            // Each compressed byte becomes one char, which uncompress turns back into the same
            // bytes.
            return byteArrayOutputStream.toString(CHARSET_NAME);
        } catch (UnsupportedEncodingException e) {
            LogUtil.info(TAG, "unSupport charset:" + CHARSET_NAME);
            return compressStr;
        }
    }

    /**
     * 关闭io流
     *
     * @param closeable closeable
     */
    private static void closeIO(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogUtil.info(TAG, "closeIO IOException:" + e.getMessage());
            }
        }
    }

    /**
     * gzip解压缩
     *
     * @param compressStr compressStr
     * @return String 解压缩后的数据
     */
    public static String uncompress(String compressStr) {
        if ((compressStr == null) || compressStr.isEmpty()) {
            return compressStr;
        }

        // On any error, the bytes inflated so far are still returned, which is "" if nothing was
        // read.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ByteArrayInputStream byteArrayInput = null;
        GZIPInputStream ungzip = null;
        try {
            // Rebuilds the original gzip bytes from the ISO-8859-1 string produced by compress.
            byteArrayInput = new ByteArrayInputStream(compressStr.getBytes(CHARSET_NAME));

            ungzip = new GZIPInputStream(byteArrayInput);
            byte[] buffer = new byte[SIZE];
            int offset;
            // read returns -1 at end of stream, so a 0-byte read keeps looping rather than
            // stopping.
            while ((offset = ungzip.read(buffer)) >= 0) {
                byteArrayOutputStream.write(buffer, 0, offset);
            }
        } catch (UnsupportedEncodingException e) {
            LogUtil.error(TAG, "unSupport charset:" + CHARSET_NAME);
        } catch (IOException e) {
            LogUtil.error(TAG, "uncompress Exception: " + e.getMessage());
        } finally {
            closeIO(ungzip);
            closeIO(byteArrayInput);
            closeIO(byteArrayOutputStream);
        }
        // Decodes with the platform default charset, matching the default-charset getBytes used in
        // compress.
        return byteArrayOutputStream.toString();
    }

    /**
     * 获取边框图片
     *
     * @param context context
     * @param resId   resId
     * @param radius  radius
     * @return Drawable
     */
    @Nullable
    public static Drawable getRoundedCornerBitmap(Context context, int resId, float radius) {
        if (context == null || context.getResources() == null) {
            return null;
        }
        // decodeResource returns null for an unknown or non-bitmap resource, which gives a null
        // drawable.
        Bitmap resizedBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (resizedBitmap == null) {
            return null;
        }
        try {
            Bitmap output;
            // Draws into a fresh ARGB_8888 bitmap so the corners can hold transparency.
            output = Bitmap.createBitmap(resizedBitmap.getWidth(), resizedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            final int color = 0xff424242;
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            final Rect rect = new Rect(0, 0, resizedBitmap.getWidth(), resizedBitmap.getHeight());
            final RectF rectF = new RectF(0, 0, resizedBitmap.getWidth(), resizedBitmap.getHeight());
            paint.setAntiAlias(true);
            // Fills the canvas with alpha 1 out of 255, leaving the area outside the rounded shape
            // almost fully transparent.
            canvas.drawARGB(1, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            // SRC_IN keeps source pixels only where the opaque rounded rectangle was drawn, so the
            // image is clipped to rounded corners of the given radius.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(resizedBitmap, rect, rect, paint);
            return new BitmapDrawable(context.getResources(), output);
        } catch (Exception e) {
            LogUtil.error(TAG, "getRadiusBitmap -> unexpected error: " + e.getMessage());
        } finally {
            // The decoded source is recycled on every path; output is a separate bitmap, so the
            // returned drawable is unaffected.
            resizedBitmap.recycle();
        }
        return null;
    }

    /**
     * 复制单个文件
     */
    public static boolean copyFile(String srcPath, String destPath) {
        // 定义文件对象
        File srcFile = new File(srcPath);
        File destFile = new File(destPath);

        // A missing or unreadable source fails before any destination file or directory is
        // created.
        if (!srcFile.exists() || !srcFile.canRead()) {
            return false;
        }

        // 确认目标目录存在（如果需要的话）
        File destDir = destFile.getParentFile();
        // The result of mkdirs is not checked; if it fails, opening the output stream throws and
        // the method returns false.
        if (destDir != null && !destDir.exists()) {
            destDir.mkdirs();
        }
        // 使用 try-with-resources 自动关闭资源
        try (FileInputStream in = new FileInputStream(srcFile);
             FileOutputStream out = new FileOutputStream(destFile)) {
            // The buffer is capped at the file length. For example, a 3000-byte file gets 3000
            // bytes and a 20000-byte file gets 8192. An empty file gets a zero-length buffer, read
            // returns 0, and an empty destination is written with true.
            byte[] buffer = new byte[Math.min(BUFF_SIZE, (int) srcFile.length())];
            int bytesRead;
            // Loops while bytes are read and stops on -1, or on 0, which a zero-length buffer
            // gives.
            while ((bytesRead = in.read(buffer)) > 0) {
                out.write(buffer, 0, bytesRead);
            }
        } catch (FileNotFoundException e) {
            LogUtil.error(TAG, "copyFile failed: FileNotFoundException");
            return false;
        } catch (SecurityException e) {
            LogUtil.error(TAG, "copyFile failed: SecurityException");
            return false;
        } catch (IOException e) {
            LogUtil.error(TAG, "copyFile failed: IOException");
            return false;
        }
        return true;
    }
}
