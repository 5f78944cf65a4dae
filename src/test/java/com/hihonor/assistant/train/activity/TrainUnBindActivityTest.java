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

        TrainJumpUtils.startUnBindActivity(TrainUnBindActivity.class);
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (!intent.getComponent().getClassName().equals(TrainUnBindActivity.class.getName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        TrainUnBindActivity activity = Robolectric.buildActivity(TrainUnBindActivity.class, intent).setup().get();
        activity.findViewById(R.id.unbind_button).performClick();
        TextView phone = activity.findViewById(R.id.account_phone);
        for (int i = 0; i < 40 && !TrainUtil.maskHeard("13800001234").equals(phone.getText().toString()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(TrainUtil.maskHeard("13800001234"), phone.getText().toString());

        // the engine's notice that the ticket account is unbound
        JsonObject data = new JsonObject();
        data.addProperty("openid", "open-1");
        BrainDataEntity unbound = new BrainDataEntity();
        unbound.setBusiness("train");
        unbound.setType("notification");
        unbound.setBusinessParams("unBind");
        unbound.setData(data);
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(app);
        // as the plugin loader does once the user has agreed
        plugin.initAfterAgreeProtocol();
        plugin.handleBrainData(Collections.singletonList(unbound));
        for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }

        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.train_unbind_success_text), ShadowToast.getTextOfLatestToast());
    }
}
