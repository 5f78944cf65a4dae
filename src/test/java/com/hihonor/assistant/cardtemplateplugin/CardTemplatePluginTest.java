/*
 * Loads the card-template plugin through PluginEntry and asks it for the app widget that serves a
 * template entity. That widget gets a card model whose sceneCardInfo.templateInfo holds a
 * task_list template at size M, with the task JSON as a string under "data". The single returned
 * descriptor must be sized "normal". Its RemoteViews are inflated into a FrameLayout, and the text
 * of every TextView in the tree is collected. This lets the test find the task's title and text
 * without relying on view ids.
 */
package com.hihonor.assistant.cardtemplateplugin;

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
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A task template card (templateCode task_list, size M) handed to the card-template plugin
 * (cardtemplateplugin.PluginEntry) through its app widget becomes one 4x2 RemoteViews descriptor, which a
 * launcher applies into its card frame: the card shows the task's title and progress text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class CardTemplatePluginTest {
    @Test
    public void taskTemplateCardBuildsItsRemoteViews() {
        Context context = RuntimeEnvironment.getApplication();
        // The cast assumes loadPlugin returns a YoYoPlugin; any other type throws
        // ClassCastException.
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("hihonor_template");
        entity.setBusinessId("hihonor_template_1");
        entity.setType("task");
        entity.setAction("display");
        // get() throws NoSuchElementException if the plugin offers no widget for this entity.
        AssistantAppWidget widget = plugin.getAppWidget(entity).get();

        JsonObject task = new JsonObject();
        task.addProperty("templateType", 29);
        task.addProperty("version", "1");
        task.addProperty("size", "M");
        task.addProperty("contentTitle", "Daily steps");
        task.addProperty("contentText", "3 of 5 walks done");
        // linkInfo is itself JSON text stored as a string property inside the task.
        task.addProperty("linkInfo", "{\"linkType\":\"1\",\"link\":\"yoyo://example/task\"}");
        JsonObject templateInfo = new JsonObject();
        templateInfo.addProperty("templateCode", "task_list");
        templateInfo.addProperty("size", "M");
        // The task goes in as serialized text rather than a nested JsonObject, so whatever reads
        // "data" must parse a string.
        templateInfo.addProperty("data", task.toString());
        JsonObject cardInfo = new JsonObject();
        cardInfo.add("templateInfo", templateInfo);
        JsonObject cardModel = new JsonObject();
        cardModel.add("sceneCardInfo", cardInfo);

        // The second argument is an empty JsonObject; all template input comes from cardModel.
        List<RemoteViewsDescriptor> views = widget.constructRemoteViewsList(cardModel, new JsonObject());

        assertEquals(1, views.size());
        assertEquals("normal", views.get(0).sizeDescribe);
        // apply inflates the RemoteViews with the FrameLayout as parent; the returned card view is
        // not attached to it.
        View card = views.get(0).remoteViews.apply(context, new FrameLayout(context));
        List<String> texts = new ArrayList<>();
        collectTexts(card, texts);
        // Passing texts.toString() as the message prints every collected text when the check
        // fails.
        assertTrue(texts.toString(), texts.contains("Daily steps"));
        assertTrue(texts.toString(), texts.contains("3 of 5 walks done"));
    }

    /**
     * Depth-first walk that records each TextView's text and recurses into each ViewGroup child;
     * subclasses such as Button also count as TextViews.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
