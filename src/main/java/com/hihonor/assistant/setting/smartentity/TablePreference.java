/*
 * Shows a set of smart entities as a two-column grid of cards inside one preference. The
 * constructor gathers each entity's YoyoItemData into mItemData without duplicates and creates the
 * adapter. onBindViewHolder attaches that adapter to the layout's CheckRecyclerView with a
 * two-column grid and SpacesItemDecoration. onResume rebuilds mItemData after letting each entity
 * refresh itself, and it swaps in a new adapter only once a view has been bound.
 */
package com.hihonor.assistant.setting.smartentity;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.pdk.setting.adapter.YoyoStartItemAdapter;
import com.hihonor.assistant.pdk.setting.bean.YoyoItemData;
import com.hihonor.assistant.pdk.setting.views.view.CheckRecyclerView;
import com.hihonor.assistant.setting.ISmartEntity;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 两列网格式设置项
 */
public class TablePreference extends Preference {
    public static final String TAG = "TablePreference";

    /**
     * This is a copy-on-write list, so it can be cleared and refilled while an adapter iterates it
     * without a ConcurrentModificationException.
     */
    public final List<YoyoItemData> mItemData = new CopyOnWriteArrayList<>();

    public Context mContext;

    /**
     * It stays null until the first onBindViewHolder, and onResume checks it before touching the
     * view.
     */
    public CheckRecyclerView mCheckRecyclerView;

    public YoyoStartItemAdapter yoyoStartItemAdapter;

