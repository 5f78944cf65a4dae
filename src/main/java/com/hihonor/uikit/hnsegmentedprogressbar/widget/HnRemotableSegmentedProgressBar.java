/*
 * Draws a horizontal progress track made of colored segments on a FrameLayout, with optional
 * start, end and thumb icon child views, and can be driven inside a RemoteViews through the static
 * helpers, which forward by method name to the instance setters marked @RemotableViewMethod.
 * Building the view with attributes reads the icons and one full-width segment, then layoutIcons
 * adds the child views and sets initialized, which later enables animated progress and thumb
 * fades. onDraw mirrors the canvas for RTL, works out the track start and width from padding,
 * safePadding, lineHeight and the visible start and end icons, and draws either the gradient
 * loading bar or the static bar. In indeterminate mode loadingAnimator sweeps the gradient's
 * middle stop back and forth and keeps the start and end animated vector drawables looping, while
 * setProgress moves the thumb by its start margin through setProgressInternal.
 */
package com.hihonor.uikit.hnsegmentedprogressbar.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.PathEffect;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.RemotableViewMethod;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hnsegmentedprogressbar.R;
import com.hihonor.uikit.hwcommon.anim.HwCubicBezierInterpolator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

/**
 * HnRemotableSegmentedProgressBar is a view that show progress with a segmented line
 *
 */
@RemoteViews.RemoteView
@RequiresApi(api = Build.VERSION_CODES.N)
public final class HnRemotableSegmentedProgressBar extends FrameLayout {
    private static final String TAG = "HnSegmentedProgressBar";
    /**
     * resIconName String, with value of "icon1"
     */
    public static final String ICON_1_RES_ID_ATTR = "icon1";

    /**
     * resIconName String, with value of "icon2"
     */
    public static final String ICON_2_RES_ID_ATTR = "icon2";

    /**
     * resIconName String, with value of "icon3"
     */
    public static final String ICON_3_RES_ID_ATTR = "icon3";

    /**
     * Namespace that resolveColorAttr uses to look up app-defined attributes by name on the raw
     * AttributeSet.
     */
    private static final String RES_AUTO_NAMESPACE = "http://schemas.android.com/apk/res-auto";
    /**
     * Selectors passed to setIconFromBitmap; only APP_ICON_TYPE also needs an icon name to pick
     * which of the three app icons receives the bitmap.
     */
    private static final int START_ICON_TYPE = 0;
    private static final int THUMB_ICON_TYPE = 1;
    private static final int END_ICON_TYPE = 2;
    private static final int APP_ICON_TYPE = 3;

    /**
     * Values ending in _DP are passed through dpToPx where they size icons, padding or the line,
     * while the draw methods subtract STROKE_WIDTH_OFFSET_DP from lineHeight as given.
     */
    private static final int DEFAULT_SAFE_PADDING_DP = 12;
    private static final int ICON_SIZE_32_DP = 32;
    private static final int ICON_SIZE_24_DP = 24;
    private static final int ICON_SIZE_16_DP = 16;
    private static final int STROKE_WIDTH_OFFSET_DP = 6;
    private static final int DEFAULT_LINE_WIDTH_DP = 6;
    /**
     * setProgress scales animation time linearly: a normalized change of MAX_ANIM_PROGRESS_DELTA
     * or more takes the full 500 ms, smaller changes take proportionally less, and anything under
     * 50 ms is applied at once.
     */
    private static final int PROGRESS_ANIM_MAX_DURATION_MS = 500;
    private static final float MAX_ANIM_PROGRESS_DELTA = 0.2f;
    private static final int MIN_ANIM_DURATION_MS = 50;
    /**
     * Dash pattern lengths in pixels; setLineHeight rebuilds the pattern with the gap widened by
     * the line height, since each round-capped dash grows by half the height at both ends.
     */
    private static final float DASH_ON_LENGTH = 15;
    private static final float DASH_OFF_LENGTH = 30;
    private static final int FIRST_COLOR_INDEX = 0;
    private static final int SECOND_COLOR_INDEX = 1;
    /**
     * One sweep of the loading gradient lasts 1500 ms and then reverses; the gradient uses exactly
     * three color stops, which setLoadingColors and drawLoadingBar both check.
     */
    private static final int LOADING_ANIM_DURATION_MS = 1500;
    private static final int LOADING_COLOR_COUNT = 3;
    /**
     * Length of the alpha fade applied to the thumb when the bar enters or leaves the
     * indeterminate state with animation.
     */
    private static final int VISIBILITY_ANIM_DURATION_MS = 250;
    /**
     * Cubic Bezier control points shared by the loading animator and the progress animator.
     */
    private static final float BEZIER_X1 = 0.33f;
    private static final float BEZIER_Y1 = 0.0f;
    private static final float BEZIER_X2 = 0.67f;
    private static final float BEZIER_Y2 = 1.0f;
    /**
     * Default returned by resolveColorAttr when the attribute is absent, so a caller can tell "not
     * set" from a real color value.
     */
    private static final int DEFAULT_INT_ATTR_VALUE = Integer.MAX_VALUE;
    /**
     * Colors of the three loading gradient stops: the left edge, the moving middle stop and the
     * right edge.
     */
    private int[] loadingColors = {
            Color.GRAY,
            Color.GREEN,
            Color.GRAY
    };
    /**
     * Each icon description is paired with the ImageView created for it by setStartIcon,
     * setEndIcon or setThumbIcon; the drawing and margin code checks the description, the view and
     * the view's visibility before reserving room for the icon.
     */
    private Icon startIcon;
    private Icon endIcon;
    private boolean indeterminate;
    private ImageView startIconView;
    private ImageView thumbView;
    private ImageView endIconView;
    private Supplier<CharSequence> labelSupplier;
    private Icon thumbIcon;

    /**
     * Stroke width of the track in pixels; the track is also shortened by this amount so the round
     * caps stay inside it, and setLineHeight caps it at 16 dp.
     */
    private float lineHeight;
    /**
     * Gap in pixels between the view's padding and the outer icons or the ends of the track.
     */
    private int safePadding;
    private boolean strokeEnabled = false;
    private int strokeColor = Color.WHITE;
    /**
     * Segments drawn left to right in insertion order; each percent is a fraction of the track
     * width, so percents summing to 1 fill the track exactly.
     */
    private List<ProgressLine> lines = new ArrayList<>();
    /**
     * Keys are compared by identity because Icon does not override equals or hashCode, so
     * removeIcon and changeIconPosition need the same instance that was added.
     */
    private Map<Icon, ImageView> iconViews = new HashMap<>();
    private Paint paint;

    /**
     * Raw progress in the units of min and max; normalizeProgress turns it into a fraction of the
     * track.
     */
    private float progress = 0;
    private int min = 0;
    private int max = 100;
    /**
     * Record whether each bound was set explicitly; setMin and setMax clamp against the other
     * bound only once that bound has been set.
     */
    private boolean minSet;
    private boolean maxSet;
    /**
     * Set at the end of layoutIcons; until then progress changes skip animation and the thumb
     * margin update, and indeterminate changes skip the fade.
     */
    private boolean initialized = false;
    /**
     * When true, the completed part from the track start to the progress point is drawn dashed,
     * and segments are drawn only from the progress point onward.
     */
    private boolean completeNeedDottedLine = false;
    private int completedProgressColor = Color.GRAY;
    /**
     * Default dash pattern; setLineHeight replaces it with one whose gap depends on the line
     * height.
     */
    private PathEffect dashPathEffect = new DashPathEffect(
            new float[]{DASH_ON_LENGTH, DASH_OFF_LENGTH}, 0);
    private ImageView startAnimView;
    private ImageView endAnimView;
    /**
     * Position of the middle loading stop in the range 0 to 1, written by loadingAnimator on each
     * frame and read by drawLoadingBar.
     */
    private float loadingGradientPos = 0;
    private ValueAnimator progressAnimator;
    private ValueAnimator loadingAnimator;
    /**
     * Kept so that a running thumb fade can be cancelled before a new one starts.
     */
    private AlphaAnimation visibilityAnimation;

    /**
     * Creates the bar without attributes, so it starts with no icons and no segments and stays
     * uninitialized.
     */
    public HnRemotableSegmentedProgressBar(Context context) {
        this(context, null);
    }

    public static void setCompletedProgressColor(RemoteViews remoteViews, int resId, int value) {
        if (remoteViews == null) {
            HnLogger.warning(TAG, "setCompletedProgressColor, remoteView is null!");
            return;
        }
        remoteViews.setInt(resId, "setCompletedProgressColor", value);
    }

    /**
     * On the view this turns on the dashed completed part, and drawProgressLines then skips
     * segments before the progress point.
     */
    public static void setIsCompleteNeedDottedLine(RemoteViews remoteViews, int resId,
                                                   boolean value) {
        if (remoteViews == null) {
            HnLogger.warning(TAG, "setIsCompleteNeedDottedLine, remoteView is null!");
            return;
        }
        remoteViews.setBoolean(resId, "setIsCompleteNeedDottedLine", value);
    }

