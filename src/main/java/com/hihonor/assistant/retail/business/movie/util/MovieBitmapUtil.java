/*
 * Produces rounded-corner PNG bytes for movie cards and caches them per session through a lazily
 * created singleton. loadImage and getImageBytes both use the bundled movie_card_default_icon
 * drawable, and the url they receive serves only as the cache key. Each shrinks the bitmap with
 * imageZip, which calls zoomImage when its PNG is over 200 KB, then encodes it, stores the
 * unrounded bytes through addCache and returns what roundImage makes of them. urlMap records the
 * url keys each session added, so deleteCache can drop them together, and isImageLoadSuc checks
 * imageCacheMap for one key.
 */
package com.hihonor.assistant.retail.business.movie.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.floatball.common.BitmapUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MovieBitmapUtil {
    /**
     * 单例
     */
    public static volatile MovieBitmapUtil instance;

    /**
     * 图片缓存
     */
    public final Map<String, byte[]> imageCacheMap = new HashMap<>();

    /**
     * 页面图片的网络key
     */
    public final Map<String, List<String>> urlMap = new HashMap<>();

    /**
     * 图片压缩阈值（KB）
     */
    public static final double IMAGE_MAX_SIZE = 200;

    /**
     * 字节转KB的除数
     */
    public static final double SIZE_1024 = 1024;

    /**
     * 质量
     */
    public static final int IMAGE_QUALITY = 100;

    /**
     * 加载超时时间
     */
    public static final long IMAGE_LOAD_TIMEOUT = 3000L;

    /**
     * 重试最大次数
     */
    public static final int MAX_FAIL_COUNT = 3;


    /**
     * 日志标签
     */
    public static final String TAG = "MovieBitmapUtil";

    /**
     * 获取实例对象
     *
     * @return 单实例
     */
    public static MovieBitmapUtil getInstance() {
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to threads that skip the lock, and the second null check stops two threads that
        // both saw null from each building an instance.
        if (instance == null) {
            synchronized (MovieBitmapUtil.class) {
                if (instance == null) {
                    instance = new MovieBitmapUtil();
                }
            }
        }
        return instance;
    }


    /**
     * 获取图片
     *
     * @param url       url
     * @param imageType type
     * @return 图片列表
     */
    @Nullable
    public List<ImageEntity> loadImage(String sessionId, int imageType, String url, int pic_radius) {
        // An empty or null url returns an empty list, while a missing drawable returns null, so
        // callers must handle both. The cache receives the bytes before rounding, so imageCacheMap
        // holds square-cornered PNGs while the returned entity holds the rounded one. If
        // roundImage fails, the entity carries null bytes.
        List<ImageEntity> imageList = new ArrayList<>();
        if (!TextUtils.isEmpty(url)) {
            Drawable movieDrawable = ContextUtils.getContext().getDrawable(R.drawable.movie_card_default_icon);
            if (movieDrawable == null) {
                LogUtil.info(TAG, "movieBill Drawable is null");
                return null;
            }
            Bitmap bitmap = BitmapUtils.drawable2Bitmap(movieDrawable);
            if (bitmap != null) {
                bitmap = imageZip(bitmap);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, IMAGE_QUALITY, baos);
                byte[] bytes = baos.toByteArray();
                addCache(sessionId, url, bytes);
                bytes = roundImage(bytes, pic_radius);
                imageList.add(new ImageEntity(imageType, bytes));
            }
        }
        return imageList;
    }

    /**
     * 获取图片
     *
     * @param url       url
     * @return byte
     */
    @Nullable
    public byte[] getImageBytes(String sessionId, String url, int pic_radius) {
        // Runs the same steps as loadImage but returns the bytes alone. The result is null for an
        // empty url, a missing drawable, a failed bitmap conversion or a failed rounding.
        byte[] bytes = null;
        if (!TextUtils.isEmpty(url)) {
            Drawable movieDrawable = ContextUtils.getContext().getDrawable(R.drawable.movie_card_default_icon);
            if (movieDrawable == null) {
                LogUtil.info(TAG, "movieBill Drawable is null");
                return null;
            }
            Bitmap bitmap = BitmapUtils.drawable2Bitmap(movieDrawable);
            if (bitmap != null) {
                bitmap = imageZip(bitmap);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, IMAGE_QUALITY, baos);
                bytes = baos.toByteArray();
                addCache(sessionId, url, bytes);
                bytes = roundImage(bytes, pic_radius);
            }
        }
        return bytes;
    }


    /**
     * 压缩url
     *
     * @param url url
     * @return url
     */
    public final String convertUrl(String url) {
        // Drops everything from the first question mark onward and appends a thumbnail query, so
        // img.png?v=1 becomes img.png?imageMogr2/thumbnail/!20p. Urls without a question mark come
        // back unchanged, as do null or empty ones.
        if ((!TextUtils.isEmpty(url)) && url.contains("?")) {
            url = url.substring(0, url.indexOf("?"))
                    + "?imageMogr2/thumbnail/!20p";
        }
        return url;
    }

    /**
     * 删除缓存
     *
     * @param sessionId sessionId
     */
    public void deleteCache(String sessionId) {
        if (!TextUtils.isEmpty(sessionId)) {
            // Each url this session registered is removed from imageCacheMap, even if another
            // session added the same url, because urlMap lists urls per session while
            // imageCacheMap is keyed by url alone.
            if (urlMap.containsKey(sessionId)) {
                List<String> urlList = urlMap.get(sessionId);
                if (urlList != null && urlList.size() > 0) {
                    urlList.forEach(imageCacheMap::remove);
                }
                urlMap.remove(sessionId);
            }
        }
    }

    /**
     * 判定图片是否加载成功
     *
     * @param urlKey url
     * @return true 成功
     */
    public boolean isImageLoadSuc(String urlKey) {
        // A key stored with null bytes counts as not loaded.
        return (!TextUtils.isEmpty(urlKey)) && imageCacheMap.containsKey(urlKey)
                && imageCacheMap.get(urlKey) != null;
    }

    /**
     * 添加缓存
     *
     * @param sessionId sessionId
     * @param url       linkKey
     * @param bytesList 图片字节
     */
    public final void addCache(String sessionId, String url, byte[] bytesList) {
        // Urls are appended without a duplicate check, so two calls with one url list it twice for
        // the session, and the latest call's bytes replace the earlier ones. A null sessionId
        // becomes its own key in the HashMap.
        if (urlMap.containsKey(sessionId) && urlMap.get(sessionId) != null) {
            Objects.requireNonNull(urlMap.get(sessionId)).add(url);
        } else {
            List<String> list = new ArrayList<String>();
            list.add(url);
            urlMap.put(sessionId, list);
        }
        imageCacheMap.put(url, bytesList);
    }

    /**
     * 图片压缩
     *
     * @param bitmap 图片
     * @return bitmap
     */
    public final Bitmap imageZip(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, IMAGE_QUALITY, baos);
        byte[] b = baos.toByteArray();
        // Size is the PNG encoding in KB. Dividing each side by the square root of size/200
        // divides the pixel count by size/200: an 800 KB image gives a ratio of 4, so 1000x600
        // becomes 500x300. The scaled bitmap is returned without a second size check.
        double size = b.length / SIZE_1024;
        if (size > IMAGE_MAX_SIZE) {
            size = size / IMAGE_MAX_SIZE;
            double width = bitmap.getWidth();
            double height = bitmap.getHeight();
            width = width / Math.sqrt(size);
            height = height / Math.sqrt(size);
            bitmap = zoomImage(bitmap, width, height);
        } else {
            return bitmap;
        }
        return bitmap;
    }

    public final Bitmap zoomImage(Bitmap src, double newWidth, double newHeight) {
        // 记录src的宽高
        float width = src.getWidth();
        float height = src.getHeight();
        // 创建一个matrix容器
        Matrix matrix = new Matrix();
        // 缩放图
        double scaleWidth = newWidth / width;
        // Each scale factor is target size over source size, for example 500/1000 = 0.5, applied
        // through a Matrix with filtering on. createBitmap reads the whole source area, so the
        // output has the scaled width and height.
        double scaleHeight = newHeight / height;
        matrix.postScale((float) (scaleWidth), (float) (scaleHeight));
        return Bitmap.createBitmap(src, 0, 0, (int) width, (int) height, matrix, true);
    }

    /**
     * 圆角
     *
     * @param byteArray 图片
     * @param dpNum     圆角dp
     * @return byteArray
     */
    @Nullable
    public final byte[] roundImage(byte[] byteArray, int dpNum) {
        Bitmap destBitmap = null;
        // Returns null for null or empty input, for a decode that throws
        // ArrayIndexOutOfBoundsException, and when allocation fails in both ARGB_8888 and RGB_565.
        if (byteArray != null && byteArray.length > 0) {
            int width;
            int height;
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            } catch (ArrayIndexOutOfBoundsException e) {
                LogUtil.error(TAG, "BitmapFactory.decodeByteArray ArrayIndexOutOfBoundsException");
                return null;
            }
            try {
                // On OutOfMemoryError the allocation is retried with RGB_565, which uses two bytes
                // per pixel instead of four.
                destBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                try {
                    destBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                } catch (OutOfMemoryError err) {
                    LogUtil.error(TAG, "createBitmap OutOfMemoryError");
                    return null;
                }
            }
            if (destBitmap != null) {
                Canvas canvas = new Canvas(destBitmap);
                final Paint paint = new Paint();
                paint.setAntiAlias(true);
                final Rect rect = new Rect(0, 0, width, height);
                final RectF rectF = new RectF(rect);
                // The rounded rectangle, with radius dpNum converted to pixels, is drawn first as
                // a mask. SRC_IN then paints the source bitmap only where that mask was drawn and
                // leaves the corner pixels of the new bitmap untouched.
                canvas.drawRoundRect(rectF, CommonLibTools.dp2px(dpNum), CommonLibTools.dp2px(dpNum),
                        paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, rect, rect, paint);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                destBitmap.compress(Bitmap.CompressFormat.PNG, IMAGE_QUALITY, baos);
                return baos.toByteArray();
            }
        }
        return null;
    }
}
