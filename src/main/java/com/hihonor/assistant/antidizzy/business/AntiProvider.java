/*
 * Content provider that receives motion-sickness events and status queries through call; its table
 * methods do nothing. "handleAction" accepts events only from this app's own package. Start events
 * register the configuration receiver and start AntiDizzyForegroundService. Stop events unregister
 * it, forward the event to AntiDizzyManager, stop the service and may kill the process.
 * "getAntidizzyInformation" returns four flags from AntiDizzyUtils. onCreate also publishes the
 * application context to ContextUtils.
 */
package com.hihonor.assistant.antidizzy.business;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.antidizzy.setting.AntiDizzyConfigReceiver;
import com.hihonor.assistant.antidizzy.utils.AntiDizzyUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 晕车事件处理Provider
 */
public class AntiProvider extends ContentProvider {
    public static final String TAG = "AntiProvider";

    /**
     * Set by the first restart or screen_on event. Nothing resets it, so after that no stop event
     * kills the process.
     */
    public boolean mIfNotNeedKillProcess = false;

    /**
     * Created on the first start event and reused by later start and stop events. Before any start
     * event, stop events skip unregistering.
     */
    public AntiDizzyConfigReceiver mConfigurationChangeReceiver;

    /**
     * 初始化Context
     */
    @Override
    public boolean onCreate() {
        // Publishes the application context that ContextUtils.getContext() returns.
        // AntiDizzyService.call needs that context to reach a provider.
        ContextUtils.setContext(getContext().getApplicationContext());
        return false;
    }

    /**
     * 配置变化时通知方向变化
     *
     * @param newConfig 配置
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Fires on any configuration change, not only a rotation. AntiDizzyManager decides what to
        // do.
        AntiDizzyManager.getInstance().onOrientationChanged();
    }

    /**
     * 处理事件调用和晕车信息查询
     *
     * @param method 方法
     * @param arg 参数
     * @param extras 附加参数
     * @return bundle
     */
    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        if ("handleAction".equals(method)) {
            // Returning null here makes AntiDizzyService see an empty result and pause before its
            // next event.
            if (TextUtils.isEmpty(arg)) {
                LogUtil.info(TAG, "arg is null");
                return null;
            }
            Context context = getContext();
            String callingPackage = getCallingPackage();
            if (context == null || TextUtils.isEmpty(callingPackage)) {
                LogUtil.warn(TAG, "context is null or calling package is null");
                return null;
            }
            // Only calls from this app's own package are handled; other callers get null.
            if (!TextUtils.equals(context.getPackageName(), callingPackage)) {
                LogUtil.warn(TAG, "calling package is not self");
                return null;
            }
            LogUtil.info(TAG, "call method: " + method + " arg: " + arg);
            switch (arg) {
                case "restart":
                case "screen_on":
                    if (mConfigurationChangeReceiver == null) {
                        mConfigurationChangeReceiver = new AntiDizzyConfigReceiver();
                    }
                    mConfigurationChangeReceiver.register();
                    context.startService(new Intent(context, AntiDizzyForegroundService.class));
                    // From here on, stop events only stop the service and leave the process
                    // running.
                    mIfNotNeedKillProcess = true;
                    break;
                case "stop":
                case "screen_off":
                case "anti_dizzy_switch_off":
                    if (mConfigurationChangeReceiver != null) {
                        mConfigurationChangeReceiver.unregister();
                    }
                    // The manager receives the event before the service stops. The service's
                    // onDestroy then calls createOrDestroy(false).
                    AntiDizzyManager.getInstance().setEvent(arg);
                    context.stopService(new Intent(context, AntiDizzyForegroundService.class));
                    // A stop event arriving before any start event in this provider instance kills
                    // the process.
                    if (!mIfNotNeedKillProcess) {
                        LogUtil.warn(TAG, "kill process");
                        AntiDizzyManager.getInstance().killProcess();
                    }
                    break;
                case "switch_user_stop":
                    // Disables the switch and destroys manager state directly. The foreground
                    // service and the receiver are left untouched.
                    AntiDizzyUtils.setSwitchEnable(context, false);
                    AntiDizzyManager.getInstance().createOrDestroy(false);
                    break;
                case "anti_dizzy_switch_on":
                    AntiDizzyUtils.refreshOpenTimeAndCount(context);
                    break;
                default:
                    // Unknown events are only logged, and the method still returns an empty
                    // Bundle.
                    LogUtil.error(TAG, "unexpected event " + arg);
            }
        } else if ("getAntidizzyInformation".equals(method)) {
            LogUtil.info(TAG, "call method: " + method);
            Bundle information = new Bundle();
            information.putBoolean("isAntidizzyOpen",
                AntiDizzyUtils.isSwitchEnable(getContext()));
            information.putBoolean("isOldUser",
                AntiDizzyUtils.isOldUser(getContext()));
            information.putBoolean("isUsedContinuously",
                AntiDizzyUtils.isUsedContinuously(getContext()));
            information.putBoolean("isAutoOpen",
                AntiDizzyUtils.isAutoOpen(getContext()));
            // Each flag is read when the call arrives, so results reflect the current stored
            // switch and usage state.
            return information;
        } else {
            LogUtil.warn(TAG, "unexpected method " + method);
        }
        // A non-null empty Bundle is returned for handled events and unknown methods, so
        // AntiDizzyService counts those as successes.
        return new Bundle();
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }


    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }


    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }
}
