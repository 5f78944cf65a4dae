/*
 * Binds one preference row for a given view type. It sets the title and colours it by whether the
 * current user is the main user. It then shows an opened or closed status text read from the
 * stored switch that matches the view type. Finally it puts the item key in the row's tag and
 * makes the view holder the click listener, so a click handler can read the key from the view.
 */
package com.hihonor.assistant.scene.setting.lifeinstantshopping.adapter.delegate;

import android.view.View;

import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * PreferenceDelegate
 */
public class PreferenceDelegate implements AdapterDelegate<ListTypeItem> {
    private static final String TAG = "PreferenceDelegate";

    /**
     * 视图类型
     */
    private int mViewType;

    /**
     * PreferenceDelegate
     *
     * @param type 类型
     */
    public PreferenceDelegate(int type) {
        mViewType = type;
    }

    @Override
    public int getViewType() {
        return mViewType;
    }

    @Override
    public int getLayoutId() {
        // Every view type uses this one layout, so they differ only in which switch the status
        // text reads.
        return 2131493797;
    }

    @Override
    public void bind(SettingViewHolder viewHolder, ListTypeItem currentItem, int position) {
        HwTextView titleView = viewHolder.itemView.findViewById(android.R.id.title);
        // The title is a resource reference resolved through SettingViewHolder.getString.
        titleView.setText(SettingViewHolder.getString(viewHolder, currentItem.getTitle()));
        initViewByType(viewHolder, currentItem);
        if (!IaUtils.isMainUser()) {
            // 非主用户使用不同的标题颜色
            titleView.setTextColor(SettingViewHolder.getInt(viewHolder, 2131101374));
        } else {
            titleView.setTextColor(SettingViewHolder.getInt(viewHolder, 2131101367));
        }
        // The key is put in the tag before the holder becomes the click listener, so whatever
        // handles the click can tell rows apart by key.
        viewHolder.itemView.setTag(currentItem.getKey());
        viewHolder.itemView.setOnClickListener(viewHolder);
    }

    /**
     * Does nothing when either argument is null. The status text is filled even when isShowStatus
     * hides it. The mapping is 1000 to takeout, 1001 to group purchase verification, 1002 to
     * supermarket delivery, 1003 to freight and 1004 to pickup code.
     */
    private void initViewByType(SettingViewHolder viewHolder, ListTypeItem currentItem) {
        if (null != viewHolder && null != currentItem) {
            HwTextView statusTv = viewHolder.itemView.findViewById(2131299211);
            // 设置最大宽度
            setupTextWidth(statusTv);
            statusTv.setVisibility(currentItem.isShowStatus() ? View.VISIBLE : View.GONE);
            String openedText = ContextUtils.getContext().getString(2131821741);
            String closedText = ContextUtils.getContext().getString(2131820851);
            switch (mViewType) {
                case 1000:
                    statusTv.setText(SwitchAbilityUtils.getSwitchStates("yoyo_takeout") ? openedText : closedText);
                    break;
                case 1002:
                    statusTv.setText(SwitchAbilityUtils.getSwitchStates("yoyo_supermarketDelivery")
                            ? openedText : closedText);
                    break;
                case 1001:
                    statusTv.setText(SwitchAbilityUtils.getSwitchStates("yoyo_groupPurchaseVerification")
                            ? openedText : closedText);
                    break;
                case 1003:
                    statusTv.setText(SwitchAbilityUtils.getSwitchStates("yoyo_freight")
                            ? openedText : closedText);
                    break;
                case 1004:
                    statusTv.setText(SwitchAbilityUtils.getSwitchStates("yoyo_pickUpCode")
                            ? openedText : closedText);
                    break;
                default:
                    LogUtil.debug(TAG, "mViewType not match");
                    break;
            }
        }
    }

    /**
     * 设置文本宽度
     *
     * @param textView 文本视图
     */
    private static void setupTextWidth(HwTextView textView) {
        // Sets the maximum width to two thirds of the screen width minus the margin and end
        // padding. Because screenWidth is multiplied by 2 before the integer division, a
        // 1080-pixel screen with a 24-pixel margin and 16-pixel padding gives 720 - 24 - 16 = 680.
        int minHorizontalMargin = textView.getContext().getResources()
                .getDimensionPixelSize(2131166860);
        int paddingEnd = textView.getContext().getResources()
                .getDimensionPixelSize(2131166868);
        int screenWidth = ScreenUtil.getScreenWidth(textView.getContext());
        textView.setMaxWidth(screenWidth * 2 / 3 - minHorizontalMargin - paddingEnd);
    }
}
