/*
 * Draws the calendar app icon for today's date in two ways. createBitmap stacks the calendar
 * package's day-of-month and day-of-week layers, fetched by resource tag through DrawableUtil's
 * reflective lookup. drawIconWithText instead paints today's date and weekday as text over a
 * transparent canvas, used as an adaptive-icon foreground. Text sizes, padding and shadow offsets
 * are dimension resources scaled by width / 64. Colours come from a content-provider call when it
 * answers.
 */
package com.hihonor.assistant.splitscreen.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Optional;

/**
 * 动态日历图标绘制
 */
public class DynamicCalendarIconDrawer {
    public static final String TAG = "DynamicIconDrawer ";

    /**
     * Length of the paint array: index 0 is the day-of-month paint and index 1 the day-of-week
     * paint.
     */
    public static final int DATA_LENGTH = 2;

    /**
     * 默认日历图标尺寸
     */
    public static final int DEFAULT_CALENDAR_BACKGROUND_SIZE = 64;

    /**
     * 创建动态图标Bitmap
     *
     * @param context 上下文
     * @param pkg 包名
     * @param dayOfMonthTag 日期资源tag
     * @param dayOfWeekTag 星期资源tag
     * @return 图片
     */
    public static Optional<Bitmap> createBitmap(Context context, String pkg, String dayOfMonthTag,
            String dayOfWeekTag) {
        // dayOfWeekTag may be empty: its layer is just skipped by drawLayer when no drawable is
        // found.
        if (context == null || TextUtils.isEmpty(pkg) || TextUtils.isEmpty(dayOfMonthTag)) {
            return Optional.empty();
        }
        Resources resources = context.getResources();
        Drawable dayOfMonth = DrawableUtil.getDrawableForDynamic(resources, pkg, dayOfMonthTag);
        if (dayOfMonth == null) {
            return Optional.empty();
        }

        // The canvas takes the day-of-month layer's intrinsic size. The week layer is drawn
        // second, on top, at its own intrinsic bounds.
        Bitmap bitmap = Bitmap.createBitmap(dayOfMonth.getIntrinsicWidth(),
                dayOfMonth.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawLayer(resources, canvas, pkg, dayOfMonthTag);
        drawLayer(resources, canvas, pkg, dayOfWeekTag);
        return Optional.of(bitmap);
    }

    /**
     * Draws one resource layer at its intrinsic size from the origin; an unresolvable tag draws
     * nothing.
     */
    public static void drawLayer(Resources resources, Canvas canvas, String pkg, String tag) {
        Drawable drawable = DrawableUtil.getDrawableForDynamic(resources, pkg, tag);
        if (drawable == null) {
            return;
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
    }

    /**
     * 制作带文字的日历图标前景，给日历的矢量图背景绘制
     *
     * @param width 背景宽
     * @param height 背景高
     * @param context 上下文
     * @return 绘制带日期和星期的图标前景
     */
    public static Optional<Drawable> drawIconWithText(int width, int height, Context context) {
        if (context == null) {
            return Optional.empty();
        }
        // The bitmap starts fully transparent, so only the text (and its shadow) shows over the
        // background it is combined with.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawIconForeground(width, height, context, canvas);
        return Optional.of(new BitmapDrawable(context.getResources(), bitmap));
    }

    /**
     * 绘制前景字符
     *
     * @param width 背景宽
     * @param height 背景高
     * @param context 上下文
     * @param canvas 画布
     */
    public static void drawIconForeground(int width, int height, Context context, Canvas canvas) {
        // Scale for every dimension below; for example, a 128-pixel-wide background gives flag 2
        // and doubles all text sizes and paddings.
        float flag = width / (float) DEFAULT_CALENDAR_BACKGROUND_SIZE;
        Paint[] paints = new Paint[DATA_LENGTH];
        Resources resources = context.getResources();
        float dayOfMonthTextSize =
                resources.getDimensionPixelSize(R.dimen.day_of_month_text_size) * flag;
        float dayOfWeekTextSize =
                resources.getDimensionPixelSize(R.dimen.day_of_week_text_size) * flag;
        initResource(context, paints, dayOfMonthTextSize, dayOfWeekTextSize, flag);
        // text_padding is doubled to reserve it on both sides of the text.
        final float padding = resources.getDimensionPixelSize(R.dimen.text_padding) * flag * 2;
        float resultMinSize = resources.getDimensionPixelSize(R.dimen.min_text_size) * flag;

        //计算日期的字符高度
        Date date = new Date(System.currentTimeMillis());
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dayOfMonthFormat = new SimpleDateFormat(
                "dd");
        String dayOfMonth = dayOfMonthFormat.format(date);
        // Each text is shrunk only when it is wider than the available width; setSuitableTextSize
        // never goes below resultMinSize.
        float dayOfMonthLength = paints[0].measureText(dayOfMonth);
        float maxLength = width - padding;
        if (dayOfMonthLength > maxLength) {
            setSuitableTextSize(dayOfMonthTextSize, resultMinSize, maxLength, paints[0],
                    dayOfMonth);
        }
        Rect dayOfMonthBound = new Rect();
        // Bounds are measured after any shrinking, so the layout uses the final text size.
        paints[0].getTextBounds(dayOfMonth, 0, dayOfMonth.length(), dayOfMonthBound);

        //计算周的字符高度
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dayOfWeekDateFormat = new SimpleDateFormat(
                "EEEE");
        String dayOfWeek = dayOfWeekDateFormat.format(date);
        float dayOfWeekLength = paints[1].measureText(dayOfWeek);
        if (dayOfWeekLength > maxLength) {
            setSuitableTextSize(dayOfWeekTextSize, resultMinSize, maxLength, paints[1], dayOfWeek);
        }
        Rect dayOfWeekBound = new Rect();
        paints[1].getTextBounds(dayOfWeek, 0, dayOfWeek.length(), dayOfWeekBound);

        //开始计算坐标
        float indexPadding =
                resources.getDimensionPixelSize(R.dimen.text_padding_index) * flag;
        // Vertical space left after both text heights and the gap between them. Half of it becomes
        // the margin above the week text and below the month text.
        int totalHeight = (int) (height - dayOfMonthBound.height() - dayOfWeekBound.height()
                - indexPadding);
        // With CENTER alignment, drawing at width / 2 centres both strings horizontally.
        int starX = width >> 1;
        int startY = totalHeight >> 1;
        // Bound.top is negative above the baseline, so this baseline puts the top of the week text
        // at startY. Example: height 100, month height 40, week height 15, gap 5 gives totalHeight
        // 40 and startY 20. The week text spans 20..35 and the month text 40..80.
        int yB = startY - dayOfWeekBound.top;
        // Baseline chosen so the month text's bottom sits startY above the bottom edge, leaving
        // indexPadding between it and the week text.
        int yA = height - startY - dayOfMonthBound.bottom;

        //绘图
        canvas.drawText(dayOfMonth, starX, yA, paints[0]);
        canvas.drawText(dayOfWeek, starX, yB, paints[1]);

        //恢复字体的默认大小
        restDefaultTextSize(paints, dayOfWeekTextSize, dayOfMonthTextSize);
    }

    public static void initResource(Context context, Paint[] paints, float dayOfMonthTextSize,
            float dayOfWeekTextSize, float flag) {
        //获取字体颜色
        Uri uri = Uri.parse("content://com.hihonor.launcher.provider.DynamicIconProvider/");
        // The provider call may return null, in which case the local colour resources are kept. A
        // non-null bundle replaces all three colours, and missing keys read as 0.
        Bundle bundle = context.getContentResolver().call(uri, "getDynamicIconRes", null, null);
        Resources resources = context.getResources();
        int colorShadow = context.getColor(android.R.color.transparent);
        int colorDayOfWeek = context.getColor(R.color.calendar_dynamic);
        int colorDayOfMonth = context.getColor(R.color.calendar_dynamic);
        if (bundle != null) {
            colorShadow = getInt(bundle, "calendar_dynamic_shadow");
            colorDayOfWeek = getInt(bundle, "calendar_dynamic");
            colorDayOfMonth = getInt(bundle, "calendar_dynamic_date");
        }
        //日期在上，周在下
        float dayOfMonthPaddingLeft =
                resources.getDimension(R.dimen.day_of_month_padding_x) * flag;
        float dayOfMonthPaddingTop =
                resources.getDimensionPixelSize(R.dimen.day_of_month_padding_y) * flag;
        float dayOfMonthPaddingRight =
                resources.getDimensionPixelSize(R.dimen.day_of_month_padding_z) * flag;

        Paint dayOfMonthPaint =
                createPaint(colorDayOfMonth, dayOfMonthTextSize, Typeface.create("sans-serif-light",
                        Typeface.NORMAL));
        // Argument order maps padding_z to the shadow radius, padding_x to dx and padding_y to dy.
        // The week paint reuses the same month-based shadow values.
        setPaintShadowLayer(dayOfMonthPaint, dayOfMonthPaddingRight, dayOfMonthPaddingLeft,
                dayOfMonthPaddingTop, colorShadow);
        paints[0] = dayOfMonthPaint;

        Paint dayOfWeekPaint = createPaint(colorDayOfWeek, dayOfWeekTextSize,
                Typeface.create("sans-serif-condensed",
                Typeface.NORMAL));
        setPaintShadowLayer(dayOfWeekPaint, dayOfMonthPaddingRight, dayOfMonthPaddingLeft,
                dayOfMonthPaddingTop, colorShadow);
        paints[1] = dayOfWeekPaint;
    }

    public static Paint createPaint(int color, float textSize, Typeface typeface) {
        // Kerning and anti-aliasing on, centre alignment so drawText's x is the text midpoint.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        return paint;
    }

    /**
     * 计算最小适合的字符高度
     *
     * @param initTextSize 初始字符高度
     * @param minTextSize 最小字符高度
     * @param maxLength 最大字符宽度
     * @param paint 画笔
     * @param content 字符内容
     */
    public static void setSuitableTextSize(float initTextSize, float minTextSize, float maxLength,
            Paint paint, String content) {
        // Steps the size down by 1 from initTextSize until the text fits maxLength or the minimum
        // is reached. The final size is always applied. Example: init 30, min 20 and the text
        // first fits at 27 gives 27; if it never fits, the result is exactly 20.
        float resultTextSize = initTextSize;
        paint.setTextSize(initTextSize);
        // When initTextSize is already below minTextSize the loop never runs and initTextSize is
        // applied unchanged.
        while (resultTextSize >= minTextSize) {
            float contentLength = paint.measureText(content);
            if (contentLength <= maxLength) {
                break;
            } else {
                resultTextSize--;
                if (resultTextSize > minTextSize) {
                    paint.setTextSize(resultTextSize);
                } else {
                    resultTextSize = minTextSize;
                    break;
                }
            }
        }
        paint.setTextSize(resultTextSize);
    }

    /**
     * 恢复字符默认高度
     *
     * @param paints 画笔
     * @param dayOfWeekTextSize 周高度
     * @param dayOfMonthTextSize 日高度
     */
    public static void restDefaultTextSize(Paint[] paints, float dayOfWeekTextSize,
            float dayOfMonthTextSize) {
        paints[0].setTextSize(dayOfMonthTextSize);
        paints[1].setTextSize(dayOfWeekTextSize);
    }

    public static void setPaintShadowLayer(Paint paint, float radius, float dx, float dy,
            int colorShadow) {
        // Parameter order follows Paint.setShadowLayer: blur radius, x offset, y offset, colour.
        paint.setShadowLayer(radius, dx, dy, colorShadow);
    }

    /**
     * 安全获取bundle参数，避免拿到数据的时候直接调用get()方法引起程序崩溃
     *
     * @param bundle bundle参数
     * @param key key
     * @return value
     */
    public static int getInt(Bundle bundle, String key) {
        // A null bundle yields 0 with a warning; otherwise Bundle.getInt also returns 0 for a
        // missing key.
        int result = 0;
        if (bundle == null) {
            LogUtil.warn(TAG, "getInt the bundle object is null: " + key);
            return result;
        }
        result = bundle.getInt(key);
        return result;
    }
}
