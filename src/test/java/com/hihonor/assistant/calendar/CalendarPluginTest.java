package com.hihonor.assistant.calendar;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.SwitchDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * When the engine reports that the calendar app was uninstalled, the calendar plugin (in the
 * service process) backs up the calendar switch as it was, open, before closing it, so that a
 * later install can restore it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceProcessApplication.class)
public class CalendarPluginTest {
    @Test
    public void calendarUninstallBacksUpTheOpenSwitch() {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);
        SwitchDataManager.getInstance().encode("yoyo_calendar", true);

        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("calendar");
        entity.setBusinessId("calendar_uninstall_1");
        entity.setAction("calendar_uninstall");
        plugin.handleBrainData(Collections.singletonList(entity));

        assertTrue(SharePreferenceUtil.contains(context, "common_service_sp", "key_backup_yoyo_calendar",
                "service_process"));
        assertTrue(SharePreferenceUtil.getBooleanServicePro("key_backup_yoyo_calendar"));
    }
}
