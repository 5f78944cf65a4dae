/*
 * Settings page with two switches, each persisted in the main-process preference file: a
 * user-experience improvement switch and a location-based improvement switch. onCreate inflates
 * the layout, wires the listeners and sets up the title, logo and blur, and onResume reloads the
 * improvement switch from preferences each time the page returns. Changing the improvement switch
 * stores the value, syncs it to other processes, notifies a brain trigger and a global setting,
 * and reports the change only when updateSwitchState did not cause it. The location switch writes
 * its preference and a global 1/0 setting.
 */
package com.hihonor.assistant.setting.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.pdk.setting.report.SettingReportUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.report.hianalytics.HiAnalyticsReportEvent;
import com.hihonor.assistant.setting.R;
import com.hihonor.assistant.setting.utils.CoreCommonUtils;
import com.hihonor.assistant.setting.web.PrivacyUtil;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 扩展业务页面
 */
public class ExpandBusinessActivity extends BaseFragmentActivity {
    public static final String REPORT_METHOD_EXPAND_BUSINESS = "expand_business";
    public static final String TAG = "ExpandBusinessActivity";
    public HwToolbar mToolbar;
    public View mLogoLayout;
    public HwSwitch mImproveSwitch;
    public HwTextView mImproveTitle;
    public HwTextView mImproveContent;
    /**
     * True only while updateSwitchState sets the switch in code; the listener reads it to skip
     * reporting.
     */
    public boolean isFirstUpdateStatus;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // On the startup page, the system bars are hidden before super.onCreate runs.
        if (PrivacyUtil.isOnStartupPage(getBaseContext())) {
            ActivityUtil.hideSystemBars(getWindow());
        }
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate");
        setContentView(R.layout.activity_expand_business);
        mToolbar = findViewById(R.id.expand_business_toolbar);
        mLogoLayout = findViewById(R.id.container_view_logo);
        mImproveSwitch = findViewById(R.id.improve_switch);
        mImproveTitle = findViewById(R.id.improve_desc);
        mImproveContent = findViewById(R.id.improve_text);
        // mImproveListener is a field initialised when the object is constructed, so it is already
        // set here even though it is declared further down; the switch state itself is loaded
        // later, in onResume.
        mImproveSwitch.setOnCheckedChangeListener(mImproveListener);
        initLocationSwitch();
        HnBlurBasePattern mBlurBasePattern = findViewById(R.id.bg_pattern);
        HwScrollView scrollView = findViewById(R.id.scroll_view);
        setActivityTitle();
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        ActivityUtil.setBlurPattern(this, mToolbar, mBlurBasePattern, scrollView);
        initOverseaViewVisable();
    }

    /**
     * 隐藏海外不显示的内容
     */
    public final void initOverseaViewVisable() {
        if (TextUtils.equals("china", "oversea")) {
            findViewById(R.id.businesse_header).setVisibility(View.GONE);
            findViewById(R.id.tv_suggest_to_recommend).setVisibility(View.GONE);
            findViewById(R.id.device_improve_text).setVisibility(View.GONE);
        }
    }

    public final void initLocationSwitch() {
        HwSwitch mLocationImproveSwitch = findViewById(R.id.improve_location_switch);
        // On the first run nothing is stored, so true is written and shown; later runs read the
        // stored value, with true as the fallback.
        if (!SharePreferenceUtil.contains(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                "improvement_based_location_services", "main_process")) {
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                    "improvement_based_location_services", true, "main_process");
            mLocationImproveSwitch.setChecked(true);
        } else {
            mLocationImproveSwitch.setChecked(SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences", "improvement_based_location_services",
                    "main_process", true));
        }

        // The listener is attached after the initial setChecked, so loading the stored state does
        // not write it back or touch the global setting.
        mLocationImproveSwitch.setOnCheckedChangeListener((improveSwitch, checkState) -> {
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                    "improvement_based_location_services", checkState,
                    "main_process");
            int settingValue = checkState ? 1 : 0;
            CoreCommonUtils.setLocationImproveSettingGlobal(settingValue);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info(TAG, "onResume");
        // Resyncs the improvement switch each time the page returns, picking up any change stored
        // elsewhere.
        updateSwitchState();
    }

    /**
     * 设置页面标题
     * 处于开机引导页或需要显示logo时标题置空并显示logo
     * 否则按版本设置标题并隐藏logo
     */
    public final void setActivityTitle() {
        Intent intent = getIntent();
        boolean isShowLogo = false;
        if (intent != null) {
            // A caller can ask for the logo layout through the showLogo extra, which defaults to
            // false.
            isShowLogo = intent.getBooleanExtra("showLogo", false);
            LogUtil.info(TAG, "isShowLogo:" + isShowLogo);
        }
        if (PrivacyUtil.isOnStartupPage(this) || isShowLogo) {
            LogUtil.info(TAG, "oobe running or isShowLogo,set toolBar title empty");
            // The title is blanked to a single space and the logo layout is shown in its place.
            mToolbar.setTitle(" ");
            mLogoLayout.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.equals("china", "oversea")) {
                mToolbar.setTitle(R.string.expand_business_title);
            } else {
                mToolbar.setTitle(R.string.improve_enable);
            }
            mLogoLayout.setVisibility(View.GONE);
        }
        // The toolbar becomes the action bar so that the home arrow enabled below reaches
        // onOptionsItemSelected.
        setActionBar(mToolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
    }

    public final void updateSwitchState() {
        // Defaults to enabled when nothing is stored.
        boolean isImproveEnable = SharePreferenceUtil.getBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                "suggest_user_experience_enabled", "main_process", true);
        // Set before setChecked, because a state change calls mImproveListener synchronously and
        // this flag suppresses the report for it. CompoundButton calls the listener only when the
        // state actually changes, so the flag is cleared again after the call.
        isFirstUpdateStatus = true;
        mImproveSwitch.setChecked(isImproveEnable);
        isFirstUpdateStatus = false;
        LogUtil.info(TAG, "setImproveEnable() called with: isImproveEnable = [" + isImproveEnable + "]");
    }

    /**
     * improve开关的监听器
     */
    public CompoundButton.OnCheckedChangeListener mImproveListener = (compoundButton, isChecked) -> {
        // Runs both for user taps and for the setChecked call in updateSwitchState; every step
        // below except the report happens in both cases.
        if (!isChecked) {
            //关闭改进时通知更新hos-uuid
            HiAnalyticsReportEvent.notifyUpdateHosUuid();
        }
        SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                "suggest_user_experience_enabled", isChecked, "main_process");
        //开关初次加载渲染时不需要上报，只有开关用户主动点击时才上报
        if (!isFirstUpdateStatus) {
            SettingReportUtil.reportSwitchSceneOnOff("settingMenu", isChecked,
                    REPORT_METHOD_EXPAND_BUSINESS, "all", false);
        }
        //开关状态同步到各进程
        SharePreferenceUtil.syncToEachMMKV("suggest_user_experience_enabled", isChecked);
        // The brain trigger and then the global setting (1 on, 0 off) receive the new state so
        // that other components see it.
        SwitchAbilityUtils.callBrainTrigger("com.hihonor.assistant.USER_EXPERIENCE_IMPROVEMENT_SWITCH", isChecked, "CardMgrAsm");
        CoreCommonUtils.setExperienceSettingGlobal(isChecked ? 1 : 0);
        LogUtil.info(TAG, "ExpandBusiness, improve check value: " + isChecked + " switch: " + (isChecked ? 1 : 0));
        isFirstUpdateStatus = false;
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogUtil.info(TAG, String.valueOf(item.getItemId()));
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home arrow closes the page; the superclass still receives the item.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean isRejected() {
        return false;
    }
}
