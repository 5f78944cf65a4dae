/*
 * Runs the bill-reminder plugin end to end. Messages built by message() go through
 * handleBrainData, the stored card is looked up in BrainDataCacheManager, and the plugin's widget
 * is asked for extras, a click target and rendered views. The two storing tests poll the cache for
 * up to about five seconds before asserting.
 */
package com.hihonor.assistant.accountremind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hihonor.assistant.ApplicationManager;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetProvider;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.TimeZone;

/**
 * A money-received message read by the engine reaches the bill-reminder plugin (loaded from
 * accountremind.PluginEntry): it becomes the stored card of its business id, and the card asks the
 * card stack for the launcher booth's exposure limits. A message without its bank gives no card.
 * Tapping the card's "View bill" opens the app of the card's bank when it is installed. The 2x2
 * shows the due date the message gives, also in a time zone west of UTC.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class AccountRemindPluginTest {
    /**
     * Builds one message with the fields every case shares: card number, amount, two pairs of
     * exposure limits and an end time one hour from now. The bank is left out when null, so the
     * no-bank case can be tested.
     */
    private static BrainDataEntity message(String businessId, String bank) {
        JsonObject data = new JsonObject();
        data.addProperty("cardNum", "6225");
        data.addProperty("receiptAmount", "1200.00");
        if (bank != null) {
            data.addProperty("bank", bank);
        }
        data.addProperty("maxDestExposureCount", "3");
        data.addProperty("maxDestExposureTime", "7200");
        data.addProperty("maxHiboardExposureCount", "5");
        data.addProperty("maxHiboardExposureTime", "3600");
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("accountremind");
        entity.setBusinessId(businessId);
        entity.setType("AccountRemindLauncher");
        entity.setAction("display");
        entity.setDisplayMode("cardstack");
        // One hour ahead, so the card has not expired when the tests read it back.
        entity.setEndTime(System.currentTimeMillis() + 3600 * 1000L);
        entity.setData(data);
        return entity;
    }

    @Test
    public void receivedMoneyMessageBecomesCardWithLauncherExposureLimits() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        // R1 has a bank and R2 has none. Both are sent before the wait, so R2's absence is checked
        // only after R1 has been stored.
        plugin.handleBrainData(Collections.singletonList(message("remind_R1", "Bank")));
        plugin.handleBrainData(Collections.singletonList(message("remind_R2", null)));

        Optional<BrainDataEntity> stored = Optional.empty();
        // Up to 50 tries of running the main looper and sleeping 100 ms, about five seconds in
        // all. The loop stops as soon as R1 is found.
        for (int i = 0; i < 50 && !stored.isPresent(); i++) {
            ShadowLooper.idleMainLooper();
            stored = BrainDataCacheManager.getInstance().get("remind_R1");
            if (!stored.isPresent()) {
                Thread.sleep(100);
            }
        }
        assertTrue(stored.isPresent());
        assertEquals("1200.00", stored.get().getData().get("receiptAmount").getAsString());
        assertFalse(BrainDataCacheManager.getInstance().get("remind_R2").isPresent());

        Optional<AssistantAppWidget> widget = plugin.getAppWidget(stored.get());
        assertTrue(widget.isPresent());
        Map<String, String> extras = widget.get().getExtras(stored.get());
        // The extras carry the Dest pair, 3 and 7200, not the Hiboard pair, 5 and 3600, so mixing
        // up the two pairs fails here.
        assertEquals("1", extras.get("booth"));
        assertEquals("3", extras.get("maxExposureCount"));
        assertEquals("7200", extras.get("maxExposureTime"));
    }

    @Test
    public void viewBillOpensTheInstalledAppOfTheCardsBank() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Initializes the assistant's services before the click is sent. The other tests in this
        // class do not call it.
        ApplicationManager.getInstance().initAssistantService();
        ComponentName bankApp = new ComponentName("cmb.pb", "cmb.pb.MainActivity");
        // Adds an activity with a MAIN/LAUNCHER filter, so the package manager reports the bank's
        // package as installed with a launch entry.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(bankApp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(bankApp, launcher);
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(app);

        // The bank name in this message is what must lead to the package registered above.
        plugin.handleBrainData(Collections.singletonList(message("remind_V1", "招商银行")));
        for (int i = 0; i < 50 && !BrainDataCacheManager.getInstance().get("remind_V1").isPresent(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(BrainDataCacheManager.getInstance().get("remind_V1").isPresent());

        // The item-click broadcast the widget provider receives names the stored card by business
        // id and the tapped view as bottom_view.
        app.sendBroadcast(new Intent("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setClass(app, AssistantAppWidgetProvider.class)
                .putExtra("businessId", "remind_V1").putExtra("viewId", R.id.bottom_view));
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        // The started intent may name the app by component or only by package, so either form is
        // accepted.
        assertEquals("cmb.pb", started.getComponent() != null
                ? started.getComponent().getPackageName() : started.getPackage());
        // The toast with this string resource must not have been shown.
        assertFalse(ShadowToast.showedToast(app.getString(R.string.account_remind_process_app_by_package_name_text_033)));
    }

    @Test
    public void dueDateIsTheMessagesDayWestOfUtc() {
        // Saves the JVM default zone and restores it in finally, since the default is process-wide
        // and would otherwise carry over into other tests.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            Context context = RuntimeEnvironment.getApplication();
            YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);
            BrainDataEntity entity = message("remind_D1", "Bank");
            // A date-only value read in a zone behind UTC. The card must still show the same
            // calendar day the message gives, formatted into account_remind_date.
            entity.getData().addProperty("date", "2026-12-20");
            // Index 1 of the constructed views is the 2x2 card. Its RemoteViews are applied under
            // a real FrameLayout so end_date can be read as plain text.
            RemoteViews card = plugin.getAppWidget(entity).get()
                    .constructRemoteViewsList(entity.getData(), new JsonObject()).get(1).remoteViews;
            View view = card.apply(context, new FrameLayout(context));
            assertEquals(context.getString(R.string.account_remind_date, "Dec 20"),
                    ((TextView) view.findViewById(R.id.end_date)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
