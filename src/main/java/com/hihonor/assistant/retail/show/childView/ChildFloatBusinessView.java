/*
 * Builds a floating card with a horizontal tab strip of business names. Below the tabs it shows
 * either a vertical TravelNodeAdapter list of the business's detail entries, or a single
 * introduction text when the business has none. buildChildFloatView must run first, because it
 * creates the adapters and finds the views that setContent, switchChildDetail and updateTabView
 * use. Tab clicks pass the business name to the OnTabClickListener, and node clicks pass the
 * current BusinessInfo and row to the OnChildDetailClickListener. Both listener fields are read
 * only when a click happens, so they may be set after building.
 */
package com.hihonor.assistant.retail.show.childView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.assistant.R;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.retail.show.BusinessInfo;
import com.hihonor.assistant.retail.show.adapter.SmallSceneTabAdapter;
import com.hihonor.assistant.retail.show.adapter.TravelNodeAdapter;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.stream.Collectors;

/**
 * Small Scene Float Card View.
 */
public class ChildFloatBusinessView extends BaseChildFloatView {
    public static final String TAG = "ChildFloatTravelView";
    /**
     * Base bottom margin in dp below the card content; in nav mode 0 the virtual bar height is
     * added to it.
     */
    public static final int DEFAULT_SET_RV_RETAIL_BOTTOM_MARGIN = 70;

    public HwRecyclerView rvRetailBusiness;
    public HwRecyclerView retailSmallSceneTabLayout;
    public TravelNodeAdapter mTravelNodeAdapter;
    public SmallSceneTabAdapter smallSceneTabAdapter;

    public HwImageView ivRetailBusiness;
    public HwTextView tvBusinessIntroduce;
    /**
     * The business currently shown; node clicks report it, and switchChildDetail checks its detail
     * list.
     */
    public BusinessInfo mBusinessInfo;

    public OnChildDetailClickListener mItemClickListener;
    public OnTabClickListener mListener;
    public RelativeLayout retailBusiness;

    /**
     * Builds the float view by using the specified name array.
     */
    @Override
    public View buildChildFloatView(Context context, String[] nameArr) {
        LogUtil.info(TAG, "buildChildFloatView");
        View rootView = View.inflate(context,R.layout.dialog_travel_scene, null);
        retailSmallSceneTabLayout = rootView.findViewById(R.id.rv_retail_small_scene_tab_layout);
        tvBusinessIntroduce = rootView.findViewById(R.id.tv_business_introduce);
        ivRetailBusiness = rootView.findViewById(R.id.iv_retail_business);
        retailBusiness = rootView.findViewById(R.id.retail_business);
        smallSceneTabAdapter = new SmallSceneTabAdapter(nameArr);
        // Reads mListener at click time, so a listener set later still receives tab clicks.
        smallSceneTabAdapter.setTabClickListener(businessName -> mListener.onTabClick(businessName));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        retailSmallSceneTabLayout.setAdapter(smallSceneTabAdapter);
        retailSmallSceneTabLayout.setLayoutManager(layoutManager);

        rvRetailBusiness = rootView.findViewById(R.id.rv_retail_business);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRetailBusiness.setLayoutManager(linearLayoutManager);
        rvRetailBusiness.setNestedScrollingEnabled(true);

        mTravelNodeAdapter = new TravelNodeAdapter(context);
        // Turns the adapter's position-only callback into one that also carries mBusinessInfo as
        // it is at click time, not at build time.
        mTravelNodeAdapter.setOnItemClickListener(position -> mItemClickListener.onItemClick(mBusinessInfo, position));
        // Starts with no rows until setContent supplies data; this runs before setAdapter, so no
        // change notification is needed.
        mTravelNodeAdapter.clearData();
        rvRetailBusiness.setAdapter(mTravelNodeAdapter);

        // In nav mode 0 the margin is the virtual bar height plus dp2px(70), for example a 120px
        // bar gives 120 plus dp2px(70) pixels. Any other mode uses only dp2px(70).
        if (ScreenUtil.getNavMode() == 0) {
            int virtualBarHeight = ScreenUtil.getVirtualBarHeight();
            setRvRetailBottomMargin(virtualBarHeight + DisplayUtil.dp2px(DEFAULT_SET_RV_RETAIL_BOTTOM_MARGIN));
        } else {
            setRvRetailBottomMargin(DisplayUtil.dp2px(DEFAULT_SET_RV_RETAIL_BOTTOM_MARGIN));
        }
        return rootView;
    }

