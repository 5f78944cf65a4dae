/*
 * An HwRecyclerView that uses its own touches to time the alpha indexer overlay. Down and move
 * cancel a pending dismissal, and every other action schedules one. setRecyclerView links the
 * HwAlphaIndexerRecyclerView. Without that link, touches just pass through unchanged.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 根据触摸事件控制索引浮层的显示与消失
 *
 */
public class FamilyBodyRecyclerView extends HwRecyclerView {
    private HwAlphaIndexerRecyclerView alphaIndexerRecyclerView;

    public FamilyBodyRecyclerView(@NonNull Context context) {
        super(context);
    }

    public FamilyBodyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FamilyBodyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is not masked, so secondary-pointer events, whose value carries a pointer
        // index, fall to the default case and schedule dismissal.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (alphaIndexerRecyclerView != null) {
                    alphaIndexerRecyclerView.cancelDismissOverlay();
                }
                break;
            default:
                if (alphaIndexerRecyclerView != null) {
                    alphaIndexerRecyclerView.postDismissOverlay();
                }
                break;
        }
        // Overlay timing is adjusted before the event is dispatched normally. The result is
        // whatever the superclass returns.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public String getHonorWidgetName() {
        return com.hihonor.uikit.hwrecyclerview.widget.FamilyBodyRecyclerView.class.getName();
    }

    public void setRecyclerView(HwAlphaIndexerRecyclerView alphaIndexerRecyclerView) {
        this.alphaIndexerRecyclerView = alphaIndexerRecyclerView;
    }
}
