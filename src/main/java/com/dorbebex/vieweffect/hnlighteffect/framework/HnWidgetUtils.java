/*
 * Turns a view and its outline into widget geometry for the light effect. The outline gives the
 * lit rect and corner radius in view-local coordinates. convertWidget shifts that rect into a root
 * view's coordinates by summing each ancestor's position on the way up. updateRect instead
 * recomputes the shift from window locations and the view's transform, and writes the new rects
 * and radius into an existing HnWidgetInfo.
 */
package com.dorbebex.vieweffect.hnlighteffect.framework;

import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import com.dorbebex.vieweffect.hnlighteffect.common.HnWidgetInfo;
import com.dorbebex.vieweffect.hnlighteffect.utils.Logger;

import java.util.Arrays;

/**
 *
 * @see HnLightSource
 */
class HnWidgetUtils {
    private static final String TAG = HnWidgetUtils.class.getSimpleName();

    public HnWidgetUtils() {}

    /**
     * Adds curView's x and y to rect and recurses up through the parents until rootView is
     * reached. rootView's own position is not added, so the result is relative to rootView. The
     * size is saved first and reapplied. If rootView is never met, the walk stops at the first
     * parent that is not a ViewGroup. Example: outline left 4, child at x 10, parent at x 50 under
     * the root gives left 64.
     */
    public static void getAbsoluteRect(View curView, RectF rect, View rootView) {
        if ( curView == rootView) {
            return;
        }
        float width = rect.width();
        float height = rect.height();
        rect.left += curView.getX();
        rect.top += curView.getY();
        rect.right = rect.left + width;
        rect.bottom = rect.top + height;

        if (Logger.isDebugable()) {
            Logger.info(TAG, curView.getUniqueDrawingId() + "; rect: " + rect +
                    "; left/x=" + curView.getLeft() + "/" + curView.getX() +
                    "; top/y" + curView.getTop() + "/" + curView.getY());
        }

        if (curView.getParent() instanceof ViewGroup) {
            getAbsoluteRect((View)curView.getParent(), rect, rootView);
        }
    }

    /**
     *
     * @param view
     * @param outlineProvider
     * @return
     */
    public static RectF getRect(View view,
        ViewOutlineProvider outlineProvider) {
        // Returns the outline rect in the view's own coordinates, using the view's own outline
        // provider when none is given.
        Outline outline = new Outline();
        if(outlineProvider != null) {
            outlineProvider.getOutline(view, outline);
        } else {
            view.getOutlineProvider().getOutline(view, outline);
        }
        Rect rect = new Rect();
        outline.getRect(rect);
        return new RectF(rect);
    }


    /** 每个view的position 是相对父容器的位置，这里要获取相对控件本身所在的窗口的位置。
     * @param outlineProvider if null, the view's outline provider will be used
     * @return
     */
    public static HnWidgetInfo convertWidget(View view, ViewOutlineProvider
                                             outlineProvider, View rootView) {
        // A null provider is replaced by the view's own one, and that provider is stored in the
        // widget info so later updateRect calls reuse it.
        Outline outline = new Outline();
        if(outlineProvider != null) {
            outlineProvider.getOutline(view, outline);
        } else {
            outlineProvider = view.getOutlineProvider();
            outlineProvider.getOutline(view, outline);
        }
        Rect rect = new Rect();
        outline.getRect(rect);
        RectF originRect = new RectF(rect);
        getAbsoluteRect(view, originRect, rootView);

        if (Logger.isDebugable()) {
            Logger.info(TAG, view.getUniqueDrawingId() + " absolute: " + originRect +
                    "; rect: " + rect +
                    "; view width=" + view.getWidth() +
                    "; height=" + view.getHeight());
        }

        // The local rect and the absolute rect are separate objects, so changing one leaves the
        // other as it was.
        return new HnWidgetInfo(view, new RectF(rect), originRect, outline.getRadius(),
                outlineProvider);
    }

    public static long getId(View view) {
        // Returns 0 for a null view.
        return view == null ? 0 : view.getUniqueDrawingId();
    }

    /**
     * Maps the point (0, 0) through a copy of the view's transform matrix, giving the shift the
     * transform applies to the top-left corner; for example, translationX 20 gives {20, 0}. A null
     * view yields {0, 0}.
     */
    private static float[] offsetLeftTop(View view) {
        if(view == null || view.getMatrix() == null) {
            return new float[] {0, 0};
        }
        Matrix matrix = new Matrix(view.getMatrix());
        float[] pointXY =  new float[] {0, 0};
        matrix.mapPoints(pointXY);
        return pointXY;
    }

    /**
     * @param widgetInfo
     * @param rootView
     */
    public static void updateRect(HnWidgetInfo widgetInfo, View rootView) {
        if(widgetInfo == null || widgetInfo.getView() == null || rootView == null) {
            return;
        }
        Outline outline = new Outline();
        ViewOutlineProvider outlineProvider = widgetInfo.getOutlineProvider();
        View view = widgetInfo.getView();
        if (view == null) {
            return;
        }
        if(outlineProvider != null) {
            outlineProvider.getOutline(view, outline);
        } else {
            view.getOutlineProvider().getOutline(view, outline);
        }
        Rect rect = new Rect();
        outline.getRect(rect);
        int[] sourceLoc = new int[2];
        view.getLocationInWindow(sourceLoc);
        int[] rootLoc = new int[2];
        rootView.getLocationInWindow(rootLoc);

        float[] offset = offsetLeftTop(view);

        RectF origin = new RectF();
        // This is the view's window position, minus its transform offset and the root's window
        // position, plus the outline's inset. For example, a view at 300 with offset 20, a root at
        // 0 and outline left 4 gives 284.
        origin.left = sourceLoc[0] - offset[0] - rootLoc[0] + rect.left;
        origin.top = sourceLoc[1] - offset[1] - rootLoc[1] + rect.top;
        origin.right = origin.left + rect.width();
        origin.bottom = origin.top + rect.height();

        if (Logger.isDebugable()) {
            Logger.debug(TAG, view.getUniqueDrawingId() + " update rect: " + origin +
                "; view width=" + view.getWidth() +"; height=" + view.getHeight() +
                    "; radius=" + outline.getRadius() +
                    "; localRect=" + rect +
                    "; tx=" + view.getTranslationX() +
                    "; ty=" + view.getTranslationY() +
                    "; matrix=" + view.getMatrix() +
                    "; animation matrix=" + view.getAnimationMatrix() +
                    "; offset=" + Arrays.toString(offset) +
                    "; sourceLoc" + Arrays.toString(sourceLoc));
        }

        // The same RectF object is stored as both rect and origin.
        widgetInfo.setRect(origin);
        widgetInfo.setCornerRadius(outline.getRadius());
        widgetInfo.setLocalRect(new RectF(rect));
        widgetInfo.setOrigin(origin);
    }
}
