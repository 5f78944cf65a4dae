/*
 * Sends two weather entities in one batch, an ultraviolet one and a rainfall one, both carrying
 * uvLevel 5, then polls the cache for the first. Once it is stored, the test checks that the
 * second business id is absent. It then renders the stored card's first descriptor into a
 * FrameLayout and searches its visible texts. Both entities share the same data, so they differ
 * only in type and business id.
 */
package com.hihonor.assistant.weathercard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

/**
 * Weather suggestions reach the weather plugin (loaded from weathercard.PluginEntry): an
 * ultraviolet warning becomes a stored card that reads the UV level's status and advice; a type the weather
 * card does not show is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class WeatherPluginTest {
    /**
     * Builds a display entity for the weather business with uvLevel 5 and an end time one hour
     * ahead (3,600,000 ms). Only the business id and the type vary between calls.
     */
    private static BrainDataEntity weather(String businessId, String type) {
        JsonObject data = new JsonObject();
        data.addProperty("uvLevel", "5");
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("weatherCard");
        entity.setBusinessId(businessId);
        entity.setType(type);
        entity.setAction("display");
        entity.setDisplayMode("cardstack");
        entity.setEndTime(System.currentTimeMillis() + 3600 * 1000L);
        entity.setData(data);
        return entity;
    }

    @Test
    public void ultravioletWarningBecomesCard() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        // A single call carries both entities, so the plugin sees a mixed list.
        plugin.handleBrainData(Arrays.asList(weather("weather_U1", "ultraviolet"), weather("weather_X1", "rainfall")));

        Optional<BrainDataEntity> stored = Optional.empty();
        // Up to 50 rounds: each drains the main looper and sleeps 100 ms only while nothing is
        // stored, so the loop stops as soon as the card appears.
        for (int i = 0; i < 50 && !stored.isPresent(); i++) {
            ShadowLooper.idleMainLooper();
            stored = BrainDataCacheManager.getInstance().get("weather_U1");
            if (!stored.isPresent()) {
                Thread.sleep(100);
            }
        }
        assertTrue(stored.isPresent());
        assertEquals("5", stored.get().getData().get("uvLevel").getAsString());
        // Read once, after the ultraviolet card was found, so the rainfall card's absence is
        // judged after the same wait.
        assertFalse(BrainDataCacheManager.getInstance().get("weather_X1").isPresent());

        // the card, applied as a launcher does, reads the UV level's status and advice
        AssistantAppWidget widget = plugin.getAppWidget(stored.get()).get();
        widget.generate(widget.getRemotesViewData(stored.get()), stored.get().getAppInfo());
        List<String> card = texts(widget.getRemoteViewsDescriptorList().get(0).remoteViews
                .apply(context, new FrameLayout(context)));
        // A UV level of 5 must read as Very strong. The text list doubles as the failure message.
        assertTrue(card.toString(), card.contains("Very strong"));
        assertTrue(card.toString(), card.contains("Avoid the midday sun and cover up outdoors"));
    }

    /**
     * Only a TextView's own visibility decides whether its text is added, and empty texts are
     * kept. The walk still descends into an invisible ViewGroup, so a visible child of a hidden
     * parent is collected.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
