/*
 * Drives the split-screen floating ball through its lifecycle and reports each way it can close.
 * onCreate marks the ball as shown in the shared SplitFloatBallStatus held by the
 * SplitScreenManager singleton, and it tears the ball down at once when the event extras do not
 * support it. Each dismissal path clears that flag, sends a close message carrying a closeType,
 * and records an analytics event. The content of that close message and event depends on the event
 * extras. The string fields are filled through the setters before dismissal so the report can use
 * them, and reset blanks them again.
 */
package com.hihonor.assistant.splitscreen.business;

import android.os.BaseBundle;
import android.os.Bundle;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.view.floatball.AbsFloatBallLifeCycle;
import com.hihonor.assistant.report.IReportEventBuilder;
import com.hihonor.assistant.splitscreen.report.SplitScreenEventReporter;
import com.hihonor.assistant.splitscreen.support.LogUtil;
import com.hihonor.assistant.splitscreen.support.SplitUtil;
import com.hihonor.assistant.support.BrainMessageSender;

import java.util.HashMap;
import java.util.Map;

public class SplitScreenFloatLifeCycleListener extends AbsFloatBallLifeCycle {
    public static final String TAG = "SplitScreenFloatLifeCycleListener";

    /**
     * Package names used only by the simpler dismissal report, when the event extras lack
     * "firstAppInfo".
     */
    public String primaryPkgName;

    public String secondaryPkgName;

    /**
     * The first* and second* fields, city and triggerFence feed the detailed dismissal report,
     * where each type and app are joined as "type_app".
     */
    public String firstApp;

    public String firstType;

    public String firstCp;

    public String secondApp;

    public String secondType;

    public String secondCp;

    public String city;

    public String triggerFence;

    public int mCurrentDisplayMode;

    @Override
    public void onAnimationOver() {
    }

    @Override
    public void onCreate(FloatBallMsgEvent floatBallMsgEvent) {
        super.onCreate(floatBallMsgEvent);
        // The flag is set before the support check, so an unsupported ball is briefly marked shown
        // until floatBallDismissReport clears it below.
        SplitScreenManager.getInstance().getSplitFloatBallStatus().setFloatBallShow(true);
        mCurrentDisplayMode = HwFoldScreenManagerEx.getDisplayMode();
        LogUtil.info(TAG, "mCurrentDisplayMode: " + mCurrentDisplayMode);
        // An unsupported ball is reported with close type 2 and then asked to disappear through
        // the event bus without waiting for a user action.
        if (!SplitUtil.isSupportFloatBall(floatBallMsgEvent.getExtra())) {
            floatBallDismissReport(floatBallMsgEvent, 2);
            sendFloatBallDismissMessage();
        }
    }

    public final void sendFloatBallDismissMessage() {
        LogUtil.info(TAG, "sendFloatBallDismissMessage");
        EventBusInstance instance = EventBusInstance.getInstance();
        // The disappear event carries this listener as its lifecycle, so the receiver gets the
        // same instance whose callbacks run next.
        FloatBallMsgEvent event = new FloatBallMsgEvent("disappear", 4, "SplitScreen");
        event.setLifeCycle(this);
        instance.post(event);
    }

    @Override
    public void onDestroy(FloatBallMsgEvent floatBallMsgEvent) {
        super.onDestroy(floatBallMsgEvent);
        LogUtil.info(TAG, "onDestroy");
        // Unlike the other destroy paths, this one neither reports nor unregisters the fold
        // listener. It only calls feedDog on the shared countdown.
        SplitScreenManager.getInstance().getSplitScreenCountDown().feedDog();
    }

    @Override
    public void onDestroyByUser(FloatBallMsgEvent floatBallMsgEvent) {
        super.onDestroyByUser(floatBallMsgEvent);
        LogUtil.info(TAG, "onDestroyByUser");
        // Unregistering drops the stored event and the fold listener, so a later display-mode
        // change cannot repost this ball. The closure is then reported as type 2.
        SplitScreenManager.getInstance().unRegister();
        floatBallDismissReport(floatBallMsgEvent, 2);
    }

    @Override
    public void onDestroyBySwitchToOther(FloatBallMsgEvent current, FloatBallMsgEvent other) {
        super.onDestroyBySwitchToOther(current, other);
        LogUtil.info(TAG, "onDestroyBySwitchToOther");
        // Same teardown as a user close, but reported as close type 3.
        SplitScreenManager.getInstance().unRegister();
        floatBallDismissReport(current, 3);
    }