    /**
     * the method invoked by RemoteViews.
     * It is used to set the attribute of {@code HnRemotableSegmentedProgressBar}.
     *
     * @param isNeedStroke the progress stroke
     */
    public static void setIsNeedStroke(RemoteViews remoteViews, int resId, boolean isNeedStroke) {
        // The view stores the flag only; the stroke backdrop appears at its next draw.
        if (remoteViews == null) {
            HnLogger.warning(TAG, "setIsNeedStroke, remoteView is null!");
            return;
        }
        remoteViews.setBoolean(resId, "setIsNeedStroke", isNeedStroke);
    }

    /**
     * the method invoked by RemoteViews.
     * It is used to set the animation drawable of end icon to {@code HnSegmentedProgressBar}.
     *
     * @param value     the resource id of end icon animation drawable
     */
    public static void setEndIconAnimDrawable(RemoteViews remoteViews, int resId, int value) {
        // The view swaps the end animation drawable and, once laid out, re-centers it over the end
        // icon.
        if (remoteViews == null) {
            HnLogger.warning(TAG, "setEndIconAnimDrawable, remoteView is null!");
            return;
        }
        remoteViews.setInt(resId, "setEndIconAnimDrawable", value);
    }

    /**
     * the method invoked by RemoteViews.
     * It is used to set the animation drawable of start icon of {@code HnSegmentedProgressBar}.
     *
     * @param value     the resource id of start icon animation drawable
     */
    public static void setStartIconAnimDrawable(RemoteViews remoteViews, int resId, int value) {
        if (remoteViews == null) {
            HnLogger.warning(TAG, "setStartIconAnimDrawable, remoteView is null!");
            return;
        }
        remoteViews.setInt(resId, "setStartIconAnimDrawable", value);
    }

    /**
     * Applied on the view through setIndeterminate(boolean), which fades the thumb when the bar is
     * initialized.
     */
    public static void setIndeterminate(RemoteViews remoteViews, int resId, boolean indeterminate) {
        if (remoteViews == null) {
            HnLogger.warning(TAG, "setIndeterminate, remoteView is null!");
            return;
        }
        remoteViews.setBoolean(resId, "setIndeterminate", indeterminate);
    }

    /**
     * The view clamps a bound against the other one only if that one was already set, so the order
     * of setMin and setMax calls in the queue affects the result.
     */
    public static void setMax(RemoteViews remoteViews, int resId, int max) {
        if (remoteViews == null) {
            HnLogger.warning(TAG, "setMax, remoteView is null!");
            return;
        }
        remoteViews.setInt(resId, "setMax", max);
    }

    public static void setMin(RemoteViews remoteViews, int resId, int min) {
        if (remoteViews == null) {
            HnLogger.warning(TAG, "setMin, remoteView is null!");
            return;
        }
        remoteViews.setInt(resId, "setMin", min);
    }

    /**
     * the method invoked by RemoteViews.
     * It is used to set the progress of {@code HnSegmentedProgressBar}.
     *
     * @param progress     the progress of {@code HnSegmentedProgressBar}
     */
    public static void setProgress(RemoteViews remoteViews, int resId, float progress) {
        // Runs the animated setProgress on the view; setProgressWithoutAnim below jumps straight
        // to the value.
        if (remoteViews == null) {
            HnLogger.warning(TAG, "setProgress, remoteView is null!");
            return;
        }
        remoteViews.setFloat(resId, "setProgress", progress);
    }

    public static void setThumbIconBitmap(RemoteViews remoteViews, int resId, Bitmap bitmap) {
        if (remoteViews == null) {
            HnLogger.warning(TAG, "setThumbIconBitmap, remoteView is null!");
            return;
        }
        // Bitmap helpers refuse a null bitmap before queuing, so the view side never receives
        // null; the view still rejects recycled bitmaps itself.
        if (bitmap == null) {
            HnLogger.warning(TAG, "setThumbIconBitmap, drawable is null!");
            return;
        }
        remoteViews.setBitmap(resId, "setThumbIconBitmap", bitmap);
    }

    public static void setEndIconBitmap(RemoteViews remoteViews, int resId, Bitmap bitmap) {
        if (remoteViews == null) {
            HnLogger.warning(TAG, "setEndIconBitmap, remoteView is null!");
            return;
        }
        if (bitmap == null) {
            HnLogger.warning(TAG, "setEndIconBitmap, drawable is null!");
            return;
        }
        remoteViews.setBitmap(resId, "setEndIconBitmap", bitmap);
    }

    /**
     * The view applies the resource only when endIconView exists, which is the case once the view
     * was built with attributes.
     */
    public static void setEndIconDrawable(RemoteViews remoteViews, int resId, int drawbale) {
        if (remoteViews == null) {
            HnLogger.warning(TAG, "setEndIconDrawable, remoteView is null!");
            return;
        }
        remoteViews.setInt(resId, "setEndIconDrawable", drawbale);
    }

    public static void setStartIconBitmap(RemoteViews remoteViews, int resId, Bitmap bitmap) {
        if (remoteViews == null) {
            HnLogger.warning(TAG, "setStartIconBitmap, remoteView is null!");
            return;
        }
        if (bitmap == null) {
            HnLogger.warning(TAG, "setStartIconBitmap, drawable is null!");
            return;
        }
        remoteViews.setBitmap(resId, "setStartIconBitmap", bitmap);
    }

    public static void setStartIconDrawable(RemoteViews remoteViews, int resId, int drawable) {
        if (remoteViews == null) {
            HnLogger.warning(TAG, "setStartIconDrawable, remoteView is null!");
            return;
        }
        remoteViews.setInt(resId, "setStartIconDrawable", drawable);
    }

    public static void setThumbIconDrawable(RemoteViews remoteViews, int resId, int drawable) {
        if (remoteViews == null) {
            HnLogger.warning(TAG, "setThumbIconDrawable, remoteView is null!");
            return;
        }
        remoteViews.setInt(resId, "setThumbIconDrawable", drawable);
    }

    /**
     * Routes to the app icon named icon1; the view ignores the bitmap unless the layout gave that
     * icon a nonzero resource.
     */
    public static void setAppIcon1Bitmap(RemoteViews remoteViews, int resId, Bitmap bitmap) {
        if (remoteViews == null) {
            HnLogger.warning(TAG, "setAppIcon1Bitmap, remoteView is null!");
            return;
        }
        if (bitmap == null) {
            HnLogger.warning(TAG, "setAppIcon1Bitmap, drawable is null!");
            return;
        }
        remoteViews.setBitmap(resId, "setAppIcon1Bitmap", bitmap);
    }

    public static void setAppIcon2Bitmap(RemoteViews remoteViews, int resId, Bitmap bitmap) {
        if (remoteViews == null) {
            HnLogger.warning(TAG, "setAppIcon2Bitmap, remoteView is null!");
            return;
        }
        if (bitmap == null) {
            HnLogger.warning(TAG, "setAppIcon2Bitmap, drawable is null!");
            return;
        }
        remoteViews.setBitmap(resId, "setAppIcon2Bitmap", bitmap);
    }

    public static void setAppIcon3Bitmap(RemoteViews remoteViews, int resId, Bitmap bitmap) {
        if (remoteViews == null) {
            HnLogger.warning(TAG, "setAppIcon3Bitmap, remoteView is null!");
            return;
        }
        if (bitmap == null) {
            HnLogger.warning(TAG, "setAppIcon3Bitmap, drawable is null!");
            return;
        }
        remoteViews.setBitmap(resId, "setAppIcon3Bitmap", bitmap);
    }

    /**
     * The value is in pixels and the view caps it at 16 dp.
     */
    public static void setLineHeight(RemoteViews remoteViews, int resId, float lineHeight) {
        if (remoteViews == null) {
            HnLogger.warning(TAG, "setLineHeight, remoteView is null!");
            return;
        }
        remoteViews.setFloat(resId, "setLineHeight", lineHeight);
    }

    /**
     * The value is in pixels and is read the next time the track or an icon margin is computed.
     */
    public static void setSafePadding(RemoteViews remoteViews, int resId, int value) {
        if (remoteViews == null) {
            HnLogger.warning(TAG, "setSafePadding, remoteView is null!");
            return;
        }
        remoteViews.setInt(resId, "setSafePadding", value);
    }

    public static void setStrokeColor(RemoteViews remoteViews, int resId, int value) {
        if (remoteViews == null) {
            HnLogger.warning(TAG, "setStrokeColor, remoteView is null!");
            return;
        }
        remoteViews.setInt(resId, "setStrokeColor", value);
    }

    public static void setProgressWithoutAnim(RemoteViews remoteViews, int resId,
                                              float progress) {
        // Same as setProgress but the view stores the value and moves the thumb without an
        // animator.
        if (remoteViews == null) {
            HnLogger.warning(TAG, "setProgressWithoutAnim, remoteView is null!");
            return;
        }
        remoteViews.setFloat(resId, "setProgressWithoutAnim", progress);
    }

    public HnRemotableSegmentedProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * the method used to set the completed progress color.
     *
     * @param value the completed progress color.
     */
    @RemotableViewMethod
    public void setCompletedProgressColor(int value) {
        // Color of the part from the track start to the progress point; it is read on the next
        // draw and no redraw is requested here.
        completedProgressColor = value;
    }

