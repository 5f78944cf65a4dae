/*
 * Brings the demo float window up through the plugin's showRetail call and advances the main
 * looper four seconds of fake time. It checks that the dialog manager holds a view, then
 * broadcasts SCREEN_OFF and checks that the view reference is cleared. Both checks read the
 * manager singleton, which is the shared state.
 */
package com.hihonor.assistant.retail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.retail.show.MainDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The demo's float window (shown by the retail plugin's "showRetail") listens for the screen going
 * off: when the system sends SCREEN_OFF, the float window is taken down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RetailDeviceApplication.class)
public class ScreenBroadcastReceiverTest {
    @Test
    public void screenOffTakesTheDemoFloatWindowDown() {
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(RuntimeEnvironment.getApplication());
        PluginRequestParams<Object> params = new PluginRequestParams<>();
        params.setModuleName("retail");
        params.setBusinessName("showRetail");
        plugin.queryBusiness(params);
        // Four seconds of fake clock let any delayed show step run before the first check.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNotNull(MainDialogManager.getInstance().view);

        // Sent from the application itself; receivers registered while the window was up get it
        // once the looper idles on the next line.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();

        assertNull(MainDialogManager.getInstance().view);
    }
}
