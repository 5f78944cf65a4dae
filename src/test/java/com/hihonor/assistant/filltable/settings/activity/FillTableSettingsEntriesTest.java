/*
 * Opens the form filling settings screen from its autofill deep link, with verification forced on
 * through FusionAuth's test switch. It then clicks two rows and checks which activity each click
 * starts. The application's started activities are cleared after start-up, so the first
 * getNextStartedActivity call sees only what the clicks start.
 */
package com.hihonor.assistant.filltable.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.hihonor.android.coauth.fusion.FusionAuth;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.filltable.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * On the form filling settings screen, a verified user taps the personal info entry and then the invoice info
 * entry: each opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class FillTableSettingsEntriesTest {
    /**
     * Runs after the test even when it fails, so the verified state doesn't carry into other tests
     * in the same JVM.
     */
    @After
    public void tearDown() {
        FusionAuth.setUserVerifiedForTest(false);
    }

    @Test
    public void personalAndInvoiceEntriesOpenTheirPages() {
        Application app = RuntimeEnvironment.getApplication();
        FusionAuth.setUserVerifiedForTest(true);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autofill://com.hihonor.assistant.filltable/settings"));
        FillTableSettingsActivity settings =
            Robolectric.buildActivity(FillTableSettingsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        shadowOf(app).clearNextStartedActivities();

        settings.findViewById(R.id.fill_table_settings_userinfo).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // start caused by the invoice entry.
        assertEquals(FillTableUserInfoActivity.class.getName(),
            shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.fill_table_settings_bill).performClick();
        assertEquals(FillTableBillInfoActivity.class.getName(),
            shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
