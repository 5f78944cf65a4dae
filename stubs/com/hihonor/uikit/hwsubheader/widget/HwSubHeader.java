package com.hihonor.uikit.hwsubheader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for the device maker's UI-kit widget HwSubHeader: a list whose current group header stays pinned at the top. */
public class HwSubHeader extends RecyclerView {
    public HwSubHeader(Context context) {
        this(context, null);
    }

    public HwSubHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwSubHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addItemDecoration(new PinnedHeaderDecoration());
    }

    private final class PinnedHeaderDecoration extends ItemDecoration {
        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, State state) {
            if (!(getAdapter() instanceof SubHeaderRecyclerAdapter) || parent.getChildCount() == 0) {
                return;
            }
            int position = parent.getChildAdapterPosition(parent.getChildAt(0));
            if (position == NO_POSITION) {
                return;
            }
            View header = ((SubHeaderRecyclerAdapter) getAdapter()).getHeaderViewAsPos(position, getContext());
            if (header == null) {
                return;
            }
            int widthSpec = MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            header.measure(widthSpec, heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            header.draw(canvas);
        }
    }

    /** Adapter whose items fall into groups; each position has a type and a group header view. */
    public abstract static class SubHeaderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public abstract int getItemType(int position);

        /** The list's view type of a position is its item type. */
        @Override
        public int getItemViewType(int position) {
            return getItemType(position);
        }

        /** The header of the group of the position, or null for none. */
        public abstract View getHeaderViewAsPos(int position, Context context);
    }
}
