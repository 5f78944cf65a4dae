/*
 * Binds each row of the driving-service list. It sets the title, sizes and fills a status text
 * with an open or close string according to the switch state for the row's view type, and colours
 * the title according to whether the current user is the main user. The status text is capped in
 * width before it is filled. Its visibility follows the item's isShowStatus flag, while its text
 * is set from the switch state regardless. The key tag and the holder as click listener route taps
 * the same way BindPreferenceDelegate does.
 */
package com.hihonor.assistant.scene.setting.drivingservice.adapter.delegate;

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
 * 驾驶助手列表样式设置
 *
 */
public class PreferenceDelegate implements AdapterDelegate<ListTypeItem> {
    private static final String TAG = "PreferenceDelegate";
    private final int mViewType;

    /**
     * PreferenceDelegate 构造器
     *
     * @param viewType viewType
     */
    public PreferenceDelegate(int viewType) {
        this.mViewType = viewType;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem data, int position) {
        HwTextView titleView = holder.itemView.findViewById(android.R.id.title);
        titleView.setText(SettingViewHolder.getString(holder, data.getTitle()));
        // Status setup runs before the title colour and tag; it only touches the status view, so
        // the order among these steps does not affect the result.
        initViewByType(holder, data);
        if (!IaUtils.isMainUser()) {
            titleView.setTextColor(SettingViewHolder.getInt(holder, 2131101374));
        } else {
            titleView.setTextColor(SettingViewHolder.getInt(holder, 2131101367));
        }
        holder.itemView.setTag(data.getKey());
        holder.itemView.setOnClickListener(holder);
    }

    private void initViewByType(SettingViewHolder holder, ListTypeItem info) {
        // Returns without changing the status view when either argument is null.
        if (holder == null || info == null) {
            return;
        }
        HwTextView statusView = holder.itemView.findViewById(2131299211);
        // The width is capped before the text is set, so a long open or close string wraps or
        // truncates inside two thirds of the screen.
        setupTextWidth(statusView);
        if (info.isShowStatus()) {
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
        // Both strings are loaded on every bind; each case then picks one from a single boolean
        // switch state.
        String open = ContextUtils.getContext().getString(2131821741);
        String close = ContextUtils.getContext().getString(2131820851);
        // Each view type maps to one switch key. For example, type 1002 with
        // "yoyo_parkingFeeRemind" on shows the open string. An unmatched type only logs, leaving
        // whatever text the reused view already had.
        switch (mViewType) {
            case 1000:
                statusView.setText(SwitchAbilityUtils.getSwitchStates("yoyo_parking") ? open : close);
                break;
            case 1001:
                statusView.setText(SwitchAbilityUtils.getSwitchStates("yoyo_trafficLightRemind") ? open : close);
                break;
            case 1002:
                statusView.setText(SwitchAbilityUtils.getSwitchStates("yoyo_parkingFeeRemind") ? open : close);
                break;
            case 1003:
                statusView.setText(SwitchAbilityUtils.getSwitchStates("yoyo_violationRemind") ? open : close);
                break;
            default:
                LogUtil.debug(TAG, "mViewType not match");
                break;
        }
    }

    private void setupTextWidth(HwTextView stateView) {
        int endRight = stateView.getContext().getResources()
                .getDimensionPixelSize(2131166860);
        int startLeft = stateView.getContext().getResources()
                .getDimensionPixelSize(2131166868);
        // Max width is two thirds of the screen width minus two margin dimensions. For example, a
        // 1080 px screen gives 720, and margins of 48 and 32 leave 640.
        int dialogWidth = ScreenUtil.getScreenWidth(stateView.getContext()) * 2 / 3;
        int maxWidth = dialogWidth - endRight - startLeft;
        stateView.setMaxWidth(maxWidth);
    }

    @Override
    public int getLayoutId() {
        return 2131493797;
    }

    @Override
    public int getViewType() {
        return mViewType;
    }
}
