/*
 * Draws a bottom-sheet handle as a filled chevron whose bend follows the sheet's slide offset
 * relative to an anchor value, and keeps its accessibility description in step with it. init reads
 * density-scaled sizes, the paint colour and three description strings from resources. setOffset
 * stores the slide position and schedules a redraw. onDraw calls drawIndicator, which turns offset
 * and anchor, or the bound sheet's ANCHORED state, into a signed arrow level, and drawArrow builds
 * the outline from that level. After setUserIndicator(true) only the ImageView's own content is
 * drawn.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

/**
 * IndicateView
 */
public class IndicateView extends ImageView {
    private static final float MAX_ANCHOR_SCALE = 2f;

    private static final int ARROW_STYLE_ONE = 2;

    /**
     * Default anchor
     */
    private static final float DEFAULT_ANCHOR = 0.5f;

    private static final int ARC_RADIUS_DP =14;

    private static final int ARROW_HEIGHT_DP =6;

    private static final float STROKE_WIDTH_DP=4f ;

    private static final float CORNER_RADIUS_DP = 3f;

    /**
     * The chevron is flat at this slide offset. setAnchor keeps it strictly between 0 and 1, so
     * both divisors in drawIndicator stay non-zero.
     */
    private float anchor = DEFAULT_ANCHOR;

    private boolean userIndicator = false;

    private Paint paint;

    /**
     * Last slide position passed to setOffset; each draw compares it with anchor.
     */
    private float offset;

    private float density =CORNER_RADIUS_DP ;

    private float strokeWidth;

    private float radius;

    private float arrowHeight;

    private float cornerRadius;

    /**
     * Reused for every draw; drawArrow resets it before building a new outline.
     */
    private Path path;

    private HwBottomSheet bottomSheet;

    private String expandDescription;

    private String anchoredDescription;

    private String collapseDescription;

    public IndicateView(Context context) {
        this(context, null);
    }

