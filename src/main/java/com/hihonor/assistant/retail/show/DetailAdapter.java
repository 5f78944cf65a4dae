/*
 * Feeds a pager one or two pages for a BusinessInfo: page 0 shows its introduction, and page 1
 * holds a ProgressBottomView listing the detail cards. setData swaps the business, decides from
 * the detail list size whether page 1 exists, and refreshes. Because getItemPosition returns
 * POSITION_NONE, every existing page is destroyed and rebuilt on each refresh. Taps on a detail
 * item are forwarded, with the current business, to the ProcessCall set through setOnClick.
 */
package com.hihonor.assistant.retail.show;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.assistant.retail.show.widget.ProgressBottomView;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * DetailAdapter
 *
 */
public class DetailAdapter extends HwPagerAdapter {
    public static final String TAG = "DetailAdapter";

    /**
     * Assigned only when page 1 is built, and replaced on each rebuild; null before that.
     */
    public ProgressBottomView bottomView;
    public BusinessInfo businessInfo;
    public Context context;
    public boolean hasChildItem = true;
    public ProcessCall onClick;

    /**
     * 构造
     *
     * @param context Context
     */
    public DetailAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view;
        if (position == 0) {
            view = View.inflate(context, R.layout.details_item_first, null);
            HwTextView textView = view.findViewById(R.id.item_first_content);
            if (businessInfo != null) {
                textView.setText(businessInfo.getBusinessIntroduce());
            }
        } else if (position == 1) {
            view = View.inflate(context, R.layout.details_item_second, null);
            bottomView = view.findViewById(R.id.second_progress);
            if (businessInfo != null) {
                bottomView.setItems(businessInfo.getDetailType());
            }
            // The lambda reads businessInfo and onClick at tap time, so it reports the current
            // values rather than those at inflation.
            bottomView.setClickCallback((item) -> {
                LogUtil.info(TAG, "onClickItem" + item);
                if (onClick != null) {
                    onClick.onClick(businessInfo, item);
                }
            });
        } else {
            // Any position other than 0 or 1 is logged and falls back to the introduction page.
            LogUtil.error(TAG, "UNKNOW POSITION " + position);
            view = View.inflate(context, R.layout.details_item_first, null);
            HwTextView textView = view.findViewById(R.id.item_first_content);
            if (businessInfo != null) {
                textView.setText(businessInfo.getBusinessIntroduce());
            }
        }
        // The page must be added to the container and that same View returned, because
        // isViewFromObject matches pages by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * 设置数据
     *
     * @param businessInfo BusinessInfo
     */
    public void setData(BusinessInfo businessInfo) {
        this.businessInfo = businessInfo;
        // One page when the detail list is empty, two otherwise, e.g. three details give getCount
        // 2 and none give 1; a null businessInfo or detail list throws NullPointerException here.
        hasChildItem = businessInfo.getDetailType().size() != 0;
        notifyDataSetChanged();
    }

    /**
     * 过渡动画
     *
     * @param id 需要展示的id
     */
    public void switchDetail(int id) {
        // Needs page 1 to have been built already, since bottomView is null until then.
        bottomView.switchTo(id);
    }

    @Override
    public int getCount() {
        return hasChildItem ? 2 : 1;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * 设置点击事件
     *
     * @param onClick ProcessCall
     */
    public void setOnClick(ProcessCall onClick) {
        this.onClick = onClick;
    }

    /**
     * 业务点击回调
     */
    public interface ProcessCall {
        /**
         * 点击回调
         *
         * @param businessInfo BusinessInfo
         * @param item Integer
         */
        void onClick(BusinessInfo businessInfo, int item);
    }
}
