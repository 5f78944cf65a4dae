/*
 * Loads and reshapes app icons as drawables and converts them to and from strings. Single-package
 * lookups go through getIconFromPkg, which reads the launcher icon from PackageManager. The
 * calendar package in HONOR_CALENDAR first tries DynamicIconUtil's date-based drawable. Results
 * are then optionally rounded by FloatBallUtils. The two-package overload chains drawableToBitmap,
 * getCircleBitmap and margeBitmap into one badge-style bitmap. Base64 PNG helpers and a reflective
 * resource lookup serve other callers.
 */
package com.hihonor.assistant.splitscreen.support;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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

import com.hihonor.assistant.R;
import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.utils.ContextUtils;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * Drawable相关处理工具类
 */
public class DrawableUtil {
    public static final String TAG = "DrawableUtil";
    /**
     * Pixel offset from the canvas edges in margeBitmap; half of it is added vertically, so the
     * vertical offset is 12 + 6 = 18.
     */
    public static final int PADDING = 12;
    /**
     * Scale factor: each merged icon is sized to half the target height, and the small icon is
     * inset by the same half.
     */
    public static final float FLAG = 0.5f;
    public static final String HONOR_CALENDAR = "com.hihonor.calendar";

    /**
     * 获取pkgName 的应用图标
     */
    public static Drawable getDrawableByPkgName(String pkgName) {
        // Defaults to a rounded icon.
        return getDrawableByPkgName(pkgName, true);
    }

    /**
     * 获取图标
     */
    public static Drawable getDrawableByPkgName(String pkgName, boolean isNeedRound) {
        Drawable icon = null;
        // The dynamic calendar icon is an Optional; when it is empty, the static launcher icon is
        // loaded instead.
        if (HONOR_CALENDAR.equals(pkgName)) {
            // 荣耀日历特殊处理,动态图标
            icon = DynamicIconUtil.createCalendarDrawable()
                    .orElseGet(() -> getIconFromPkg(pkgName));
        } else {
            icon = getIconFromPkg(pkgName);
        }

        // Rounding is skipped when no icon was found, so callers get null rather than a failed
        // rounding call.
        if (isNeedRound && icon != null) {
            icon = FloatBallUtils.getRoundDrawableBySrc(ContextUtils.getContext(), icon);
        }
        return icon;
    }

