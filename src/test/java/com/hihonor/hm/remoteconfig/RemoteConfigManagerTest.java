/*
 * Serves a fixed config answer from a local HTTP server on a fixed port and path, recording the
 * request body and its signature header. The test sets the UAT environment before obtaining the
 * manager instance, calls fetch and waits on a latch for the success callback. It then checks the
 * parsed version and items and what the request carried. Finally it reads values back through
 * getValue and getAllByGroupName after the fetch has completed.
 */
package com.hihonor.hm.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.hihonor.hm.remoteconfig.entity.ConfigItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {
    /** The UAT host and path of assets/remote_config_host.xml. */
    private static final int PORT = 18321;
    /**
     * The only path the handler is bound to; requests to any other path are not served by it.
     */
    private static final String PATH = "/remote-config/v1/configs";

    private HttpServer server;
    /**
     * Written on the server's thread and read by the test after the latch opens, hence atomic
     * references.
     */
    private final AtomicReference<String> requestBody = new AtomicReference<>();
    private final AtomicReference<String> signature = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext(PATH, exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                // The whole request body is read and kept as a UTF-8 string before any answer is
                // sent.
                in.transferTo(buffer);
                requestBody.set(buffer.toString(StandardCharsets.UTF_8));
            }
            signature.set(exchange.getRequestHeaders().getFirst("signature"));
            // The answer has version 7 and two items: card_limit with value 5 in group card, and
            // theme with value dark and no group.
            byte[] body = ("{\"code\":0,\"msg\":\"ok\",\"version\":7,\"data\":["
                    + "{\"key\":\"card_limit\",\"value\":\"5\",\"groupName\":\"card\"},"
                    + "{\"key\":\"theme\",\"value\":\"dark\"}]}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void fetchParsesTheConfigAndCachesItByKeyAndGroup() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RemoteConfigManager.setEnvType(RemoteConfigManager.EnvType.UAT);
        RemoteConfigManager manager = RemoteConfigManager.getInstance(context, "test-app", "1.0.0", "secret");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<List<ConfigItem>> fetched = new AtomicReference<>();
        AtomicReference<Integer> version = new AtomicReference<>();
        // The listener is a Kotlin function of the items and the version, so from Java it must
        // return Unit.INSTANCE. It stores both values and then opens the latch.
        manager.fetch().addOnSuccessListener((items, ver) -> {
            fetched.set(items);
            version.set(ver);
            done.countDown();
            return Unit.INSTANCE;
        });
        // Waits up to 20 seconds. On timeout the test fails with this message instead of reading
        // empty references.
        assertTrue("no answer from the config server", done.await(20, TimeUnit.SECONDS));

        assertEquals(Integer.valueOf(7), version.get());
        assertEquals(2, fetched.get().size());
        // The request body only has to contain a dateTime field, and the signature header only has
        // to be present.
        assertTrue(requestBody.get().contains("\"dateTime\""));
        assertNotNull(signature.get());
        // The fetched items are cached: later reads come from the local database.
        assertEquals("5", manager.getValue("card_limit"));
        assertEquals("dark", manager.getValue("theme"));
        // Only card_limit belongs to group card, so the group holds one item; theme has no group.
        assertEquals(1, manager.getAllByGroupName("card").size());
    }
}
