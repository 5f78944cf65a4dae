/*
 * Sends one feedback event to a scenario content provider through ContentResolver.call with the
 * method "YoyoFeedback". The Bundle carries this app's package name, an event type (DISPLAY,
 * DISAPPEAR or UPDATE) and the confirmedScene flag under isOwner.
 */
package com.hihonor.assistant.scene.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.assistant.utils.LogUtil;

/**
 * FeedbackScenarioManager，主要上报反馈信息，记录用户操作行为
 */
public class FeedbackScenarioManager {
    /**
     * SCENARIO_URI
     */
    public static final String SCENARIO_URI = "content://com.hihonor.scenariomanager.provider.scenarioProvider";

    /**
     * 请求方法
     */
    public static final String METHOD = "YoyoFeedback";

    public static final String TAG = "FeedbackScenarioManager->";

    // 反馈类型
    /**
     * DISPLAY 反馈类型
     */
    public static final int DISPLAY = 1;

    /**
     * DISAPPEAR 反馈类型
     */
    public static final int DISAPPEAR = 2;

    /**
     * UPDATE 反馈类型
     */
    public static final int UPDATE = 3;

    /**
     * 上报反馈数据给场景化平台
     *
     * @param context context
     * @param sceneEventType sceneEventType
     * @param confirmedScene confirmedScene
     */
    public static void feedbackScenario(Context context, int sceneEventType, boolean confirmedScene) {
        if (context == null) {
            LogUtil.error(TAG, "context is null.");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("appId", context.getPackageName());
        bundle.putInt("yoyoTriggerType", sceneEventType);
        bundle.putBoolean("isOwner", confirmedScene);
        // Any exception from the call, such as one raised when the provider cannot be resolved, is
        // logged and swallowed, so callers never see a failure.
        try {
            context.getContentResolver()
                    .call(Uri.parse(SCENARIO_URI), METHOD, null, bundle);
        } catch (Exception e) {
            LogUtil.error(TAG, "call method error !");
        }
    }
}