    /**
     * the method used to set bitmap of application icon 1.
     *
     * @param bitmap the bitmap of application icon 1.
     */
    @RemotableViewMethod
    public void setAppIcon1Bitmap(Bitmap bitmap) {
        // Uses the app icon whose iconName is icon1; see attachAppIconBitmap for how the bitmap is
        // attached.
        setIconFromBitmap(bitmap, APP_ICON_TYPE, ICON_1_RES_ID_ATTR);
    }

    /**
     * the method used to set bitmap of application icon 2.
     *
     * @param bitmap the bitmap of application icon 2.
     */
    @RemotableViewMethod
    public void setAppIcon2Bitmap(Bitmap bitmap) {
        setIconFromBitmap(bitmap, APP_ICON_TYPE, ICON_2_RES_ID_ATTR);
    }

    /**
     * the method used to set bitmap of application icon 3.
     *
     * @param bitmap the bitmap of application icon 3.
     */
    @RemotableViewMethod
    public void setAppIcon3Bitmap(Bitmap bitmap) {
        setIconFromBitmap(bitmap, APP_ICON_TYPE, ICON_3_RES_ID_ATTR);
    }

    /**
     * the method used to set the end icon of {@code HnSegmentedProgressBar}, and it will show at
     * the right end.
     *
     * @param icon the icon of {@code HnSegmentedProgressBar} that show at the right end .
     */
    @Nullable
    public ImageView setEndIcon(Icon icon) {
        // Each call builds a fresh ImageView and replaces endIconView; layoutIcons is what adds
        // endIconView to this layout.
        if (icon == null) {
            Log.e(TAG, "setEndIcon icon cannot be null!!!");
            return null;
        }
        endIcon = icon;
        endIconView = new ImageView(getContext());
        // A resId of 0 means no drawable; setIconFromBitmap later treats such an icon as not
        // declared and ignores bitmaps for it.
        if (icon.resId != 0) {
            endIconView.setImageResource(icon.resId);
        }
        return endIconView;
    }

    /**
     * the method used to set the bitmap of end icon of {@code HnSegmentedProgressBar},
     * and it will show at the right end.
     *
     * @param bitmap the bitmap of {@code HnSegmentedProgressBar} that show at the right end .
     */
    @RemotableViewMethod
    public void setEndIconBitmap(Bitmap bitmap) {
        // The bitmap replaces the end icon image only if the end icon was declared with a nonzero
        // resource.
        setIconBitmapByType(bitmap, END_ICON_TYPE);
    }

    /**
     * the method used to set the end icon of {@code HnSegmentedProgressBar}, and it will show at
     * the right end.
     *
     * @param resId the resource id of drawable that show at the right end .
     */
    @RemotableViewMethod
    public void setEndIconDrawable(int resId) {
        // Without an end icon view the resource is dropped silently.
        if (endIconView != null) {
            endIconView.setImageResource(resId);
        }
    }

    /**
     * the method used to set the drawable id of end icon with animation.
     *
     * @param resId the drawable id of end icon with animation.
     */
    @RemotableViewMethod
    public void setEndIconAnimDrawable(int resId) {
        // One ImageView is reused; the old animated drawable has its loop callback cleared and is
        // stopped first, so it does not restart itself after being replaced.
        if (endAnimView == null) {
            endAnimView = new ImageView(getContext());
        }
        if (endAnimView.getDrawable() instanceof AnimatedVectorDrawable) {
            ((AnimatedVectorDrawable) endAnimView.getDrawable()).clearAnimationCallbacks();
            ((AnimatedVectorDrawable) endAnimView.getDrawable()).stop();
        }
        endAnimView.setImageResource(resId);
        // Before layoutIcons has run, while the view has no layout params because it was never
        // added, or without an end icon, only the drawable is swapped and margins and looping are
        // left alone.
        if (!initialized || endAnimView.getLayoutParams() == null || endIcon == null) {
            return;
        }
        LayoutParams layoutParams =
                (LayoutParams) endAnimView.getLayoutParams();
        Drawable drawable = endAnimView.getDrawable();

        if (drawable instanceof AnimatedVectorDrawable) {
            // Centers the wider animation over the end icon: with a 96 px drawable, a 48 px icon
            // and 36 px safePadding the end margin is -(48 - 24) + 36 = 12, so the drawable's
            // center sits 12 + 48 = 60 px from the end, the same as the icon's center at 36 + 24.
            layoutParams.setMarginEnd(
                    -(drawable.getIntrinsicWidth() / 2 - iconSizeForMode(endIcon.sizeMode) / 2)
                            + safePadding);
            // Starts looping only while loading is running and the animation view is shown, the
            // same conditions startLoadingAnim uses.
            if (loadingAnimator != null && loadingAnimator.isRunning()
                    && endAnimView.getVisibility() == View.VISIBLE) {
                loopAnimatedVector((AnimatedVectorDrawable) drawable);
            }
        }
    }

    /**
     * the method used to set the bitmap of start icon of {@code HnSegmentedProgressBar}, and it
     * will show at the start.
     *
     * @param bitmap the bitmap of {@code HnSegmentedProgressBar}'s start icon that show at
     *               the start.
     */
    @RemotableViewMethod
    public void setStartIconBitmap(Bitmap bitmap) {
        // The bitmap replaces the start icon image only if the start icon was declared with a
        // nonzero resource.
        setIconBitmapByType(bitmap, START_ICON_TYPE);
    }

    /**
     * the method used to set the start icon of {@code HnSegmentedProgressBar}, and it will show at
     * the start.
     *
     * @param icon the start icon of {@code HnSegmentedProgressBar} that show at the start.
     */
    @SuppressWarnings("unused")
    @Nullable
    public ImageView setStartIcon(Icon icon) {
        if (icon == null) {
            Log.e(TAG, "setStartIcon icon cannot be null!!!");
            return null;
        }
        // Each call builds a fresh ImageView and replaces startIconView; layoutIcons adds it to
        // the layout with a start margin of safePadding.
        startIcon = icon;
        startIconView = new ImageView(getContext());
        if (icon.resId != 0) {
            startIconView.setImageResource(icon.resId);
        }

        return startIconView;
    }

    /**
     * the method used to set the resource id of start icon of {@code HnSegmentedProgressBar}, and
     * it will show at the start.
     *
     * @param resId the resource id of {@code HnSegmentedProgressBar} that show at the start.
     */
    @RemotableViewMethod
    public void setStartIconDrawable(int resId) {
        // Without a start icon view the resource is dropped silently.
        if (startIconView != null) {
            startIconView.setImageResource(resId);
        }
    }

    /**
     * the method used to set the drawable id of start icon with animation.
     *
     * @param resId the drawable id of start icon with animation.
     */
    @RemotableViewMethod
    public void setStartIconAnimDrawable(int resId) {
        // Mirror of setEndIconAnimDrawable for the start side, using a start margin instead of an
        // end margin.
        if (startAnimView == null) {
            startAnimView = new ImageView(getContext());
        }
        if (startAnimView.getDrawable() instanceof AnimatedVectorDrawable) {
            ((AnimatedVectorDrawable) startAnimView.getDrawable()).clearAnimationCallbacks();
            ((AnimatedVectorDrawable) startAnimView.getDrawable()).stop();
        }
        startAnimView.setImageResource(resId);
        if (!initialized || startAnimView.getLayoutParams() == null || startIcon == null) {
            return;
        }
        LayoutParams layoutParams =
                (LayoutParams) startAnimView.getLayoutParams();
        Drawable drawable = startAnimView.getDrawable();

        if (drawable instanceof AnimatedVectorDrawable) {
            // Same centering formula as the end side: half the drawable width minus half the icon
            // size, negated, plus safePadding.
            layoutParams.setMarginStart(
                    -(drawable.getIntrinsicWidth() / 2 - iconSizeForMode(startIcon.sizeMode) / 2)
                            + safePadding);
            if (loadingAnimator != null && loadingAnimator.isRunning()
                    && startAnimView.getVisibility() == View.VISIBLE) {
                loopAnimatedVector((AnimatedVectorDrawable) drawable);
            }
        }
    }

    /**
     * the method used to set the bitmap of thumb icon of {@code HnSegmentedProgressBar}, and it
     * will show at the current progress.
     *
     * @param bitmap the bitmap of {@code HnSegmentedProgressBar}'s thumb icon that show at
     *               the current progress.
     */
    @RemotableViewMethod
    public void setThumbIconBitmap(Bitmap bitmap) {
        // The bitmap replaces the thumb image only if the thumb was declared with a nonzero
        // resource.
        setIconBitmapByType(bitmap, THUMB_ICON_TYPE);
    }

    /**
     * the method used to set the thumb icon of {@code HnSegmentedProgressBar}, and it will show at
     * the current progress.
     *
     * @param icon the thumb icon of {@code HnSegmentedProgressBar} that show at the current
     *             progress.
     */
    @SuppressWarnings("unused")
    @Nullable
    public ImageView setThumbIcon(Icon icon) {
        if (icon == null) {
            Log.e(TAG, "setThumbIcon icon cannot be null!!!");
            return null;
        }
        // thumbIcon and thumbView are set together; setProgressInternal and layoutIcons rely on
        // thumbView existing whenever thumbIcon does.
        thumbIcon = icon;
        thumbView = new ImageView(getContext());
        if (icon.resId != 0) {
            thumbView.setImageResource(icon.resId);
        }
        return thumbView;
    }

