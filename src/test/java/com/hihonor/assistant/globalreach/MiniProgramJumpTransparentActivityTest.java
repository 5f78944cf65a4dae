package com.hihonor.assistant.globalreach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.hihonor.assistant.AssistantApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * A click on a partner card opens the transparent jump screen with the card's link: it opens the
 * partner's page by its deep link and closes itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class MiniProgramJumpTransparentActivityTest {
    @Test
    public void cardClickOpensPartnerDeepLink() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        ComponentName partner = new ComponentName("com.example.partner", "com.example.partner.Order");
        // An implicit view intent resolves only to an activity whose filter lists the default
        // category and the matching scheme, so both the activity and its filter are registered.
        packageManager.addActivityIfNotPresent(partner);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("partner");
        packageManager.addIntentFilterForActivity(partner, filter);

        Intent click = new Intent(app, MiniProgramJumpTransparentActivity.class);
        click.putExtra("globalReachbusinessName", "globalReach");
        click.putExtra("clickSource", "source_4x2_normal_area");
        click.putExtra("linkInfo", "{\"url\":\"partner://order/1\",\"pkgName\":\"com.example.partner\"}");
        Activity activity = Robolectric.buildActivity(MiniProgramJumpTransparentActivity.class, click)
                .setup().get();
        // The main looper is drained so any work the activity posted runs before its state is
        // checked.
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        // getNextStartedActivity returns the first started intent not yet consumed, here the
        // deep-link jump.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("partner://order/1", opened.getDataString());
    }
}
