/*
 * Drives the life instant shopping settings home page. It fills the inherited switch list from
 * LifeInstantShoppingSwitchHelper, shows it through its own adapter with a gap row after the first
 * entry, and sends row clicks either to the takeout settings screen or to a detail screen for the
 * clicked entry. A toggle updates the helper's switch data, copies the same state to the takeout
 * switch and its multi-device key, refreshes the list and reports the new state through SceneUtil.
 * While the ability switch is off, turning a switch on may first raise a dialog whose answer
 * returns through onAbilityDialogClick.
 */
package com.hihonor.assistant.scene.setting.lifeinstantshopping;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.lifeinstantshopping.adapter.LifeInstantShoppingSettingAdaper;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 生活即时购设置入口
 */
public class LifeInstantShoppingSettingActivity extends ChannelSwitchSettingActivity implements View.OnClickListener {
    private static final String TAG = "LifeInstantShoppingSettingActivity";

    /**
     * The adapter is stored in mSettingAdapter as well as set on the list, because getAdapterData
     * later registers this activity as its listeners through that field.
     */
    @Override
    public void initView() {
        super.initView();
        LifeInstantShoppingSettingAdaper adapter = new LifeInstantShoppingSettingAdaper();
        mSettingAdapter = adapter;
        mHwRecyclerView.setAdapter(adapter);
    }

    /**
     * The helper is initialised before its home data is read, and the items are appended to
     * mAllSwitchList rather than replacing what is already there.
     */
    @Override
    public void initSwitchData() {
        LifeInstantShoppingSwitchHelper.initSwitchData();
        mAllSwitchList.addAll(LifeInstantShoppingSwitchHelper.getHomeSwitchData());
    }

