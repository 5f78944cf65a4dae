/*
 * Checks feedback opened from the card menu when an account of the ID app's type is on the device
 * but nothing answers for its token. The test accepts the agreement flag, gives the device a Wi-Fi
 * network and registers the account. It then launches the screen and drains the main looper until
 * the sign-in failure toast shows. Finally it checks the support server setting, the screen's
 * finishing state, the order of the two toasts and that no other activity was started.
 */
package com.hihonor.assistant.activity.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.support.common.global.CoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/**
 * An HONOR ID is on the device, but the ID app's service that hands out its token is not: the help/feedback
 * SDK is set up against the support server the setting names (this machine), the user is told the sign-in
 * failed and the screen closes without opening a feedback page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class YoYoFeedBackSignedInTest {
    @Test
    public void signedInFeedbackNeedsTheIdServiceForTheToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Written before the activity is built, so the flag is already stored when the first
        // lifecycle call runs.
        SharePreferenceUtil.putBoolean(app, "com.hihonor.assistant_preferences", "yoyo_agreemnt", true,
                "main_process");
        // The shadow gives the active network a Wi-Fi transport only; unlike YoYoFeedBackSendTest,
        // no internet capability is added.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        // Only the account exists, with a null password and null extras, so no token can be
        // fetched for it.
        AccountManager.get(app).addAccountExplicitly(new Account("user", "com.hihonor.id"), null, null);

        ActivityController<YoYoFeedBackActivity> controller = Robolectric.buildActivity(YoYoFeedBackActivity.class,
                new Intent(app, YoYoFeedBackActivity.class).putExtra("source", "cardMenu")).setup();
        // The sign-in result arrives later than setup, so this polls up to 50 times at 100 ms
        // (about 5 s), idling the main looper each round and stopping as soon as the failure toast
        // has appeared.
        for (int i = 0; i < 50 && !ShadowToast.showedToast(app.getString(R.string.login_failed)); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        // A static field, so it reflects the SDK setup done during this launch; the port matches
        // the one YoYoFeedBackSendTest's server uses.
        assertEquals("http://localhost:18650/", CoreManager.supportServerUrl);
        assertTrue(controller.get().isFinishing());
        // The tip must have been shown at some point and the failure must be the latest toast,
        // which fixes their order: the tip comes first, then the failure.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.no_login_tip)));
        assertEquals(app.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        // Null means the shadow recorded no activity start, so no feedback page was opened.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
