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
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        long start = System.currentTimeMillis() / 1000 + 3600;
        String board = "[{\"status\":0,\"statusMsg\":\"on time\",\"platform\":\"3\",\"trainCode\":\"G101\",\"startTime\":"
                + start + ",\"arriveTime\":" + (start + 4 * 3600) + ",\"startStation\":\"Beijingnan\","
                + "\"arriveStation\":\"Shanghaihongqiao\",\"wicketInfo\":\"A1\",\"startDate\":\"20261220\"}]";
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer rail = HttpServer.create(new InetSocketAddress("localhost", 18611), 0);
        rail.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path);
            String answer = path.endsWith("/token")
                    ? "{\"code\":0,\"data\":{\"token\":\"t1\",\"deadline\":" + start + "}}"
                    : "{\"code\":0,\"data\":{\"screenInfo\":" + board + "}}";
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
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
            for (int i = 0; i < 100 && !card.isPresent(); i++) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                Thread.sleep(100);
                card = BrainDataCacheManager.getInstance().getLatestBrainDataByBusiness("train")
                        .filter(entity -> entity.getBusinessId().startsWith("BigScreenCard_"));
            }
            assertTrue(card.isPresent());
            assertEquals("screenInfo", card.get().getType());
            assertEquals("cardstack", card.get().getDisplayMode());
            // the card's title names the board's platform
            TextView title = TrainManager.getInstance().getCardView(card.get().getBusinessId()).getRremoteViews()
                    .apply(app, new FrameLayout(app)).findViewById(R.id.train_widget_title);
            assertEquals("Platform 3", title.getText().toString());
            assertEquals("/prod/token", asked.get(0));
            assertEquals("/prod/big_screen", asked.get(1));
            List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getAllNotifications();
            assertEquals(1, posted.size());
            assertEquals("1012", posted.get(0).getChannelId());
        } finally {
            rail.stop(0);
        }
    }
}