    /**
     * the method used to set the resource id of thumb icon of {@code HnSegmentedProgressBar}, and
     * it will show at the current progress.
     *
     * @param resId the resource id of {@code HnSegmentedProgressBar} that show at the current
     *              progress.
     */
    @RemotableViewMethod
    public void setThumbIconDrawable(int resId) {
        if (thumbView != null) {
            thumbView.setImageResource(resId);
        }
    }

    /**
     * the method used to add icon.
     *
     * @param icon the icon you added.
     * @return ImageView Return the view of the icon.
     */
    @Nullable
    public ImageView addIcon(Icon icon) {
        if (icon == null) {
            Log.e(TAG, "addIcon icon cannot be null!!!");
            return null;
        }
        // Only registers the view in iconViews; unlike addIconAfterDraw it neither adds the view
        // to this layout nor sets its size or margin.
        final ImageView iconView = new ImageView(getContext());
        if (icon.resId != 0) {
            iconView.setImageResource(icon.resId);
        }
        iconViews.put(icon, iconView);
        return iconView;
    }

    /**
     * the method used to add icon after drawing.
     *
     * @param icon icon after drawing.
     * @return ImageView Return the view you added.
     */
    @Nullable
    public ImageView addIconAfterDraw(Icon icon) {
        if (icon == null) {
            Log.e(TAG, "addIconAfterDraw icon cannot be null!!!");
            return null;
        }
        final ImageView rv = new ImageView(getContext());
        if (icon.resId != 0) {
            rv.setImageResource(icon.resId);
        }
        iconViews.put(icon, rv);
        // addView gives the child default FrameLayout layout params, which are then cast, sized
        // and positioned below.
        addView(rv);

        LayoutParams layoutParams = (LayoutParams) rv.getLayoutParams();
        // The margin comes from calcIconMargin, which reads getWidth, so the placement follows the
        // bar's current measured width.
        layoutParams.width = layoutParams.height = iconSizeForMode(icon.sizeMode);
        layoutParams.setMarginStart(calcIconMargin(icon, icon.positionX));
        layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        rv.setLayoutParams(layoutParams);

        return rv;
    }

    /**
     * the method used to remove icon.
     *
     * @param icon icon
     */
    public void removeIcon(Icon icon) {
        // Removes the view from the layout and the map; an icon that is not in the map is ignored.
        if (iconViews.get(icon) != null) {
            removeView(iconViews.get(icon));
            iconViews.remove(icon);
        }
    }

    /**
     * the method used to change the position of icon.
     *
     * @param icon    the icon whose position changes.
     * @param posRate position rate
     * @return the result of change position.
     */
    @SuppressWarnings("unused")
    public boolean changeIconPosition(Icon icon, float posRate) {
        if (icon == null) {
            Log.e(TAG, "changeIconPosition icon cannot be null!!!");
            return false;
        }
        // positionX is updated even when no view is found, so the icon keeps the new position for
        // any later placement.
        icon.positionX = posRate;
        ImageView iconView = iconViews.get(icon);
        if (iconView == null) {
            return false;
        }
        LayoutParams layoutParams = (LayoutParams) iconView.getLayoutParams();
        // Recomputed with the fixed-track variant of the margin, the same one addIconAfterDraw
        // uses.
        layoutParams.setMarginStart(calcIconMargin(icon, posRate));
        iconView.setLayoutParams(layoutParams);

        return true;
    }

    /**
     * the method used to add progress line.
     *
     * @param line the progress line you added.
     */
    @SuppressWarnings("unused")
    public void addLine(ProgressLine line) {
        if (line == null) {
            Log.e(TAG, "addLine progressLine cannot be null!!!");
            return;
        }
        // Segments are appended and drawn in insertion order; no redraw is requested here.
        lines.add(line);
    }

    /**
     * the method used to reset line.
     */
    @SuppressWarnings("unused")
    public void resetLines() {
        // With no segments left, drawProgressLines draws nothing until addLine is called again.
        lines.clear();
    }

    /**
     * the method used to get HnSegmentedProgressBar' name.
     *
     * @return HnSegmentedProgressBar' name.
     */
    public String getHonorWidgetName() {
        return HnRemotableSegmentedProgressBar.class.getName();
    }

    /**
     * the method used to set Progress without anim animation.
     *
     * @param value the progress value you want to set.
     */
    @SuppressWarnings("unused")
    @RemotableViewMethod
    public void setProgressWithoutAnim(float value) {
        // Stores the value directly through setProgressInternal, even when the bar is initialized.
        setProgress(value, false);
    }

    /**
     * the method used to set progress with anim animation.
     *
     * @param value the progress value you want to set.
     */
    @SuppressWarnings("unused")
    @RemotableViewMethod
    public void setProgress(float value) {
        // Animates when the bar is initialized and the change is large enough; see
        // setProgress(float, boolean).
        setProgress(value, true);
    }

    /**
     * the method used to set status.
     *
     * @param indeterminate Whether in animation state or not.
     */
    @SuppressWarnings("unused")
    @RemotableViewMethod
    public void setIndeterminate(boolean indeterminate) {
        // Always asks for the animated thumb fade; it falls back to a direct switch while the bar
        // is not initialized.
        setIndeterminate(indeterminate, true);
    }

    /**
     * the method used to set style.
     *
     * @param style the style you want to set.
     */
    @SuppressWarnings("unused")
    public void setStyle(Style style) {
        // Only sets the completed color and the dotted flag: BAR_ONLY and SHOW_DISTANCE leave
        // completeNeedDottedLine as it was, DEFAULT changes nothing, and no redraw is requested.
        switch (style) {
            case SHOW_STATUS:
                completedProgressColor = Color.GRAY;
                completeNeedDottedLine = true;
                break;
            case SHOW_DISTANCE:
                completedProgressColor = Color.GRAY;
                break;
            case BAR_ONLY:
                completedProgressColor = Color.WHITE;
                break;
            default:
        }
    }

    /**
     * the method used to set loading colors.
     *
     * @param loadingColors the loadingColors you want to set.
     */
    @SuppressWarnings("unused")
    public void setLoadingColors(int[] loadingColors) {
        if (loadingColors == null) {
            Log.e(TAG, "setLoadingColors loadingColors cannot be null!!!");
            return;
        }
        // The array must hold exactly three colors; it is stored by reference, so later changes to
        // the caller's array show up in the loading bar.
        if (loadingColors.length != LOADING_COLOR_COUNT) {
            Log.w(TAG, "loadingColors.length must equals 3 !!!");
            return;
        }
        this.loadingColors = loadingColors;
    }

