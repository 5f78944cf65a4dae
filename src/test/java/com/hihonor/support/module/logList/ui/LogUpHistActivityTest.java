/*
 * Runs the log upload history page against a local HTTP server. Before each test, startServer
 * opens a server on port 18662 that records each request's path and X-HN-UID header. It answers
 * /feedback/log with two uploads and any other path with code 1, and stopServer shuts it down
 * afterwards. The test initializes SupportSDK with that server and a user callback, navigates
 * through SdkRouter, and builds the page from the intent that was started. It then polls until the
 * list fills before checking the request and the rendered rows.
 */
package com.hihonor.support.module.logList.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.SupportReq;
import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.router.SdkPath;
import com.hihonor.android.support.router.SdkRouter;
import com.hihonor.android.support.router.callback.UserCallback;
import com.hihonor.assistant.AssistantApplication;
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

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The help SDK is started for a signed-in user, who opens the log upload history: the page asks the support
 * server (this machine) for the user's uploads and lists each with its serial.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class LogUpHistActivityTest {
    /**
     * Must name the same port that startServer binds, with a trailing slash so request paths
     * append cleanly.
     */
    private static final String SERVER = "http://localhost:18662/";

    /**
     * A copy-on-write list, because the server's handler thread adds entries while the test thread
     * reads them.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 18662), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Recording the uid header lets the test confirm that the request carried "10086" from
            // the UserCallback.
            requests.add(path + " uid=" + exchange.getRequestHeaders().getFirst("X-HN-UID"));
            // Only /feedback/log gets the upload list; any other endpoint the SDK calls gets a
            // non-zero code.
            byte[] answer = ("/feedback/log".equals(path)
                    ? "{\"code\":0,\"desc\":\"ok\",\"data\":[{\"serial\":7001,\"uploadTime\":\"2026-12-01 08:30:00\"},"
                        + "{\"serial\":7002,\"uploadTime\":\"2026-12-02 09:45:00\"}]}"
                    : "{\"code\":1,\"desc\":\"not served here\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // Passing the exact byte count sends a fixed-length body whose size matches the bytes
            // written next.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of zero stops the server at once, so the port is released before the next test
        // binds it.
        server.stop(0);
    }

    @Test
    public void signedInUserSeesTheUploadHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SupportSDK.init(app, new SupportReq.Builder().setAppCode("com.hihonor.assistant").setAppKey("app-key")
                .setCountryCode("CN").setSupportServerUrl(SERVER).setUserCallback(new UserCallback() {
            @Override
            public String getUserId() {
                return "10086";
            }

            @Override
            public String getAccessToken() {
                return "token-1";
            }
        }).build());

        SdkRouter.navigate(app, SdkPath.PATH_LOG_HIST_ACTIVITY);
        // The shadow application only records the started intent, so the activity is built from
        // that intent by hand.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        LogUpHistActivity page = Robolectric.buildActivity(LogUpHistActivity.class, intent).setup().get();
        // The fetch completes asynchronously, so the loop sleeps 100 ms and drains the main looper
        // up to 100 times, about 10 seconds, until the adapter has items.
        for (int i = 0; i < 100 && page.adapter.getItemCount() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // One more drain lets any work posted along with the last results run before the checks.
        ShadowLooper.idleMainLooper();

        // Using the request list as the message shows what was actually requested if the expected
        // entry is missing.
        assertTrue(requests.toString(), requests.contains("/feedback/log uid=10086"));
        RecyclerView list = page.findViewById(R.id.uploadLogHist);
        // The list is measured and laid out by hand at 1080 by 1920, so RecyclerView creates child
        // views for its rows before they are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        // Child 1 is the second upload in the server's answer, so its serial text must contain
        // 7002.
        TextView serial = list.getChildAt(1).findViewById(R.id.log_record_serial);
        assertTrue(serial.getText().toString(), serial.getText().toString().contains("7002"));
        assertEquals(View.VISIBLE, page.mHistListTail.getVisibility());
    }
}
