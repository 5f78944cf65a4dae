package com.hihonor.assistant.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.train.R;
import com.hihonor.assistant.train.utils.TrainJumpUtils;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.uikit.hwbutton.widget.HwButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The third-party ticket login screen, opened as the train settings' bind row opens it, with the user signed in:
 * tapping bind runs the account chain (ticket-account and assistant authorizations, the phone account) and asks the
 * engine to bind the accounts. When the engine's bind notice comes (delivered to the train plugin), the bound state
 * is stored and the screen's poll tells the user the account is bound and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class TrainThirdLoginActivityTest {
    @Test
    public void signedInBindEndsBoundWhenTheEngineReportsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TrainAccountSteps.signedInOnline(app);

        TrainJumpUtils.startThirdLoginActivity("setting");
        TrainThirdLoginActivity activity = TrainAccountSteps.started(app, TrainThirdLoginActivity.class);
        activity.findViewById(R.id.bind_btn).performClick();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        TextView phone = activity.findViewById(R.id.phoneTV);
        assertEquals(TrainUtil.maskHeard(TrainAccountSteps.PHONE), phone.getText().toString());
        // the chain went through (a failed step would have readied the button again): the engine is asked to bind
        assertTrue(((HwButton) activity.findViewById(R.id.bind_btn)).isWaiting());

        // the engine's notice that the ticket account is bound
        JsonObject data = new JsonObject();
        data.addProperty("openid", "open-1");
        TrainAccountSteps.engineNotice(app, "notification", "bind", data);
        for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }

        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.train_bind_account_success), ShadowToast.getTextOfLatestToast());
    }
}
