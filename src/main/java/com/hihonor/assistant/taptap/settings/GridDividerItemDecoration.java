/*
 * Draws one divider beside the first child of a RecyclerView and reserves space for it at the
 * right of every item. The divider's vertical position comes from dimension resources and moves up
 * when the type set by setType equals the SELECT service type.
 */
package com.hihonor.assistant.taptap.settings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridDividerItemDecoration
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final String TAG = "GridDividerItemDecoration";
    public final Drawable mDivider;

    public final Context mContext;

    public int type;

    /**
     * GridDividerItemDecoration
     *
     * @param context context
     */
    public GridDividerItemDecoration(Context context) {
        mDivider = ContextCompat.getDrawable(context, 2131235340);
        mContext = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        // Each item gets a right inset equal to the divider's intrinsic width and no other inset.
        outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }

        // Only the first child is measured, so at most one divider is drawn per pass, just to the
        // right of that child's right margin.
        View dividerv = parent.getChildAt(0);
        if (dividerv.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) dividerv.getLayoutParams();
            int left = dividerv.getRight() + p.rightMargin;
            int right = left + mDivider.getIntrinsicWidth();
            int top = mContext.getResources().getDimensionPixelSize(2131165776);
            // With type SELECT, top shrinks by the same dimension that is used as the divider
            // height, moving the divider up by its own height; other types keep the base top.
            if (type == ServiceManagerAdapter.ServiceType.SELECT.type) {
                // 已选服务列表的分隔线上移
                top = top - mContext.getResources().getDimensionPixelSize(2131165775);
            }

            int bottom = top + mContext.getResources().getDimensionPixelSize(2131165775);

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
