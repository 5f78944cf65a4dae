/*
 * Process-wide singleton holding activity tracking and process-role state. Registered as the
 * lifecycle callback, it records activities by local class name so stopYoYoAssistant can finish
 * them all. It also caches the process name, derives the process role from its suffix, and keeps
 * the user-agreement flag and a one-time background service initialization.
 */
package com.hihonor.assistant;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.floatball.view.floatball.FloatBallBridge;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBridgeManager;
import com.hihonor.assistant.manager.ManagerInitializer;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ApplicationManager implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = "ApplicationManager";

    /**
     * Keyed by local class name, so at most one activity per class is tracked.
     */
    public final Map<String, Activity> mActivityMap;

    public String processName;

    public boolean mIsUserAgree;

    public boolean mIsBackgroundServiceInitialized;

    private ApplicationManager() {
        mActivityMap = new HashMap<>();
        processName = null;
    }

    /**
     * INSTANCE is built when getInstance first touches this class, and JVM class initialization
     * makes that happen once.
     */
    public static final class Holder {
        public static final ApplicationManager INSTANCE = new ApplicationManager();
    }

    public static ApplicationManager getInstance() {
        return ApplicationManager.Holder.INSTANCE;
    }

    /**
     * 获取当前运行进程名
     *
     * @return processName 当前进程名
     */
    @NonNull
    public String getProcessName() {
        // Cached after the first lookup, so later calls skip Application.getProcessName().
        if (processName != null) {
            return processName;
        }
        this.processName = Application.getProcessName();
        return processName;
    }

    public boolean isServiceProcess() {
        return getProcessName().endsWith("service");
    }

    public boolean isCardProcess() {
        return getProcessName().endsWith("cardmgr");
    }

    public boolean isMainProcess() {
        return TextUtils.equals(getProcessName(), BuildConfig.APPLICATION_ID);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        String key = activity.getLocalClassName();
        // A second activity of an already tracked class is not stored; the first stays.
        if (!mActivityMap.containsKey(key)) {
            mActivityMap.put(key, activity);
            LogUtil.info(TAG, "add:%s size:%s", key, mActivityMap.size());
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String key = activity.getLocalClassName();
        // Removal goes by class name, so destroying any activity of that class drops the entry,
        // even when it is not the stored instance.
        if (mActivityMap.containsKey(key)) {
            mActivityMap.remove(key);
            LogUtil.info(TAG, "remove:%s size:%s", key, mActivityMap.size());
        }
    }

    public void stopYoYoAssistant() {
        LogUtil.info(TAG, "stopYoYoAssistant  " + mActivityMap.size());
        for (Activity activity : mActivityMap.values()) {
            activity.finish();
            LogUtil.info(TAG, activity.getLocalClassName() + " has been finished");
        }
        // Emptied right after finish() is requested on each, without waiting for their destroy
        // callbacks.
        mActivityMap.clear();
    }

    public void initBackgroundService() {
        // One-time per process: the assistant service starts only in the service process, while
        // the float ball bridge is registered on the first call in any process.
        if (mIsBackgroundServiceInitialized) {
            LogUtil.info(TAG, "background service has initialized");
            return;
        }
        if (ApplicationManager.getInstance().isServiceProcess()) {
            initAssistantService();
        }
        mIsBackgroundServiceInitialized = true;
        FloatBallBridgeManager.getInstance().registerFloatBallBridge(new FloatBallBridge());
    }

    public final void initAssistantService() {
        ManagerInitializer.getInstance().init(((Application) ContextUtils.getContext().getApplicationContext()));
    }

    public boolean isUserAgree() {
        return mIsUserAgree;
    }

    public void setUserAgree(boolean isUserAgree) {
        this.mIsUserAgree = isUserAgree;
    }
}
