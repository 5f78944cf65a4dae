/*
 * Turns a remote image or an installed app's icon into a PNG file in the app's private files
 * directory. The file name is built from the scene, the image type and either the URL's last path
 * segment or the package name, and an existing file of that name is returned without loading
 * anything. createLocalBitMap loads the image through Glide on a pool thread, making up to three
 * attempts, and waits at most three seconds. createLocalBitMapByPkgName loads the icon on the
 * calling thread. Both pass the bitmap through imageZip, which shrinks it via zoomImage when its
 * PNG form is over 200 KB, and then through saveToFile, which writes to a temporary file and
 * renames it. The lazily created singleton holds no state.
 */
package com.hihonor.assistant.globalreach.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.hihonor.assistant.floatball.common.BitmapUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.brain.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 功能描述 联网转本地bitmap工具
 */
public class GlobalReachBitmapUtil {
    public static final String TAG = "GlobalReachBitmapUtil";

    /**
     * Milliseconds createLocalBitMap waits for the background load; after that it returns while
     * the task may still be running.
     */
    public static final long IMAGE_LOAD_TIMEOUT = 3000L;

    /**
     * Number of getBitmap attempts per download, made back to back with no delay.
     */
    public static final int MAX_FAIL_COUNT = 3;

    public static final int IMAGE_QUALITY = 100;

    /**
     * Threshold in kilobytes, compared with the PNG byte count divided by SIZE_1024.
     */
    public static final double IMAGE_MAX_SIZE = 200;

    public static final double SIZE_1024 = 1024;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile GlobalReachBitmapUtil instance = null;

    /**
     * 获取本类的单例模式对象
     *
     * @return GlobalReachBitmapUtil 返回单例对象
     */
    public static GlobalReachBitmapUtil getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (GlobalReachBitmapUtil.class) {
                if (instance == null) {
                    instance = new GlobalReachBitmapUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 创建当前Bitmap文件
     *
     * @param scene     场景名称
     * @param imageUrl  场景图片URL
     * @param imageType 图片类型
     * @return 本地文件
     */
    @Nullable
    public File createLocalBitMap(String scene, String imageUrl, String imageType) {
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        String imageName = "";
        // For "img/icons/b.png" the name becomes "b.png"; a URL without a slash leaves it empty,
        // so such files differ only by scene and type.
        if (imageUrl.contains("/")) {
            imageName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
        }
        // Scene "home", type "bg" and name "b.png" give "scene_home_bg_b.png".
        String fileName = String.format(Locale.ROOT, "%s_%s_%s_%s", "scene", scene, imageType,
                imageName);
        File localFile = new File(ContextUtils.getContext().getFilesDir() + "/" + fileName);
        if (localFile.exists()) {
            Logger.info(TAG, "image file already exist, name:" + localFile);
            return localFile;
        }
        // Counted down by the task once its attempts and the save are over, whether or not an
        // image was obtained.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        ThreadPoolUtils.execute(() -> {
            LogUtil.info(TAG, "start request image:" + imageUrl);
            int failCount = 0;
            Bitmap bitmap = null;
            while (failCount < MAX_FAIL_COUNT) {
                // getBitmap blocks this pool thread until Glide finishes or fails, so each attempt
                // runs to completion before the next.
                bitmap = getBitmap(ContextUtils.getContext(), imageUrl);
                if (bitmap != null) {
                    break;
                }
                failCount++;
                LogUtil.info(TAG, "getBitmap fail, failCount = %s", failCount);
            }

            if (bitmap != null) {
                // saveToFile returns 0 when the target appeared meanwhile or writing failed, so
                // the logged size can be zero.
                int imageSize = saveToFile(localFile, imageZip(bitmap));
                LogUtil.info(TAG, "zip imageBytes size = %s",
                        Formatter.formatFileSize(ContextUtils.getContext(), imageSize));
            }
            countDownLatch.countDown();
        }, TAG);
        try {
            // The boolean result is ignored, so on timeout the path is still returned and the file
            // may be written later or never; callers need to check that it exists.
            countDownLatch.await(IMAGE_LOAD_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ex) {
            LogUtil.error(TAG, "failed to get Image from url, time exceed");
            // Restores the interrupt flag that await cleared, so callers can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
        return localFile;
    }

    /**
     * Same naming and caching as createLocalBitMap, but runs on the calling thread with no timeout
     * or retry, keyed by package name.
     */
    public File createLocalBitMapByPkgName(String scene, String pkgName, String imageType) {
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        String fileName = String.format(Locale.ROOT, "%s_%s_%s_%s", "scene", scene, imageType,
                pkgName);
        File localFile = new File(ContextUtils.getContext().getFilesDir() + "/" + fileName);
        if (localFile.exists()) {
            Logger.info(TAG, "image file already exist, name:" + localFile);
            return localFile;
        }
        try {
            LogUtil.info(TAG, "start request image:" + pkgName);
            PackageManager packageManager = ContextUtils.getContext().getPackageManager();
            // An unknown package makes getApplicationInfo throw; the catch below then returns the
            // path of a file that was not created.
            Drawable drawable = packageManager.getApplicationIcon(
                    packageManager.getApplicationInfo(pkgName, 0));
            Bitmap bitmap = BitmapUtils.drawable2Bitmap(drawable);
            if (bitmap != null) {
                int imageSize = saveToFile(localFile, imageZip(bitmap));
                LogUtil.info(TAG, "zip imageBytes size = %s",
                        Formatter.formatFileSize(ContextUtils.getContext(), imageSize));
            }
        } catch (Exception ex) {
            LogUtil.error(TAG, "failed to get Image from url, time exceed");
        }
        return localFile;
    }

    /**
     * Returns the number of PNG bytes written, or 0 when the target exists or any step fails.
     */
    public final int saveToFile(File imageFile, Bitmap bitmap) {
        int size = 0;
        ByteArrayOutputStream bos = null;
        FileOutputStream fos = null;
        File tempFile = null;
        try {
            // An existing file is never overwritten and 0 is returned. The image is written to a
            // temporary file first and only renamed to the target once complete.
            if (imageFile.exists()) {
                Logger.error(TAG, "file already exists");
                return size;
            }
            // The temporary file is made in the target's directory so the rename stays on one file
            // system; createTempFile needs a prefix of at least three characters, which names
            // beginning with "scene_" meet.
            tempFile = File.createTempFile(imageFile.getName(), ".tmp", imageFile.getParentFile());
            bos = new ByteArrayOutputStream();
            fos = new FileOutputStream(tempFile);
            // PNG is lossless, so Android ignores the quality value here.
            bitmap.compress(Bitmap.CompressFormat.PNG, IMAGE_QUALITY, bos);
            byte[] bytes = bos.toByteArray();
            fos.write(bytes);
            fos.flush();
            // Closed before the rename so every byte is on disk first; the second close in finally
            // does nothing for an already closed FileOutputStream.
            fos.close();
            if (!tempFile.renameTo(imageFile)) {
                throw new IOException("rename failed");
            }
            size = bytes.length;
            Logger.info(TAG, "file write success, name:" + imageFile.getName());
        } catch (IOException ex) {
            Logger.error(TAG, "save to file failed");
            // The partly written temporary file is removed; the target file is never created.
            if (tempFile != null) {
                tempFile.delete();
            }
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ex) {
                    Logger.error(TAG, "close bos failed");
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    Logger.error(TAG, "close fos failed");
                }
            }
        }
        return size;
    }

