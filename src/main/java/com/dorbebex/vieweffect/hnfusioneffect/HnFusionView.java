/*
 * Hosts a navigation-point effect inside a FrameLayout. Each public method forwards to the effect,
 * then calls invalidate, so the next onDraw calls the effect's draw after the base draw. The
 * effect is given this view at construction and draws without a canvas argument.
 */
package com.dorbebex.vieweffect.hnfusioneffect;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose content is drawn through the navigation-point effect: dots are created by tag, moved and
 * recoloured, and the view redraws after each change.
 */
public class HnFusionView extends FrameLayout {
    private final INaviPointEffect mEffect;

    public HnFusionView(Context context) {
        this(context, null);
    }

    public HnFusionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnFusionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default. Clearing this flag is what lets onDraw, and so the
        // effect, run at all.
        setWillNotDraw(false);
        // Built once with this view as its host and kept for the view's whole life.
        mEffect = new NaviPointEffect(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mEffect.draw();
    }

    /**
     * Returns whatever index the effect assigns, and redraws so the new dot shows on the next
     * frame.
     */
    public int createDot(float x, float y, float selectRadius, float unselectRadius, String tag) {
        int index = mEffect.createDot(x, y, selectRadius, unselectRadius, tag);
        invalidate();
        return index;
    }

    public boolean updateMinorBallPosition(float x, float y, String tag) {
        boolean updated = mEffect.updateMinorBallPosition(x, y, tag);
        // Redraws only when the effect reports that it moved a ball for this tag.
        if (updated) {
            invalidate();
        }
        return updated;
    }

    public void setSelectedColor(int color, float radius) {
        mEffect.setSelectedColor(color, radius);
        invalidate();
    }

    public void setSelectedColorByTag(int color, float radius, String tag) {
        mEffect.setSelectedColorByTag(color, radius, tag);
        invalidate();
    }

    public void setUnselectedColor(int color, float radius) {
        mEffect.setUnselectedColor(color, radius);
        invalidate();
    }

    public void removeAllBall() {
        mEffect.removeAllBall();
        invalidate();
    }

    public boolean removeMinorBall(String tag) {
        boolean removed = mEffect.removeMinorBall(tag);
        // Unlike updateMinorBallPosition, this redraws whether or not a ball was removed.
        invalidate();
        return removed;
    }

    public void recoverMinorBallAnimation() {
        mEffect.recoverMinorBallAnimation();
        invalidate();
    }

    public void closeMinorBallAnimation() {
        mEffect.closeMinorBallAnimation();
        invalidate();
    }

    /**
     * Forwarded to the effect, then redrawn so the new direction shows at once.
     */
    public void setShouldRTL(boolean shouldRTL) {
        mEffect.setShouldRTL(shouldRTL);
        invalidate();
    }
}
