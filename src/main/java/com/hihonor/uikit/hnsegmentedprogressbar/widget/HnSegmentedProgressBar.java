/*
 * Draws a horizontal progress bar built from proportional coloured segments, with a completed-part
 * overlay up to the current progress, or a sweeping three-colour gradient while in loading state,
 * and hosts icon child views placed along it. Callers configure segments, icons, style and colours
 * through setters. initIcons attaches the icon views and lays them out from the current width, and
 * it is posted from the constructor so that it runs after the setup calls. onDraw and
 * calcIconPosition both derive the same bar geometry from width, padding, safePadding, lineHeight
 * and the visible start and end icons, so the icons line up with the drawn bar. progress, min, max
 * and indeterminate are shared by drawing, thumb placement and the two ValueAnimators, which
 * update state and request redraws.
 */
package com.hihonor.uikit.hnsegmentedprogressbar.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hnanimscene.AnimScene;
import com.hihonor.hnanimscene.ParameterInvalidException;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwcommon.anim.HwCubicBezierInterpolator;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * HnSegmentedProgressBar
 */
public class HnSegmentedProgressBar extends FrameLayout {
    /**
     * 样式枚举
     */
    public enum Style {
        /**
         * setStyle maps this to a gray completed part and leaves the dotted-track flag as it is.
         */
        SHOW_DISTANCE,
        /**
         * 只展示进度条
         */
        BAR_ONLY,
        /**
         * setStyle maps this to a gray completed part and turns on the dotted track, so segments
         * already passed are hidden behind it.
         */
        SHOW_STATUS,
        /**
         * setStyle changes nothing for this value.
         */
        DEFAULT
    }

    private static final String TAG = "HnSegmentedProgressBar";

    private static final String ANIM_SCENE_NAME = "loading_animator";

    private static final String ANIM_GROUP_NAME = "segmented_progress_bar";

    private static final String LOADING_ANIM_NAME = "loading";

    /**
     * Gap between each end of the bar area and the padding edge. It is converted to pixels in the
     * constructor and can be replaced by setSafePadding.
     */
    private static final int DEFAULT_SAFE_PADDING_DP = 12;

    private static final int ICON_SIZE_32DP = 32;

    private static final int ICON_SIZE_24DP = 24;

    private static final int ICON_SIZE_16DP = 16;

    /**
     * Serves twice: as the default lineHeight in dp, and as a raw pixel amount taken off the fill
     * width when needStroke is on.
     */
    private static final int STROKE_WIDTH_DP = 6;

    /**
     * Taken off the dash gap in setLineHeight, so the gap stays at DASH_OFF_LENGTH when lineHeight
     * equals 6 dp.
     */
    private static final int DOT_OFFSET_DP = 6;

    /**
     * Animated progress changes longer than PROGRESS_ANIM_STEP of the bar use this full duration.
     * Shorter ones get a proportional share of it.
     */
    private static final int MAX_PROGRESS_ANIM_DURATION = 500;

    private static final float PROGRESS_ANIM_STEP = 0.2f;

    /**
     * Computed durations below this are skipped and the progress jumps directly.
     */
    private static final int MIN_PROGRESS_ANIM_DURATION = 50;

    private static final float DASH_ON_LENGTH = 15f;

    private static final float DASH_OFF_LENGTH = 30f;

    private static final int STATE_INACTIVE = 0;

    private static final int STATE_ACTIVE = 1;

    /**
     * Loading sweep duration used when the AnimScene parameter cannot be read.
     */
    private static final int DEFAULT_LOADING_DURATION = 1500;

    private static final int LOADING_COLOR_COUNT = 3;

    private static final int ICON_FADE_DURATION = 250;

    /**
     * Cubic Bezier control points shared by the progress and loading animators.
     */
    private static final float BEZIER_X1 = 0.33f;

    private static final float BEZIER_Y1 = 0.0f;

    private static final float BEZIER_X2 = 0.67f;

    private static final float BEZIER_Y2 = 1.0f;

    /**
     * A single Paint shared by every draw step. Each step resets the cap, width, shader, path
     * effect and colour it relies on.
     */
    private Paint paint;

    private boolean needStroke = false;

    /**
     * Full stroke width in pixels. The bar is also inset by half of it at each end, so round caps
     * stay inside the bar area. setLineHeight caps it at 16 dp.
     */
    private float lineHeight;

    private int strokeColor = Color.WHITE;

    private int safePadding;

    /**
     * Segments drawn in list order from the bar start. Each one's percent is a fraction of the bar
     * length.
     */
    private List<ProgressLine> progressLines = new ArrayList<>();

    /**
     * Positioned icons keyed by Icon object. Icon does not override equals or hashCode, so lookups
     * match by identity.
     */
    private Map<Icon, HwImageView> iconViews = new HashMap<>();

