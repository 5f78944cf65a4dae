/*
 * Three Robolectric tests send BrainDataEntity records to the parking plugin and check the
 * effects. The plugin comes from PluginEntry.loadPlugin, cast to YoYoPlugin. After each handled
 * record the main looper is idled, so checks run only once queued main-thread work is done. The
 * two deep-link tests first set the agreement flag in the default preferences. They then resolve
 * an ACTION_VIEW link limited to this package and build the activity it resolves to.
 */
package com.hihonor.assistant.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * The engine reports where the car was parked to the parking plugin (loaded from parking.PluginEntry):
 * the place is stored as the displayed parking card of its business id, with the action kept as its reason.
 * A car's Bluetooth device reported by the engine is remembered and listed by the car-connection screen that
 * the deep link assistant://com.hihonor.assistant.parking/carInfoConnect opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class ParkingPluginTest {
    @Test
    public void parkedPlaceBecomesAStoredCard() {
        Context context = RuntimeEnvironment.getApplication();
        // If loadPlugin returns anything other than a YoYoPlugin, the cast fails the test here.
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject place = new JsonObject();
        place.addProperty("parkingId", "parking_P1");
        place.addProperty("parkingAddress", "B2 level, slot 118");
        place.addProperty("parkTime", System.currentTimeMillis());
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("parking");
        entity.setBusinessId("parking_P1");
        entity.setType("parking");
        entity.setAction("display");
        entity.setDisplayMode("cardstack");
        // The end time lies one hour (3,600,000 ms) after the current clock.
        entity.setEndTime(System.currentTimeMillis() + 3_600_000L);
        entity.setData(place);
        plugin.handleBrainData(Collections.singletonList(entity));
        // Runs what the handling queued on the main looper, so the cache read below sees its
        // outcome.
        ShadowLooper.idleMainLooper();

        Optional<BrainDataEntity> stored = BrainDataCacheManager.getInstance().get("parking_P1");
        assertTrue(stored.isPresent());
        assertEquals("B2 level, slot 118", stored.get().getData().get("parkingAddress").getAsString());
        // The input data held only parkingId, parkingAddress and parkTime. The reason field is
        // therefore added during handling and equals the entity's action.
        assertEquals("display", stored.get().getData().get("reason").getAsString());
    }

    @Test
    public void rememberedCarIsListedByTheCarConnectionDeepLink() {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the activity built later reads the flag. The key is
        // used exactly as written.
        context.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).commit();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject device = new JsonObject();
        device.addProperty("name", "My car");
        device.addProperty("address", "00:11:22:33:44:55");
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("parking");
        entity.setBusinessId("parking_B1");
        // Unlike the first test, this record has type blueTooth and action add. Its data holds a
        // device name and address instead of a place.
        entity.setType("blueTooth");
        entity.setAction("add");
        entity.setData(device);
        plugin.handleBrainData(Collections.singletonList(entity));
        ShadowLooper.idleMainLooper();

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("assistant://com.hihonor.assistant.parking/carInfoConnect"))
                .setPackage(context.getPackageName());
        // setPackage limits resolution to this app, so only its own manifest filters can match.
        // With no match, target is null and the next line throws instead of asserting.
        ResolveInfo target = context.getPackageManager().resolveActivity(link, 0);
        assertEquals(CarInfoConnectSettingActivity.class.getName(), target.activityInfo.name);
        CarInfoConnectSettingActivity screen = Robolectric.buildActivity(CarInfoConnectSettingActivity.class, link)
                .setup().get();

        // a "connected" header, the remembered car and the closing row
        assertEquals(3, screen.mHwRecyclerView.getAdapter().getItemCount());
        // The button text is compared with the edit string resource, not a literal.
        assertEquals(context.getString(R.string.edit), screen.mButton.getText().toString());
    }
    @Test
    public void settingDeepLinkOpensTheParkingSwitches() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).commit();

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("assistant://com.hihonor.assistant.parking/setting"))
                .setPackage(context.getPackageName());
        ResolveInfo target = context.getPackageManager().resolveActivity(link, 0);
        // The setting link must resolve to ParkingSettingActivity through the same package-limited
        // lookup.
        assertEquals(ParkingSettingActivity.class.getName(), target.activityInfo.name);
        ParkingSettingActivity screen = Robolectric.buildActivity(ParkingSettingActivity.class, link).setup().get();

        // the parking switch is listed with the recommendation header and its channels
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // The adapter is cast to SettingAdapter to reach its backing list of rows.
        List<ListTypeItem> rows = ((SettingAdapter) list.getAdapter()).getList();
        // Rows are matched by key, so the switch may sit at any position in the list.
        assertTrue(rows.stream().anyMatch(row -> "yoyo_parking".equals(row.getKey())));
        assertTrue(rows.size() > 2);
    }
}
