/*
 * Settings screen for the payment-code feature: it takes its switches from PaymentSwitchHelper,
 * lays them out with a support-app row and a heading item, and reacts to switch flips and row
 * clicks. A flip finds the SwitchInfo in mAllSwitchList by the button's tag, applies the change to
 * related switches through SwitchAbilityUtils, persists it via saveStateToMMKV and refreshes the
 * list. Turning a switch on while the ability switch is off either passes straight through, for a
 * channel switch whose business switch is already on, or opens the ability dialog. The outcome of
 * that dialog arrives in onAbilityDialogClick.
 */
package com.hihonor.assistant.recommend.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.recommend.dialog.SupportDialog;
import com.hihonor.assistant.recommend.utils.PaymentCodeUtil;
import com.hihonor.assistant.recommend.utils.RecommendUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 付款码设置页面
 */
public class PaymentSettingActivity extends ChannelSwitchSettingActivity implements View.OnClickListener {
    public static final String TAG = "PaymentSettingActivity";
    /**
     * This QuickClickPrevention is static, so every instance of this screen throttles taps through
     * the same object.
     */
    public static final QuickClickPrevention QUICK_CLICK_PREVENTION = QuickClickPrevention.get();
    public static final String SUPPORT_APP = "support_app";

    @Override
    public String getBusinessKey() {
        return "yoyo_paymentCode";
    }

