/*
 * Adapts a list of items to rows of a list-style widget and leaves each row's layout and binding
 * to a subclass. getView inflates the subclass layout only when no recycled row is given. It then
 * lets initViewHolder look up child views once into a map keyed by view id, and stores that holder
 * as the row's tag, so recycled rows reuse the same map. On every call the item at the clamped
 * position is bound through fillData.
 */
package com.hihonor.assistant.translation.view.scrollview.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.hihonor.assistant.copypush.utils.LogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * base adapter
 *
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    private static final String TAG = "BaseAdapter";

    /**
     * Held by reference, not copied, and replaced whole by setData; null counts as an empty list
     * in every method here.
     */
    private List<T> mData;
    private Context mContext;

    /**
     * Per-row cache of child views keyed by resource id, filled once by initViewHolder and read on
     * every bind by fillData.
     */
    public static class ViewHolder {
        Map<Integer, View> views = new HashMap<>();
    }

    public BaseAdapter(List<T> data, Context context) {
        mData = data;
        mContext = context;
    }

    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Optional<T> getItem(int position) {
        // Out-of-range positions are clamped instead of throwing: with 3 items, -2 reads item 0
        // and 7 reads item 2. Only a null or empty list gives an empty Optional.
        if (position < 0) {
            LogUtil.warn(TAG, " current position: " + position + " index out of:"
                    + this.getClass().getName());
            position = 0;
        }
        if ((getCount() > 0) && (position >= getCount())) {
            LogUtil.warn(TAG, " current position: " + position + " index out of:"
                    + this.getClass().getName());
            position = getCount() - 1;
        }
        return (mData != null && mData.size() > 0) ? Optional.of(mData.get(position)) : Optional.empty();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View rootView;
        // A recycled row must carry the holder set below as its tag, because the else branch casts
        // the tag without checking it.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            rootView = LayoutInflater.from(mContext).inflate(getViewLayoutRes(), null);
            if (rootView == null) {
                return rootView;
            }
            initViewHolder(viewHolder.views, rootView, position);
            rootView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            rootView = convertView;
        }
        // Binding runs for new and recycled rows alike, so fillData must reset every view it may
        // have changed for an earlier item.
        Optional<T> itemData = getItem(position);
        if (itemData.isPresent()) {
            fillData(viewHolder.views, rootView, itemData.get(), position);
        }
        return rootView;
    }

    /**
     * layout resource of a list item
     */
    @LayoutRes
    @NonNull
    public abstract int getViewLayoutRes();

    public abstract void fillData(Map<Integer, View> views, View rootView, T itemData, int position);

    /**
     * init ViewHolder
     */
    public abstract void initViewHolder(Map<Integer, View> views, View rootView, int position);

    /**
     * Never returns null, but when data is set it returns the adapter's own list rather than a
     * copy.
     */
    public List<T> getData() {
        return mData == null ? Collections.emptyList() : mData;
    }
}
