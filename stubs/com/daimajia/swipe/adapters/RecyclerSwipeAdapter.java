package com.daimajia.swipe.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the swipe-layout library's RecyclerSwipeAdapter: an adapter whose rows are SwipeLayouts, at most one open at a time. */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final ItemManager mItemManger = new ItemManager();

    /** Id of the SwipeLayout in the row at the position. */
    public abstract int getSwipeLayoutResourceId(int position);

    /** Keeps track of the open rows. */
    public class ItemManager {
        private final Set<SwipeLayout> mShownLayouts = new HashSet<>();

        /** Binds the row's SwipeLayout: a recycled row starts closed. */
        public void bindView(View itemView, int position) {
            View view = itemView.findViewById(getSwipeLayoutResourceId(position));
            if (view instanceof SwipeLayout) {
                SwipeLayout layout = (SwipeLayout) view;
                layout.close();
                mShownLayouts.add(layout);
            }
        }

        public void removeShownLayouts(SwipeLayout layout) {
            if (layout != null) {
                layout.close();
                mShownLayouts.remove(layout);
            }
        }

        public void closeAllItems() {
            for (SwipeLayout layout : mShownLayouts) {
                layout.close();
            }
        }
    }
}
