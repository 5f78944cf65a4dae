/*
 * Builds the settings page for the utility payment business. initSwitchData loads the business
 * switches from UtilityPaymentBusinessHelper into the inherited mAllSwitchList. The adapter
 * methods then lay them out with the first switch on top, a subtitle row next and the remaining
 * switches after it. Toggle events go through onCheckedChanged. It applies a change at once when
 * the global ability switch is on or a switch is being turned off, and otherwise usually shows the
 * ability dialog, whose answer comes back through onAbilityDialogClick.
 */
package com.hihonor.assistant.utilitypayment;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utilitypayment.setting.UtilityPaymentBusinessHelper;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 水电煤缴费协议设置页
 */
public class UtilityPaymentBusinessActivity extends ChannelSwitchSettingActivity implements View.OnClickListener {
    public static final String TAG = "UtilityPaymentBusinessActivity";

    /**
     * The button's tag holds the switch key. The requested state is applied and the list refreshed
     * only when the dialog was confirmed and a matching switch exists. A dismissal, or a key not
     * found in mAllSwitchList, sets that switch back to off.
     */
    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked, boolean isConfirm) {
        String tag = (String) buttonView.getTag();
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, tag);
        if (isConfirm && switchInfo.isPresent()) {
            SwitchAbilityUtils utils = new SwitchAbilityUtils();
            utils.handleSwitchStatesChange(mAllSwitchList, switchInfo.get(), isChecked, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick: dismiss dialog");
            setSwitchStatus(tag, false);
        }
    }

    @Override
    public Map<String, String> getAllChannelSwitch() {
        // There is a single channel entry, mapped to the same "notification_utilityPayment" value
        // that UtilityPaymentSettingProfile lists among its settings values.
        Map<String, String> allChannelSwitchMap = new HashMap<>();
        // 通知发现渠道
        allChannelSwitchMap.put("notification", "notification_utilityPayment");

        return allChannelSwitchMap;
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyAdapter();
    }

    @Override
    public void initSwitchData() {
        // The helper's switches are created first so that getAllSwitch has entries to return.
        // mAllSwitchList is appended to here, not cleared.
        UtilityPaymentBusinessHelper.createBusinessSwitch();
        mAllSwitchList.addAll(UtilityPaymentBusinessHelper.getAllSwitch());
    }

    @Override
    public void initAdapterData() {
        // The adapter's list is cleared so that rebuilding does not repeat rows. get(0) throws on
        // an empty mAllSwitchList, so at least one switch must already be loaded. With three
        // switches the rows are: switch 0, the subtitle row, switch 1, switch 2.
        mSettingAdapter.getList().clear();
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        // A type-3 row carrying the business subtitle text with group id -1. It sits between the
        // first switch and the rest.
        ListTypeItem className = new ListTypeItem(3, null,
                R.string.settings_my_business_switch_subtitle, 0, false);
        className.setGroupId(-1);
        mSettingAdapter.getList().add(className);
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
        // Produces the same row order as initAdapterData, but in a fresh list instead of the
        // adapter's own. It also registers this activity as the adapter's check and click
        // listener.
        List<ListTypeItem> list = new ArrayList<>();
        list.add(mAllSwitchList.get(0));
        ListTypeItem className = new ListTypeItem(
                3,
                null,
                R.string.settings_my_business_switch_subtitle,
                0,
                false);
        className.setGroupId(-1);
        list.add(className);
        if (mAllSwitchList.size() > 1) {
            for (int i = 1; i < mAllSwitchList.size(); i++) {
                list.add(mAllSwitchList.get(i));
            }
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        return list;
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> bannerList = new ArrayList<>();
        // The page shows exactly one banner image.
        bannerList.add(R.drawable.utility_payment_business_setting_banner);
        return bannerList;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtil.info(TAG,"onCheckedChanged: isChecked = " + isChecked);
        // The event is ignored when the tag is missing, not a String, or empty; no switch state
        // changes in that case.
        String redirectKey = (buttonView.getTag() instanceof String) ? ((String) buttonView.getTag()) : null;
        if (TextUtils.isEmpty(redirectKey)) {
            LogUtil.info(TAG, "onCheckedChanged: key error");
            return;
        }
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, redirectKey);
        if (!switchInfo.isPresent()) {
            LogUtil.error(TAG, "onCheckedChanged: switchInfo object get failed");
            return;
        }
        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        // The change is applied directly when the ability switch is on, or whenever a switch is
        // being turned off. Turning a switch off therefore never brings up the dialog.
        if (AbilitySwitchUtil.isAbilitySwitchOpen() || !isChecked) {
            utils.handleSwitchStatesChange(mAllSwitchList, switchInfo.get(), isChecked, true);
            notifyAdapter();
            // Turning a switch on also calls onResume, which refreshes the adapter a second time
            // after the notifyAdapter call above.
            if (isChecked) {
                onResume();
            }
        } else {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                // Here the ability switch is off and the user is turning a switch on. A
                // channel-type switch whose owning business switch is already on is set on without
                // any dialog, passing true with a final false flag.
                if (switchInfo.get().getSwitchType().equals("channelSwitchType")
                        && SwitchAbilityUtils.getSwitchStates(switchInfo.get().getBelongBusinessSwitch())) {
                    LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                    utils.handleSwitchStatesChange(mAllSwitchList, switchInfo.get(), true, false);
                    return;
                }
                // For every other switch the ability dialog is shown, and the toggle is reset to
                // off for now. The outcome is handled in onAbilityDialogClick.
                showAbilityDialog(this, false, buttonView, true);
                buttonView.setChecked(false);
            } else {
                LogUtil.info(TAG, "onCheckedChanged: ability is open, switch is open");
            }
        }
    }

    @Override
    public void onClick(View view) {
        LogUtil.info(TAG, "onClick: ");
    }

    @Override
    public String getBusinessKey() {
        // This is the same key that UtilityPaymentSettingProfile.getBusinessKey returns.
        return "yoyo_utilityPayment";
    }
}
