/*
 * Runs snapshotCityCode with a catering key against a bound location engine that answers each
 * snapshot request synchronously, through the listener binder carried in the request's arguments.
 * The position snapshot succeeds with fixed coordinates, while the snapshot keyed
 * snapshotMagicTextCityCode fails with FAIL_UNKNOW_REASON. The test then checks that the callback
 * has fired after a single main-looper idle, with no clock advanced toward any timeout.
 * ContextUtils, an enabled location service and an active Wi-Fi network are prepared before the
 * lookup starts.
 */
package com.hihonor.assistant.magictext.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;

import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.awareness.client.AwarenessClient;
import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;
import com.hihonor.awareness.client.serviceInterface.AwarenessSnapshot;
import com.hihonor.awareness.client.serviceInterface.IAwarenessService;
import com.hihonor.awareness.client.serviceInterface.SnapshotResponse;
import com.hihonor.awareness.client.serviceInterface.SnapshotRspListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * A copied restaurant is looked up around the user. When the city is not known, with none stored, and
 * the position then arrives, no search can run, and the caller hears that at once, with no places found.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AwarenessLocationUtilTest {
    @Test
    public void cateringLookupWithoutCityStillAnswers() {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtils.setContext(app);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        // the location engine knows where the phone is, but not which city that is
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(AwarenessClient.SERVICE_ACTION).setPackage(AwarenessClient.SERVICE_PACKAGE),
                new ComponentName(AwarenessClient.SERVICE_PACKAGE, "AwarenessService"), new IAwarenessService.Stub() {
                    @Override
                    public boolean accept(AwarenessRequest request) {
                        // Each request carries its AwarenessSnapshot in the arguments Bundle. Its
                        // key tells the city request from the position request, and its key and
                        // type are echoed back in the SnapshotResponse.
                        AwarenessSnapshot snapshot = request.getArgs().getParcelable(AwarenessRequest.Field.AWARENESS_SNAPSHOT);
                        Bundle content = new Bundle();
                        content.putDouble("latitude", 39.90);
                        content.putDouble("longitude", 116.40);
                        // Only the city snapshot fails. Every other key, the position included,
                        // gets SUCCESS with the latitude and longitude content.
                        boolean isCity = "snapshotMagicTextCityCode".equals(snapshot.getKey());
                        try {
                            // The reply goes through the SnapshotRspListener binder stored under
                            // ON_ENVELOPE_RECEIVER and is sent inside accept, so the response is
                            // delivered before accept returns true.
                            SnapshotRspListener.Stub.asInterface(request.getArgs().getBinder(
                                    AwarenessRequest.Field.ON_ENVELOPE_RECEIVER)).onReceive(new SnapshotResponse(
                                    snapshot.getKey(), snapshot.getType(),
                                    isCity ? SnapshotResponse.FAIL_UNKNOW_REASON : SnapshotResponse.SUCCESS, content));
                        } catch (Exception e) {
                            // A RemoteException or any other failure while replying is rethrown as
                            // an AssertionError, so the test fails instead of silently losing the
                            // reply.
                            throw new AssertionError(e);
                        }
                        return true;
                    }
                });
        // Set from the callback. It is a single-element array because a lambda can only capture
        // effectively final locals.
        boolean[] answered = new boolean[1];

        new AwarenessLocationUtil().snapshotCityCode(app, "location_cateringAddress", "", "Noodle House",
                (address, photo, distance, locations, caterBean, weather) -> answered[0] = true);
        // One idle drains the queued bind and the replies. Because no clock is advanced, a true
        // flag shows the answer came without waiting for a timeout.
        ShadowLooper.idleMainLooper();

        assertTrue(answered[0]);
    }
}
