/*
 * Binds a row with one switch whose state comes from preferences, reconciled first with any
 * sub-switch keys. The switch listener is detached while the state is restored, then the holder is
 * attached as listener. A row is greyed and its switch disabled for an unsupported oversea
 * account, for a restricted sub user, or for the special service key whose package is
 * preinstalled. That special row also shows an extra container that forwards clicks to the holder.
 */
package com.hihonor.assistant.pdk.setting.adapter.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.support.AccountHelper;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RestoreAppUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

public class SwitchDelegate implements AdapterDelegate<ListTypeItem> {
    private static final String TAG = "SwitchDelegate";

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int position) {
        HwTextView llTile = holder.itemView.findViewById(android.R.id.title);
        HwTextView llDuplicate = holder.itemView.findViewById(android.R.id.summary);
        HwSwitch hs = holder.itemView.findViewById(R.id.main_switch);
        boolean status = SharePreferenceUtil.getBoolean(holder.itemView.getContext(), "com.hihonor.assistant_preferences", item
            .getKey(), "main_process");
        LogUtil.error(TAG, "Switch key: " + item.getKey() + ", status: " + status);

        // With sub-business keys, the stored parent value is corrected so it is on exactly when
        // any sub-switch is on.
        if (item.getSwitchInfo() != null && !item.getSwitchInfo().getSubBusiness().isEmpty()) {
            status = syncStatusBySubSwitch(item.getSwitchInfo().getSubBusiness(), status, item.getKey(), holder.itemView.getContext());
            LogUtil.error(TAG, "change by subswitch: " + status);

        }
        // Detaching first keeps setChecked from reporting the restored value to the listener as a
        // user change.
        hs.setOnCheckedChangeListener(null);
        hs.setChecked(status);
        hs.setTag(item.getKey());
        hs.setOnCheckedChangeListener(holder);

        // Only keys containing this marker qualify, and only while the named package is
        // preinstalled; such rows are also disabled below.
        final boolean isYoyoService = item.getKey().contains("yoyo_yoyoComponent")
            && !TextUtils.isEmpty(RestoreAppUtil.getPreInstalledPath("com.dorbebex.yoyocards"));
        if (!isYoyoService) {
            holder.itemView.findViewById(R.id.open_services_container_1).setVisibility(View.GONE);
        } else {
            holder.itemView.findViewById(R.id.open_services_container_1).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.open_services_container_1).setOnClickListener(holder);
        }

        // Makes links in the summary text respond to taps.
        llDuplicate.setMovementMethod(LinkMovementMethod.getInstance());
        llTile.setText(SettingViewHolder.getString(holder, item.getTitle()));
        boolean isUnSupportOversea = AccountHelper.isLoginOverseaAccount() && AccountHelper.isOverseaAccountUnSupportBiz(holder.getBusiness());
        // Since && binds tighter than ||, this reads: unsupported oversea account, or a sub user
        // whose switch info has level 2 or no sub-user support, or the special service row.
        if (isUnSupportOversea || !IaUtils.isMainUser()
                && item.getSwitchInfo() != null
                && (item.getSwitchInfo().getAttentionAbilityLevel() == 2 || !item.getSwitchInfo().isSupportSubUser())
                || isYoyoService) {
            llDuplicate.setText(SettingViewHolder.getSummary(holder, item, false));
            hs.setEnabled(false);
            llDuplicate.setTextColor(SettingViewHolder.getInt(holder, 2131101374));
            llTile.setTextColor(SettingViewHolder.getInt(holder, 2131101374));
        } else {
            hs.setEnabled(true);
            llDuplicate.setText(SettingViewHolder.getSummary(holder, item, true));
            llDuplicate.setTextColor(SettingViewHolder.getInt(holder, 2131101371));
            llTile.setTextColor(SettingViewHolder.getInt(holder, 2131101367));
        }
    }

    /**
     * ORs all sub-switch values and rewrites the parent key only when it disagrees. Example:
     * parent false with one sub-switch true stores true and returns true. An empty key list gives
     * false, but the caller skips empty lists.
     */
    private boolean syncStatusBySubSwitch(List<String> keys, boolean status, String key, Context context) {
        boolean subSwitchStatus = false;
        for (String subSwitchKey : keys) {
            subSwitchStatus |= SharePreferenceUtil.getBoolean(context, "com.hihonor.assistant_preferences", subSwitchKey, "main_process");
        }
        if (subSwitchStatus && !status) {
            SharePreferenceUtil.putBoolean(context, "com.hihonor.assistant_preferences", key, true, "main_process");
            return true;
        }
        if (!subSwitchStatus && status) {
            SharePreferenceUtil.putBoolean(context, "com.hihonor.assistant_preferences", key, false, "main_process");
            return false;
        }
        return status;
    }

    @Override
    public int getViewType() {
        return 4;
    }

    @Override
    public int getLayoutId() {
        return 2131493804;
    }
}