    public IndicateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public IndicateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        path = new Path();
        init(context);
    }

    private void init(Context context) {
        paint.setColor(getResources().getColor(2131099723));
        paint.setStyle(Paint.Style.FILL);
        if (context != null) {
            // Converts the dp constants to pixels; without a context, density keeps its field
            // default.
            density = context.getResources().getDisplayMetrics().density;
        }
        strokeWidth = density * STROKE_WIDTH_DP;
        radius = density * ARC_RADIUS_DP;
        arrowHeight = density * ARROW_HEIGHT_DP;
        // the corner radius equals the stroke width
        cornerRadius = strokeWidth;
        expandDescription = getResources().getString(2131821328);
        anchoredDescription = getResources().getString(2131821330);
        collapseDescription = getResources().getString(2131821329);
    }

    /**
     * An empty or null description leaves the current content description in place.
     */
    private void setIndicateViewContentDescription(String description) {
        if (!TextUtils.isEmpty(description)) {
            setContentDescription(description);
        }
    }

    /**
     * @return name
     */
    @Override
    public CharSequence getAccessibilityClassName() {
        // Reports the plain View class, so accessibility services do not announce the handle as an
        // image.
        return View.class.getName();
    }

    public String getHonorWidgetName() {
        return IndicateView.class.getName();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a user-supplied indicator, only the content drawn by super.onDraw is shown.
        if (isUserIndicator()) {
            return;
        }
        // An anchor of exactly 0 or 1 would make a divisor in drawIndicator zero; setAnchor never
        // stores those values.
        if (Float.compare(anchor, 1.0f) != 0 && Float.compare(anchor, 0.0f) != 0) {
            drawIndicator(canvas);
        }
    }

    /**
     * Change linear interpolation anchor value
     *
     * @param anchor Intermediate value when expanding and collapsing
     */
    public void setAnchor(float anchor) {
        // Values outside the open range (0, 1), including 0, 1 and NaN, fall back to 0.5.
        if (Float.compare(anchor, 1.0f) < 0 && Float.compare(anchor, 0.0f) > 0) {
            this.anchor = anchor;
        } else {
            this.anchor = DEFAULT_ANCHOR;
        }
    }

    /**
     * Change indicate color
     *
     * @param color new color
     */
    public void setColor(@ColorInt int color) {
        if (paint != null) {
            paint.setColor(color);
        }
    }

    /**
     * <p>Change indicate view offset</p>
     * set to the offset of the current bottom sheet slide position.
     *
     * @param offset offset of slide.
     */
    public void setOffset(float offset) {
        // The stored value only takes effect in the next drawIndicator pass, so a redraw is
        // scheduled.
        this.offset = offset;
        // 请求重新绘制
        postInvalidate();
    }

    private void drawIndicator(Canvas canvas) {
        float width = (float) getWidth();
        float height = (float) getHeight();
        float x = width / 2.0f;
        float y = height / 2.0f;
        String description;
        float arrowLevel;
        // The ANCHORED state forces a flat chevron and the anchored description, whatever the
        // offset.
        if (bottomSheet != null && bottomSheet.getSheetState() == HwBottomSheet.SheetState.ANCHORED) {
            arrowLevel = 0;
            description = anchoredDescription;
        } else {
            // Example with anchor 0.5: offset 0.25 gives level (0.5-0.25)/0.5 = 0.5 and offset 0
            // gives 1; offset 0.75 gives -0.5 and offset 1 gives -1. An offset equal to anchor
            // takes the second branch with level 0.
            if (Float.compare(anchor, offset) > 0) {
                arrowLevel = (anchor - offset) / anchor;
                description = expandDescription;
            } else {
                arrowLevel = (anchor - offset) / (1 - anchor);
                description = collapseDescription;
            }
        }
        drawArrow(canvas, arrowLevel, x, y);
        // The description is refreshed on every draw, so it follows the sheet state without a
        // separate callback.
        setIndicateViewContentDescription(description);
    }

    private void drawArrow(Canvas canvas, float arrowLevel, float x, float y) {
        // h is the signed vertical distance between the centre vertex and the wing ends. rx is h
        // over radius, and compensate is sqrt(1 - rx squared). Example at level 0.5: h = 3 dp, rx
        // = 3/14 ≈ 0.214, compensate ≈ 0.977.
        float h = arrowHeight * arrowLevel;
        float rx = h / radius;
        float compensate = (float) Math.sqrt(1 - rx * rx);
        float ww = radius * compensate;
        // Half the vertical thickness of a band tilted by rx, so the band stays strokeWidth thick
        // measured across the wing.
        float arcBorderHalf = strokeWidth / (compensate * 2);
        float arcTop = y - arcBorderHalf;
        float arcBottom = y + arcBorderHalf;

        // Shifts the wing ends sideways by the stroke's tilt, so the outer and inner edges end
        // square to the wing.
        float strokeCompensate = strokeWidth * rx;
        float arcLeft = x - ww + strokeCompensate / 2.0f;
        float arcGapY = y + h + strokeWidth * compensate / 2.0f;
        float tipLeft = arcLeft - strokeCompensate;
        float tipTop = arcGapY - strokeWidth * compensate;
        // The tipRight points sit cornerRadius either side of the centre; the closing quadTo
        // between them rounds the inner bend.
        float tipRightX = x - cornerRadius * Math.abs(rx);
        float tipRightTopY = arcTop + cornerRadius * compensate;
        float tipRightBottomX = x + cornerRadius * Math.abs(rx);
        float tipRightBottomY = arcBottom - cornerRadius * compensate;

        canvas.save();
        // yy is the mid height of the wing ends. Translating by half its distance from y balances
        // the centre vertex and the wing ends around the view's middle.
        float yy = (tipTop + arcGapY) / 2.0f;
        float yy2 = -(yy - y) / 2;
        canvas.translate(0, yy2);
        path.reset();

        // Positive levels put the wing ends below the centre vertex and trace through arcBottom.
        // Zero and negative levels trace through arcTop, with the wing ends level with it or
        // above. Each branch runs along one wing, through the centre and the other wing, then
        // closes the inner bend with a curve.
        if (arrowLevel > 0) {
            //arrow below
            path.moveTo(tipRightX, tipRightBottomY);
            path.lineTo(tipLeft, tipTop);
            path.lineTo(arcLeft, arcGapY);
            path.lineTo(x, arcBottom);
            // The right half mirrors the left using getWidth() minus each x coordinate.
            path.lineTo(getWidth() - arcLeft, arcGapY);
            path.lineTo(getWidth() - tipLeft, tipTop);
            path.lineTo(tipRightBottomX, tipRightBottomY);
            path.quadTo(x, arcBottom - cornerRadius, tipRightX, tipRightBottomY);
        } else {
            //arrow above
            path.moveTo(tipRightX, tipRightTopY);
            path.lineTo(arcLeft, arcGapY);
            path.lineTo(tipLeft, tipTop);
            path.lineTo(x, arcTop);
            path.lineTo(getWidth() - tipLeft, tipTop);
            path.lineTo(getWidth() - arcLeft, arcGapY);
            path.lineTo(tipRightBottomX, tipRightTopY);
            path.quadTo(x, arcTop + cornerRadius, tipRightX, tipRightTopY);
        }
        canvas.drawPath(path, paint);

        canvas.save();
        // Clipping out the filled path leaves only the parts of the circles outside it, giving
        // each wing end a round cap of diameter strokeWidth.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        float leftRound = (tipLeft + arcLeft) / 2.0f;
        float radius = strokeWidth / 2.0f;
        canvas.drawCircle(leftRound, yy, radius, paint);
        canvas.drawCircle(getWidth() - leftRound, yy, radius, paint);
        // Removes the clip first, then the translation saved before the path was built.
        canvas.restore();
        canvas.restore();
    }

    /**
     * return anchor
     *
     * @return anchor
     */
    public float getAnchor() {
        return anchor;
    }

    /**
     * if paint indicate via custom drawable
     *
     * @return user self indicator
     */
    public boolean isUserIndicator() {
        return userIndicator;
    }

    /**
     * set indicate by user
     *
     * @param userIndicator true if you own indicate
     */
    public void setUserIndicator(boolean userIndicator) {
        this.userIndicator = userIndicator;
    }

    /**
     * bind to bottom sheet
     *
     * @param bottomSheet bind HwBottomSheet
     */
    public void setBottomSheet(HwBottomSheet bottomSheet) {
        this.bottomSheet = bottomSheet;
    }
}
