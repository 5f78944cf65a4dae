/*
 * Home page for the app market settings. It installs its own adapter, loads the home switches from
 * AppMarketSwitchHelper, and lists them the same way as the other pages. Item clicks whose tag is
 * in HOME_TAG_LIST open AppMarketDetailActivity with that tag as "entrance". The switch and dialog
 * handlers look up and update switches in AppMarketSwitchHelper.getAllSwitchData() rather than in
 * mAllSwitchList. A channel switch whose business switch is already on is applied without the
 * ability dialog.
 */
package com.hihonor.assistant.scene.setting.appmarket;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.appmarket.adapter.AppMarketSettingAdaper;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class AppMarketSettingActivity extends ChannelSwitchSettingActivity implements View.OnClickListener {
    private static final String TAG = "AppMarketSettingActivity";

    @Override
    public void initView() {
        super.initView();
        // The replacement adapter is created after super.initView and attached to the recycler
        // view, so later listener setup goes to this adapter.
        mSettingAdapter = new AppMarketSettingAdaper();
        mHwRecyclerView.setAdapter(mSettingAdapter);
    }

    @Override
    public void initSwitchData() {
        // The helper's data has to be initialised before the home subset is copied into
        // mAllSwitchList.
        AppMarketSwitchHelper.initSwitchData();
        mAllSwitchList.addAll(AppMarketSwitchHelper.getHomeSwitchData());
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> list = new ArrayList<>();
        List<ListTypeItem> allSwitchListTmp = mAllSwitchList;
        list.add(allSwitchListTmp.get(0));
        // Uses a different string resource than the abroad and detail pages for the type-3 item.
        ListTypeItem typeItem = new ListTypeItem(3, null, 2131822333, 0, false);
        typeItem.setGroupId(-1);
        list.add(typeItem);
        for (int i = 1; i < allSwitchListTmp.size(); i++) {
            list.add(allSwitchListTmp.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        // Row clicks go to onClick below.
        mSettingAdapter.setOnItemClickListener(this);
        return list;
    }

    @Override
    public List<Integer> getBannerShowData() {
        ArrayList<Integer> headerPicIds = new ArrayList<>();
        headerPicIds.add(2131234664);
        return headerPicIds;
    }

    @Override
    public void onClick(View view) {
        String viewTag = String.valueOf(view.getTag());
        // For example, tag "yoyo_appUpdates" is reported and then opens the detail page, which
        // shows banner 2131234665. Any other tag is only logged.
        if (AppMarketConstants.ItemConstants.HOME_TAG_LIST.contains(viewTag)) {
            SceneUtil.reportSwitchEntrance(viewTag);
            Intent intent = new Intent(this, AppMarketDetailActivity.class);
            intent.putExtra("entrance", viewTag);
            startActivity(intent);
        } else {
            LogUtil.warn(TAG, "onClick: view tag = " + viewTag);
        }
    }

    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean switchIsOpen, boolean isConfirm) {
        String viewTag = String.valueOf(buttonView.getTag());
        // Searches the helper's full switch data rather than the home list.
        Optional<SwitchInfo> toggleInfoOptional = SwitchAbilityUtils.getSwitchInfoByKey(
                AppMarketSwitchHelper.getAllSwitchData(), viewTag);
        if (!isConfirm || !toggleInfoOptional.isPresent()) {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(viewTag, false);
        } else {
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.handleSwitchStatesChange(AppMarketSwitchHelper.getAllSwitchData(),
                    toggleInfoOptional.get(), switchIsOpen, true);
            notifyAdapter();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String viewTag = String.valueOf(buttonView.getTag());
        SwitchInfo toggleInfo = SwitchAbilityUtils.getSwitchInfoByKey(AppMarketSwitchHelper.getAllSwitchData(),
                viewTag).orElse(null);
        if (toggleInfo == null) {
            LogUtil.error(TAG, "onCheckedChanged: switchInfo object get failed!");
            return;
        }
        // With the ability switch off, turning a switch on needs the dialog. The exception is a
        // channel switch whose business switch is already on: it is applied without the dialog.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            boolean abilitySwitch = !AbilitySwitchUtil.isAbilitySwitchOpen();
            if (abilitySwitch) {
                // 渠道开关所属的业务开关已开启时不弹框
                boolean isNeedShowDialog = toggleInfo.getSwitchType().equals("channelSwitchType")
                        && SwitchAbilityUtils.getSwitchStates(toggleInfo.getBelongBusinessSwitch());
                if (isNeedShowDialog) {
                    LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                    // Applies the switch as on, bypassing the dialog, then refreshes the list.
                    new SwitchAbilityUtils().handleSwitchStatesChange(AppMarketSwitchHelper.getAllSwitchData(),
                            toggleInfo, true, true);
                    notifyAdapter();
                    return;
                }
                // The view is set back to off until the dialog is confirmed in
                // onAbilityDialogClick.
                showAbilityDialog(this, false, buttonView, true);
                buttonView.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            // Applies a switch being turned off, or any change while the ability switch is open.
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.handleSwitchStatesChange(AppMarketSwitchHelper.getAllSwitchData(),
                    toggleInfo, isChecked, true);
            notifyAdapter();
        }
    }

    @Override
    public @Nullable String getBusinessKey() {
        // Returns a fixed key, unlike the detail page, whose key comes from its entrance.
        return "yoyo_appMarket";
    }
}
