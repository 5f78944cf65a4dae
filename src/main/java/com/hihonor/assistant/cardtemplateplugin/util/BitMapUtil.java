/*
 * Builds and transforms Android bitmaps: solid circles and rounded rectangles from "rgba(r,g,b,a)"
 * strings, rounded or circular crops of downloaded or asset images, center crops to a width range,
 * linear gradients, and gradient color lookups from context resources. The image source is chosen
 * by prefix: a url starting with "http" is fetched through CardTemplateBitmapCacheManager, and
 * anything else is opened as an asset path by getBitmapFromAssets. The url-to-file methods first
 * ask FileCacheManager for a file named from the url and return it when it exists and is
 * non-empty. Otherwise they load and transform the bitmap, then write it with addCache. Most
 * drawing methods paint into a new ARGB_8888 bitmap through a Canvas and return null on an
 * exception, while the crop path falls back to its source.
 */
package com.hihonor.assistant.cardtemplateplugin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.brain.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap处理类
 */
public class BitMapUtil {
    /**
     * Log tag shared by the LogUtil and Logger calls in this class.
     */
    public static final String TAG = "BitMapUtil";

    /**
     * Coordinate origin used for the gradient start point and the rectangle corners in
     * generateGradientBitmap.
     */
    public static final int ZERO = 0;

    /**
     * Absolute tolerance for isSimilarFloat; it is not scaled by the size of the operands.
     */
    public static final float MIN_INTERVAL_NUMBER = 0.0003f;

    /**
     * Divisor that turns a bitmap side into a corner radius in getRoundedCornerBitmap(Bitmap,
     * boolean); a 110px side gives a 10px radius.
     */
    public static final float ROUND_PER = 11f;

    /**
     * 生成纯色圆形bitmap
     *
     * @param diameter 圆形的直径，同时也是Bitmap的宽高
     * @param rgbaColor rgba字符串，例如：rgba(128,128,128,0.95)
     * @return Bitmap对象
     */
    public static Bitmap createCircleBitmap(int diameter, String rgbaColor) {
        // Any exception here is logged and gives a null result, including a diameter of zero or
        // less rejected by Bitmap.createBitmap or a NumberFormatException from parsing rgbaColor.
        try {
            // 重要！我们先创建一个与圆的尺寸相同的、空的 Bitmap 位图
            Bitmap bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);

            // 创建 Canvas，并将其绘制目标设置为这个 bitmap
            Canvas canvas = new Canvas(bitmap);

            // 创建画笔 ，并设定画笔的颜色和抗锯齿 ，FILL 表示填充模式
            Paint paint = new Paint();
            // An empty string or a string not starting with "rgba" gives Color.TRANSPARENT, so the
            // circle is drawn invisibly instead of failing.
            paint.setColor(setColorAndAlphaWithArgb(rgbaColor));
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);

