/*
 * Tests build global-reach cards in two ways: through the plugin's app widget for a display
 * entity, and directly through the template factory for parsed card data. buildCards wraps the
 * caller's JSON fragment into a full partner payload and an entity, asks the loaded plugin for the
 * widget that matches it, and returns the descriptors that widget constructs. The navigation test
 * fills the bitmap cache singleton with bitmaps of different widths. This lets each image slot in
 * the applied view be matched to its URL without any download.
 */
package com.hihonor.assistant.globalreach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.globalreach.business.template.TemplateFactory;
import com.hihonor.assistant.globalreach.business.template.event.R;
import com.hihonor.assistant.globalreach.model.GlobalReachCardData;
import com.hihonor.assistant.globalreach.utils.GlobalReachBitmapCacheManager;
import com.hihonor.assistant.globalreach.utils.GlobalReachDataHelper;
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
 * turned by the plugin's app widget into the static template cards of the card stack, also when a number
 * field comes as text that is not a number. The navigation template's static 2x2 card shows its 2x2
 * illustration and its left illustration each in its own slot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlobalReachPluginTest {
    @Test
    public void partnerEventDataBecomesStaticTemplateCards() {
        Context context = RuntimeEnvironment.getApplication();
        // buildCards splices this fragment into its common payload, so it must be plain
        // comma-separated pairs with no surrounding braces.
        List<RemoteViewsDescriptor> cards = buildCards(context, "\"layout\":\"event_normal\","
                + "\"cardSizeSupport\":\"\","
                + "\"cardText\":{\"title\":\"Parcel\",\"content\":\"Ready for pick-up\","
                + "\"subContent\":\"Locker 12\",\"buttonText\":\"Open\"}");

        // Order matters: index 0 is the "normal" card and index 1 the "normal_2x2" card.
        assertEquals(2, cards.size());
        assertEquals("normal", cards.get(0).sizeDescribe);
        assertEquals("normal_2x2", cards.get(1).sizeDescribe);
        assertNotNull(cards.get(0).remoteViews);
        // The remote views carry the host app's package, not the partner package named in the
        // data.
        assertEquals(context.getPackageName(), cards.get(0).remoteViews.getPackage());
        // A nonzero layout id shows the 2x2 descriptor was given a real layout resource.
        assertTrue(cards.get(1).remoteViews.getLayoutId() != 0);
    }

    @Test
    public void navigationCardShowsEachIllustrationInItsSlot() {
        Context context = RuntimeEnvironment.getApplication();
        // The context is set before the cache and the data helper are used, as buildCards also
        // does.
        ContextUtils.setContext(context);
        GlobalReachBitmapCacheManager cache = GlobalReachBitmapCacheManager.getInstance();
        // createCacheKey gives the key under which the template looks a URL up, so these entries
        // are found without loading the URLs. The widths 30 and 10 differ so each slot can be told
        // apart.
        cache.sBitmapCache.put(cache.createCacheKey("https://example.org/wide"),
                Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888));
        cache.sBitmapCache.put(cache.createCacheKey("https://example.org/left"),
                Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // Parsing goes straight through the data helper and skips the plugin, so only the layout
        // and cardText are supplied.
        GlobalReachCardData card = GlobalReachDataHelper.parseGlobalReachData(JsonParser.parseString("{"
                + "\"layout\":\"event_navigation\",\"cardText\":{\"title\":\"Route\",\"content\":\"Leave now\","
                + "\"illustrationUrl2x2\":\"https://example.org/wide\","
                + "\"leftIllustrationUrl\":\"https://example.org/left\"}}").getAsJsonObject());

        // The template is chosen by the parsed layout name, and its static descriptors are built
        // from the same card data.
        List<RemoteViewsDescriptor> cards = new TemplateFactory().getTemplate(card.getLayout(), null)
                .onStaticCardSetLayout(context, card);

        // Applying into a throwaway FrameLayout inflates the views so the two image slots can be
        // inspected.
        View shown = cards.get(1).remoteViews.apply(context, new FrameLayout(context));
        ImageView main = shown.findViewById(R.id.global_reach_card_event_2x2_scan_horizontal_illustration);
        ImageView left = shown.findViewById(R.id.global_reach_card_event_2x2_scan_horizontal_illustration_left);
        // Width 30 identifies the wide bitmap and 10 the left one, so a swap of the two slots
        // fails here.
        assertEquals(30, ((BitmapDrawable) main.getDrawable()).getBitmap().getWidth());
        assertEquals(10, ((BitmapDrawable) left.getDrawable()).getBitmap().getWidth());
    }

    private static List<RemoteViewsDescriptor> buildCards(Context context, String fields) {
        ContextUtils.setContext(context);
        // Business type, item type, package and detail page are shared by every card. The caller's
        // fields are appended last, before the closing brace.
        JsonObject data = JsonParser.parseString("{"
                + "\"businessType\":\"express\",\"itemTypeId\":\"1\",\"packageName\":\"com.example.partner\","
                + "\"detailPage\":{\"url\":\"partner://order/1\",\"pkgName\":\"com.example.partner\"},"
                + fields + "}").getAsJsonObject();
        BrainDataEntity entity = new BrainDataEntity();
        entity.setAction("display");
        entity.setBusiness("globalReach");
        entity.setBusinessId("order-1");
        entity.setType("express");
        entity.setData(data);

        // The cast to GlobalReachPlugin is needed to reach getAppWidget.
        GlobalReachPlugin plugin = (GlobalReachPlugin) new PluginEntry().loadPlugin(context);
        // getAppWidget returns an Optional. orElse(null) turns a missing widget into an assertion
        // failure instead of an exception.
        AssistantAppWidget widget = plugin.getAppWidget(entity).orElse(null);
        assertNotNull(widget);
        // The entity's own data is passed back in, so the widget builds from exactly the JSON set
        // above.
        return widget.constructRemoteViewsList(entity.getData(), null);
    }
}
