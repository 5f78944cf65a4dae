/*
 * Marks the active network as validated, starts a local HTTP server on port 18611 that answers the
 * token path and every other path, and turns on the train notification preference. It then loads
 * and initialises the train plugin and hands it a screenNotify entity for a station. The test
 * polls the cache for the big-screen card, renders the card view the train manager holds for it,
 * and checks the title, one row per train, the order of requests and the single posted
 * notification. The server is stopped in finally, so the port is freed even when an assertion
 * fails.
 */
package com.hihonor.assistant.train.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hihonor.assistant.calendar.ServiceProcessApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.train.PluginEntry;
import com.hihonor.assistant.train.R;
import com.hihonor.assistant.train.TrainPlugin;
import com.hihonor.assistant.train.business.TrainManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The engine tells the train plugin that the user is at a station ("screenNotify"); the rail SDK asks the rail
 * service (its token, then the station's departure board) at the addresses its strings point at this machine, where a
 * stand-in server answers (port 18611): the app stores the board as the big-screen card and, with the train
 * notifications switched on, the SDK posts the board as a notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceProcessApplication.class)
public class TrainBigScreenCardTest {
    @Test
    public void stationBoardFromTheRailServiceBecomesTheBigScreenCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The active network gets the validated capability, so a connectivity check that requires
        // validation sees the device as online.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        // Epoch seconds one hour from now. The three trains leave at start, start + 600 and start
        // + 1200, ten minutes apart, in board order.
        long start = System.currentTimeMillis() / 1000 + 3600;
        String board = "[" + train("K119", "11", "A9", start) + "," + train("D2503", "2", "C4", start + 600) + ","
                + train("G101", "3", null, start + 1200) + "]";
        // The server's handler runs on the server's thread while the test reads the list on its
        // own thread, so a copy-on-write list keeps the additions visible and safe to read.
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer rail = HttpServer.create(new InetSocketAddress("localhost", 18611), 0);
        rail.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path);
            // A path ending in /token gets token t1 with deadline equal to start; any other path
            // gets the board, both with code 0.
            String answer = path.endsWith("/token")
                    ? "{\"code\":0,\"data\":{\"token\":\"t1\",\"deadline\":" + start + "}}"
                    : "{\"code\":0,\"data\":{\"screenInfo\":" + board + "}}";
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The exact body length is declared before writing, and try-with-resources closes the
            // body stream, which ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        rail.start();
        // the user has the train notifications on
        app.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("notification_train", true).commit();
        try {
            TrainPlugin plugin = (TrainPlugin) new PluginEntry().loadPlugin(app);
            // The plugin is initialised as after the user agreed, before any data is handed to it.
            plugin.initAfterAgreeProtocol();

            BrainDataEntity atStation = new BrainDataEntity();
            atStation.setBusiness("train");
            atStation.setBusinessId("train_screen_1");
            atStation.setType("screenNotify");
            atStation.setAction("display");
            atStation.setBusinessParams("{\"cityName\":\"Beijing\",\"poiName\":\"Beijingnan\"}");
            atStation.setData(new JsonObject());
            plugin.handleBrainData(Collections.singletonList(atStation));

            Optional<BrainDataEntity> card = Optional.empty();
            // Each round advances the looper clock by one second and sleeps 100 ms, so the test
            // waits up to 100 looper seconds and about 10 real seconds. It stops as soon as a card
            // whose id starts with BigScreenCard_ is found.
            for (int i = 0; i < 100 && !card.isPresent(); i++) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                Thread.sleep(100);
                card = BrainDataCacheManager.getInstance().getLatestBrainDataByBusiness("train")
                        .filter(entity -> entity.getBusinessId().startsWith("BigScreenCard_"));
            }
            assertTrue(card.isPresent());
            assertEquals("screenInfo", card.get().getType());
            assertEquals("cardstack", card.get().getDisplayMode());
            // the card's title sums up the board as the notification does; each row has its train's platform and gate,
            // a train sent without a gate has none
            View view = TrainManager.getInstance().getCardView(card.get().getBusinessId()).getRremoteViews()
                    .apply(app, new FrameLayout(app));
            // All three trains are sent with status 0 and statusMsg "on time", and the title
            // counts them as 3, with 0 for each of the other two counts.
            assertEquals("3 trains: 0 out of service, 0 delayed",
                    ((TextView) view.findViewById(R.id.train_widget_title)).getText().toString());
            // Rows are split on newlines, and their order must follow the board's order.
            String[] rows = ((TextView) view.findViewById(R.id.train_widget_stations)).getText().toString().split("\n");
            assertTrue(rows[0], rows[0].startsWith("K119 ") && rows[0].endsWith("Platform 11 Gate A9"));
            assertTrue(rows[1], rows[1].startsWith("D2503 ") && rows[1].endsWith("Platform 2 Gate C4"));
            // G101 was built with a null gate, so its row ends at the platform.
            assertTrue(rows[2], rows[2].startsWith("G101 ") && rows[2].endsWith("Platform 3"));
            // The token is requested before the board, under the /prod prefix.
            assertEquals("/prod/token", asked.get(0));
            assertEquals("/prod/big_screen", asked.get(1));
            List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getAllNotifications();
            // Exactly one notification is posted, on channel id "1012".
            assertEquals(1, posted.size());
            assertEquals("1012", posted.get(0).getChannelId());
        } finally {
            rail.stop(0);
        }
    }

    /**
     * Builds one board entry as JSON text. arriveTime is start + 4 * 3600, so a train leaving at S
     * arrives at S + 14400. A null gate drops the wicketInfo key and its trailing comma
     * altogether, so the JSON stays valid.
     */
    private static String train(String code, String platform, String gate, long start) {
        return "{\"status\":0,\"statusMsg\":\"on time\",\"platform\":\"" + platform + "\",\"trainCode\":\"" + code
                + "\",\"startTime\":" + start + ",\"arriveTime\":" + (start + 4 * 3600) + ",\"startStation\":\"Beijingnan\","
                + "\"arriveStation\":\"Shanghaihongqiao\"," + (gate == null ? "" : "\"wicketInfo\":\"" + gate + "\",")
                + "\"startDate\":\"20261220\"}";
    }
}