    /**
     * 从应用中获取启动图标
     *
     * @param pkgName 包名
     * @return 启动图标
     */
    @Nullable
    public static Drawable getIconFromPkg(String pkgName) {
        Drawable icon = null;
        try {
            PackageManager pm = ContextUtils.getContext().getPackageManager();
            // Flags 0 means no extra metadata. An unknown package throws NameNotFoundException,
            // which is logged and turns into a null return.
            ApplicationInfo info = pm.getApplicationInfo(pkgName, 0);
            icon = info.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "not found application by pkgName");
        }
        return icon;
    }

    /**
     * 从资源文件获取图片
     *
     * @param resources 资源对象
     * @param pkgName 包名
     * @param resName 资源名
     * @return 图片
     */
    @Nullable
    public static Drawable getDrawableForDynamic(Resources resources, String pkgName,
            String resName) {
        Drawable drawable = null;
        try {
            // Invokes a Resources method named getDrawableForDynamic(String, String) by
            // reflection. A missing method, an invocation failure or a bad argument is logged and
            // yields null.
            Class resource = Class.forName("android.content.res.Resources");
            Method getDrawableForDynamic = resource
                    .getMethod("getDrawableForDynamic", String.class, String.class);
            Object result = getDrawableForDynamic.invoke(resources, pkgName, resName);
            // Any non-Drawable result, including null, leaves the return value null.
            if (result instanceof Drawable) {
                drawable = (Drawable) result;
            }
        } catch (ReflectiveOperationException e) {
            LogUtil.error(TAG, "ReflectiveOperationException");
        } catch (IllegalArgumentException e1) {
            LogUtil.error(TAG, "IllegalArgumentException");
        }
        return drawable;
    }

    @Nullable
    public static Drawable getDrawableByPkgName(String pkgName1, String pkgName2) {
        Drawable icon = null;
        try {
            PackageManager pm = ContextUtils.getContext().getPackageManager();
            ApplicationInfo info1 = pm.getApplicationInfo(pkgName1, 0);
            Drawable icon1 = info1.loadIcon(pm);
            ApplicationInfo info2 = pm.getApplicationInfo(pkgName2, 0);
            Drawable icon2 = info2.loadIcon(pm);

            // 合并两个图标
            int bitmapSize = (int) ContextUtils.getContext().getResources()
                    .getDimension(R.dimen.floatball_refresh_ico_size);
            // The dimension is truncated to int and used for both width and height of the merged
            // square.
            Bitmap bitmap = margeBitmap(icon1, icon2, bitmapSize, bitmapSize);
            icon = bitmap2Drawable(bitmap);

            // 圆形的icon
            icon = FloatBallUtils.getRoundDrawableBySrc(ContextUtils.getContext(), icon);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "not found application by pkgName");
        }
        return icon;
    }

    /**
     * String转换成Drawable
     *
     * @param source 待转成Drawable的String
     * @return Drawable对象
     */
    @Nullable
    public static Drawable stringToDrawable(String source) {
        // Null or empty input returns null without decoding.
        if (source == null || source.length() <= 0) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(source.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
            if (bytes != null) {
                // decodeByteArray returns null for bytes that are not a supported image. That case
                // is logged separately from thrown errors.
                Bitmap bitmapOrg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmapOrg == null) {
                    LogUtil.error(TAG, "stringToDrawable, decodeByteArray return null");
                    return null;
                }
                return new BitmapDrawable(bitmapOrg);
            }
        } catch (Exception | OutOfMemoryError e) {
            // 捕获异常并打印日志，不影响正常业务逻辑
            LogUtil.error(TAG, "stringToDrawable error : " + e.getMessage());
        }
        return null;
    }

    /**
     * Drawable转换成String
     *
     * @param drawable 待转成String的Drawable对象
     * @return String对象
     */
    public static String drawableToString(Drawable drawable) {
        if (drawable != null) {
            // Renders the drawable at its intrinsic size. Opaque drawables use RGB_565; anything
            // else uses ARGB_8888 to keep alpha.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE
                            ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            // Initial buffer capacity sized for 4 bytes per pixel; it only avoids regrowth and
            // does not limit output size.
            int byteNum = bitmap.getWidth() * bitmap.getHeight() * 4;
            ByteArrayOutputStream out = new ByteArrayOutputStream(byteNum);
            // PNG ignores the quality value, so the encoding is lossless; the bytes are then
            // Base64-encoded with default flags (line breaks included).
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            byte[] bs = out.toByteArray();
            return Base64.encodeToString(bs, Base64.DEFAULT);
        }
        // A null drawable serialises to an empty string, not null.
        return "";
    }

    // 合并两个图标
    public static Bitmap margeBitmap(Drawable src, Drawable other, int width, int height) {
        Bitmap bigBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Bitmap src1 = drawableToBitmap(src, height);
        Bitmap bigBitmapclipped = getCircleBitmap(src1);
        Bitmap other1 = drawableToBitmap(other, height);
        Bitmap smallBitmap = getCircleBitmap(other1);
        Canvas canvas = new Canvas(bigBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bigBitmapclipped, PADDING, PADDING + PADDING / 2, null);
        int right = (int) (height * FLAG);
        canvas.drawBitmap(smallBitmap, width - right - PADDING, height - right - PADDING - PADDING / 2,
                null);
        return bigBitmap;
    }

    /**
     * First rasterises at intrinsic size, then scales to bitmapSize * 0.5 on both axes. For
     * example, bitmapSize 100 gives a 50x50 result regardless of aspect ratio. Only bitmapSize is
     * used for the target, not the caller's width.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int bitmapSize) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap
                .createBitmap(width, height,
                        drawable.getOpacity() != PixelFormat.OPAQUE
                                ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        int bitmapW = bitmap.getWidth();
        int bitmapH = bitmap.getHeight();
        int bitmapWH = (int) (bitmapSize * FLAG);
        Matrix matrix = new Matrix();
        // Separate x and y factors map each dimension onto bitmapWH, stretching non-square
        // sources.
        matrix.postScale((float) bitmapWH / bitmapW, bitmapWH / (float) bitmapH);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmapW, bitmapH, matrix, true);
    }

    /**
     * 获取圆形图片方法
     *
     * @param bitmap bitmap
     * @return Bitmap 圆形图片
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        // Masks the bitmap to a circle: centre at (w/2, w/2) and radius w/2 - 10, so a
        // 50-pixel-wide input keeps a circle of radius 15 around (25, 25). Pixels outside the
        // circle become nearly transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        // Fills the output with a near-transparent base before the mask is drawn.
        canvas.drawARGB(1, 0, 0, 0);
        paint.setColor(color);
        int sidePadding = 10;
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getWidth() / 2, bitmap.getWidth() / 2 - sidePadding, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 设置两张图片相交时的模式
        // With SRC_IN, only source pixels that overlap the opaque circle survive, carrying the
        // circle's alpha.
        canvas.drawBitmap(bitmap, rect, rect, paint);// 以Mode.SRC_IN模式合并bitmap和已经draw了的Circle
        return output;
    }

    public static Drawable bitmap2Drawable(Bitmap bitmapOrg) {
        // 创建一个BitmapDrawable对象
        return new BitmapDrawable(bitmapOrg);
    }
}
