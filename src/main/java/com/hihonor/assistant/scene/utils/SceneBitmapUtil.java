/*
 * Produces PNG image files in the app's private files directory for scene cards and reuses any
 * file already saved under the same name. Each of the three sources (a URL loaded through Glide,
 * an installed app's icon, a drawable resource) builds a name of the form
 * scene_<sceneType>_<sceneId>_<suffix>, returns an existing file unchanged, and otherwise gets a
 * Bitmap, passes it through imageZip and then saveToFile. imageZip shrinks a bitmap whose lossless
 * PNG encoding exceeds about 200 KB. Separate helpers copy a light or dark capsule resource into
 * the same directory and check saved files or bitmaps.
 */
package com.hihonor.assistant.scene.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.brain.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class SceneBitmapUtil {
    public static final String TAG = "SceneBitmapUtil";

    /**
     * Kept as a double so that bytes.length / SIZE_1024 in imageZip divides in floating point
     * instead of truncating to whole kilobytes.
     */
    public static final double SIZE_1024 = 1024;

    /**
     * Limit in kilobytes, compared against the encoded PNG size in imageZip.
     */
    public static final double IMAGE_MAX_SIZE = 200.0;

    public static final int IMAGE_QUALITY = 100;

    /**
     * Absolute tolerance for isSimilarFloat; getBitmapRate uses it to decide whether a
     * width/height ratio counts as 1.
     */
    public static final float MIN_INTERVAL_NUMBER = 0.0003f;

    /**
     * Total number of Glide attempts in createLocalBitMap, not the number of retries after the
     * first attempt.
     */
    public static final int MAX_FAIL_COUNT = 3;

    /**
     * Milliseconds that createLocalBitMap waits for its worker before it returns.
     */
    public static final long IMAGE_LOAD_TIMEOUT = 3000;

    public static volatile SceneBitmapUtil instance;

    /**
     * Double-checked locking: the volatile field lets a thread that sees a non-null instance skip
     * the lock, and the second check inside the lock stops two threads from each creating an
     * instance.
     */
    public static SceneBitmapUtil getInstance() {
        if (instance == null) {
            synchronized (SceneBitmapUtil.class) {
                if (instance == null) {
                    instance = new SceneBitmapUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 创建本地文件
     *
     * @param sceneType scene type
     * @param imageUrl  img url
     * @param sceneId   scene id
     * @return File
     */
    @Nullable
    public File createLocalBitMap(String sceneType, String imageUrl, String sceneId) {
        // A null or empty URL returns null before any file is named or work is queued.
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        String fullImageName = "";
        // Takes the text after the last slash, e.g. "a/b/icon.png" with sceneType "t" and sceneId
        // "7" gives "scene_t_7_icon.png"; a URL without a slash leaves the suffix empty, so the
        // name ends in "_".
        if (imageUrl.contains("/")) {
            fullImageName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
        }

        String name = String.format(Locale.ROOT, "%s_%s_%s_%s", SceneConstants.BUSINESS_TYPE_SCENE, sceneType,
            sceneId, fullImageName);
        File file = new File(ContextUtils.getContext().getFilesDir() + "/" + name);
        // Cached by name only: a file already present is returned without checking its content.
        if (file.exists()) {
            Logger.info(TAG, "image file already exist, name:" + file);
            return file;
        }

        // Count of one, released by the worker after its save attempt, so the caller can block
        // until that point or until the timeout.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                String requestMessage = "start request image:" + imageUrl;
                LogUtil.info(TAG, requestMessage);
                Bitmap bitmap = null;
                int count = 0;
                // Up to three blocking Glide loads; the counter only advances on failure, so the
                // third null result ends the loop with bitmap still null.
                while (count < MAX_FAIL_COUNT) {
                    bitmap = getBitmap(ContextUtils.getContext(), imageUrl);
                    if (bitmap != null) {
                        break;
                    }
                    LogUtil.info(TAG, "getBitmap fail, failCount = %s", ++count);
                }
                // If every attempt failed, nothing is written and the file stays absent.
                if (bitmap != null) {
                    Bitmap imagebitmap = imageZip(bitmap);
                    int byteSize = saveToFile(file, imagebitmap);
                    LogUtil.info(TAG, "zip imageBytes size = %s",
                        Formatter.formatFileSize(ContextUtils.getContext(), byteSize));
                }
                // Counted down after saving, so a caller that wakes before the timeout sees a
                // completely written file; an unchecked exception earlier in run skips this, and
                // the caller then waits the full timeout.
                countDownLatch.countDown();
            }
        }, TAG);
        try {
            // The boolean result of await is ignored, so after a timeout the returned File may not
            // exist yet or may still be being written; isValidBitMap checks existence and a
            // non-zero length.
            countDownLatch.await(IMAGE_LOAD_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "failed to get Image from url, time exceed");
        }
        return file;
    }

    /**
     * 根据包名创建本地文件
     *
     * @param sceneType scene type
     * @param pkg       pkg
     * @param sceneId   scene id
     * @return file
     */
    public File createLocalBitMapByPkgName(String sceneType, String pkg, String sceneId) {
        // Unlike the URL variant, this runs synchronously on the calling thread.
        if (TextUtils.isEmpty(pkg)) {
            return null;
        }
        String name = String.format(Locale.ROOT, "%s_%s_%s_%s", SceneConstants.BUSINESS_TYPE_SCENE, sceneType,
            sceneId, pkg);
        File file = new File(ContextUtils.getContext().getFilesDir() + "/" + name);
        if (file.exists()) {
            Logger.info(TAG, "image file already exist, name:" + file);
            return file;
        }
        try {
            String requestMessage = "start request image:" + pkg;
            LogUtil.info(TAG, requestMessage);
            PackageManager pm = ContextUtils.getContext().getPackageManager();
            // Throws NameNotFoundException for an uninstalled package; the catch below swallows
            // it, and the method returns a File that does not exist.
            Drawable tmpDrawable = pm.getApplicationIcon(pm.getApplicationInfo(pkg, 0));
            // Any drawable type, including adaptive and vector icons, is drawn into a bitmap here.
            Bitmap tmpBitmap = DrawableUtil.drawableToBitmap(tmpDrawable);
            if (tmpBitmap != null) {
                Bitmap imagebitmap = imageZip(tmpBitmap);
                int byteSize = saveToFile(file, imagebitmap);
                LogUtil.info(TAG, "zip imageBytes size = %s",
                    Formatter.formatFileSize(ContextUtils.getContext(), byteSize));
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "failed to get Image from url, time exceed");
        }
        return file;
    }

    /**
     * 根据Resource创建本地文件
     *
     * @param sceneType  scene type
     * @param resourceId resource id
     * @param sceneId    scene id
     * @return file
     */
    public File createLocalBitMapByResource(String sceneType, int resourceId, String sceneId) {
        // The int resource id is formatted as its decimal digits, so one file per id is cached.
        String name = String.format(Locale.ROOT, "%s_%s_%s_%s", SceneConstants.BUSINESS_TYPE_SCENE, sceneType,
            sceneId, resourceId);
        File file = new File(ContextUtils.getContext().getFilesDir() + "/" + name);
        if (file.exists()) {
            Logger.info(TAG, "image file already exist, name:" + file);
            return file;
        }
        try {
            String requestMessage = "start request image:" + resourceId;
            LogUtil.info(TAG, requestMessage);
            Drawable drawable = ContextUtils.getContext().getDrawable(resourceId);
            // Returns null here, while a thrown exception (such as an unknown id) still returns
            // the unwritten File.
            if (drawable == null) {
                return null;
            }
            Bitmap tmpBitmap = DrawableUtil.drawableToBitmap(drawable);
            if (tmpBitmap == null) {
                return null;
            }
            Bitmap imagebitmap = imageZip(tmpBitmap);
            int byteSize = saveToFile(file, imagebitmap);
            LogUtil.info(TAG, "zip imageBytes size = %s",
                Formatter.formatFileSize(ContextUtils.getContext(), byteSize));
        } catch (Exception e) {
            LogUtil.error(TAG, "failed to get Image from url, time exceed");
        }
        return file;
    }

    /**
     * Returns the number of bytes written, or 0 if the file already exists or writing failed; it
     * never overwrites an existing file.
     */
    public final int saveToFile(File file, Bitmap source) {
        int byteSize = 0;
        FileOutputStream fos = null;
        ByteArrayOutputStream bos = null;
        try {
            // createNewFile returns false when the file exists, which also keeps two concurrent
            // savers from both writing it.
            if (!file.createNewFile()) {
                Logger.error(TAG, "file already exists");
                return byteSize;
            }
            bos = new ByteArrayOutputStream();
            fos = new FileOutputStream(file);
            // The whole PNG is encoded in memory first, so its length is known and only complete
            // bytes reach the file stream.
            source.compress(Bitmap.CompressFormat.PNG, IMAGE_QUALITY, bos);
            byte[] bitmapByte = bos.toByteArray();
            fos.write(bitmapByte);
            fos.flush();
            byteSize = bitmapByte.length;
            Logger.info(TAG, "file write success, name:" + file.getName());
        } catch (IOException e) {
            Logger.error(TAG, "save to file failed");
            // The partial file is removed, so it does not count as existing later.
            file.delete();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    Logger.error(TAG, "close bos failed");
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger.error(TAG, "close fos failed");
                }
            }
        }
        return byteSize;
    }

    /**
     * get bitmap
     *
     * @param context context
     * @param imageUrl imageUrl
     * @return Bitmap
     */
    @Nullable
    public final Bitmap getBitmap(Context context, String imageUrl) {
        Bitmap bitmap = null;
        try {
            // submit().get() blocks until Glide delivers the bitmap, so this has to run off the
            // main thread, as createLocalBitMap does.
            bitmap = Glide.with(context).asBitmap().load(imageUrl).submit().get();
        } catch (InterruptedException | ExecutionException e) {
            LogUtil.error(TAG, "getBitmap error !! %s", e.getMessage());
        }
        return bitmap;
    }

    /**
     * Returns the same bitmap when its PNG encoding is at most 200 KB; otherwise returns a scaled
     * copy.
     */
    public final Bitmap imageZip(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 图片质量 用于确定压缩程度，质量范围在0-100，100为不进行压缩
        bitmap.compress(Bitmap.CompressFormat.PNG, IMAGE_QUALITY, baos);
        byte[] bytes = baos.toByteArray();
        LogUtil.error(TAG, "imageBytes size = %s",
            Formatter.formatFileSize(ContextUtils.getContext(), bytes.length));
        // Example: an 800 KB encoding gives multiple 4 and proportion 2, so a 400x400 bitmap is
        // scaled to 200x200, a quarter of the pixels; PNG size depends on pixel content, so the
        // result is not guaranteed to be under 200 KB.
        double sizeKb = bytes.length / SIZE_1024;
        if (sizeKb > IMAGE_MAX_SIZE) {
            double multiple = sizeKb / IMAGE_MAX_SIZE;
            double calculateProportion = Math.sqrt(multiple);
            double zoomWidth = bitmap.getWidth() / calculateProportion;
            double zoomHeight = bitmap.getHeight() / calculateProportion;
            bitmap = zoomImage(bitmap, zoomWidth, zoomHeight);
        }
        return bitmap;
    }

    // 缩放图片
    public final Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        try {
            // 获取这个图片的宽和高
            float width = bgimage.getWidth();
            float height = bgimage.getHeight();
            // 创建操作图片用的matrix对象
            Matrix matrix = new Matrix();
            // 计算宽高缩放率
            float scaleWidth = (float) (newWidth / width);
            float scaleHeight = (float) (newHeight / height);
            // 缩放图片动作
            matrix.postScale(scaleWidth, scaleHeight);
            // The matrix scales the full source area and filter true smooths the result; the
            // output size is the scaled width and height, rounded by createBitmap.
            return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
        } catch (Exception e) {
            LogUtil.error(TAG, "zoomImage -> unexpected error: " + e.getMessage());
            return bgimage;
        }
    }

    /**
     * copy scene capsule file
     *
     * @return file
     */
    public File copySceneCapsuleFile() {
        // One file per theme: the dark-mode check at call time picks both the file name and the
        // raw resource to copy.
        boolean isNightMode = SceneUtil.isDarkMode(ContextUtils.getContext());
        String extraNameLight = "scene_capsule_light.webp";
        String extraNameNight = "scene_capsule_night.webp";
        String name = isNightMode ? extraNameNight : extraNameLight;
        String path = ContextUtils.getContext().getFilesDir() + "/" + name;
        File file = new File(path);
        // An existing copy is returned as-is, so it is only copied once per theme.
        if (file.exists()) {
            return file;
        }

        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = ContextUtils.getContext().getResources()
                .openRawResource(isNightMode ? R.raw.card_scene_capsule_night : R.raw.card_scene_capsule_light);
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at end of stream, which ends the loop; each chunk writes only the
            // count bytes actually read.
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "copySceneCapsuletoFileDir error");
            // Removes a partially copied file so the existence check above does not treat it as
            // complete; the File is still returned.
            file.delete();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger.error(TAG, "close fos failed");
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger.error(TAG, "close is failed");
                }
            }
        }
        return file;
    }

    /**
     * validate bitmap
     *
     * @param file file
     * @return boolean
     */
    public static boolean isValidBitMap(File file) {
        // A zero-length file counts as invalid, which covers a file that has been created but not
        // yet written.
        return file != null && file.exists() && file.length() > 0;
    }

    /**
     * check whether two floats are equal within tolerance
     *
     * @param x x
     * @param y y
     * @return boolean
     */
    public static boolean isSimilarFloat(float x, float y) {
        // Example: 1.0 and 1.0002 differ by 0.0002, which passes; 1.0 and 1.001 do not.
        return Math.abs(x - y) <= MIN_INTERVAL_NUMBER;
    }

    /**
     * validate bitmap rate
     *
     * @param bitmap bitmap
     * @return int
     */
    public static int getBitmapRate(Bitmap bitmap) {
        // Returns 1 only for a square bitmap within tolerance and -1 for every other case.
        if (bitmap == null || bitmap.isRecycled()) {
            LogUtil.warn(TAG, "bitmap null");
            return -1;
        }
        int imageWith = bitmap.getWidth();
        int imageHeigh = bitmap.getHeight();
        // Casting to float before dividing avoids integer division; a height of 0 gives Infinity
        // or NaN, which fails the similarity check, so the result is -1, e.g. 200x201 gives 0.995
        // and also -1.
        float rate = (float) imageWith / imageHeigh;
        LogUtil.info(TAG, "width：" + imageWith + "---height:" + imageHeigh);
        if (isSimilarFloat(1.0f, rate)) {
            return 1;
        }

        LogUtil.warn(TAG, "bitmap rate invalid " + rate);
        return -1;
    }
}
