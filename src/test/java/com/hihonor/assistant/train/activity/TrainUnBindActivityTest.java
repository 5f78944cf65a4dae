package com.hihonor.assistant.train.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.train.R;
import com.hihonor.assistant.train.utils.TrainJumpUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/**
 * The ticket-account unbind screen, opened as the train settings' bound row opens it: tapping unbind starts the
 * account chain, whose account service is not on this device; it answers "unavailable" and the user is told so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class TrainUnBindActivityTest {
    @Test
    public void unbindTellsTheAccountServiceIsUnavailable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.putBoolean(app, "com.hihonor.assistant_preferences", "yoyo_agreemnt", true,
                "main_process");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);

        TrainJumpUtils.startUnBindActivity(TrainUnBindActivity.class);
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (!intent.getComponent().getClassName().equals(TrainUnBindActivity.class.getName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        TrainUnBindActivity activity = Robolectric.buildActivity(TrainUnBindActivity.class, intent).setup().get();
        activity.findViewById(R.id.unbind_button).performClick();
        for (int i = 0; i < 40 && ShadowToast.getLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        // the account service answered "unavailable" (5): the user is told so
        assertEquals(app.getString(R.string.train_string_00b7), ShadowToast.getTextOfLatestToast());
    }
}
