/*
 * Converts images between Bitmap, Drawable and Base64 text, and makes rounded copies.
 * bitmapToString and stringToBitmap form a round trip over PNG bytes. The image methods answer
 * null input with "", null or the input itself instead of throwing.
 */
package com.hihonor.assistant.scene.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.assistant.utils.LogUtil;

import java.io.ByteArrayOutputStream;

/**
 * 图片转换工具
 */
public final class DrawableUtil {
    private static final String TAG = "DrawableUtil";

    /**
     * Tolerance for isSimilarFloat; a difference of 0.01 or more counts as unequal.
     */
    private static final float FLOAT_DEVIATION = 0.01f;

    private static final int QUALITY = 100;

    private DrawableUtil() {
    }

    /**
     * 图片转Base64字符串
     *
     * @param bitmap 图片
     * @return 字符串，无图片时为""
     */
    public static String bitmapToString(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return "";
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless, so QUALITY does not change the bytes; the whole image is compressed
        // into memory.
        bitmap.compress(Bitmap.CompressFormat.PNG, QUALITY, outputStream);
        // Base64.DEFAULT inserts line breaks, and stringToBitmap decodes with the same flag, so it
        // accepts them.
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Base64字符串转图片
     *
     * @param value 字符串
     * @return 图片，解析失败时为null
     */
    public static Bitmap stringToBitmap(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            // Malformed Base64 throws IllegalArgumentException, which is caught below. Bytes that
            // decode but are not an image make decodeByteArray return null, and that null is
            // passed through.
            byte[] bytes = Base64.decode(value, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "stringToBitmap error");
            return null;
        }
    }

    /**
     * Drawable转Bitmap
     *
     * @param drawable Drawable
     * @return Bitmap，无尺寸时为null
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is returned rather than a copy, so changing it changes
        // what the drawable shows.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Drawables with no intrinsic size, such as plain colour fills reporting -1, cannot be
        // rasterised here.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
            drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // This changes the bounds of the caller's drawable, and they stay at the intrinsic size
        // afterwards.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 圆角图片
     *
     * @param bitmap  原图
     * @param radiusX x方向圆角
     * @param radiusY y方向圆角
     * @return 圆角图片
     */
    public static Bitmap getRadiusBitmap(Bitmap bitmap, float radiusX, float radiusY) {
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        // The output is ARGB_8888 so the cut corners stay transparent even when the source has no
        // alpha.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radiusX, radiusY, paint);
        return output;
    }

    /**
     * 两个浮点数是否近似相等
     *
     * @param expected 期望值
     * @param actual   实际值
     * @return 差值在误差内时为true
     */
    public static boolean isSimilarFloat(float expected, float actual) {
        // For example, 0.50 and 0.505 differ by 0.005 and match, while 0.50 and 0.52 differ by
        // 0.02 and do not.
        return Math.abs(expected - actual) < FLOAT_DEVIATION;
    }
}
