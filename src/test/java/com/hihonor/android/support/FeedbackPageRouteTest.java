/*
 * Drives the support SDK from a bare Robolectric activity and checks the outcome only through the
 * recorded start intent and the SDK router. No page is actually shown or rendered.
 */
package com.hihonor.android.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.hihonor.android.support.router.SdkPath;
import com.hihonor.android.support.router.SdkRouter;
import com.hihonor.android.support.routerservice.SupportServiceImpl;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.support.module.preload.ui.SupportStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The feedback entry opens the help/feedback start page through the router: after init with the
 * request the assistant's feedback screen builds, launchSdk starts SupportStartActivity with the
 * request's values, and the SDK's own router service resolves by its path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class FeedbackPageRouteTest {
    @Test
    public void launchSdkOpensTheSupportStartPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The country code and server URL set here are the two values read back later from the
        // started intent's extras. The other fields only need to be present for build().
        SupportReq req = new SupportReq.Builder()
                .setAppCode(RuntimeEnvironment.getApplication().getPackageName())
                .setAppKey("feedback-app-key")
                .setCountryCode("CN")
                .setLanguageCode("zh-cn")
                .setDefaultLanguageCode("CN")
                .setSupportServerUrl("http://localhost:18080/")
                .build();
        // Runs before launchSdk, so the request whose values the started intent must carry is
        // registered with the SDK first.
        SupportSDK.init(RuntimeEnvironment.getApplication(), req);

        SupportSDK.launchSdk(activity, false, "appSuggestion#Parcel#udid");

        // Robolectric records activity starts instead of performing them. getNextStartedActivity
        // pops the first start issued from this activity, and gives null if launchSdk started
        // nothing.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SupportStartActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("CN", started.getStringExtra("countriesCode"));
        assertEquals("http://localhost:18080/", started.getStringExtra("supportServerUrl"));
        // The router lookup is checked after init has run, through the SDK's own path constant
        // instead of a class reference.
        assertTrue(SdkRouter.getSafeServices(SdkPath.SUPPORT_SERVICE) instanceof SupportServiceImpl);
    }
}
