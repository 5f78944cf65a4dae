package com.hihonor.assistant.train.business.service;

import static org.junit.Assert.assertEquals;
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
 * The engine asks the train plugin to query the ticket operator's orders ("queryOrder"); the rail SDK reads the
 * trip (here from its own local-data source, files/trainData.txt, which the CR_GET_DATA_LOCAL property selects),
 * works out the trip's state from the departure time (its state triggers) and hands the card of that state back to
 * the app, which stores it as an SDK train card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceProcessApplication.class)
public class TrainSdkReminderTest {
    /**
     * The rail SDK, online and in its local-data mode, knows one trip with the given times (seconds): the train
     * plugin is loaded as the program loads it and the engine's queryOrder is delivered to it.
     */
    static void queryTrip(long departure, long arrival) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        ShadowSystemProperties.override("CR_GET_DATA_LOCAL", "1");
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
    }

    @Test
    public void queriedTripBecomesTheCardOfItsState() throws Exception {
        long departure = System.currentTimeMillis() / 1000 + 3 * 3600;
        queryTrip(departure, departure + 4 * 3600);

        Optional<BrainDataEntity> card = Optional.empty();
        for (int i = 0; i < 100 && !card.isPresent(); i++) {
            // the SDK's handler thread refreshes 500 ms after the push: let the clock run
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(100);
            card = BrainDataCacheManager.getInstance().getLatestBrainDataByBusiness("train")
                    .filter(entity -> entity.getData() != null && entity.getData().has("isFromSdk"));
        }
        assertTrue(card.isPresent());
        // three hours before departure the trip is in its "within 24 hours" state, shown as the card-stack widget
        assertEquals("travel24h", card.get().getType());
        assertEquals("cardstack", card.get().getDisplayMode());
        assertTrue(card.get().getBusinessId(), card.get().getBusinessId().endsWith("_widget"));
    }
}
