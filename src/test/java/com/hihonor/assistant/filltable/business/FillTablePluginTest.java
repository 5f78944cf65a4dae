/*
 * Delivers one showChips entity to the fill-table plugin and inspects the resulting state. The
 * floating view must be shown, and the chip adapter must hold only the spoken person's value for
 * the asked type. The other person must land in FillTableService.fillTableOtherDataList. The
 * keyboard height given in the data must be what the service reports. The profile helper builds
 * the per-person JSON that the entity carries in its profiles array.
 */
package com.hihonor.assistant.filltable.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.filltable.business.bean.FillTableData;
import com.hihonor.assistant.filltable.business.service.FillTableService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

/**
 * A form request reaches the fill-table plugin as the engine delivers it (the plugin framework loads
 * FillTablePluginEntry and hands it the engine's data): the chip window opens over the form with the
 * saved value of the person whose name the user spoke, and the other people go to the "other" list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class FillTablePluginTest {
    /**
     * Each profile has a single targetLabelInfo made of a type and a value, so in this test each
     * person offers exactly one candidate value.
     */
    private static JsonObject profile(String personId, String fullName, String type, String value) {
        JsonObject label = new JsonObject();
        label.addProperty("type", type);
        label.addProperty("value", value);
        JsonObject profile = new JsonObject();
        profile.addProperty("personId", personId);
        profile.addProperty("fullName", fullName);
        profile.add("targetLabelInfo", label);
        return profile;
    }

    @Test
    public void formRequestShowsTheSpokenPersonsValue() {
        Context context = RuntimeEnvironment.getApplication();
        FillTablePlugin plugin = (FillTablePlugin) new FillTablePluginEntry().loadPlugin(context);

        JsonArray profiles = new JsonArray();
        profiles.add(profile("p1", "Alice", "PhoneNo", "13800000001"));
        profiles.add(profile("p2", "Bob", "PhoneNo", "13800000002"));
        JsonObject data = new JsonObject();
        // 600 is the height that getKeyBoardHeight must report at the end of the test.
        data.addProperty("keyboardHeight", 600);
        // filledName selects which profile becomes a chip, and targetType names the label type
        // asked for, here PhoneNo, which both people have.
        data.addProperty("filledName", "Alice");
        data.addProperty("targetType", "PhoneNo");
        data.add("profiles", profiles);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("FillTable");
        entity.setAction("showChips");
        entity.setData(data);

        plugin.handleBrainData(Collections.singletonList(entity));
        // The window is shown through work posted to the main looper, so its state is read only
        // after idling.
        ShadowLooper.idleMainLooper();

        assertNotNull(FillTableService.getFloatView());
        assertTrue(FillTableService.getFloatView().isShow());
        List<FillTableData> chips = plugin.fillTableService.adapter.data;
        assertEquals(1, chips.size());
        assertEquals("13800000001", chips.get(0).getValue());
        assertEquals("p1", chips.get(0).getPersonId());
        // Bob is not the spoken name, so he is not a chip but the single entry in the static other
        // list.
        assertEquals(1, FillTableService.fillTableOtherDataList.size());
        assertEquals("Bob", FillTableService.fillTableOtherDataList.get(0).getFullName());
        assertEquals(600, plugin.fillTableService.getKeyBoardHeight(context));
    }
}
