/*
 * Static helpers that convert between Bitmap, Drawable and PNG bytes. Each returns null for a null
 * input, and drawables are rendered at their intrinsic size onto a new ARGB_8888 bitmap.
 */
package com.hihonor.assistant.floatball.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.hihonor.assistant.utils.ContextUtils;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap、Drawable与字节数组之间的转换
 */
public class BitmapUtils {
    /**
     * PNG is lossless, so Android ignores this quality value for it.
     */
    private static final int QUALITY = 100;

    private BitmapUtils() {
    }

    /**
     * Bitmap转PNG字节数组
     *
     * @param bitmap bitmap
     * @return 字节数组，bitmap为空时返回null
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, QUALITY, outputStream);
        return outputStream.toByteArray();
    }

    /**
     * Bitmap转Drawable
     *
     * @param bitmap bitmap
     * @return drawable，bitmap为空时返回null
     */
    public static Drawable bitmap2Drawable(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(ContextUtils.getContext().getResources(), bitmap);
    }

    /**
     * Drawable绘制为Bitmap
     *
     * @param drawable drawable
     * @return bitmap，drawable为空时返回null
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A bitmap drawable yields its backing bitmap itself, not a copy, so changing the result
        // also changes what the drawable shows.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, and createBitmap rejects sizes below 1,
        // so such drawables, a plain colour for instance, render to a 1x1 bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must cover the canvas; otherwise draw uses whatever bounds the drawable
        // already had.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 矢量图资源绘制为Bitmap
     *
     * @param context context
     * @param drawableId 资源id
     * @return bitmap，资源不可用时返回null
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        if (context == null) {
            return null;
        }
        Drawable drawable = context.getDrawable(drawableId);
        if (drawable == null) {
            return null;
        }
        // Unlike drawable2Bitmap, this always renders a fresh bitmap, even for bitmap resources,
        // with the same 1-pixel minimum.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
