package com.hihonor.assistant.copypush.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.AttributionSource;
import android.content.ContentProvider;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.setting.provider.SwitchStateProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * An agreement handed to the switch-state provider in the start-up guide's form (isOobe; sent here by the
 * assistant's own package, which the provider accepts too) reaches the copied-text settings receiver as an
 * agreement message, which opens the copied-text business and its channels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class CopyPushAgreementTest {
    private static final String SWITCH_AUTHORITY = "com.hihonor.assistant.switchstate";

    private static final String URL_SWITCH = "floatwindow_copyRecommend_url";

    private static final String ADDRESS_SWITCH = "floatwindow_copyRecommend_address";

    @Test
    public void agreeingInTheStartupGuideOpensTheCopiedTextChannels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Global.putInt(app.getContentResolver(), "intelliability_enabled", 1);
        ContentProvider provider = Robolectric.setupContentProvider(SwitchStateProvider.class, SWITCH_AUTHORITY);
        AttributionSource caller = new AttributionSource.Builder(Process.myUid())
                .setPackageName(app.getPackageName()).build();
        assertFalse(SwitchAbilityUtils.getSwitchStates(ADDRESS_SWITCH));
        Bundle extras = new Bundle();
        extras.putBoolean("currStatus", true);
        extras.putBoolean("isOobe", true);

        provider.getIContentProvider().call(caller, SWITCH_AUTHORITY, "handleAgreement", null, extras);
        // the agreement is posted sticky; the receivers take it in turn on the event bus's background thread
        for (int i = 0; i < 300 && !SwitchAbilityUtils.getSwitchStates(ADDRESS_SWITCH); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(SwitchAbilityUtils.getSwitchStates("yoyo_copyRecommend"));
        assertTrue(SwitchAbilityUtils.getSwitchStates(URL_SWITCH));
        assertTrue(SwitchAbilityUtils.getSwitchStates(ADDRESS_SWITCH));
    }
}