            //调用了Canvas 的 drawCircle方法，在 bitmap 画一个圆
            canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2, paint);
            // The center and radius above come from integer division, so an odd diameter such as 7
            // draws a radius-3 circle centered at (3,3) and leaves the last row and column
            // transparent.
            return bitmap;
        } catch (Exception e) {
            LogUtil.error(TAG, "createCircleBitmap -> unexpected error: " + e.getMessage());
            return null;
        }
    }

    /**
     * Parses "rgba(r,g,b,a)" into a packed color int: r, g and b are integers, and a is a 0..1
     * fraction scaled by 255 and truncated. Example: "rgba(128,128,128,0.95)" becomes
     * "128,128,128,0.95", alpha 0.95*255 = 242.25 truncates to 242, and the result is
     * Color.argb(242,128,128,128).
     */
    @ColorInt
    public static int setColorAndAlphaWithArgb(String rgbaColor) {
        if (TextUtils.isEmpty(rgbaColor)) {
            LogUtil.warn(TAG, "rgbaString is empty");
            return Color.TRANSPARENT;
        }
        // The prefix check is case-sensitive, so "RGBA(...)" and "rgb(...)" both give TRANSPARENT.
        if (!rgbaColor.startsWith("rgba")) {
            return Color.TRANSPARENT;
        }
        // Both replacements remove every occurrence; whitespace around each part is stripped later
        // by trim().
        rgbaColor = rgbaColor.replace("rgba(", "");
        rgbaColor = rgbaColor.replace(")", "");
        String[] rgba = rgbaColor.split(",");
        // With fewer than four comma-separated parts the result is TRANSPARENT; parts after the
        // fourth are ignored.
        if (rgba == null || rgba.length < 4) {
            LogUtil.warn(TAG, "rgbaString is not argb");
            return Color.TRANSPARENT;
        }
        String red = rgba[0];
        String green = rgba[1];
        String blue = rgba[2];
        String alpha = rgba[3];
        // A non-numeric part throws NumberFormatException, which this method does not catch;
        // callers that wrap the call in try/catch turn it into a null bitmap.
        int red1 = Integer.parseInt(red.trim());
        int green1 = Integer.parseInt(green.trim());
        int blue1 = Integer.parseInt(blue.trim());
        float alpha1 = Float.parseFloat(alpha.trim());
        int alpha2 = (int) (alpha1 * 255);
        return Color.argb(alpha2, red1, green1, blue1);
    }

    /**
     * 根据颜色和圆角大小创建 Bitmap。
     *
     * @param width 原始 Bitmap 的宽度。
     * @param height 原始 Bitmap 的高度。
     * @param rgbaColor 圆角的颜色。
     * @param radius 需要圆角的弧度值。
     * @return 创建的圆角 Bitmap。
     */
    public static Bitmap getRadiusCornerRG(int width, int height, String rgbaColor, int radius) {
        // Fills the whole width x height bitmap with one color and rounds its corners by radius on
        // both axes; the pixels cut away at the corners stay transparent. Invalid sizes or an
        // unparsable color are caught below and give null.
        try {
            // 获取颜色
            int color = setColorAndAlphaWithArgb(rgbaColor);
            // 创建一个 Bitmap
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            // 创建一个 Canvas 对象
            Canvas canvas = new Canvas(bitmap);

            // 创建一个 Paint 对象
            Paint paint = new Paint();

            // 绘制圆角矩形
            paint.setColor(color);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            RectF rect = new RectF(0, 0, width, height);
            canvas.drawRoundRect(rect, radius, radius, paint);

            return bitmap;
        } catch (Exception e) {
            LogUtil.error(TAG, "getRadiusCornerRG -> unexpected error: " + e.getMessage());
            return null;
        }
    }


    /**
     * 根据网络图片链接生成bitmap对象
     *
     * @param url 图片网络链接
     * @return Bitmap对象
     */
    public static Bitmap urlToBitmap(String url) {
        // Any url starting with "http", including "https", goes through the shared bitmap cache
        // manager. Anything else, including null or empty, is treated as an asset path, and
        // getBitmapFromAssets returns null for empty input.
        if (!StringUtils.isEmpty(url) && url.startsWith("http")) {
            return CardTemplateBitmapCacheManager.getInstance().getBitmap(url);
        } else {
            return getBitmapFromAssets(url);
        }
    }

    /**
     * 根据网络图片链接生成缓存文件
     *
     * @param url 图片网络链接
     * @return 缓存文件
     */
    public static File urlToFile(String url) {
        // The cache name is built only from url. urlToFile, both urlToCircleFile(url, int/boolean)
        // overloads and urlToCircleIconFile therefore look up the same name for the same url and
        // return whichever file was written first, whatever its shape.
        String fileName = FileCacheManager.splitFileNameWithUrl(url);
        File fileCache = FileCacheManager.getCache(ContextUtils.getContext(), fileName);
        // A zero-length file is treated as a miss and is generated again.
        if (fileCache != null && fileCache.exists() && fileCache.length() > 0) {
            return fileCache;
        } else if (!StringUtils.isEmpty(url) && url.startsWith("http")) {
            Bitmap bitmap = CardTemplateBitmapCacheManager.getInstance().getBitmap(url);
            // A null bitmap from the cache manager is passed to addCache unchanged, so the result
            // in that case depends on addCache.
            return FileCacheManager.addCache(ContextUtils.getContext(), fileName, bitmap);
        } else {
            return FileCacheManager.addCache(ContextUtils.getContext(), fileName,
                getBitmapFromAssets(url));
        }
    }

    /**
     * 根据网络图片链接生成圆角缓存文件
     *
     * @param url 图片网络链接
     * @param cornerInDp 圆角大小(dp)
     * @return 缓存文件
     */
    @Nullable
    public static File urlToCircleFile(String url, int cornerInDp) {
        // Uses the same cache lookup as urlToFile. Only the http branch rounds the corners; the
        // asset branch stores the asset image unchanged under the same name.
        String fileName = FileCacheManager.splitFileNameWithUrl(url);
        File fileCache = FileCacheManager.getCache(ContextUtils.getContext(), fileName);
        if (fileCache != null && fileCache.exists() && fileCache.length() > 0) {
            return fileCache;
        } else if (!StringUtils.isEmpty(url) && url.startsWith("http")) {
            Bitmap bitmap = CardTemplateBitmapCacheManager.getInstance().getBitmap(url);
            // A failed download returns null without writing a file, so a later call tries again.
            if (bitmap == null) {
                return null;
            }
            // cornerInDp is converted to pixels before rounding, so the radius follows screen
            // density.
            Bitmap cornerBitmap = getRoundedCornerBitmap(bitmap,
                CommonLibTools.dp2px(cornerInDp));
            return FileCacheManager.addCache(ContextUtils.getContext(), fileName, cornerBitmap);
        } else {
            return FileCacheManager.addCache(ContextUtils.getContext(), fileName,
                getBitmapFromAssets(url));
        }
    }

    /**
     * 根据网络图片链接生成圆角缓存文件
     *
     * @param url 图片网络链接
     * @param isCircle 为true时圆角按宽、高分别计算，否则按较短边计算
     * @return 缓存文件
     */
    @Nullable
    public static File urlToCircleFile(String url, boolean isCircle) {
        // Works like the int overload, but the radius comes from the image size: with isCircle
        // each axis uses its own side divided by ROUND_PER, and otherwise both axes use the
        // shorter side.
        String fileName = FileCacheManager.splitFileNameWithUrl(url);
        File fileCache = FileCacheManager.getCache(ContextUtils.getContext(), fileName);
        if (fileCache != null && fileCache.exists() && fileCache.length() > 0) {
            return fileCache;
        } else if (!StringUtils.isEmpty(url) && url.startsWith("http")) {
            Bitmap bitmap = CardTemplateBitmapCacheManager.getInstance().getBitmap(url);
            if (bitmap == null) {
                return null;
            }
            Bitmap cornerBitmap = getRoundedCornerBitmap(bitmap, isCircle);
            return FileCacheManager.addCache(ContextUtils.getContext(), fileName, cornerBitmap);
        } else {
            return FileCacheManager.addCache(ContextUtils.getContext(), fileName,
                getBitmapFromAssets(url));
        }
    }

    /**
     * 获取居中裁剪并带圆角的图片缓存文件
     *
     * @param url 图片网络链接
     * @param dstWidth 固定高度
     * @param dstHeight 按固定高度缩放后允许的最大宽度
     * @param realWidth 按固定高度缩放后允许的最小宽度
     * @param cornerRadius 圆角半径(按固定高度计算)
     * @return 缓存文件
     */
    @Nullable
    public static File urlToCircleFile(String url, int dstWidth, int dstHeight, int realWidth,
        int cornerRadius) {
        // The name adds a prefix and dstWidth to the url-derived name, so each dstWidth gets its
        // own file. dstHeight, realWidth and cornerRadius are not part of the key.
        String file = "CenterCrop_fixed_height_" + dstWidth + "_"
            + FileCacheManager.splitFileNameWithUrl(url);
        File fileCache = FileCacheManager.getCache(ContextUtils.getContext(), file);
        if (fileCache.exists() && fileCache.length() > 0) {
            return fileCache;
        }
        Bitmap bitmap;
        // Unlike the other url-to-file methods, asset images here also go through the crop and the
        // rounding.
        if (!StringUtils.isEmpty(url) && url.startsWith("http")) {
            bitmap = CardTemplateBitmapCacheManager.getInstance().getBitmap(url);
        } else {
            bitmap = getBitmapFromAssets(url);
        }
        if (bitmap == null) {
            return null;
        }
        // The result keeps source resolution; getCenterCropBitmap derives the crop and the radius.
        bitmap = getCenterCropBitmap(bitmap, dstWidth, dstHeight, realWidth, cornerRadius);
        return FileCacheManager.addCache(ContextUtils.getContext(), file, bitmap);
    }

    /**
     * 按固定高度计算图片宽度，超出宽度范围时居中裁剪，最后输出为带圆角的Bitmap对象
     *
     * @param src          原始Bitmap对象
     * @param dstWidth 固定高度
     * @param dstHeight 按固定高度缩放后允许的最大宽度
     * @param realWidth 按固定高度缩放后允许的最小宽度
     * @param roundPx 圆角半径(按固定高度计算)，小于等于0时不做圆角处理
     * @return 处理后的Bitmap对象；参数无效时返回原图
     */
    public static Bitmap getCenterCropBitmap(Bitmap src, int dstWidth, int dstHeight, int realWidth,
        int roundPx) {
        // In this method dstWidth acts as the target height, dstHeight as the largest allowed
        // width and realWidth as the smallest, all measured after the source is scaled to that
        // height. The image is only cropped to an aspect ratio inside that range and is never
        // resized, so the output keeps source pixels.
        if (dstWidth <= 0 || dstHeight <= 0) {
            return src;
        }
        if (src == null) {
            return src;
        }
        // When the allowed maximum width is below the minimum, the image is returned untouched.
        if (dstHeight < realWidth) {
            return src;
        }

        // 获取图片的宽和高
        int width = src.getWidth();
        int height = src.getHeight();
        // 图片为空
        if (width <= 0 || height <= 0) {
            return src;
        }
        // This is the width the source would have if scaled to height dstWidth. Example with
        // dstWidth 100, dstHeight 300 and realWidth 150: a 1000x500 source gives 100*1000/500 =
        // 200, which lies in 150..300, so the image is kept whole with scale 500/100 = 5.
        int hNewW = dstWidth * width / height;
        Bitmap bm;
        float scale;
        if (hNewW >= realWidth && hNewW <= dstHeight) {
            // 缩放后宽度在允许范围内，按原图处理
            bm = src;
            scale = (float) height / dstWidth;
        } else if (hNewW < realWidth) {
            scale = (float) width / realWidth;
            // 裁剪高度
            int newH = (int) (dstWidth * scale);
            //保留中间
            bm = createBitmap(src, 0, (height - newH) / 2, width, newH);
        } else {
            scale = (float) height / dstWidth;
            //截取宽度
            int newW = (int) (dstHeight * scale);
            //保持中间
            bm = createBitmap(src, (width - newW) / 2, 0, newW, height);
        }

        // The crop helper returns its source when Bitmap.createBitmap throws, so a failed crop
        // continues with the uncropped image.
        if (bm == null) {
            return src;
        }
        // If roundPx is zero or less, the crop is returned as is. Otherwise roundPx is taken in
        // target-height pixels and multiplied by scale (source pixels per target pixel), so the
        // corner looks the same once the image is shown at that height; with scale 5, roundPx 8
        // becomes 40.
        if (roundPx <= 0) {
            return bm;
        }
        // 计算缩放到原图尺寸后的圆角弧度
        float roundRadius = roundPx * scale;
        int srcWidth = bm.getWidth();
        int srcHeight = bm.getHeight();
        // 离屏完成带圆角bitmap的绘制
        Bitmap output = createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        // If the output bitmap cannot be created, src is returned, which drops the crop as well as
        // the rounding.
        if (output == null) {
            return src;
        }
        Canvas canvas = new Canvas(output);
        final RectF rectF = new RectF(0, 0, bm.getWidth(), bm.getHeight());
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        // Clear to transparent, paint an opaque black rounded rectangle as a mask, then draw bm
        // with SRC_IN so that only pixels inside the mask keep bm's colors.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        canvas.drawRoundRect(rectF, roundRadius, roundRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bm, 0, 0, paint);
        return output;
    }

    /**
     * 根据网络图片链接生成圆形缓存文件
     *
     * @param url 图片网络链接
     * @return 缓存文件
     */
    @Nullable
    public static File urlToCircleIconFile(String url) {
        String fileName = FileCacheManager.splitFileNameWithUrl(url);
        File fileCache = FileCacheManager.getCache(ContextUtils.getContext(), fileName);
        if (fileCache != null && fileCache.exists() && fileCache.length() > 0) {
            return fileCache;
        } else if (!StringUtils.isEmpty(url) && url.startsWith("http")) {
            Bitmap bitmap = CardTemplateBitmapCacheManager.getInstance().getBitmap(url);
            if (bitmap == null) {
                return null;
            }
            // An exception while creating the output or drawing is logged and gives null, and no
            // file is cached.
            try {
                Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                final Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                paint.setDither(true);
                // The radius is half the shorter side (integer division before widening to float),
                // and the circle is centered at (radius, radius), not at the image center.
                // Example: a 200x100 image gets radius 50 centered at (50,50), so only the left
                // 100x100 square is kept and the rest of the 200x100 output is transparent.
                final float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2;
                // The paint still has its default opaque color here, and that alpha is what SRC_IN
                // uses as the mask.
                canvas.drawCircle(radius, radius, radius, paint);

                // 只显示圆形内的bitmap
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, 0, 0, paint);
                return FileCacheManager.addCache(ContextUtils.getContext(), fileName, output);
            } catch (Exception e) {
                LogUtil.error(TAG, "urlToCircleIconFile -> unexpected error: " + e.getMessage());
                return null;
            }
        } else {
            // Asset images are cached without the circular crop.
            return FileCacheManager.addCache(ContextUtils.getContext(), fileName,
                getBitmapFromAssets(url));
        }
    }

    /**
     * 带圆角的Bitmap对象
     *
     * @param src Bitmap对象
     * @param cornerRadius 圆角的高度，值越大，圆角越厉害
     * @return 带圆角的Bitmap对象
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap src, float cornerRadius) {
        // The shader samples src at its own coordinates, so filling the rounded rectangle copies
        // src pixels inside the corners while the cut corners stay transparent. cornerRadius is in
        // src pixels, and a null src throws inside the try and gives null.
        try {
            // 获取图片的宽和高, 创建相同大小的透明Bitmap
            Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
                Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            //设置不透明的矩形为画笔的Shader
            paint.setShader(
                new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            RectF rect = new RectF(0, 0, src.getWidth(), src.getHeight());
            //以矩形为画板绘出圆角矩形作为bitmap的成型模具
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            return bitmap;
        } catch (Exception e) {
            LogUtil.error(TAG, "getRoundedCornerBitmap -> unexpected error: " + e.getMessage());
            return null;
        }
    }

    /**
     * 带圆角的Bitmap对象
     *
     * @param src Bitmap对象
     * @param isCircle 为true时圆角按宽、高分别计算，否则按较短边计算
     * @return 带圆角的Bitmap对象
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap src, boolean isCircle) {
        // Example with a 220x110 source: isCircle true gives corner radii of 220/11 = 20
        // horizontally and 110/11 = 10 vertically, so the corners are elliptical. false uses
        // min(220,110)/11 = 10 on both axes.
        try {
            // 获取图片的宽和高, 创建相同大小的透明Bitmap
            Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
                Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            //设置不透明的矩形为画笔的Shader
            paint.setShader(
                new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            RectF rect = new RectF(0, 0, src.getWidth(), src.getHeight());
            //以矩形为画板绘出圆角矩形作为bitmap的成型模具
            if (isCircle) {
                final float radiusW = src.getWidth() / ROUND_PER;
                final float radiusH = src.getHeight() / ROUND_PER;
                canvas.drawRoundRect(rect, radiusW, radiusH, paint);
            } else {
                final float radius = Math.min(src.getWidth(), src.getHeight()) / ROUND_PER;
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
            return bitmap;
        } catch (Exception e) {
            LogUtil.error(TAG, "getRoundedCornerBitmap -> unexpected error: " + e.getMessage());
            return null;
        }
    }

    /**
     * 生成渐变色Bitmap
     *
     * @param gradientType 渐变类型
     * @param colors 颜色
     * @param stops 颜色拾取点
     * @param width 渐变图的宽
     * @param height 渐变图的高
     * @return 渐变Bitmap对象
     */
    public static Bitmap generateGradientBitmap(String gradientType, int[] colors, float[] stops,
        int width, int height) {
        // LinearGradient throws IllegalArgumentException when colors has fewer than two entries or
        // stops is non-null with a different length. That error and invalid sizes are caught and
        // give null.
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // For "normal_1x2" and "large_1x2" the gradient runs diagonally from (0,0) to
            // (width,height); any other type, including null, runs from top to bottom. CLAMP holds
            // the end colors beyond the gradient line.
            int flag = TextUtils.equals(gradientType, "normal_1x2")
                    || TextUtils.equals(gradientType, "large_1x2")
                    ? width : ZERO;
            LinearGradient gradient = new LinearGradient(ZERO, ZERO, flag, height, colors, stops,
                Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setShader(gradient);
            canvas.drawRect(ZERO, ZERO, width, height, paint);

            paint = new Paint();
            paint.setColor(0x00ffffff);
            canvas.drawRect(ZERO, ZERO, width, height, paint);
            return bitmap;
        } catch (Exception e) {
            LogUtil.error(TAG, "generateGradientBitmap -> unexpected error: " + e.getMessage());
            return null;
        }
    }

    /**
     * 生成两种颜色渐变的Bitmap对象
     *
     * @param gradientType 渐变类型
     * @param startColor 起始颜色
     * @param endColor 终点颜色
     * @param width 渐变图宽
     * @param height 渐变图高
     * @return 渐变Bitmap对象
     */
    public static Bitmap generateGradientBitmap(String gradientType, int startColor, int endColor,
        int width, int height) {
        // Delegates with stops 0 and 1, so startColor sits at the origin and endColor at the end
        // of the gradient line.
        int[] colors = new int[]{startColor, endColor};
        float[] stops = new float[]{0f, 1f};
        return generateGradientBitmap(gradientType, colors, stops, width, height);
    }

    /**
     * 根据渐变类型获取开始渐变色
     *
     * @param gradientType 渐变类型
     * @return 开始渐变色值
     */
    public static int getTempStartColorByGradient(String gradientType) {
        // Maps a type string to a color from the context's resources. Type "5" and any unlisted
        // value take the default branch, which returns the same color as "1". A null gradientType
        // throws NullPointerException from the string switch.
        switch (gradientType) {
            case "1":
                return ContextUtils.getContext()
                    .getColor(2131099756);
            case "2":
                return ContextUtils.getContext()
                    .getColor(2131099763);
            case "3":
                return ContextUtils.getContext()
                    .getColor(2131099770);
            case "4":
                return ContextUtils.getContext()
                    .getColor(2131099777);
            case "6":
                return ContextUtils.getContext()
                    .getColor(2131099784);
            case "7":
                return ContextUtils.getContext()
                    .getColor(2131099791);
            case "8":
                return ContextUtils.getContext()
                    .getColor(2131099798);
            case "9":
                return ContextUtils.getContext()
                    .getColor(2131099805);
            case "10":
                return ContextUtils.getContext()
                    .getColor(2131099749);
            default:
                return ContextUtils.getContext()
                    .getColor(2131099756);
        }
    }

    /**
     * 根据渐变类型获取中间层渐变色
     *
     * @param gradientType 渐变类型
     * @return 中间层渐变色值
     */
    public static int getTempMiddleColorByGradient(String gradientType) {
        // Uses the same keys and fallback as getTempStartColorByGradient: "5" and unknown values
        // share the color of "1", and null throws.
        switch (gradientType) {
            case "1":
                return ContextUtils.getContext()
                    .getColor(2131099754);
            case "2":
                return ContextUtils.getContext()
                    .getColor(2131099761);
            case "3":
                return ContextUtils.getContext()
                    .getColor(2131099768);
            case "4":
                return ContextUtils.getContext()
                    .getColor(2131099775);
            case "6":
                return ContextUtils.getContext()
                    .getColor(2131099782);
            case "7":
                return ContextUtils.getContext()
                    .getColor(2131099789);
            case "8":
                return ContextUtils.getContext()
                    .getColor(2131099796);
            case "9":
                return ContextUtils.getContext()
                    .getColor(2131099803);
            case "10":
                return ContextUtils.getContext()
                    .getColor(2131099747);
            default:
                return ContextUtils.getContext()
                    .getColor(2131099754);
        }
    }

    /**
     * 根据渐变类型获取结束渐变色
     *
     * @param gradientType 渐变类型
     * @return 结束渐变色值
     */
    public static int getTempEndColorByGradient(String gradientType) {
        // Uses the same keys and fallback as the start and middle lookups, with its own resource
        // per type.
        switch (gradientType) {
            case "1":
                return ContextUtils.getContext()
                    .getColor(2131099752);
            case "2":
                return ContextUtils.getContext()
                    .getColor(2131099759);
            case "3":
                return ContextUtils.getContext()
                    .getColor(2131099766);
            case "4":
                return ContextUtils.getContext()
                    .getColor(2131099773);
            case "6":
                return ContextUtils.getContext()
                    .getColor(2131099780);
            case "7":
                return ContextUtils.getContext()
                    .getColor(2131099787);
            case "8":
                return ContextUtils.getContext()
                    .getColor(2131099794);
            case "9":
                return ContextUtils.getContext()
                    .getColor(2131099801);
            case "10":
                return ContextUtils.getContext()
                    .getColor(2131099745);
            default:
                return ContextUtils.getContext()
                    .getColor(2131099752);
        }
    }

    /**
     * 根据gradientType和isSelected 获取开始渐变色
     *
     * @param gradientType 渐变类型
     * @param isSelected 是否是选中状态
     * @return 选择状态开始渐变色
     */
    public static int getTaskTempStartColorByGradient(String gradientType, boolean isSelected) {
        // Each type has a selected and an unselected color. The default branch returns the pair
        // used for "1", and a null gradientType throws before isSelected is checked.
        switch (gradientType) {
            case "1":
                if (isSelected) {
                    return ContextUtils.getContext()
                        .getColor(2131099757);
                }
                return ContextUtils.getContext()
                    .getColor(2131099755);
            case "2":
                if (isSelected) {
                    return ContextUtils.getContext()
                        .getColor(2131099764);
                }
                return ContextUtils.getContext()
                    .getColor(2131099762);
            case "3":
                if (isSelected) {
                    return ContextUtils.getContext()
                        .getColor(2131099771);
                }
                return ContextUtils.getContext()
                    .getColor(2131099769);
            case "4":
                if (isSelected) {
                    return ContextUtils.getContext()
                        .getColor(2131099778);
                }
                return ContextUtils.getContext()
                    .getColor(2131099776);
            case "6":
                if (isSelected) {
                    return ContextUtils.getContext()
                        .getColor(2131099785);
                }
                return ContextUtils.getContext()
                    .getColor(2131099783);
            case "7":
                if (isSelected) {
                    return ContextUtils.getContext()
                        .getColor(2131099792);
                }
                return ContextUtils.getContext()
                    .getColor(2131099790);
            case "8":
                if (isSelected) {
                    return ContextUtils.getContext()
                        .getColor(2131099799);
                }
                return ContextUtils.getContext()
                    .getColor(2131099797);
            case "9":
                if (isSelected) {
                    return ContextUtils.getContext()
                        .getColor(2131099806);
                }
                return ContextUtils.getContext()
                    .getColor(2131099804);
            case "10":
                if (isSelected) {
                    return ContextUtils.getContext()
                        .getColor(2131099750);
                }
                return ContextUtils.getContext()
                    .getColor(2131099748);
            default:
                if (isSelected) {
                    return ContextUtils.getContext()
                        .getColor(2131099757);
                }
                return ContextUtils.getContext()
                    .getColor(2131099755);
        }
    }

    /**
     * 根据gradientType和isSelected 获取结束渐变色
     *
     * @param gradientType 渐变类型
     * @param isSelected 是否是选中状态
     * @return 选择状态结束渐变色
     */
    public static int getTaskTempEndColorByGradient(String gradientType, boolean isSelected) {
        // Has the same structure as getTaskTempStartColorByGradient: a selected and unselected
        // pair per type, the "1" pair for unknown types, and an exception for null.
        switch (gradientType) {
            case "1":
                if (isSelected) {
                    return ContextUtils.getContext()
                        .getColor(2131099753);
                }
                return ContextUtils.getContext()
                    .getColor(2131099751);
            case "2":
                if (isSelected) {
                    return ContextUtils.getContext()
                        .getColor(2131099760);
                }
                return ContextUtils.getContext()
                    .getColor(2131099758);
            case "3":
                if (isSelected) {
                    return ContextUtils.getContext()
                        .getColor(2131099767);
                }
                return ContextUtils.getContext()
                    .getColor(2131099765);
            case "4":
                if (isSelected) {
                    return ContextUtils.getContext()
                        .getColor(2131099774);
                }
                return ContextUtils.getContext()
                    .getColor(2131099772);
            case "6":
                if (isSelected) {
                    return ContextUtils.getContext()
                        .getColor(2131099781);
                }
                return ContextUtils.getContext()
                    .getColor(2131099779);
            case "7":
                if (isSelected) {
                    return ContextUtils.getContext()
                        .getColor(2131099788);
                }
                return ContextUtils.getContext()
                    .getColor(2131099786);
            case "8":
                if (isSelected) {
                    return ContextUtils.getContext()
                        .getColor(2131099795);
                }
                return ContextUtils.getContext()
                    .getColor(2131099793);
            case "9":
                if (isSelected) {
                    return ContextUtils.getContext()
                        .getColor(2131099802);
                }
                return ContextUtils.getContext()
                    .getColor(2131099800);
            case "10":
                if (isSelected) {
                    return ContextUtils.getContext()
                        .getColor(2131099746);
                }
                return ContextUtils.getContext()
                    .getColor(2131099744);
            default:
                if (isSelected) {
                    return ContextUtils.getContext()
                        .getColor(2131099753);
                }
                return ContextUtils.getContext()
                    .getColor(2131099751);
        }
    }

    /**
     * 判断两个浮点型数字是否相等
     *
     * @param a 数字a
     * @param b 数字b
     * @return 当两个浮点型数字相等
     */
    public static boolean isSimilarFloat(float a, float b) {
        // The comparison is absolute: 0.1f and 0.1002f differ by about 0.0002 and match, while
        // 0.1f and 0.1005f do not. Because the tolerance does not scale, adjacent floats at
        // magnitudes of 4096 and above are more than 0.0003 apart, so only identical values match
        // there. NaN never matches.
        return Math.abs(a - b) <= MIN_INTERVAL_NUMBER;
    }

    /**
     * 根据Assets路劲下的图片名获取Bitmap
     *
     * @param filename 图片名
     * @return 返回Bitmap对象
     */
    @Nullable
    public static Bitmap getBitmapFromAssets(String filename) {
        // A null or empty name returns null before the asset manager is used.
        if (TextUtils.isEmpty(filename)) {
            return null;
        }
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = ContextUtils.getContext().getAssets().open(filename);
            // decodeStream returns null for data it cannot decode, so a null result can mean a
            // missing asset or an undecodable image.
            bitmap = BitmapFactory.decodeStream(is);
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError during decoding is caught here, logged and followed by a
            // garbage-collection request, and the method then returns null.
            LogUtil.error(TAG, "OutOfMemoryError in getBitmapFromAssets: " + e.getMessage());
            System.gc();
        } catch (Exception e) {
            LogUtil.error(TAG, "getBitmapFromAssets err fileName:%s", filename);
        } finally {
            // The stream is closed on every path, including after an error.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtil.error(TAG, "closing input stream err fileName:%s", filename);
                }
            }
        }
        return bitmap;
    }

    /**
     * Drawable转Bitmap
     *
     * @param drawable Drawable对象
     * @param width 位图宽度
     * @param height 位图高度
     * @return 转化后的Bitmap
     */
    @Nullable
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        if (drawable == null) {
            return null;
        }
        // Non-positive sizes make Bitmap.createBitmap throw, and that gives null.
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // setBounds changes the drawable itself, so the caller's drawable keeps these bounds
            // after this method returns.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            LogUtil.error(TAG, "drawableToBitmap -> unexpected error: " + e.getMessage());
            return null;
        }
    }

    /**
     * 方法创建位图
     *
     * @param width 位图宽度
     * @param height 位图高度
     * @param config 位图颜色配置 透明
     * @return bitmap 位图
     */
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        // Returns null instead of throwing. Only Exception is caught, so an OutOfMemoryError still
        // reaches the caller.
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, config);
        } catch (Exception e) {
            Logger.error(TAG, "create bitmap error");
        }
        return bitmap;
    }

    /**
     * 方法创建位图
     *
     * @param source 原始位图
     * @param x 裁剪的x坐标
     * @param y 裁剪的y坐标
     * @param width 裁剪的宽
     * @param height 裁剪的高
     * @return resultBitmap 裁剪后的位图
     */
    public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height) {
        // resultBitmap starts as source, so a rejected region, such as one reaching past source's
        // bounds, returns the whole source instead of null.
        Bitmap resultBitmap = source;
        try {
            resultBitmap = Bitmap.createBitmap(source, x, y, width, height);
        } catch (Exception e) {
            Logger.error(TAG, "create bitmap error");
        }
        return resultBitmap;
    }
}
