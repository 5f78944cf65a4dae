/*
 * Checks the path from a stored parcel card to a watch message. The parcel is first stored through
 * the express plugin, and the cache is polled until it holds express_W1. Then the business and
 * display-card content providers are set up, and the card is registered as displayed with
 * onDisplayCard. Next, onWearDeviceMsg is called as if from the synergy package. The result is
 * read from the broadcasts Robolectric recorded: exactly one NOTIFY_MSG_SYNERGY intent for this
 * card, whose message bytes, decoded as UTF-8, contain the locker address.
 */
package com.hihonor.assistant.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.cardmgrsdk.model.CardDispReqBuilder;
import com.hihonor.assistant.cardsortmgr.contentprovider.DisplayCardProvider;
import com.hihonor.assistant.contentprovider.BusinessProvider;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.YoYoPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A parcel card is on the stack; the watch asks for the card list (onWearDeviceMsg from the synergy service, as
 * WearDeviceRequestTest does): the parcel service reads the card's data from the express plugin through the
 * business provider, and the watch gets the parcel card with its locker address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class ExpressWearCardTest {
    @Test
    public void watchRequestGetsTheParcelCard() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The agreement flag and the express card switch both go into the default preferences
        // file. They are committed synchronously before anything reads them.
        app.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).putBoolean("card_express", true).commit();
        JsonObject parcel = new JsonObject();
        parcel.addProperty("trackingNo", "SF1234567892");
        parcel.addProperty("expressCode", "8-2-3043");
        parcel.addProperty("expressLockerAddr", "North gate locker");
        JsonArray infos = new JsonArray();
        infos.add(parcel);
        JsonObject data = new JsonObject();
        data.addProperty("expressNum", "1");
        data.addProperty("cabinet", "locker");
        data.add("expressInfos", infos);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("express");
        entity.setBusinessId("express_W1");
        entity.setType("pickup");
        entity.setAction("display");
        entity.setDisplayMode("cardstack");
        entity.setData(data);
        ((YoYoPlugin) new PluginEntry().loadPlugin(app)).handleBrainData(Collections.singletonList(entity));
        // Waits at most 50 rounds of idle plus a 100 ms sleep until the cache holds the card, so
        // the providers below see a stored parcel.
        for (int i = 0; i < 50 && !BrainDataCacheManager.getInstance().get("express_W1").isPresent(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        // The business provider is registered first because, per the test's scenario, the parcel
        // service reads the card data through it when the watch request is answered.
        Robolectric.setupContentProvider(BusinessProvider.class, BusinessProvider.CONTENT_URL);
        DisplayCardProvider provider = Robolectric.setupContentProvider(DisplayCardProvider.class,
                "com.hihonor.assistant.displaycard");
        // The shadow lets the test set the calling package, so the provider sees the synergy
        // service's package as the caller of both calls below.
        ShadowContentProvider caller = Shadow.extract(provider);
        caller.setCallingPackage("com.hihonor.synergy");
        Uri uri = Uri.parse("content://com.hihonor.assistant.displaycard");
        Bundle display = new Bundle();
        // The end time is one hour from now (3,600,000 ms), so the card is still current when the
        // watch asks a moment later.
        display.putParcelable("displayArg", new CardDispReqBuilder("express", "express_W1").type("pickup")
                .operation(1).widgetPackage("com.hihonor.assistant")
                .endTime(System.currentTimeMillis() + 3_600_000L).buildMulti());
        app.getContentResolver().call(uri, "onDisplayCard", null, display);

        // The request string goes in as the call's arg with no extras. The answer bundle carries
        // the result code checked next, while the card itself travels as a broadcast.
        Bundle answer = app.getContentResolver().call(uri, "onWearDeviceMsg", "010400000002" + "020400000000", null);

        assertEquals(100, answer.getInt("resultCode"));
        // Broadcasts are filtered by action and by synergy.cardId, so messages for other cards
        // sent in the same reply do not count. Exactly one must belong to this parcel.
        List<Intent> parcelCards = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> "com.hihonor.assistant.action.NOTIFY_MSG_SYNERGY".equals(intent.getAction())
                        && "express_W1".equals(intent.getStringExtra("synergy.cardId")))
                .collect(Collectors.toList());
        assertEquals(1, parcelCards.size());
        byte[] message = parcelCards.get(0).getByteArrayExtra("synergy.message");
        assertNotNull(message);
        // The message is decoded as UTF-8 and only searched for the address, so the assertion does
        // not depend on the rest of the message layout.
        assertTrue(new String(message, StandardCharsets.UTF_8).contains("North gate locker"));
    }
}
