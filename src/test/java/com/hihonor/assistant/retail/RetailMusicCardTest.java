package com.hihonor.assistant.retail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.cardsortmgr.assembly.CardAssembler;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * On a demo device whose system supports function cards, the card stack asks the retail plugin for the
 * music demo card (the workout set): the card, with the pictures the widget hands over filled in as the
 * card stack fills them, applies into the launcher's cell and shows its background picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RetailMusicCardTest.FunctionCardDevice.class)
public class RetailMusicCardTest {
    /** The demo device as above, with the maker's API level that has function cards. */
    public static class FunctionCardDevice extends RetailDeviceApplication {
        @Override
        public void onCreate() {
            ShadowSystemProperties.override("ro.build.magic_api_level", "40");
            super.onCreate();
        }
    }

    @Test
    public void musicDemoCardAppliesWithItsPictures() {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);
        JsonObject data = new JsonObject();
        data.addProperty("subBusiness", "music");
        data.addProperty("type", "sports");
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("retail");
        entity.setBusinessId("retail_music_card");
        entity.setType("card");
        entity.setAction("display");
        entity.setData(data);
        AssistantAppWidget widget = plugin.getAppWidget(entity).get();
        assertTrue(widget.generate(data, new JsonObject()).isPresent());
        for (RemoteViewsDescriptor descriptor : widget.getRemoteViewsDescriptorList()) {
            CardAssembler.fillImageEntities(descriptor.remoteViews, widget.getImageEntities(), "retail_music_card");
            View card = descriptor.remoteViews.apply(context, new FrameLayout(context));
            ImageView background = card.findViewById(R.id.retail_id_087c);
            assertNotNull(background);
            assertTrue(background.getDrawable() instanceof BitmapDrawable);
        }
    }
}
