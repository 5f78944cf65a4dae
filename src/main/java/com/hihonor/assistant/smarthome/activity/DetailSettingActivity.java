/*
 * Shows one smart-home detail settings page whose content is picked by the page type string a
 * subclass returns from getPageType. onCreate stores that type in mType, and every later choice
 * reads it: title and banner resource IDs, the switch list from SmartHomeBusinessHelper, and the
 * business key. Rows are the first switch, a divider, then the remaining switches. Toggles flow
 * into changeSwitch, which updates states through SwitchAbilityUtils, syncs the top-level switch,
 * notifies ServiceUtil and refreshes the adapter; turning a switch on while the master ability
 * switch is off goes through an ability dialog answered in onAbilityDialogClick.
 */
package com.hihonor.assistant.smarthome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.smarthome.adapter.SmartHomeSettingAdapter;
import com.hihonor.assistant.smarthome.setting.SmartHomeBusinessHelper;
import com.hihonor.assistant.smarthome.support.ServiceUtil;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class DetailSettingActivity extends ChannelSwitchSettingActivity {
    public static final String TAG = "DetailSettingActivity";

    /**
     * 一级开关之后的二级项起始位置
     */
    public static final int SUB_LIST_LEN = 1;

    /**
     * Selects title, banner, switch list and business key; empty only when getPageType is not
     * overridden.
     */
    public String mType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any hook the base setup invokes already sees the page
        // type.
        mType = getPageType();
        LogUtil.info(TAG, "entrance:" + mType);
        // finish only marks the page to close; execution still continues into super.onCreate.
        if (TextUtils.isEmpty(mType)) {
            finish();
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 根据具体页面返回标题中文字符串的资源ID
     *
     * @return 标题中文字符串的资源ID
     */
    public final int getTitleResId() {
        // An empty type and any unlisted type, including item_iot_notification, share the same
        // fallback title ID.
        if (TextUtils.isEmpty(mType)) {
            return 2131822622;
        }
        switch (mType) {
            case "item_warm_at_home":
                return 2131822627;
            case "item_cool_at_home":
                return 2131822625;
            case "item_warm_sleep":
                return 2131822632;
            case "item_cool_sleep":
                return 2131822620;
            case "item_network_manager":
                return 2131822673;
            case "item_device_recall":
                return 2131822670;
            default:
                return 2131822622;
        }
    }

    @Override
    public void initView() {
        super.initView();

        HwToolbar toolbar = findViewById(com.hihonor.assistant.smarthome.R.id.hw_toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getTitleResId());
        }
        // Replaces the inherited mSettingAdapter with the smart-home one and attaches it to the
        // inherited list view.
        mSettingAdapter = new SmartHomeSettingAdapter();
        mHwRecyclerView.setAdapter(mSettingAdapter);
    }

    @Override
    public void initSwitchData() {
        List<ListTypeItem> list = SmartHomeBusinessHelper.getDetailAllSwitch(mType);

        // no switches for this page, go to Smart Home Setting
        if (list == null || list.isEmpty()) {
            ActivityUtil.safeStartActivity(this, new Intent(this, SmartHomeSettingActivity.class));
            finish();
        } else {
            // Items are appended, so anything already in mAllSwitchList stays; index 0 is treated
            // as the top-level switch.
            mAllSwitchList.addAll(list);
        }
    }

    @Override
    public void initAdapterData() {
        if (mAllSwitchList == null || mAllSwitchList.isEmpty()) {
            return;
        }

        // 一级开关
        mSettingAdapter.getList().clear();
        // Clearing first makes a rerun rebuild rather than duplicate rows; for example switches
        // [A, B, C] become rows A, divider, B, C, and a single switch [A] gives only A and the
        // divider.
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        // 分隔项
        ListTypeItem dividerItem = new ListTypeItem(3, null,
                2131823713, 0, false);
        dividerItem.setGroupId(-1);
        mSettingAdapter.getList().add(dividerItem);
        // 二级项
        for (int i = SUB_LIST_LEN; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        // 设置适配器监听
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Same row layout as initAdapterData but in a fresh list, leaving the adapter's list
        // untouched; an empty list, never null, comes back when there are no switches.
        List<ListTypeItem> list = new ArrayList<>();
        if (mAllSwitchList == null || mAllSwitchList.isEmpty()) {
            return list;
        }

        // 一级开关
        list.add(mAllSwitchList.get(0));
        // 分隔项
        ListTypeItem dividerItem = new ListTypeItem(3, null,
                2131823713, 0, false);
        dividerItem.setGroupId(-1);
        list.add(dividerItem);
        // 二级项
        for (int i = SUB_LIST_LEN; i < mAllSwitchList.size(); i++) {
            list.add(mAllSwitchList.get(i));
        }
        // 设置适配器监听
        mSettingAdapter.setOnCheckedChangeListener(this);
        return list;
    }

    @Override
    public List<Integer> getBannerShowData() {
        return getPhoneBanner();
    }

    /**
     * 根据页面类型获取相应的banner图片数据
     *
     * @return banner图片的资源ID列表
     */
    public final List<Integer> getPhoneBanner() {
        if (TextUtils.isEmpty(mType)) {
            return Collections.emptyList();
        }
        List<Integer> bannerIds = new ArrayList<>();
        // Each known type adds exactly one banner ID; an unknown type logs and leaves the list
        // empty.
        switch (mType) {
            case "item_warm_at_home":
                bannerIds.add(2131235372);
                break;
            case "item_cool_at_home":
                bannerIds.add(2131231287);
                break;
            case "item_warm_sleep":
                bannerIds.add(2131235373);
                break;
            case "item_cool_sleep":
                bannerIds.add(2131231288);
                break;
            case "item_network_manager":
                bannerIds.add(2131234335);
                break;
            case "item_device_recall":
                bannerIds.add(2131231304);
                break;
            case "item_iot_notification":
                bannerIds.add(2131234350);
                break;
            default:
                LogUtil.warn(TAG, "getPhoneBanner mType is null");
                break;
        }

        return bannerIds;
    }

    /**
     * 能力弹框点击结果处理
     *
     * @param buttonView 触发弹框的开关
     * @param bean 开关目标状态
     * @param isOpen 弹框是否确认打开
     */
    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean bean, boolean isOpen) {
        String key = (String) buttonView.getTag();
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList,
            key);
        // A cancelled dialog or an unknown key forces the switch back off and skips all state
        // changes.
        if (!isOpen || !switchInfo.isPresent()) {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(key, false);
            return;
        }
        // On confirmation the change is first applied to this page's list through changeSwitch,
        // then applied again against the full switch list from getAllSwitch.
        changeSwitch(key, bean);
        SwitchAbilityUtils mSwitchAbilityUtils = new SwitchAbilityUtils();
        SwitchInfo info = switchInfo.get();
        List<ListTypeItem> allSwitchInfo = SmartHomeBusinessHelper.getAllSwitch();
        mSwitchAbilityUtils.handleSwitchStatesChange(allSwitchInfo, info,
            bean, true);

        // This notice uses the fixed channel smartIoT with the switch key, whereas changeSwitch
        // notifies under mType.
        ServiceUtil.getInstance().notifySwitchStatusChange("smartIoT",
            key, bean);
        notifyAdapter();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning on while the master switch is off opens the ability dialog and reverts the
        // toggle, with the answer arriving in onAbilityDialogClick; turning off, or any change
        // with the master switch on, goes straight to changeSwitch.
        String key = (String) buttonView.getTag();
        // 能力总开关关闭时打开二级开关，先弹框提示打开能力
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                showAbilityDialog(this, false, buttonView, true);
                buttonView.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            changeSwitch(key, isChecked);
        }
    }

    /**
     * 根据二级开关名称描述开关状态
     *
     * @param key 二级开关名称
     * @param isOpen 是否打开
     */
    public void changeSwitch(String key, boolean isOpen) {
        // A key with no SwitchInfo in mAllSwitchList only logs; the adapter is not refreshed.
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList,
            key);
        if (!switchInfo.isPresent()) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        // Key of the top-level switch this item belongs to, read before and after the change to
        // see whether the change moved it.
        String settingSwitch = switchInfo.get().getBelongBusinessSwitch();
        // 修改前一级开关状态
        boolean isSettingOn = SwitchAbilityUtils.getSwitchStates(settingSwitch);

        // 开关状态
        boolean ret;
        SwitchAbilityUtils mSwitchAbilityUtils = new SwitchAbilityUtils();
        mSwitchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo.get(),
                isOpen, true);
        // 修改后一级开关状态
        boolean isDataOn = SwitchAbilityUtils.getSwitchStates(settingSwitch);
        // ret is true only if the stored state for key now matches the request; otherwise nothing
        // is saved or notified, though the adapter still refreshes.
        ret = SwitchAbilityUtils.getSwitchStates(key) == isOpen;
        if (ret) {
            //不做非空判断,有可能第一次开关改变一级开关状态,所以在代表二级选项的Switch点击后,将同步的一级开关状态进行更改并缓存
            SmartHomeBusinessHelper.setHomePageSwitch(isOpen);
            // Example: if settingSwitch reads false before and true after, isModify is true and
            // the notice below carries settingSwitch instead of key.
            boolean isModify = isSettingOn != isDataOn;
            //改变了一级开关状态
            if (isModify) {
                //若状态被同步修改 对文本类型项下的二级开关状态进行更新
                Optional<ListTypeItem> listTypeItem = mAllSwitchList.stream().
                        filter(listTypeItemObject -> listTypeItemObject.getType() == 13).findFirst();
                // Only the first item of type 13 is used; its service delivery items get the new
                // state.
                if (listTypeItem.isPresent()) {
                    setEnableItemSwitch(listTypeItem.get().getServiceDeliveryMethodsList(), isOpen);
                }
            }
            ServiceUtil.getInstance().notifySwitchStatusChange(mType,
                    isModify ? settingSwitch : key, isOpen);
        }
        notifyAdapter();
    }

    /**
     * Sets the stored state only for non-null, disabled items that carry a SwitchInfo, keyed by
     * its name; a null or empty list does nothing.
     */
    public final void setEnableItemSwitch(List<ListTypeItem> list, boolean isOpen) {
        if (list == null || list.isEmpty()) {
            return;
        }
        list.stream().filter(Objects::nonNull).filter(item -> !item.isEnabled()).forEach(item -> {
            if (item.getSwitchInfo() == null) {
                return;
            }
            SwitchAbilityUtils.setSwitchStatusByKey(item.getSwitchInfo().getName(), isOpen);
        });
    }

    @Override
    public String getBusinessKey() {
        return SmartHomeBusinessHelper.getNameByType(mType);
    }

    /**
     * 子类重写该方法提供页面类型
     *
     * @return 返回的页面类型
     */
    public String getPageType() {
        return "";
    }
}
