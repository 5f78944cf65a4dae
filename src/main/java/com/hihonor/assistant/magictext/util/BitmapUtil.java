/*
 * Scales a bitmap by one factor on both axes and leaves the source untouched.
 */
package com.hihonor.assistant.magictext.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片处理工具类
 */
public class BitmapUtil {
    private BitmapUtil() {
    }

    /**
     * 按比例缩放图片
     *
     * @param bitmap 原图
     * @param scale 缩放比例
     * @return 缩放后的图片，原图为空或已回收时返回原图
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null || bitmap.isRecycled() || scale <= 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Filtering is on for smoother output; a scale of 0.5 turns a 400 by 300 bitmap into about
        // 200 by 150.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
