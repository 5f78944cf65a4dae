/*
 * Settings screen for the split-screen switches: it builds the switch list through
 * SplitBusinessHelper, lays it out as the first switch, a header item, then the remaining
 * switches, picks a banner image by device form, and on each toggle may show an overlay permission
 * dialog, then stores the new state, refreshes the adapter and pushes values to global settings.
 */
package com.hihonor.assistant.splitscreen;

import com.hihonor.assistant.split.R;
import android.widget.CompoundButton;

import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.PermissionUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.splitscreen.impl.setting.SplitBusinessHelper;
import com.hihonor.assistant.splitscreen.support.LogUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.IaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * SplitSettingActivity
 *
 */
public class SplitSettingActivity extends ChannelSwitchSettingActivity {
    public static final String TAG = "SplitSettingActivity";

    @Override
    public void initSwitchData() {
        // The switches must be created before getAllSwitch is read, and both adapter builders
        // below assume the list then holds at least one entry.
        SplitBusinessHelper.createBusinessSwitch();
        mAllSwitchList.addAll(SplitBusinessHelper.getAllSwitch());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void initAdapterData() {
        // Clearing first keeps repeated calls from duplicating rows; with switches [A, B, C] the
        // list becomes [A, header, B, C].
        mSettingAdapter.getList().clear();
        // 跨应用分屏开关
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        ListTypeItem title = new ListTypeItem(3,
            null, R.string.ia_insert_tip_title, 0, false);
        title.setGroupId(-1);
        mSettingAdapter.getList().add(title);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Builds the same layout as initAdapterData in a new list, leaving the adapter's own list
        // untouched.
        List<ListTypeItem> listTypeItems = new ArrayList<>();
        // 跨应用分屏开关
        listTypeItems.add(mAllSwitchList.get(0));
        ListTypeItem title = new ListTypeItem(3, null,
            R.string.ia_insert_tip_title, 0, false);
        title.setGroupId(-1);
        listTypeItems.add(title);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            listTypeItems.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        return listTypeItems;
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> imageResIds = new ArrayList<>();
        // Exactly one image is added, checked in order: tablet, then fold value 1, then phone.
        if (IaUtils.isTablet()) {
            imageResIds.add(R.drawable.ia_header_pad_new);
        } else if (CommonLibTools.getFold() == 1) {
            imageResIds.add(R.drawable.ia_header_fold_new);
        } else {
            imageResIds.add(R.drawable.ia_header_phone_new);
        }
        return imageResIds;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button's tag must be the switch key string; a key with no matching switch is logged
        // and the toggle is not stored.
        String key = (String) buttonView.getTag();
        Optional<SwitchInfo> switchInfoOptional = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList,
            key);
        if (!switchInfoOptional.isPresent()) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        // The overlay dialog appears only when switching on and PermissionUtil says it is needed;
        // the state is stored either way, without waiting for the dialog, and the get() that
        // follows relies on the presence check above.
        switchInfoOptional.filter((switchInfo) -> isChecked && PermissionUtil
                .checkIfNeedShowPermissionDialog(this, switchInfo))
            .ifPresent((switchInfo) -> {
                PermissionUtil.DialogParams dialogParams = new PermissionUtil.DialogParams(this);
                dialogParams.setBusiness("SplitScreen");
                dialogParams.setTips(getString(R.string.yoyo_floating_auth_dialog_content,
                    getString(CommonLibTools.isHonorFlipDevice()
                        ? R.string.ia_sapp_name_hihonor
                        : R.string.ia_sapp_name)));
                dialogParams.setScene(2);
                PermissionUtil.showRequestOverlayDialog(dialogParams);
            });
        // 处理开关状态变化，设置存储状态
        new SwitchAbilityUtils().handleSwitchStatesChange(mAllSwitchList, switchInfoOptional.get(),
            isChecked, true);
        // 通知adapter
        notifyAdapter();
        // Pushed last, after the new switch state has been stored and the adapter refreshed.
        GlobalValuesUtils.setYOYOValuesToGlobal();
    }

    @Override
    public void onAbilityDialogClick(CompoundButton compoundButton, boolean show, boolean isPositive) {

    }

    @Override
    public String getBusinessKey() {
        return "yoyo_SplitScreen";
    }
}
