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

import com.google.gson.JsonObject;
import com.hihonor.assistant.calendar.ServiceProcessApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.train.PluginEntry;
import com.hihonor.assistant.train.TrainPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

/**
 * The engine tells the train plugin that the user is at a station ("screenNotify"); with no bound ticket account the
 * rail SDK reads the station's departure board (here from its own local-data source, files/ScreenData.txt, which the
 * CR_GET_BIG_SCREEN_DATA_LOCAL property selects): the app stores it as the big-screen card and, with the train
 * notifications switched on, the SDK posts the board as a notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceProcessApplication.class)
public class TrainBigScreenCardTest {
    @Test
    public void stationBoardBecomesTheBigScreenCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        ShadowSystemProperties.override("CR_GET_BIG_SCREEN_DATA_LOCAL", "2");
        long start = System.currentTimeMillis() / 1000 + 3600;
        String board = "[{\"status\":0,\"statusMsg\":\"on time\",\"platform\":\"3\",\"trainCode\":\"G101\",\"startTime\":"
                + start + ",\"arriveTime\":" + (start + 4 * 3600) + ",\"startStation\":\"Beijingnan\","
                + "\"arriveStation\":\"Shanghaihongqiao\",\"wicketInfo\":\"A1\",\"startDate\":\"20261220\"}]";
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "ScreenData.txt"))) {
            out.write(board.getBytes(StandardCharsets.UTF_8));
        }
        // the user has the train notifications on
        app.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("notification_train", true).commit();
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
        // and, with the train notifications on, the board is also posted as the SDK's ongoing notification
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("1012", posted.get(0).getChannelId());
    }
}
