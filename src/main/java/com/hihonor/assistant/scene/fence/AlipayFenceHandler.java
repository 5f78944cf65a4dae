/*
 * Reacts to app-install fence events for one fixed package. handleFenceReceiver dispatches events
 * by type. For a package-added action on that package, it runs the installed handling only when
 * the time stored in shared preferences is under 30 minutes old. It then unregisters that
 * package's install fence through AlipayFenceManager.
 */
package com.hihonor.assistant.scene.fence;

import android.os.BaseBundle;
import android.text.TextUtils;

import com.hihonor.assistant.fence.callback.AwarenessFenceEvent;
import com.hihonor.assistant.fence.callback.FenceTrigHandler;
import com.hihonor.assistant.scene.utils.AlipayAppJumpUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付宝围栏事件回调实现类
 */
public class AlipayFenceHandler implements FenceTrigHandler {
    public static final String TAG = "AlipayFenceHandler";

    /**
     * Thirty minutes in milliseconds: 1000 × 60 × 30 = 1,800,000.
     */
    public static final int TIME_MILLS_30_MINUTES = 1000 * 60 * 30;

    @Override
    public List<String> getHandleFenceTypes() {
        // Exactly one fence type is handled. Each call returns a new list.
        return new ArrayList<String>() {{
            add("ApkInstallOrUninstallFence");
        }};
    }

    @Override
    public void handleFenceReceiver(AwarenessFenceEvent fenceEvent) {
        if (fenceEvent == null) {
            LogUtil.error(TAG, "fenceEvent is null");
            return;
        }
        LogUtil.info(TAG, "handleFenceReceiver:" + fenceEvent);
        String fenceType = fenceEvent.getType();
        // Any event type other than the install fence is only logged.
        switch (fenceType) {
            case "ApkInstallOrUninstallFence":
                handleApkInstallEvent(fenceEvent);
                break;
            default:
                LogUtil.info(TAG, "default not handle");
                break;
        }
    }

    public final void handleApkInstallEvent(AwarenessFenceEvent fenceEvent) {
        BaseBundle parameters = fenceEvent.getExtras();
        if (parameters == null) {
            LogUtil.error(TAG,"parameters bundle is null, return");
            return;
        }
        String action = parameters.getString("action");
        String pkgName = parameters.getString("pkgName");
        if (TextUtils.isEmpty(action)) {
            LogUtil.warn(TAG, "action is empty");
            return;
        }
        switch (action) {
            case "android.intent.action.PACKAGE_ADDED":
                // A package-added event for any other package returns early and leaves the fence
                // registered.
                if (!"com.eg.android.AlipayGphone".equals(pkgName)) {
                    return;
                }
                long registerTime = SharePreferenceUtil.getLong(ContextUtils.getContext(), "common_service_sp",
                    "alipayInstallFenceRegisterTime", "service_process");
                // A stored value of 0 skips the installed handling. For example, a time stored 10
                // minutes ago gives 600,000 ms, which is under 1,800,000, so the handling runs. A
                // time stored 40 minutes ago does not qualify.
                if (registerTime != 0 && (System.currentTimeMillis() - registerTime) < TIME_MILLS_30_MINUTES) {
                    AlipayAppJumpUtil.handleInstalledEvent();
                }
                // Unregistration runs whether or not the time window matched, so an install
                // outside the window still clears the fence.
                AlipayFenceManager.getInstance().unRegisterApkInstallFence("com.eg.android.AlipayGphone");
                break;
            default:
                LogUtil.error(TAG, "unknown action");
                break;
        }
    }
}
