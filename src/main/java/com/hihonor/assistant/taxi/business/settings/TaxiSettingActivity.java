/*
 * Builds the taxi settings screen on top of a shared channel-switch settings activity. It loads
 * the switches from TaxiSwitchHelper into mAllSwitchList, lays them out as list items, and picks
 * banner images from what the device supports. Toggles arrive in onCheckedChanged. That method
 * either shows an ability dialog, whose answer returns in onAbilityDialogClick, or applies the
 * change through SwitchAbilityUtils, refreshes the adapter and may request the Bluetooth connect
 * permission. Permission and activity results for the two request codes are handed to
 * PermissionUtil. The footer item carries a spannable description whose clickable span opens the
 * third-party app details, and a support-app row opens a provider dialog.
 */
package com.hihonor.assistant.taxi.business.settings;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.dialog.SupportAppDialog;
import com.hihonor.assistant.model.SupportAppType;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.PermissionUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.taxi.utils.LogUtil;
import com.hihonor.assistant.taxi.view.TaxiThirdPartyClickableSpan;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.QuickClickPrevention;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 行程业务设置页面
 */
public class TaxiSettingActivity extends ChannelSwitchSettingActivity implements View.OnClickListener {
    public static final String TAG = "TaxiSettingActivity";

    /**
     * Key of the support-app row added by addSupportAppItem; onClick compares view tags against it
     * ignoring case.
     */
    public static final String SUPPORT_APP = "support_app";
    /**
     * Held statically and consulted in onClick before the provider dialog opens, so rapid repeated
     * taps on the support-app row are dropped.
     */
    public static final QuickClickPrevention QUICK_CLICK_PREVENTION = QuickClickPrevention.get();
    /**
     * Request code for the runtime permission request; onRequestPermissionsResult ignores every
     * other code.
     */
    public static final int CODE_PERMISSION_BLUETOOTH = 8002;
    /**
     * Request code checked in onActivityResult; only results carrying it trigger the Bluetooth
     * check and broadcast.
     */
    public static final int CODE_REQUEST_PERMISSION_BLUETOOTH = 8003;

    @Override
    public void initSwitchData() {
        // Builds the switches before they are read; TaxiSettingMsgReceiver.handleMsg uses the same
        // two-step sequence.
        TaxiSwitchHelper.createBusinessSwitch();
        mAllSwitchList.addAll(TaxiSwitchHelper.getAllSwitch());
    }

    @Override
    public void initAdapterData() {
        // Rebuilds the adapter's own list in place in this order: first switch, title item (type
        // 3, group -1), the remaining switches, then the describe item. With four switches the
        // list is [s0, title, s1, s2, s3, describe]. mAllSwitchList must be non-empty because
        // index 0 is read unconditionally. Unlike getAdapterData, no support-app row is added
        // here.
        mSettingAdapter.getList().clear();
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        ListTypeItem titleItem = new ListTypeItem(3, null, 2131823713, 0,
            false);
        titleItem.setGroupId(-1);
        mSettingAdapter.getList().add(titleItem);
        // Starts at 1 because the switch at index 0 was already placed above the title.
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        addDescribeItem(mSettingAdapter.getList());

        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Returns a new list rather than filling the adapter's list. The order is first switch,
        // support-app row (group 0), title, remaining switches, describe item. It also registers
        // the item-click listener so the support-app row reaches onClick.
        List<ListTypeItem> settingItems = new ArrayList<>();
        settingItems.add(mAllSwitchList.get(0));

        addSupportAppItem(settingItems);
        ListTypeItem titleItem = new ListTypeItem(3, null, 2131823713, 0,
            false);
        titleItem.setGroupId(-1);
        settingItems.add(titleItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            settingItems.add(mAllSwitchList.get(i));
        }
        addDescribeItem(settingItems);

        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        return settingItems;
    }

    @Override
    public List<Integer> getBannerShowData() {
        // The first banner depends only on dynamic support. Tablets add a fixed capsule pair when
        // capsules are supported, and never get the AOD banner. On other devices a fold value of 1
        // selects one resource set and any other value the second. Within a set, capsuleMode 1 or
        // 2 picks a pair and any other mode adds none, and AOD plus dynamic support adds one more
        // banner. For example, a non-fold-1 phone with capsule mode 2, AOD and dynamic yields four
        // ids.
        List<Integer> settingBanners = new ArrayList<>();
        boolean isSupportCapsule = YoYoInteractionUtils.isSupportCapsule();
        boolean isSupportAOD = YoYoInteractionUtils.isSupportAOD();
        boolean isSupportDynamic = YoYoInteractionUtils.isSupportDynamic();
        int capsuleMode = YoYoInteractionUtils.getCapsuleType();
        LogUtil.info(TAG, "capsuleMode: " + capsuleMode);
        settingBanners.add(
            YoYoInteractionUtils.isSupportDynamic() ? 2131235075
                : 2131235086);
        if (IaUtils.isTablet()) {
            if (isSupportCapsule) {
                settingBanners.add(2131235082);
                settingBanners.add(2131235079);
            }
        } else {
            if (CommonLibTools.getFold() == 1) {
                if (isSupportCapsule) {
                    if (capsuleMode == 1) {
                        settingBanners.add(2131235085);
                        settingBanners.add(2131235084);
                    } else if (capsuleMode == 2) {
                        settingBanners.add(2131235081);
                        settingBanners.add(2131235078);
                    }
                }

                if (isSupportAOD && isSupportDynamic) {
                    settingBanners.add(2131235083);
                }
            } else {
                if (isSupportCapsule) {
                    if (capsuleMode == 1) {
                        settingBanners.add(2131235076);
                        settingBanners.add(2131235074);
                    } else if (capsuleMode == 2) {
                        settingBanners.add(2131235080);
                        settingBanners.add(2131235077);
                    }
                }

                if (isSupportAOD && isSupportDynamic) {
                    settingBanners.add(2131235073);
                }
            }
        }
        return settingBanners;
    }

