/*
 * Sends analytics events for the red-envelope business: switch changes, dialog clicks, display of
 * a brain-data card, and float-ball dismissal. Each report is built as a chain of key/value puts
 * and sent with build().report(). The dismissal path also resets the manager's float-ball start
 * time and tells the brain that the float ball disappeared. It reads the float ball's last state
 * through the bridge manager. The disappear and click callbacks send nothing.
 */
package com.hihonor.assistant.redenvelope.report;

import android.os.BaseBundle;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBridgeManager;
import com.hihonor.assistant.redenvelope.businsess.RedEnvelopeManager;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * 红包事件上报
 */
public class RedEnvelopeEventReporter extends AbstractBusinessEventReporter {
    public static final String TAG = "RedEnvelopeEventReporter";

    /**
     * The three switch arguments are passed through unchanged, and the business field is always
     * "redEnvelope".
     */
    public static void reportSwitch(String switchType, String switchKey, String switchValue) {
        ReportBuilders
            .newHiAnalyticsBuilder(String.valueOf(881600113))
            .putString("switchType", switchType)
            .putString("switchKey", switchKey)
            .putString("switchValue", switchValue)
            .putString("business", "redEnvelope")
            .build()
            .report();
    }

    /**
     * reportDialogClick
     *
     * @param clickArea clickArea
     */
    public static void reportDialogClick(int clickArea) {
        // clickArea is recorded as an integer exactly as given, with no range check here.
        ReportBuilders
                .newHiAnalyticsBuilder("881600010032")
                .putString("business", "redEnvelope")
                .putInt("clickArea", clickArea)
                .build()
                .report();
    }

    /**
     * Nothing is reported when brainData is null. The business type is built from the business,
     * type and detail type. The source package falls back to an empty string when the data has no
     * "packageName", and isScreenLock is sent as 1 or 0.
     */
    @Override
    public void reportEventDisplay(BrainDataEntity brainData, String clickSource) {
        if (brainData == null) {
            return;
        }
        String businessType = CommonLibTools
            .getBusinessType(brainData.getBusiness(), brainData.getType(), brainData.getDetailType());
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debug(TAG, "reportEventDisplay：%s", businessType);
        }
        JsonObject data = brainData.getData();
        String sourcePackage = data.has("packageName") ? data.get("packageName").getAsString() : "";
        ReportBuilders
            .newHiAnalyticsBuilder(String.valueOf(991691005))
            .putString("businessId", brainData.getSessionId())
            .putString("clickSource", clickSource)
            .putString("businessType", businessType)
            .putString("sourcePackage", sourcePackage)
            .putInt("isScreenLock", CommonLibTools.isScreenLocked() ? 1 : 0)
            .putString("business", brainData.getBusiness())
            .build()
            .report();
    }

    /**
     * This override and the click override below are empty, so these events produce no report from
     * this class.
     */
    @Override
    public void reportEventDisappeared(BrainDataEntity brainData, String clickSource) {
    }

    @Override
    public void reportEventOnclick(BrainDataEntity brainData, String clickSource) {
    }

    /**
     * Maps a window type to its report label; for example, "screenLockCard" gives "notification".
     * Any other value, including null, gives an empty string, because equals is called on the
     * literals.
     */
    public final String getType(String windowType) {
        String type = "";
        if ("floatingWindow".equals(windowType)) {
            type = "floatwindow";
        } else if ("screenLockCard".equals(windowType)) {
            type = "notification";
        } else if ("desktopCard".equals(windowType)) {
            type = "cardstack";
        }
        return type;
    }

    /**
     * 浮球收起上报
     *
     * @param msgEvent    引起弹窗消息
     * @param closeType closeType
     */
    public static void reportDismissFloatBall(FloatBallMsgEvent msgEvent, int closeType) {
        // The reset and the brain notification run before the extras check, so both happen even
        // when the event carries no bundle.
        RedEnvelopeManager.getInstance().resetFloatBallStartTime();
        Map<String, Object> extras = new HashMap<>();
        extras.put("closeType", closeType);
        BrainMessageSender.getInstance().send("com.hihonor.assistant.RedEnvelope_DISAPPEAR",
            "RedEnvelopeAsm", extras, null);
        BaseBundle bundle = msgEvent.getExtra();
        // Without extras no analytics event is sent. The bundle's sessionId fills both businessId
        // and sessionId.
        if (bundle != null) {
            // The preference key is formatted as "float_time-redEnvelope", and the stored int is
            // widened to long for "deletetimes".
            int showTimes = SharePreferenceUtil.getIntServicePro(
                String.format(Locale.ENGLISH, "%s-%s", "float_time", "redEnvelope"));
            ReportBuilders
                .newHiAnalyticsBuilder(String.valueOf(991690018))
                .putString("businessId", bundle.getString("sessionId"))
                .putString("business", msgEvent.getBusiness())
                .putString("sessionId", bundle.getString("sessionId"))
                .putString("currentPageActivity", ActivityUtil.getFocusActivityName())
                .putString("operation", CommonLibTools.getOperation())
                .putInt("fold", CommonLibTools.getFold())
                .putLong("deletetimes", showTimes)
                .putString("state", getFloatBallState())
                .putInt("closeType", closeType)
                .build()
                .report();
        }
    }

    /**
     * Sends a bundle with type "getLastState" to the float ball. A null response gives an empty
     * string, and so does a response without "result", because map turns the null result into an
     * empty Optional.
     */
    public static String getFloatBallState() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "getLastState");
        return Optional.ofNullable(FloatBallBridgeManager.getInstance().call(bundle))
                .map(response -> response.getString("result")).orElse("");
    }
}
