/*
 * Initializes the permission module when its Application object is created by registering the
 * module's parts with shared managers. Nothing is registered when CommonLibTools.isSimDevice()
 * returns false or when the current process name ends in "cardmgr". Otherwise it registers an
 * event-bus receiver, a PermissionBusiness built on the BrainDataCacheManager instance, the
 * PermissionAppWidget class for remote views, and a reporter under the key "permission". The slide
 * fence is registered only in the process named exactly "com.hihonor.assistant".
 */
package com.hihonor.assistant.permission;

import android.app.Application;
import android.text.TextUtils;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.appwidgetmgr.AppWidgetRemoteViewsFactory;
import com.hihonor.assistant.permission.appwidget.PermissionAppWidget;
import com.hihonor.assistant.permission.business.PermissionBusiness;
import com.hihonor.assistant.permission.report.PermissionEventReport;
import com.hihonor.assistant.permission.setting.PermissionMsgReceiver;
import com.hihonor.assistant.permission.utils.HiBoardSlideFenceManager;
import com.hihonor.assistant.report.BusinessReporterManager;
import com.hihonor.assistant.service.BusinessServiceManager;
import com.hihonor.assistant.servicesbus.core.ModuleApp;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.LogUtil;

/**
 * The class PermissionApplication.
 */
@ModuleApp
public class PermissionApplication extends Application {
    public static final String TAG = "PermissionApplication";

    /**
     * 判断应用是否主进程
     *
     * @return true: 主进程
     */
    private boolean isMainProcess() {
        // TextUtils.equals is used for the comparison, so a null process name gives false instead
        // of throwing.
        String currentProcess = AssistantApplication.getCurrentProcessName();
        return TextUtils.equals(currentProcess, "com.hihonor.assistant");
    }

    private boolean isCardProcess() {
        // This is a suffix match, so any process whose name ends in cardmgr counts as the card
        // process.
        return AssistantApplication.getCurrentProcessName().endsWith("cardmgr");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!CommonLibTools.isSimDevice()) {
            return;
        }
        // The card-process check comes before the main-process test, so the card process registers
        // nothing at all, not even the event-bus receiver.
        if (isCardProcess()) {
            // 卡片进程不走这里的初始化
            LogUtil.debug(TAG, "card mgr on creating return");
            return;
        }

        if (isMainProcess()) {
            HiBoardSlideFenceManager.getInstance().registerHiBoardSlideInFence();
        }

        // This and the registrations below run in every process that passes both checks above, not
        // only in the main process.
        EventBusInstance.getInstance().register(new PermissionMsgReceiver());

        LogUtil.debug(TAG, "onCreate()");
        BusinessServiceManager.getInstance().regist(new PermissionBusiness(BrainDataCacheManager.getInstance()));
        AppWidgetRemoteViewsFactory.getInstance().regist(PermissionAppWidget.class);

        // 埋点上报注册reporter
        BusinessReporterManager.getInstance().registerReporter("permission",
                new PermissionEventReport());
    }
}
