/*
 * Builds a simpler floating card that shows only a business's name and introduction text over a
 * background image, with no list and no click callbacks. buildChildFloatView has to run before
 * setContent for any text to appear, because setContent skips views that have not been looked up
 * yet. The bottom margin of the background depends on the navigation mode read when the card is
 * built.
 */
package com.hihonor.assistant.retail.show.childView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.assistant.R;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.retail.show.BusinessInfo;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * YOYO child float view.
 */
public class ChildFloatYOYOView extends BaseChildFloatView {
    public static final String TAG = "ChildFloatYOYOView";

    public View rootView;
    public HwTextView tvMainLayoutTitle;
    public HwTextView tvIntroduceContent;
    public HwImageView tvLayoutBkg;

    @Override
    public View buildChildFloatView(Context context, String[] arr) {
        rootView = View.inflate(context, R.layout.layout_small_scene_yoyo, null);
        tvMainLayoutTitle = rootView.findViewById(2131299154);
        tvIntroduceContent = rootView.findViewById(R.id.tv_introduce_content);
        tvLayoutBkg = rootView.findViewById(R.id.tv_layout_bkg);

        // In nav mode 0 the background is lifted by the virtual bar height; any other mode uses no
        // bottom margin.
        if (ScreenUtil.getNavMode() == 0) {
            int virtualBarHeight = ScreenUtil.getVirtualBarHeight();
            setTvLayoutBkgBottomMargin(virtualBarHeight);
        } else {
            setTvLayoutBkgBottomMargin(0);
        }
        return rootView;
    }

    @Override
    public void setContent(BusinessInfo businessInfo) {
        // Each text is set only when its view exists and the info is non-null. Calling before
        // building, or with null, therefore leaves the card unchanged.
        if (tvMainLayoutTitle != null && businessInfo != null) {
            tvMainLayoutTitle.setText(businessInfo.getBusinessName());
        }

        if (tvIntroduceContent != null && businessInfo != null) {
            tvIntroduceContent.setText(businessInfo.getBusinessIntroduce());
        }
    }

    /**
     * Triggered when switching to the selected card.
     * @param position The clicked selected position.
     */
    @Override
    public void switchChildDetail(int position) {

    }

    @Override
    public void setDetailClickListener(ChildFloatBusinessView.OnChildDetailClickListener listener) {

    }

    @Override
    public void setTabClickListener(ChildFloatBusinessView.OnTabClickListener listener) {

    }

    /**
     * Writes the bottom margin onto the background image's layout params; nothing changes when the
     * image has no params yet.
     */
    public final void setTvLayoutBkgBottomMargin(int bottomMargin) {
        LogUtil.info(TAG, "setRvRetailBottomMargin " + bottomMargin);
        ViewGroup.MarginLayoutParams rvLayoutParams = (ViewGroup.MarginLayoutParams) tvLayoutBkg.getLayoutParams();
        if (rvLayoutParams != null) {
            rvLayoutParams.bottomMargin = bottomMargin;
            tvLayoutBkg.setLayoutParams(rvLayoutParams);
        }
    }
}
