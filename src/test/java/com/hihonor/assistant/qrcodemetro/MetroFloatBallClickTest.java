/*
 * Registers a resolvable quick-app link and stores, straight into the cache, a metro card that
 * carries that link in its app info. It then sends the plugin a float-ball click request naming
 * the card. The cache is the only link between setup and request, so the business id in the
 * request JSON must match the stored entity's. The result is read as the data Uri of the next
 * started activity.
 */
package com.hihonor.assistant.qrcodemetro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.request.PluginRequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Tapping the float ball of a stored metro card asks the metro plugin, with the card's business id, to
 * open the card's ride app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class MetroFloatBallClickTest {
    @Test
    public void floatBallClickOpensTheRideApp() {
        Application app = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(app);
        Uri ride = Uri.parse("hap://app/com.example.metro/ride");
        ResolveInfo quickApp = new ResolveInfo();
        quickApp.activityInfo = new ActivityInfo();
        quickApp.activityInfo.packageName = "com.example.quickapp";
        quickApp.activityInfo.name = "com.example.quickapp.Launcher";
        // Registers a ResolveInfo for an intent carrying only this Uri, so a package-manager
        // lookup for the link finds the quick-app launcher activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent().setData(ride), quickApp);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("QRCodeMetro");
        entity.setBusinessId("metro_M2");
        entity.setType("inOutStation");
        entity.setEndTime(System.currentTimeMillis() + 600_000L);
        // The data is left empty, and the entity skips handleBrainData: it goes into the cache
        // directly through add.
        entity.setData(new JsonObject());
        entity.setAppInfo(JsonParser.parseString("{\"cpPackage\":\"com.example.metro\","
                + "\"body\":{\"quickApp\":{\"url\":\"" + ride + "\"}}}").getAsJsonObject());
        BrainDataCacheManager.getInstance().add(entity);

        // The business name selects the float-ball click handling, and the request params are a
        // JSON string rather than an object.
        PluginRequestParams<Object> click = new PluginRequestParams<>();
        click.setBusinessName("QrCodeFloatBallClick");
        click.setRequestParams("{\"businessId\":\"metro_M2\"}");
        plugin.queryBusiness(click);

        // Uri equality compares the string form, so the started intent must carry exactly the
        // stored link.
        assertEquals(ride, shadowOf(app).getNextStartedActivity().getData());
    }
}
