package com.hihonor.assistant.train.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.train.PluginEntry;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.honorid.api.CloudAccountManager;
import com.hihonor.honorid.core.data.HonorAccount;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Collections;

import sdk.account.core.login.CloudAccountHelper;

/** Steps the ticket-account tests share: the signed-in user online, the screen the program started, the engine's notice. */
final class TrainAccountSteps {
    static final String PHONE = "13800001234";

    private TrainAccountSteps() {
    }

    /** The user has agreed, is online and is signed in (the test's own sign-in) with a phone-number account. */
    static void signedInOnline(Application app) {
        SharePreferenceUtil.putBoolean(app, "com.hihonor.assistant_preferences", "yoyo_agreemnt", true,
                "main_process");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        Bundle user = new Bundle();
        user.putString("accountName", PHONE);
        user.putString("userId", "10086");
        user.putString("serviceToken", "token-1");
        user.putString("accountType", "2");
        CloudAccountHelper helper = new CloudAccountHelper();
        helper.setAccount(new HonorAccount().a(user));
        CloudAccountManager.signInForTest(app, new CloudAccount(helper));
    }

    /** Builds the screen of the given class from the intent that the program started for it. */
    static <T extends Activity> T started(Application app, Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (!intent.getComponent().getClassName().equals(screen.getName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Delivers the engine's train notice to the train plugin, as the plugin loader does once the user has agreed. */
    static void engineNotice(Application app, String type, String params, JsonObject data) {
        BrainDataEntity notice = new BrainDataEntity();
        notice.setBusiness("train");
        notice.setType(type);
        notice.setBusinessParams(params);
        notice.setData(data);
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(app);
        plugin.initAfterAgreeProtocol();
        plugin.handleBrainData(Collections.singletonList(notice));
    }
}
