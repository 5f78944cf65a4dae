package com.hihonor.assistant.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.movie.contentprovider.MovieContentProvider;
import com.hihonor.assistant.movie.support.MovieMmkvManager;
import com.hihonor.assistant.pdk.YoYoPlugin;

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
 * ticket card, and a later message of another action for the same ticket removes it. The ticket
 * app reports its account-binding stage through the movie provider, which keeps it.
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

        plugin.handleBrainData(Collections.singletonList(ticket("disappear", data)));
        ShadowLooper.idleMainLooper();
        assertFalse(BrainDataCacheManager.getInstance().get("movie_M1").isPresent());
    }

    @Test
    public void bindStageFromTheTicketAppIsSaved() {
        Bundle extras = new Bundle();
        extras.putInt("status", 2);
        Robolectric.setupContentProvider(MovieContentProvider.class, MovieContentProvider.AUTHORITY)
                .call(MovieContentProvider.AUTHORITY, "SAVE_BIND_STAGE", null, extras);

        assertEquals(2, MovieMmkvManager.getInstance().getBindStatus("bindStatus"));
    }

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
