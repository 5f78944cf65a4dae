package com.hihonor.assistant.activity.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.hihonor.android.support.router.SdkPath;
import com.hihonor.android.support.router.SdkRouter;
import com.hihonor.android.support.routerservice.SupportServiceImpl;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The user opens feedback from the card stack's menu while no HONOR ID is signed in: the screen sets up the
 * help/feedback SDK (its router included) and asks for the sign-in before any feedback page opens; the ID
 * app's sign-in page is not on this host, so the user is told the sign-in failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class YoYoFeedBackActivityTest {
    @Test
    public void feedbackWithoutAccountAsksForSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.putBoolean(app, "com.hihonor.assistant_preferences", "yoyo_agreemnt", true,
                "main_process");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);

        Robolectric.buildActivity(YoYoFeedBackActivity.class,
                new Intent(app, YoYoFeedBackActivity.class).putExtra("source", "launcher")).setup();
        for (int i = 0; i < 50 && !ShadowToast.showedToast(app.getString(R.string.login_failed)); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(ShadowToast.showedToast(app.getString(R.string.log_in_notify)));
        assertEquals(app.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(SdkRouter.getSafeServices(SdkPath.SUPPORT_SERVICE) instanceof SupportServiceImpl);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
