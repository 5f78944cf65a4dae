/*
 * Loads the smart-home plugin through PluginEntry with the test application and reads every item
 * from the plugin's switch restorer. It then checks the names of the items that carry switch info.
 */
package com.hihonor.assistant.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading the smart-home plugin (smarthome.PluginEntry) in the main process builds its switches:
 * the smartIoT business switch first, then the device-notification scene switch under it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class SmartHomePluginTest {
    @Test
    public void loadingThePluginBuildsItsSwitches() {
        Context context = RuntimeEnvironment.getApplication();
        // The loaded object is cast to YoYoPlugin; any other type would throw ClassCastException
        // here rather than fail an assertion.
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        List<ListTypeItem> switches = plugin.getPluginSwitchRestorer().get().getAllSwitches();
        List<String> names = new ArrayList<>();
        for (ListTypeItem item : switches) {
            // Items without switch info are skipped, so names holds only switch names, in list
            // order.
            if (item.getSwitchInfo() != null) {
                names.add(item.getSwitchInfo().getName());
            }
        }

        // Position is checked only for the first name; iotNotification may sit anywhere in the
        // list.
        assertEquals("smartIoT", names.get(0));
        assertTrue(names.contains("iotNotification"));
    }
}
