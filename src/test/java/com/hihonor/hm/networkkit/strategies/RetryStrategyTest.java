/*
 * Starts a local HTTP server on a free port with a handler that counts hits. It then builds a
 * network client with a retry strategy limited to three attempts and short delays, and makes one
 * synchronous call. The server fails the first two hits with 500 and answers the third with 200.
 * The call therefore succeeds only if server errors are retried, and the hit count shows how many
 * requests reached the server.
 */
package com.hihonor.hm.networkkit.strategies;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.hihonor.hm.networkkit.client.DefaultNetworkKitClient;
import com.hihonor.hm.networkkit.config.RetryStrategyConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class RetryStrategyTest {
    private HttpServer server;
    /**
     * Incremented on the server's thread and read by the test, so it is atomic.
     */
    private final AtomicInteger hits = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the URL is built. Backlog 0 selects the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // The first two calls fail with 500, the third succeeds.
        server.createContext("/config", exchange -> {
            // hit runs 1, 2, 3 and so on. Hits 1 and 2 get 500 with body busy; hit 3 and later get
            // 200 with body ok.
            int hit = hits.incrementAndGet();
            byte[] body = (hit < 3 ? "busy" : "ok").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(hit < 3 ? 500 : 200, body.length);
            // Closing the response body stream completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void retriesServerErrorsUntilTheCallSucceeds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RetryStrategyConfig config = new RetryStrategyConfig();
        // Base and increment delays of 10 ms keep the two retries quick.
        config.setBaseDelayTimeMs(10);
        config.setIncrementDelayMs(10);
        config.setMaximumAttempts(3);
        DefaultNetworkKitClient client = new DefaultNetworkKitClient.Builder(context)
                .addStrategy(new RetryStrategy(context, config))
                .build();

        String url = "http://localhost:" + server.getAddress().getPort() + "/config";
        // try-with-resources closes the response, which releases its connection.
        try (Response response = client.getHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            assertEquals("ok", response.body().string());
        }
        // Exactly three hits under a limit of three attempts shows the client stopped as soon as
        // the call succeeded.
        assertEquals(3, hits.get());
    }
}
