/*
 * Per-process startup for the assistant. onCreate stores the app context, exits early for the
 * anti-dizzy process, and in the card process only records the agreement state. Other processes
 * register activity tracking, migrate preferences and register service-bus dispatchers, and the
 * main process alone also runs plugin, setting, account and report setup. The agreement state read
 * at start decides whether background services start at once; otherwise a settings observer
 * feeding mHandler can start them later. Termination and memory callbacks remove the service
 * process's interaction observer.
 */
package com.hihonor.assistant;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.android.os.UserHandleEx;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.manager.GlobalSettingContentObserver;
import com.hihonor.assistant.manager.YoYoConfigManager;
import com.hihonor.assistant.manager.agreementuploadmgr.AgreementULManager;
import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.manager.PluginVersionManager;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.request.PluginRequestProcessor;
import com.hihonor.assistant.redenvelope.setting.RedEnvelopeSettingMsgReceiver;
import com.hihonor.assistant.pdk.setting.report.SettingReportUtil;
import com.hihonor.assistant.pdk.setting.upgrade.ProtocolUpgradeChecker;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.utils.ReportUtil;
import com.hihonor.assistant.servicesbus.Dispatcher;
import com.hihonor.assistant.servicesbus.ServicesBusIndex;
import com.hihonor.assistant.setting.SettingModuleDispatcher;
import com.hihonor.assistant.setting.utils.AutoBusinessEntityManager;
import com.hihonor.assistant.setting.utils.CoreCommonUtils;
import com.hihonor.assistant.support.AccountHelper;
import com.hihonor.assistant.support.Interaction.YoYoInteractionManager;
import com.hihonor.assistant.support.fence.CoreFenceManager;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.Arrays;

/**
 * 入口函数
 */
public class AssistantApplication extends Application {

    public static final String TAG = "AssistantApplication";

    public static final String MOMENT_MODULE_NAME = "MomentRoute"; // 对应灵动模块名
    public static final String SETTING_STATE_RECOVER = "settingStateRecover";

    public static final int SETTING_UPDATE_FLAG = 1;
    public static final String SP_SETTING_UPDATE = "sp_setting_update";

