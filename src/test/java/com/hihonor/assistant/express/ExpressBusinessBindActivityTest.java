/*
 * Opens the parcel bind page with the agreement accepted, the network marked validated and an
 * activity registered for the bind uri. It clicks the bind button and checks that the page starts
 * an activity whose data is that uri.
 */
package com.hihonor.assistant.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The parcel bind page, opened after the user agreed: tapping its bind button opens the service center's
 * phone-number binding page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class ExpressBusinessBindActivityTest {
    @Test
    public void bindButtonOpensThePhoneBinding() {
        // The agreement is stored as accepted before the page is built.
        SharePreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), "com.hihonor.assistant_preferences",
                "yoyo_agreemnt", true, "main_process");
        // the phone is online
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        // NET_CAPABILITY_VALIDATED marks the network as reaching the internet.
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Attaches those capabilities to the active network, the one the page would read.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), online);
        // the service center app, which binds the phone number, is installed
        ResolveInfo serviceCenter = new ResolveInfo();
        serviceCenter.activityInfo = new ActivityInfo();
        serviceCenter.activityInfo.packageName = "com.hihonor.servicecenter";
        serviceCenter.activityInfo.name = "com.hihonor.servicecenter.BindActivity";
        // Registered for this exact ACTION_VIEW intent with the bind uri, so a lookup for that
        // intent finds the service center activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("express://com.hihonor.servicecenter/bind")), serviceCenter);
        Activity page = Robolectric.buildActivity(ExpressBusinessBindActivity.class).setup().get();

        page.findViewById(R.id.bind).performClick();
        // Runs any work the click posted to the main looper before the started activity is read.
        ShadowLooper.idleMainLooper();

        // Robolectric records the start instead of launching; null here would mean the click
        // started nothing.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Uri.parse("express://com.hihonor.servicecenter/bind"), started.getData());
    }
}