    /**
     * Set the selected card.
     *
     * @param position card position currently selected
     */
    @Override
    public void switchChildDetail(final int position) {
        // Ignores the call when there are no detail entries. Otherwise it moves the adapter's
        // selection to the position and rebinds. The scroll is posted to the list's queue, so it
        // runs after this call returns.
        LogUtil.info(TAG, "switchChildDetail");
        if (mBusinessInfo == null || mBusinessInfo.getDetailType() == null
                || mBusinessInfo.getDetailType().size() <= 0) {
            LogUtil.info(TAG, "detailType is empty");
            return;
        }

        mTravelNodeAdapter.setSelectionPosition(position);
        rvRetailBusiness.post(() -> rvRetailBusiness.scrollToPosition(position));
    }

    @Override
    public void setContent(BusinessInfo businessInfo) {
        // A null argument keeps the current content untouched.
        if (businessInfo == null) {
            LogUtil.info(TAG, "businessInfo is null");
            return;
        }
        LogUtil.info(TAG, "setContent " + businessInfo.getBusinessName());

        if (businessInfo.getDetailType() != null) {
            // Clears every entry's selection flag through a mapping pass whose collected list is
            // discarded. This lets setData below mark only the first entry; without it, a
            // selection left from an earlier display of the same BusinessInfo would remain.
            businessInfo.getDetailType().stream().map(detailCardInfo -> detailCardInfo.setSelect(false)).collect(Collectors.toList());
        }
        mBusinessInfo = businessInfo;
        // Highlights the tab whose name matches this business.
        updateTabView(mBusinessInfo);

        // A resource id of 0 sets no image, so the previous background stays.
        if (mBusinessInfo.getBackgroundImaRes() != 0) {
            ivRetailBusiness.setImageResource(mBusinessInfo.getBackgroundImaRes());
        }

        // Without detail entries the list is hidden and the business introduction text is shown in
        // its place.
        if (mBusinessInfo == null || mBusinessInfo.getDetailType() == null
                || mBusinessInfo.getDetailType().size() <= 0) {
            rvRetailBusiness.setVisibility(View.GONE);
            tvBusinessIntroduce.setVisibility(View.VISIBLE);
            tvBusinessIntroduce.setText(businessInfo.getBusinessIntroduce());
            LogUtil.info(TAG, "detailType is empty");
            return;
        }

        tvBusinessIntroduce.setVisibility(View.GONE);
        rvRetailBusiness.setVisibility(View.VISIBLE);
        // Marks the first entry selected and rebinds the whole list.
        mTravelNodeAdapter.setData(mBusinessInfo);
    }

    public final void updateTabView(BusinessInfo businessInfo) {
        smallSceneTabAdapter.notifySelectBusiness(businessInfo.getBusinessName());
    }


    /**
     * Applies the margin to the container around the list; when the container has no layout params
     * yet, the call only logs.
     */
    public final void setRvRetailBottomMargin(int bottomMargin) {
        LogUtil.info(TAG, "setRvRetailBottomMargin " + bottomMargin);
        ViewGroup.MarginLayoutParams rvLayoutParams = (ViewGroup.MarginLayoutParams) retailBusiness.getLayoutParams();
        if (rvLayoutParams != null) {
            rvLayoutParams.bottomMargin = bottomMargin;
            retailBusiness.setLayoutParams(rvLayoutParams);
        }
    }

    @Override
    public void setDetailClickListener(OnChildDetailClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void setTabClickListener(OnTabClickListener listener) {
        mListener = listener;
    }

    /**
     * On Tab Click listener. 
     */
    public interface OnTabClickListener {
        /**
         * Receives the business name of the tapped tab.
         */
        void onTabClick(String businessName);
    }

    /**
     * On Detail Click listener. 
     */
    public interface OnChildDetailClickListener {
        /**
         * Receives the business shown when a node was tapped and the tapped row index; by then the
         * adapter has already moved its selection to that row.
         */
        void onItemClick(BusinessInfo businessInfo, int curSelectPosition);
    }
}
