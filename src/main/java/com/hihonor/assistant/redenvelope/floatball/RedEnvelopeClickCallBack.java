/*
 * Handles a tap on the red envelope floating ball. It dismisses the ball and its notification
 * through RedEnvelopeUtil, then opens the other app. It then sends a disappear message with
 * closeType 1 and an analytics click event. setLifeCycle must be called before a click, because
 * onClick passes the lifecycle field to the float dismissal as it stands.
 */
package com.hihonor.assistant.redenvelope.floatball;

import android.os.Bundle;

import com.hihonor.assistant.floatball.other.ClickCallback;
import com.hihonor.assistant.floatball.view.floatball.FloatBallLifeCycle;
import com.hihonor.assistant.redenvelope.support.RedEnvelopeUtil;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Red envelope floating window click callback
 */
public class RedEnvelopeClickCallBack implements ClickCallback {

    public static final String TAG = "RedEnvelopeClickCallBack";

    /**
     * Lifecycle handed to the float dismissal; it stays null until setLifeCycle is called.
     */
    public FloatBallLifeCycle floatBallLifeCycle;

    /**
     * 点击事件回调
     *
     * @param businessType 业务类型
     * @param data         附加参数
     */
    @Override
    public void onClick(String businessType, Bundle data) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "click");
        }

        // 发送消失消息
        RedEnvelopeUtil.sendDismissFloatMessage(businessType, floatBallLifeCycle);

        // 发送消息释放notification资源
        RedEnvelopeUtil.sendDismissNotifyMessage(businessType);

        // 跳转三方应用
        RedEnvelopeUtil.jumpToApp();

        // 上送埋点
        Map<String, Object> otherMap = new HashMap<>();
        otherMap.put("closeType", 1);
        BrainMessageSender.getInstance().send("com.hihonor.assistant.RedEnvelope_DISAPPEAR"
                , "RedEnvelopeAsm", otherMap, null);
        // The sessionId extra becomes the reported businessId, or an empty string when it is
        // absent; data itself must not be null here, or this call throws.
        String businessId = data.getString("sessionId", "");
        ReportBuilders.newHiAnalyticsBuilder(String.valueOf(991691006))
            .putString("businessId", businessId)
            .putString("clickSource", "floatingWindow")
            .putString("businessType", "redEnvelope-floatwindow-")
            .putInt("clickArea", 0)
            .putString("business", "redEnvelope")
            .build()
            .report();
    }

    public void setLifeCycle(FloatBallLifeCycle floatBallLifeCycle) {
        this.floatBallLifeCycle = floatBallLifeCycle;
    }
}
