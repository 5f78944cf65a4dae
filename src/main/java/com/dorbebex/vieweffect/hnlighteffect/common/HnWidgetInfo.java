package com.dorbebex.vieweffect.hnlighteffect.common;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * Light Source Component Parameter Encapsulation
 */
public class HnWidgetInfo {
    /**
     * Unknown shape
     */
    public static final int SHAPE_UNKNOWN = 0;

    /**
     * Round shape
     */
    public static final int CIRCLE_SHAPE = 1;

    /**
     * Round rectangle shape
     */
    public static final int ROUNDBOX_SHAPE = 2;
    /**
     * This id is taken from the view's unique drawing id. It is the only field equals() compares.
     */
    private long mId;
    private WeakReference<View> mView;
    private int mShape = SHAPE_UNKNOWN;
    private RectF mRect = new RectF();
    private RectF mOrigin = new RectF();
    /**
     * This holds four corner radii, but the shape test and all drawing read only index 0.
     */
    private float[] mCornerRadius = new float[4];
    private RectF mLocalRect = new RectF();
    private ViewOutlineProvider mOutlineProvider;

    /**
     * init
     */
    public HnWidgetInfo() {
    }

    /**
     * init
     *
     * @param view watched view
     * @param localRect Relative size of the watched view
     * @param rect Absolute size of watched view
     * @param radius radius
     * @param outlineProvider Read the shape of the watched view
     */
    public HnWidgetInfo(View view, RectF localRect, RectF rect, float radius, ViewOutlineProvider outlineProvider) {
        setView(view);
        // The view must be non-null here, since getUniqueDrawingId is called on it directly.
        this.setId(view.getUniqueDrawingId());
        this.setLocalRect(localRect);
        this.setRect(rect);
        this.setOrigin(rect);
        this.setCornerRadius(radius);
        this.updateShape(rect, radius);
        this.mOutlineProvider = outlineProvider;
    }

    private void updateShape(RectF rect, float radius) {
        // A circle needs an exactly square rect and a radius of at least half the side: 40x40 with
        // radius 20 or more qualifies, 40x40 with radius 19 does not. An empty rect with radius 0
        // also counts as a circle. Everything else is a rounded box.
        if (Float.compare(rect.height(), rect.width()) == 0
                && Float.compare(radius, rect.height() / 2) >= 0) {
            this.setShape(CIRCLE_SHAPE);
        } else {
            this.setShape(ROUNDBOX_SHAPE);
        }
    }

    /**
     * set bounds
     *
     * @param rect The positions and shapes to be drawn include width and height
     */
    public void setRect(RectF rect) {
        if (rect != null) {
            mRect.set(rect);
        } else {
            mRect.setEmpty();
        }
    }

    /**
     * set origin
     *
     * @param origin The initial position and width and height of the view
     */
    public void setOrigin(RectF origin) {
        if (origin != null) {
            mOrigin.set(origin);
        } else {
            mOrigin.setEmpty();
        }
    }

    /**
     * get radius
     *
     * @return radius
     */
    public float getRadius() {
        return mCornerRadius[0];
    }

    /**
     * get corner radius
     *
     * @return corner radius
     */
    public float[] getCornerRadius() {
        // This returns a copy, so callers cannot change the stored radii.
        float[] tmp = new float[mCornerRadius.length];
        System.arraycopy(mCornerRadius, 0, tmp, 0, mCornerRadius.length);
        return tmp;
    }

    private void setCornerRadius(float[] cornerRadius) {
        // An array shorter than four entries is ignored and the previous radii stay.
        if (cornerRadius != null && cornerRadius.length >= mCornerRadius.length) {
            System.arraycopy(cornerRadius, 0, this.mCornerRadius, 0, cornerRadius.length);
        }
    }

    /**
     * set corner radius
     *
     * @param radius radius
     */
    public void setCornerRadius(float radius) {
        Arrays.fill(mCornerRadius, radius);
    }

    @Override
    public boolean equals(Object obj) {
        // Two infos are equal when their drawing ids match, whatever their rects, views or shapes.
        if (!(obj instanceof HnWidgetInfo)) {
            return false;
        }
        HnWidgetInfo info = (HnWidgetInfo) obj;
        if (info == this) {
            return true;
        }

        return this.getId() == info.getId();
    }

    private void setView(View view) {
        if (view != null) {
            // The view is held weakly so this info does not keep it alive. getView() returns null
            // once the view is collected.
            this.mView = new WeakReference<>(view);
        } else if (mView != null) {
            // Passing null drops any earlier view reference.
            mView.clear();
            mView = null;
        }
    }

    @Override
    public int hashCode() {
        // The hash follows the drawing id, the same field equals() compares.
        return Long.hashCode(mId);
    }

    /**
     * get view
     *
     * @return view
     */
    public View getView() {
        return mView == null ? null : mView.get();
    }

    /**
     * get width
     *
     * @return width
     */
    public float getWidth() {
        return mRect.width();
    }

    /**
     * get height
     *
     * @return height
     */
    public float getHeight() {
        return mRect.height();
    }

    /**
     * whether the view is circle
     *
     * @return boolean
     */
    public boolean isCircle() {
        return getShape() == CIRCLE_SHAPE;
    }

    /**
     * whether the view is round rectangle
     *
     * @return boolean
     */
    public boolean isRoundBox() {
        return getShape() == ROUNDBOX_SHAPE;
    }

    /**
     * get local rect
     *
     * @return local rect
     */
    public RectF getLocalRect() {
        // This returns a copy, unlike getRect(), which hands out the live instance.
        return new RectF(this.mLocalRect);
    }

    /**
     * set local rect
     *
     * @param localRect localRect
     */
    public void setLocalRect(RectF localRect) {
        if (localRect == null) {
            mLocalRect.setEmpty();
        } else {
            mLocalRect.set(localRect);
        }
    }

    /**
     * get origin rect
     *
     * @return RectF
     */
    public RectF getOrigin() {
        return new RectF(this.mOrigin);
    }

    /**
     * copy params to the rect
     *
     * @param info HnWidgetInfo
     */
    public void copyRectFrom(HnWidgetInfo info) {
        // The argument must be non-null. Every field, including id, view and outline provider, is
        // replaced from it.
        this.setLocalRect(info.getLocalRect());
        this.setRect(info.getRect());
        this.setOrigin(info.getOrigin());
        this.setCornerRadius(info.getCornerRadius());
        this.setId(info.getId());
        this.setView(info.getView());
        this.setOutlineProvider(info.getOutlineProvider());
        // The shape is recomputed from the copied rect and first radius, not taken from info.
        this.updateShape(info.getRect(), info.getRadius());
    }

    private void setId(long id) {
        this.mId = id;
    }

    private void setShape(int shape) {
        mShape = shape;
    }

    /**
     * get id
     *
     * @return unique id
     */
    public long getId() {
        return mId;
    }

    /**
     * get outline provider
     *
     * @return outline provider
     */
    public ViewOutlineProvider getOutlineProvider() {
        return mOutlineProvider;
    }

    /**
     * get rect
     *
     * @return RectF
     */
    public RectF getRect() {
        // This returns the internal rect itself. Changes made by callers alter width, height and
        // drawing.
        return mRect;
    }

    /**
     * get shape
     *
     * @return SHAPE
     */
    public int getShape() {
        return mShape;
    }

    /**
     * set outline provider
     *
     * @param outlineProvider outline provider
     */
    public void setOutlineProvider(ViewOutlineProvider outlineProvider) {
        this.mOutlineProvider = outlineProvider;
    }
}
