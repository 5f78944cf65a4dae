/*
 * Runs twice, for a ticket-account ticket and a text-message ticket. Each ticket entity built by
 * ticket is handed to the loaded plugin, and the test waits for the cache to hold it. The stored
 * entity is passed to the app widget manager to build a card, and each size's remote views are
 * inflated into a fresh FrameLayout. The visible texts are gathered with collect so the train
 * number can be searched. Sizes without remote views are skipped, but each source must apply at
 * least one.
 */
package com.hihonor.assistant.train.business.appwidget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetManager;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.train.PluginEntry;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The engine delivers rail tickets for the card stack (one from the ticket account, one read from a text
 * message); the card manager builds each train card, and the launcher applies every size of it into its own
 * parent: each inflates (remotable views only) and shows the train number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class TrainCardLauncherTest {
    @Test
    public void launcherAppliesEverySizeOfTheTrainCards() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);
        // The business ids become train_L for the empty source and train_Lsms for sms, so the two
        // cards never share a cache entry.
        for (String source : new String[] {"", "sms"}) {
            String businessId = "train_L" + source;
            plugin.handleBrainData(Collections.singletonList(ticket(businessId, source)));
            // Waits at most 50 rounds of idle plus 100 ms, about 5 seconds, for the plugin to
            // store the entity.
            for (int i = 0; i < 50 && !BrainDataCacheManager.getInstance().get(businessId).isPresent(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }
            // If the wait above timed out, get() on the empty Optional throws
            // NoSuchElementException here.
            BrainDataEntity stored = BrainDataCacheManager.getInstance().get(businessId).get();

            AssistantAppWidget card = AssistantAppWidgetManager.getInstance().initAssistantAppWidget(stored);
            assertNotNull(card);
            int applied = 0;
            for (RemoteViewsDescriptor size : card.getRemoteViewsDescriptorList()) {
                // A size without remote views is skipped and not counted in applied.
                if (size.remoteViews == null) {
                    continue;
                }
                View shown = size.remoteViews.apply(context, new FrameLayout(context));
                List<String> texts = new ArrayList<>();
                collect(shown, texts);
                // The message names the size and every text found, so a failure shows what the
                // card rendered.
                assertTrue(size.sizeDescribe + " " + texts, texts.stream().anyMatch(t -> t.contains("G101")));
                applied++;
            }
            // The empty source's message is an empty string, so the sms case is the one with a
            // readable label.
            assertFalse(source, applied == 0);
        }
    }

    /**
     * An empty source yields type issued_12306 with no dataSource or cardType. "sms" yields type
     * sms_issued_12306 and adds dataSource sms and cardType intact. Everything else, including
     * train number G101, is the same for both.
     */
    private static BrainDataEntity ticket(String businessId, String source) {
        JsonObject ticket = new JsonObject();
        ticket.addProperty("trainNo", "G101");
        ticket.addProperty("depStation", "Beijingnan");
        ticket.addProperty("arrStation", "Shanghaihongqiao");
        ticket.addProperty("depTime", "2026-12-20 08:00");
        ticket.addProperty("arrTime", "2026-12-20 12:30");
        ticket.addProperty("gate", "A12");
        ticket.addProperty("seatNumber", "05车12A号");
        ticket.addProperty("businessId", businessId);
        if (!source.isEmpty()) {
            ticket.addProperty("dataSource", source);
            ticket.addProperty("cardType", "intact");
        }
        JsonObject data = new JsonObject();
        data.add("newTrainData", ticket);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("train");
        entity.setBusinessId(businessId);
        entity.setType(source.isEmpty() ? "issued_12306" : "sms_issued_12306");
        entity.setAction("display");
        entity.setDisplayMode("cardstack");
        entity.setData(data);
        return entity;
    }

    /**
     * Visibility is checked on each view only, not on its parents, so a visible TextView under a
     * hidden parent still has its text collected.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
