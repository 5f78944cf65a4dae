package com.hihonor.assistant.globalreach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.utils.ContextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A partner's event card, delivered by the engine as brain data for the "globalReach" business, is
 * turned by the plugin's app widget into the static template cards of the card stack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlobalReachPluginTest {
    @Test
    public void partnerEventDataBecomesStaticTemplateCards() {
        Context context = RuntimeEnvironment.getApplication();
        ContextUtils.setContext(context);
        JsonObject data = JsonParser.parseString("{"
                + "\"businessType\":\"express\",\"itemTypeId\":\"1\",\"layout\":\"event_normal\","
                + "\"packageName\":\"com.example.partner\","
                + "\"cardText\":{\"title\":\"Parcel\",\"content\":\"Ready for pick-up\","
                + "\"subContent\":\"Locker 12\",\"buttonText\":\"Open\"},"
                + "\"detailPage\":{\"url\":\"partner://order/1\",\"pkgName\":\"com.example.partner\"}"
                + "}").getAsJsonObject();
        BrainDataEntity entity = new BrainDataEntity();
        entity.setAction("display");
        entity.setBusiness("globalReach");
        entity.setBusinessId("order-1");
        entity.setType("express");
        entity.setData(data);

        GlobalReachPlugin plugin = (GlobalReachPlugin) new PluginEntry().loadPlugin(context);
        AssistantAppWidget widget = plugin.getAppWidget(entity).orElse(null);
        assertNotNull(widget);
        List<RemoteViewsDescriptor> cards = widget.constructRemoteViewsList(entity.getData(), null);

        assertEquals(2, cards.size());
        assertEquals("normal", cards.get(0).sizeDescribe);
        assertEquals("normal_2x2", cards.get(1).sizeDescribe);
        assertNotNull(cards.get(0).remoteViews);
        assertEquals(context.getPackageName(), cards.get(0).remoteViews.getPackage());
        assertTrue(cards.get(1).remoteViews.getLayoutId() != 0);
    }
}
