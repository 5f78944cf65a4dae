package com.hihonor.assistant.train.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.google.gson.JsonObject;
import com.hihonor.assistant.calendar.ServiceProcessApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.train.PluginEntry;
import com.hihonor.assistant.train.TrainPlugin;
import com.hihonor.assistant.train.business.TrainManager;
import com.hihonor.assistant.train.utils.TrainMmkvManager;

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
import java.util.Optional;
import java.util.concurrent.TimeUnit;

/**
 * Shortly before arrival the rail SDK puts the queried trip (local-data mode, as in TrainSdkReminderTest) in its
 * "coming to the station" state, which also shows a float ball: the SDK hands the float-window views to the app,
 * which keeps them and stores the float-window card that the train service posts to the float ball.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceProcessApplication.class)
public class TrainFloatBallTest {
    @Test
    public void tripComingToTheStationShowsTheFloatBall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        ShadowSystemProperties.override("CR_GET_DATA_LOCAL", "1");
        long departure = System.currentTimeMillis() / 1000 - 2 * 3600;
        long arrival = System.currentTimeMillis() / 1000 + 5 * 60;
        String trip = "[{\"trainNumber\":\"G101\",\"departureStationName\":\"Beijingnan\","
                + "\"arrivalStationName\":\"Shanghaihongqiao\",\"departureTime\":" + departure
                + ",\"arrivalTime\":" + arrival + ",\"realArrivalTimeStamp\":" + arrival
                + ",\"carriageNumber\":\"05\",\"seatNumber\":\"05A\",\"checkPoint\":\"A1\",\"travelId\":\"t1\"}]";
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "trainData.txt"))) {
            out.write(trip.getBytes(StandardCharsets.UTF_8));
        }
        TrainPlugin plugin = (TrainPlugin) new PluginEntry().loadPlugin(app);
        plugin.initAfterAgreeProtocol();
        TrainMmkvManager.getInstance().saveOpenId("openId", "open-1");

        BrainDataEntity query = new BrainDataEntity();
        query.setBusiness("train");
        query.setBusinessId("train_query_1");
        query.setType("queryOrder");
        query.setAction("display");
        query.setData(new JsonObject());
        plugin.handleBrainData(Collections.singletonList(query));

        Optional<BrainDataEntity> ball = Optional.empty();
        for (int i = 0; i < 100 && !ball.isPresent(); i++) {
            // the SDK's handler thread refreshes 500 ms after the push: let the clock run
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(100);
            ball = TrainManager.getInstance().floatballViewList.keySet().stream().findFirst()
                    .flatMap(id -> BrainDataCacheManager.getInstance().get(id))
                    .filter(entity -> "floatwindow".equals(entity.getDisplayMode()));
        }
        assertTrue(ball.isPresent());
        // five minutes before arrival the trip is "coming to the station", whose float ball the app keeps the views of
        assertEquals("comingtrainstation", ball.get().getType());
        assertFalse(TrainManager.getInstance().getFloatballView(ball.get().getBusinessId()).isEmpty());
    }
}
