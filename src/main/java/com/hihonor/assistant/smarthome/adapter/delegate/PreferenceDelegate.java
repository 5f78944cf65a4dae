/*
 * Binds the preference rows of the smart-home settings list. It sets the title, a status summary,
 * a title color that depends on whether the current user is the main user, and a click tag
 * carrying the item key. One class serves seven view types. The mViewType given at construction
 * decides which switch key's state the summary shows, as one of two strings. The summary width is
 * capped at two thirds of the screen width minus two dimension paddings, and the summary is hidden
 * when the item does not show status.
 */
package com.hihonor.assistant.smarthome.adapter.delegate;

import android.view.View;

import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.smarthome.adapter.SmartHomeSettingAdapter;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * PreferenceDelegate
 *
 */
public class PreferenceDelegate implements AdapterDelegate<ListTypeItem> {
    public static final String TAG = "PreferenceDelegate";

    public int mViewType;

    public PreferenceDelegate(int viewType) {
        mViewType = viewType;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem listTypeItem, int position) {
        // The holder and item must be non-null here. Only initViewByType checks for null.
        HwTextView title = holder.itemView.findViewById(android.R.id.title);
        title.setText(SettingViewHolder.getString(holder, listTypeItem.getTitle()));
        initViewByType(holder, listTypeItem);
        // Non-main users get a different title color resource than the main user.
        if (!IaUtils.isMainUser()) {
            title.setTextColor(SettingViewHolder.getInt(holder, 2131101374));
        } else {
            title.setTextColor(SettingViewHolder.getInt(holder, 2131101367));
        }
        // 监听点击事件
        holder.itemView.setTag(listTypeItem.getKey());
        // The whole row is the click target, and its tag holds the item key for whatever handler
        // the holder forwards to.
        holder.itemView.setOnClickListener(holder);
    }

    @Override
    public int getLayoutId() {
        return 2131493797;
    }

    @Override
    public int getViewType() {
        return mViewType;
    }

    private void initViewByType(SettingViewHolder holder, ListTypeItem listTypeItem) {
        if (holder == null || listTypeItem == null) {
            return;
        }
        HwTextView summary = holder.itemView.findViewById(2131299211);
        setupTextWidth(summary);
        // Visibility depends only on isShowStatus. The text is still set below when the summary is
        // hidden.
        summary.setVisibility(listTypeItem.isShowStatus() ? View.VISIBLE : View.GONE);
        // Each preference type maps to one switch key. For example, TYPE_PREFERENCE_HOME_WARM
        // (1011) reads "warmAtHome" and shows the first string when that state is true, otherwise
        // the second. A type without a case only logs a warning and leaves the text unchanged.
        switch (mViewType) {
            case SmartHomeSettingAdapter.TYPE_PREFERENCE_DEVICE_MESSAGE:
                summary.setText(SwitchAbilityUtils.getSwitchStates("iotNotification")
                        ? ContextUtils.getContext().getString(2131821741)
                        : ContextUtils.getContext().getString(2131820851));
                break;
            case SmartHomeSettingAdapter.TYPE_PREFERENCE_DEVICE_RECALL:
                summary.setText(SwitchAbilityUtils.getSwitchStates("deviceRecall")
                        ? ContextUtils.getContext().getString(2131821741)
                        : ContextUtils.getContext().getString(2131820851));
                break;
            case SmartHomeSettingAdapter.TYPE_PREFERENCE_NETWORK_MANAGER:
                summary.setText(SwitchAbilityUtils.getSwitchStates("networkManager")
                        ? ContextUtils.getContext().getString(2131821741)
                        : ContextUtils.getContext().getString(2131820851));
                break;
            case SmartHomeSettingAdapter.TYPE_PREFERENCE_HOME_COLD:
                summary.setText(SwitchAbilityUtils.getSwitchStates("coolAtHome")
                        ? ContextUtils.getContext().getString(2131821741)
                        : ContextUtils.getContext().getString(2131820851));
                break;
            case SmartHomeSettingAdapter.TYPE_PREFERENCE_HOME_WARM:
                summary.setText(SwitchAbilityUtils.getSwitchStates("warmAtHome")
                        ? ContextUtils.getContext().getString(2131821741)
                        : ContextUtils.getContext().getString(2131820851));
                break;
            case SmartHomeSettingAdapter.TYPE_PREFERENCE_COOL_SLEEP:
                summary.setText(SwitchAbilityUtils.getSwitchStates("coolSleep")
                        ? ContextUtils.getContext().getString(2131821741)
                        : ContextUtils.getContext().getString(2131820851));
                break;
            case SmartHomeSettingAdapter.TYPE_PREFERENCE_WARM_SLEEP:
                summary.setText(SwitchAbilityUtils.getSwitchStates("warmSleep")
                        ? ContextUtils.getContext().getString(2131821741)
                        : ContextUtils.getContext().getString(2131820851));
                break;
            default:
                LogUtil.warn(TAG, "mViewType not match");
                break;
        }
    }

    /**
     * Multiplication runs before division, so the integer loss is under one pixel. Example: a 1080
     * px screen with paddings of 48 and 32 gives 1080 * 2 / 3 - 48 - 32 = 640.
     */
    private static void setupTextWidth(HwTextView targetView) {
        int paddingLeftException = targetView.getContext().getResources()
                .getDimensionPixelSize(2131166860);
        int paddingRightException = targetView.getContext().getResources()
                .getDimensionPixelSize(2131166868);
        int textViewMaxWidth = ScreenUtil.getScreenWidth(targetView.getContext())
                * 2 / 3 - paddingLeftException - paddingRightException;
        targetView.setMaxWidth(textViewMaxWidth);
    }
}