    /**
     * the method used to set the height of the line.
     *
     * @param lineHeight the height of the line.
     */
    @SuppressWarnings("unused")
    @RemotableViewMethod
    public void setLineHeight(float lineHeight) {
        final int maxLineHeightDp = 16;
        // Caps the height at 16 dp: at density 3 the cap is 48 px, so a request of 60 px becomes
        // 48 px while 30 px is kept.
        if (lineHeight < dpToPx(maxLineHeightDp)) {
            this.lineHeight = lineHeight;
        } else {
            this.lineHeight = dpToPx(maxLineHeightDp);
        }

        // Rebuilds the dash gap as lineHeight + 30 minus the stroke offset; at density 3 with
        // lineHeight 48 the gap is 48 + 30 - 18 = 60 px while dashes stay 15 px.
        dashPathEffect = new DashPathEffect(
                new float[]{DASH_ON_LENGTH, this.lineHeight + DASH_OFF_LENGTH
                        - dpToPx(STROKE_WIDTH_OFFSET_DP)}, 0);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Only the progress value is added to the saved state.
        Parcelable parcelable = super.onSaveInstanceState();
        HnRemotableSegmentedProgressBar.SavedProgress ss =
                new HnRemotableSegmentedProgressBar.SavedProgress(parcelable);
        ss.progress = progress;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        // Expects the state produced by onSaveInstanceState above; restoring goes through
        // setProgressInternal, so the thumb moves without animation.
        HnRemotableSegmentedProgressBar.SavedProgress ss =
                (HnRemotableSegmentedProgressBar.SavedProgress) parcelable;
        super.onRestoreInstanceState(ss.getSuperState());
        setProgressInternal(ss.progress);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the loading animation when the view is attached while indeterminate; detaching
        // stops it so the animator no longer invalidates a detached view.
        if (indeterminate) {
            startLoadingAnim();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (indeterminate) {
            stopLoadingAnim();
        }
        super.onDetachedFromWindow();
    }

    /**
     * the method used to draw the progress
     *
     * @param canvas canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        // Mirroring the canvas around its center lets the rest of the drawing use left-to-right
        // coordinates, while the child icon views follow RTL through their start and end margins.
        if (isRtl()) {
            canvas.scale(-1f, 1f, getWidth() / 2, getHeight() / 2);
        }
        // The track is inset by padding and safePadding at both sides and by half of lineHeight at
        // each end so the round caps stay inside: width 300, no padding, safePadding 36 and
        // lineHeight 18 give lineWidth 210 and start 45.
        int lineWidth = getWidth() - getPaddingStart() - getPaddingEnd() - 2 * safePadding
                - (int) lineHeight;
        int start = getPaddingStart() + safePadding + (int) (lineHeight / 2);

        // A visible start icon moves the track start to the icon's center and shortens the track
        // by half the icon width; with a 48 px icon the example becomes start 69 and width 186.
        if (startIcon != null && startIconView != null
                && startIconView.getVisibility() == View.VISIBLE) {
            int startIconWidth = iconSizeForMode(startIcon.sizeMode);
            lineWidth = lineWidth - startIconWidth / 2;
            start = start + startIconWidth / 2;
        }

        // A visible end icon only shortens the track by half its width, so the track ends at the
        // end icon's center.
        if (endIcon != null && endIconView != null
                && endIconView.getVisibility() == View.VISIBLE) {
            int endIconWidth = iconSizeForMode(endIcon.sizeMode);
            lineWidth = lineWidth - endIconWidth / 2;
        }

        drawBar(canvas, start, lineWidth);

        canvas.restore();
    }

    /**
     * the method used to set onStart loading anim.
     */
    public void startLoadingAnim() {
        // The indeterminate field must already be true; setIndeterminate sets it before calling
        // here.
        if (!indeterminate) {
            Log.e(TAG, "startLoadingAnim: current state is not loading, return");
            return;
        }
        // Created once and reused; REVERSE repetition makes the middle stop travel 0 to 1 and
        // back, and each frame stores the value and redraws.
        if (loadingAnimator == null) {
            loadingAnimator = ValueAnimator.ofFloat(0, 1);
            loadingAnimator.setInterpolator(
                    new HwCubicBezierInterpolator(BEZIER_X1, BEZIER_Y1, BEZIER_X2, BEZIER_Y2));
            loadingAnimator.setDuration(LOADING_ANIM_DURATION_MS);
            loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            loadingAnimator.setRepeatMode(ValueAnimator.REVERSE);
            loadingAnimator.addUpdateListener(valueAnimator -> {
                loadingGradientPos = (float) valueAnimator.getAnimatedValue();
                invalidate();
            });
        }

        // A second start while running is refused, so the animators are not restarted mid-sweep.
        if (loadingAnimator.isRunning()) {
            Log.e(TAG, "startLoadingAnim: animation is running, return");
            return;
        }
        loadingAnimator.start();
        // Animated vector drawables are looped only when the matching icon view is visible and an
        // animation view exists; ones already running are left as they are so they are not
        // restarted.
        if (startIconView != null && startIconView.getVisibility() == View.VISIBLE
                && startAnimView != null) {
            Drawable drawable = startAnimView.getDrawable();
            if (drawable instanceof AnimatedVectorDrawable
                    && !((AnimatedVectorDrawable) drawable).isRunning()) {
                loopAnimatedVector((AnimatedVectorDrawable) drawable);
            }
        }

        if (endIconView != null && endIconView.getVisibility() == View.VISIBLE
                && endAnimView != null) {
            Drawable drawable = endAnimView.getDrawable();
            if (drawable instanceof AnimatedVectorDrawable
                    && !((AnimatedVectorDrawable) drawable).isRunning()) {
                loopAnimatedVector((AnimatedVectorDrawable) drawable);
            }
        }
        Log.e(TAG, "startLoadingAnim: start the loading animation");
    }

    /**
     * the method used to set onStop loading anim.
     */
    public void stopLoadingAnim() {
        // Nothing to do when loading never started or was already stopped.
        if (loadingAnimator == null || !loadingAnimator.isRunning()) {
            Log.e(TAG, "stopLoadingAnim: loading animation is not running, return");
            return;
        }
        Log.e(TAG, "stopLoadingAnim: stop the loading animation");
        loadingAnimator.cancel();
        // Callbacks are cleared before stop, so the loop callback is not invoked by the stop and
        // cannot restart the drawable.
        if (startAnimView != null && startAnimView.getDrawable()
                instanceof AnimatedVectorDrawable) {
            AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable)
                    startAnimView.getDrawable();
            if (animatedVectorDrawable.isRunning()) {
                animatedVectorDrawable.clearAnimationCallbacks();
                animatedVectorDrawable.stop();
            }
        }
        if (endAnimView != null && endAnimView.getDrawable() instanceof AnimatedVectorDrawable) {
            AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable)
                    endAnimView.getDrawable();
            if (animatedVectorDrawable.isRunning()) {
                animatedVectorDrawable.clearAnimationCallbacks();
                animatedVectorDrawable.stop();
            }
        }
    }

    /**
     * With attributes, readAttributes creates the icons and the default segment and layoutIcons
     * adds the views and sets initialized; without attributes both steps are skipped, so progress
     * changes are applied without animation.
     */
    public HnRemotableSegmentedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default, so this is needed for the track to be drawn at all.
        setWillNotDraw(false);
        setFocusable(true);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineHeight = dpToPx(DEFAULT_LINE_WIDTH_DP);
        // Initial stroke width; the draw methods set the width again before every line, so later
        // lineHeight changes still apply.
        paint.setStrokeWidth(lineHeight);
        safePadding = dpToPx(DEFAULT_SAFE_PADDING_DP);
        if (attrs != null) {
            readAttributes(context, attrs, defStyleAttr);
            layoutIcons();
        }
    }

    private boolean isRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Reads an app-namespace attribute by name: a resource reference is resolved to its color,
     * anything else is read as a raw int, with DEFAULT_INT_ATTR_VALUE when the attribute is
     * absent.
     */
    private int resolveColorAttr(Resources res, AttributeSet attrs, String attr) {
        int resId = attrs.getAttributeResourceValue(RES_AUTO_NAMESPACE, attr, 0);
        if (resId == 0) {
            return attrs.getAttributeIntValue(RES_AUTO_NAMESPACE, attr, DEFAULT_INT_ATTR_VALUE);
        } else {
            return res.getColor(resId);
        }
    }

    @SuppressWarnings("InvalidSetter")
    public void setIndeterminate(boolean indeterminate, boolean anim) {
        // An unchanged value returns at once, so the animators and the view visibilities are not
        // touched again.
        if (indeterminate == this.indeterminate) {
            return;
        }
        // The field is set before startLoadingAnim, which refuses to run unless indeterminate is
        // already true.
        this.indeterminate = indeterminate;
        if (this.indeterminate) {
            startLoadingAnim();
        } else {
            stopLoadingAnim();
        }
        // The thumb fades only after layoutIcons has run and anim is requested; otherwise its
        // visibility switches directly.
        if (initialized && anim) {
            setIndeterminateWithAnim(indeterminate);
        } else {
            setIndeterminateDirectly(indeterminate);
        }
        // Icons in iconViews are hidden while loading, and the start and end animation views are
        // shown only while loading.
        for (Icon icon : iconViews.keySet()) {
            ImageView iconView = iconViews.get(icon);
            if (iconView == null) {
                continue;
            }
            iconView.setVisibility(indeterminate ? View.INVISIBLE : View.VISIBLE);
        }
        if (startAnimView != null) {
            startAnimView.setVisibility(indeterminate ? View.VISIBLE : View.INVISIBLE);
        }
        if (endAnimView != null) {
            endAnimView.setVisibility(indeterminate ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @SuppressWarnings("InvalidSetter")
    private void setIndeterminateDirectly(boolean indeterminate) {
        if (thumbView != null) {
            thumbView.setVisibility(indeterminate ? View.INVISIBLE : View.VISIBLE);
        }
        invalidate();
    }

    @SuppressWarnings("InvalidSetter")
    private void setIndeterminateWithAnim(boolean indeterminate) {
        // Visibility is set to its final value first and the alpha animation only fades the view
        // visually; an earlier fade still running is cancelled so two do not act on the same view.
        if (thumbView != null) {
            thumbView.setVisibility(indeterminate ? View.INVISIBLE : View.VISIBLE);
            if (visibilityAnimation != null && !visibilityAnimation.hasEnded()) {
                visibilityAnimation.cancel();
            }
            visibilityAnimation = indeterminate
                    ? new AlphaAnimation(1.0f, 0.0f)
                    : new AlphaAnimation(0.0f, 1.0f);
            visibilityAnimation.setDuration(VISIBILITY_ANIM_DURATION_MS);
            thumbView.startAnimation(visibilityAnimation);
        }
        invalidate();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // The start, thumb and end icons and the three app icons are created even when their
        // attributes are missing, with resId 0 and size 16 dp, so the start, thumb and end views
        // exist after construction with attributes.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HnSegmentedProgressBar,
                defStyleAttr, 0);

        Icon startIcon = new Icon();
        startIcon.resId = array.getResourceId(R.styleable.HnSegmentedProgressBar_startIcon, 0);
        startIcon.sizeMode = array.getInt(R.styleable.HnSegmentedProgressBar_startIconSize,
                Icon.SIZE_16DP);
        setStartIcon(startIcon);

        Icon thumbIcon = new Icon();
        thumbIcon.resId = array.getResourceId(R.styleable.HnSegmentedProgressBar_thumbIcon, 0);
        thumbIcon.sizeMode = array.getInt(R.styleable.HnSegmentedProgressBar_thumbIconSize,
                Icon.SIZE_16DP);
        setThumbIcon(thumbIcon);

        Icon endIcon = new Icon();
        endIcon.resId = array.getResourceId(R.styleable.HnSegmentedProgressBar_endIcon, 0);
        endIcon.sizeMode = array.getInt(R.styleable.HnSegmentedProgressBar_endIconSize,
                Icon.SIZE_16DP);
        setEndIcon(endIcon);

        Icon appIcon1 = new Icon();
        appIcon1.resId = array.getResourceId(R.styleable.HnSegmentedProgressBar_icon1, 0);
        appIcon1.sizeMode = array.getInt(R.styleable.HnSegmentedProgressBar_icon1Size,
                Icon.SIZE_16DP);
        appIcon1.positionX = array.getFloat(R.styleable.HnSegmentedProgressBar_icon1Pos, 0);
        // The name links this icon to setAppIcon1Bitmap through findIconByName.
        appIcon1.iconName = ICON_1_RES_ID_ATTR;
        addIcon(appIcon1);

        Icon appIcon2 = new Icon();
        appIcon2.resId = array.getResourceId(R.styleable.HnSegmentedProgressBar_icon2, 0);
        appIcon2.sizeMode = array.getInt(R.styleable.HnSegmentedProgressBar_icon2Size,
                Icon.SIZE_16DP);
        appIcon2.positionX = array.getFloat(R.styleable.HnSegmentedProgressBar_icon2Pos, 0);
        appIcon2.iconName = ICON_2_RES_ID_ATTR;
        addIcon(appIcon2);

        Icon appIcon3 = new Icon();
        appIcon3.resId = array.getResourceId(R.styleable.HnSegmentedProgressBar_icon3, 0);
        appIcon3.sizeMode = array.getInt(R.styleable.HnSegmentedProgressBar_icon3Size,
                Icon.SIZE_16DP);
        appIcon3.positionX = array.getFloat(R.styleable.HnSegmentedProgressBar_icon3Pos, 0);
        appIcon3.iconName = ICON_3_RES_ID_ATTR;
        addIcon(appIcon3);

        // Read as given here; only setLineHeight applies the 16 dp cap and rebuilds the dash
        // pattern.
        lineHeight = array.getDimension(R.styleable.HnSegmentedProgressBar_lineHeight, lineHeight);

        // One segment covering the whole track (percent 1) is added, so a bar built from
        // attributes draws a single colored line unless more segments are added.
        ProgressLine normalLine = new ProgressLine();
        normalLine.lineColor =
                array.getColor(R.styleable.HnSegmentedProgressBar_lineColor, Color.GREEN);
        normalLine.percent = 1f;
        normalLine.isNeedDottedLine =
                array.getBoolean(R.styleable.HnSegmentedProgressBar_unCompletedLineDotted, false);
        addLine(normalLine);

        array.recycle();
    }

    private void setIconBitmapByType(Bitmap bitmap, int viewType) {
        // The empty name is never looked up, since only APP_ICON_TYPE uses the name.
        setIconFromBitmap(bitmap, viewType, "");
    }

    private void setIconFromBitmap(Bitmap bitmap, int iconType, String attrName) {
        // Null and recycled bitmaps are logged and ignored before any view is touched.
        if (!isValidBitmap(bitmap)) {
            Log.w(TAG, String.format("setIconFromBitmap: Invalid bitmap[%s]",
                    bitmap == null ? "null" : "recycled"));
            return;
        }
        boolean isNeedInvalidate;
        switch (iconType) {
            case START_ICON_TYPE:
                // A start, thumb or end bitmap is accepted only if that icon was declared with a
                // nonzero resource; otherwise nothing changes and a warning is logged below.
                isNeedInvalidate = isValidIcon(startIcon);
                if (isNeedInvalidate && startIconView != null) {
                    startIconView.setImageBitmap(bitmap);
                }
                break;
            case THUMB_ICON_TYPE:
                isNeedInvalidate = isValidIcon(thumbIcon);
                if (isNeedInvalidate && thumbView != null) {
                    thumbView.setImageBitmap(bitmap);
                }
                break;
            case END_ICON_TYPE:
                isNeedInvalidate = isValidIcon(endIcon);
                if (isNeedInvalidate && endIconView != null) {
                    endIconView.setImageBitmap(bitmap);
                }
                break;
            case APP_ICON_TYPE:
                // App icons are found by name and must also have a nonzero resource; see
                // attachAppIconBitmap.
                isNeedInvalidate = attachAppIconBitmap(bitmap, attrName);
                break;
            default:
                Log.w(TAG, "setIconFromBitmap failed");
                return;
        }

        // The redraw is requested only when a bitmap was accepted.
        if (isNeedInvalidate) {
            invalidate();
        } else {
            Log.w(TAG, "setIconFromBitmap failed");
        }
    }

    private boolean isValidBitmap(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    private boolean isValidIcon(Icon icon) {
        return icon != null && icon.resId != 0;
    }

    /**
     * Stores the raw value without clamping and, once initialized, moves the thumb by its start
     * margin using the moving variant of the margin calculation; progressAnimator calls this on
     * every frame.
     */
    private void setProgressInternal(float progress) {
        this.progress = progress;
        if (initialized && thumbIcon != null) {
            LayoutParams lp = (LayoutParams) thumbView.getLayoutParams();
            int iconLeft = calcIconMarginFlagged(thumbIcon, normalizeProgress(this.progress), true);
            // Without layout params the thumb stays put and the method returns before requesting a
            // redraw.
            if (lp == null) {
                return;
            }
            lp.setMarginStart(iconLeft);
            thumbView.setLayoutParams(lp);
        }
        invalidate();
    }

    private boolean attachAppIconBitmap(Bitmap bitmap, String iconName) {
        // Creates a new ImageView holding the bitmap and puts it into iconViews under the named
        // icon, replacing the view stored there before.
        Icon icon = findIconByName(iconName);

        if (!isValidIcon(icon)) {
            Log.w(TAG, "isNeedInvalidateForAppIcon: Invalid icon: " + icon);
            return false;
        }

        final ImageView iconImageView = new ImageView(getContext());
        iconImageView.setImageBitmap(bitmap);
        iconViews.put(icon, iconImageView);
        return true;
    }

    /**
     * Returns the first key whose iconName equals the given name, with two nulls counting as
     * equal; the order follows the HashMap's iteration.
     */
    private Icon findIconByName(String iconName) {
        for (Icon key : iconViews.keySet()) {
            if (key != null && Objects.equals(key.iconName, iconName)) {
                return key;
            }
        }
        return null;
    }

    /**
     * Runs once at the end of construction with attributes: animation views are added only if they
     * already hold a drawable, then each icon view, so the icons are drawn above their animations,
     * then the thumb, and finally initialized is set.
     */
    private void layoutIcons() {
        if (startIconView != null) {
            int startIconSize = iconSizeForMode(startIcon.sizeMode);
            if (startAnimView != null && startAnimView.getDrawable() != null) {
                addView(startAnimView);
                startAnimView.setVisibility(indeterminate ? View.VISIBLE : View.INVISIBLE);
                LayoutParams layoutParams =
                        (LayoutParams) startAnimView.getLayoutParams();
                layoutParams.height = LayoutParams.WRAP_CONTENT;
                layoutParams.width = LayoutParams.WRAP_CONTENT;
                startAnimView.setScaleType(ScaleType.CENTER_INSIDE);
                // Same centering formula as setStartIconAnimDrawable, so the wider animation sits
                // centered over the start icon.
                layoutParams.setMarginStart(
                        -(startAnimView.getDrawable().getIntrinsicWidth() / 2 - startIconSize
                                / 2) + safePadding);
                layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            }
            addView(startIconView);
            LayoutParams layoutParams =
                    (LayoutParams) startIconView.getLayoutParams();
            layoutParams.height = startIconSize;
            layoutParams.width = startIconSize;
            // A start margin of safePadding matches the track math, which also begins the icon
            // area safePadding inside the padding.
            layoutParams.setMarginStart(safePadding);
            layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        }

        if (endIconView != null) {
            int endIconSize = iconSizeForMode(endIcon.sizeMode);
            if (endAnimView != null && endAnimView.getDrawable() != null) {
                addView(endAnimView);
                endAnimView.setVisibility(indeterminate ? View.VISIBLE : View.INVISIBLE);
                LayoutParams layoutParams =
                        (LayoutParams) endAnimView.getLayoutParams();
                layoutParams.height = LayoutParams.WRAP_CONTENT;
                layoutParams.width = LayoutParams.WRAP_CONTENT;
                endAnimView.setScaleType(ScaleType.CENTER_INSIDE);
                layoutParams.setMarginEnd(
                        -(endAnimView.getDrawable().getIntrinsicWidth() / 2 - endIconSize / 2)
                                + safePadding);
                layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            }
            addView(endIconView);
            LayoutParams layoutParams =
                    (LayoutParams) endIconView.getLayoutParams();
            layoutParams.height = endIconSize;
            layoutParams.width = endIconSize;
            layoutParams.setMarginEnd(safePadding);
            layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        }

        if (thumbView != null) {
            addView(thumbView);
            LayoutParams layoutParams =
                    (LayoutParams) thumbView.getLayoutParams();
            // The thumb is square at its mode size and placed with the moving margin variant, the
            // same one setProgressInternal uses.
            layoutParams.width = layoutParams.height = iconSizeForMode(this.thumbIcon.sizeMode);
            layoutParams.setMarginStart(
                    calcIconMarginFlagged(thumbIcon, normalizeProgress(progress), true));
            layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            thumbView.setVisibility(indeterminate ? View.INVISIBLE : View.VISIBLE);
        }

        initialized = true;
    }

    /**
     * Unknown modes fall back to 16 dp; at density 3 the sizes are 48, 72 and 96 px.
     */
    private int iconSizeForMode(int sizeMode) {
        switch (sizeMode) {
            case Icon.SIZE_16DP:
                return dpToPx(ICON_SIZE_16_DP);
            case Icon.SIZE_24DP:
                return dpToPx(ICON_SIZE_24_DP);
            case Icon.SIZE_32DP:
                return dpToPx(ICON_SIZE_32_DP);
            default:
                return dpToPx(ICON_SIZE_16_DP);
        }
    }

    /**
     * Rounds to the nearest pixel: 12 dp at density 3.0 gives 36 + 0.5 = 36.5, truncated to 36.
     */
    private int dpToPx(float dp) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5F);
    }

    private int calcIconMargin(Icon icon, float positionX) {
        return calcIconMarginFlagged(icon, positionX, false);
    }

    /**
     * With isMoving false the span matches onDraw's track, inset by half lineHeight at each end;
     * with isMoving true, used for the thumb, it also covers the cap area. Padding is not added
     * because FrameLayout already offsets children by it. The result centers the icon at positionX
     * along the span: width 300, safePadding 36, lineHeight 18, 48 px icon, positionX 0 gives 45 -
     * 24 = 21 fixed and 36 - 24 = 12 moving.
     */
    private int calcIconMarginFlagged(Icon icon, float positionX, boolean isMoving) {
        int lineWidth = getWidth() - getPaddingStart() - getPaddingEnd();
        lineWidth = lineWidth - 2 * safePadding - (isMoving ? 0 : (int) lineHeight);
        int start = safePadding + (isMoving ? 0 : (int) lineHeight / 2);
        if (startIcon != null && startIconView != null
                && startIconView.getVisibility() == View.VISIBLE) {
            int startIconWidth = iconSizeForMode(startIcon.sizeMode);
            lineWidth = lineWidth - startIconWidth / 2;
            start = start + startIconWidth / 2;
        }

        if (endIcon != null && endIconView != null
                && endIconView.getVisibility() == View.VISIBLE) {
            int endIconWidth = iconSizeForMode(endIcon.sizeMode);
            lineWidth = lineWidth - endIconWidth / 2;
        }
        return start + (int) (lineWidth * positionX) - iconSizeForMode(icon.sizeMode) / 2;
    }

    private void loopAnimatedVector(AnimatedVectorDrawable animatedVectorDrawable) {
        // Earlier callbacks are cleared so only one loop callback is registered on the drawable at
        // a time.
        animatedVectorDrawable.clearAnimationCallbacks();
        animatedVectorDrawable.registerAnimationCallback(
                new Animatable2.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        super.onAnimationEnd(drawable);
                        // Restarts the drawable only while the loading animator runs, so looping
                        // ends once loading stops.
                        if (loadingAnimator.isRunning()) {
                            animatedVectorDrawable.start();
                        }
                    }
                });
        animatedVectorDrawable.start();
    }

    private void drawBar(Canvas canvas, int start, int lineWidth) {
        if (indeterminate) {
            drawLoadingBar(canvas, start, lineWidth);
        } else {
            drawStaticBar(canvas, start, lineWidth);
        }
    }

    private void drawLoadingBar(Canvas canvas, final int start, final int lineWidth) {
        // Guards the fixed three-stop gradient below; a bar with any other count draws nothing
        // while loading.
        if (loadingColors.length != LOADING_COLOR_COUNT) {
            return;
        }

        // The paint is shared with the static bar, so its dash effect and shader are reset first.
        paint.setPathEffect(null);
        paint.setShader(null);
        paint.setStrokeCap(Cap.ROUND);

        final float cy = getHeight() / 2;
        // The stroke backdrop is drawn at full lineHeight first, and the gradient line on top is
        // narrower so the stroke color shows around it.
        if (strokeEnabled) {
            paint.setShader(null);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(lineHeight);
            canvas.drawLine(start, cy, start + lineWidth, cy, paint);
        }

        paint.setStrokeWidth(strokeEnabled ? lineHeight - STROKE_WIDTH_OFFSET_DP
                : lineHeight);
        // The gradient spans the track plus both caps, and its middle stop follows
        // loadingGradientPos, so the middle color travels from one end to the other as the
        // animator runs.
        LinearGradient gradient =
                new LinearGradient(start - lineHeight / 2, cy, start + lineWidth + lineHeight / 2,
                        cy,
                        new int[]{loadingColors[0], loadingColors[1], loadingColors[2]},
                        new float[]{0.0f, loadingGradientPos, 1.0f}, TileMode.CLAMP);
        paint.setShader(gradient);
        canvas.drawLine(start, cy, start + lineWidth, cy, paint);
    }

    /**
     * Draws the segments over the whole track first and then the completed part from start to the
     * progress point on top of them.
     */
    private void drawStaticBar(Canvas canvas, final int start, final int lineWidth) {
        paint.setPathEffect(null);
        paint.setShader(null);
        final float cy = getHeight() / 2;

        final float lineWd = strokeEnabled ? lineHeight - STROKE_WIDTH_OFFSET_DP
                : lineHeight;
        // With normalized progress 0.5, lineWidth 210 and start 45, progressWidth is 0.5 * 210 +
        // 45 = 150.
        final int progressWidth = (int) (normalizeProgress(progress) * lineWidth + start);
        drawProgressLines(canvas, start, lineWidth, cy, lineWd, progressWidth);
        drawRemainingLine(canvas, start, cy, lineWd, progressWidth);
    }

    /**
     * Maps progress into a fraction of the range: min 20, max 70 and progress 45 give 0.5; equal
     * bounds count as full progress.
     */
    private float normalizeProgress(float progress) {
        if (max == min) {
            return 1.0f;
        }
        return (progress - min) / (float) (max - min);
    }

    private void drawProgressLines(Canvas canvas, final int start, final int lineWidth,
                                   final float cy, final float lineWd, final int progressWidth) {
        final int lineNum = lines.size();
        // The stroke backdrop here covers only the part after the progress point;
        // drawRemainingLine gives the completed part its own backdrop.
        if (strokeEnabled) {
            paint.setStrokeCap(Cap.ROUND);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(lineHeight);
            canvas.drawLine(progressWidth, cy, start + lineWidth, cy, paint);
        }

        int x = start;
        paint.setStrokeWidth(lineWd);
        for (int i = 0; i < lineNum; i++) {
            ProgressLine line = lines.get(i);
            LinearGradient gradient = null;
            // Each segment's width is its share of the track; x advances by that width after the
            // segment is drawn.
            float lineWidthi = line.percent * lineWidth;
            // A gradient is used only when both arrays are set, and LinearGradient needs them to
            // have the same length.
            if (line.lineColors != null && line.gradientPos != null) {
                gradient = new LinearGradient(x, cy, x + lineWidthi, cy, line.lineColors,
                        line.gradientPos, TileMode.CLAMP);
            }

            // In dotted mode segments wholly before the progress point are skipped and one that
            // straddles it is trimmed: with start 45, width 210 and progressWidth 150, a
            // full-width segment is drawn from 150 for 105 px.
            if (completeNeedDottedLine) {
                if (x + lineWidthi <= progressWidth) {
                    x = (int) (x + lineWidthi);
                    continue;
                } else if (x < progressWidth && x + lineWidthi > progressWidth) {
                    lineWidthi = lineWidthi - (progressWidth - x);
                    x = progressWidth;
                }
            }

            // The first segment and dashed segments get round caps, while later solid segments use
            // butt caps so adjoining segments meet flush.
            paint.setStrokeCap(
                    line.isNeedDottedLine || i == 0 ? Paint.Cap.ROUND : Paint.Cap.BUTT);
            paint.setPathEffect(line.isNeedDottedLine ? dashPathEffect : null);

            if (gradient != null) {
                paint.setShader(gradient);
            } else {
                paint.setShader(null);
                paint.setColor(line.lineColor);
            }
            canvas.drawLine(x, cy, x + lineWidthi, cy, paint);
            x = (int) (x + lineWidthi);

            // After the last of several segments a 1 px round-capped dot in its final color rounds
            // off the end that the butt cap left square.
            if (lineNum > 1 && i == lineNum - 1) {
                paint.setColor(gradient == null ? line.lineColor :
                        line.lineColors[line.lineColors.length - 1]);
                paint.setStrokeCap(Paint.Cap.ROUND);
                canvas.drawLine(x, cy, x + 1, cy, paint);
            }
        }
    }

    private void drawRemainingLine(Canvas canvas, final int start, final float cy,
                                   final float lineWd,
                                   final int progressWidth) {
        // The completed part is skipped only when the raw progress is exactly 0, not when it
        // equals min.
        if (progress != 0) {
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setShader(null);
            // In dotted mode the completed part is dashed, while the remaining segments drawn
            // earlier keep their own dash setting.
            if (completeNeedDottedLine) {
                paint.setPathEffect(dashPathEffect);
            } else {
                paint.setPathEffect(null);
            }

            if (strokeEnabled) {
                paint.setColor(strokeColor);
                paint.setStrokeWidth(lineHeight);
                canvas.drawLine(start, cy, progressWidth, cy, paint);
            }

            paint.setColor(completedProgressColor);
            paint.setStrokeWidth(lineWd);
            canvas.drawLine(start, cy, progressWidth, cy, paint);
        }
    }

    public void setProgress(float progress, boolean anim) {
        if (!anim || !initialized) {
            // Without animation, or before layoutIcons has run, the value is applied at once.
            setProgressInternal(progress);
        } else {
            // Duration follows the normalized change: from 10 to 20 on a 0 to 100 range the change
            // is 0.1, giving 0.1 / 0.2 * 500 = 250 ms; changes of 0.2 or more take 500 ms.
            int duration = Math.abs(normalizeProgress(progress) - normalizeProgress(this.progress))
                    > MAX_ANIM_PROGRESS_DELTA ? PROGRESS_ANIM_MAX_DURATION_MS
                    : (int) (Math.abs(normalizeProgress(progress) - normalizeProgress(this.progress))
                    / MAX_ANIM_PROGRESS_DELTA * PROGRESS_ANIM_MAX_DURATION_MS);
            // A change from 10 to 11 gives 25 ms, below the 50 ms minimum, so the value jumps
            // directly.
            if (duration < MIN_ANIM_DURATION_MS) {
                Log.e(TAG, "progress anim duration = " + duration + ", set progress directly");
                setProgressInternal(progress);
                return;
            }
            Log.e(TAG, "setProgress duration = " + duration + " progress = " + progress);
            // The animator is created once; each frame goes through setProgressInternal, which
            // moves the thumb and redraws.
            if (progressAnimator == null) {
                progressAnimator = ValueAnimator.ofFloat(this.progress, progress);
                progressAnimator.setInterpolator(
                        new HwCubicBezierInterpolator(BEZIER_X1, BEZIER_Y1, BEZIER_X2, BEZIER_Y2));
                progressAnimator.addUpdateListener(
                        (animation) -> setProgressInternal((Float) animation.getAnimatedValue()));
            } else {
                if (progressAnimator.isRunning()) {
                    progressAnimator.cancel();
                }
                // A running animation is cancelled and the new one starts from the current
                // progress, so interrupted animations continue smoothly.
                progressAnimator.setFloatValues(this.progress, progress);
            }
            progressAnimator.setDuration(duration);
            progressAnimator.start();
        }
    }

    /**
     * the method used to set max progress value.
     *
     * @param max max progress value.
     */
    @SuppressWarnings("unused")
    @RemotableViewMethod
    public void setMax(int max) {
        // Once min is set, max cannot go below it: with min 20, setMax(10) stores 20, and a
        // progress of 50 is then lowered to 20.
        if (minSet) {
            max = Math.max(min, max);
        }

        maxSet = true;
        if (minSet && max != this.max) {
            // Both bounds are set and the max changed: redraw and clamp the progress.
            this.max = max;
            postInvalidate();
            if (this.progress > max) {
                this.progress = max;
            }
        } else {
            this.max = max;
        }
    }

    /**
     * the method used to set min progress value.
     *
     * @param min min progress value.
     */
    @RemotableViewMethod
    public void setMin(int min) {
        // Once max is set, min cannot go above it: with max 70, setMin(90) stores 70, and a
        // progress of 50 is then raised to 70.
        if (maxSet) {
            min = Math.min(this.max, min);
        }

        minSet = true;
        if (maxSet && min != this.min) {
            // Both bounds are set and the min changed: redraw and clamp the progress.
            this.min = min;
            postInvalidate();
            if (this.progress < min) {
                this.progress = min;
            }
        } else {
            this.min = min;
        }
    }

    /**
     * the method used to get max progress value
     *
     * @return max progress value
     */
    @SuppressWarnings("unused")
    public int getMax() {
        return this.max;
    }

    /**
     * the method used to get min progress value.
     *
     * @return min progress value.
     */
    @SuppressWarnings("unused")
    public int getMin() {
        return this.min;
    }

    /**
     * the method used to get progress value
     *
     * @return progress value
     */
    @SuppressWarnings("unused")
    public float getProgress() {
        return this.progress;
    }

    /**
     * the method used to get status
     *
     * @return status
     */
    @SuppressWarnings("unused")
    public boolean isIndeterminate() {
        return this.indeterminate;
    }

    /**
     * the method used to set need stroke.
     *
     * @param isNeedStroke is need stroke.
     */
    @SuppressWarnings("unused")
    @RemotableViewMethod
    public void setIsNeedStroke(boolean isNeedStroke) {
        // Read on the next draw; no redraw is requested here.
        strokeEnabled = isNeedStroke;
    }

    /**
     * the method used to set need dotted line.
     *
     * @param isNeedDottedLine is need dotted line.
     */
    @RemotableViewMethod
    public void setIsCompleteNeedDottedLine(boolean isNeedDottedLine) {
        // Read on the next draw by drawProgressLines and drawRemainingLine; no redraw is requested
        // here.
        completeNeedDottedLine = isNeedDottedLine;
    }

    /**
     * the method used to set safe padding
     *
     * @param safePadding safe padding value
     */
    @RemotableViewMethod
    public void setSafePadding(int safePadding) {
        // Icon margins already set are not recomputed here; the new value applies the next time a
        // margin or the track is computed.
        this.safePadding = safePadding;
    }

    @RemotableViewMethod
    public void setStrokeColor(int strokeColor) {
        // Used for the backdrop lines of both the static and the loading bar while the stroke is
        // enabled.
        this.strokeColor = strokeColor;
    }

    /**
     * An abstraction for segmented progress bar
     */
    public static class ProgressLine {
        /**
         * The gradient position, this should be an array with the same size as
         * {@code lineColors}. Each element in {@code gradientPos} should be between 0 and 1.
         * This element must non null if {@code lineColors} has been set.
         */
        public float[] gradientPos;
        /**
         * The single line color, this field is unused when {@code lineColors} has been set.
         */
        public int lineColor;
        /**
         * The gradient color array, this should be null if want single color line.
         */
        public int[] lineColors;
        /**
         * The percent of the line, the value should be between 0 and 1. The scope of the
         * all the progress line's percent in one progress bar is (0, 1].
         */
        public float percent;
        /**
         * A dashed segment is drawn with the shared dash pattern and round caps regardless of its
         * position.
         */
        public boolean isNeedDottedLine = false;
    }

    /**
     * An abstraction for each icon on the progress bar
     */
    public static class Icon {
        /**
         * Size modes read by iconSizeForMode; any other value is drawn at 16 dp.
         */
        public static final int SIZE_16DP = 0;
        public static final int SIZE_24DP = 1;
        public static final int SIZE_32DP = 2;
        /**
         * Drawable resource for the icon; 0 means none, and bitmap setters ignore icons without a
         * resource.
         */
        public int resId;
        /**
         * The size of the icon, currently could only set to
         * {@link HnRemotableSegmentedProgressBar.Icon#SIZE_16DP},
         * {@link HnRemotableSegmentedProgressBar.Icon#SIZE_24DP},
         * {@link HnRemotableSegmentedProgressBar.Icon#SIZE_32DP}.
         */
        public int sizeMode = SIZE_16DP;
        /**
         * The position of the icon on the line, valid value should be between 0 and 1.
         */
        public float positionX;
        /**
         * The name of the icon.
         */
        public String iconName;
    }

    /**
     * Carries the progress value across state saving on top of the View state.
     */
    public static class SavedProgress extends BaseSavedState {
        public static final Creator<HnRemotableSegmentedProgressBar.SavedProgress> CREATOR =
                new Creator<HnRemotableSegmentedProgressBar.SavedProgress>() {
                    @Override
                    public HnRemotableSegmentedProgressBar.SavedProgress createFromParcel(
                            Parcel par) {
                        return new HnRemotableSegmentedProgressBar.SavedProgress(par);
                    }

                    @Override
                    public HnRemotableSegmentedProgressBar.SavedProgress[] newArray(int size) {
                        return new HnRemotableSegmentedProgressBar.SavedProgress[size];
                    }
                };
        /**
         * Raw progress, written after the super state and read back in the same order.
         */
        float progress;

        @Override
        public void writeToParcel(Parcel out, int flag) {
            super.writeToParcel(out, flag);
            out.writeFloat(this.progress);
        }

        public SavedProgress(Parcelable superState) {
            super(superState);
        }

        private SavedProgress(Parcel par) {
            super(par);
            // Reads the float in the same position writeToParcel wrote it, right after the super
            // state.
            this.progress = par.readFloat();
        }
    }

    /**
     * setStyle maps SHOW_STATUS, SHOW_DISTANCE and BAR_ONLY to a completed color and dotted flag,
     * and DEFAULT to no change.
     */
    public enum Style {
        SHOW_DISTANCE,
        BAR_ONLY,
        SHOW_STATUS,
        DEFAULT
    }
}