    /**
     * Progress in min..max units, not a fraction. It is not clamped by setProgress.
     */
    private float progress = 0f;

    private int min = 0;

    private int max = 100;

    /**
     * Set by initIcons. Until then setProgressInternal does not move the thumb, and
     * setIndeterminate does not fade it.
     */
    private boolean initialized = false;

    /**
     * minSet and maxSet make setMin and setMax clamp against the other bound only once that bound
     * has been set explicitly.
     */
    private boolean minSet;

    private boolean maxSet;

    private boolean indeterminate;

    /**
     * When true, the completed track is drawn dashed, and the segment parts it covers are not
     * drawn.
     */
    private boolean completeNeedDottedLine = false;

    private int completedProgressColor = Color.GRAY;

    private HwImageView startIconView;

    private HwImageView endIconView;

    private HwImageView thumbIconView;

    private Icon startIcon;

    private Icon endIcon;

    private Icon thumbIcon;

    /**
     * Rebuilt by setLineHeight so that the gap grows with the stroke width.
     */
    private PathEffect dashPathEffect =
        new DashPathEffect(new float[]{DASH_ON_LENGTH, DASH_OFF_LENGTH}, 0);

    /**
     * Moving middle stop, between 0 and 1, of the loading gradient. It is driven by
     * loadingAnimator.
     */
    private float gradientPosition = 0.0f;

    /**
     * Exactly three colours are required: start, moving highlight and end.
     */
    private int[] loadingColors = {Color.GRAY, Color.GREEN, Color.GRAY};

    private ValueAnimator loadingAnimator;

    /**
     * Created on the first animated setProgress and then reused for every later one.
     */
    private ValueAnimator progressAnimator;

    private AlphaAnimation alphaAnimation;

    /**
     * Created at most once. It is used only to read the loading duration.
     */
    private AnimScene loadingAnimScene;

    private Supplier<CharSequence> accessibilityCallback;

    public HnSegmentedProgressBar(@NonNull Context context) {
        this(context, null);
    }

