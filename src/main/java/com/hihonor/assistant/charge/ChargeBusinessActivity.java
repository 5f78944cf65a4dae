/*
 * Settings screen for the "yoyo_charge" business, listing its master switch, a subtitle row and
 * its channel switches. initSwitchData fills mAllSwitchList, and both adapter builders treat its
 * first entry as the business master switch. Toggles go through onCheckedChanged: when the ability
 * switch is closed and the user turns a switch on, a channel switch whose business switch is
 * already on is enabled directly; otherwise the ability dialog is shown and the toggle is reset.
 * The dialog's answer comes back through onAbilityDialogClick, which either applies the change or
 * switches it off again.
 */
package com.hihonor.assistant.charge;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.hihonor.assistant.charge.setting.ChargeBusinessHelper;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class ChargeBusinessActivity
        extends ChannelSwitchSettingActivity
        implements View.OnClickListener {
    public static final String TAG = "ChargeBusinessActivity";

    @Override
    public void onAbilityDialogClick(CompoundButton compoundButton,
                                     boolean isChecked, boolean fromUser) {
        // The button's tag holds the switch key used to look up its SwitchInfo in mAllSwitchList.
        String switchKey = (String) compoundButton.getTag();
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, switchKey);
        // The change is applied only for a user action on a known key; a dismissed dialog, a
        // programmatic call or an unknown key all set the switch back to off.
        if (fromUser && switchInfo.isPresent()) {
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo.get(), isChecked, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick: dismiss dialog");
            setSwitchStatus(switchKey, false);
        }
    }

    @Override
    public void initSwitchData() {
        // Appends rather than replaces, and the first entry appended becomes index 0, which both
        // adapter builders show first as the master switch.
        ChargeBusinessHelper.createBusinessSwitch();
        mAllSwitchList.addAll(ChargeBusinessHelper.getAllSwitch());
    }

    @Override
    public void initAdapterData() {
        // The adapter list is cleared and rebuilt, which requires at least one switch, since
        // get(0) on an empty list throws IndexOutOfBoundsException.
        mSettingAdapter.getList().clear();
        // 业务总开关
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        // A type 3 subtitle row with no key and group id -1 sits between the master switch and the
        // rest; for switches [A, B, C] the rows become A, subtitle, B, C.
        ListTypeItem itemContent = new ListTypeItem(3,
                null, R.string.setting_ability_switch_places_subtitle, 0, false);
        itemContent.setGroupId(-1);
        mSettingAdapter.getList().add(itemContent);
        if (mAllSwitchList.size() > 1) {
            for (int i = 1; i < mAllSwitchList.size(); i++) {
                mSettingAdapter.getList().add(mAllSwitchList.get(i));
            }
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Builds the same row layout as initAdapterData but into a new list, leaving the adapter's
        // own list untouched; it also re-registers this activity as listener.
        List<ListTypeItem> showList = new ArrayList<>();
        // 业务总开关
        showList.add(mAllSwitchList.get(0));
        ListTypeItem itemContent = new ListTypeItem(3,
                null, R.string.setting_ability_switch_places_subtitle, 0,
                false);
        itemContent.setGroupId(-1);
        showList.add(itemContent);
        if (mAllSwitchList.size() > 1) {
            for (int i = 1; i < mAllSwitchList.size(); i++) {
                showList.add(mAllSwitchList.get(i));
            }
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        return showList;
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> showBannerList = new ArrayList<>();
        // The banner shows a single drawable.
        showBannerList.add(R.drawable.charge_card_null);
        return showBannerList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume makes the list show switch states changed while the screen was
        // away.
        notifyAdapter();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A tag that is not a String is treated as missing and the event is ignored.
        String tag = compoundButton.getTag() instanceof String ? (String) compoundButton.getTag() : null;
        if (TextUtils.isEmpty(tag)) {
            LogUtil.info(TAG, "onCheckedChanged: key error");
            return;
        }
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, tag);
        if (!switchInfo.isPresent()) {
            LogUtil.error(TAG, "onCheckedChanged: switchInfo object get failed");
            return;
        }
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // Turning a switch on while the ability switch is closed needs either an already-open
        // business switch (channel switches only) or the dialog; this branch does not refresh the
        // adapter.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                if (switchInfo.get().getSwitchType().equals("channelSwitchType") &&
                        SwitchAbilityUtils.getSwitchStates(switchInfo.get().getBelongBusinessSwitch())) {
                    LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                    switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo.get(), true, false);
                } else {
                    showAbilityDialog(this, false, compoundButton, true);
                    compoundButton.setChecked(false);
                }
            } else {
                LogUtil.info(TAG, "onCheckedChanged: ability is open, switch is open");
                return;
            }
        } else {
            // Turning a switch off, or any change while the ability switch is open, is applied
            // directly and the list is refreshed.
            switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo.get(), isChecked, true);
            notifyAdapter();
        }
    }

    @Override
    public void onClick(View view) {
        LogUtil.info(TAG, "onClick: ");
        String tag = view.getTag() instanceof String ? (String) view.getTag() : null;
        if (TextUtils.isEmpty(tag)) {
            LogUtil.info(TAG, "onCheckedChanged: key error");
        }
    }

    @Override
    public String getBusinessKey() {
        // Matches the business key returned by ChargeSettingProfile.
        return "yoyo_charge";
    }
}