    @Override
    public void onDestroyByTimer(FloatBallMsgEvent floatBallMsgEvent) {
        super.onDestroyByTimer(floatBallMsgEvent);
        LogUtil.info(TAG, "onDestroyByTimer");
        // The timer path reports close type 0 but does not unregister, so SplitScreenManager keeps
        // its stored event and its fold listener.
        floatBallDismissReport(floatBallMsgEvent, 0);
    }

    /**
     * getExtra() must not return null here, because containsKey is called on it directly.
     */
    public final void floatBallDismissReport(FloatBallMsgEvent floatBallMsgEvent, int type) {
        // Clearing the flag first makes a later onVisible skip the SHOW message for a ball that is
        // already closed.
        SplitScreenManager.getInstance().getSplitFloatBallStatus().setFloatBallShow(false);
        Map<String, Object> msgData = new HashMap<>();
        msgData.put("closeType", type);
        BaseBundle extras = floatBallMsgEvent.getExtra();
        // Extras with "firstAppInfo" pick the service close action and the detailed report built
        // from the setter fields. For example, firstType "t" and firstApp "a" become "t_a". Unset
        // fields give "null_null", and fields after reset give "_".
        if (extras.containsKey("firstAppInfo")) {
            BrainMessageSender.getInstance().send(
                    "com.hihonor.assistant.SPLIT_SCREEN_SERVICE_FLOAT_BALL_CLOSE",
                    "SplitScreenBusinessAssembler", msgData, null);
            SplitScreenEventReporter.reportDismissFloatBall(extras.getString("sessionId"),
                    firstType + "_" + firstApp, secondType + "_" + secondApp, firstCp,
                    secondCp, city, triggerFence, type);
        } else {
            BrainMessageSender.getInstance().send(
                    "com.hihonor.assistant.SPLIT_SCREEN_FLOAT_BALL_CLOSE",
                    "SplitScreenBusinessAssembler", msgData, null);
            SplitScreenEventReporter.reportDismissFloatBall(primaryPkgName, secondaryPkgName,
                    type);
        }
    }

    public void floatBallActionDown() {
    }

    public void floatBallActionMoveUp() {
    }

    @Override
    public void onVisible() {
        super.onVisible();
        LogUtil.info(TAG, "split float onVisible");
        // No SHOW message is sent once the ball has been dismissed or was never created.
        if (!SplitScreenManager.getInstance().getSplitFloatBallStatus().isFloatBallShow()) {
            return;
        }
        BrainMessageSender.getInstance().send("com.hihonor.assistant.SPLIT_SCREEN_FLOAT_BALL_SHOW",
                "SplitScreenBusinessAssembler", null, null);
    }

    @Override
    public void onFloatBallDragFinished(IReportEventBuilder builder, Bundle params) {
        super.onFloatBallDragFinished(builder, params);
        // Missing keys default to "", so the builder always receives both package entries when
        // params exist. A null params leaves the builder as super left it.
        if (params != null) {
            String currentMainPackageName = params.getString("firstPackageName", "");
            String currentViceMainPackageName = params.getString("secondPackageName",
                    "");
            builder.putString("primaryPkgName", currentMainPackageName);
            builder.putString("secondaryPkgName", currentViceMainPackageName);
        }
    }

    public void setPkgName(String primaryPkgName, String secondaryPkgName) {
        this.primaryPkgName = primaryPkgName;
        this.secondaryPkgName = secondaryPkgName;
    }

    public void setFirstApp(String firstApp, String firstCp) {
        this.firstApp = firstApp;
        this.firstCp = firstCp;
    }

    public String getFirstApp() {
        return firstApp;
    }

    public void setFirstType(String firstType) {
        this.firstType = firstType;
    }

    public String getFirstType() {
        return firstType;
    }

    public String getFirstCp() {
        return firstCp;
    }

    public String getSecondApp() {
        return secondApp;
    }

    public String getSecondType() {
        return secondType;
    }

    public String getSecondCp() {
        return secondCp;
    }

    public void setSecondApp(String secondApp, String secondCp) {
        this.secondApp = secondApp;
        this.secondCp = secondCp;
    }

    public void setSecondType(String secondType) {
        this.secondType = secondType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setTriggerFence(String triggerFence) {
        this.triggerFence = triggerFence;
    }

    public String getTriggerFence() {
        return triggerFence;
    }

    /**
     * Blanks the strings to "" rather than null. mCurrentDisplayMode is not touched.
     */
    public void reset() {
        primaryPkgName = "";
        secondaryPkgName = "";
        firstApp = "";
        firstType = "";
        firstCp = "";
        secondApp = "";
        secondType = "";
        secondCp = "";
        city = "";
        triggerFence = "";
    }
}
