/*
 * Builds the settings screen for automatic form filling: a short list of switch entries, tap
 * handling that opens sub-screens, and a one-time dialog offering to turn on the collection
 * switch. onCreate reads the support flag into the static sIsServiceEnable before building the
 * view, because initData uses it to decide whether the business entry is listed. Data queries and
 * click wiring run only once authorization holds, either at once through checkAuth or later
 * through onAccess. The activity registers with SwitchUtils so switch changes made elsewhere
 * refresh the list on the UI thread, and it unregisters when it stops while finishing.
 */
package com.hihonor.assistant.filltable.settings.activity;

import com.hihonor.assistant.filltable.R;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.filltable.business.util.FillTableUtils;
import com.hihonor.assistant.filltable.settings.FillTableSwitchHelper;
import com.hihonor.assistant.filltable.settings.adapter.FillTableSettingsAdapter;
import com.hihonor.assistant.filltable.settings.model.BrainDataCache;
import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.report.SettingReportUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RestoreAppUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动填表设置页面相关类
 */
public class FillTableSettingsActivity extends FillTableBaseActivity implements
    SwitchUtils.NotifyAdapterInterface {
    /**
     * Intent extra key under which startActivityByKey passes the tapped item's key to the screen
     * it launches.
     */
    public static final String SWITCH_KEY = "keyName";

    public static final String TAG = "FillTableSettingsActivity";

    /**
     * UI mode captured in onCreate and overwritten in onConfigurationChanged whenever the new mode
     * differs.
     */
    public int lastUiMode;

    /**
     * A new adapter is created on every initView call, so listeners set by initClick are lost and
     * must be attached again afterwards.
     */
    public SettingAdapter settingAdapter;

    public HwToolbar toolbar;

    /**
     * True from the moment a deferred dialog is scheduled until it is dismissed; while set, the
     * item click handler ignores taps.
     */
    public boolean showDialog = false;

    /**
     * 服务是否可用，默认可用状态
     */
    public static boolean sIsServiceEnable = true;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        LogUtil.info(TAG, "onCreate");
        getCloudConfig();
        initView(false);
        if (checkAuth()) {
            queryAll();
            initClick();
        }
        lastUiMode = getResources().getConfiguration().uiMode;
        // Paired with removeNotifyAdapterInterface in onStop, so switch changes reach onNotify
        // while this screen is alive.
        SwitchUtils.setNotifyAdapterInterface(this);
    }

    @Override
    public void onAccess() {
        super.onAccess();
        queryAll();
        initClick();
    }

    /**
     * setContentView replaces the whole hierarchy, so the toolbar, recycler view, adapter and blur
     * pattern are all rebuilt on each call. isConfigChange is only passed on to initData.
     */
    public final void initView(boolean isConfigChange) {
        setContentView(R.layout.fill_table_settings_activity);
        FillTableSwitchHelper.createBusinessSwitch();
        toolbar = (HwToolbar) requireViewById(R.id.fill_table_setting_toolbar);
        toolbar.setTitle(R.string.fill_table_name);
        setActionBar(toolbar);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }

        HwRecyclerView recyclerView = (HwRecyclerView) requireViewById(R.id.fill_table_setting_recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        settingAdapter = new FillTableSettingsAdapter();
        initData(isConfigChange);

        recyclerView.setAdapter(settingAdapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // When already authorized, for example after a configuration change, listeners are
        // attached again to the new adapter and header views.
        if (isAuth) {
            initClick();
        }
        HnBlurBasePattern filetableBasePattern = (HnBlurBasePattern) requireViewById(
            R.id.fill_table_settings_blur_pattern);

        ActivityUtil.setBlurPattern(this, toolbar, filetableBasePattern, recyclerView);

        // 未授权时拦截列表的触摸事件
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Returning true while unauthorized makes the RecyclerView consume every gesture,
                // so its rows cannot be tapped or toggled. The check runs per gesture, so granting
                // authorization takes effect without a rebuild.
                return !isAuth;
            }
        });
    }

    /**
     * Refills the adapter's own list in place. It holds a leading spacer (group -1), the
     * collection switch (group 0), the business switch (group 1) only when sIsServiceEnable is
     * true, and a trailing spacer. That gives four items, or three without service support. Each
     * switch name equals its item key, the same key startActivityByKey matches on.
     */
    public final void initData(boolean isConfigChange) {
        LogUtil.info(TAG, "initData isConfigChange is " + isConfigChange);
        ArrayList<ListTypeItem> itemList = settingAdapter.getList();
        itemList.clear();

        ListTypeItem emptyLineItemFirst = new ListTypeItem(2000);
        emptyLineItemFirst.setGroupId(-1);
        itemList.add(emptyLineItemFirst);

        ListTypeItem collectionItem = new ListTypeItem(6, "yoyo_filltable_collection",
            R.string.fill_table_settings_source_step_one_desc, 0, false);
        collectionItem.setGroupId(0);
        SwitchInfo collectionSwitchInfo = new SwitchInfo();
        collectionSwitchInfo.setSwitchType("businessSwitchType");
        collectionSwitchInfo.setName(collectionItem.getKey());
        collectionItem.setSwitchInfo(collectionSwitchInfo);
        itemList.add(collectionItem);

        if (sIsServiceEnable) {
            ListTypeItem businessItem = new ListTypeItem(6, "yoyo_filltable", 2131821166, 0, false);
            businessItem.setGroupId(1);
            SwitchInfo businessSwitchInfo = new SwitchInfo();
            businessSwitchInfo.setSwitchType("businessSwitchType");
            businessSwitchInfo.setName(businessItem.getKey());
            businessItem.setSwitchInfo(businessSwitchInfo);
            itemList.add(businessItem);
        }

        addEmptyLine(itemList);
    }

    /**
     * Appends the closing spacer row. Its group id of -1 matches the leading spacer.
     */
    private void addEmptyLine(List<ListTypeItem> list) {
        ListTypeItem emptyLineItemLast = new ListTypeItem(100);
        emptyLineItemLast.setGroupId(-1);
        list.add(emptyLineItemLast);
    }

    /**
     * The dialog appears only if the agreement is enabled, the first-start flag is still true (its
     * default), and the collection switch is off. The flag is written false before the dialog
     * shows. So on a first launch with collection off the dialog appears once, and on later
     * launches the flag is false and it never does, even if the user closed it.
     */
    public final void queryAll() {
        BrainDataCache.queryPersonalData();
        boolean isFirstOpen = CommMmKvManager.getInstance()
            .decodeBoolean("yoyo_filltable_settings_first_start", true);
        boolean isCollectSwitchOpen =
            SwitchAbilityUtils.getSwitchStates("yoyo_filltable_collection");
        if (SharePreferenceUtil.isAgreementEnabled() && isFirstOpen && !isCollectSwitchOpen) {
            CommMmKvManager.getInstance().encode("yoyo_filltable_settings_first_start", false);
            showDialog();
        }
    }

    /**
     * The open button turns the collection switch on, refreshes the list and cancels the dialog;
     * the close button only cancels. Cancelling dismisses, which clears showDialog through the
     * dismiss listener.
     */
    public final void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 33947691);

        View dialogView =
            LayoutInflater.from(this).inflate(R.layout.fill_table_settings_custom_dialog, null);
        LinearLayout layout = dialogView.requireViewById(R.id.fill_table_dialog_gif_container);
        layout.setVisibility(View.VISIBLE);
        HwImageView hwImageView = dialogView.requireViewById(R.id.fill_table_dlg_gif);
        hwImageView.setImageResource(R.drawable.onbroading_picture);

        HwTextView statementTextView = dialogView.requireViewById(R.id.fill_table_dbd_text);
        statementTextView.setText(ContextUtils.getContext().getString(R.string.collection_switch_statement));

        HwButton closeButton = dialogView.requireViewById(R.id.btn_dialog_close);
        closeButton.setText(R.string.fill_table_settings_source_step_one);
        HwButton openButton = dialogView.requireViewById(R.id.btn_dialog_open);
        openButton.setText(R.string.enable_switch);

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        openButton.setOnClickListener(view -> {
            FillTableSwitchHelper.openCollectionSwitch();
            notifyAdapter();
            dialog.cancel();
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                FillTableSettingsActivity.this.showDialog = false;
            }
        });

        closeButton.setOnClickListener(view -> dialog.cancel());

        // On foldable devices whose display supports split mode, showing is deferred through
        // delayedRun. showDialog is set first, so item taps are ignored until the dialog is
        // dismissed.
        if (CommonLibTools.isSupportFold() && CommonLibTools.isDisplaySupportSplit()) {
            showDialog = true;
            delayedRun(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });
        } else {
            dialog.show();
        }
    }

    /**
     * One listener serves the adapter rows and the two header views. Header ids are checked first;
     * any other view is routed by its tag, read as the item key.
     */
    private void initClick() {
        View.OnClickListener itemClickListener = view -> {
            if (view == null) {
                return;
            }
            if (showDialog) {
                return;
            }
            if (view.getId() == R.id.fill_table_settings_userinfo) {
                ActivityUtil.startActivityWithSystemAnimation(this,
                    new Intent(this, FillTableUserInfoActivity.class));
                return;
            }

            if (view.getId() == R.id.fill_table_settings_bill) {
                ActivityUtil.startActivityWithSystemAnimation(this,
                    new Intent(view.getContext(), FillTableBillInfoActivity.class));
                return;
            }

            String key = String.valueOf(view.getTag());
            LogUtil.error(TAG, "click:" + key);
            if (TextUtils.isEmpty(key)) {
                return;
            }
            startActivityByKey(key);
        };
        settingAdapter.setOnItemClickListener(itemClickListener);
        // The user-info and bill entries sit above the list and share its click handling.
        requireViewById(R.id.fill_table_settings_userinfo).setOnClickListener(itemClickListener);
        requireViewById(R.id.fill_table_settings_bill).setOnClickListener(itemClickListener);

        // Toggling a switch whose app needs restoring shows a tip. The chosen button is handled by
        // RestoreAppUtil and reported with the "service_setting" source.
        settingAdapter.setOnRestoreAppListener(
            (view, isChecked, position) -> {
                LogUtil.info(TAG, "show restoreApp tip");
                RestoreAppUtil.showRestoreAppTip(position, (dialog, which) -> {
                    RestoreAppUtil.handleRestoreApp(position, which, dialog, this);
                    SettingReportUtil.reportRestoreDialog(position, "service_setting");
                }, this);
            });
    }

    /**
     * Maps the collection key to the source screen and the business key to the business settings
     * screen. Any other key builds an Intent with no component, still carrying the key extra.
     */
    private void startActivityByKey(String key) {
        Intent intent;
        switch (key) {
            case "yoyo_filltable_collection":
                intent = new Intent(this, FillTableSourceActivity.class);
                break;
            case "yoyo_filltable":
                intent = new Intent(this, FillTableBusinessSettingsActivity.class);
                break;
            default:
                intent = new Intent();
                break;
        }
        intent.putExtra(SWITCH_KEY, key);
        ActivityUtil.startActivityWithSystemAnimation(this, intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogUtil.info(TAG, String.valueOf(item.getItemId()));
        // The toolbar's up arrow closes this screen, and the event is still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the "changed" payload over the full list range, so all bound rows are rebound with
     * that payload. The null check covers calls that arrive before initView has created the
     * adapter.
     */
    private void notifyAdapter() {
        if (settingAdapter != null) {
            settingAdapter.notifyItemRangeChanged(0, settingAdapter.getList().size(), "changed");
        }
    }

    @Override
    public void onResume() {
        // Refreshes the rows so switch states changed in sub-screens show when the user returns.
        super.onResume();
        notifyAdapter();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters only when the activity is finishing. A stop caused by going to the
        // background keeps the registration so notifications still arrive.
        if (isFinishing()) {
            LogUtil.info(TAG,"onStop, isFinishing");
            SwitchUtils.removeNotifyAdapterInterface();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info(TAG, "onDestroy");
        // Clears the authorization flag and removes this activity's observers from the
        // BrainDataCache data-change LiveData.
        isAuth = false;
        BrainDataCache.getDataChangedLiveData().removeObservers(this);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.info(TAG, " onConfigurationChanged");
        int currentUiMode = newConfig.uiMode;
        // 日夜模式改变
        if (currentUiMode != lastUiMode) {
            lastUiMode = currentUiMode;
        }
        // Rebuilds the full view on every configuration change, not only when the UI mode changes,
        // and reattaches clicks if authorized.
        initView(true);
        if (isAuth) {
            initClick();
        }
    }

    @Override
    public void onNotify() {
        LogUtil.info(TAG, "onNotify...");
        runOnUiThread(this::notifyAdapter);
    }

    public final void getCloudConfig() {
        // The flag is static, so the value read here is shared by every instance and read by later
        // initData calls.
        sIsServiceEnable = FillTableUtils.isFilltableSupport();
        LogUtil.info(TAG, "sIsServiceEnable is " + sIsServiceEnable);
    }
}
