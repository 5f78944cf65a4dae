/*
 * Shows the detail settings page for one instant-shopping business, chosen by the "entrance" extra
 * that onCreate stores in mType. initSwitchData loads that business's switches into
 * mAllSwitchList, getAdapterData arranges them with extra title, authorization and partner items,
 * and getBannerShowData picks the banner images. A switch turned on while the global ability
 * switch is closed opens a dialog, whose answer arrives in onAbilityDialogClick; other changes go
 * through changeSwitch and are then reported to the brain. createSwitchDataMap and
 * createSwitchData build those reports from the stored switch states.
 */
package com.hihonor.assistant.scene.setting.lifeinstantshopping;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.scene.view.MedicalTreatmentClickableSpan;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 生活服务详情页Activity
 */
public class LifeInstantShoppingDetailActivity extends ChannelSwitchSettingActivity {
    private static final String TAG = "LifeInstantShoppingDetailActivity";
    /**
     * The "entrance" extra, compared with switch names such as SWITCH_PICKUP_CODE; it also serves
     * as the search key.
     */
    private String mType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // The extra is read before super.onCreate, so mType is already set when the base class's
        // onCreate runs; a null intent finishes without calling super.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mType = intent.getStringExtra("entrance");
        LogUtil.info(TAG, "entrance:" + mType);
        if (TextUtils.isEmpty(mType)) {
            finish();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked,
                                     boolean isConfirm) {
        // Buttons are tagged with their switch name, which is the key used to find the SwitchInfo.
        String switchName = String.valueOf(buttonView.getTag());
        Optional<SwitchInfo> switchInfoByKey = SwitchAbilityUtils
            .getSwitchInfoByKey(mAllSwitchList, switchName);
        // Only a confirmed dialog for a known switch applies the requested state; a dismissal or
        // an unknown name turns that switch back off.
        if (isConfirm && switchInfoByKey.isPresent()) {
            new SwitchAbilityUtils().handleSwitchStatesChange(
                mAllSwitchList, switchInfoByKey.get(), isChecked, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(switchName, false);
        }
    }

    @Override
    public void initSwitchData() {
        // Detail switches for mType; getAdapterData treats index 0 as the main switch and the rest
        // as the ones listed under the title.
        mAllSwitchList.addAll(LifeInstantShoppingSwitchHelper.getDetailAllSwitch(mType));
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Page order: the main switch, the authorization switch for pick-up code only, a type 3
        // title item, the remaining switches, then the partner item for freight only. For freight
        // with three switches, that gives main, title, two switches, partner. mAllSwitchList must
        // not be empty, since get(0) would throw.
        List<ListTypeItem> allSwitch = new ArrayList<>();
        allSwitch.add(mAllSwitchList.get(0));
        if (LifeInstantShoppingConstants.SWITCH_PICKUP_CODE.equals(mType)) {
            allSwitch.add(LifeInstantShoppingSwitchHelper.getDetailBusinessAuthorizeSwitch(
                LifeInstantShoppingConstants.AUTHORIZE_SWITCH_IS_OPEN));
        }
        ListTypeItem intelligentTitle = new ListTypeItem(
            3, null,
            2131823713, 0, false);
        intelligentTitle.setGroupId(-1);
        allSwitch.add(intelligentTitle);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            allSwitch.add(mAllSwitchList.get(i));
        }
        // 货运险增加合作说明
        if (LifeInstantShoppingConstants.SWITCH_FREIGHT.equals(mType)) {
            addDescribeItem(allSwitch);
        }
        // Registers this activity as the switch listener each time the list is built.
        mSettingAdapter.setOnCheckedChangeListener(this);
        return allSwitch;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String switchName = String.valueOf(buttonView.getTag());
        SwitchInfo switchInfo = SwitchAbilityUtils
            .getSwitchInfoByKey(mAllSwitchList, switchName).orElse(null);
        if (switchInfo == null) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        // Turning a switch on while the ability switch is closed shows the dialog and unchecks the
        // button; the dialog result is handled in onAbilityDialogClick. Turning a switch off, or
        // on while the ability switch is open, applies at once.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                showAbilityDialog(this, false, buttonView, true);
                buttonView.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            changeSwitch(switchName, switchInfo, isChecked);
            // Every applied change sends the supermarket-delivery state to the brain, whichever
            // switch changed; pick-up code changes also send their own event.
            SceneUtil.notifyBrainIfNeed(createSwitchDataMap(), "SceneAsm");
            if (switchName.equals(LifeInstantShoppingConstants.SWITCH_PICKUP_CODE)) {
                SceneUtil.notifyBrainSwitchStatusChange(
                    "com.hihonor.brain.personalagent.PICKUP_CODE_EVENT",
                    "PersonalAgentBusinessAsm", createSwitchData());
            }
        }
        LogUtil.info(TAG, "onCheckedChanged:3 switchInfo object get failed!");
    }

    /**
     * 通知脑意图开关
     *
     * @return map
     */
    public Map<String, Object> createSwitchDataMap() {
        // Always describes supermarket delivery: each flag is 0 when its switch is on and -1
        // otherwise. Example: delivery on and its notification off gives switchName
        // supermarketDelivery, isOpen 0, notification -1.
        Map<String, Object> map = new HashMap<>();
        map.put("switchName", LifeInstantShoppingConstants.SUPERMARKET_DELIVERY);
        boolean switchState = SwitchAbilityUtils
            .getSwitchStates(LifeInstantShoppingConstants.SWITCH_SUPERMARKET_DELIVERY);
        boolean notificationState = SwitchAbilityUtils
            .getSwitchStates(
                LifeInstantShoppingSwitchHelper.getNotifyCationNameByBusiness(
                    LifeInstantShoppingConstants.SUPERMARKET_DELIVERY));
        int unknown = -1;
        map.put("isOpen", switchState ? 0 : unknown);
        map.put("notification", notificationState ? 0 : unknown);
        return map;
    }

    private void changeSwitch(String buttonTag, SwitchInfo switchInfo, boolean isChecked) {
        // Same call as a confirmed dialog in onAbilityDialogClick, followed by a refresh of the
        // list.
        new SwitchAbilityUtils().handleSwitchStatesChange(mAllSwitchList, switchInfo, isChecked,
            true);
        notifyAdapter();
    }

    @Override
    public List<Integer> getBannerShowData() {
        // Banner ids depend on mType. Group purchase and any unlisted type get the same single
        // banner. Pick-up code has four cases by device support and fold: not foldable and
        // unsupported gives four images, not foldable and supported gives three, foldable with
        // split display gives three, and foldable without split gives the same four as the first
        // case.
        ArrayList<Integer> postBannerList = new ArrayList<>();
        if (LifeInstantShoppingConstants.SWITCH_GROUP_PURCHASE_VERIFICATION
            .equals(mType)) {
            postBannerList.add(2131234704);

        } else if (LifeInstantShoppingConstants.SWITCH_SUPERMARKET_DELIVERY.equals(mType)) {
            postBannerList.add(2131234748);
            postBannerList.add(2131234751);
            postBannerList.add(2131234750);
            postBannerList.add(2131234749);

        } else if (LifeInstantShoppingConstants.SWITCH_FREIGHT.equals(mType)) {
            postBannerList.add(2131234702);
        } else if (LifeInstantShoppingConstants.SWITCH_PICKUP_CODE.equals(mType)
            && !SceneUtil.isDeviceSupport() && !CommonLibTools.isSupportFold()) {
            // 添加胶囊引导以及灵动和场景引导,置灰状态
            postBannerList.add(2131231303);
            postBannerList.add(2131234737);
            postBannerList.add(2131234727);
            postBannerList.add(2131234450);
        } else if (LifeInstantShoppingConstants.SWITCH_PICKUP_CODE.equals(mType)
            && SceneUtil.isDeviceSupport() && !CommonLibTools.isSupportFold()) {
            // 添加胶囊引导
            postBannerList.add(2131231303);
            postBannerList.add(2131234726);
            postBannerList.add(2131234689);
        } else if (LifeInstantShoppingConstants.SWITCH_PICKUP_CODE.equals(mType)
            && CommonLibTools.isSupportFold() && CommonLibTools.isDisplaySupportSplit()) {
            // 适配折叠屏隐藏场景图场景,添加灵动和场景引导
            postBannerList.add(2131231303);
            postBannerList.add(2131234725);
            postBannerList.add(2131234724);
        } else if (LifeInstantShoppingConstants.SWITCH_PICKUP_CODE.equals(mType)
            && CommonLibTools.isSupportFold() && !CommonLibTools.isDisplaySupportSplit()) {
            // 添加胶囊引导以及灵动和场景引导,置灰状态
            postBannerList.add(2131231303);
            postBannerList.add(2131234737);
            postBannerList.add(2131234727);
            postBannerList.add(2131234450);
        } else {
            postBannerList.add(2131234704);
        }
        return postBannerList;
    }

    private void addDescribeItem(List<ListTypeItem> items) {
        // A type 7 item in group -1 whose only content is the spannable summary; the formatted
        // description contains name3, the string that becomes clickable.
        ListTypeItem partnerItem = new ListTypeItem(7, null, 0,
            0, false);
        partnerItem.setGroupId(-1);
        String name3 = getString(2131822342);
        String descString = getString(2131822419, name3);
        String arrow = "";
        SpannableString yode = getThirdPartySpannableString(
            getString(2131822401), getString(2131822343),
            getString(2131822423), name3, arrow, descString);
        partnerItem.setSpannableStrSummary(yode);
        items.add(partnerItem);
    }

    private SpannableString getThirdPartySpannableString(String name2, String name0, String key,
                                                         String name3, String name4, String allStr) {
        // indexOf must find both name4 and name3 in allStr, since a result of -1 makes setSpan
        // throw. name4 gets bold and colour spans; name3 gets a clickable span that carries name0
        // and key as resources and name2 as its title.
        SpannableString msp = new SpannableString(allStr);
        int startLineIndex4 = allStr.indexOf(name4);
        msp.setSpan(new StyleSpan(Typeface.BOLD), startLineIndex4,
            startLineIndex4 + name4.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(getColor(2131101367)),
            startLineIndex4, startLineIndex4 + name4.length(),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        MedicalTreatmentClickableSpan userAgreementClickableSpan
            = new MedicalTreatmentClickableSpan(this);
        userAgreementClickableSpan.addRes(name0, key);
        userAgreementClickableSpan.setTitle(name2);
        int startLineIndex3 = allStr.indexOf(name3);
        msp.setSpan(userAgreementClickableSpan, startLineIndex3,
            startLineIndex3 + name3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return msp;
    }

    /**
     * 通知数智接入
     *
     * @return 数据
     */
    public Map<String, Object> createSwitchData() {
        Map<String, Object> switchData = new HashMap<>();
        // Read from stored state after the change was applied, so status is "confirm" when pick-up
        // code is now on and "cancel" when it is off.
        boolean isOpenPickUpCode = SwitchAbilityUtils
            .getSwitchStates(LifeInstantShoppingConstants.SWITCH_PICKUP_CODE);
        LogUtil.info(TAG, "isOpenPickUpCode：" + isOpenPickUpCode);
        switchData.put("from", "GLOBAL_REACH");
        switchData.put("businessType", LifeInstantShoppingConstants.PICKUP_CODE);
        switchData.put("eventType", "SWITCH_PICKUP_CODE");
        if (isOpenPickUpCode) {
            switchData.put("status", "confirm");
        } else {
            switchData.put("status", "cancel");
        }
        return switchData;
    }

    /**
     * 如果显示搜索按钮需要重写该方法，返回对应入口的精确搜索值
     *
     * @return 精确搜索值
     */
    @Override
    @Nullable
    public String getBusinessKey() {
        // The search value is the entrance switch name, so each business detail page searches its
        // own key.
        return mType;
    }
}