    public HnSegmentedProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnSegmentedProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setFocusable(true);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineHeight = dpToPx(STROKE_WIDTH_DP);
        paint.setStrokeWidth(lineHeight);
        safePadding = dpToPx(DEFAULT_SAFE_PADDING_DP);
        // The icon setters are called after construction, so attaching icons is deferred to a
        // posted task. calcIconPosition also needs getWidth, which is zero before layout.
        post(new Runnable() {
            @Override
            public void run() {
                initIcons();
            }
        });
    }

    /**
     * 添加图标
     *
     * @param icon 待添加图标
     * @return 待添加图标对应的视图
     */
    public HwImageView addIcon(Icon icon) {
        if (icon == null) {
            HnLogger.error(TAG, "addIcon icon cannot be null!!!");
            return null;
        }
        HwImageView iconView = new HwImageView(getContext());
        // A resId of 0 leaves the view without an image, so the caller can set one on the returned
        // view.
        if (icon.resId != 0) {
            iconView.setImageResource(icon.resId);
        }
        iconViews.put(icon, iconView);
        return iconView;
    }

    /**
     * 添加图标
     *
     * @param icon 待添加图标
     * @return 待添加图标对应的视图
     */
    public HwImageView addIconAfterDraw(Icon icon) {
        if (icon == null) {
            HnLogger.error(TAG, "addIconAfterDraw icon cannot be null!!!");
            return null;
        }

        HwImageView iconView = new HwImageView(getContext());
        if (icon.resId != 0) {
            iconView.setImageResource(icon.resId);
        }
        iconViews.put(icon, iconView);

        addView(iconView);

        FrameLayout.LayoutParams iconLayoutParams = (LayoutParams) iconView.getLayoutParams();
        int iconSize = getIconSize(icon.sizeMode);
        iconLayoutParams.width = iconSize;
        iconLayoutParams.height = iconSize;
        iconLayoutParams.setMarginStart(calcIconPosition(icon, icon.positionX));
        iconLayoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        iconView.setLayoutParams(iconLayoutParams);
        return iconView;
    }

    /**
     * 添加线条
     *
     * @param progressLine 待添加线条
     */
    public void addLine(ProgressLine progressLine) {
        if (progressLine == null) {
            HnLogger.error(TAG, "addLine progressLine cannot be null!!!");
            return;
        }
        progressLines.add(progressLine);
    }

    /**
     * 改变指定图标的位置
     *
     * @param icon      需要改变位置的图标
     * @param positionX 改变后的位置
     * @return 位置是否改变
     */
    public boolean changeIconPosition(Icon icon, float positionX) {
        if (icon == null) {
            HnLogger.error(TAG, "changeIconPosition icon cannot be null!!!");
            return false;
        }

        icon.positionX = positionX;
        HwImageView iconView = iconViews.get(icon);
        if (iconView != null) {
            ViewGroup.MarginLayoutParams params = (LayoutParams) iconView.getLayoutParams();
            if (params != null) {
                params.setMarginStart(calcIconPosition(icon, positionX));
                iconView.setLayoutParams(params);
            }
            return true;
        }

        return false;
    }

    /**
     * getHonorWidgetName
     *
     * @return 控件名称
     */
    public String getHonorWidgetName() {
        return HnSegmentedProgressBar.class.getName();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (indeterminate) {
            startLoadingAnim();
        }
    }

    /**
     * In RTL the canvas is mirrored around its centre, so all drawing below can work left to
     * right.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (isRtl()) {
            canvas.scale(-1, 1, getWidth() / 2, getHeight() / 2);
        }
        // Example: width 400, no padding, safePadding 36 and lineHeight 18 give a length of 400 -
        // 72 - 18 = 310 and a start of 36 + 9 = 45. A visible 48 px start icon then makes these
        // 286 and 69.
        int barLength = getWidth() - getPaddingStart() - getPaddingEnd() - safePadding * 2 - (int) lineHeight;
        int barStart = getPaddingStart() + safePadding + (int) (lineHeight / 2);
        if (startIcon != null) {
            if (startIconView != null && startIconView.isShown()) {
                int iconSize = getIconSize(startIcon.sizeMode);
                barLength -= iconSize / 2;
                barStart += iconSize / 2;
            }
        }
        if (endIcon != null && endIconView != null && endIconView.isShown()) {
            barLength -= getIconSize(endIcon.sizeMode) / 2;
        }
        // The third argument is the bar length, not an end coordinate, despite the parameter names
        // in drawBar.
        drawBar(canvas, barStart, barLength);
        canvas.restore();

    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState. The restored value goes
        // through setProgressInternal, so it is not animated.
        ProgressSavedState savedState = (ProgressSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        setProgressInternal(savedState.savedProgress);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        ProgressSavedState savedState = new ProgressSavedState(superState);
        // Only progress is saved. min, max, segments, icons and loading state are not part of the
        // saved state.
        savedState.savedProgress = progress;
        return savedState;
    }

    /**
     * 删除指定图标
     *
     * @param icon 删除的图标
     */
    public void removeIcon(Icon icon) {
        if (iconViews.get(icon) != null) {
            removeView(iconViews.get(icon));
            iconViews.remove(icon);
        }
    }

    /**
     * 重置线条
     */
    public void resetLines() {
        // Does not request a redraw. The change shows on the next draw.
        progressLines.clear();
    }

    /**
     * 设置终点图标
     *
     * @param icon 终点图标
     * @return 终点图标对应的视图
     */
    public HwImageView setEndIcon(Icon icon) {
        if (icon == null) {
            HnLogger.error(TAG, "setEndIcon icon cannot be null!!!");
            return null;
        }
        endIcon = icon;
        endIconView = new HwImageView(getContext());
        if (icon.resId != 0) {
            endIconView.setImageResource(icon.resId);
        }
        return endIconView;
    }

    /**
     * 设置进度条是否是加载状态
     *
     * @param indeterminate 是否是加载状态
     */
    public void setIndeterminate(boolean indeterminate) {
        setIndeterminate(indeterminate, false);
    }

    /**
     * 设置进度条的高度
     *
     * @param lineHeight 进度条的高度
     */
    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight < dpToPx(ICON_SIZE_16DP) ? lineHeight : dpToPx(ICON_SIZE_16DP);
        dashPathEffect = new DashPathEffect(
            new float[]{DASH_ON_LENGTH, DASH_OFF_LENGTH + this.lineHeight - dpToPx(DOT_OFFSET_DP)}, 0);
    }

    /**
     * 设置加载渐变色
     *
     * @param loadingColors 加载渐变色
     */
    public void setLoadingColors(int[] loadingColors) {
        if (loadingColors == null) {
            HnLogger.error(TAG, "setLoadingColors loadingColors cannot be null!!!");
            return;
        }
        if (loadingColors.length != LOADING_COLOR_COUNT) {
            HnLogger.warning(TAG, "loadingColors.length must equals 3 !!!");
            return;
        }
        this.loadingColors = loadingColors;
    }

    /**
     * 设置进度
     *
     * @param progress 进度
     */
    public void setProgress(float progress) {
        setProgress(progress, false);
    }

    /**
     * 设置起点图标
     *
     * @param icon 起点图标
     * @return 起点图标对应的视图
     */
    public HwImageView setStartIcon(Icon icon) {
        if (icon == null) {
            HnLogger.error(TAG, "setStartIcon icon cannot be null!!!");
            return null;
        }
        startIcon = icon;
        startIconView = new HwImageView(getContext());
        if (icon.resId != 0) {
            startIconView.setImageResource(icon.resId);
        }
        return startIconView;
    }

    /**
     * 设置Style
     *
     * @param style 样式
     */
    public void setStyle(Style style) {
        switch (style) {
            case BAR_ONLY:
                this.completedProgressColor = Color.WHITE;
                break;
            case SHOW_STATUS:
                this.completedProgressColor = Color.GRAY;
                completeNeedDottedLine = true;
                break;
            case SHOW_DISTANCE:
                this.completedProgressColor = Color.GRAY;
                break;
            default:
                break;
        }
    }

    /**
     * 设置滑块图标
     *
     * @param icon 滑块图标
     * @return 滑块图标对应的视图
     */
    public HwImageView setThumbIcon(Icon icon) {
        if (icon == null) {
            HnLogger.error(TAG, "setThumbIcon icon cannot be null!!!");
            return null;
        }
        thumbIcon = icon;
        thumbIconView = new HwImageView(getContext());
        if (icon.resId != 0) {
            thumbIconView.setImageResource(icon.resId);
        }
        return thumbIconView;
    }

    /**
     * 停止加载动画
     */
    public void stopLoadingAnim() {
        if (loadingAnimator != null && loadingAnimator.isRunning()) {
            HnLogger.info(TAG, "stopLoadingAnim: stop the loading animation");
            loadingAnimator.cancel();
        } else {
            HnLogger.info(TAG, "stopLoadingAnim: loading animation is not running, return");
        }
    }

    /**
     * These static helpers are what the animator listeners call to write back into the view.
     */
    private static void setProgressFromAnimation(HnSegmentedProgressBar progressBar, float value) {
        progressBar.setProgressInternal(value);
    }

    private static float setGradientPosition(HnSegmentedProgressBar progressBar, float gradientPosition) {
        progressBar.gradientPosition = gradientPosition;
        return gradientPosition;
    }

    private void drawBar(Canvas canvas, int startX, int endX) {
        if (indeterminate) {
            drawLoading(canvas, startX, endX);
        } else {
            drawProgress(canvas, startX, endX);
        }
    }

    /**
     * Draws, in order, the rim in the stroke colour from the progress point to the bar end (the
     * completed track covers the rest), then every segment at progressStroke width. Each segment
     * is percent * length long and placed right after the previous one.
     */
    private void drawSegments(Canvas canvas, int startX, int length, float centerY,
                              float progressStroke, int progressFinish) {
        int progressLinesSize = progressLines.size();
        int currentProgressEnd = progressFinish;
        if (needStroke) {
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(lineHeight);
            // The rim is drawn at the full lineHeight, wider than the fill, so it shows as a
            // border around the segments.
            canvas.drawLine(currentProgressEnd, centerY, startX + length, centerY, paint);
        }
        paint.setStrokeWidth(progressStroke);

        int currentPos = startX;
        for (int i = 0; i < progressLinesSize; ++i) {
            ProgressLine line = progressLines.get(i);
            // Percents are not normalised. Example: with a length of 300, percents 0.5 and 0.7 end
            // 60 px past the bar end.
            float lineLength = line.percent * length;
            Shader shader = null;
            // A gradient is used only when both arrays are set. LinearGradient throws if their
            // lengths differ.
            if (line.lineColors != null && line.gradientPos != null) {
                shader = new LinearGradient(currentPos, centerY, currentPos + lineLength, centerY,
                        line.lineColors, line.gradientPos, Shader.TileMode.CLAMP);
            }

            if (this.completeNeedDottedLine) {
                // 即将消失的路段，缺省
                if (currentPos + lineLength <= currentProgressEnd) {
                    currentPos += lineLength;
                    continue;
                }

                // 即将跨越消失位置，已跨越消失的位置不再展示
                if (currentPos < currentProgressEnd && currentPos + lineLength > currentProgressEnd) {
                    lineLength -= currentProgressEnd - currentPos;
                    currentPos = currentProgressEnd;
                }
            }

            // 首段和虚线段用圆头，其余用平头
            Paint.Cap strokeCap = Paint.Cap.BUTT;
            // Butt caps on inner segments let them meet edge to edge. The round cap on the first
            // segment reaches into the half-stroke inset at the bar start.
            if (i == 0 || line.isNeedDottedLine) {
                strokeCap = Paint.Cap.ROUND;
            } else {
                strokeCap = Paint.Cap.BUTT;
            }

            paint.setStrokeCap(strokeCap);

            PathEffect pathEffect = null;
            if (line.isNeedDottedLine) {
                pathEffect = dashPathEffect;
            } else {
                pathEffect = null;
            }

            paint.setPathEffect(pathEffect);

            // Clearing the shader is needed because the paint is shared and may still carry the
            // previous segment's gradient.
            if (shader != null) {
                paint.setShader(shader);
            } else {
                paint.setShader(null);
                paint.setColor(line.lineColor);
            }
            canvas.drawLine(currentPos, centerY, currentPos + lineLength, centerY, paint);
            currentPos += lineLength;

            // 终点画多一点（1px）， 否则不清楚
            if (progressLinesSize > 1 && i == progressLinesSize - 1) {
                paint.setColor(shader == null ? line.lineColor : line.lineColors[line.lineColors.length - 1]);
                paint.setStrokeCap(Paint.Cap.ROUND);
                canvas.drawLine(currentPos, centerY, currentPos + 1, centerY, paint);
            }
        }
    }

    /**
     * Overlays the completed part, from the bar start to the progress point, in
     * completedProgressColor. It is drawn dashed when completeNeedDottedLine is set, and over the
     * rim first when needStroke is on. Returns only when the raw progress value is exactly 0.
     */
    private void drawTrack(Canvas canvas, int barStart, float barStroke, int finish, float centerY) {
        if (progress == 0) {
            return;
        }
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setShader(null);

        if (completeNeedDottedLine) {
            paint.setPathEffect(dashPathEffect);
        } else {
            paint.setPathEffect(null);
        }

        if (needStroke) {
            paint.setColor(strokeColor);
            paint.setStrokeWidth(lineHeight);
            canvas.drawLine(barStart, centerY, finish, centerY, paint);
        }

        paint.setColor(completedProgressColor);
        paint.setStrokeWidth(barStroke);
        canvas.drawLine(barStart, centerY, finish, centerY, paint);
    }

    /**
     * Example: min 0, max 100, progress 40, start 45 and length 310 put the progress point at 0.4
     * * 310 + 45 = 169.
     */
    private void drawProgress(Canvas canvas, int startX, int length) {
        paint.setPathEffect(null);
        paint.setShader(null);
        // With needStroke the fill is 6 px narrower than lineHeight, which leaves the full-width
        // stroke colour visible as a rim.
        float stroke = needStroke ? lineHeight - STROKE_WIDTH_DP : lineHeight;
        float progressStroke = stroke;
        float progressFraction = getProgressFraction(progress);
        float centerY = getHeight() / 2;
        // The fraction is not clamped, so progress outside min..max moves this point beyond the
        // bar.
        int progressFinish = (int) (progressFraction * length + startX);
        drawSegments(canvas, startX, length, centerY, progressStroke, progressFinish);
        drawTrack(canvas, startX, stroke, progressFinish, centerY);
    }

    /**
     * The gradient runs from half a stroke before the start to half a stroke after the end, so the
     * round caps are coloured too. Its middle colour sits at gradientPosition. Example: at 0.25
     * the highlight lies a quarter of the way along.
     */
    private void drawLoading(Canvas canvas, int startX, int length) {
        if (this.loadingColors.length != LOADING_COLOR_COUNT) {
            return;
        }
        paint.setPathEffect(null);
        paint.setShader(null);
        paint.setStrokeCap(Paint.Cap.ROUND);
        float centerY = getHeight() / 2;
        if (needStroke) {
            paint.setShader(null);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(lineHeight);
            canvas.drawLine(startX, centerY, startX + length, centerY, paint);
        }
        float progressStroke = needStroke ? lineHeight - STROKE_WIDTH_DP : lineHeight;
        paint.setStrokeWidth(progressStroke);
        int[] colors = {loadingColors[0], loadingColors[1], loadingColors[2]};
        float[] positions = {0.0f, gradientPosition, 1.0f};
        LinearGradient shader = new LinearGradient(startX - lineHeight / 2, centerY,
                startX + length + lineHeight / 2, centerY, colors, positions, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawLine(startX, centerY, startX + length, centerY, paint);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. Example: at density 3, 12 dp gives
     * 36.5 and becomes 36.
     */
    private int dpToPx(float dp) {
        Resources resources = getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float pixels = dp * metrics.density + 0.5f;
        return (int) pixels;
    }

    /**
     * 将图标添加到视图中并设置布局参数
     */
    public void initIcons() {
        if (startIconView != null) {
            addView(startIconView);

            FrameLayout.LayoutParams startLayoutParams = (LayoutParams) startIconView.getLayoutParams();
            int startIconSize = getIconSize(startIcon.sizeMode);
            startLayoutParams.width = startIconSize;
            startLayoutParams.height = startIconSize;
            // FrameLayout measures margins from the padding edge, so the start and end icons sit
            // safePadding inside the padding on their sides.
            startLayoutParams.setMarginStart(safePadding);
            startLayoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        }
        if (endIconView != null) {
            addView(endIconView);

            FrameLayout.LayoutParams endLayoutParams = (LayoutParams) endIconView.getLayoutParams();
            int endIconSize = getIconSize(endIcon.sizeMode);
            endLayoutParams.width = endIconSize;
            endLayoutParams.height = endIconSize;
            endLayoutParams.setMarginEnd(safePadding);
            endLayoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        }
        // HashMap order is unspecified, so the drawing order of positioned icons need not follow
        // the order they were added.
        for (Icon icon : iconViews.keySet()) {
            HwImageView iconView = iconViews.get(icon);
            if (iconView == null) {
                continue;
            }
            addView(iconView);

            FrameLayout.LayoutParams iconLayoutParams = (LayoutParams) iconView.getLayoutParams();
            int iconSize = getIconSize(icon.sizeMode);
            iconLayoutParams.width = iconSize;
            iconLayoutParams.height = iconSize;
            iconLayoutParams.setMarginStart(calcIconPosition(icon, icon.positionX));
            iconLayoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        }
        if (this.thumbIconView != null) {
            addView(this.thumbIconView);
            FrameLayout.LayoutParams thumbLayoutParams = (LayoutParams) this.thumbIconView.getLayoutParams();
            int thumbIconSize = getIconSize(thumbIcon.sizeMode);
            thumbLayoutParams.width = thumbIconSize;
            thumbLayoutParams.height = thumbIconSize;
            // Passing true makes calcIconPosition use the bar without the half-stroke insets, so
            // the thumb centre follows the progress fraction over that span.
            thumbLayoutParams.setMarginStart(calcIconPosition(thumbIcon, getProgressFraction(progress), true));
            thumbLayoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            // The thumb is hidden while loading.
            this.thumbIconView.setVisibility(indeterminate ? INVISIBLE : VISIBLE);
        }
        initialized = true;
    }

    private int calcIconPosition(Icon icon, float rate) {
        return calcIconPosition(icon, rate, false);
    }

    /**
     * Returns a start margin that centres the icon on the point rate of the way along the bar.
     * Example: width 400, safePadding 36, lineHeight 18, rate 0.5 and a 48 px icon give 45 + 155 -
     * 24 = 176. The thumb variant gives 36 + 164 - 24 = 176.
     */
    private int calcIconPosition(Icon icon, float rate, boolean thumb) {
        int barLength = getWidth() - getPaddingStart() - getPaddingEnd() - safePadding * 2
            - (thumb ? 0 : (int) lineHeight);
        // getPaddingStart is left out here because child margins are already measured from the
        // padding edge.
        int barStart = safePadding + (thumb ? 0 : (int) lineHeight / 2);

        if (startIcon != null && startIconView != null && startIconView.getVisibility() == VISIBLE) {
            int iconSize = getIconSize(startIcon.sizeMode);
            barLength -= iconSize / 2;
            barStart += iconSize / 2;
        }
        if (endIcon != null && endIconView != null && endIconView.getVisibility() == VISIBLE) {
            barLength -= getIconSize(endIcon.sizeMode) / 2;
        }
        return barStart + (int) (barLength * rate) - getIconSize(icon.sizeMode) / 2;
    }

    /**
     * Any unknown sizeMode falls back to 16 dp.
     */
    private int getIconSize(int sizeMode) {
        switch (sizeMode) {
            case Icon.SIZE_16DP:
                return dpToPx(ICON_SIZE_16DP);
            case Icon.SIZE_24DP:
                return dpToPx(ICON_SIZE_24DP);
            case Icon.SIZE_32DP:
                return dpToPx(ICON_SIZE_32DP);
            default:
                return dpToPx(ICON_SIZE_16DP);
        }
    }

    private void setIndeterminateDirectly(boolean calculatedIndeterminate) {
        if (thumbIconView != null) {
            thumbIconView.setVisibility(calculatedIndeterminate ? INVISIBLE : VISIBLE);
        }
        invalidate();
    }

    /**
     * Visibility changes at once, and the alpha fade plays over it. Any fade still running is
     * cancelled first, so two fades never overlap.
     */
    private void setIndeterminateWithAnim(boolean calculatedIndeterminate) {
        if (this.thumbIconView != null) {
            this.thumbIconView.setVisibility(calculatedIndeterminate ? INVISIBLE : VISIBLE);
            Animation animation = alphaAnimation;
            if (animation != null && !animation.hasEnded()) {
                alphaAnimation.cancel();
            }
            alphaAnimation = calculatedIndeterminate ? new AlphaAnimation(1.0F, 0.0F)
                : new AlphaAnimation(0.0F, 1.0F);
            alphaAnimation.setDuration(ICON_FADE_DURATION);
            this.thumbIconView.startAnimation(alphaAnimation);
        }
        invalidate();
    }

    private boolean isRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Stops the infinite sweep so that it does not keep invalidating a detached view.
     * onAttachedToWindow restarts it while still in loading state.
     */
    @Override
    public void onDetachedFromWindow() {
        if (indeterminate) {
            stopLoadingAnim();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Stores the value unclamped. The thumb moves only after initIcons has attached it, and only
     * when a thumb icon is set.
     */
    private void setProgressInternal(float progress) {
        this.progress = progress;

        if (initialized && thumbIcon != null) {
            LayoutParams thumbLayoutParams = (LayoutParams) thumbIconView.getLayoutParams();
            thumbLayoutParams.setMarginStart(calcIconPosition(thumbIcon, getProgressFraction(progress), true));
            thumbIconView.setLayoutParams(thumbLayoutParams);
        }

        invalidate();
    }

    /**
     * Equal bounds give 1, which avoids dividing by zero and shows a full bar. Example: min 20,
     * max 60 and progress 30 give 10 / 40 = 0.25.
     */
    private float getProgressFraction(float progress) {
        return max == min ? 1.0f : (progress - min) / (max - min);
    }

    /**
     * setProgress
     *
     * @param progress 进度
     * @param animate  是否展示动画
     */
    public void setProgress(float progress, boolean animate) {
        if (!animate) {
            setProgressInternal(progress);
            return;
        }

        int duration;
        if (Math.abs(getProgressFraction(progress) - getProgressFraction(this.progress)) > PROGRESS_ANIM_STEP) {
            duration = MAX_PROGRESS_ANIM_DURATION;
        } else {
            float changeProgressFraction = Math.abs(getProgressFraction(progress) - getProgressFraction(this.progress));
            duration = (int) (MAX_PROGRESS_ANIM_DURATION * (changeProgressFraction / PROGRESS_ANIM_STEP));
        }

        if (duration < MIN_PROGRESS_ANIM_DURATION) {
            HnLogger.info(TAG, "progress anim duration = " + duration + ", set progress directly");
            setProgressInternal(progress);
            return;
        }
        HnLogger.info(TAG, "setProgress duration = " + duration + " progress = " + progress);
        // The animator is created lazily and reused. Each run starts from the current progress, so
        // an interrupted run continues from where the bar is.
        if (progressAnimator == null) {
            progressAnimator = ValueAnimator.ofFloat(this.progress, progress);
            progressAnimator.setInterpolator(new HwCubicBezierInterpolator(BEZIER_X1, BEZIER_Y1, BEZIER_X2, BEZIER_Y2));
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    setProgressFromAnimation(HnSegmentedProgressBar.this, value);
                }
            });
        } else if (progressAnimator.isRunning()) {
            // Cancel does not reset progress, so the new run starts from the mid-animation value.
            progressAnimator.cancel();
            progressAnimator.setFloatValues(this.progress, progress);
        } else {
            progressAnimator.setFloatValues(this.progress, progress);
        }

        progressAnimator.setDuration(duration);
        progressAnimator.start();
    }

    /**
     * 设置进度条是否是加载状态
     *
     * @param indeterminate    是否是加载状态
     * @param fademinateAnimEnabled 是否启动fade动画
     */
    public void setIndeterminate(boolean indeterminate, boolean fademinateAnimEnabled) {
        if (indeterminate == this.indeterminate) {
            return;
        }
        boolean calculatedIndeterminate = indeterminate;
        this.indeterminate = calculatedIndeterminate;
        if (calculatedIndeterminate) {
            startLoadingAnim();
        } else {
            stopLoadingAnim();
        }

        if (initialized && fademinateAnimEnabled) {
            setIndeterminateWithAnim(calculatedIndeterminate);
        } else {
            setIndeterminateDirectly(calculatedIndeterminate);
        }
    }

    /**
     * 开始加载动画
     */
    public void startLoadingAnim() {
        if (!indeterminate) {
            HnLogger.info(TAG, "startLoadingAnim: current state is not loading, return");
            return;
        } else if (loadingAnimator == null) {
            int duration = DEFAULT_LOADING_DURATION;
            loadingAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            loadingAnimator.setInterpolator(new HwCubicBezierInterpolator(BEZIER_X1, BEZIER_Y1, BEZIER_X2, BEZIER_Y2));

            if (loadingAnimScene == null) {
                try {
                    loadingAnimScene = new AnimScene(getContext(), ANIM_SCENE_NAME);
                    duration = (Integer) loadingAnimScene.getParameter(
                        ANIM_GROUP_NAME, LOADING_ANIM_NAME, "duration", AnimScene.TypeValue.TYPE_INT);
                } catch (ParameterInvalidException e) {
                    HnLogger.warning(TAG, "get loading anim duration error:" + e.getMessage()
                        + ", use default duration " + DEFAULT_LOADING_DURATION);
                }
            }
            loadingAnimator.setDuration(duration);
            loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            loadingAnimator.setRepeatMode(ValueAnimator.REVERSE);
            loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setGradientPosition(HnSegmentedProgressBar.this, (Float) animation.getAnimatedValue());
                    invalidate();
                }
            });
        }

        if (loadingAnimator.isRunning()) {
            HnLogger.info(TAG, "startLoadingAnim: animation is running, return");
        } else {
            loadingAnimator.start();
            HnLogger.info(TAG, "startLoadingAnim: start the loading animation");
        }
    }

    /**
     * setSafePadding
     *
     * @param safePadding 安全距离
     */
    public void setSafePadding(int safePadding) {
        this.safePadding = safePadding;
    }

    /**
     * setIsNeedStroke
     *
     * @param needStroke 是否需要描边
     */
    public void setIsNeedStroke(boolean needStroke) {
        this.needStroke = needStroke;
    }

    /**
     * setIsCompleteNeedDottedLine
     *
     * @param needDottedLine 是否需要虚线
     */
    public void setIsCompleteNeedDottedLine(boolean needDottedLine) {
        this.completeNeedDottedLine = needDottedLine;
    }

    /**
     * setStrokeColor
     *
     * @param color 配置颜色
     */
    public void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    /**
     * setCompletedProgressColor
     *
     * @param color 配置颜色
     */
    public void setCompletedProgressColor(int color) {
        this.completedProgressColor = color;
    }

    /**
     * 设置无障碍
     *
     * @param accessibilityCallback 无障碍Callback
     */
    public void setAccessibilityCallback(Supplier<CharSequence> accessibilityCallback) {
        this.accessibilityCallback = accessibilityCallback;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return accessibilityCallback != null ? accessibilityCallback.get()
            : HnSegmentedProgressBar.class.getName();
    }

    /**
     * 获取最大进度
     *
     * @return 最大进度
     */
    public int getMax() {
        return max;
    }

    /**
     * setMax
     *
     * @param max 最大进度
     */
    public void setMax(int max) {
        boolean maxLessThanMin = minSet && max < min;
        if (maxLessThanMin) {
            max = min;
        }
        maxSet = true;
        if (minSet && max != this.max) {
            this.max = max;
            postInvalidate();
            if (progress > max) {
                progress = max;
            }
        } else {
            this.max = max;
        }
    }

    /**
     * 获取最小进度
     *
     * @return 最小进度
     */
    public int getMin() {
        return min;
    }

    /**
     * setMin
     *
     * @param min 最小进度
     */
    public void setMin(int min) {
        boolean minGreaterThanMax = maxSet && min > max;
        if (minGreaterThanMax) {
            min = max;
        }
        minSet = true;
        if (maxSet && min != this.min) {
            this.min = min;
            postInvalidate();
            if (progress < min) {
                progress = min;
            }
        } else {
            this.min = min;
        }
    }

    /**
     * 获取进度
     *
     * @return 当前加载进度
     */
    public float getProgress() {
        return progress;
    }

    /**
     * 进度条是否是加载状态
     *
     * @return 是否是加载状态
     */
    public boolean isIndeterminate() {
        return indeterminate;
    }

    /**
     * ProgressSavedState
     */
    public static class ProgressSavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<ProgressSavedState> CREATOR =
                new Parcelable.Creator<ProgressSavedState>() {
                    @Override
                    public ProgressSavedState createFromParcel(Parcel in) {
                        return new ProgressSavedState(in);
                    }

                    @Override
                    public ProgressSavedState[] newArray(int size) {
                        return new ProgressSavedState[size];
                    }
                };

        float savedProgress;

        public ProgressSavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Used by CREATOR when the state is read back from a Parcel.
         */
        private ProgressSavedState(Parcel in) {
            super(in);
            savedProgress = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloat(savedProgress);
        }
    }

    /**
     * ProgressLine
     */
    public static class ProgressLine {
        /**
         * 是否需要呈现虚线链接
         */
        public boolean isNeedDottedLine = false;

        /**
         * 占总进度条的比例
         */
        public float percent;

        /**
         * 渐变颜色
         */
        public int[] lineColors;

        /**
         * 依次变换颜色的位置
         */
        public float[] gradientPos;

        /**
         * 当前线的颜色
         */
        public int lineColor;
    }

    /**
     * Icon
     */
    public static class Icon {
        /**
         * icon大小枚举, 16dp
         */
        public static final int SIZE_16DP = 0;

        /**
         * icon大小枚举, 24dp
         */
        public static final int SIZE_24DP = 1;

        /**
         * icon大小枚举, 32dp
         */
        public static final int SIZE_32DP = 2;

        /**
         * icon的资源id
         */
        public int resId;

        /**
         * icon大小
         */
        public int sizeMode = SIZE_16DP;

        /**
         * icon位置
         */
        public float positionX;
    }
}
