/*
 * Sends a notice that carries its own title text, content text and car number, then creates a
 * violation dynamic widget and calls onUpdate for it. The update bundle carries only the business
 * id and an instance id. The rendered view is checked through raw view ids. The title must equal
 * two string resources formatted together, and the car number view must show the notice's
 * carNumber.
 */
package com.hihonor.assistant.violationremind;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.violationremind.business.appwidget.ViolationDynamicWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * A traffic-violation notice reaches the violation plugin as the engine delivers it (loaded from
 * violationremind.PluginEntry); when the launcher updates the violation dynamic widget with the
 * notice's business id, the widget shows the general violation title and the notice's car number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class ViolationPluginTest {
    @Test
    public void violationNoticeIsShownByTheDynamicWidget() {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject notice = new JsonObject();
        notice.addProperty("type", "violation");
        notice.addProperty("cardTitleText", "New traffic violation");
        notice.addProperty("cardContentText", "Speeding on Ring Road");
        notice.addProperty("carNumber", "A12345");
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("violationRemind");
        entity.setBusinessId("violation_V1");
        entity.setType("violation");
        entity.setAction("display");
        entity.setDisplayMode("cardstack");
        entity.setData(notice);
        plugin.handleBrainData(Collections.singletonList(entity));
        // A single idle of the main looper must store the notice before the widget update, because
        // nothing here polls the cache.
        ShadowLooper.idleMainLooper();

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ShadowAppWidgetManager shadowManager = shadowOf(appWidgetManager);
        // createWidget takes a layout resource id; here it is given as a raw number and used as it
        // stands.
        int widgetId = shadowManager.createWidget(ViolationDynamicWidget.class, 2131494078);
        Bundle custom = new Bundle();
        custom.putString("businessId", "violation_V1");
        Bundle widget = new Bundle();
        // The instance id sits in the widget bundle beside customBundle, while the business id is
        // nested inside customBundle.
        widget.putString("instanceId", "instance-1");
        widget.putBundle("customBundle", custom);
        Bundle update = new Bundle();
        // The outer bundle's key is the widget id as a string, matching the single id passed to
        // onUpdate.
        update.putBundle(String.valueOf(widgetId), widget);
        new ViolationDynamicWidget().onUpdate(context, appWidgetManager, new int[]{widgetId}, update);

        // getViewFor returns the views last set for this widget, here by the onUpdate call above.
        View view = shadowManager.getViewFor(widgetId);
        // the card's title is the general violation title in the notice-type frame
        assertEquals(context.getString(R.string.violation_remind_type, context.getString(R.string.violation_remind_title)),
                ((TextView) view.findViewById(2131297385)).getText().toString());
        // Looked up by a raw view id; the text must equal the notice's carNumber exactly.
        assertEquals("A12345", ((TextView) view.findViewById(2131297387)).getText().toString());
    }
}
