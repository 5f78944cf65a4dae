package com.hihonor.assistant.activity.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.honorid.api.CloudAccountManager;
import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.support.module.feedback.ui.FeedbackActivity;
import com.hihonor.support.module.preload.ui.SupportStartActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sdk.account.core.login.CloudAccountHelper;

/**
 * A signed-in user opens feedback from a parcel card's menu: the help/feedback SDK's start page loads its
 * configuration from the support server the setting names (this machine) and goes on to the feedback form; the
 * submitted form starts the SDK's upload task, whose create-file request reaches the server with the user's
 * token. The server can't sign its answer with the app's hidden key, so the code's signature check refuses it
 * and the upload goes no further: the form says the feedback could not be sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class YoYoFeedBackSendTest {
    private static final int PORT = 18650;

    private final List<String> requests = new CopyOnWriteArrayList<>();

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + path + " uid=" + exchange.getRequestHeaders()
                    .getFirst("X-HN-UID") + " uat=" + exchange.getRequestHeaders().getFirst("X-HN-UAT") + " " + body);
            byte[] answer = ("/customize/log/create".equals(path)
                    ? "{\"code\":0,\"desc\":\"created\",\"data\":{\"fileUniqueFlag\":\"flag-1\",\"sign\":\"unsigned\"}}"
                    : "{\"code\":1,\"desc\":\"not served here\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void signedInFeedbackFormReachesTheSupportServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.putBoolean(app, "com.hihonor.assistant_preferences", "yoyo_agreemnt", true,
                "main_process");
        // The app key as kept from an earlier run: the hidden one isn't decrypted on this host.
        SharePreferenceUtil.putString(app, "com.hihonor.assistant_preferences", "supportFeedbackAppKey",
                "feedback-app-key", "main_process");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        Bundle user = new Bundle();
        user.putString("accountName", "user");
        user.putString("userId", "10086");
        user.putString("serviceToken", "token-1");
        CloudAccountHelper helper = new CloudAccountHelper();
        helper.setAccount(new HonorAccount().a(user));
        CloudAccountManager.signInForTest(app, new CloudAccount(helper));

        Robolectric.buildActivity(YoYoFeedBackActivity.class, new Intent(app, YoYoFeedBackActivity.class)
                .putExtra("source", "cardMenu").putExtra("business", "express")
                .putExtra("businessName", "Parcel")).setup();
        Intent start = nextStarted(app, SupportStartActivity.class);
        assertEquals("http://localhost:18650/", start.getStringExtra("supportServerUrl"));
        assertTrue(start.getBooleanExtra("isJumpDirectly", false));

        SupportStartActivity startPage = Robolectric.buildActivity(SupportStartActivity.class, start).setup().get();
        for (int i = 0; i < 300 && !startPage.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(startPage.isFinishing());
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.startsWith("GET /config")));

        // The start page goes on to the feedback form through the SDK's route; the user describes the problem and
        // submits it: the SDK's upload task creates the log file on the server with the user's token.
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class,
                nextStarted(app, FeedbackActivity.class)).setup().get();
        form.binding.describeLl.feedbackDetails.setText("Pick-up code is old");
        assertEquals("19/500", form.binding.describeLl.feedbackCounter.getText().toString());
        assertTrue(form.binding.feedbackSubmit.isEnabled());
        form.binding.feedbackSubmit.performClick();

        String create = null;
        for (int i = 0; i < 300 && create == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            create = requests.stream().filter(r -> r.startsWith("POST /customize/log/create")).findFirst()
                    .orElse(null);
        }
        assertNotNull(requests.toString(), create);
        assertTrue(create, create.contains("uid=10086 uat=token-1"));
        // The refused upload comes back to the form, which tells the user.
        for (int i = 0; i < 300 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(app.getString(R.string.support_feedback_not_sent), ShadowToast.getTextOfLatestToast());
    }

    private static Intent nextStarted(Application app, Class<?> activity) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && activity.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
            if (intent == null) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
        }
        throw new AssertionError(activity.getName() + " not started");
    }
}