    @Override
    public void onAbilityDialogClick(CompoundButton view, boolean checkedBoolean, boolean isEnable) {
        // Only String tags identify switches; a view with any other tag is ignored.
        if (view.getTag() instanceof String) {
            String tagName = (String) view.getTag();
            Optional<SwitchInfo> switchInfoOptional = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, tagName);
            // If the dialog did not enable the ability, or the tag matches no switch, the switch
            // is forced off. Otherwise the requested state is applied, persisted and the list
            // refreshed.
            if (!isEnable || !switchInfoOptional.isPresent()) {
                LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
                setSwitchStatus(tagName, false);
                return;
            }
            SwitchInfo switchInfo = switchInfoOptional.get();
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo, checkedBoolean, true);
            saveStateToMMKV(switchInfo.getName(), checkedBoolean);
            notifyAdapter();
        }
    }

    /**
     * 初始化开关数据
     */
    @Override
    public void initSwitchData() {
        // createBusinessSwitch fills its static list only while it is empty, so reopening the
        // screen reuses the same items. mAllSwitchList then holds the business switch at index 0
        // and the service delivery container at index 1.
        PaymentSwitchHelper.createBusinessSwitch();
        mAllSwitchList.addAll(PaymentSwitchHelper.getAllSwitch());
    }

    /**
     * 初始化列表适配器数据
     */
    @Override
    public void initAdapterData() {
        mSettingAdapter.getList().clear();
        // The order is fixed: index 0 first, then the heading item, then every remaining switch.
        // With the helper's two items this gives business switch, heading, container.
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        // This type 3 item carries the change-method label and group id -1, and separates the
        // business switch from the switches after it.
        ListTypeItem dividerArea = new ListTypeItem(3, null,
                R.string.payment_recognized_content_change_method_label, 0, false);
        dividerArea.setGroupId(-1);
        mSettingAdapter.getList().add(dividerArea);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    /**
     * 添加适配器数据
     *
     * @return 适配器的数据
     */
    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> adapterData = new ArrayList<>();
        // This is the same layout as initAdapterData plus the support-app row right after the
        // business switch. With the helper's two items the list is business switch, support-app
        // row, heading, service delivery container.
        adapterData.add(mAllSwitchList.get(0));
        addSupportAppItem(adapterData);
        ListTypeItem dividerArea = new ListTypeItem(3, null,
                R.string.payment_recognized_content_change_method_label, 0, false);
        dividerArea.setGroupId(-1);
        adapterData.add(dividerArea);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            adapterData.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        // The activity is also registered as the item click listener, so taps on rows reach
        // onClick.
        mSettingAdapter.setOnItemClickListener(this);
        return adapterData;
    }

    /**
     * 获取列表的图片数据
     *
     * @return 图标的数据
     */
    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> data = new ArrayList<>();
        data.add(R.drawable.payment_code_image);
        return data;
    }

    /**
     * onCheckedChanged的点击事件
     *
     * @param buttonView        开关状态发生改变的开关的视图
     * @param isChecked         开关改变后的状态
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String tagName = (String) buttonView.getTag();
        // The button's tag is the switch key; a tag with no matching switch is logged and the flip
        // is ignored.
        Optional<SwitchInfo> switchInfoOptional = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, tagName);
        if (!switchInfoOptional.isPresent()) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        LogUtil.info(TAG, "onCheckedChanged: " + tagName);
        // notifyWear runs for every flip of the multi-device switch, on or off, before the ability
        // check.
        if ("multi_device_card_set_payment".equals(tagName)) {
            RecommendUtils.notifyWear();
        }
        // Turning a switch off is always applied, and so is turning one on while the ability
        // switch is open.
        if (AbilitySwitchUtil.isAbilitySwitchOpen() || !isChecked) {
            SwitchInfo switchInfo = switchInfoOptional.get();
            switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo, isChecked, true);
            saveStateToMMKV(switchInfo.getName(), isChecked);
            notifyAdapter();
        } else {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                SwitchInfo switchInfo = switchInfoOptional.get();
                // A channel switch whose business switch is already on is turned on without the
                // dialog. Its state is persisted as on and the change is applied with the last
                // flag false instead of true.
                if (switchInfo.getSwitchType().equals("channelSwitchType")
                        && SwitchAbilityUtils.getSwitchStates(switchInfoOptional.get().getBelongBusinessSwitch())) {
                    saveStateToMMKV(switchInfo.getName(), true);
                    LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                    switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo, true, false);
                    return;
                }
                // In every other case the ability dialog is shown and the switch is set back to
                // off; onAbilityDialogClick applies the user's choice later.
                showAbilityDialog(this, false, buttonView, true);
                // 开关控制时，将开关关闭
                buttonView.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        }
    }

    public final void saveStateToMMKV(String name, boolean switchState) {
        LogUtil.debug(TAG, name + "is: " + switchState);
        // Maps switch names to stored keys. The business switch writes both keys, each channel
        // switch writes only its own, and any other name writes nothing. For example, turning
        // yoyo_paymentCode off stores false under both custom_app_suggestion_paymentCode and
        // custom_watch_payment.
        switch (name) {
            case "yoyo_paymentCode":
                PaymentCodeUtil.saveSwitchState("custom_app_suggestion_paymentCode", switchState);
                PaymentCodeUtil.saveSwitchState("custom_watch_payment", switchState);
                break;
            case "multi_device_card_set_payment":
                PaymentCodeUtil.saveSwitchState("custom_watch_payment", switchState);
                break;
            case "app_suggestion_recommend_payment":
                PaymentCodeUtil.saveSwitchState("custom_app_suggestion_paymentCode", switchState);
                break;
            default:
                break;
        }
    }

    /**
     * 在第一个卡片中增加支持应用的子项
     *
     * @param adapterData 适配器的数据信息
     */
    private void addSupportAppItem(List<ListTypeItem> adapterData) {
        // A type 9 row keyed SUPPORT_APP, in group 0 like the business switch, with no state text
        // or divider. SUPPORT_APP is also the key onClick compares the tapped view's tag against.
        ListTypeItem dividerArea = new ListTypeItem(9,
                SUPPORT_APP,
                R.string.payment_code_default_service_provider_title,
                0, false, true);
        dividerArea.setShowStateText(false);
        dividerArea.setShowDivider(false);
        dividerArea.setGroupId(0);
        adapterData.add(dividerArea);
    }

    private void showDefaultServiceProviderDialog(Context context) {
        LogUtil.info(TAG, "showDefaultServiceProviderDialog %s", context);
        SupportDialog dialog = new SupportDialog(context);
        dialog.setDialogTitle(context.getString(R.string.payment_code_default_service_provider_title));
        dialog.showDialog();
    }

    @Override
    public void onClick(View view) {
        // String.valueOf turns a null tag into "null", not an empty string, so a missing tag
        // passes the emptiness check and ends at the warning log below.
        String viewTag = String.valueOf(view.getTag());
        if (TextUtils.isEmpty(viewTag)) {
            LogUtil.info(TAG, "onCheckedChanged: key error");
            return;
        }
        // The match ignores case. Repeated taps within the prevention window are dropped, so a
        // second dialog does not open.
        if (SUPPORT_APP.equalsIgnoreCase(viewTag)) {
            if (QUICK_CLICK_PREVENTION.preventShake()) {
                LogUtil.info(TAG, "click too fast");
                return;
            }
            showDefaultServiceProviderDialog(view.getContext());
            return;
        }
        LogUtil.warn(TAG, "onClick: view tag = " + viewTag);
    }
}
