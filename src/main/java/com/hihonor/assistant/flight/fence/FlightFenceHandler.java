/*
 * Receives fence events and routes them by type string to one of two handlers. A time fence whose
 * key has three backtick-separated parts ending in "deadline" is matched against stored flight
 * brain data with action "display". When such a record exists, the interaction message shown for
 * that business id gets its degree level changed and is redisplayed. An install of one hardcoded
 * package, arriving within 30 minutes of the registration time saved in shared preferences,
 * completes the download flow and reports a bind. The install fence is then removed through
 * FlightFenceManager in both cases.
 */
package com.hihonor.assistant.flight.fence;

import android.os.BaseBundle;
import android.text.TextUtils;

import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.assistant.fence.callback.AwarenessFenceEvent;
import com.hihonor.assistant.fence.callback.FenceTrigHandler;
import com.hihonor.assistant.flight.business.FlightDynamicManager;
import com.hihonor.assistant.flight.download.UmeDownloadClient;
import com.hihonor.assistant.flight.report.FlightReportUtil;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class FlightFenceHandler implements FenceTrigHandler {
    public static final String TAG = "FlightFenceHandler";

    /**
     * 1000 * 60 * 30 = 1,800,000 ms, compared against the milliseconds elapsed since the install
     * fence registration time.
     */
    public static final int TIME_MILLS_30_MINUTES = 1000 * 60 * 30;

    public static final String TIME_FENCE = "TimeFence";

    @Override
    public List<String> getHandleFenceTypes() {
        // These are the fence types this handler declares, and the same strings are the case
        // labels in handleFenceReceiver, so the two lists must stay in step.
        return new ArrayList<String>() {{
            add("ApkInstallOrUninstallFence");
            add(TIME_FENCE);
        }};
    }

    @Override
    public void handleFenceReceiver(AwarenessFenceEvent fenceEvent) {
        if (fenceEvent == null) {
            LogUtil.error(TAG, "fenceEvent is null");
            return;
        }
        LogUtil.info(TAG, "handleFenceReceiver:" + fenceEvent);
        String type = fenceEvent.getType();
        // A switch on a String throws NullPointerException if getType returns null; types not
        // listed are logged and dropped.
        switch (type) {
            case "ApkInstallOrUninstallFence":
                handleApkInstallOrUninstallEvent(fenceEvent);
                break;
            case TIME_FENCE:
                handleDynamicTimeFenceEvent(fenceEvent);
                break;
            default:
                LogUtil.info(TAG, "default not handle");
                break;
        }
    }

    public final void handleDynamicTimeFenceEvent(AwarenessFenceEvent fenceEvent) {
        // 动态时间围栏
        String key = fenceEvent.getKey();
        // Example: "a`b`deadline" splits into ["a", "b", "deadline"], and tags[0] and tags[1] then
        // feed the query; "a`b" or "a`b`c`deadline" fail the length check. Trailing empty parts
        // are dropped by split, so "a`b`" gives only two parts.
        String[] tags = key.split("`");
        if (tags.length != 3 || !key.endsWith("deadline")) {
            LogUtil.error(TAG, "the key is not a dynamic time fence. key = "
                    + fenceEvent.getKey());
            return;
        }
        // Arguments follow the placeholder order: business "flight", businessId tags[0], type
        // tags[1], action "display".
        List datas = BrainDataDBManager.getInstance()
                .queryBrainData("business=? AND businessId=? AND type=? AND action=?",
                        new Object[]{
                                "flight",
                                tags[0],
                                tags[1],
                                "display"
                        });
        LogUtil.info(TAG, tags[0]
                + " " + tags[1] +  " deadline trigger, " +  !datas.isEmpty());
        // Without a display record there is nothing on screen to update.
        if (datas.isEmpty()) {
            return;
        }
        // The instance id is found by business id, and the message is taken from the map of all
        // interaction messages; if no message is mapped to that id, nothing is changed.
        String instanceId = FlightDynamicManager.getInstance()
                .getInstanceId(tags[0]);
        InteractionMessage msg = (InteractionMessage) InteractionDisplayManager.getAllInteractionMessage()
                .get(instanceId);
        if (msg != null) {
            msg.setDegreeLevel("L31");
            YoYoInteractionUtils.updateDisplayState(instanceId, msg);
        }
    }

    public final void handleApkInstallOrUninstallEvent(AwarenessFenceEvent fenceEvent) {
        // 应用围栏
        BaseBundle parameters = fenceEvent.getExtras();
        if (parameters == null) {
            LogUtil.error(TAG, "parameters bundle is null, return");
            return;
        }

        // The extras carry the broadcast action under "action" and the package under "pkgName".
        String action = parameters.getString("action");
        String packageName = parameters.getString("pkgName");

        if (TextUtils.isEmpty(action)) {
            LogUtil.warn(TAG, "action is empty");
            return;
        }

        switch (action) {
            case "android.intent.action.PACKAGE_ADDED":
                // Only the one hardcoded package is handled; installs of other packages return
                // without touching any fence.
                if (!"com.norsabex.android.msky.app".equals(packageName)) {
                    return;
                }
                long registerTime = SharePreferenceUtil.getLong(
                        ContextUtils.getContext(), "common_service_sp",
                        "umeInstallFenceRegisterTime", "service_process");
                // 0 表示未保存注册时间，不处理；距注册时间超过 30 分钟，也不处理
                if (registerTime != 0L && System.currentTimeMillis() - registerTime
                        < TIME_MILLS_30_MINUTES) {
                    // Reached only inside the window, e.g. registerTime 1,000,000 ms and now
                    // 2,000,000 ms gives 1,000,000 < 1,800,000.
                    UmeDownloadClient.getInstance().handleInstallSuccess();
                    FlightReportUtil.reportFlightBind("setting",
                            "com.norsabex.android.msky.app");
                }
                // Runs whether or not the window check passed, so this install is handled once:
                // the stored fence id entry and the fence itself are removed.
                FlightFenceManager.getInstance()
                        .unRegisterApkUninstallFence("com.norsabex.android.msky.app");
                break;
            default:
                LogUtil.error(TAG, "unknown action");
                break;
        }
    }
}
