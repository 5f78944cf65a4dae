/*
 * Turns a drawable resource into rounded-corner image bytes through a lazily created singleton.
 * getImageBytes loads the drawable as a Bitmap and passes it to imageZip, which scales it down
 * when its PNG encoding exceeds IMAGE_MAX_SIZE kilobytes. It then encodes the bitmap in the
 * caller's format and hands the bytes to roundImage. roundImage decodes them, masks them with a
 * rounded rectangle and re-encodes the result as PNG, so the output is PNG whatever format was
 * requested.
 */
package com.hihonor.assistant.retail.util;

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

import androidx.annotation.Nullable;

import com.hihonor.assistant.floatball.common.BitmapUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片转换
 *
 */
public class RetailBitmapUtil {

    public static final String TAG = "RetailBitmapUtil";
    public static final double SIZE_1024 = 1024.0;
    public static final double IMAGE_MAX_SIZE = 200;

    public static final int MAX_FAIL_COUNT = 3;

    public static final long IMAGE_LOAD_TIMEOUT = 3000L;

    // 图片质量
    public static final int IMAGE_QUALITY = 100;

    /**
     * volatile keeps the double-checked locking in getInstance from publishing a partly
     * constructed object to another thread.
     */
    public static volatile RetailBitmapUtil instance;

    public final Map<String, List<String>> urlMap = new HashMap<>();

    /**
     * 获取实例
     *
     * @return RetailBitmapUtil
     */
    public static RetailBitmapUtil getInstance() {
        if (instance == null) {
            synchronized (RetailBitmapUtil.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new RetailBitmapUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 本地图片字节
     *
     * @param compressFormat
     *            CompressFormat
     * @param drawable
     *            drawable
     * @param radius
     *            radius
     * @return byte[]
     */
    @Nullable
    public byte[] getImageBytes(Bitmap.CompressFormat compressFormat, int drawable, int radius) {
        Drawable drawable1 = ContextUtils.getContext().getDrawable(drawable);
        if (drawable1 == null) {
            LogUtil.info(TAG, "drawable Drawable is null");
            return null;
        }
        Bitmap bitmap = BitmapUtils.drawable2Bitmap(drawable1);
        byte[] bytes = null;
        if (bitmap != null) {
            // 压缩图片大小
            bitmap = imageZip(bitmap);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 has no effect on lossless PNG and gives the least lossy setting for
            // JPEG.
            bitmap.compress(compressFormat, IMAGE_QUALITY, baos);
            bytes = roundImage(baos.toByteArray(), radius);
        }
        return bytes;
    }

    public final Bitmap imageZip(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, IMAGE_QUALITY, baos);
        byte[] buffer = baos.toByteArray();
        // 图片大小（KB）
        double imageMaxKb = buffer.length / SIZE_1024;
        // 如果图片KB大于指定的KB，则压缩图片
        if (imageMaxKb > IMAGE_MAX_SIZE) {
            // 将原始图片宽高除以倍数的平方根，得到压缩后的图片尺寸，做等比缩放
            double multiple = imageMaxKb / IMAGE_MAX_SIZE;
            // Area grows with the square of side length, so dividing each side by the square root
            // of the size ratio aims the new encoding near the limit: a 1000x600 PNG of 800 KB
            // gives multiple 4, root 2 and a 500x300 target.
            double width = bitmap.getWidth() / Math.sqrt(multiple);
            double height = bitmap.getHeight() / Math.sqrt(multiple);
            bitmap = zoomImage(bitmap, width, height);
        }
        return bitmap;
    }

    public final Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // 创建操作图片用的Matrix对象
        Matrix matrix = new Matrix();
        // 计算缩放比例
        float scaleWidth = (float) (newWidth / width);
        // Separate x and y factors come from the requested size; for 1000 to 500 and 600 to 300
        // both are 0.5, and the aspect ratio holds because imageZip divides both sides by the same
        // root.
        float scaleHeight = (float) (newHeight / height);
        // 设置缩放比例
        matrix.postScale(scaleWidth, scaleHeight);
        // 建立新的bitmap，其内容是对原bitmap的缩放后的图
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }

    /**
     * 圆角
     *
     * @param bytes
     *            bytes
     * @param radius
     *            radius
     * @return byte[]
     */
    @Nullable
    public final byte[] roundImage(byte[] bytes, int radius) {
        byte[] result = null;
        // Null or empty input returns null without decoding.
        if (bytes != null && bytes.length > 0) {
            Bitmap sbmp0 = null;
            try {
                sbmp0 = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (ArrayIndexOutOfBoundsException e) {
                // 图片字节数组解析出错
                LogUtil.error(TAG, "BitmapFactory.decodeByteArray ArrayIndexOutOfBoundsException");
                return null;
            }
            Bitmap output = null;
            try {
                // ARGB_8888 is tried first at four bytes per pixel; on OutOfMemoryError the same
                // size is retried with RGB_565 at two bytes per pixel, and if that also fails null
                // is returned.
                output = Bitmap.createBitmap(sbmp0.getWidth(), sbmp0.getHeight(), Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                try {
                    output = Bitmap.createBitmap(sbmp0.getWidth(), sbmp0.getHeight(), Bitmap.Config.RGB_565);
                } catch (OutOfMemoryError oom) {
                    LogUtil.error(TAG, "createBitmap OutOfMemoryError");
                }
            }
            if (output == null) {
                return null;
            }
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            Rect rect = new Rect(0, 0, sbmp0.getWidth(), sbmp0.getHeight());
            RectF rectf = new RectF(rect);

            // px
            canvas.drawRoundRect(rectf, CommonLibTools.dp2px(radius), CommonLibTools.dp2px(radius), paint);

            // The rounded rectangle is drawn first as a mask; SRC_IN then keeps source pixels only
            // where that mask was painted, so the corners outside the arcs stay unpainted.
            // Swapping the two draws would lose the rounding.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(sbmp0, rect, rect, paint);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            output.compress(Bitmap.CompressFormat.PNG, IMAGE_QUALITY, baos);
            result = baos.toByteArray();
        }
        return result;
    }

}
