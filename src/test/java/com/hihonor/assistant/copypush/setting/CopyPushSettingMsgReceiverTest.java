/*
 * Sends a link-channel switch change to SwitchStateProvider as the app's own package and waits
 * until the switch reads on. It then checks that the value was also written to the main process
 * preferences. The receiver is registered off the main thread while the app starts, so the
 * provider call is repeated during polling until the change has gone through.
 */
package com.hihonor.assistant.copypush.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.AttributionSource;
import android.content.ContentProvider;
import android.os.Bundle;
import android.os.Process;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.setting.provider.SwitchStateProvider;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A switch change sent to the switch-state provider by the assistant's own package reaches the copied-text
 * plugin's settings receiver (registered by the app as it starts), which stores the link channel's switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class CopyPushSettingMsgReceiverTest {
    /**
     * Authority the provider is set up under and that each call names.
     */
    private static final String SWITCH_AUTHORITY = "com.hihonor.assistant.switchstate";

    private static final String URL_SWITCH = "floatwindow_copyRecommend_url";

    @Test
    public void switchChangeFromTheProviderStoresTheLinkChannelSwitch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.putBoolean(app, "com.hihonor.assistant_preferences", "yoyo_agreemnt", true,
                "main_process");
        ContentProvider provider = Robolectric.setupContentProvider(SwitchStateProvider.class, SWITCH_AUTHORITY);
        // The caller carries this process's uid and the app's package name, which is the
        // own-package form the provider accepts.
        AttributionSource caller = new AttributionSource.Builder(Process.myUid())
                .setPackageName(app.getPackageName()).build();
        // The switch starts off, so the final check shows a change made by this call.
        assertFalse(SwitchAbilityUtils.getSwitchStates(URL_SWITCH));
        Bundle extras = new Bundle();
        extras.putString("key", URL_SWITCH);
        // The test then expects the switch to read on, so "1" is sent here as the on state.
        extras.putString("state", "1");

        // the receivers are registered off the main thread as the app starts: send again until it has gone round
        for (int i = 0; i < 300 && !SwitchAbilityUtils.getSwitchStates(URL_SWITCH); i++) {
            // Sends on i = 0, 50, 100, 150, 200 and 250, so at most six calls over about 30 s,
            // about 5 s apart, stopping early once the switch reads on.
            if (i % 50 == 0) {
                Bundle result = provider.getIContentProvider().call(caller, SWITCH_AUTHORITY,
                        "changeSwitchStateEvent", null, extras);
                // A code of 0 is the reply that counts as accepted; any other code fails the test
                // at once.
                assertEquals(0, result.getInt("code"));
            }
            // Idling the main looper and sleeping 100 ms lets both posted main-thread work and
            // background threads move on.
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(SwitchAbilityUtils.getSwitchStates(URL_SWITCH));
        // The switch must also be stored in the main process preferences under its own key.
        assertTrue(SharePreferenceUtil.getBoolean(app, "com.hihonor.assistant_preferences", URL_SWITCH,
                "main_process"));
    }
}
