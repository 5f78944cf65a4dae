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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The ticket-account unbind screen, opened as the train settings' bound row opens it, with the user signed in:
 * tapping unbind runs the account chain (ticket-account and assistant authorizations, the phone account) and shows
 * the account being unbound, then asks the engine to unbind it. When the engine's unbind notice comes (delivered to
 * the train plugin), the unbound state is stored and the screen's poll tells the user the account is unbound.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class TrainUnBindActivityTest {
    @Test
    public void signedInUnbindEndsUnboundWhenTheEngineReportsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TrainAccountSteps.signedInOnline(app);

        TrainJumpUtils.startUnBindActivity(TrainUnBindActivity.class);
        TrainUnBindActivity activity = TrainAccountSteps.started(app, TrainUnBindActivity.class);
        activity.findViewById(R.id.unbind_button).performClick();
        TextView phone = activity.findViewById(R.id.account_phone);
        for (int i = 0; i < 40 && !TrainUtil.maskHeard(TrainAccountSteps.PHONE).equals(phone.getText().toString()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(TrainUtil.maskHeard(TrainAccountSteps.PHONE), phone.getText().toString());

        // the engine's notice that the ticket account is unbound
        JsonObject data = new JsonObject();
        data.addProperty("openid", "open-1");
        TrainAccountSteps.engineNotice(app, "notification", "unBind", data);
        for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }

        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.train_unbind_success_text), ShadowToast.getTextOfLatestToast());
    }
}
