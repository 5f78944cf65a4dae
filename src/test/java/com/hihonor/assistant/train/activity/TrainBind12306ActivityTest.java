package com.hihonor.assistant.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
import com.hihonor.uikit.hwbutton.widget.HwButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The rail-ticket account bind screen, opened as the train settings' 12306 row opens it: tapping bind, with no
 * account signed in, runs the sign-in step; the account sign-in page is not on this device, the step reports the
 * failure and the screen stays open with its bind button ready again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class TrainBind12306ActivityTest {
    @Test
    public void bindWithoutSignInReadiesTheBindButtonAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.putBoolean(app, "com.hihonor.assistant_preferences", "yoyo_agreemnt", true,
                "main_process");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);

        TrainJumpUtils.startThirdLoginActivity("setting", TrainBind12306Activity.class);
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (!intent.getComponent().getClassName().equals(TrainBind12306Activity.class.getName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        TrainBind12306Activity activity = Robolectric.buildActivity(TrainBind12306Activity.class, intent).setup().get();
        HwButton bind = activity.findViewById(R.id.bindingBtn);
        bind.performClick();
        // waiting for the sign-in
        assertTrue(bind.isWaiting());
        for (int i = 0; i < 40 && bind.isWaiting(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        assertFalse(bind.isWaiting());
        assertEquals(app.getString(R.string.train_bind), bind.getText().toString());
        assertFalse(activity.isFinishing());
    }
}
