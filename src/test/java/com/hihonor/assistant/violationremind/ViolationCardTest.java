/*
 * Feeds one violation notice through the plugin, reads it back from the cache, obtains the widget
 * that draws it and has that widget generate its RemoteViews. Each generated descriptor is
 * inflated into a throwaway FrameLayout. A recursive helper collects the visible texts in tree
 * order, so assertions can pin the first text as the title and look for the others anywhere. The
 * first descriptor is treated as the wide card and the second must be normal_2x2.
 */
package com.hihonor.assistant.violationremind;

import static org.junit.Assert.assertEquals;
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
import com.hihonor.assistant.pdk.YoYoPlugin;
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
 * The engine reports a traffic violation; the card stack asks the violation plugin for its card, and each size
 * of the card, applied into a parent as a launcher does, shows the notice's title, the car and what to do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class ViolationCardTest {
    @Test
    public void violationCardShowsTitleCarAndAction() {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject notice = new JsonObject();
        notice.addProperty("type", "violation");
        notice.addProperty("carNumber", "A12345");
        notice.addProperty("violationDate", "2024-05-03");
        notice.addProperty("violationTime", "08:30");
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("violationRemind");
        entity.setBusinessId("violation_V2");
        entity.setType("violation");
        entity.setAction("display");
        entity.setDisplayMode("cardstack");
        entity.setData(notice);
        plugin.handleBrainData(Collections.singletonList(entity));
        // Only one idle of the main looper runs here and there is no polling. If the notice is not
        // cached yet, the get() below throws NoSuchElementException.
        ShadowLooper.idleMainLooper();

        BrainDataEntity stored = BrainDataCacheManager.getInstance().get("violation_V2").get();
        // getAppWidget returns an Optional; get() throws if the plugin offers no widget for this
        // entity.
        AssistantAppWidget widget = plugin.getAppWidget(stored).get();
        // generate is called first, with the entity's view data and app info; the descriptor list
        // is read only afterwards.
        widget.generate(widget.getRemotesViewData(stored), stored.getAppInfo());
        List<RemoteViewsDescriptor> cards = widget.getRemoteViewsDescriptorList();

        // apply inflates the RemoteViews into real views under the given parent, the way a host
        // would, so the helper can read their texts.
        List<String> wide = texts(cards.get(0).remoteViews.apply(context, new FrameLayout(context)));
        // Each assertion passes the whole text list as its message, so a failure shows everything
        // the card drew.
        assertEquals(wide.toString(), "Traffic notice: Traffic violation", wide.get(0));
        assertTrue(wide.toString(), wide.contains("A12345"));
        assertTrue(wide.toString(), wide.contains("Violation time"));
        assertTrue(wide.toString(), wide.contains("View Traffic violation details"));
        // The second descriptor's size description is checked before its views are inflated.
        assertEquals("normal_2x2", cards.get(1).sizeDescribe);
        List<String> small = texts(cards.get(1).remoteViews.apply(context, new FrameLayout(context)));
        assertEquals(small.toString(), "Traffic notice: Traffic violation", small.get(0));
        assertTrue(small.toString(), small.contains("A12345"));
    }

    /**
     * Collects non-empty texts depth-first. A view that is not VISIBLE is skipped together with
     * its whole subtree, so hidden texts never count. Empty TextViews are left out, which keeps
     * index 0 the first text that actually shows.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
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
