/*
 * Shows the detail settings for one news entrance, chosen by the entrance extra, which
 * SceneNewsSettingActivity fills with a key from HOME_TAG_LIST. The key, kept in mType, selects
 * the switches loaded from SceneNewsSwitchHelper, the banner, the business key, and whether a
 * support-app row appears. Turning a switch on while the ability switch is off shows the ability
 * dialog and unchecks the switch. The dialog's answer comes back through onAbilityDialogClick,
 * which applies it to mAllSwitchList and refreshes the adapter.
 */
package com.hihonor.assistant.scene.setting.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.dialog.SupportAppDialog;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class SceneNewsDetailsActivity extends ChannelSwitchSettingActivity implements View.OnClickListener {

    private static final String TAG = "SceneNewsDetailsActivity";

    /**
     * Static, so every instance of this activity shares one debounce object for the support-app
     * click.
     */
    private static final QuickClickPrevention QUICK_CLICK_PREVENTION = QuickClickPrevention.get();

    private String mType;

    /**
     * A null intent closes the page and returns before super.onCreate. An empty entrance only
     * calls finish, so super.onCreate still runs with an empty mType.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mType = intent.getStringExtra("entrance");
        LogUtil.info(TAG, "entrance" + ":" + mType);
        if (TextUtils.isEmpty(mType)) {
            finish();
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * ability dialog click
     *
     * @param compoundButton checkbox
     * @param open switchStatus
     * @param isChecked is Checked
     */
    @Override
    public void onAbilityDialogClick(CompoundButton compoundButton, boolean open, boolean isChecked) {
        // Applies the dialog's open value only when isChecked is true and the tag matches a switch
        // in mAllSwitchList. In every other case the switch for that key is set back to off.
        String key = String.valueOf(compoundButton.getTag());
        Optional<SwitchInfo> optSwitchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        if (isChecked && optSwitchInfo.isPresent()) {
            SwitchAbilityUtils util = new SwitchAbilityUtils();
            util.handleSwitchStatesChange(mAllSwitchList, optSwitchInfo.get(), open, true);
            notifyAdapter();
        } else {
            // refresh switch
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(key, false);
        }
    }

    @Override
    public void initSwitchData() {
        mAllSwitchList.addAll(SceneNewsSwitchHelper.getDetailAllSwitch(mType));
    }

    @Override
    public void initAdapterData() {
        List<ListTypeItem> list = mSettingAdapter.getList();

        // Requires a non-empty switch list. Index 0 goes above the support-app row (hot search
        // entrance only) and the header row.
        list.add(mAllSwitchList.get(0));
        if (TextUtils.equals(mType, SceneNewsConstants.SWITCH_HOT_SEARCH)) {
            addSupportAppItem(list);
        }
        ListTypeItem itemList = new ListTypeItem(3, null, 2131823713, 0, false);
        itemList.setGroupId(-1);
        list.add(itemList);

        for (int i = 1; i < mAllSwitchList.size(); i++) {
            list.add(mAllSwitchList.get(i));
        }

        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
    }

    /**
     * Same order as initAdapterData, but in a fresh list. For yoyo_hotSearch with three switches
     * it gives switch 0, support-app row, header, switch 1, switch 2. For yoyo_dailyNews the
     * support-app row is left out.
     */
    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> adapterDataList = new ArrayList<>();
        adapterDataList.add(mAllSwitchList.get(0));
        if (TextUtils.equals(mType, SceneNewsConstants.SWITCH_HOT_SEARCH)) {
            addSupportAppItem(adapterDataList);
        }
        ListTypeItem itemList = new ListTypeItem(3, null, 2131823713, 0, false);
        itemList.setGroupId(-1);
        adapterDataList.add(itemList);

        for (int index = 1; index < mAllSwitchList.size(); index++) {
            adapterDataList.add(mAllSwitchList.get(index));
        }

        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        return adapterDataList;
    }

    @Override
    @Nullable
    public String getBusinessKey() {
        return mType;
    }

    /**
     * An unknown tag is logged and ignored. Turning a switch off, or turning it on while the
     * ability switch is open, is applied directly through changeSwitch. Turning it on while the
     * ability switch is closed goes to changeSwitchProcess.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        String key = String.valueOf(compoundButton.getTag());
        SwitchInfo switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key).orElse(null);
        if (switchInfo == null) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            changeSwitchProcess(compoundButton, key, switchInfo, isChecked);
        } else {
            changeSwitch(key, switchInfo, isChecked);
        }
    }

    private void changeSwitchProcess(CompoundButton compoundButton, String key, SwitchInfo switchInfo,
                                     boolean isChecked) {
        // The ability state is read again here. If it is still closed, the dialog opens and the
        // toggle is unchecked, so the switch stays off until onAbilityDialogClick applies the
        // user's choice.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
            showAbilityDialog(this, false, compoundButton, true);
            compoundButton.setChecked(false);
        } else {
            LogUtil.info(TAG, "ability is open, switch is open");
        }
    }

    private void changeSwitch(String key, SwitchInfo switchInfo, boolean isChecked) {
        SwitchAbilityUtils util = new SwitchAbilityUtils();
        // Updates the states across mAllSwitchList, then notifyAdapter redraws the rows.
        util.handleSwitchStatesChange(mAllSwitchList, switchInfo, isChecked, true);
        notifyAdapter();
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> bannerList = new ArrayList<>();
        // yoyo_dailyNews gets one banner image; any other entrance, including yoyo_hotSearch, gets
        // the other.
        bannerList.add(SceneNewsConstants.SWITCH_DAILY_NEWS.equals(mType) ? 2131234691 : 2131234760);
        return bannerList;
    }

    @Override
    public void onClick(View view) {
        // String.valueOf turns a null tag into the text null, so the empty check catches only an
        // empty tag. A null tag falls through to the warning branch.
        String key = String.valueOf(view.getTag());
        if (TextUtils.isEmpty(key)) {
            LogUtil.info(TAG, "onCheckedChanged: key error");
            return;
        }
        if ("support_app".equalsIgnoreCase(key)) {
            // A click that preventShake reports as too soon after the last one is dropped.
            if (QUICK_CLICK_PREVENTION.preventShake()) {
                LogUtil.info(TAG, "click too fast");
                return;
            }
            showDefaultServiceProviderDialog(view.getContext());
        } else {
            LogUtil.warn(TAG, "onClick: view tag = " + key);
        }
    }

    private void addSupportAppItem(List<ListTypeItem> list) {
        // Builds a type 9 row tagged support_app, which onClick matches case-insensitively. It
        // sits in group 0, unlike the header row's -1, and shows no state text or divider.
        ListTypeItem item = new ListTypeItem(9,
                "support_app", 2131822388, 0, false, true);
        item.setShowStateText(false);
        item.setShowDivider(false);
        item.setGroupId(0);
        list.add(item);
    }

    private void showDefaultServiceProviderDialog(Context mContext) {
        LogUtil.info(TAG, "showDefaultServiceProviderDialog %s", mContext);
        // The dialog is always built for HOT_SEARCH, which matches the only entrance that shows
        // this row.
        SupportAppDialog collectProviderDialog = new SupportAppDialog(mContext, SceneNewsConstants.HOT_SEARCH);
        collectProviderDialog.setDialogTitle(mContext.getString(2131822388));
        collectProviderDialog.showDialog();
    }

}
