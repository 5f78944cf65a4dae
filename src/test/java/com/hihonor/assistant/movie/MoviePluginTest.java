/*
 * Three separate tests drive the movie plugin loaded from its PluginEntry. The first sends a
 * display entity and polls BrainDataCacheManager until the card appears under its business id,
 * then sends another action for the same id and expects the entry gone. The second generates two
 * notifications from one creator and checks that the first keeps its own business id on its tap.
 * The third calls the movie content provider's "SAVE_BIND_STAGE" method and reads the stage back
 * from MovieMmkvManager.
 */
package com.hihonor.assistant.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.movie.contentprovider.MovieContentProvider;
import com.hihonor.assistant.movie.support.MovieMmkvManager;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Optional;

/**
 * A movie ticket reaches the movie plugin (loaded from movie.PluginEntry): its display stores the
 * ticket card, and a later message of another action for the same ticket removes it. Each
 * ticket's notification keeps its own tap. The ticket app reports its account-binding stage
 * through the movie provider, which keeps it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class MoviePluginTest {
    @Test
    public void ticketCardIsStoredThenRemoved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject data = new JsonObject();
        data.addProperty("movieName", "Northern Lights");
        data.addProperty("cinemaName", "City Cinema");
        data.addProperty("seatInfo", "Hall 3, row 6 seat 12");
        plugin.handleBrainData(Collections.singletonList(ticket("display", data)));
        // The store may finish off the main thread, so the cache is polled up to 30 times, idling
        // the main looper each time and sleeping 100 ms after a miss, roughly 3 s at most.
        Optional<BrainDataEntity> stored = Optional.empty();
        for (int i = 0; i < 30 && !stored.isPresent(); i++) {
            ShadowLooper.idleMainLooper();
            stored = BrainDataCacheManager.getInstance().get("movie_M1");
            if (!stored.isPresent()) {
                Thread.sleep(100);
            }
        }
        assertTrue(stored.isPresent());
        assertEquals("Northern Lights", stored.get().getData().get("movieName").getAsString());

        // ticket() always sets business id "movie_M1", so this "disappear" message targets the
        // card stored above.
        plugin.handleBrainData(Collections.singletonList(ticket("disappear", data)));
        ShadowLooper.idleMainLooper();
        // Checked after a single idle with no polling, so the removal must be done by then.
        assertFalse(BrainDataCacheManager.getInstance().get("movie_M1").isPresent());
    }

    @Test
    public void ticketNotificationsKeepTheirOwnTap() {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);
        JsonObject info = new JsonObject();
        info.addProperty("movieName", "Northern Lights");
        info.addProperty("startTime", System.currentTimeMillis() + 2 * 60 * 60 * 1000L);
        JsonArray infos = new JsonArray();
        infos.add(info);
        JsonObject data = new JsonObject();
        data.add("movieInfos", infos);
        NotificationCreatorInterface creator = plugin.getNotificationCreator(ticket("display", data)).get();

        // The first notification is kept and checked only after a second one for "movie_M2" has
        // been generated, so the second must not replace the first's tap intent extras.
        Notification first = creator.generate("movie_M1", data, null, false, 1).get();
        assertTrue(creator.generate("movie_M2", data, null, false, 2).isPresent());
        assertEquals("movie_M1", shadowOf(first.contentIntent).getSavedIntent().getStringExtra("businessId"));
    }

    @Test
    public void bindStageFromTheTicketAppIsSaved() {
        Bundle extras = new Bundle();
        extras.putInt("status", 2);
        // setupContentProvider creates the provider and registers it under its authority; the call
        // passes status 2 in the extras.
        Robolectric.setupContentProvider(MovieContentProvider.class, MovieContentProvider.AUTHORITY)
                .call(MovieContentProvider.AUTHORITY, "SAVE_BIND_STAGE", null, extras);

        // The stage is read back under the key "bindStatus".
        assertEquals(2, MovieMmkvManager.getInstance().getBindStatus("bindStatus"));
    }

    /**
     * data.deepCopy() gives each entity its own JSON, so the display and disappear messages built
     * from one object cannot affect each other's data.
     */
    private static BrainDataEntity ticket(String action, JsonObject data) {
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("movie");
        entity.setBusinessId("movie_M1");
        entity.setType("movieInfo");
        entity.setAction(action);
        entity.setDisplayMode("cardstack");
        entity.setData(data.deepCopy());
        return entity;
    }
}