    public TablePreference(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public TablePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TablePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TablePreference(Context context, List<ISmartEntity> data) {
        super(context);

        if (data == null) {
            data = new ArrayList<>();
        }
        for (ISmartEntity smartEntity : data) {
            // contains() compares with equals, so an entity whose item data equals one already
            // added is skipped.
            if (!mItemData.contains(smartEntity.getYoyoItemData())) {
                mItemData.add(smartEntity.getYoyoItemData());
            }
        }

        this.mContext = context;
        this.setLayoutResource(2131493858);
        yoyoStartItemAdapter = new YoyoStartItemAdapter(mItemData, mContext);

    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        LogUtil.debug(TAG, "onBindViewHolder");
        View view = holder.findViewById(R.id.check_recycler_view);
        if (view instanceof CheckRecyclerView) {
            mCheckRecyclerView = (CheckRecyclerView) view;
        }
        // Binding can repeat for the same view, so the decoration is added only once to avoid
        // stacking spacing; both gaps are 12 dp.
        if (mCheckRecyclerView.getItemDecorationCount() == 0) {
            mCheckRecyclerView.addItemDecoration(new SpacesItemDecoration(12, 12));
        }
        mCheckRecyclerView.setItemAnimator(null);
        mCheckRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mCheckRecyclerView.setAdapter(yoyoStartItemAdapter);
        // With no items, the top margin is set to 0 so the empty grid leaves no blank gap.
        if (yoyoStartItemAdapter.getItemCount() == 0) {
            if (mCheckRecyclerView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams) mCheckRecyclerView.getLayoutParams();
                layoutParams.topMargin = 0;
                mCheckRecyclerView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 判断从右至左方式书写 RTL <br/>
     * 判断从左至右方式书写 LTR <br/>
     *
     * @return true从右至左方式书写
     */
    public static boolean isRTL() {
        // This uses the default locale rather than the view's own layout direction.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Splits each gap into halves on the two neighbouring cells, so inner gaps get the full
     * spacing and the outer edges of the grid get none.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        public static final String TAG = "SpacesItemDecoration";

        public final int mHorizontalSpacing;

        public final int mVerticalSpacing;

        public SpacesItemDecoration(
                int verticalSpacing, int horizontalSpacing) {
            this.mHorizontalSpacing = horizontalSpacing;
            this.mVerticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // getChildAdapterPosition can return -1 for a view being removed. -1 % 2 is -1 in
            // Java, so such a view falls to the final else branch and gets half spacing on both
            // sides.
            int position = parent.getChildAdapterPosition(view);
            int count = state.getItemCount();
            // 为2列条目间添加间距
            if (!isRTL()) {
                // In left-to-right layouts even positions are the left column, so only their right
                // side gets spacing. If dp2px(12) gives 36, the inner edge gets 18 px on each
                // card, 36 px in total.
                if (position % 2 == 0) {
                    outRect.left = 0;
                    outRect.right = CommonLibTools.dp2px(mHorizontalSpacing) / 2;
                } else if (position % 2 == 1) {
                    outRect.left = CommonLibTools.dp2px(mHorizontalSpacing) / 2;
                    outRect.right = 0;
                } else {
                    outRect.left = CommonLibTools.dp2px(mHorizontalSpacing) / 2;
                    outRect.right = CommonLibTools.dp2px(mHorizontalSpacing) / 2;
                }
            } else {
                // In right-to-left layouts even positions sit on the right, so the sides are
                // mirrored.
                if (position % 2 == 0) {
                    outRect.left = CommonLibTools.dp2px(mHorizontalSpacing) / 2;
                    outRect.right = 0;
                } else if (position % 2 == 1) {
                    outRect.left = 0;
                    outRect.right = CommonLibTools.dp2px(mHorizontalSpacing) / 2;
                } else {
                    outRect.left = CommonLibTools.dp2px(mHorizontalSpacing) / 2;
                    outRect.right = CommonLibTools.dp2px(mHorizontalSpacing) / 2;
                }
            }
            // Rows are found from position: positions 0 and 1 form the top row. (count - 1) / 2 *
            // 2 is the first position of the last row. For count 5 that is 4, so positions 2 and 3
            // are middle rows and 4 is last. For count 4 it is 2, so positions 2 and 3 are last
            // and get no bottom spacing.
            if (position < 2) {
                outRect.top = 0;
                outRect.bottom = CommonLibTools.dp2px(mVerticalSpacing) / 2;
            } else if (position < (count - 1) / 2 * 2) {
                outRect.top = CommonLibTools.dp2px(mVerticalSpacing) / 2;
                outRect.bottom = CommonLibTools.dp2px(mVerticalSpacing) / 2;
            } else {
                outRect.top = CommonLibTools.dp2px(mVerticalSpacing) / 2;
                outRect.bottom = 0;
            }
            LogUtil.debug(TAG, "getItemOffsets outRect is %s", outRect.toString());
        }
    }

    /**
     * 用给定的设置项刷新卡片数据
     *
     * @param smartEntityList 设置项列表
     */
    public void onResume(List<ISmartEntity> smartEntityList) {
        LogUtil.debug(TAG, "TablePreference onResume");
        if (smartEntityList == null) {
            smartEntityList = new ArrayList<>();
        }
        // The list is emptied and refilled in place. Unlike the constructor, no duplicate check is
        // made here.
        mItemData.clear();
        for (ISmartEntity smartEntity : smartEntityList) {
            YoyoItemData yoyoItemData = smartEntity.getYoyoItemData();
            // Null item data throws a NullPointerException here instead of adding a null card.
            Objects.requireNonNull(yoyoItemData);

            LogUtil.info(TAG, "onResume yoyoItemData " + yoyoItemData.getTitle());
            // Each entity refreshes a freshly built preference, and its item data is read again
            // afterwards, so the card reflects the refreshed state.
            smartEntity.onResume(smartEntity.findPreference(this.getContext()));
            mItemData.add(smartEntity.getYoyoItemData());
        }
        // The early returns leave mItemData updated but the grid unrefreshed, which happens when
        // no view has been bound yet.
        if (yoyoStartItemAdapter == null) {
            LogUtil.warn(TAG, "onResume yoyoStartItemAdapter is null");
            return;
        }
        if (mCheckRecyclerView == null) {
            LogUtil.warn(TAG, "onResume mCheckRecyclerView is null");
            return;
        }
        LogUtil.warn(TAG, "onResume data size is %s", smartEntityList.size());
        // A new adapter is built over the same list and attached, so the grid redraws with the
        // rebuilt data.
        yoyoStartItemAdapter = new YoyoStartItemAdapter(mItemData, mContext);
        mCheckRecyclerView.setAdapter(yoyoStartItemAdapter);
        yoyoStartItemAdapter.notifyDataSetChanged();
    }
}