    /**
     * 处理弹框返回结果
     *
     * @param compoundButton 状态开关
     * @param status 状态
     * @param isConfirm 用户是否确认
     */
    @Override
    public void onAbilityDialogClick(CompoundButton compoundButton, boolean status, boolean isConfirm) {
        // The button's tag is cast to String without an instanceof check, unlike onCheckedChanged.
        String checkTag = (String) compoundButton.getTag();
        Optional<SwitchInfo> switchInfoObj = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, checkTag);
        List<String> mutilDeviceList = SwitchAbilityUtils.getMultiDeviceListByKey(mAllSwitchList, checkTag);
        // Only a confirmed dialog with a known switch applies the requested state. A cancel, or a
        // tag that matches no switch, turns the switch back off through setSwitchStatus.
        if (isConfirm && switchInfoObj.isPresent()) {
            checkIfNeedShowPermission(checkTag, mutilDeviceList, status);
            new SwitchAbilityUtils().handleSwitchStatesChange(mAllSwitchList, switchInfoObj.get(), status, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(checkTag, false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean status) {
        // Buttons without a String tag are ignored entirely.
        if (compoundButton.getTag() instanceof String) {
            String checkTag = (String) compoundButton.getTag();
            Optional<SwitchInfo> switchInfoObj = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, checkTag);
            List<String> mutilDeviceList = SwitchAbilityUtils.getMultiDeviceListByKey(mAllSwitchList, checkTag);
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "onCheckedChanged multiDeviceList " + mutilDeviceList);
            }
            if (!switchInfoObj.isPresent()) {
                LogUtil.err(TAG, "switchInfo object get failed!");
                return;
            }
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            // The dialog path is taken only when the global ability switch is off and the user is
            // turning a switch on. Turning a switch off, or any toggle while the ability switch is
            // on, goes straight to the else branch.
            if (!AbilitySwitchUtil.isAbilitySwitchOpen() && status) {
                if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                    // 渠道开关所属的业务开关已开启时，直接开启渠道开关，不弹框
                    if (switchInfoObj.get().getSwitchType().equals("channelSwitchType") && SwitchAbilityUtils.getSwitchStates(
                        switchInfoObj.get().getBelongBusinessSwitch())) {
                        LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                        // This shortcut returns without notifyAdapter or setYOYOValuesToGlobal,
                        // which the direct branch below both call.
                        switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfoObj.get(), true, false);
                        return;
                    }
                    // The button is unchecked right after the dialog is shown, so it stays off
                    // until onAbilityDialogClick receives a confirmation and applies the state.
                    showAbilityDialog(this, false, compoundButton, true);
                    compoundButton.setChecked(false);
                } else {
                    LogUtil.info(TAG, "ability is open, switch is open");
                }
            } else {
                // The permission request is issued before the state change. The adapter is then
                // refreshed, and finally the values are pushed to the global settings.
                checkIfNeedShowPermission(checkTag, mutilDeviceList, status);
                switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfoObj.get(), status, true);
                notifyAdapter();
                GlobalValuesUtils.setYOYOValuesToGlobal();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        // The superclass handles the result first; only CODE_PERMISSION_BLUETOOTH is processed
        // further here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != CODE_PERMISSION_BLUETOOTH) {
            return;
        }
        PermissionUtil.onBluetoothConnectPermissionResult(this, grantResults, CODE_PERMISSION_BLUETOOTH,
            "flight");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes stop here after the superclass has seen them.
        if (requestCode != CODE_REQUEST_PERMISSION_BLUETOOTH) {
            return;
        }
        PermissionUtil.checkBluetoothConnectAndSendBroadcast(this);
    }

    /**
     * Turning a switch off, or passing an empty key, never requests anything. When turning on, the
     * request is made for the business key "yoyo_taxi" or for any switch whose multi-device list
     * contains "headset_remind_taxi". For example, key "notification_taxi" with no headset entry
     * only logs. multiDeviceList must be non-null whenever the key is not "yoyo_taxi".
     */
    private void checkIfNeedShowPermission(String key, List<String> multiDeviceList, boolean status) {
        // 开关开启时，按需请求蓝牙连接权限
        if (status && !TextUtils.isEmpty(key)) {
            if ("yoyo_taxi".equals(key) || multiDeviceList.contains(
                "headset_remind_taxi")) {
                // 打车业务开关或耳机提醒
                PermissionUtil.checkAndRequestPermission(this, Manifest.permission.BLUETOOTH_CONNECT,
                    CODE_PERMISSION_BLUETOOTH);
            } else {
                LogUtil.info(TAG, "checkIfNeedShowPermissionDialog key:" + key);
            }
        }
    }

    /**
     * Adds a type-7 footer in group -1 whose summary is the formatted content with title embedded.
     * The five description resources are the same ids, in the same order, as the app names in
     * showDefaultServiceProviderDialog. Each one is paired by index with an entry in tels.
     */
    private void addDescribeItem(List<ListTypeItem> settingItems) {
        ListTypeItem item = new ListTypeItem(7, null, 0, 0, false);
        item.setGroupId(-1);
        String title = getString(2131822910);
        String content = getString(2131822908, title);
        String[] linkDescs =
            {
                getString(2131822896), getString(2131822893),
                getString(2131822894), getString(2131822895),
                getString(2131822901)
            };
        String[] tels =
            {
                getString(2131823385), getString(2131823379),
                getString(2131823381), getString(2131823380),
                getString(2131823383)
            };
        SpannableString spannableStr = getThirdPartySpannableString(getString(2131822911),
            linkDescs, tels, title, "", content);
        item.setSpannableStrSummary(spannableStr);
        settingItems.add(item);
    }

    private SpannableString getThirdPartySpannableString(String linkTitle, String[] linkDescs, String[] tels,
        String title, String desc, String content) {
        // Styles the first occurrence of desc, then makes the first occurrence of title clickable.
        // The span receives the link title, descriptions and tels; its click behaviour lives in
        // TaxiThirdPartyClickableSpan.
        SpannableString spannableString = new SpannableString(content);
        // 加粗并着色 desc
        int start = content.indexOf(desc);
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(boldStyle, start, start + desc.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int activeTextColor = getColor(2131101367);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(activeTextColor);
        spannableString.setSpan(colorSpan, start, start + desc.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // title 设置点击事件
        TaxiThirdPartyClickableSpan clickableSpan = new TaxiThirdPartyClickableSpan(this);
        clickableSpan.setTvDes(linkDescs);
        clickableSpan.setTitle(linkTitle);
        clickableSpan.setLink(tels);

        int vStart = content.indexOf(title);
        // The clickable span is attached only when title appears after position 0. A missing title
        // (-1) or a title at the very start gets no link. For example, content "See X" with title
        // "X" gives vStart 4 and a span over 4..5.
        if (vStart > 0) {
            spannableString.setSpan(clickableSpan, vStart, vStart + title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @Override
    public void onClick(View view) {
        // String.valueOf turns a null tag into "null", which is not empty and falls through to the
        // warning branch; the isEmpty check only catches an empty-string tag.
        String tag = String.valueOf(view.getTag());
        if (TextUtils.isEmpty(tag)) {
            LogUtil.info(TAG, "onCheckedChanged: key error");
            return;
        }
        if (SUPPORT_APP.equalsIgnoreCase(tag)) {
            if (QUICK_CLICK_PREVENTION.preventShake()) {
                LogUtil.info(TAG, "click too fast");
                return;
            }
            showDefaultServiceProviderDialog(view.getContext());
        } else {
            LogUtil.warn(TAG, "onClick: view tag = " + tag);
        }
    }

    /**
     * Adds a type-9 row keyed SUPPORT_APP in group 0, with no state text or divider. Only
     * getAdapterData adds this row.
     */
    private void addSupportAppItem(List<ListTypeItem> settingItems) {
        ListTypeItem item = new ListTypeItem(9, SUPPORT_APP, 2131822745, 0,
            false, true);
        item.setShowStateText(false);
        item.setShowDivider(false);
        item.setGroupId(0);
        settingItems.add(item);
    }

    /**
     * Builds five entries, each with a package name, a name resource and an icon resource, in a
     * fixed order. They are shown in a SupportAppDialog titled with the same resource as the
     * support-app row.
     */
    private void showDefaultServiceProviderDialog(Context context) {
        LogUtil.info(TAG, "showDefaultServiceProviderDialog %s", context);
        List<SupportAppType> appList = new ArrayList<>();
        SupportAppType amap = new SupportAppType("com.autonavi.minimap", 2131822896,
            2131232442);
        SupportAppType baidu = new SupportAppType("com.baidu.BaiduMap", 2131822893,
            2131232439);
        SupportAppType didi = new SupportAppType("com.sdu.didi.psnger", 2131822894,
            2131235039);
        SupportAppType didiEs = new SupportAppType("com.didi.es.psngr", 2131822895,
            2131235037);
        SupportAppType meituan = new SupportAppType("com.sankuai.meituan", 2131822901,
            2131235055);
        appList.add(amap);
        appList.add(baidu);
        appList.add(didi);
        appList.add(didiEs);
        appList.add(meituan);

        SupportAppDialog dialog = new SupportAppDialog(context, appList);
        dialog.setDialogTitle(context.getString(2131822745));
        dialog.showDialog();
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_taxi";
    }
}
