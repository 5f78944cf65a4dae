/*
 * Calls BusinessProvider through the content resolver as an outside caller would, with the module
 * and method names in the extras, while a real settings activity is resumed. The auth call is
 * checked by the VIEW intent it starts. The bind-status call is checked by polling until the
 * settings row's summary changes, then by the stored isAuth flag.
 */
package com.hihonor.assistant.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.contentprovider.BusinessProvider;
import com.hihonor.assistant.flight.util.PreferenceDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Airline-account binding as the system drives it through BusinessProvider (module "flight"): flightStartUmeAuth
 * opens the airline app's authorization page, and flightUpdateBindStatus reports the bound account to the open
 * flight settings screen, which stores it and turns its bind row into the unbind row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class FlightSettingBindingTest {
    /**
     * Sends the method both as the call's method and as the methodName extra, with params as the
     * argument string. The provider must already be registered through setupContentProvider so
     * that the URI has a target.
     */
    private static Bundle callFlight(Application app, String method, String params) {
        Bundle extras = new Bundle();
        extras.putString("moduleName", "flight");
        extras.putString("methodName", method);
        return app.getContentResolver().call(Uri.parse("content://" + BusinessProvider.CONTENT_URL), method, params,
                extras);
    }

    @Test
    public void boundAirlineAccountTurnsTheSettingsRowIntoUnbind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(BusinessProvider.class, BusinessProvider.CONTENT_URL);
        FlightSettingActivity activity = Robolectric.buildActivity(FlightSettingActivity.class).setup().get();
        // The summary is compared to the string resource id itself, so the row holds an id, not
        // resolved text.
        assertEquals(R.string.assistant_yoyo_title_bind_flight, activity.mJumpBindOrUnbindItem.getSummary());

        callFlight(app, "flightStartUmeAuth", null);
        Intent auth = shadowOf(app).getNextStartedActivity();
        assertNotNull(auth);
        assertEquals(Intent.ACTION_VIEW, auth.getAction());
        assertEquals("app_authorize", auth.getData().getScheme());

        callFlight(app, "flightUpdateBindStatus", "true");
        // Runs up to 20 rounds of idling the main looper and sleeping 50 ms, about a second of
        // wall time. The resource ids are ints, so != compares values. A timeout ends the loop
        // quietly, and the assertions below report it.
        for (int i = 0; i < 20 && activity.mJumpBindOrUnbindItem.getSummary()
                != R.string.assistant_yoyo_title_unbind_flight; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // isAuth must read true from the flight preferences; the false here is only the default
        // for an absent key.
        assertTrue(PreferenceDataManager.getInstance().decodeBool("isAuth", false));
        assertEquals(R.string.assistant_yoyo_title_unbind_flight, activity.mJumpBindOrUnbindItem.getSummary());
    }
}
