package com.hihonor.assistant.setting.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The switch state provider answers other apps from the stored switches, and a switch counts as on only
 * once the agreement is given.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchStateProviderTest {
    private static final Uri URI = Uri.parse("content://com.hihonor.assistant.switchstate");

    @Test
    public void querySwitchStateAnswersFromTheStoredSwitchAndTheAgreement() {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        app.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("card_express", true).commit();
        assertFalse(resolver.call(URI, "querySwitchState", "card_express", null).getBoolean("state"));

        app.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).commit();

        assertTrue(resolver.call(URI, "queryAgreement", null, null).getBoolean("state"));
        assertTrue(resolver.call(URI, "querySwitchState", "card_express", null).getBoolean("state"));
        assertFalse(resolver.call(URI, "querySwitchState", "card_taxi", null).getBoolean("state"));
        // with no own choice stored, the health code service follows the agreement, as the scan service does
        assertEquals(1, resolver.call(URI, "queryServiceState", null, null).getInt("recommend_health_code"));
    }
}
