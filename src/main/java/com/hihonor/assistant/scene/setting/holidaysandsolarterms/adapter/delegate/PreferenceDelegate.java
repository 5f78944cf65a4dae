/*
 * Binds one preference row of the holidays and solar terms list by setting its title, a title
 * colour chosen by whether the current user is the main user, and a status label. The view type
 * passed to the constructor picks which switch state the label shows. The label's maximum width is
 * capped relative to the screen width. The row carries the item key as its tag and sends clicks to
 * the view holder.
 */
package com.hihonor.assistant.scene.setting.holidaysandsolarterms.adapter.delegate;

import android.view.View;
import android.widget.TextView;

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

    /**
     * Row type this delegate serves: 1000 reads the holidays switch and 1001 the solar terms
     * switch in initViewByType.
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
    public void bind(SettingViewHolder holder, ListTypeItem item, int position) {
        TextView titleView = (HwTextView) holder.itemView.findViewById(android.R.id.title);
        String titleString = SettingViewHolder.getString(holder, item.getTitle());
        titleView.setText(titleString);
        initViewByType(holder, item);
        // Non-main users get a different title colour resource from the main user.
        if (!IaUtils.isMainUser()) {
            titleView.setTextColor(
                    SettingViewHolder.getInt(holder, 2131101374));
        } else {
            titleView.setTextColor(SettingViewHolder.getInt(holder, 2131101367));
        }
        holder.itemView.setTag(item.getKey());
        holder.itemView.setOnClickListener(holder);
    }

    private void initViewByType(SettingViewHolder holder, ListTypeItem item) {
        if (holder == null || item == null) {
            return;
        }
        HwTextView statusView = (HwTextView) holder.itemView.findViewById(2131299211);
        PreferenceDelegate.setupTextWidth(statusView);
        // GONE rather than INVISIBLE, so a row that shows no status gives the label no space.
        statusView.setVisibility(item.isShowStatus() ? View.VISIBLE : View.GONE);
        CharSequence openText = ContextUtils.getContext().getString(2131821741);
        CharSequence closeText = ContextUtils.getContext().getString(2131820851);
        // Any other view type only logs, and the label text is not set.
        switch (mViewType) {
            case 1000:
                statusView.setText(SwitchAbilityUtils.getSwitchStates("yoyo_holidaysReminder") ? openText : closeText);
                break;
            case 1001:
                statusView.setText(SwitchAbilityUtils.getSwitchStates("yoyo_solarTermsReminder") ? openText : closeText);
                break;
            default:
                LogUtil.debug(TAG, "mViewType not match");
                break;
        }
    }

    private static void setupTextWidth(HwTextView statusView) {
        int paddingStart = statusView.getContext().getResources()
                .getDimensionPixelSize(2131166860);
        int paddingEnd = statusView.getContext().getResources()
                .getDimensionPixelSize(2131166868);
        // The cap is two thirds of the screen width minus both paddings, and multiplying before
        // dividing limits integer truncation. For example, width 1080 and paddings 48 and 24 give
        // 2*1080/3 = 720, then 720 - 72 = 648 px.
        statusView.setMaxWidth(
                2 * ScreenUtil.getScreenWidth(statusView.getContext()) / 3 -
                        paddingStart - paddingEnd);
    }
}
