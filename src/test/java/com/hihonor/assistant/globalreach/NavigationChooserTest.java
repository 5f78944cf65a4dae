package com.hihonor.assistant.globalreach;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.RadioGroup;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.activity.DialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.concurrent.TimeUnit;

/**
 * A partner card's navigation button, with three map apps installed, offers them in a chooser;
 * the app checked there is the one opened, with the card's destination.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class NavigationChooserTest {
    @Test
    public void navigationButtonOpensTheCheckedMapApp() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        // Each row pairs a package name with the URI scheme its activity handles; the ".Route"
        // class name only has to be unique per package.
        String[][] maps = {{"com.baidu.BaiduMap", "baidumap"}, {"com.autonavi.minimap", "amapuri"},
                {"com.tencent.map", "qqmap"}};
        for (String[] map : maps) {
            ComponentName component = new ComponentName(map[0], map[0] + ".Route");
            packageManager.addActivityIfNotPresent(component);
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            // Without the default category and the scheme, no implicit view intent would resolve
            // to these packages.
            filter.addDataScheme(map[1]);
            packageManager.addIntentFilterForActivity(component, filter);
        }

        Intent click = new Intent(app, MiniProgramJumpTransparentActivity.class);
        click.putExtra("globalReachbusinessName", "globalReach");
        click.putExtra("clickSource", "source_4x2_plan_normal_button_1");
        // jumpType "2" together with an address and coordinates in linkInfo is what this test
        // expects to reach the navigation path.
        click.putExtra("jumpType", "2");
        click.putExtra("linkInfo", "{\"address\":\"City Park\",\"lat\":\"39.9\",\"lon\":\"116.4\"}");
        Robolectric.buildActivity(MiniProgramJumpTransparentActivity.class, click).setup();
        ShadowLooper.idleMainLooper();
        // The intent DialogActivity was started with is used to create it here, so the dialog it
        // shows can be driven.
        Robolectric.buildActivity(DialogActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // One second of looper time is run so that delayed posts showing the chooser have
        // executed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The most recent dialog is taken to be the chooser opened by DialogActivity.
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioGroup) chooser.findViewById(R.id.rg_app_options)).check(R.id.rb_view_center);
        // In this dialog, the negative button is the one that opens the checked app.
        chooser.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        String opened = shadowOf(app).getNextStartedActivity().getDataString();
        // The URI is the failure message. The destination appears as plain "to=City Park" in the
        // data string.
        assertTrue(opened, opened.startsWith("qqmap://") && opened.contains("to=City Park"));
    }
}
