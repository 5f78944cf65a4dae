package com.hihonor.assistant.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.train.PluginEntry;
import com.hihonor.assistant.train.R;
import com.hihonor.assistant.train.utils.TrainJumpUtils;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.honorid.api.CloudAccountManager;
import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.uikit.hwbutton.widget.HwButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.Collections;

import sdk.account.core.login.CloudAccountHelper;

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
        SharePreferenceUtil.putBoolean(app, "com.hihonor.assistant_preferences", "yoyo_agreemnt", true,
                "main_process");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        Bundle user = new Bundle();
        user.putString("accountName", "13800001234");
        user.putString("userId", "10086");
        user.putString("serviceToken", "token-1");
        user.putString("accountType", "2");
        CloudAccountHelper helper = new CloudAccountHelper();
        helper.setAccount(new HonorAccount().a(user));
        CloudAccountManager.signInForTest(app, new CloudAccount(helper));

        TrainJumpUtils.startThirdLoginActivity("setting");
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (!intent.getComponent().getClassName().equals(TrainThirdLoginActivity.class.getName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        TrainThirdLoginActivity activity = Robolectric.buildActivity(TrainThirdLoginActivity.class, intent).setup().get();
        activity.findViewById(R.id.bind_btn).performClick();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        TextView phone = activity.findViewById(R.id.phoneTV);
        assertEquals(TrainUtil.maskHeard("13800001234"), phone.getText().toString());
        // the chain went through (a failed step would have readied the button again): the engine is asked to bind
        assertTrue(((HwButton) activity.findViewById(R.id.bind_btn)).isWaiting());

        // the engine's notice that the ticket account is bound
        JsonObject data = new JsonObject();
        data.addProperty("openid", "open-1");
        BrainDataEntity bound = new BrainDataEntity();
        bound.setBusiness("train");
        bound.setType("notification");
        bound.setBusinessParams("bind");
        bound.setData(data);
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(app);
        // as the plugin loader does once the user has agreed
        plugin.initAfterAgreeProtocol();
        plugin.handleBrainData(Collections.singletonList(bound));
        for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }

        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.train_bind_account_success), ShadowToast.getTextOfLatestToast());
    }
}
