package com.hihonor.assistant.retail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.retail.show.MainDialogManager;
import com.hihonor.assistant.retail.show.RecentTaskStateChangeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * While the demo's float window is up, the launcher's recent-task broadcast puts the demo into
 * recent mode on entering the recent-task screen and takes it out again on leaving it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RetailDeviceApplication.class)
public class RecentTaskStateChangeReceiverTest {
    @Test
    public void launcherRecentTaskBroadcastSwitchesRecentMode() {
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(RuntimeEnvironment.getApplication());
        PluginRequestParams<Object> params = new PluginRequestParams<>();
        params.setModuleName("retail");
        params.setBusinessName("showRetail");
        plugin.queryBusiness(params);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // the sender, the launcher, holds the permission the receiver asks of it
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(RecentTaskStateChangeReceiver.PERMISSION_RECENT_TASK_SHOW_CLOSE);

        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(RecentTaskStateChangeReceiver.RECENT_TASK_SHOW_CLOSE).putExtra("category", "enter_recent"));
        ShadowLooper.idleMainLooper();
        assertTrue(MainDialogManager.getInstance().isRecentMode);

        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(RecentTaskStateChangeReceiver.RECENT_TASK_SHOW_CLOSE).putExtra("category", "exit_recent"));
        ShadowLooper.idleMainLooper();
        assertFalse(MainDialogManager.getInstance().isRecentMode);
    }
}
