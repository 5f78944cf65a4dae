/*
 * Turns an image file into a 672×408 bitmap with rounded corners. centerCropFromUri first reads
 * only the image size and picks the centered rectangle that has the output's aspect ratio. It then
 * decodes just that region at a power-of-two subsample from calculateInSampleSize and scales it to
 * the exact size. getRoundedCornerBitmap then masks the corners onto a transparent bitmap. Each
 * intermediate bitmap is recycled once it is replaced, so a bitmap handed onward can no longer be
 * used by the caller.
 */
package com.hihonor.assistant.parking.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;

import androidx.annotation.Nullable;

import com.hihonor.assistant.utils.ContextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * bitmap transform tools
 */
public class BitmapUtil {
    public static final String TAG = "ParkingBitmapUtil";

    /**
     * bitmap safe recycle
     *
     * @param bitmap bitmap
     */
    public static void safeRecycle(@Nullable Bitmap bitmap) {
        // Accepts null and already-recycled bitmaps, so cleanup paths can call it without their
        // own checks.
        if (bitmap == null) {
            return;
        }
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }


    /**
     * bitmap center crop and rounded corner
     *
     * @param filePath input file path
     * @return bitmap
     */
    public static Bitmap cropAndRoundedCorner(File filePath) {
        Bitmap bitmap;
        try {
            // Fixed 672×408 output; an IOException while opening or reading the file makes this
            // method return null.
            bitmap = centerCropFromUri(filePath, 672, 408);
        } catch (IOException e) {
            LogUtil.warn(TAG, " crop failed!");
            return null;
        }
        // 22 dp is converted to pixels for the current display, for example 66 px at density 3.0.
        float radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 22f, ContextUtils.getContext().getResources().getDisplayMetrics());
        // A null crop result passes straight through, since getRoundedCornerBitmap returns null
        // for null input.
        return getRoundedCornerBitmap(bitmap, radius);
    }

    /**
     * Returns a rounded corner image.
     *
     * @param bitmap source bitmap
     * @param radius radius
     * @return bitmap
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float radius) {
        if (bitmap == null) {
            return null;
        }

        // A new ARGB_8888 bitmap is needed because the corners must end up transparent, and inputs
        // such as the RGB_565 crop have no alpha channel.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent, so everything outside the rounded rectangle
        // stays transparent.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // SRC_IN keeps source pixels only where the rounded mask has already been drawn, which
        // cuts off the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        // The input is recycled here, so callers must not use the bitmap they passed in.
        if (bitmap != output) {
            bitmap.recycle();
        }
        return output;
    }

    /**
     * Returns a center-cropped image read from a file.
     *
     * @param file input filePath
     * @param outW output width
     * @param outH output height
     * @return bitmap file
     * @throws IOException catch IOException
     */
    public static Bitmap centerCropFromUri(File file, int outW, int outH) throws IOException {
        // 1) 先读取原图宽高
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Bounds-only pass: no pixels are decoded and only outWidth and outHeight are filled,
        // which is why the file is opened a second time below.
        opts.inJustDecodeBounds = true;
        try (InputStream is = Files.newInputStream(file.toPath())) {
            BitmapFactory.decodeStream(is, null, opts);
        }

        int imgW = opts.outWidth;
        int imgH = opts.outHeight;

        // 2) 等比缩放: 保证中心裁剪最小包含 outW×outH
        float scale = Math.max((float) outW / imgW, (float) outH / imgH);
        // Example: 4000×3000 into 672×408 gives scale max(0.168, 0.136) = 0.168. The crop is then
        // round(4000) by round(2428.57) = 4000×2429, which keeps the full width and the output's
        // aspect ratio.
        int cropW = Math.round(outW / scale);   // 中心裁剪区域宽
        int cropH = Math.round(outH / scale);   // 中心裁剪区域高

        // 3) 中心裁剪矩形
        int left = (imgW - cropW) / 2;
        int top = (imgH - cropH) / 2;
        LogUtil.debug(TAG, "%d,%d,%d,%d", left, top, cropW, cropH);
        // Continuing the example: left 0, top (3000 - 2429) / 2 = 285, so the rectangle runs from
        // (0,285) to (4000,2714).
        Rect cropRect = new Rect(left, top, left + cropW, top + cropH);

        // 4) 只解码裁剪区域
        BitmapFactory.Options optsRegion = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha; getRoundedCornerBitmap
        // later draws into an ARGB bitmap.
        optsRegion.inPreferredConfig = Bitmap.Config.RGB_565;   // 省 50% 内存
        // For the 4000×2429 crop this yields 4, so the region decodes at about 1000×607 before the
        // exact scale.
        optsRegion.inSampleSize = calculateInSampleSize(cropW, cropH, outW, outH);

        Bitmap region;
        try (InputStream is = Files.newInputStream(file.toPath())) {
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(is, false);
            if (decoder == null) {
                return null;
            }
            region = decoder.decodeRegion(cropRect, optsRegion);
            decoder.recycle();
        }
        if (region == null) {
            return null;
        }

        // 5) 精确缩放到目标尺寸
        Bitmap result = Bitmap.createScaledBitmap(region, outW, outH, true);
        // createScaledBitmap may return the same object when the size already matches, so the
        // source is recycled only when it is a different bitmap.
        if (region != result) {
            region.recycle();
        }
        return result;
    }

    /**
     * inSampleSize alignment
     */
    public static int calculateInSampleSize(int srcW, int srcH, int dstW, int dstH) {
        // Returns a power of two, or 1 when no halving fits. Example, 4000×2429 to 672×408: 1→2
        // (4000 > 1344, 2429 > 816), then 2→4 (2000 > 1344, 1214 > 816), then stop at 4 (1000 ≤
        // 1344).
        int inSampleSize = 1;
        while (srcW / inSampleSize > dstW * 2 && srcH / inSampleSize > dstH * 2) {
            inSampleSize <<= 1;
        }
        return inSampleSize;
    }
}