    /**
     * Convert the online URI address to a local Bitmap object through glide
     *
     * @param context is context
     * @param uri     is online URI address
     * @return bitmap Bitmap object
     */
    @Nullable
    public final Bitmap getBitmap(Context context, String uri) {
        Bitmap bitmap;
        try {
            // submit() with no size loads at the source's full size, and get() waits with no
            // timeout; runtime exceptions are not caught here.
            Future<Bitmap> future = Glide.with(context).asBitmap().load(uri).submit();
            bitmap = future.get();
        } catch (InterruptedException | ExecutionException e) {
            LogUtil.error(TAG, "getBitmap error !! %s", e.getMessage());
            bitmap = null;
        }
        return bitmap;
    }

    public final Bitmap imageZip(Bitmap bitmap) {
        // Zoom the picture to reduce the file space
        Bitmap newBitmap;
        // Picture byte array output stream
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Compressed into PNG format, 1KB = 1024B
        bitmap.compress(Bitmap.CompressFormat.PNG, IMAGE_QUALITY, baos);
        // Image Byte Array
        byte[] imageBytes = baos.toByteArray();
        // Logs the size of the unscaled PNG.
        LogUtil.error(TAG, "imageBytes size = %s", Formatter.formatFileSize(ContextUtils.getContext(),
                imageBytes.length));
        // An 800 KB PNG gives scale 4 and a side factor of 1/2, so 1000x800 becomes 500x400; pixel
        // count falls by the scale, which brings the file roughly, not exactly, down to 200 KB.
        double imageSize = imageBytes.length / SIZE_1024;
        if (imageSize > IMAGE_MAX_SIZE) {
            double scale = imageSize / IMAGE_MAX_SIZE;
            newBitmap = zoomImage(bitmap, bitmap.getWidth() / Math.sqrt(scale),
                    bitmap.getHeight() / Math.sqrt(scale));
        } else {
            newBitmap = bitmap;
        }
        return newBitmap;
    }

    /**
     * Zoom the picture to reduce the file space
     *
     * @param bgimage   Source picture
     * @param newWidth  target width
     * @param newHeight target height
     * @return Compressed picture
     */
    public final Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        try {
            // Get the width and height of this image
            float width = bgimage.getWidth();
            float height = bgimage.getHeight();
            // Create a matrix for operating image
            Matrix matrix = new Matrix();
            // Zoom image ratio
            float scaleX = (float) (newWidth / width);
            float scaleY = (float) (newHeight / height);
            matrix.postScale(scaleX, scaleY);
            // Create a new image from the whole source image, scaled by the matrix with filtering
            return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
        } catch (Exception e) {
            LogUtil.error(TAG, "zoomImage -> unexpected error: " + e.getMessage());
            // On failure the source bitmap is returned unchanged, so callers always receive a
            // usable bitmap.
            return bgimage;
        }
    }
}
