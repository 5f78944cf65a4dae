/*
 * Brings the flight plugin up against a local airline server that has no flights, then empties the
 * activity queue of whatever start-up began. An airline app package with long version 200 is
 * installed and the SDK's deep-link jump is requested. The recorded hop activity is then built
 * from its intent. The test checks that the hop starts a VIEW intent for exactly the requested
 * deep link and finishes.
 */
package com.hihonor.assistant.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.hihonor.assistant.AssistantApplication;
import com.norsabex.flightsdk.utils.AppJumpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The airline SDK's hop activity, opened with the intent that a flight card's tap builds through
 * AppJumpUtil.jumpAppByDeepLink: it opens the airline app's deep link and finishes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class FlightSdkJumpHopTest {
    /**
     * Pops the oldest recorded activity start, requires it to name the given class, and builds and
     * resumes that activity from the same intent.
     */
    private static <T extends Activity> T open(Class<T> type) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void sdkHopOpensTheAirlineAppDeepLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AirlineServer server = new AirlineServer(app, 18690, "[]");
        AirlineServer.startAndUpdate(app);
        // The server is stopped before the jump and its assertions, so its port is freed even if
        // an assertion below fails.
        server.stop();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the start-up's own screens are not the hop's
        }
        PackageInfo airline = new PackageInfo();
        airline.packageName = AppJumpUtil.NORSABEX_PACKAGE_NAME;
        // The installed long version, 200, is set above the 100 passed to the jump below.
        airline.setLongVersionCode(200);
        shadowOf(app.getPackageManager()).installPackage(airline);
        // The jump is expected to record a start of the SDK's hop activity, which the open call
        // then checks, rather than a start of the airline app itself.
        AppJumpUtil.jumpAppByDeepLink(AppJumpUtil.NORSABEX_PACKAGE_NAME, AppJumpUtil.NORSABEX_PRO_PACKAGE_NAME, 100,
                "norsabex://router?page=flight", false);

        // Fully qualified because this test's own package also has a class named
        // JumpHelperActivity.
        com.norsabex.flightsdk.view.JumpHelperActivity hop =
                open(com.norsabex.flightsdk.view.JumpHelperActivity.class);

        Intent target = shadowOf(app).getNextStartedActivity();
        assertNotNull(target);
        assertEquals(Intent.ACTION_VIEW, target.getAction());
        assertEquals("norsabex://router?page=flight", target.getDataString());
        assertTrue(hop.isFinishing());
    }

}
