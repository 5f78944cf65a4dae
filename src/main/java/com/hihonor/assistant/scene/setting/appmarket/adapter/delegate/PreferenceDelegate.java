/*
 * Renders one settings row whose trailing status text shows whether a feature switch is on or off,
 * with the feature picked by the view type passed to the constructor. bind fills the title, then
 * initViewByType sets the status text from the matching switch state. setupTextWidth caps the
 * status width at two thirds of the screen less two padding dimensions. The row key is stored as
 * the view tag, and the holder receives clicks.
 */
package com.hihonor.assistant.scene.setting.appmarket.adapter.delegate;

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

public class PreferenceDelegate implements AdapterDelegate<ListTypeItem> {
    private static final String TAG = "PreferenceDelegate";

    private static final int APP_UPDATE = 1000;
    private static final int CLEANING_ACC = 1001;

    /**
     * Serves both as the type reported to the adapter and as the selector of which switch is read;
     * only 1000 and 1001 produce status text.
     */
    private int mViewType;

    public PreferenceDelegate(int viewType) {
        mViewType = viewType;
    }

    @Override
    public int getViewType() {
        return mViewType;
    }

    @Override
    public int getLayoutId() {
        return 2131493797;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem listTypeItem, int pos) {
        HwTextView mTitle = (HwTextView) holder.itemView.findViewById(android.R.id.title);
        mTitle.setText(SettingViewHolder.getString(holder, listTypeItem.getTitle()));

        initViewByType(holder, listTypeItem);
        if (!IaUtils.isMainUser()) {
            mTitle.setTextColor(SettingViewHolder.getInt(holder, 2131101374));
        } else {
            mTitle.setTextColor(SettingViewHolder.getInt(holder, 2131101367));
        }
        // Each bind overwrites the tag with the current item's key, so a recycled view never keeps
        // the previous row's key.
        holder.itemView.setTag(listTypeItem.getKey());
        holder.itemView.setOnClickListener(holder);
    }

    private void initViewByType(SettingViewHolder holder, ListTypeItem listTypeItem) {
        if (holder == null || listTypeItem == null) {
            return;
        }
        HwTextView mStatus = (HwTextView) holder.itemView.findViewById(2131299211);
        setupTextWidth(mStatus);
        // GONE rather than INVISIBLE means a hidden status takes no space; its text is still set
        // below either way.
        mStatus.setVisibility(listTypeItem.isShowStatus() ? View.VISIBLE : View.GONE);
        String openStatus =
                ContextUtils.getContext().getString(2131821741);
        String closeStatus =
                ContextUtils.getContext().getString(2131820851);
        switch (mViewType) {
            case APP_UPDATE:
                mStatus.setText(
                        SwitchAbilityUtils.getSwitchStates("yoyo_appUpdates")
                                ? openStatus : closeStatus);
                break;
            case CLEANING_ACC:
                mStatus.setText(
                        SwitchAbilityUtils.getSwitchStates("yoyo_cleaningAcceleration")
                                ? openStatus : closeStatus);
                break;
            // Any other view type only logs and leaves the status with whatever text the view last
            // held.
            default:
                LogUtil.debug(TAG, "mViewType not match");
                break;
        }
    }

    private static void setupTextWidth(HwTextView mStatus) {
        int startPadding = mStatus.getContext().getResources()
                .getDimensionPixelSize(2131166860);
        int endPadding = mStatus.getContext().getResources()
                .getDimensionPixelSize(2131166868);
        // Multiplication happens before the integer division: on a 1080 px screen 1080*2/3 = 720,
        // and with 40 px start and 32 px end padding the cap is 648 px.
        mStatus.setMaxWidth(
                ((ScreenUtil.getScreenWidth(mStatus.getContext()) * 2 / 3))
                        - startPadding - endPadding);
    }
}
