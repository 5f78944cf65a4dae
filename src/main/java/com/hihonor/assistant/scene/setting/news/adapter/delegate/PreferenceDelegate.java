/*
 * Binds one settings row that shows a feature title and an on/off status summary, with the view
 * type fixed when the delegate is built. bind sets the title, fills the summary through
 * initViewByType, and picks the title color by whether the current user is the main user. It then
 * tags the row view with the item key and makes the holder the row's click listener. The summary
 * text comes from SwitchAbilityUtils every time a row is bound, so it shows the current switch
 * state.
 */
package com.hihonor.assistant.scene.setting.news.adapter.delegate;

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

    /**
     * The view type given by the adapter: 1000 selects the daily news switch key in initViewByType
     * and 1001 selects the hot search key.
     */
    private final int mViewType;

    public PreferenceDelegate(int type) {
        mViewType = type;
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
    public void bind(SettingViewHolder holder, ListTypeItem typeItem, int position) {
        HwTextView titleView = holder.itemView.findViewById(android.R.id.title);
        titleView.setText(SettingViewHolder.getString(holder, typeItem.getTitle()));
        initViewByType(holder, typeItem);
        if (!IaUtils.isMainUser()) {
            titleView.setTextColor(SettingViewHolder.getInt(holder, 2131101374));
        } else {
            titleView.setTextColor(SettingViewHolder.getInt(holder, 2131101367));
        }
        holder.itemView.setTag(typeItem.getKey());
        holder.itemView.setOnClickListener(holder);
    }

    private void initViewByType(SettingViewHolder holder, ListTypeItem typeItem) {
        if (holder == null || typeItem == null) {
            return;
        }
        HwTextView itemSummary = holder.itemView.findViewById(2131299211);
        setupTextWidth(itemSummary);
        // The summary is hidden when the item asks for no status, but its text is still set below.
        itemSummary.setVisibility(typeItem.isShowStatus() ? View.VISIBLE : View.GONE);
        String enabledStr = ContextUtils.getContext().getString(2131821741);
        String disabledStr = ContextUtils.getContext().getString(2131820851);
        // A true switch state shows the enabled string and false shows the disabled string.
        switch (mViewType) {
            case 1000:
                // ai 管控代开关改成false 表示关闭，true 表示打开
                itemSummary.setText(SwitchAbilityUtils.getSwitchStates("yoyo_dailyNews")
                        ? enabledStr : disabledStr);
                break;
            case 1001:
                itemSummary.setText(SwitchAbilityUtils.getSwitchStates("yoyo_hotSearch")
                        ? enabledStr : disabledStr);
                break;
            // Any other view type only logs, and the summary keeps its previous text.
            default:
                LogUtil.debug(TAG, "mViewType not match");
                break;
        }
    }

    /**
     * Caps the summary at two thirds of the screen width minus both margins. For example, a 1080
     * px screen with margins of 48 and 24 px gives 720 - 48 - 24 = 648 px.
     */
    private void setupTextWidth(HwTextView itemSummary) {
        int summaryMarginLeft =
                itemSummary.getContext()
                        .getResources()
                        .getDimensionPixelSize(2131166860);
        int summaryMarginRight =
                itemSummary.getContext()
                        .getResources()
                        .getDimensionPixelSize(2131166868);
        int width = ScreenUtil.getScreenWidth(itemSummary.getContext());
        itemSummary.setMaxWidth((width * 2 / 3) - summaryMarginLeft - summaryMarginRight);
    }
}
