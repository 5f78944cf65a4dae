/*
 * Renders one settings row for a YOYO agent feature. bind sets the title text, picks the title
 * colour by user type, tags the row with the item key and fills a status label. The status text
 * comes from SwitchAbilityUtils for the switch key tied to the delegate's view type. Its width is
 * capped from the screen width.
 */
package com.hihonor.assistant.scene.setting.yoyoagent.adapter.delegate;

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
     * Picks which feature's switch key initViewByType reads; only 1000, 1001 and 1002 have a case.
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
        return 2131493798;
    }

    /**
     * bind
     *
     * @param holder        viewHolder
     * @param preference    ListTypeItem
     * @param layoutViewId  layoutViewId
     */
    @Override
    public void bind(SettingViewHolder holder, ListTypeItem preference, int layoutViewId) {

        HwTextView title = holder.itemView.findViewById(android.R.id.title);
        title.setText(SettingViewHolder.getString(holder, preference.getTitle()));
        initViewByType(holder, preference);

        // Non-main users get a different colour resource for the title.
        if (!IaUtils.isMainUser()) {
            title.setTextColor(SettingViewHolder.getInt(holder, 2131101374));
        } else {
            title.setTextColor(SettingViewHolder.getInt(holder, 2131101367));
        }
        // The row carries the item's key as its tag and passes its clicks to the holder as
        // listener.
        holder.itemView.setTag(preference.getKey());
        holder.itemView.setOnClickListener(holder);
    }

    private void initViewByType(SettingViewHolder holder, ListTypeItem listTypeItem) {
        if (holder == null || listTypeItem == null) {
            return;
        }
        HwTextView status = holder.itemView.findViewById(2131299211);
        setupTextWidth(status);
        // GONE rather than INVISIBLE, so a hidden status takes no space in the row.
        status.setVisibility(listTypeItem.isShowStatus() ? View.VISIBLE : View.GONE);
        String open = ContextUtils.getContext().getString(2131821741);
        String close = ContextUtils.getContext().getString(2131820851);
        // A true switch state shows the open string and false shows the close string. 1000 reads
        // yoyo_agentAwakeningCard, 1001 reads yoyo_oneWordRetouching and 1002 reads
        // yoyo_aiWeatherReminder, each matching a profile's business key.
        switch (mViewType) {
            case 1000:
                boolean agentAwakeningCardShow =
                        SwitchAbilityUtils.getSwitchStates("yoyo_agentAwakeningCard");
                status.setText(agentAwakeningCardShow ?
                        open : close);
                break;
            case 1001:
                boolean oneWordRetouchingShow =
                        SwitchAbilityUtils.getSwitchStates("yoyo_oneWordRetouching");
                status.setText(oneWordRetouchingShow ?
                        open : close);
                break;
            case 1002:
                boolean aiWeatherReminder =
                        SwitchAbilityUtils.getSwitchStates("yoyo_aiWeatherReminder");
                status.setText(aiWeatherReminder ?
                        open : close);
                break;
            // An unmatched view type only logs and leaves the label's earlier text in place.
            default:
                LogUtil.debug(TAG, "mViewType not match");
                break;
        }
    }

    /**
     * Caps the label at two thirds of the screen width minus a right padding and a maximum icon
     * width. For a 1080 px screen with 48 px padding and a 72 px icon: 1080 * 2 / 3 = 720, then
     * 720 - 48 - 72 = 600 px. Multiplying before dividing means the integer result is rounded only
     * once.
     */
    private static void setupTextWidth(HwTextView textView) {
        int rightStartPadding = textView.getContext()
                .getResources().getDimensionPixelSize(2131166860);
        int maxIconWidth = textView.getContext()
                .getResources().getDimensionPixelSize(2131166868);
        int textViewMaxWidth = ScreenUtil.getScreenWidth(textView.getContext()) * 2 / 3
                - rightStartPadding - maxIconWidth;
        textView.setMaxWidth(textViewMaxWidth);
    }
}
