/*
 * Vertical LinearLayout that builds one child view per adapter item instead of recycling views.
 * setAdapter registers a data-set observer and fills the list immediately, and each onChanged
 * callback rebuilds every child. The observer is unregistered whenever a child view is detached.
 */
package com.hihonor.assistant.translation.view.scrollview.business;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.assistant.translation.view.scrollview.model.BaseAdapter;

public class FillContentListView extends LinearLayout {
    private BaseAdapter mAdapter;
    private DataSetObserver mDataSetObserver;

    /**
     * constructor
     *
     * @param context context
     */
    public FillContentListView(Context context) {
        this(context, null);
    }

    /**
     * constructor
     *
     * @param context context
     * @param attrs attrs
     */
    public FillContentListView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * constructor
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public FillContentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mDataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                fillChildViewContent();
            }
        };
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Runs for any detached child, so after this the adapter's changes stop rebuilding the list
     * until setAdapter registers the observer again.
     */
    @Override
    public void detachViewFromParent(View child) {
        super.detachViewFromParent(child);
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
    }

    /**
     * setAdapter
     *
     * @param adapter adapter
     */
    public void setAdapter(BaseAdapter adapter) {
        // The adapter must be non-null, since it is dereferenced on the next line.
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mDataSetObserver);
        fillChildViewContent();
    }

    private void fillChildViewContent() {
        // Every fill starts from an empty layout. getView receives null for both convertView and
        // parent, so each item view is created anew on every change.
        removeAllViews();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                this.addView(mAdapter.getView(i, null, null));
            }
        }
    }

    /**
     * getAdapter
     *
     * @return getAdapter
     */
    public BaseAdapter getAdapter() {
        return mAdapter;
    }

}
