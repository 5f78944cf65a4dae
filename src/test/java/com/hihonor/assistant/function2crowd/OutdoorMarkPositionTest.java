/*
 * Sets up each condition the outdoor mark path reads. These are the feature property, the
 * agreement flag, the outdoor mode state, a validated network, a bound location service that
 * answers snapshot requests, and a geocoder with an address but no feature name.
 * OutdoorNotificationService is then started with the mark action. The test polls until the marked
 * position is stored and the one active notification shows a text other than the loading one. That
 * text must equal the outdoor mark-enabled widget string.
 */
package com.hihonor.assistant.function2crowd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.function2crowd.service.OutdoorNotificationService;
import com.hihonor.assistant.function2crowd.utils.OutdoorMmkvManager;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.awareness.client.AwarenessClient;
import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;
import com.hihonor.awareness.client.serviceInterface.AwarenessSnapshot;
import com.hihonor.awareness.client.serviceInterface.IAwarenessService;
import com.hihonor.awareness.client.serviceInterface.SnapshotResponse;
import com.hihonor.awareness.client.serviceInterface.SnapshotRspListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Outdoor mode is on, with position marking; the user taps "Mark" in its notification. The location engine
 * answers with the phone's position and the device's geocoder finds an address but no place name, as in open
 * country: the notification then reads as the outdoor card does for it, not "Marked: null".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class, shadows = OutdoorMarkPositionTest.OpenCountryGeocoder.class)
public class OutdoorMarkPositionTest {
    @Test
    public void markingAPointWithoutAPlaceNameReadsNoNull() throws Exception {
        // Overrides the system property through Robolectric's shadow, so code reading it sees
        // true.
        ShadowSystemProperties.override("msc.yoyo.function2crowd_enable", "true");
        Context context = RuntimeEnvironment.getApplication();
        // the user agreed to the assistant and turned on position marking; the phone is online
        CommMmKvManager.getInstance().encode("yoyo_agreemnt", true);
        // The agreement flag goes under the same key into both MMKV and the main process's shared
        // preferences, so a check of either store finds it.
        SharePreferenceUtil.putBoolean(context, "com.hihonor.assistant_preferences", "yoyo_agreemnt", true, "main_process");
        // The mode state is a JSON string in Settings.Global; its outside entry holds the values
        // the outdoor code reads.
        Settings.Global.putString(context.getContentResolver(), "yoyo_mode_state",
                "{\"outside\":{\"modestate\":1,\"servicestates\":2}}");
        // The active network is given the VALIDATED capability, so code asking the shadow
        // connectivity manager whether the connection is validated gets yes.
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // the location engine: the phone is in the hills west of Beijing
        shadowOf((Application) context).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(AwarenessClient.SERVICE_ACTION).setPackage(AwarenessClient.SERVICE_PACKAGE),
                new ComponentName(AwarenessClient.SERVICE_PACKAGE, "AwarenessService"), new IAwarenessService.Stub() {
                    // Robolectric hands back this stub when the awareness client binds to its
                    // service action in its package, so each request the client sends arrives at
                    // accept.
                    @Override
                    public boolean accept(AwarenessRequest request) throws RemoteException {
                        AwarenessSnapshot snapshot = request.getArgs().getParcelable(AwarenessRequest.Field.AWARENESS_SNAPSHOT);
                        if (snapshot == null) { // a fence of another part
                            return true;
                        }
                        // A snapshot request is answered at once inside accept through the
                        // listener binder in its args: a SUCCESS response with the request's own
                        // key and type and a bundle holding latitude and longitude.
                        Bundle content = new Bundle();
                        content.putDouble("latitude", 39.99);
                        content.putDouble("longitude", 116.19);
                        SnapshotRspListener.Stub.asInterface(request.getArgs().getBinder(AwarenessRequest.Field.ON_ENVELOPE_RECEIVER))
                                .onReceive(new SnapshotResponse(snapshot.getKey(), snapshot.getType(), SnapshotResponse.SUCCESS, content));
                        // true is returned for every request, snapshot or not.
                        return true;
                    }
                });
        OutdoorModeTest.openOutside(context); // the engine's timer turns outdoor mode on

        // The mark action and source 1 travel in one intent; buildService with create and
        // startCommand calls onCreate and onStartCommand directly, without a real service start.
        Intent mark = new Intent(context, OutdoorNotificationService.class).setAction("MARK_POS_ACTION")
                .putExtra("source", "1");
        Robolectric.buildService(OutdoorNotificationService.class, mark).create().startCommand(0, 1);

        // the position is saved, and the notification that follows locating posts
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        String shown = null;
        // Up to 100 rounds of 100 ms sleep, about 10 s. A round reads the text only once the
        // marked position is stored and exactly one notification is active, and the loop stops
        // when that text is no longer the loading string. On timeout, shown keeps the last text
        // read, or null, and the assertion reports it.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            StatusBarNotification[] active = manager.getActiveNotifications();
            if (OutdoorMmkvManager.getInstance().getMarkedParcelableObj("marked_parcelable_mapInfo_key") != null
                    && active.length == 1) {
                shown = active[0].getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
                if (!shown.equals(context.getString(R.string.outdoor_desktop_loading))) {
                    break;
                }
            }
            Thread.sleep(100);
        }
        assertEquals(context.getString(R.string.outdoor_mark_enable_for_widget), shown);
    }

    /** The device's geocoder for a point in open country: an address line, no place (feature) name. */
    @Implements(Geocoder.class)
    public static class OpenCountryGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINESE);
            address.setAddressLine(0, "Xiangshan, Haidian District, Beijing");
            return Collections.singletonList(address);
        }
    }
}
