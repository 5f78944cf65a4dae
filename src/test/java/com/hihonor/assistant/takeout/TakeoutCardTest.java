/*
 * Loads the takeout plugin, builds a delivering order for each of two package names with identical
 * card text, and asks the plugin for that order's widget. Each RemoteViews descriptor the widget
 * returns is applied into a fresh FrameLayout. Each order must yield exactly two descriptors, and
 * every applied view must show the title, content and sub-content. The footer is put into the data
 * but is not asserted. texts collects visible TextView strings depth-first.
 */
package com.hihonor.assistant.takeout;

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
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.pdk.YoYoPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The card stack asks the takeout plugin for a food-delivery order's card: each size it gets (4x2 and 2x2,
 * for the Meituan and the Honor platform) applies into the launcher's cell and shows the order's texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class TakeoutCardTest {
    @Test
    public void orderCardsApplyInTheLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);
        // The same checks run for each package name, so both packages' cards are held to the same
        // texts.
        for (String packageName : new String[]{"com.sankuai.meituan", "me.ele"}) {
            JsonObject text = new JsonObject();
            text.addProperty("title", "Rider on the way");
            text.addProperty("content", "Arrives in 12 min");
            text.addProperty("subContent", "Noodle House");
            text.addProperty("footer", "Ordered 12:05");
            JsonObject card = new JsonObject();
            card.add("cardText", text);
            JsonObject data = new JsonObject();
            data.addProperty("orderId", "T-9");
            data.addProperty("packageName", packageName);
            data.add("commonCardBean", card);
            BrainDataEntity entity = new BrainDataEntity();
            entity.setBusiness("takeout");
            entity.setBusinessId("takeout_C1");
            entity.setType("delivering");
            entity.setAction("display");
            entity.setData(data);

            AssistantAppWidget widget = plugin.getAppWidget(entity).get();
            // The order data is passed in directly with an empty second object, so nothing here
            // goes through handleBrainData or the cache.
            List<RemoteViewsDescriptor> cards = widget.constructRemoteViewsList(data, new JsonObject());
            // Exactly two descriptors are required; which size comes first is not checked.
            assertEquals(2, cards.size());
            for (RemoteViewsDescriptor descriptor : cards) {
                // apply inflates the remote views the way a host would, using the FrameLayout as
                // the parent for layout parameters.
                View shown = descriptor.remoteViews.apply(context, new FrameLayout(context));
                List<String> texts = texts(shown, new ArrayList<>());
                // The failure message names the package, the size description and every collected
                // text.
                assertTrue(packageName + " " + descriptor.sizeDescribe + texts, texts.contains("Rider on the way"));
                assertTrue(texts.contains("Arrives in 12 min"));
                assertTrue(texts.contains("Noodle House"));
            }
        }
    }

    /**
     * Appends to the list it is given and returns that same list, so the caller gets every visible
     * TextView's text in depth-first order, including empty strings.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
