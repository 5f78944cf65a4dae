/*
 * Settings screen for the flashback business, built on ChannelSwitchSettingActivity. On creation
 * it requests game details over the network only when no cached list exists for the current
 * language. Switch items come from FlashbackBusinessHelper into mAllSwitchList, and the adapter
 * list is that list with one extra item inserted after the first entry. Turning a switch on while
 * the ability switch is closed goes through the ability dialog. Other changes update switch
 * states, check overlay permission and refresh the adapter and global values. Banner images are
 * chosen by dynamic support, capsule type, device form and AOD support.
 */
package com.hihonor.assistant.flashback.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.hihonor.assistant.flashback.business.setting.FlashbackBusinessHelper;
import com.hihonor.assistant.flashback.util.FlashbackHttpUtil;
import com.hihonor.assistant.flashback.util.FlashbackMmkvUtil;
import com.hihonor.assistant.flashback.util.FlashbackUtil;
import com.hihonor.assistant.flashback.util.LogUtil;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.PermissionUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * FlashbackSettingActivity
 */
public class FlashbackSettingActivity extends ChannelSwitchSettingActivity {
    public static final String TAG = "FlashbackSettingActivity";

    // 创建时拉取游戏列表
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不影响界面，如果缓存为空才去网络请求
        String savedGameList = FlashbackMmkvUtil.getInstance().decodeString(
                "settingGameDetail" + LanguageUtil.getLocalLanguage());
        // The cache key joins "settingGameDetail" with the local language, so a language that has
        // no cached entry triggers a new request.
        if (TextUtils.isEmpty(savedGameList)) {
            FlashbackHttpUtil.requestGameDetail(null);
        }
    }

    @Override
    public void initSwitchData() {
        // Switches are created before they are read; addAll appends to whatever mAllSwitchList
        // already holds.
        FlashbackBusinessHelper.createBusinessSwitch();
        mAllSwitchList.addAll(FlashbackBusinessHelper.getAllSwitch());
    }

    @Override
    public void initAdapterData() {
        // Rebuilds the adapter list from scratch: the first switch, then an extra ListTypeItem
        // with group id -1, then the remaining switches in order, so switches A, B, C become A,
        // extra, B, C. mAllSwitchList must hold at least one item or get(0) throws
        // IndexOutOfBoundsException.
        mSettingAdapter.getList().clear();
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        ListTypeItem bindHonorAccountType = new ListTypeItem(3, null,
                2131823713, 0, false);
        bindHonorAccountType.setGroupId(-1);
        mSettingAdapter.getList().add(bindHonorAccountType);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        checkPermission();
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Same ordering as initAdapterData, but in a fresh list that leaves the adapter's own list
        // untouched; it still sets the listener and runs the permission check as side effects.
        List<ListTypeItem> list = new ArrayList<>();
        list.add(mAllSwitchList.get(0));
        ListTypeItem bindHonorAccountType = new ListTypeItem(3, null,
                2131823713, 0, false);
        bindHonorAccountType.setGroupId(-1);
        list.add(bindHonorAccountType);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            list.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        checkPermission();
        return list;
    }

    public final void checkPermission() {
        // The overlay check runs only when the business key yoyo_flashback or the
        // floatwindow_flashback switch is on; with both off nothing is asked.
        if (getSwitchStatus("yoyo_flashback") ||
                getSwitchStatus("floatwindow_flashback")) {
            checkIfNeedShowPermissionDialog();
        } else {
            LogUtil.info(TAG, "switch not need permission");
        }
    }

    /**
     * 检查是否需要弹悬浮窗授权对话框
     */
    public final void checkIfNeedShowPermissionDialog() {
        boolean isFloatWindowSwitchExist = isFloatWindowSwitchExist();
        boolean isOverlayPermissionOn = PermissionUtil.isOverlaysPermissionOn(this);
        // The dialog is requested only when a float window switch exists and overlay permission is
        // missing; its tips are one string resource formatted with another.
        if (isFloatWindowSwitchExist && !isOverlayPermissionOn) {
            PermissionUtil.DialogParams params = new PermissionUtil.DialogParams(this);
            params.setBusiness("flashback");
            params.setTips(this.getString(2131821827, this.getString(2131821177)));
            params.setScene(2);
            PermissionUtil.showRequestOverlayDialog(params);
        } else {
            LogUtil.info(TAG, "FloatWindowSwitch not exist or hasOverlayPermission");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag must be a String holding the switch key used to look up its SwitchInfo; a key
        // with no match is logged and the change is ignored.
        final String switchKey = (String) buttonView.getTag();
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, switchKey);
        if (!switchInfo.isPresent()) {
            LogUtil.err(TAG, "switchInfo object get failed!");
            return;
        }
        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        // Reached only when turning a switch on with the ability switch closed. A channel switch
        // whose owning business switch is already on is updated directly without a dialog.
        // Otherwise the dialog is shown and the button is reset to off until the user answers.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                String switchType = switchInfo.get().getSwitchType();
                if (switchType.equals("channelSwitchType") && SwitchAbilityUtils.getSwitchStates(
                        switchInfo.get().getBelongBusinessSwitch())) {
                    LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                    utils.handleSwitchStatesChange(mAllSwitchList, switchInfo.get(), true, false);
                    return;
                }
                showAbilityDialog(this, false, buttonView, true);
                buttonView.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            // Reached when turning a switch off or when the ability switch is open: the permission
            // check runs first, then the state change, the adapter refresh and the push of values
            // to global settings.
            checkIfNeedShowPermissionDialog();
            utils.handleSwitchStatesChange(mAllSwitchList, switchInfo.get(), isChecked, true);
            notifyAdapter();
            GlobalValuesUtils.setYOYOValuesToGlobal();
        }
    }

    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked, boolean needOpenAbility) {
        // A tag that is not a String is tolerated here, and the click is ignored.
        if (!(buttonView.getTag() instanceof String)) {
            return;
        }
        String switchKey = (String) buttonView.getTag();
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, switchKey);
        // The change is applied only when the user chose to open the ability and the key is known;
        // otherwise the switch for that key is set back to off.
        if (needOpenAbility && switchInfo.isPresent()) {
            checkIfNeedShowPermissionDialog();
            new SwitchAbilityUtils().handleSwitchStatesChange(mAllSwitchList, switchInfo.get(),
                    isChecked, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(switchKey, false);
        }
    }

    @Override
    public List<Integer> getBannerShowData() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        // Without dynamic support a single image is picked by form: tablet first, then fold value
        // 1, otherwise the default.
        if (!FlashbackUtil.isSupportDynamic()) {
            if (IaUtils.isTablet()) {
                arrayList.add(2131231531);
            } else if (CommonLibTools.getFold() == 1) {
                arrayList.add(2131231525);
            } else {
                arrayList.add(2131231517);
            }
            return arrayList;
        }
        // Capsule type 1 selects the black set and 2 the color set; any other value logs a warning
        // and returns an empty list.
        int capsuleType = FlashbackUtil.getCapsuleType();
        switch (capsuleType) {
            case 1:
                setBlackPic(arrayList);
                break;
            case 2:
                setColorPic(arrayList);
                break;
            default:
                LogUtil.warn(TAG, "capsuleType is unknown! %d", capsuleType);
                break;
        }
        return arrayList;
    }

    public final void setColorPic(ArrayList<Integer> arrayList) {
        // Adds two images, plus a third on non-tablet devices that support AOD; the tablet pair
        // matches setBlackPic.
        if (IaUtils.isTablet()) {
            arrayList.add(2131231529);
            arrayList.add(2131231523);
        } else if (CommonLibTools.getFold() == 1) {
            arrayList.add(2131231528);
            arrayList.add(2131231522);
            if (YoYoInteractionUtils.isSupportAOD()) {
                arrayList.add(2131231519);
            }
        } else {
            arrayList.add(2131231527);
            arrayList.add(2131231521);
            if (YoYoInteractionUtils.isSupportAOD()) {
                arrayList.add(2131231518);
            }
        }
    }

    public final void setBlackPic(ArrayList<Integer> arrayList) {
        // Uses its own ids for the fold and default forms, but the tablet pair and both AOD ids
        // are the same as in setColorPic.
        if (IaUtils.isTablet()) {
            arrayList.add(2131231529);
            arrayList.add(2131231523);
        } else if (CommonLibTools.getFold() == 1) {
            arrayList.add(2131231530);
            arrayList.add(2131231524);
            if (YoYoInteractionUtils.isSupportAOD()) {
                arrayList.add(2131231519);
            }
        } else {
            arrayList.add(2131231526);
            arrayList.add(2131231520);
            if (YoYoInteractionUtils.isSupportAOD()) {
                arrayList.add(2131231518);
            }
        }
    }

    @Override
    public String getBusinessKey() {
        // The same key that checkPermission tests as a switch.
        return "yoyo_flashback";
    }
}
