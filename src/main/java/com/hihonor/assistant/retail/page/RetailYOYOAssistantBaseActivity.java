/*
 * Base activity for the demo pages, tracking one demo session across every subclass through static
 * state. onStart stamps the entry time once per session. onStop ends the session only when the new
 * top activity is not another demo page, cancels any pending report and reports the elapsed time.
 * onRestart after such an exit schedules a delayed enter report, and onNewIntent cancels it.
 * reportEnterYOYODemo builds the enter report from the same static fields.
 */
package com.hihonor.assistant.retail.page;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.assistant.retail.business.VideoTypeActivity;
import com.hihonor.assistant.retail.business.yoyoassistant.view.RotaryVideoFragment;
import com.hihonor.assistant.retail.business.yoyoassistant.view.TitlePageActivity;
import com.hihonor.assistant.retail.support.RetailReportUtil;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;

/**
 * RetailYOYOAssistantBaseActivity
 */
public abstract class RetailYOYOAssistantBaseActivity extends FragmentActivity {
    public static final String TAG = "RetailYOYOAssistantBaseActivity";

    /**
     * Elapsed-realtime mark of entering the demo; zero means no session is being timed. It is
     * static, so it survives moves between demo activities.
     */
    public static long enterDemoActivityTimestamp;

    public static String currentSceneName;

    public static String clickSource;

    /**
     * Pending delayed enter report set by onRestart. While non-null it also marks, inside
     * reportEnterYOYODemo, a report caused by returning to the demo.
     */
    public static Timer timer;

    public static boolean isDemoVisible = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDemoVisible = true;
        LogUtil.info(TAG, this + " ,onCreate");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the first start of a session sets the mark. Later starts keep it until onStop
        // resets it to zero.
        if (enterDemoActivityTimestamp == 0) {
            enterDemoActivityTimestamp = SystemClock.elapsedRealtime();
        }
        LogUtil.info(TAG, this + " ,onStart: " + enterDemoActivityTimestamp);
    }

    @Override
    public void onStop() {
        super.onStop();
        // If the top activity cannot be resolved, nothing is reported and the session stays open.
        Optional<String> optionalTopClassName = AppUtil.getTopActivity()
            .map(ComponentName::getClassName);
        if (!optionalTopClassName.isPresent()) {
            return;
        }

        String topClassName = optionalTopClassName.get();
        // The top being one of the three demo pages but a different class means navigation inside
        // the demo, so the session continues. The same class or any other activity counts as
        // leaving.
        if (TextUtils.equals(topClassName, TitlePageActivity.class.getName()) || TextUtils.equals(topClassName,
            VideoTypeActivity.class.getName()) || TextUtils.equals(topClassName, DetailPresentActivity.class.getName()))
        {
            if (!TextUtils.equals(topClassName, this.getClass().getName())) {
                return;
            }
        }
        // RetailYOYOAssistantBaseActivity exist to exit
        isDemoVisible = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        LogUtil.info(TAG,
            this.getClass().getName() + " ,onStop report========= duration: "
                + (SystemClock.elapsedRealtime() - enterDemoActivityTimestamp) + " sceneName: " + currentSceneName
                + " packageName: " + clickSource);
        HashMap<String, String> extra = new HashMap<>();
        extra.put("packageName", clickSource);
        // The duration is measured from the session mark. Entering at 10000 ms and stopping at
        // 25000 ms reports 15000.
        RetailReportUtil.reportExitYOYO(currentSceneName, "",
            SystemClock.elapsedRealtime() - enterDemoActivityTimestamp, extra);
        enterDemoActivityTimestamp = 0;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LogUtil.info(TAG, this + " ,onRestart");
        // Only a return after the demo was left reports. The 100 ms delay gives a following
        // onNewIntent time to cancel it, and the task runs on the Timer's own thread.
        if (!isDemoVisible) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    reportEnterYOYODemo(false);
                }
            }, 100);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.info(TAG, this + " ,onNewIntent");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void reportEnterYOYODemo(boolean isBackHome) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("packageName", clickSource);
        // enterState is "2" only for a non-home report made while the demo is still visible; every
        // other case sends "1".
        extra.put("enterState", ((!isBackHome && isDemoVisible) ? "2" : "1"));
        // For a delayed report after returning from outside, the source package and channel are
        // blanked.
        if (!isBackHome && !isDemoVisible && timer != null) {
            extra.put("packageName", "");
            extra.put("channelID", "");
        }
        // Example: a TitlePageActivity whose frame_view holds a RotaryVideoFragment, in scene
        // "store", gives "activity_midfield_store". Any other subclass gives "detail".
        extra.put("enterPage", String.format("activity_%s_%s",
            (this instanceof TitlePageActivity
                ? (getSupportFragmentManager().findFragmentById(R.id.frame_view) instanceof RotaryVideoFragment
                ? "midfield"
                : "nearfield")
                : "detail"),
            currentSceneName));
        RetailReportUtil.reportEnterYOYO(extra);
        // Marks the demo visible, so a new report from onRestart needs an onStop exit first.
        isDemoVisible = true;
    }
}