    /**
     * Builds the visible list as the first switch, a gap row, then every remaining switch in
     * order; with switches A, B and C the result is A, gap, B, C. mAllSwitchList must not be
     * empty, or get(0) throws IndexOutOfBoundsException.
     */
    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> summaryList = new ArrayList<>();
        summaryList.add(mAllSwitchList.get(0));
        ListTypeItem gapListType = new ListTypeItem(3, null, 2131822333, 0, false);
        gapListType.setGroupId(-1);
        summaryList.add(gapListType);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            summaryList.add(mAllSwitchList.get(i));
        }
        // Both listeners are this activity, so toggles arrive in onCheckedChanged; they are
        // registered again on every call to this method.
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        return summaryList;
    }

    /**
     * Always returns exactly one banner resource, chosen by whether the device supports both the
     * pad form and super mode.
     */
    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> list = new ArrayList<>();
        // 当前设备是否支持pad形态和多设备共享
        if (SceneUtil.isDeviceSupportPadAndSupperMode()) {
            list.add(2131234720);
        } else {
            list.add(2131234719);
        }
        return list;
    }

    @Override
    public void onClick(View view) {
        // String.valueOf turns a missing tag into "null", which matches neither branch below, so
        // it falls through to the warning log.
        String viewTag = String.valueOf(view.getTag());
        if (TextUtils.equals("yoyo_takeout", viewTag)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("assistant://com.hihonor.assistant.takeout/setting"));
            intent.setComponent(new ComponentName("com.hihonor.assistant",
                    "com.hihonor.assistant.takeout.business.settings.TakeoutSettingActivity"));
            // The explicit component is resolved first so that startActivity is never called when
            // no installed activity matches it, which would otherwise throw
            // ActivityNotFoundException.
            if (intent.resolveActivity(getPackageManager()) != null) {
                LogUtil.info(TAG, "start intent " + intent);
                startActivity(intent);
            } else {
                LogUtil.warn(TAG, "No activity found to handle the intent: " + intent);
            }
        } else if (LifeInstantShoppingConstants.ItemConstants.HOME_TAG_LIST.contains(viewTag)) {
            // The entrance is reported before the detail screen opens, and the same tag is passed
            // as the "entrance" extra so the detail screen knows which entry was chosen.
            SceneUtil.reportSwitchEntrance(viewTag);
            Intent intent = new Intent(this, LifeInstantShoppingDetailActivity.class);
            intent.putExtra("entrance", viewTag);
            startActivity(intent);
        } else {
            LogUtil.warn(TAG, "onClick: view tag = " + viewTag);
        }
    }


    /**
     * Confirming with a key found in the helper's data applies the change and refreshes the list;
     * a cancel or an unknown key sets that switch back to off. This path does not touch the
     * takeout switch or call the SceneUtil notifications that applySwitchChange does.
     */
    @Override
    public void onAbilityDialogClick(CompoundButton button, boolean checked, boolean isConfirm) {
        String key = String.valueOf(button.getTag());
        Optional<SwitchInfo> switchInfoOptional = SwitchAbilityUtils.getSwitchInfoByKey(
                LifeInstantShoppingSwitchHelper.getAllSwitchData(), key);
        if (isConfirm && switchInfoOptional.isPresent()) {
            SwitchAbilityUtils utils = new SwitchAbilityUtils();
            utils.handleSwitchStatesChange(LifeInstantShoppingSwitchHelper.getAllSwitchData(),
                    switchInfoOptional.get(), checked, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(key, false);
        }
    }

    /**
     * Keys are read from the button tag; an unknown key is logged and ignored. Turning a switch
     * off, or on while the ability switch is open, goes straight to applySwitchChange.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        String key = String.valueOf(button.getTag());
        Optional<SwitchInfo> switchInfoOptional = SwitchAbilityUtils.getSwitchInfoByKey(
                LifeInstantShoppingSwitchHelper.getAllSwitchData(), key);
        SwitchInfo switchInfo = switchInfoOptional.orElse(null);
        if (null == switchInfo) {
            LogUtil.error(TAG, "onCheckedChanged: switchInfo object get failed!");
            return;
        }
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                // A channel switch whose owning business switch is already on is applied without a
                // dialog; any other switch being turned on shows the ability dialog and is
                // unchecked until the user confirms.
                if (switchInfo.getSwitchType().equals("channelSwitchType")
                        && SwitchAbilityUtils.getSwitchStates(switchInfo.getBelongBusinessSwitch())) {
                    LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                    applySwitchChange(switchInfo, true);
                } else {
                    showAbilityDialog(this, false, button, true);
                    button.setChecked(false);
                }
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            applySwitchChange(switchInfo, isChecked);
        }
    }

    /**
     * The order matters: the helper data and the takeout switch are updated before the list is
     * refreshed and before the two maps are built, because both maps read the stored
     * "yoyo_lifeInstantShopping" state rather than isChecked.
     */
    private void applySwitchChange(SwitchInfo switchInfo, boolean isChecked) {
        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        utils.handleSwitchStatesChange(LifeInstantShoppingSwitchHelper.getAllSwitchData(),
                switchInfo, isChecked, true);
        changeTakeoutSettingSwitch(utils, isChecked);
        notifyAdapter();
        SceneUtil.notifyBrainIfNeed(createSwitchDataMap(), "SceneAsm");
        SceneUtil.notifyBrainSwitchStatusChange(
                "com.hihonor.assistant.TAKEOUT_SWITCH", "TakeoutAsm", createSwitchData());
    }

    /**
     * 同步到大脑中的开关数据
     *
     * @return Map
     */
    public Map<String, Object> createSwitchDataMap() {
        // Encodes the stored state as an integer, 0 when the switch is on and -1 when it is off.
        Map<String, Object> switchDataMap = new HashMap<>();
        switchDataMap.put("switchName", "lifeInstantShopping");
        switchDataMap.put("isOpen", SwitchAbilityUtils.getSwitchStates("yoyo_lifeInstantShopping") ? 0 : -1);
        return switchDataMap;
    }

    /**
     * 同步到大脑中的开关数据
     *
     * @return Map
     */
    public Map<String, Object> createSwitchData() {
        // Encodes the same stored state as a string, "1" when on and "0" when off, for the takeout
        // notification.
        Map<String, Object> switchDataMap = new HashMap<>();
        switchDataMap.put("state", SwitchAbilityUtils.getSwitchStates("yoyo_lifeInstantShopping") ? "1" : "0");
        return switchDataMap;
    }

    /**
     * Looks up "yoyo_takeout" in the helper's takeout switch list; if it is absent, the method
     * logs and returns, leaving the multi-device key unchanged. Otherwise both the takeout switch
     * and the multi-device key for "takeout" receive isChecked, so turning this page's switch on
     * also turns takeout on.
     */
    private void changeTakeoutSettingSwitch(SwitchAbilityUtils utils, boolean isChecked) {
        Optional<SwitchInfo> switchInfoOptional = SwitchAbilityUtils.getSwitchInfoByKey(
                LifeInstantShoppingSwitchHelper.getAllTakeoutSwitch(), "yoyo_takeout");
        if (!switchInfoOptional.isPresent()) {
            LogUtil.error(TAG, "onCheckedChanged: switchInfo object get failed!");
            return;
        }
        utils.handleSwitchStatesChange(LifeInstantShoppingSwitchHelper.getAllTakeoutSwitch(),
                switchInfoOptional.get(), isChecked, true);
        SwitchAbilityUtils.setSwitchStatusByKey(LifeInstantShoppingSwitchHelper.getMultiDeviceNameByBusiness("takeout"),
                isChecked);
    }

    @Nullable
    @Override
    public String getBusinessKey() {
        // The same key is read by createSwitchDataMap and createSwitchData when reporting state.
        return "yoyo_lifeInstantShopping";
    }
}
