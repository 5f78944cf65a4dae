/*
 * Shows the repayment business settings screen: a switch list with a header row, plus a row for
 * choosing the default repayment app that is shown only while recent click records exist. On each
 * resume it reads the click-record map from a global setting. When that setting is empty or holds
 * no entry younger than a year, it asks the brain service through loadFromBrain instead. That
 * callback prunes old entries, writes the map back and posts reInit to the UI thread. reInit adds
 * or removes the default-app row so that it is present exactly when hasData is true. Switch
 * toggles go through onCheckedChanged, which may show the ability dialog whose answer returns in
 * onAbilityDialogClick.
 */
package com.hihonor.assistant.repayment;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.repayment.setting.RepaymentBusinessHelper;
import com.hihonor.assistant.repayment.utils.RepaymentDataHelper;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class RepaymentBusinessActivity extends RepaymentChannelSwitchSettingActivity implements View.OnClickListener {
    public static final String TAG = "RepaymentBusinessActivity";
    /**
     * Row that opens the default-app chooser; null while the row is not in the adapter list, and
     * reInit keeps it in step with hasData.
     */
    public ListTypeItem mChooseDefaultAppItem;
    /**
     * True once some click record younger than one year has been seen; onResume resets it before
     * the records are checked again.
     */
    public boolean hasData = false;

    @Override
    public void onResume() {
        super.onResume();
        // Reset first so that a true value from an earlier resume cannot keep the default-app row
        // after the records have aged out.
        hasData = false;
        // Cached click records, parsed as an outer key mapping to inner maps of keys to Long
        // times; the same name is the message key sent in loadFromBrain.
        String json = Settings.Global.getString(getContentResolver(), "com.hihonor.assistant.REPAYMENT_CLICK_SET");
        if (!TextUtils.isEmpty(json)) {
            Map<String, Map<String, Long>> map = RepaymentDataHelper.getMap(json);
            // 加一个判空的拦截
            if (map == null) {
                LogUtil.info(TAG, "map is null");
                return;
            }
            // Stops at the first inner map that still holds a record younger than a year; reInit
            // then shows the row and the brain is not queried, and nothing is written back on this
            // path.
            for (Map<String, Long> value : map.values()) {
                if (value != null) {
                    // Keeps only entries that isOverOneYearTime rejects; e.g. {a: recent, b: old}
                    // becomes {a: recent}, which is non-empty, so data exists.
                    Map<String, Long> overOneYearMap =
                            value.entrySet()
                                    .stream()
                                    .filter(entry -> !RepaymentDataHelper.isOverOneYearTime(entry.getValue()))
                                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
                    if (!overOneYearMap.isEmpty()) {
                        hasData = true;
                        reInit();
                        return;
                    }
                }
            }
        }
        // Reached when the setting is empty or every stored record is over a year old; the brain
        // reply then decides hasData.
        loadFromBrain();
    }

    /**
     * Requests the click records from the brain service with an empty parameter map; the callback
     * prunes them, saves them under the same global setting and refreshes the row. hasData is only
     * ever raised here, relying on onResume having reset it.
     */
    public final void loadFromBrain() {
        BrainMessageSender.getInstance()
                .send(
                        "com.hihonor.assistant.REPAYMENT_CLICK_SET",
                        "RepaymentAsm",
                        new HashMap<>(),
                        new BrainMessageSender.MsgCallback() {
                            @Override
                            public void onResult(Map<String, Object> msg) {
                                if (msg != null) {
                                    LogUtil.info(TAG, msg.toString());
                                    Map<String, Map<String, Long>> map =
                                            msg.get("value") == null
                                                    ? null
                                                    : RepaymentDataHelper.getMap(msg.get("value").toString());
                                    if (map == null) {
                                        LogUtil.info(TAG, "map is null");
                                        // reInit changes the adapter, so it is posted to the UI
                                        // thread; with hasData still false it removes the row if
                                        // it is shown.
                                        runOnUiThread(() -> reInit());
                                        return;
                                    }
                                    // Replaces each inner map with its pruned copy and raises
                                    // hasData if any copy is non-empty; unlike onResume it does
                                    // not stop early, so every key is pruned.
                                    map.forEach(
                                            (k, v) -> {
                                                Map<String, Long> overOneYearMap =
                                                        v.entrySet()
                                                                .stream()
                                                                .filter(
                                                                        entry ->
                                                                                !RepaymentDataHelper.isOverOneYearTime(
                                                                                        entry.getValue()))
                                                                .collect(
                                                                        Collectors.toMap(
                                                                                Map.Entry::getKey,
                                                                                Map.Entry::getValue));
                                                if (!overOneYearMap.isEmpty()) {
                                                    hasData = true;
                                                }
                                                // Keys whose records are all old stay in the map
                                                // with an empty inner map.
                                                map.put(k, overOneYearMap);
                                            });
                                    // Stores the pruned map's toString text under the key that
                                    // onResume reads.
                                    Settings.Global.putString(
                                            ContextUtils.getContext().getContentResolver(),
                                            "com.hihonor.assistant.REPAYMENT_CLICK_SET",
                                            map.toString());
                                }
                                // Also runs for a null message, so the row is still brought in
                                // line with hasData.
                                runOnUiThread(() -> reInit());
                            }
                        });
    }

    /**
     * Four cases. Row absent with data adds it; row present without data removes it and clears the
     * field; the two matching cases only log. E.g. item null and hasData true: both tests pass,
     * addChooseDefaultAppItem runs, then the adapter is notified.
     */
    public final void reInit() {
        if (mChooseDefaultAppItem == null || !hasData) {
            if (mChooseDefaultAppItem != null || hasData) {
                if (hasData) {
                    addChooseDefaultAppItem();
                } else {
                    mSettingAdapter.getList().remove(mChooseDefaultAppItem);
                    mChooseDefaultAppItem = null;
                }
                mSettingAdapter.notifyDataSetChanged();
                return;
            }
            // Neither the row nor any data is present.
            LogUtil.info(TAG, "no need change");
            return;
        }

        // The row is shown and data exists.
        LogUtil.info(TAG, "no need change");
    }

    @Override
    public void onAbilityDialogClick(CompoundButton view, boolean isConfirm, boolean isChecked) {
        String key = (String) view.getTag();
        Optional<SwitchInfo> optionalItem = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        // Only a checked result for a known key applies the change with the dialog's confirm flag.
        // Any other outcome forces that switch off, matching the button that onCheckedChanged
        // already unchecked.
        if (isChecked && optionalItem.isPresent()) {
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, optionalItem.get(), isConfirm, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick: dismiss dialog");
            setSwitchStatus(key, false);
        }
    }

    @Override
    public void initSwitchData() {
        RepaymentBusinessHelper.createBusinessSwitch();
        mAllSwitchList.addAll(RepaymentBusinessHelper.getAllSwitch());
    }

    @Override
    public void initAdapterData() {
        mSettingAdapter.getList().clear();
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        ListTypeItem emptyItem = new ListTypeItem(3, null, R.string.str_available_cards, 0, false);
        emptyItem.setGroupId(-1);
        mSettingAdapter.getList().add(emptyItem);
        if (mAllSwitchList.size() > 1) {
            for (int i = 1; i < mAllSwitchList.size(); i++) {
                mSettingAdapter.getList().add(mAllSwitchList.get(i));
            }
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> list = new ArrayList<>();
        list.add(mAllSwitchList.get(0));
        ListTypeItem emptyItem = new ListTypeItem(3, null, R.string.str_available_cards, 0, false);
        emptyItem.setGroupId(-1);
        list.add(emptyItem);
        if (mAllSwitchList.size() > 1) {
            for (int i = 1; i < mAllSwitchList.size(); i++) {
                list.add(mAllSwitchList.get(i));
            }
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        return list;
    }

    @Override
    public List<Integer> getBannerShowData() {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.drawable.ic_assistant_card_repayment_banner);
        return list;
    }

    /**
     * Builds the default-app row (type 1000, group 0) whose key onClick matches. It is inserted at
     * index 2, just after the header, so the list needs at least two rows. E.g. [s0, header, s1]
     * becomes [s0, header, row, s1]. Callers notify the adapter.
     */
    public final void addChooseDefaultAppItem() {
        mChooseDefaultAppItem =
                new ListTypeItem(
                        1000, "default_repay_app", R.string.str_choose_application, 0, false, false);
        mChooseDefaultAppItem.setShowStateText(false);
        mChooseDefaultAppItem.setGroupId(0);
        mSettingAdapter.getList().add(2, mChooseDefaultAppItem);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtil.info(TAG, "onCheckedChanged: isChecked = " + isChecked);
        // A missing or non-String tag yields null, which isEmpty rejects.
        String key = (buttonView.getTag() instanceof String) ? (String) buttonView.getTag() : null;
        if (TextUtils.isEmpty(key)) {
            LogUtil.info(TAG, "onCheckedChanged: key error");
            return;
        }

        Optional<SwitchInfo> optionalItem = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        if (!optionalItem.isPresent()) {
            LogUtil.error(TAG, "onCheckedChanged: switchInfo object get failed");
            return;
        }

        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                if (optionalItem.get().getSwitchType().equals("channelSwitchType")
                        && SwitchAbilityUtils.getSwitchStates(optionalItem.get().getBelongBusinessSwitch())) {
                    LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                    // Applies the change with confirm true and the last flag false; notifyAdapter
                    // is not called on this path.
                    switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, optionalItem.get(), true, false);
                    return;
                }
                showAbilityDialog(this, false, buttonView, true);
                // The button stays off until onAbilityDialogClick handles the dialog answer.
                buttonView.setChecked(false);
            } else {
                LogUtil.info(TAG, "onCheckedChanged: ability is open, switch is open");
            }
        } else {
            switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, optionalItem.get(), isChecked, true);
            notifyAdapter();
            if (isChecked) {
                // Turning a switch on re-runs onResume so the click records and the default-app
                // row are refreshed.
                onResume();
            }
        }
    }

    @Override
    public void onClick(View v) {
        LogUtil.info(TAG, "onClick: ");
        String key = (v.getTag() instanceof String) ? (String) v.getTag() : null;
        if (TextUtils.isEmpty(key)) {
            LogUtil.info(TAG, "onCheckedChanged: key error");
            return;
        }

        // Only the default-app row's key, compared without case, opens its settings page; any
        // other tag is just logged.
        if ("default_repay_app".equalsIgnoreCase(key)) {
            Intent intent = new Intent(this, DefaultRepayAppSettingActivity.class);
            startActivity(intent);
        } else {
            LogUtil.error(TAG, "onClick: view tag = " + key);
        }
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_repayment";
    }
}
