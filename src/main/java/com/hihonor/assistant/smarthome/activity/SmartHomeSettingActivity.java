/*
 * Builds the smart-home settings screen on top of the shared channel switch settings page. The
 * list holds the business's switch rows, then a description row with a highlighted short name,
 * then an ICP link row. On create it starts capability initialisation and observes capability
 * LiveData, and each non-null emission calls notifyUi to swap in a changed switch block. A switch
 * toggle updates states through SwitchAbilityUtils, reports the change to ServiceUtil under
 * "smartIoT" and refreshes the adapter, and shows a dialog first when the ability switch is off.
 * Clicks on tagged rows open a detail activity or, for the ICP row, a web page.
 */
package com.hihonor.assistant.smarthome.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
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
import com.hihonor.assistant.smarthome.support.SmartHomeConstant;
import com.hihonor.assistant.smarthome.util.LiveDataUtil;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

/**
 * 智能家居设置页
 *
 */
public class SmartHomeSettingActivity extends ChannelSwitchSettingActivity implements View.OnClickListener {
    public static final String TAG = "SmartHomeSettingActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SmartHomeBusinessHelper.initSmartIotCapability(false);
        // The observer is bound to this activity's lifecycle. A null result is ignored and leaves
        // the list unchanged.
        LiveDataUtil.getInstance().getIotCapabilityLiveData().observe(this, resultIotAbility -> {
            LogUtil.info(TAG, "IotCapabilityLiveData observe:" + resultIotAbility);
            if (resultIotAbility == null) {
                return;
            }
            notifyUi();
        });
    }

    /**
     * Rebuilds the adapter list only when the helper's switch count differs from mAllSwitchList.
     * Example: rows [s1, s2, desc, icp], the "smartIoT" row at index 0 and two old switches, then
     * three new switches give [n1, n2, n3, desc, icp]. Equal sizes, a null helper list, an empty
     * mAllSwitchList or no "smartIoT" row leave everything as is.
     */
    public final void notifyUi() {
        if (mSettingAdapter == null
                || mSettingAdapter.getList() == null
                || mAllSwitchList == null
                || mAllSwitchList.isEmpty()) {
            return;
        }
        List<ListTypeItem> homeAllSwitch = SmartHomeBusinessHelper.getHomeAllSwitch();
        if (homeAllSwitch != null && mAllSwitchList.size() != homeAllSwitch.size()) {
            // Copies the rows first because the adapter list is cleared below, and the subList
            // views taken from this copy must stay valid after that.
            List<ListTypeItem> list = new ArrayList<>(mSettingAdapter.getList());
            int index = -1;
            // 遍历找到第一个符合条件的项的索引
            for (int i = 0; i < list.size(); i++) {
                ListTypeItem item = list.get(i);
                if (item != null && TextUtils.equals(item.getKey(), "smartIoT")) {
                    index = i;
                    break;
                }
            }
            // 如果没有找到匹配项，则索引为-1
            if (index == -1) {
                return;
            }
            mSettingAdapter.getList().clear();
            // Rows before the first "smartIoT" row are kept as they are.
            List<ListTypeItem> alwaysItem = list.subList(0, index);
            mSettingAdapter.getList().addAll(alwaysItem);
            mSettingAdapter.getList().addAll(homeAllSwitch);
            // The old switch rows are taken to sit together starting at index, so the tail starts
            // after them.
            int settingItemEndIndex = index + mAllSwitchList.size();
            if (list.size() > settingItemEndIndex) {
                List<ListTypeItem> settingItem = list.subList(settingItemEndIndex, list.size());
                mSettingAdapter.getList().addAll(settingItem);
            }
            // mAllSwitchList is replaced last, so the old size above is the one used to find the
            // tail.
            mAllSwitchList.clear();
            mAllSwitchList.addAll(homeAllSwitch);
            mSettingAdapter.notifyDataSetChanged();
        } else {
            LogUtil.warn(TAG, "notifyUi mAllSwitchList.size()");
        }
    }

    @Override
    public void onDestroy() {
        ServiceUtil.getInstance().unIinit();
        // Observers are removed explicitly before the base class finishes destruction.
        LiveDataUtil.getInstance().getIotCapabilityLiveData().removeObservers(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        super.initView();
        HwToolbar hwToolbar = findViewById(2131297564);
        if (hwToolbar != null) {
            hwToolbar.setTitle(getString(2131822647));
        }
        // Sets the smart-home adapter on the inherited recycler view. Its delegates cover the
        // preference, ICP and spacer row types.
        mSettingAdapter = new SmartHomeSettingAdapter();
        mHwRecyclerView.setAdapter(mSettingAdapter);
    }

    @Override
    public void initSwitchData() {
        // Switch entries must be created before getHomeAllSwitch is read. Entries are appended to
        // mAllSwitchList, not replaced.
        SmartHomeBusinessHelper.createSmartHomeSwitch();
        mAllSwitchList.addAll(SmartHomeBusinessHelper.getHomeAllSwitch());
    }

    @Override
    public void initAdapterData() {
        // Fills the adapter's own list in place, in the same order getAdapterData uses: switches,
        // then description, then ICP.
        mSettingAdapter.getList().clear();
        mSettingAdapter.getList().addAll(mAllSwitchList);
        addDescribeItem(mSettingAdapter.getList());
        addIcpItem(mSettingAdapter.getList());
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> list = new ArrayList<>();
        list.addAll(mAllSwitchList);
        addDescribeItem(list);
        addIcpItem(list);
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        return list;
    }

    /**
     * Adds a type 7 row in group -1 whose summary is a formatted string containing the short name.
     * indexOf finds the first occurrence of the short name, and both the bold span and the color
     * span cover exactly that run. The formatted text is expected to contain the short name.
     */
    private void addDescribeItem(List<ListTypeItem> list) {
        ListTypeItem item = new ListTypeItem(7, null, 0, 0, false);
        String shortName = getString(2131822600);
        String text = getString(2131822676, shortName);
        int beginIndex = text.indexOf(shortName);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), beginIndex,
                beginIndex + shortName.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getColor(2131101367)),
                beginIndex, beginIndex + shortName.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        item.setSpannableStrSummary(spannableString);
        item.setGroupId(-1);
        list.add(item);
    }

    /**
     * The "item_icp" key is the tag that onClick matches to open a web page. The ICP view type
     * selects IcpPreferenceDelegate.
     */
    public final void addIcpItem(List<ListTypeItem> list) {
        ListTypeItem itemIcp = new ListTypeItem(SmartHomeSettingAdapter.TYPE_PREFERENCE_ICP,
                "item_icp", 2131822669, 0, false);
        itemIcp.setGroupId(-1);
        list.add(itemIcp);
    }

    @Override
    public List<Integer> getBannerShowData() {
        // One banner resource is shown.
        return Arrays.asList(2131234843);
    }

    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked, boolean isConfirm) {
        // The switch key comes from the button's String tag. Only a confirmed dialog with a known
        // key applies the change. A dismissal or an unknown key sets that switch back to off.
        String popItem = (String) buttonView.getTag();
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, popItem);
        if (isConfirm && switchInfo.isPresent()) {
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.handleSwitchStatesChange(SmartHomeBusinessHelper.getAllSwitch(), switchInfo.get(), isChecked, true);
            ServiceUtil.getInstance().notifySwitchStatusChange("smartIoT", popItem, isChecked);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(popItem, false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning a switch off is always applied directly. Turning one on is applied only while
        // the ability switch is open. Otherwise the ability dialog is shown and the button is
        // reset to unchecked until onAbilityDialogClick confirms.
        String popItem = (String) buttonView.getTag();
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, popItem);
        // A tag not found in mAllSwitchList stops here with no state change.
        if (!switchInfo.isPresent()) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        if (AbilitySwitchUtil.isAbilitySwitchOpen() || !isChecked) {
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.handleSwitchStatesChange(SmartHomeBusinessHelper.getAllSwitch(), switchInfo.get(), isChecked, true);
            ServiceUtil.getInstance().notifySwitchStatusChange("smartIoT", popItem, isChecked);
            notifyAdapter();
        } else {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                showAbilityDialog(this, false, buttonView, true);
                buttonView.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        }
    }

    @Override
    public void onClick(View view) {
        LogUtil.info(TAG, "onClick: ");
        // A non-String tag is treated as empty and ignored.
        String tag = view.getTag() instanceof String ? (String) view.getTag() : null;
        if (TextUtils.isEmpty(tag)) {
            LogUtil.info(TAG, "onCheckedChanged: key error");
            return;
        }
        // A tag present in HOME_ITEM_TAG_LIST opens the mapped activity class, with the tag passed
        // as the "entrance" extra. The entrance is reported before the start.
        if (SmartHomeConstant.HOME_ITEM_TAG_LIST.containsKey(tag)) {
            SmartHomeBusinessHelper.reportSwitchEntrance(tag);
            Intent detailIntent = new Intent(this, SmartHomeConstant.HOME_ITEM_TAG_LIST.get(tag));
            detailIntent.putExtra("entrance", tag);
            ActivityUtil.safeStartActivity(this, detailIntent);
        } else if (TextUtils.equals(tag, "item_icp")) {
            SmartHomeBusinessHelper.reportSwitchEntrance(tag);
            AppJumpUtil.jumpAppByWeb(getResources().getString(2131821344));
        } else {
            LogUtil.warn(TAG, "onClick: view tag = " + tag);
        }
    }

    @Override
    public String getBusinessKey() {
        return "smartIoT";
    }
}
