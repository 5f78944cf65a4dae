/*
 * Writes the agreement flag to three stores, starts the assistant service, and mounts the display
 * card provider as if the launcher were calling it. It then issues showRetail and polls the
 * started-service queue for an intent aimed at BrainNotifyService. It runs that service by hand
 * with the captured intent, then polls the provider's queryCardInfo until it reports result code
 * 100. The notify service is started explicitly because Robolectric records started services
 * without creating them. The setup comes first so it is in place when showRetail arrives.
 */
package com.hihonor.assistant.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.hihonor.assistant.ApplicationManager;
import com.hihonor.assistant.cardsortmgr.contentprovider.DisplayCardProvider;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.retail.business.RetailService;
import com.hihonor.assistant.service.BrainNotifyService;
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

import java.util.concurrent.TimeUnit;

/**
 * The retail-demo app asks the retail plugin (loaded through its PluginEntry) to "showRetail" on a
 * demo device whose user agreed: the demo service starts and, a moment later, the demo's main card is
 * handed to the engine's notify service (in ":service", where the card manager is) and reaches the
 * card stack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RetailDeviceApplication.class)
public class RetailPluginTest {
    /**
     * Authority of the card stack provider; both the provider setup and the query URI are built
     * from it, so they stay in step.
     */
    private static final String AUTHORITY = "com.hihonor.assistant.displaycard";

    @Test
    public void showRetailStartsTheDemoAndItsMainCardReachesTheStack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The same agreement key, spelled as the code reads it, goes to the MMKV store here, to
        // shared preferences next, and as JSON to a global setting. Whichever of these a component
        // checks then sees the user as agreed.
        CommMmKvManager.getInstance().encode("yoyo_agreemnt", true);
        SharePreferenceUtil.putBoolean(app, "com.hihonor.assistant_preferences", "yoyo_agreemnt", true, "main_process");
        Settings.Global.putString(app.getContentResolver(), "yoyoassistantsettings_0", "{\"status_agreement\":1}");
        // Runs before the plugin call, so the service-side setup is done when showRetail arrives.
        ApplicationManager.getInstance().initAssistantService();
        // the system installs the assistant signed with the platform key, which the card stack's client checks
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.privateFlags |= 0x100000;
        DisplayCardProvider provider = Robolectric.setupContentProvider(DisplayCardProvider.class, AUTHORITY);
        // The provider checks its caller; setting the calling package to the launcher lets
        // queryCardInfo pass that check.
        Shadow.<ShadowContentProvider>extract(provider).setCallingPackage("com.hihonor.android.launcher");
        ContentResolver resolver = app.getContentResolver();
        Uri stack = Uri.parse("content://" + AUTHORITY);

        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(app);
        PluginRequestParams<Object> params = new PluginRequestParams<>();
        params.setModuleName("retail");
        params.setBusinessName("showRetail");
        plugin.queryBusiness(params);
        // hasRegistered is already true when queryBusiness returns, so it is asserted before any
        // looper idling.
        assertTrue(RetailService.hasRegistered);

        Intent notify = null;
        // Each of up to 50 rounds idles the main looper one second so delayed posts fire, then
        // drains every started-service intent recorded so far.
        for (int i = 0; i < 50 && notify == null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            for (Intent started = shadowOf(app).getNextStartedService(); started != null && notify == null;
                    started = shadowOf(app).getNextStartedService()) {
                // Intents with no component are skipped; only the one naming BrainNotifyService by
                // class name is kept.
                if (started.getComponent() != null
                        && BrainNotifyService.class.getName().equals(started.getComponent().getClassName())) {
                    notify = started;
                }
            }
            // Sleeps only when nothing was found, giving background threads time before the next
            // round.
            if (notify == null) {
                Thread.sleep(100);
            }
        }
        assertNotNull(notify);
        // the system starts the engine's notify service with the demo card's message
        Robolectric.buildService(BrainNotifyService.class, notify).create().startCommand(0, 1);

        // JSON naming the business id and business of the demo's main card; the provider answers
        // for the card the notify service delivered under this id.
        String query = "{\"businessId\":\"sdxvsegwsfasdqwreqtsdgnjgh_functionSet\",\"business\":\"retail\"}";
        Bundle info = null;
        // Polls up to 50 times at 100 ms intervals and stops once resultCode reads 100. A null
        // Bundle from call keeps the loop going, as does any other code.
        for (int i = 0; i < 50 && (info == null || info.getInt("resultCode") != 100); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            info = resolver.call(stack, "queryCardInfo", query, null);
        }
        assertEquals(100, info.getInt("resultCode"));
    }
}
