/*
 * Downloads a movie card image, shrinks it, optionally lays a mask over it, rounds its corners and
 * caches it as a PNG in the app cache directory. It also answers whether that cached PNG exists
 * and deletes the cached files. createLocalBitMap hands the work to a pool thread, which runs
 * getBitmap, imageZip (with zoomImage), changeToOneBitmap, then saveToFile, which calls roundImage
 * before writing. The calling thread waits on a latch for at most three seconds. The name pattern
 * movie_businessId_cardId_type.png ties createLocalBitMap, isImageLoadSuc and deleteCardCache to
 * the same files.
 */
package com.hihonor.assistant.movie.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.hihonor.assistant.movie.R;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.brain.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class MovieBitmapUtil {
    public static final String TAG = "MovieBitmapUtil";

    /**
     * Only used as DEFAULT_LENGTH - 1, giving a latch count of 1.
     */
    public static final int DEFAULT_LENGTH = 2;

    public static final int MAX_FAIL_COUNT = 3;

    /**
     * Milliseconds the caller of createLocalBitMap blocks on the latch.
     */
    public static final long IMAGE_LOAD_TIMEOUT = 3000L;

    /**
     * Threshold in kilobytes for the encoded PNG size, compared in imageZip after dividing bytes
     * by SIZE_1024.
     */
    public static final double IMAGE_MAX_SIZE = 200;

    public static final double SIZE_1024 = 1024;

    public static final int IMAGE_QUALITY = 100;

    /**
     * volatile is needed so the double-checked locking in getInstance never hands out a partly
     * built object.
     */
    public static volatile MovieBitmapUtil instance;

    public static MovieBitmapUtil getInstance() {
        if (null == instance) {
            synchronized (MovieBitmapUtil.class) {
                if (null == instance) {
                    instance = new MovieBitmapUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 下载电影图片并缓存到本地
     *
     * @param businessId 场景id
     * @param imageUrl   图片链接
     * @param cardId     卡片id
     * @return 本地图片文件
     */
    public File createLocalBitMap(String businessId, String imageUrl, String cardId,
        String type, final int radius) {
        // Must match the name built in isImageLoadSuc and the prefix matched in deleteCardCache.
        String fileName = "movie_" + businessId + "_" + cardId + "_" + type + ".png";
        final File file = new File(ContextUtils.getContext().getCacheDir() + "/" + fileName);
        // A cached file is reused as is, so a download for the same business, card and type
        // happens only once until the cache is deleted.
        if (file.exists()) {
            Logger.info(TAG, "image file already exist, name:" + fileName);
            return file;
        }
        // The worker counts the latch down once, whether or not the download succeeded.
        final CountDownLatch countDownLatch = new CountDownLatch(DEFAULT_LENGTH - 1);
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.info(TAG, "start request image");
                String url = convertUrl(imageUrl);
                Bitmap bitmap = null;

                // 根据圆角大小选择错误占位图
                boolean status = false;
                // Radius 18 selects the small error placeholder in getBitmap; any other radius
                // selects the background placeholder.
                if (radius == 18) {
                    status = true;
                }
                int failCount = 0;
                // Up to MAX_FAIL_COUNT attempts; getBitmap returns null when Glide throws.
                while (failCount < MAX_FAIL_COUNT) {
                    bitmap = getBitmap(ContextUtils.getContext(), url, status);
                    if (null != bitmap) {
                        break;
                    }
                    failCount++;
                    LogUtil.info(TAG, "getBitmap fail, failCount = %s", failCount);
                }
                if (null != bitmap) {
                    //缩小图片到一定比例再做图层处理
                    bitmap = imageZip(bitmap);
                    //根据不同状态获取不同状态的图片
                    bitmap = changeToOneBitmap(bitmap, type);
                    int imageSize = saveToFile(file, bitmap, radius);
                    LogUtil.info(TAG, "zip imageBytes size = %s",
                            Formatter.formatFileSize(ContextUtils.getContext(), imageSize));
                }
                // Counting down after a failed download lets the caller return before the timeout
                // instead of waiting the full three seconds.
                countDownLatch.countDown();
            }
        }, TAG);
        try {
            // The boolean result is ignored, so after a timeout the returned File may not exist
            // yet while the worker keeps running and writes it later; isImageLoadSuc checks the
            // same path.
            countDownLatch.await(IMAGE_LOAD_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "failed to get Image from url, time exceed");
        }
        return file;
    }

    /**
     * Only the "normal" type gets the mask; the original and the mask are drawn as two layers into
     * a new ARGB_8888 bitmap of the same size.
     */
    public static Bitmap changeToOneBitmap(Bitmap bitmap, String type) {
        //非普通状态不加蒙层，否则将原图与蒙层合成一张图片
        if (!"normal".equals(type)) {
            return bitmap;
        }
        Drawable[] drawables = new Drawable[2];
        drawables[0] = new BitmapDrawable(bitmap);
        Drawable mask = ContextCompat.getDrawable(ContextUtils.getContext(), R.drawable.mask_movie);
        drawables[1] = mask;
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        // Layer 1, the mask, is given the height of the movie_base_margin dimension instead of the
        // full bitmap height.
        layerDrawable.setLayerHeight(1,
                ContextUtils.getContext().getResources().getDimensionPixelSize(R.dimen.movie_base_margin));
        layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        layerDrawable.draw(canvas);
        return newBitmap;
    }

    /**
     * Replaces the query string with a request for a 400x400 thumbnail, e.g. "a.jpg?x=1" becomes
     * "a.jpg?imageMogr2/thumbnail/400x400!"; empty URLs and URLs without '?' are returned
     * unchanged.
     */
    public final String convertUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
            return url + "?imageMogr2/thumbnail/400x400!";
        }
        return url;
    }

    /**
     * Returns the byte count of the PNG before rounding, or 0 when nothing was encoded.
     * createNewFile returns false if the file already exists, so an existing file is never
     * overwritten.
     */
    public final int saveToFile(File file, Bitmap bitmap, int radius) {
        ByteArrayOutputStream bos = null;
        FileOutputStream fos = null;
        int imageSize = 0;
        try {
            if (file.createNewFile()) {
                bos = new ByteArrayOutputStream();
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, IMAGE_QUALITY, bos);
                // 转成byte[]输出
                byte[] imageBytes = bos.toByteArray();
                imageSize = imageBytes.length;
                byte[] roundBytes = roundImage(imageBytes, radius);
                if (roundBytes != null) {
                    fos.write(roundBytes);
                    fos.flush();
                } else {
                    // Removes the empty file just created so isImageLoadSuc reports false when
                    // rounding fails.
                    file.delete();
                }
                Logger.info(TAG, "file write success, name:" + file.getName());
            } else {
                Logger.error(TAG, "file already exists");
            }
        } catch (IOException e) {
            Logger.error(TAG, "save to file failed");
            // Deletes a partly written file so a broken image is not treated as cached.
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
        return imageSize;
    }

    /**
     * 卡片消失，清除本地缓存
     *
     * @param businessId 场景id
     */
    public void deleteCardCache(String businessId) {
        // An empty id would make the prefix "movie__" and match unrelated cards, so it returns
        // early.
        if (TextUtils.isEmpty(businessId)) {
            return;
        }
        LogUtil.info(TAG, "delete image cache, businessId = %s", businessId);
        String fileStartWith = "movie_" + businessId + "_";
        File root = new File(ContextUtils.getContext().getCacheDir() + "/");
        // list() returns null when the cache directory cannot be read.
        String[] files = root.list();
        if (files == null) {
            LogUtil.info(TAG, "no file");
        } else {
            for (String file : files) {
                // Matching uses contains, so with businessId "7" the name movie_7_c1_normal.png is
                // deleted but movie_70_c1_normal.png is not, because the prefix includes the
                // trailing underscore.
                if (file.contains(fileStartWith)) {
                    LogUtil.info(TAG, "file = %s, cache = %s", fileStartWith, file);
                    deletePng(file);
                }
            }
        }
    }

    /**
     * 删除图片
     */
    public final void deletePng(String name) {
        // Name is relative to the cache directory, as produced by root.list() in deleteCardCache.
        File file = new File(ContextUtils.getContext().getCacheDir() + "/" + name);
        if (file.exists()) {
            boolean result = file.delete();
            Logger.info(TAG, "delete result, name:" + file.getName() + ",result:" + result);
        } else {
            Logger.info(TAG, "file not exist, no need delete, name:" + file.getName());
        }
    }

    /**
     * 获取图片是否下载成功
     *
     * @param businessId 场景id
     * @param cardId     卡片id
     * @return 是否下载成功
     */
    public boolean isImageLoadSuc(String businessId, String cardId, String type) {
        // Only checks existence; a file still being written by saveToFile also counts as loaded.
        String fileName = "movie_" + businessId + "_" + cardId + "_" + type + ".png";
        File file = new File(ContextUtils.getContext().getCacheDir() + "/" + fileName);
        return file.exists();
    }

    @Nullable
    public final Bitmap getBitmap(Context context, String url, boolean status) {
        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .error(status ? R.drawable.icon_movie_round_error_img_placeholder_small :
                            R.drawable.icon_movie_round_error_img_placeholder_bg)
                    .submit()
                    .get();
        } catch (InterruptedException | ExecutionException e) {
            LogUtil.error(TAG, "getBitmap error !! %s", e.getMessage());
        }
        return bitmap;
    }

    /**
     * Re-encodes the bitmap as PNG to measure its size. Above 200 KB it scales both sides by
     * 1/sqrt(size/200), e.g. 800 KB gives times 4, so a 1000x600 bitmap becomes 500x300, about a
     * quarter of the pixels.
     */
    public final Bitmap imageZip(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, IMAGE_QUALITY, bos);
        byte[] imageBytes = bos.toByteArray();
        LogUtil.error(TAG, "imageBytes size = %s", Formatter.formatFileSize(ContextUtils.getContext(),
                imageBytes.length));
        double len = imageBytes.length / SIZE_1024;
        if (len > IMAGE_MAX_SIZE) {
            double times = len / IMAGE_MAX_SIZE;
            double sx = bitmap.getWidth() / Math.sqrt(times);
            double sy = bitmap.getHeight() / Math.sqrt(times);
            return zoomImage(bitmap, sx, sy);
        }
        return bitmap;
    }

    /**
     * newWidth and newHeight are target pixel sizes; they are turned into scale factors against
     * the source size and applied with filtering through createBitmap.
     */
    public final Bitmap zoomImage(Bitmap src, double newWidth, double newHeight) {
        // 记录src的宽高
        float width = src.getWidth();
        float height = src.getHeight();

        // 创建操作图片用的Matrix对象
        Matrix matrix = new Matrix();

        // 计算宽高缩放率
        float sx = (float) (newWidth / width);
        float sy = (float) (newHeight / height);

        // 缩放图片动作
        matrix.postScale(sx, sy);
        return Bitmap.createBitmap(src, 0, 0, (int) width, (int) height, matrix, true);
    }

    /**
     * 制作圆角图片
     *
     * @param bytes  原图
     * @param radius 圆角大小(dp)
     * @return 圆角图片
     */
    @Nullable
    public final byte[] roundImage(byte[] bytes, int radius) {
        // Null or empty input returns null, which saveToFile treats as failure.
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        Bitmap originImgBmp = null;
        Bitmap roundBitmap = null;
        try {
            originImgBmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            roundBitmap = Bitmap.createBitmap(originImgBmp.getWidth(), originImgBmp.getHeight(),
                    Bitmap.Config.ARGB_8888);
        } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
            LogUtil.error(TAG, "BitmapFactory.decodeByteArray ArrayIndexOutOfBoundsException");
        } catch (OutOfMemoryError outOfMemoryError) {
            try {
                if (originImgBmp != null) {
                    roundBitmap = Bitmap.createBitmap(originImgBmp.getWidth(), originImgBmp.getHeight(),
                            Bitmap.Config.RGB_565);
                }
            } catch (OutOfMemoryError memoryError) {
                LogUtil.error(TAG, "createBitmap OutOfMemoryError");
            }
        }

        // 在画布上绘制圆角图片
        if (roundBitmap != null) {
            Canvas canvas = new Canvas(roundBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            Rect rect = new Rect(0, 0, originImgBmp.getWidth(), originImgBmp.getHeight());
            RectF rectF = new RectF(rect);
            // The rounded rectangle drawn first, with the radius converted from dp to px, acts as
            // the shape that the image is cut to.
            canvas.drawRoundRect(rectF, CommonLibTools.dp2px(radius), CommonLibTools.dp2px(radius), paint);
            // SRC_IN keeps the image only where the rounded rectangle was drawn, so the corners
            // outside it stay empty.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(originImgBmp, rect, rect, paint);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            roundBitmap.compress(Bitmap.CompressFormat.PNG, IMAGE_QUALITY, bos);
            bytes = bos.toByteArray();
            return bytes;
        }
        return null;
    }
}
