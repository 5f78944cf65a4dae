package com.hihonor.assistant.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.train.R;
import com.hihonor.assistant.train.utils.TrainJumpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The ticket-account unbind screen when the engine never reports the unbind: the attempt times out with the failure
 * shown, and a second tap polls again from the start instead of failing at its first poll.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class TrainUnBindRetryTest {
    @Test
    public void tapAfterATimeoutPollsAgain() {
        Application app = RuntimeEnvironment.getApplication();
        TrainAccountSteps.signedInOnline(app);
        TrainJumpUtils.startUnBindActivity(TrainUnBindActivity.class);
        TrainUnBindActivity activity = TrainAccountSteps.started(app, TrainUnBindActivity.class);
        String failed = app.getString(R.string.train_unbind_failed_text);

        activity.findViewById(R.id.unbind_button).performClick();
        ShadowLooper.idleMainLooper(80, TimeUnit.SECONDS);
        assertEquals(failed, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        activity.findViewById(R.id.unbind_button).performClick();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(activity.handler.hasMessages(TrainUnBindActivity.MSG_UNBIND_POLLING));
    }
}
