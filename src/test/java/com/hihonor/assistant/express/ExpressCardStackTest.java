/*
 * Sets the assistant up as agreed and running, with the parcel cards switched on. It then hands
 * the express plugin two parcels in one list and polls the display card provider, which sees the
 * launcher as its caller, until both cards are in the stack. It then asks for the sorted card
 * list, takes the locker parcel's RemoteViews and applies them into a FrameLayout. Finally it
 * gathers the visible texts and checks them for the pickup code and the locker address.
 */
package com.hihonor.assistant.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.ApplicationManager;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardmgrsdk.model.CardsResponse;
import com.hihonor.assistant.cardsortmgr.contentprovider.DisplayCardProvider;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Two parcels the engine delivers to the express plugin in one list, one waiting in a locker and one
 * out for delivery, reach the card stack as two parcel cards; the launcher then takes the locker
 * parcel's card views from the stack and applies them into its own parent, where the pickup code
 * and the locker address show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class ExpressCardStackTest {
    /**
     * Authority of the display card provider; the test uses it both to set the provider up and as
     * the uri of each call.
     */
    private static final String AUTHORITY = "com.hihonor.assistant.displaycard";

    @Test
    public void twoParcelsReachTheCardStackAndTheLauncherDrawsTheirCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The agreement is stored in the key-value store, in the preferences and, below, in the
        // global setting.
        CommMmKvManager.getInstance().encode("yoyo_agreemnt", true);
        SharePreferenceUtil.putBoolean(app, "com.hihonor.assistant_preferences", "yoyo_agreemnt", true, "main_process");
        // the user has the parcel cards switched on
        SharePreferenceUtil.putBoolean(app, "com.hihonor.assistant_preferences", "card_express", true, "main_process");
        // The global settings JSON marks status_agreement as 1.
        Settings.Global.putString(app.getContentResolver(), "yoyoassistantsettings_0", "{\"status_agreement\":1}");
        // Starts the assistant service before any card data is handed in.
        ApplicationManager.getInstance().initAssistantService();
        // the system installs the assistant signed with the platform key, which the card stack's client checks
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.privateFlags |= 0x100000;
        DisplayCardProvider provider = Robolectric.setupContentProvider(DisplayCardProvider.class, AUTHORITY);
        // The provider sees the launcher's package as the caller of each call.
        Shadow.<ShadowContentProvider>extract(provider).setCallingPackage("com.hihonor.android.launcher");
        ContentResolver resolver = app.getContentResolver();
        Uri stack = Uri.parse("content://" + AUTHORITY);
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(app);

        JsonObject inLocker = new JsonObject();
        inLocker.addProperty("trackingNo", "SF1234567890");
        inLocker.addProperty("expressCode", "8-2-3041");
        inLocker.addProperty("expressCompanyName", "Courier");
        inLocker.addProperty("expressLockerAddr", "Gate 2 locker");
        inLocker.addProperty("cabinetType", "cabinet");
        JsonObject onTheWay = new JsonObject();
        onTheWay.addProperty("trackingNo", "YT5550001");
        onTheWay.addProperty("expressCompanyName", "Courier");
        onTheWay.addProperty("operateMessage", "Out for delivery in Binjiang");
        // Both parcels go in one list; each carries its own business id and type.
        plugin.handleBrainData(Arrays.asList(parcel("express_P1", "pickup", inLocker),
                parcel("express_D1", "delivering", onTheWay)));

        // Up to 100 rounds of 100 ms, about 10 s, ending once both business ids are in the stack.
        for (int i = 0; i < 100 && !(inStack(resolver, stack, "express_P1") && inStack(resolver, stack, "express_D1"));
                i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(inStack(resolver, stack, "express_P1"));
        assertTrue(inStack(resolver, stack, "express_D1"));

        // Asks for the sorted card list with an empty bundle; the reply holds a CardsResponse
        // under cardStackReqResult.
        Bundle shown = resolver.call(stack, "getSortedLimitCardList", null, new Bundle());
        RemoteViews card = null;
        CardsResponse cards = shown.getParcelable("cardStackReqResult");
        // Scans the whole list and keeps the views of express_P1; card stays null if that card is
        // not among them.
        for (CardInfo shownCard : cards.getCardInfoList()) {
            if ("express_P1".equals(shownCard.getBusinessId())) {
                card = shownCard.getCardRemoteViews();
            }
        }
        assertNotNull(card);
        // Inflates the RemoteViews into a FrameLayout parent, as a launcher would do.
        View drawn = card.apply(app, new FrameLayout(app));
        List<String> texts = new ArrayList<>();
        collectTexts(drawn, texts);
        // The pickup code may sit inside a longer text, so contains is used, while the address
        // must be a whole text.
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.contains("8-2-3041")));
        assertTrue(texts.toString(), texts.contains("Gate 2 locker"));
    }

    /**
     * Wraps one parcel info as a display card: expressNum "1" and notify type appwidget. It
     * expires after 3_600_000 ms, one hour from now.
     */
    static BrainDataEntity parcel(String businessId, String type, JsonObject info) {
        JsonArray infos = new JsonArray();
        infos.add(info);
        JsonObject data = new JsonObject();
        data.addProperty("expressNum", "1");
        data.addProperty("expressNotifyType", "appwidget");
        data.add("expressInfos", infos);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("express");
        entity.setBusinessId(businessId);
        entity.setType(type);
        entity.setAction("display");
        entity.setDisplayMode("cardstack");
        entity.setEndTime(System.currentTimeMillis() + 3_600_000L);
        entity.setData(data);
        return entity;
    }

    /**
     * Builds the JSON argument by concatenation, so a businessId holding a quote would break it. A
     * null reply counts as not found, and resultCode 100 counts as found.
     */
    private static boolean inStack(ContentResolver resolver, Uri stack, String businessId) {
        Bundle info = resolver.call(stack, "queryCardInfo",
                "{\"businessId\":\"" + businessId + "\",\"business\":\"express\"}", null);
        return info != null && info.getInt("resultCode") == 100;
    }

    /**
     * Walks the view tree depth first and adds each visible TextView's text. An invisible view is
     * skipped together with its whole subtree, so hidden text never counts.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