    /**
     * Runs on the main looper and is handed to the agreement observer; a message with what 2 marks
     * the user as agreed and starts background services, which initBackgroundService runs at most
     * once.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            LogUtil.info(TAG, "agree msg:%s", msg.what);
            if (msg.what == 2) {
                ApplicationManager.getInstance().setUserAgree(true);
                ApplicationManager.getInstance().initBackgroundService();
            }
        }
    };
    public GlobalSettingContentObserver mObserver;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the service process forwards configuration changes.
        if (ApplicationManager.getInstance().isServiceProcess()) {
            YoYoConfigManager.getInstance().noConfigurationChanged();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        // Set first because later steps, such as initAssistantService and the dispatch in
        // checkSettingUpdateInFirstTime, read the context from ContextUtils.
        ContextUtils.setContext(context);
        LogUtil.info(TAG, "onCreate %s %s", ApplicationManager.getInstance().getProcessName(),
                BuildConfig.FLAVOR);
        // The anti-dizzy process gets the context and nothing more.
        if (isAntiDizzyProcess()) {
            return;
        }
        ServicesBusIndex.startModuleApps(this);
        ProtocolUpgradeChecker.checkUpgrade(this);
        // Only a status of 1 counts as agreed.
        boolean isUserAgree = GlobalSettingContentObserver.getAgreementStatus() == 1;
        // The card process stops with only the agreement flag set: no activity tracking,
        // dispatchers or agreement observer.
        if (ApplicationManager.getInstance().isCardProcess()) {
            ApplicationManager.getInstance().setUserAgree(isUserAgree);
            return;
        }
        registerActivityLifecycleCallbacks(ApplicationManager.getInstance());
        String[] fileNames = new String[]{"yoyo_agreemnt", "suggest_user_experience_enabled"};
        SharePreferenceUtil.importBooleanToMMKV("com.hihonor.assistant_preferences", fileNames);
        GlobalValuesUtils.setYOYOValuesToGlobal();
        AssistantConfigManager.getInstance().getLightWeightDataConfig();

        // Routes are registered before the main-process dispatch made in
        // checkSettingUpdateInFirstTime.
        Dispatcher.getInstance().register("SettingRoute", new SettingModuleDispatcher());
        Dispatcher.getInstance().register("CoreRoute", new CoreModuleDispatcher());
        ServicesBusIndex.registerDispatchers(Dispatcher.getInstance());
        // 记录用户是否同意协议
        ApplicationManager.getInstance().setUserAgree(isUserAgree);
        LogUtil.info(TAG, "isUserAgree %s", isUserAgree);
        if (ApplicationManager.getInstance().isMainProcess()) {
            AutoBusinessEntityManager.getInstance().saveSystemApp(isUserAgree, false);
            CoreCommonUtils.initOobeAgreementStatusToSetting();
            AssistantConfigManager.getInstance().changeSwitchByCfgConfig();
            // Runs on a pool thread, concurrently with the rest of onCreate.
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    PluginRequestProcessor.getInstance().executePluginBusiness(
                            plugin -> plugin.safeGetSettingProfileMsgReceiver()
                                    .ifPresent(receiver ->
                                            EventBusInstance.getInstance().register(receiver)));
                    // Red envelopes have no plugin entry: their settings receiver joins here.
                    EventBusInstance.getInstance().register(new RedEnvelopeSettingMsgReceiver());
                    ProtocolUpgradeChecker.handleUpgrade(AssistantApplication.this);
                }
            }, "PluginRequestProcessor");
            // With the FLAVOR shown in BuildConfig, china, the else branch runs.
            if (TextUtils.equals(BuildConfig.FLAVOR, "oversea")) {
                ThreadPoolUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        AgreementULManager.getInstance().checkUploadData();
                    }
                }, "AgreementULManager");
            } else {
                checkSettingUpdateInFirstTime();
                AccountHelper.requestAccountType(false);
            }
            CoreCommonUtils.initExperienceSettingGlobal();
            CoreCommonUtils.initCityServiceSwitch();
            initReport();
        }
        // Runs in every process that gets this far, main or not.
        commonInit();
        registerAgreementContentObserver();
        // Without agreement, background services wait for the what 2 message on mHandler.
        if (isUserAgree) {
            ApplicationManager.getInstance().initBackgroundService();
        }
        LogUtil.info(TAG, "onCreate End %s", ApplicationManager.getInstance().getProcessName());
    }

    public static String getCurrentProcessName() {
        return ApplicationManager.getInstance().getProcessName();
    }

    public final boolean isAntiDizzyProcess() {
        return ApplicationManager.getInstance().getProcessName().endsWith("antidizzy");
    }

    public final void commonInit() {
        // Account event registration runs off the main thread; toString names the task with TAG.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // 注册账号事件监听
                CoreFenceManager.getInstance().registerAccountEvent();
            }

            @NonNull
            @Override
            public String toString() {
                return TAG;
            }
        }, TAG);
    }

    public final void initReport() {
        ReportUtil.reportVersionInfo();
        SettingReportUtil.reportStateMonthly();
    }

    /**
     * 首次检查设置更新状态：用户已同意协议时通知各业务恢复设置状态，并记录更新标记
     */
    public final void checkSettingUpdateInFirstTime() {
        // 只有首次才会走。
        int settingUpdateState = SharePreferenceUtil.getInt(this,
                "com.hihonor.assistant_preferences",
                SP_SETTING_UPDATE, "main_process");
        // Any positive stored value means the check already ran.
        if (settingUpdateState > 0) {
            LogUtil.info(TAG, "setting update state has been setting.");
            return;
        }
        boolean isUserAgree = SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt");
        // With no agreement nothing is recovered, but the flag is still stored so the check does
        // not repeat.
        if (!isUserAgree) {
            SharePreferenceUtil.putInt(this, "com.hihonor.assistant_preferences",
                    SP_SETTING_UPDATE, SETTING_UPDATE_FLAG, "main_process");
            return;
        }

        LogUtil.info(TAG, "setting update ,notify business recover.");
        // 通知业务恢复原来功能
        Arrays.stream(PluginVersionManager.getInstalledSplitName()).forEach(key -> {
            PluginRequestParams<?> params = new PluginRequestParams<>();
            params.setModuleName(key);
            params.setBusinessName(SETTING_STATE_RECOVER);
            PluginRequestProcessor.getInstance().queryPluginBusiness(params);
        });

        // 通知灵动恢复设置状态
        String url = new Dispatcher.UrlBuilder()
                .setModuleName(MOMENT_MODULE_NAME)
                .setMethodName(SETTING_STATE_RECOVER)
                .build();
        Dispatcher.getInstance().dispatch(ContextUtils.getContext(), url, null);
        // Written last, after both notifications have been sent.
        SharePreferenceUtil.putInt(this, "com.hihonor.assistant_preferences",
                SP_SETTING_UPDATE, SETTING_UPDATE_FLAG, "main_process");
    }

    public final void registerAgreementContentObserver() {
        ContentResolver resolver = getContentResolver();
        // Key is per Android user, e.g. yoyoassistantsettings_0 for user 0.
        String path = "yoyoassistantsettings_" + UserHandleEx.myUserId();
        Uri uri = Settings.Global.getUriFor(path);
        try {
            mObserver = new GlobalSettingContentObserver(mHandler);
            // notifyForDescendants true also reports changes on URIs below this one; a
            // SecurityException here is only logged.
            resolver.registerContentObserver(uri, true, mObserver);
        } catch (SecurityException e) {
            LogUtil.info(TAG, "registerAgreementContentObserver error");
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Unregistering and clearing pending messages keep agreement messages from arriving after
        // termination.
        if (mObserver != null) {
            getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        if (ApplicationManager.getInstance().isServiceProcess()) {
            YoYoInteractionManager.getInstance().removeObserver();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the complete trim level in the service process removes the interaction observer.
        if (level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE && ApplicationManager.getInstance().isServiceProcess()) {
            YoYoInteractionManager.getInstance().removeObserver();
        }
    }
}
