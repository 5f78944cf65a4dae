/*
 * Builds a settings screen with a main collection switch, a tip row and per-source child switches
 * (sms, gallery, note) that are listed only while the main switch is on. Every switch toggle lands
 * in onCheckedChanged, which picks a path from the ability switch, a first-start flag and the
 * remembered child states, and shows a three-button confirmation dialog when something is turned
 * off. Child states are remembered in CommMmKvManager under key + "_local", so reopening the main
 * switch can bring back the children that were on before. The screen is rebuilt by initView on
 * creation, on configuration change and when the last child switch closes. Adapter refreshes are
 * always posted to the RecyclerView.
 */
package com.hihonor.assistant.filltable.settings.activity;

import com.hihonor.assistant.filltable.R;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.filltable.report.FillTableReportUtil;
import com.hihonor.assistant.filltable.settings.FillTableSwitchHelper;
import com.hihonor.assistant.filltable.settings.adapter.FillTableSettingsAdapter;
import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Receives SwitchUtils change notifications and the checked-change events of every switch row that
 * the adapter wraps.
 */
public class FillTableSourceActivity extends FillTableBaseActivity
        implements SwitchUtils.NotifyAdapterInterface, CompoundButton.OnCheckedChangeListener {
    public static final String TAG = "FillTableSourceActivity";
    /**
     * uiMode from the last configuration seen; onConfigurationChanged replaces it when the new
     * mode differs.
     */
    public int lastUiMode;
    public SettingAdapter settingAdapter;
    public HwToolbar toolbar;
    public HwRecyclerView recyclerView;
    /**
     * Replaced by FillTableSwitchHelper.getAllSwitch() on every initView; switch lookups by tag
     * key in onCheckedChanged and onAbilityDialogClick search this list.
     */
    public List<ListTypeItem> mAllSwitchList = new ArrayList<>();

    public boolean isNeedReportMain = true;
    /**
     * These per-source flags gate the "on" report for a child switch; button 0 of the off dialog
     * clears the flag before re-checking the switch, so that re-check is not reported as a new
     * toggle.
     */
    public boolean isNeedReportSms = true;
    public boolean isNeedReportGallery = true;
    public boolean isNeedReportNote = true;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG,"onCreate");
        // Without an accepted agreement, the screen asks the agreement action in its own package
        // to open FillTableSettingsActivity afterwards, then finishes before any view is built, so
        // nothing else in onCreate runs.
        if (!SharePreferenceUtil.isAgreementEnabled()) {
            Intent intent = new Intent("com.hihonor.assistant.action.assistantAgreement");
            intent.putExtra("toClassName", FillTableSettingsActivity.class.getName());
            intent.putExtra(
                    "toPackageName", ContextUtils.getContext().getPackageName());
            intent.setPackage(ContextUtils.getContext().getPackageName());
            ActivityUtil.startActivityForResultWithSystemAnimation(
                    this, intent, 101);
            finish();
            return;
        }
        lastUiMode = getResources().getConfiguration().uiMode;
        initView(false);
        // Registered only after initView, so an onNotify callback always finds an adapter and a
        // RecyclerView to refresh.
        SwitchUtils.setNotifyAdapterInterface(this);
    }

    /**
     * Rebuilds the whole screen: layout, toolbar, list, adapter, listener and blur. isConfigChange
     * is only passed on to initData for logging.
     */
    private void initView(boolean isConfigChange) {
        setContentView(2131494125);
        // Both switch groups are created before getAllSwitch is read, because initData takes
        // element 0 of that list as the main switch row.
        FillTableSwitchHelper.createBusinessSwitch();
        FillTableSwitchHelper.createCollectSwitch();
        mAllSwitchList = FillTableSwitchHelper.getAllSwitch();
        toolbar = findViewById(2131297564);
        if (toolbar == null) {
            LogUtil.info(TAG, "toolbar is null");
        } else {
            toolbar.setTitle(2131821074);
            setActionBar(toolbar);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
        // requireViewById throws if the list view is missing, whereas a missing toolbar is only
        // logged.
        recyclerView = requireViewById(2131297413);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        settingAdapter = new FillTableSettingsAdapter();
        // The adapter's list is filled before setAdapter, so the first bind already sees the main
        // switch rows.
        initData(isConfigChange);
        recyclerView.setAdapter(settingAdapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        initClick();
        HnBlurBasePattern hnBlurBasePattern = findViewById(2131297324);
        ActivityUtil.setBlurPattern(this, toolbar, hnBlurBasePattern, recyclerView);
    }

    /**
     * Fills the list with four rows: a group-1 divider, the main switch, the tip row (type 7,
     * group -1) and another divider. Child rows are appended later by showSourceList from the
     * stored main switch state. If that state is true, the list ends with 4 rows plus every
     * collect-app switch.
     */
    private void initData(boolean isConfigChange) {
        LogUtil.info(TAG, "initData isConfigChange is " + isConfigChange);
        ArrayList<ListTypeItem> dataList = settingAdapter.getList();
        dataList.clear();
        ListTypeItem split = new ListTypeItem(100);
        split.setGroupId(1);
        dataList.add(split);
        dataList.add(FillTableSwitchHelper.getAllSwitch().get(0));
        ListTypeItem collectTip =
                new ListTypeItem(7, null, 0, 0, false);
        collectTip.setSpannableStrSummary(new SpannableString(this.getString(2131821075)));
        collectTip.setGroupId(-1);
        dataList.add(collectTip);
        split = new ListTypeItem(100);
        split.setGroupId(1);
        dataList.add(split);
        // The main switch state is read from the "main_process" preferences under the main key,
        // not from the switch object, so a rebuild shows whatever was last stored.
        boolean collectSwitchState =
                SharePreferenceUtil.getBoolean(this,
                        "com.hihonor.assistant_preferences", "yoyo_filltable_collection", "main_process");
        showSourceList(collectSwitchState);
    }

    private void initClick() {
        settingAdapter.setWrapperOnCheckedChangeListener(this::onCheckedChanged);
    }

    /**
     * Does nothing while the RecyclerView is not built yet. Otherwise the change is posted, so it
     * runs after the rows added by initData in the same pass.
     */
    public final void showSourceList(boolean isOpen) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.post(() -> {
            LogUtil.info(TAG, "showSourceList:%s", isOpen);
            ArrayList<ListTypeItem> dataList = settingAdapter.getList();
            // Opening appends every collect-app switch, and closing removes rows whose key is one
            // of the three child keys. Because the row count changes, a full notifyDataSetChanged
            // is used rather than a ranged refresh.
            if (isOpen) {
                dataList.addAll(FillTableSwitchHelper.getCollectAppSwitch());
            } else {
                dataList.removeIf(item -> TextUtils.equals(item.getKey(), "yoyo_filltable_collection_sms")
                        || TextUtils.equals(item.getKey(), "yoyo_filltable_collection_gallery")
                        || TextUtils.equals(item.getKey(), "yoyo_filltable_collection_note"));
            }
            settingAdapter.notifyDataSetChanged();
        });
    }

    /**
     * A callback is attached only when isFromGuide is false; with true the ability dialog gets
     * null and this screen is told nothing of the user's choice.
     */
    private void showAbilityDialog(
            Context context, boolean isFromGuide, CompoundButton buttonView, boolean isChecked) {
        AbilitySwitchUtil.DialogCallback dialogCallback = null;
        if (!isFromGuide) {
            dialogCallback =
                    new AbilitySwitchUtil.DialogCallback() {
                        @Override
                        public void openAbility() {
                            onAbilityDialogClick(buttonView, isChecked, true);
                        }

                        @Override
                        public void cancel(AbilitySwitchUtil.EnumAbilityType enumAbilityType) {
                            onAbilityDialogClick(buttonView, isChecked, false);
                        }
                    };
        }
        AbilitySwitchUtil.showAbilityDialog(context, AbilitySwitchUtil.EnumAbilityType.NORMAL, dialogCallback);
    }

    /**
     * Uses the tag of the switch as its key. Confirming with a known key applies isChecked through
     * SwitchAbilityUtils and refreshes. Cancelling, or a key not found in mAllSwitchList, stores
     * false for that key in the main preferences.
     */
    private void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked, boolean confirm) {
        String key = ((String) buttonView.getTag());
        Optional<SwitchInfo> switchInfoOp = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        if (confirm && switchInfoOp.isPresent()) {
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfoOp.get(), isChecked, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences", key, false, "main_process");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info(TAG,"onResume");
        // Rebinds every row with the "changed" payload, so switch states changed while the screen
        // was hidden are shown.
        notifyAdapter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogUtil.info(TAG, String.valueOf(item.getItemId()));
        // Home finishes the screen but is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Ranged refresh over all rows with a payload. It never changes the row count, unlike
     * showSourceList, and it does nothing before the adapter and list exist.
     */
    private void notifyAdapter() {
        if (settingAdapter == null || recyclerView == null) {
            return;
        }
        LogUtil.info(TAG, "notifyAdapter");
        recyclerView.post(
                () ->
                        settingAdapter.notifyItemRangeChanged(
                                0, settingAdapter.getList().size(), "changed"));
    }

    @Override
    public void onStop() {
        super.onStop();
        // The notify callback is removed only when the screen is really finishing. A stop caused
        // by going to the background keeps it registered.
        if (isFinishing()) {
            LogUtil.info(TAG, "onStop, isFinishing");
            SwitchUtils.removeNotifyAdapterInterface();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info(TAG, "onDestroy");
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.info(TAG, " onConfigurationChanged");
        // The whole screen is rebuilt for the new configuration, which also reruns initData and
        // reposts showSourceList from the stored state.
        initView(true);
        initClick();
        int uiMode = newConfig.uiMode;
        if (uiMode != lastUiMode) {
            lastUiMode = uiMode;
        }
        HnBlurBasePattern hnBlurBasePattern = findViewById(2131297324);
        // Unlike initView, this call passes null instead of the RecyclerView.
        ActivityUtil.setBlurPattern(this, toolbar, hnBlurBasePattern, null);
    }

    @Override
    public void onNotify() {
        LogUtil.info(TAG, "onNotify...");
        // notify in UI thread
        runOnUiThread(this::notifyAdapter);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        @SuppressLint("InflateParams")
        View contentDialog =
                LayoutInflater.from(this).inflate(2131494132, null);
        LinearLayout linearLayout = contentDialog.findViewById(2131297123);
        linearLayout.setVisibility(View.VISIBLE);
        HwTextView dialogMessage = contentDialog.findViewById(2131297125);
        HwButton mCommonDialogOkButton0 = contentDialog.findViewById(2131297119);
        mCommonDialogOkButton0.setText(2131821065);
        HwButton mCommonDialogOkButton1 = contentDialog.findViewById(2131297121);
        HwButton mCommonDialogOkButton2 = contentDialog.findViewById(2131297122);
        mCommonDialogOkButton1.setText(getString(2131821145));
        mCommonDialogOkButton2.setText(2131821077);
        AlertDialog.Builder alertCommon = new AlertDialog.Builder(this, 33947691);
        alertCommon.setView(contentDialog);
        String key = ((String) buttonView.getTag());
        // getAppName returns "" for the main key and any unknown key, which selects the message
        // without a name; the three child keys get a message formatted with the source name.
        String name = getAppName(key);
        if (TextUtils.isEmpty(name)) {
            dialogMessage.setText(getString(2131821147));
        } else {
            dialogMessage.setText(getString(2131821148, name));
        }
        dialogMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        dialogMessage.setTextColor(
                ContextCompat.getColor(ContextUtils.getContext(), 2131101336));

        final AlertDialog alertDialog = alertCommon.create();
        // Touching outside and the back key cannot close the dialog, so only one of the three
        // buttons ends it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        Optional<SwitchInfo> switchInfoOp = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        if (switchInfoOp.isPresent()) {
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            // Turning on while the ability switch is closed opens the ability dialog and un-checks
            // the button at once. The dialog's open callback later applies the change with
            // isChecked true.
            if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
                if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                    showAbilityDialog(FillTableSourceActivity.this, false, buttonView, true);
                    buttonView.setChecked(false);
                } else {
                    LogUtil.info(TAG, "ability is open, switch is open");
                }
            } else {
                // While the first-start flag reads true (its default when unset), turning the
                // switch either way opens the collection switch, shows or hides the child rows,
                // reports and returns. Neither the dialog nor the child block runs.
                if (CommMmKvManager.getInstance()
                        .decodeBoolean("yoyo_filltable_collection_first_start", true)) {
                    FillTableSwitchHelper.openCollectionSwitch();
                    showSourceList(isChecked);
                    report(key, isChecked);
                    return;
                }
                //Reopen the main switch again
                if (isChecked && isAllChildLocalSwitchClose()) {
                    FillTableSwitchHelper.changeAllCollectionSwitch(true);
                    showSourceList(true);
                    report(key, true);
                    report("yoyo_filltable_collection_sms", true);
                    report("yoyo_filltable_collection_gallery", true);
                    report("yoyo_filltable_collection_note", true);
                    saveAllDataDeleteTime(true,false);
                    return;
                }
                // the Reopen button needs to be restored to the previously hidden content
                if (isChecked) {
                    switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfoOp.get(), true, true);
                    FillTableSwitchHelper.savaDataDeleteTime(key, true,false);
                    //The switch behavior of reopening is the same as reopening the original state.
                    restoreAllChildNowStatus();
                    showSourceList(true);
                    // Save the original state
                    saveAllChildNowStatus();
                    report(key, true);
                    return;
                }
                // Turning the main switch off takes effect at once; the dialog only decides what
                // is saved afterwards, or undoes the change.
                switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfoOp.get(), isChecked, true);
                notifyAdapter();
                GlobalValuesUtils.setYOYOValuesToGlobal();
                if (!isChecked) {
                    alertDialog.show();
                    // Button 1 snapshots the child states before changeAllCollectionSwitch(false),
                    // so the remembered states are those from before the shutdown. Delete times
                    // are stored with (false, false).
                    mCommonDialogOkButton1.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    isNeedReportMain = true;
                                    report(key, isChecked);
                                    //Save the "main" switch off and all children off.
                                    saveAllChildNowStatus();
                                    saveAllDataDeleteTime(false,false);
                                    FillTableSwitchHelper.changeAllCollectionSwitch(false);
                                    alertDialog.cancel();
                                }
                            });
                    // Same order as button 1, but delete times are stored with (false, true).
                    mCommonDialogOkButton2.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    isNeedReportMain = true;
                                    report(key, isChecked);
                                    //Save the main switch off and the children do not change their on/off.
                                    saveAllChildNowStatus();
                                    saveAllDataDeleteTime(false,true);
                                    FillTableSwitchHelper.changeAllCollectionSwitch(false);
                                    alertDialog.cancel();
                                }
                            });
                    // Button 0 turns the main switch back on, refreshes, re-checks the button and
                    // reports nothing.
                    mCommonDialogOkButton0.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    isNeedReportMain = false;
                                    switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfoOp.get(), true, true);
                                    notifyAdapter();
                                    GlobalValuesUtils.setYOYOValuesToGlobal();
                                    buttonView.setChecked(true);
                                    alertDialog.cancel();
                                }
                            });
                }
            }
            // Reached on the ability path and on the turn-off path. When turning off, the child
            // rows are removed before the user answers the dialog.
            showSourceList(isChecked);
        }

        // Only collect-app keys go further. The main key normally ends here with the "unknown key"
        // log.
        Optional<SwitchInfo> switchInfoByKey =
                SwitchAbilityUtils.getSwitchInfoByKey(FillTableSwitchHelper.getCollectAppSwitch(), key);
        if (!switchInfoByKey.isPresent()) {
            LogUtil.info(TAG, "unknown key : %s", key);
            return;
        }
        SwitchInfo switchInfo = switchInfoByKey.get();
        // Turning a child on applies it, snapshots all child states and stores its delete time
        // with (true, true). The report is sent only while that key's flag is set. A flag cleared
        // by button 0 stays false until button 1 or 2 of a later off dialog sets it back for that
        // key.
        if (isChecked) {
            changeSourceSwitchState(key, switchInfo, true);
            // Save the switch in the "on" state
            saveAllChildNowStatus();
            FillTableSwitchHelper.savaDataDeleteTime(key, true,true);
            switch (key) {
                case "yoyo_filltable_collection_sms":
                    if (isNeedReportSms) {
                        report(key, true);
                    }
                    break;
                case "yoyo_filltable_collection_gallery":
                    if (isNeedReportGallery) {
                        report(key, true);
                    }
                    break;
                case "yoyo_filltable_collection_note":
                    if (isNeedReportNote) {
                        report(key, true);
                    }
                    break;
            }
        } else {
            //turn off the switch action of pop-up box
            alertDialog.show();
            mCommonDialogOkButton1.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setNeedReportValues(key, true);
                            report(key, false);
                            //Change the switch status and refresh the listview
                            changeSourceSwitchState(key, switchInfo, false);
                            //No matter what switch is turned off, it must replace the overall status.
                            saveAllChildNowStatus();
                            FillTableSwitchHelper.savaDataDeleteTime(key, false,false);
                            alertDialog.cancel();
                        }
                    });
            mCommonDialogOkButton2.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setNeedReportValues(key, true);
                            report(key, false);

                            changeSourceSwitchState(key, switchInfo, false);
                            //No matter what switch is turned off, it must replace the overall status.
                            saveAllChildNowStatus();
                            FillTableSwitchHelper.savaDataDeleteTime(key, false,true);
                            alertDialog.cancel();
                        }
                    });
            // Button 0 clears the report flag for this key, then re-checks the switch, so a
            // re-check that reaches the on branch does not report.
            mCommonDialogOkButton0.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setNeedReportValues(key, false);
                            buttonView.setChecked(true);
                            alertDialog.cancel();
                        }
                    });
        }
    }

    public boolean getLastChildSwitchStatus(String key) {
       // Remembered state is stored under key + "_local" and reads false when never written.
       return CommMmKvManager.getInstance().decodeBoolean(key + "_local", false);
    }

    public void setLastChildSwitchStatus(String key, boolean enabled) {
        CommMmKvManager.getInstance().encode(key + "_local", enabled);
    }

    /**
     * Copies the live state of the three child switches into their "_local" entries; callers use
     * it to fix the set that a later reopen restores.
     */
    public void saveAllChildNowStatus() {
        boolean isSmsOpen = SwitchAbilityUtils.getSwitchStates("yoyo_filltable_collection_sms");
        boolean isGalleryOpen =
                SwitchAbilityUtils.getSwitchStates("yoyo_filltable_collection_gallery");
        boolean isNoteOpen = SwitchAbilityUtils.getSwitchStates("yoyo_filltable_collection_note");
        setLastChildSwitchStatus("yoyo_filltable_collection_sms", isSmsOpen);
        setLastChildSwitchStatus("yoyo_filltable_collection_gallery", isGalleryOpen);
        setLastChildSwitchStatus("yoyo_filltable_collection_note", isNoteOpen);
    }

    /**
     * Writes a delete time with the same two flags for the main key and all three child keys.
     */
    public void saveAllDataDeleteTime(boolean isMain,boolean isChildDataDelete) {
        FillTableSwitchHelper.savaDataDeleteTime("yoyo_filltable_collection", isMain,isChildDataDelete);
        FillTableSwitchHelper.savaDataDeleteTime("yoyo_filltable_collection_sms", isMain,isChildDataDelete);
        FillTableSwitchHelper.savaDataDeleteTime("yoyo_filltable_collection_gallery", isMain,isChildDataDelete);
        FillTableSwitchHelper.savaDataDeleteTime("yoyo_filltable_collection_note", isMain,isChildDataDelete);
    }

    public void restoreAllChildNowStatus() {
        boolean isSmsOpen = getLastChildSwitchStatus("yoyo_filltable_collection_sms");
        boolean isGalleryOpen = getLastChildSwitchStatus("yoyo_filltable_collection_gallery");
        boolean isNoteOpen = getLastChildSwitchStatus("yoyo_filltable_collection_note");
        // Only switches that were on before are turned on again; the others are left as they are.
        if (isSmsOpen) {
            SwitchAbilityUtils.setSwitchStatusByKey("yoyo_filltable_collection_sms", true);
            GlobalValuesUtils.setYOYOValuesToGlobal();
            SwitchAbilityUtils.callBrainTrigger(
                    "com.hihonor.assistant.FillTable_Collection_SMS_Switch", true, "FillTableAsm");
            FillTableSwitchHelper.savaDataDeleteTime("yoyo_filltable_collection_sms", true,false);
        }
        if (isGalleryOpen) {
            SwitchAbilityUtils.setSwitchStatusByKey("yoyo_filltable_collection_gallery", true);
            GlobalValuesUtils.setYOYOValuesToGlobal();
            SwitchAbilityUtils.callBrainTrigger(
                    "com.hihonor.assistant.FillTable_Collection_GALLERY_Switch", true, "FillTableAsm");
            FillTableSwitchHelper.savaDataDeleteTime("yoyo_filltable_collection_gallery", true,false);
        }
        if (isNoteOpen) {
            SwitchAbilityUtils.setSwitchStatusByKey("yoyo_filltable_collection_note", true);
            GlobalValuesUtils.setYOYOValuesToGlobal();
            SwitchAbilityUtils.callBrainTrigger(
                    "com.hihonor.assistant.FillTable_Collection_NOTE_Switch", true, "FillTableAsm");
            FillTableSwitchHelper.savaDataDeleteTime("yoyo_filltable_collection_note", true,false);
        }
    }

    /**
     * True only when all three live child states are off; used to decide whether closing one child
     * must also close the main switch.
     */
    public final boolean isAllChildSwitchClose() {
        boolean isSmsOpen = SwitchAbilityUtils.getSwitchStates("yoyo_filltable_collection_sms");
        boolean isGalleryOpen =
                SwitchAbilityUtils.getSwitchStates("yoyo_filltable_collection_gallery");
        boolean isNoteOpen = SwitchAbilityUtils.getSwitchStates("yoyo_filltable_collection_note");
        return !isGalleryOpen && !isNoteOpen && !isSmsOpen;
    }

    /**
     * Same test on the remembered "_local" states; onCheckedChanged uses it to choose the
     * reopen-everything path.
     */
    public final boolean isAllChildLocalSwitchClose() {
        boolean isSmsOpen = getLastChildSwitchStatus("yoyo_filltable_collection_sms");
        boolean isGalleryOpen = getLastChildSwitchStatus("yoyo_filltable_collection_gallery");
        boolean isNoteOpen = getLastChildSwitchStatus("yoyo_filltable_collection_note");
        return !isGalleryOpen && !isNoteOpen && !isSmsOpen;
    }

    /**
     * Only the three child keys have a flag; any other key, including the main one, is ignored.
     */
    public final void setNeedReportValues(String key, boolean isChecked) {
        switch (key) {
            case "yoyo_filltable_collection_sms":
                isNeedReportSms = isChecked;
                break;
            case "yoyo_filltable_collection_gallery":
                isNeedReportGallery = isChecked;
                break;
            case "yoyo_filltable_collection_note":
                isNeedReportNote = isChecked;
                break;
        }
    }

    /**
     * Keys other than the three children return "", which onCheckedChanged treats as no name.
     */
    public final String getAppName(String key) {
        switch (key) {
            case "yoyo_filltable_collection_sms":
                return getString(2131821157);
            case "yoyo_filltable_collection_gallery":
                return getString(2131821155);
            case "yoyo_filltable_collection_note":
                return getString(2131821156);
            default:
                return "";
        }
    }

    /**
     * Applies the child state. Closing the last open child also closes the main switch, stores its
     * delete time, reports it off, clears all remembered child states and rebuilds through
     * initView. The rebuild rereads the stored main state, so the child rows disappear. Example:
     * sms on and the others off, then sms is turned off, so everything ends up off and nothing is
     * remembered.
     */
    public final void changeSourceSwitchState(String key, SwitchInfo switchInfo, boolean isChecked) {
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo, isChecked, true);
        // If this child switch is turned off and the other child switches are off too,
        // turn off the main switch and do not display the pop-up box
        boolean isAllChildSwitchClose = isAllChildSwitchClose();
        if (!isChecked && isAllChildSwitchClose) {
            FillTableSwitchHelper.changeAllCollectionSwitch(false);
            FillTableSwitchHelper.savaDataDeleteTime("yoyo_filltable_collection", false,false);
            report("yoyo_filltable_collection", false);

            setLastChildSwitchStatus("yoyo_filltable_collection_sms", false);
            setLastChildSwitchStatus("yoyo_filltable_collection_gallery", false);
            setLastChildSwitchStatus("yoyo_filltable_collection_note", false);
            // Refresh ListView after changing the switch
            initView(true);
        } else {
            // Other changes need only a ranged refresh and a push of the global values.
            notifyAdapter();
            GlobalValuesUtils.setYOYOValuesToGlobal();
        }
    }

    /**
     * Reports under category "20" with the key's type and "1" for on or "0" for off.
     */
    public final void report(String key, boolean isChecked) {
        LogUtil.info(TAG,"report key:" + key + " isChecked:" + isChecked);
        FillTableReportUtil.reportSwitch("20",
                getSourceReporterSwitchType(key), isChecked ? "1" : "0");
    }

    /**
     * The three child keys have their own types; the main key and any other key fall back to
     * "2001".
     */
    public final String getSourceReporterSwitchType(String key) {
        switch (key) {
            case "yoyo_filltable_collection_sms":
                return "2002";
            case "yoyo_filltable_collection_gallery":
                return "2003";
            case "yoyo_filltable_collection_note":
                return "2004";
            default:
                return "2001";
        }
    }
}
