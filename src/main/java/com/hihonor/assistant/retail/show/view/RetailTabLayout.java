/*
 * Lays out a horizontal row of RetailTabItemView tabs of equal width and passes a tap on a tab to
 * the registered ITabClickListener with that tab's position. initRes builds the tabs for positions
 * 0 to count - 1 and keeps them in tabItemViewList. getTabChildren hands out that same list, so
 * callers can select or unselect tabs.
 */
package com.hihonor.assistant.retail.show.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class RetailTabLayout extends LinearLayout {
    public List<RetailTabItemView> tabItemViewList;

    public Context mContext;

    public ITabClickListener mListener;

    public RetailTabLayout(Context context) {
        this(context, null);
    }

    public RetailTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RetailTabLayout(Context context, @Nullable AttributeSet attrs,  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        mContext = context;
        tabItemViewList = new ArrayList<>();
    }

    public interface ITabClickListener {
        /**
         * 点击选中后
         *
         * @param position 下标
         */
        void onClick(int position);
    }

    /**
     * 初始化资源
     *
     * @param count 数量
     */
    public void initRes(int count) {
        // The old tabs leave the row as well as the list, so a second call shows only the new ones.
        tabItemViewList.clear();
        removeAllViews();
        // count must not exceed the five entries of RetailTabItemView's arrays, or building the
        // tab at position 5 throws.
        for (int position = 0; position < count; position++) {
            // A width of 0 with weight 1 splits the row equally: with four tabs, each gets a
            // quarter.
            LayoutParams mParams = new LayoutParams(
                    0, LayoutParams.WRAP_CONTENT);
            mParams.weight = 1.0f;
            RetailTabItemView retailTabItemView = new RetailTabItemView(mContext, position);
            retailTabItemView.setLayoutParams(mParams);
            final int data = position;
            // A tap does nothing while no listener is set. With one set, the listener runs first
            // and then only the tapped tab is marked selected, leaving the other tabs for the
            // caller to unselect.
            retailTabItemView.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onClick(data);
                    retailTabItemView.onPageSelected();
                }
            });
            addView(retailTabItemView);
            tabItemViewList.add(retailTabItemView);
        }
        setGravity(Gravity.CENTER);
    }

    public List<RetailTabItemView> getTabChildren() {
        return tabItemViewList;
    }

    /**
     * 设置点击事件
     *
     * @param listener 监听
     */
    public void setTabClickListener(ITabClickListener listener) {
        mListener = listener;
    }
}
