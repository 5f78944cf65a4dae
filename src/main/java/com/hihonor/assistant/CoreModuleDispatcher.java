/*
 * Routes method calls that arrive through the services bus to core actions by switching on the
 * method name. One case asks the ApplicationManager singleton to start background services; the
 * other ends a companion process of this package. The module name is only logged, the JSON
 * parameters are not read, and the dispatcher callback is not called.
 */
package com.hihonor.assistant;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.assistant.servicesbus.callback.IModuleDispatcherCallback;
import com.hihonor.assistant.servicesbus.core.IModuleDispatcher;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;

/**
 * Core模块接受路由
 *
 */
public class CoreModuleDispatcher extends IModuleDispatcher {
    public static final String TAG = "CoreModuleDispatcher";

    public static final String METHOD_INIT_BACKGROUND_SERVICE = "initBackgroundService";

    public static final String METHOD_EXIT_OTHER_SERVICE = "exitOtherService";

    @Override
    public void dispatch(@NonNull Context context, String moduleName, String methodName, String jsonParams,
                         IModuleDispatcherCallback dispatcherCallback) {
        LogUtil.info(TAG, "dispatch in. moduleName: " + moduleName + "  ,methodName: " + methodName);
        // Switching on a String requires methodName to be non-null; any name that matches neither
        // constant falls to the default branch and is only logged.
        switch (methodName) {
            case METHOD_INIT_BACKGROUND_SERVICE:
                ApplicationManager.getInstance().initBackgroundService();
                break;
            case METHOD_EXIT_OTHER_SERVICE:
                exitOtherService(context);
                break;
            default:
                LogUtil.error(TAG, methodName + " not found!! ");
                break;
        }
    }

    /**
     * Gets the running processes from ActivityManager and kills the first one whose name ends in
     * ":service" and contains this package name, such as com.example.app:service. The loop stops
     * after that kill, so at most one process is ended per call.
     */
    public final void exitOtherService(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();
        String currentServiceName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo app : apps) {
            String name = app.processName;
            if (name.endsWith(":service") && name.contains(currentServiceName)) {
                android.os.Process.killProcess(app.pid);
                break;
            }
        }
    }
}
