/*
 * Binds the pick-up-code authorization setting row, which has a title, a summary with links, an
 * optional extra view and a switch. The switch state is kept in a shared preference file under the
 * item's key. Toggling the switch may write a global setting, then saves the preference, notifies
 * the holder, sends a message built by createAuthorizeSwitchData and reports the on or off change.
 * Tapping the summary opens the privacy statement activity.
 */
package com.hihonor.assistant.pdk.setting.adapter.delegate;

import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.report.SettingReportUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PickUpAutoRecognizeUtil;
import com.hihonor.assistant.utils.RestoreAppUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.HashMap;
import java.util.Map;

public class AuthorizationSwitchDelegate implements AdapterDelegate<ListTypeItem> {

    private static final String TAG = "AuthorizationSwitchDelegate";

    @Override
    public int getLayoutId() {
        return 2131493803;
    }

    @Override
    public int getViewType() {
        return 16;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int pos) {
        HwTextView headerTitle =
            (HwTextView) holder.itemView.findViewById(android.R.id.title);
        HwTextView summary = (HwTextView) holder.itemView.findViewById(android.R.id.summary);
        HwSwitch authorizeSwitch = (HwSwitch) holder.itemView.findViewById(2131297414);
        // The switch starts from the stored preference for this item's key, so a recycled row
        // shows this item's saved state and not the previous row's.
        boolean checked = SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
            "com.hihonor.assistant_preferences", item.getKey(), "main_process");
        LogUtil.error(TAG, "Switch key: " + item.getKey() + ", status: " + checked);
        // The old listener is detached before setChecked, so restoring the saved state on a
        // recycled row does not run the toggle logic and send the message again.
        authorizeSwitch.setOnCheckedChangeListener(null);
        authorizeSwitch.setChecked(checked);
        authorizeSwitch.setTag(item.getKey());
        authorizeSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            // The global pick-up recognize value (1 or 0) and its change time are written only
            // when PickUpAutoRecognizeUtil allows it; the preference below is saved either way.
            if (PickUpAutoRecognizeUtil.allowOpenAutoRecognizeSwitch()) {
                Settings.Global.putInt(ContextUtils.getContext().getContentResolver(),
                    "collect_center_pickup_recognize",
                    isChecked ? 1 : 0);
                Settings.Global.putLong(ContextUtils.getContext().getContentResolver(),
                    "update_pickup_recognize_switch_time",
                    System.currentTimeMillis());
                LogUtil.info(TAG, "update autoRecognize switch status:" + isChecked);
            }
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", item.getKey(), isChecked, "main_process");
            holder.onCheckedChanged(view, isChecked);
            // This is sent after the preference write, and createAuthorizeSwitchData reads the
            // switch state again instead of using isChecked.
            BrainMessageSender.getInstance().send("com.hihonor.brain.personalagent.PICKUP_CODE_EVENT",
                "PersonalAgentBusinessAsm", createAuthorizeSwitchData(), null);
            LogUtil.error(TAG,
                "OnChecked Switch key: " + item.getKey() + ",OnChecked status: "
                    + SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences", item.getKey(), "main_process"));
            SettingReportUtil.reportSwitchSceneOnOff(
                "settingMenu",
                isChecked ? "on" : "off",
                "yoyo_pick_up_code_authorize",
                "authorize", false);
        });
        summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The intent explicitly targets the privacy statement activity, and
                // FLAG_ACTIVITY_NEW_TASK lets it start even when the context is not an Activity.
                intent.setComponent(new ComponentName("com.hihonor.assistant",
                    "com.hihonor.assistant.setting.activities.PrivacyStatementActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityUtil.safeStartActivity(holder.itemView.getContext(), intent);
            }
        });
        // The extra view is shown and routed to the holder's click handling only when the key
        // contains the component marker and a preinstalled path is found for the checked package.
        // Otherwise it is hidden, so a recycled row does not keep it visible.
        if (item.getKey().contains("yoyo_yoyoComponent")
                        && !TextUtils.isEmpty(RestoreAppUtil.getPreInstalledPath("com.dorbebex.yoyocards"))) {
            holder.itemView.findViewById(2131297691).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(2131297691).setOnClickListener(holder);
        } else {
            holder.itemView.findViewById(2131297691).setVisibility(View.GONE);
        }
        headerTitle.setText(SettingViewHolder.getString(holder, item.getTitle()));
        // LinkMovementMethod makes clickable spans in the summary respond to taps.
        summary.setMovementMethod(LinkMovementMethod.getInstance());
        summary.setText(SettingViewHolder.getSummary(holder, item, true));
        headerTitle.setTextColor(SettingViewHolder.getInt(holder, 2131101367));
        summary.setTextColor(SettingViewHolder.getInt(holder, 2131101404));
    }

    /**
     * Builds the message data describing the current authorization switch state
     *
     * @return Map<String, Object>
     */
    public Map<String, Object> createAuthorizeSwitchData() {
        // Both authorize_state and status come from one read of the switch state: open gives "1"
        // and "confirm", closed gives "0" and "cancel", and the other three entries are fixed.
        Map<String, Object> authorizeSwitchData = new HashMap<>();
        boolean isSwitchOpen = SwitchAbilityUtils.getSwitchStates(
            "yoyo_pick_up_code_authorize");
        authorizeSwitchData.put("authorize_state",
            isSwitchOpen ? "1"
                : "0");
        authorizeSwitchData.put("from",
            "GLOBAL_REACH");
        authorizeSwitchData.put("businessType",
            "pickUpCode");
        authorizeSwitchData.put("eventType",
            "AUTHORIZATION_GUIDE");
        if (isSwitchOpen) {
            authorizeSwitchData.put("status",
                "confirm");
        } else {
            authorizeSwitchData.put("status",
                "cancel");
        }
        return authorizeSwitchData;
    }
}
