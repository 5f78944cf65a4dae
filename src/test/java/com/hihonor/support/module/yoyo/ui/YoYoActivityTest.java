/*
 * Two tests cover YoYoActivity. Before each test, startServer serves only /config on port 18661,
 * returning a configuration whose yoyo entry is enabled and points at PAGE; stopServer closes it
 * afterwards. The first test marks the active network as Wi-Fi with internet, initializes
 * SupportSDK and builds SupportStartActivity with the server and app extras. It polls until
 * another activity is started, then builds YoYoActivity from that intent and checks the URL its
 * web view loaded. The second test calls changParamForKey directly and needs no server.
 */
package com.hihonor.support.module.yoyo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.hihonor.android.support.SupportReq;
import com.hihonor.android.support.SupportSDK;
import com.hihonor.assistant.AssistantApplication;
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

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The help SDK is started and its start page loads its configuration from the support server (this machine); the configuration
 * turns the online-service page on, so the start page opens YoYoActivity, which loads the configured page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class YoYoActivityTest {
    private static final String SERVER = "http://localhost:18661/";

    /**
     * PAGE sits on the same host but is never served; the test only compares it with the URL the
     * web view was asked to load.
     */
    private static final String PAGE = SERVER + "yoyo/index.html";

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 18661), 0);
        server.createContext("/config", exchange -> {
            // PAGE is embedded as the yoyo url, and enable is the string "true" rather than a JSON
            // boolean.
            byte[] answer = ("{\"code\":0,\"desc\":\"ok\",\"data\":{\"version\":1.0,\"countryCode\":\"CN\","
                    + "\"config\":{\"yoyo\":{\"enable\":\"true\",\"url\":\"" + PAGE + "\"}}}}")
                    .getBytes(StandardCharsets.UTF_8);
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
    public void startPageOpensTheConfiguredOnlineServicePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A fresh capabilities object with Wi-Fi transport and the internet capability is attached
        // to the active network, so connectivity checks see the device as online.
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);

        SupportSDK.init(app, new SupportReq.Builder().setAppCode("com.hihonor.assistant").setAppKey("app-key")
                .setCountryCode("CN").setSupportServerUrl(SERVER).build());
        SupportStartActivity start = Robolectric.buildActivity(SupportStartActivity.class,
                new Intent(app, SupportStartActivity.class).putExtra("supportServerUrl", SERVER)
                        .putExtra("appCode", "com.hihonor.assistant").putExtra("appKey", "app-key")
                        .putExtra("countriesCode", "CN")).setup().get();
        Intent yoyo = null;
        // The configuration loads asynchronously, so the loop sleeps 100 ms and drains the main
        // looper up to 100 times until the start page launches an activity.
        for (int i = 0; i < 100 && yoyo == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            yoyo = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(yoyo);
        // The start page must be finishing once it has handed over to the next activity.
        assertTrue(start.isFinishing());
        assertEquals(YoYoActivity.class.getName(), yoyo.getComponent().getClassName());

        YoYoActivity page = Robolectric.buildActivity(YoYoActivity.class, yoyo).setup().get();
        // The shadow web view remembers the last URL passed to it, so this checks the URL
        // requested, not a rendered page.
        assertEquals(PAGE, shadowOf(page.mWebView).getLastLoadedUrl());
    }

    @Test
    public void botCodeKeepsTheOtherEncodedParameters() {
        // Only the botcode value changes, from b1 to b2; the percent-encoded value a%26b%3Dc must
        // come back as it was, not decoded into a&b=c.
        assertEquals(PAGE + "?botcode=b2&q=a%26b%3Dc",
                YoYoActivity.changParamForKey(PAGE + "?botcode=b1&q=a%26b%3Dc", YoYoActivity.BOTCODE, "b2"));
    }
}
