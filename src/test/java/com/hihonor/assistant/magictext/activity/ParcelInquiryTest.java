/*
 * A local HTTP server records each request as its path plus its URL-decoded body, and it answers
 * every request with a successful JSON reply that carries LINK. The test turns the intelligence
 * setting on, registers an activity that views cainiao: links, and launches the jump activity with
 * key inquiryExpress. It then checks two things: exactly one request reached the link gateway
 * carrying the mail number, and the started intent's data is LINK. The server starts before each
 * test and stops after it, so the fixed port is free for the next one.
 */
package com.hihonor.assistant.magictext.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.magictext.model.HeaderClickBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A copied parcel number's suggestion "check the parcel" tapped on the float ball, with the intelligence switch
 * on: the jump screen asks the parcel-link service (this machine, as assets/tklUrlConfig.properties names it) for
 * the number's link and opens the parcel app at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class ParcelInquiryTest {
    /**
     * The reply's jump link. Its scheme matches the filter the test registers, and the started
     * intent must carry it unchanged.
     */
    private static final String LINK = "cainiao://parcel/detail?mailNo=SF1234567890";

    /**
     * Written on the server's handler thread and read on the test thread, so it is a copy-on-write
     * list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // localhost:18703 is where the parcel-link config sends requests. A backlog of 0 makes
        // HttpServer use the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 18703), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Path and decoded body sit in one string, so each assertion can check the endpoint or
            // the JSON and print the whole request when it fails.
            requests.add(exchange.getRequestURI().getPath() + " " + URLDecoder.decode(body, "UTF-8"));
            byte[] answer = ("{\"isSuccess\":true,\"isValid\":true,\"cainiaoJumpUrl\":\"" + LINK + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count of the reply, not its character count.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // stop(0) shuts down at once without waiting for exchanges in progress, which releases the
        // port.
        server.stop(0);
    }

    @Test
    public void checkingACopiedParcelNumberOpensTheParcelAppAtItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A value of 1 turns on the intelligence switch, which the scenario needs before the jump
        // screen queries the service.
        Settings.Global.putInt(app.getContentResolver(), "intelliability_enabled", 1);
        ComponentName parcelApp = new ComponentName("com.cainiao.wireless", "com.cainiao.wireless.DetailActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(parcelApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("cainiao");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(parcelApp, filter);
        HeaderClickBean click = new HeaderClickBean("SF1234567890", "SF1234567890", "expressNo", "",
                "SF1234567890", false, true, null, null, null, "", "", false, 0, null, "cainiaoapp");
        Intent intent = new Intent(app, FloatJumpThirdActivity.class).putExtra("key", "inquiryExpress")
                .putExtra("HeaderClickBean", click);

        // The assertions follow create() with no idling, so the request and the start must both be
        // done by the time it returns.
        Robolectric.buildActivity(FloatJumpThirdActivity.class, intent).create();

        // Exactly one request is allowed; a retried or repeated lookup fails here.
        assertEquals(1, requests.size());
        assertTrue(requests.get(0), requests.get(0).startsWith("/gateway/link.do "));
        assertTrue(requests.get(0), requests.get(0).contains("{\"mailNo\":\"SF1234567890\"}"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LINK, started.getDataString());
    }
}
