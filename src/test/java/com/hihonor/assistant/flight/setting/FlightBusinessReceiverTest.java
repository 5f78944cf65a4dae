package com.hihonor.assistant.flight.setting;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.hihonor.assistant.calendar.ServiceProcessApplication;
import com.hihonor.assistant.flight.PluginEntry;
import com.hihonor.assistant.flight.plugin.FlightPlugin;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * When the user deletes the app's files, the files-deleted broadcast reaches the flight receiver of the service
 * process (after the flight plugin started there): the service-process preferences with the airline openId are wiped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceProcessApplication.class)
public class FlightBusinessReceiverTest {
    @Test
    public void filesDeletedBroadcastWipesTheStoredAirlineAccount() {
        Application app = RuntimeEnvironment.getApplication();
        FlightPlugin plugin = (FlightPlugin) new PluginEntry().loadPlugin(app);
        plugin.initAfterAgreeProtocol();
        SharePreferenceUtil.putString(app, "common_service_sp", "openId", "open-1", "service_process");
        assertEquals("open-1", SharePreferenceUtil.getString(app, "common_service_sp", "openId", "service_process"));

        app.sendBroadcast(new Intent("com.hihonor.assistant.files.deleted"),
                "com.hihonor.assistant.permission.FILES_DELETED_ACTION");
        ShadowLooper.idleMainLooper();

        assertEquals("", SharePreferenceUtil.getString(app, "common_service_sp", "openId", "service_process"));
    }
}
