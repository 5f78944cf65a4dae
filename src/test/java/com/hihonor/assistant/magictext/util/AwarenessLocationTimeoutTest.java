/*
 * Drives AwarenessLocationUtil.snapshotCityCode against a bound location engine that accepts every
 * request and never replies. It then moves Robolectric's main-looper clock past the wait and
 * counts how often the callback fires. ContextUtils, an enabled location service and an active
 * Wi-Fi network are all set up before the call. The lookup therefore runs with location on and a
 * connection present. After the looper is idled, the test also polls with real sleeps, so an
 * answer delivered outside the main looper is still counted.
 */
package com.hihonor.assistant.magictext.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.awareness.client.AwarenessClient;
import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;
import com.hihonor.awareness.client.serviceInterface.IAwarenessService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.concurrent.TimeUnit;

/**
 * A copied address is looked up around the user while the location engine answers neither the position
 * nor the city: after the six-second wait the caller hears once that nothing was found.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AwarenessLocationTimeoutTest {
    @Test
    public void unansweredLookupAnswersOnceAfterTheWait() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtils.setContext(app);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The Wi-Fi capabilities are attached to whatever network ConnectivityManager reports as
        // active, so a check of the active network's transports finds TRANSPORT_WIFI.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        // the location engine takes both requests and never answers them
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(AwarenessClient.SERVICE_ACTION).setPackage(AwarenessClient.SERVICE_PACKAGE),
                new ComponentName(AwarenessClient.SERVICE_PACKAGE, "AwarenessService"), new IAwarenessService.Stub() {
                    @Override
                    public boolean accept(AwarenessRequest request) {
                        // Returning true accepts the request, but no listener is ever called, so
                        // neither the position nor the city snapshot gets an answer.
                        return true;
                    }
                });
        // A one-element array lets the lambda increment the counter, since a lambda can only
        // capture effectively final locals.
        int[] answers = new int[1];

        new AwarenessLocationUtil().snapshotCityCode(app, "location_cateringAddress", "", "Noodle House",
                (address, photo, distance, locations, caterBean, weather) -> answers[0]++);
        // The first idle runs the bind and request work already queued. The second advances the
        // main looper's clock by seven seconds, one past the six-second wait, so the delayed
        // timeout fires.
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        // Waits up to 20 × 100 ms = 2 s of real time for a first answer. The extra 300 ms
        // afterwards gives a second answer time to arrive, so the count of exactly one means
        // something.
        for (int i = 0; i < 20 && answers[0] == 0; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);

        assertEquals(1, answers[0]);
    }
}
