package com.hihonor.assistant.magicimage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WindowConfiguration;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.location.LocationManager;
import android.os.Binder;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerImpl;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.magicimage.view.PhotoEmbddedView;
import com.hihonor.assistant.R;
import com.hihonor.assistant.magictext.activity.FloatJumpThirdActivity;
import com.hihonor.assistant.magictext.model.PopItemBean;
import com.hihonor.assistant.magictext.view.embedded.EmbddedHelper;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * The gallery recognises a street address in a picture and opens the image popup on it: with the map app that
 * supports the embedded preview installed, the popup binds the system's embedded-window service (a host program,
 * stood in for by a binder the test gives) and puts the embedded map view on screen, with the address header and
 * the address actions; tapping an action opens it through the jump screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class LibraryPopupEmbeddedViewTest {
    @Test
    public void addressInAPictureShowsTheEmbeddedMapViewWithItsActions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.putBoolean(app, "com.hihonor.assistant_preferences", "yoyo_agreemnt", true,
                "main_process");
        Settings.Global.putInt(app.getContentResolver(), "intelliability_enabled", 1);
        ShadowSystemProperties.override("msc.config.magic.version", "8.0");
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        PackageInfo map = new PackageInfo();
        map.packageName = "com.autonavi.minimap";
        map.setLongVersionCode(120100L); // the first map version with the embedded preview
        shadowOf(app.getPackageManager()).installPackage(map);
        // the system's embedded-window service
        Intent connect = new Intent("com.hihonor.andorid.CONNECT_HN_EMBEDDED_WINDOW_SERVICE");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "android";
        info.serviceInfo.name = "com.android.wm.shell.hnembeddedwindow.HnEmbeddedWindowService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(connect, info);
        ComponentName service = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        shadowOf(app).setComponentNameAndServiceForBindService(service, new Binder());

        Intent intent = new Intent(app, LibraryPopupActivity.class)
                .putExtra("text", "1 Main Street")
                .putExtra("originalText", "Meet at 1 Main Street")
                .putExtra("type", "location_streetLikeAddress")
                .putStringArrayListExtra("serviceList", new ArrayList<>(Arrays.asList("navigate", "route", "copy")));
        ActivityController<LibraryPopupActivity> controller = Robolectric.buildActivity(LibraryPopupActivity.class, intent);
        // the system shows the popup full-screen (not in a split window)
        controller.get().getResources().getConfiguration().windowConfiguration
                .setWindowingMode(WindowConfiguration.WINDOWING_MODE_FULLSCREEN);
        controller.create().start().resume();
        WindowManagerImpl windowManager = (WindowManagerImpl) app.getSystemService(WindowManager.class);
        PhotoEmbddedView view = null;
        // the address is looked up on a worker thread; the views are added and updated on the main looper
        for (int i = 0; i < 50 && (view == null || view.embddedView.findViewById(R.id.ll_emb_error).getVisibility()
                != View.VISIBLE); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            view = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().stream()
                    .filter(window -> window instanceof PhotoEmbddedView).map(window -> (PhotoEmbddedView) window)
                    .findFirst().orElse(null);
        }

        assertNotNull(view);
        assertNotNull(EmbddedHelper.getInstance().getEmbeddedBinder()); // the system's service was bound
        assertTrue(view.itemHeader.getChildCount() > 0);
        assertEquals(Arrays.asList("navigate", "route", "copy"),
                view.adapter.getData().stream().map(PopItemBean::getKey).collect(Collectors.toList()));
        RecyclerView rows = view.findViewById(R.id.item_list);
        assertEquals(3, rows.getChildCount());
        // location is off: the embedded map says so instead of loading
        assertEquals(View.VISIBLE, view.embddedView.findViewById(R.id.ll_emb_error).getVisibility());
        assertEquals(app.getString(2131821502),
                ((TextView) view.embddedView.findViewById(R.id.tv_emb_err_tips)).getText().toString());

        rows.getChildAt(0).performClick(); // navigate
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FloatJumpThirdActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("navigate", started.getStringExtra("key"));
    }
}
