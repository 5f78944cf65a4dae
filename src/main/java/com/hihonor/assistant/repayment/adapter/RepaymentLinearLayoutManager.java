/*
 * Lays out a list linearly like LinearLayoutManager. It catches an IndexOutOfBoundsException
 * thrown during child layout and logs it instead of letting it propagate. The constructors only
 * forward their arguments.
 */
package com.hihonor.assistant.repayment.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.utils.LogUtil;

/**
 * RepaymentLinearLayoutManager
 */
public class RepaymentLinearLayoutManager extends LinearLayoutManager {
    public static final String TAG = "RepaymentLinearLayoutManager";

    public RepaymentLinearLayoutManager(Context context) {
        super(context);
    }

    public RepaymentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public RepaymentLinearLayoutManager(Context context, AttributeSet attrs,
                                        int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The exception is caught and not rethrown, so the current layout pass ends early and the
        // list stays as that pass left it.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException ex) {
            LogUtil.error(TAG, "onLayoutChildren: index error");
        }
    }
}
