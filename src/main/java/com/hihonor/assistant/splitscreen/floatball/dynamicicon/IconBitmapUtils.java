/*
 * Rasterises a Drawable into a Bitmap and reports a null or sizeless drawable as Optional.empty()
 * instead of null.
 */
package com.hihonor.assistant.splitscreen.floatball.dynamicicon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Optional;

/**
 * 动态图标位图工具
 */
public final class IconBitmapUtils {
    private IconBitmapUtils() {
    }

    /**
     * 将drawable绘制为位图
     *
     * @param drawable 图标
     * @return 位图，drawable为空或无尺寸时为空
     */
    public static Optional<Bitmap> drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return Optional.empty();
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // A BitmapDrawable's own bitmap is returned, not a copy.
            return Optional.of(((BitmapDrawable) drawable).getBitmap());
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Drawables without an intrinsic size report -1 or 0 and yield empty.
        if (width <= 0 || height <= 0) {
            return Optional.empty();
        }
        // Always ARGB_8888, even for opaque drawables, so transparency is kept at twice the memory
        // of RGB_565.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This changes the caller's drawable, whose bounds stay at the intrinsic size afterwards.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return Optional.of(bitmap);
    }
}
