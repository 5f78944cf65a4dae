/*
 * Converts between Base64 strings, Bitmaps and Drawables. It can also render a Drawable to a
 * Bitmap at its intrinsic size and crop a Bitmap to a centred circle. Failures are logged and give
 * null, except bitmapToString, which returns "" for a null or recycled bitmap.
 */
package com.hihonor.assistant.cardtemplateplugin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.hihonor.assistant.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * ClassName：DrawableUtil
 * Description: 图片帮助类
 */
public class DrawableUtil {
    /**
     * TAG
     */
    public static final String TAG = "DrawableUtil";

    /**
     * number 2
     */
    public static final int DOUBLE = 2;

    /**
     * bitmap byte buffer offset
     */
    public static final int BITMAP_BYTE_BUFFER_OFFSET = 4;

    /**
     * Pixels subtracted from half the shorter side to get the circle radius in getCircleBitmap.
     */
    public static final int RADIUS_OFFSET = 10;

    /**
     * description: StringToBitmap
     *
     * @param string String
     * @return Bitmap
     */
    @Nullable
    public static Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型

        if (string != null && string.length() > 0) {
            // Base64.DEFAULT matches the encoding used by bitmapToString, so the two round-trip.
            // Malformed Base64 throws IllegalArgumentException, handled below, and decodeByteArray
            // returns null for bytes that are not an image.
            try {
                byte[] bitmapArray = Base64.decode(string.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
                if (bitmapArray != null) {
                    return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                }
                return null;
            } catch (OutOfMemoryError ex) {
                // OutOfMemoryError is an Error, not an Exception, so it needs its own catch. It
                // requests a garbage collection and reports failure as null.
                LogUtil.error(TAG, "OutOfMemoryError in stringToBitmap: " + ex.getMessage());
                System.gc();
                return null;
            } catch (Exception ex) {
                LogUtil.error(TAG, "stringToBitmap error: " + ex.getMessage());
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * description: 将Bitmap 类型转换成字符串
     *
     * @param bitmap 图片类型数据
     * @return 返回字符串数据
     */
    public static String bitmapToString(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // Initial buffer capacity of four bytes per pixel, for example 100 × 50 × 4 = 20000
            // bytes. The stream still grows if the compressed data is larger.
            int byteBufferSize = bitmap.getWidth() * bitmap.getHeight() * BITMAP_BYTE_BUFFER_OFFSET;
            ByteArrayOutputStream baos = new ByteArrayOutputStream(byteBufferSize);
            // PNG is lossless, so Android ignores the quality value of 100 for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // DEFAULT flags add line breaks to the output, which the DEFAULT decode in
            // stringToBitmap accepts.
            return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        } else {
            return "";
        }
    }

    /**
     * Drawable 转换位bitmap
     *
     * @param drawable Drawable
     * @param radius   边角半径（当前未使用）
     * @return result
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int radius) {
        try {
            // A drawable without an intrinsic size reports -1, and createBitmap then throws. That
            // exception, like the one from a null drawable, is caught and gives null.
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // Non-opaque drawables get ARGB_8888 to keep transparency. Opaque ones use the smaller
            // RGB_565.
            Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Matrix matrix = new Matrix();
            float scaleWidth = 1f;
            float scaleHeight = 1f;
            // Scale factors of 1 make the copy below keep the drawn width and height.
            matrix.postScale(scaleWidth, scaleHeight);
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        } catch (Exception ex) {
            LogUtil.error(TAG, "drawableToBitmap -> unexpected error: " + ex.getMessage());
            return null;
        }
    }

    /**
     * 获取圆形Bitmap对象
     *
     * @param bitmap 原始图片
     * @return Bitmap
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        // A null or recycled input throws inside the try and gives null.
        try {
            // 创建一个新的画布，大小与原始Bitmap相同
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

            paint.setAntiAlias(true);

            canvas.drawARGB(1, 0, 0, 0); // 透明背景

            paint.setColor(0xFF424242);  // 深灰色
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The circle is centred on the bitmap, with radius min(width, height) / 2 - 10. For a
            // 120 x 120 bitmap that is center (60, 60) and radius 50.
            canvas.drawCircle(
                    width / DOUBLE,
                    height / DOUBLE,
                    Math.min(width, height) / DOUBLE - RADIUS_OFFSET,
                    paint);

            // SRC_IN keeps the source pixels only where the disc was drawn. Outside it they take
            // the background's alpha of 1/255, so the corners are almost invisible.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);

            return output;
        } catch (Exception e) {
            LogUtil.error(TAG, "getCircleBitmap -> unexpected error: " + e.getMessage());
            return null;
        }
    }

    /**
     * Wraps the given bitmap without scaling, copying or cropping it.
     */
    public static Drawable bitmap2Drawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }

}
