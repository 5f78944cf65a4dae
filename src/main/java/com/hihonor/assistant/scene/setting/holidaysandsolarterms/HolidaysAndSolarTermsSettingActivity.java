/*
 * Shows the main holiday and solar-term settings screen. The helper builds the switch data, and
 * the home switches are laid out with a category header after the first one. Rows tagged with a
 * home key open the detail screen, passing that key as the "entrance" extra. Switch changes are
 * looked up in and applied to the helper's full switch list rather than the displayed one, then
 * the adapter is refreshed. Turning a switch on while the ability switch is closed goes through
 * the ability dialog, unless it is a channel switch whose business switch is already on.
 */
package com.hihonor.assistant.scene.setting.holidaysandsolarterms;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.holidaysandsolarterms.adapter.HolidaysAndSolarTermsSettingAdaper;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 节假日&节气--主界面
 *
 */
public class HolidaysAndSolarTermsSettingActivity extends ChannelSwitchSettingActivity implements View.OnClickListener {
    private static final String TAG = "HolidaysAndSolarTermsSettingActivity";

    @Override
    public void initView() {
        super.initView();
        // Replaces mSettingAdapter after super.initView and attaches it to the recycler view.
        mSettingAdapter = new HolidaysAndSolarTermsSettingAdaper();
        mHwRecyclerView.setAdapter(mSettingAdapter);
    }

    @Override
    public void initSwitchData() {
        // Runs helper initialisation before reading its home switch data.
        HolidaysAndSolarTermsSwitchHelper.initSwitchData();
        mAllSwitchList.addAll(HolidaysAndSolarTermsSwitchHelper.getHomeSwitchData());
    }

    @Override
    public void initAdapterData() {
        // Clears the adapter list first so repeated calls don't duplicate rows; the layout is
        // first switch, header, then the rest, and an empty switch list would throw on get(0).
        mSettingAdapter.getList().clear();
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        ListTypeItem listTypeItem = new ListTypeItem(3, null,
                R.string.hn_setting_category_title, 0, false);
        listTypeItem.setGroupId(-1);
        mSettingAdapter.getList().add(listTypeItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        // Row clicks come back to onClick, which opens the detail screen.
        mSettingAdapter.setOnItemClickListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> list = new ArrayList<>();
        list.add(mAllSwitchList.get(0));
        ListTypeItem listTypeItem = new ListTypeItem(3, null,
                R.string.hn_setting_category_title, 0, false);
        listTypeItem.setGroupId(-1);
        list.add(listTypeItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            list.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        return list;
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> res = new ArrayList<>();
        res.add(R.drawable.ic_notice_jiejiari_jieqi);
        return res;
    }

    @Override
    public void onClick(View v) {
        String key = String.valueOf(v.getTag());
        // Only the holidays and solar-terms reminder keys open the detail screen; the key is
        // reported and passed as "entrance", which the detail activity needs in order to stay
        // open.
        if (HolidaysAndSolarTermsConstants.ItemConstants.HOME_TAG_LIST.contains(key)) {
            SceneUtil.reportSwitchEntrance(key);
            Intent intent = new Intent(this, HolidaysAndSolarTermsDetailActivity.class);
            intent.putExtra("entrance", key);
            startActivity(intent);
        } else {
            LogUtil.warn(TAG, "onClick: view tag = " + key);
        }
    }

    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked, boolean dialogOn) {
        String key = String.valueOf(buttonView.getTag());
        // Looks up the key in the helper's full switch list, not mAllSwitchList, and applies the
        // change to that same list.
        Optional<SwitchInfo> isSwitchBeanObject = SwitchAbilityUtils.
                getSwitchInfoByKey(HolidaysAndSolarTermsSwitchHelper.getAllSwitchData(), key);
        if (dialogOn && isSwitchBeanObject.isPresent()) {
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.handleSwitchStatesChange(HolidaysAndSolarTermsSwitchHelper.getAllSwitchData(),
                    isSwitchBeanObject.get(),
                    isChecked, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            // A dismissed dialog or an unknown key leaves the switch off.
            setSwitchStatus(key, false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String key = String.valueOf(buttonView.getTag());
        SwitchInfo switchInfo = SwitchAbilityUtils.
                getSwitchInfoByKey(HolidaysAndSolarTermsSwitchHelper.getAllSwitchData(), key).orElse(null);
        if (switchInfo == null) {
            LogUtil.error(TAG, "onCheckedChanged: switchInfo object get failed!");
            return;
        }
        // Turning off, or turning on with the ability switch open, is applied at once with the
        // requested state.
        if (AbilitySwitchUtil.isAbilitySwitchOpen() || !isChecked) {
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.handleSwitchStatesChange(HolidaysAndSolarTermsSwitchHelper.getAllSwitchData(),
                    switchInfo, isChecked, true);
            notifyAdapter();
        } else {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                // A channel switch whose business switch is already on is applied with no dialog.
                if (switchInfo.getSwitchType().equals("channelSwitchType")
                        && SwitchAbilityUtils.getSwitchStates(switchInfo.getBelongBusinessSwitch())) {
                    LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                    // Passes true directly, which equals isChecked because this branch is only
                    // reached when turning on.
                    new SwitchAbilityUtils().handleSwitchStatesChange(
                            HolidaysAndSolarTermsSwitchHelper.getAllSwitchData(), switchInfo, true, true);
                    notifyAdapter();
                    return;
                }
                // Otherwise the dialog asks to open the ability switch, and the button is put back
                // off until onAbilityDialogClick decides.
                showAbilityDialog(this, false, buttonView, true);
                buttonView.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        }
    }

    @Nullable
    @Override
    public String getBusinessKey() {
        // The business key follows the "yoyo_" pattern of BUSINESS_PREFIX but has no matching
        // constant in HolidaysAndSolarTermsConstants.
        return "yoyo_holidaysAndSolarTerms";
    }
}
