/*
 * Starts the assistant service and records the user's agreement both in MMKV and in the global
 * settings JSON. It then registers an activity that resolves the ride deep link.
 * BrainNotifyService receives the ITEMS JSON as its content extra and, polled for up to about five
 * seconds, stores the taxi entity in BrainDataCacheManager. An explicit ITEM_CLICK broadcast to
 * AssistantAppWidgetProvider, carrying the business id and the header's view id, must then start
 * an activity whose data is the entity's deep link.
 */
package com.hihonor.assistant.manager.appwidgetmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import com.hihonor.assistant.ApplicationManager;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.service.BrainNotifyService;
import com.hihonor.assistant.taxi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A ride order the engine delivered is on the home screen as the taxi card; the user taps its header: the tap reaches
 * the assistant's widget provider (ITEM_CLICK) and opens the ride app's order page through the card's deep link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class AssistantAppWidgetProviderTest {
    /**
     * One taxi item with business id taxi_T1. Its deepLink and packageName match the ResolveInfo
     * registered below, so the link has an activity to resolve to.
     */
    private static final String ITEMS = "{\"items\":[{\"business\":\"taxi\",\"businessId\":\"taxi_T1\",\"type\":\"taxi\","
            + "\"action\":\"display\",\"data\":{\"orderNo\":\"ORDER-42\",\"title\":\"Driver arriving\","
            + "\"orderStatus\":2,\"packageName\":\"com.example.ride\",\"deepLink\":\"ride://order/42\"}}]}";

    @Test
    public void tapOnTheTaxiCardOpensTheRideOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationManager.getInstance().initAssistantService();
        CommMmKvManager.getInstance().encode("yoyo_agreemnt", true);
        // Agreement is written under both stores before any content arrives. The idle that follows
        // lets the startup work queued by initAssistantService run first.
        Settings.Global.putString(app.getContentResolver(), "yoyoassistantsettings_0", "{\"status_agreement\":1}");
        ShadowLooper.idleMainLooper();
        // The resolve entry is keyed on an ACTION_VIEW intent with the deep-link URI and the ride
        // package. Without it, the package manager would find no activity for the link.
        Intent order = new Intent(Intent.ACTION_VIEW, Uri.parse("ride://order/42")).setPackage("com.example.ride");
        ResolveInfo rideApp = new ResolveInfo();
        rideApp.activityInfo = new ActivityInfo();
        rideApp.activityInfo.packageName = "com.example.ride";
        rideApp.activityInfo.name = "com.example.ride.OrderActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(order, rideApp);

        // startCommand(0, 1) passes no flags and start id 1, delivering the items through
        // onStartCommand.
        Robolectric.buildService(BrainNotifyService.class, new Intent(app, BrainNotifyService.class)
                .putExtra("content", ITEMS)).create().startCommand(0, 1);
        for (int i = 0; i < 50 && !BrainDataCacheManager.getInstance().get("taxi_T1").isPresent(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(BrainDataCacheManager.getInstance().get("taxi_T1").isPresent());

        // setClass makes the broadcast explicit so Robolectric delivers it to the provider class.
        // The viewId of R.id.header_layout marks the tap as one on the card's header.
        app.sendBroadcast(new Intent("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setClass(app, AssistantAppWidgetProvider.class)
                .putExtra("businessId", "taxi_T1").putExtra("viewId", R.id.header_layout));
        ShadowLooper.idleMainLooper();

        // getNextStartedActivity returns null when nothing was started, so the non-null check
        // fails if the click started no activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Uri.parse("ride://order/42"), started.getData());
    }
}
