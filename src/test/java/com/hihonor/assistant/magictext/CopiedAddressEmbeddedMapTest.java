package com.hihonor.assistant.magictext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.os.Binder;
import android.view.View;
import android.widget.TextView;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.magictext.receiver.DeviceInterpolatorShadow;
import com.hihonor.assistant.magictext.view.embedded.EmbeddedWindowView;
import com.hihonor.assistant.magictext.receiver.CopiedLinkBall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemProperties;


/**
 * A copied street address delivered by the engine to the copied-text plugin, with the map app that supports the
 * embedded preview installed: the copied-text float ball binds the system's embedded-window service (a host program,
 * stood in for by a binder the test gives) and puts the embedded map window on screen beside the ball; with location
 * off, the window tells so instead of loading the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class, shadows = DeviceInterpolatorShadow.class)
public class CopiedAddressEmbeddedMapTest {
    @Test
    public void copiedAddressShowsTheEmbeddedMapWindow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("msc.config.magic.version", "8.0");
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        PackageInfo map = new PackageInfo();
        map.packageName = "com.autonavi.minimap";
        map.setLongVersionCode(120100L); // the first map version with the embedded preview
        shadowOf(app.getPackageManager()).installPackage(map);
        CopiedLinkBall.embeddedWindowService(new Binder());
        CopiedLinkBall.switchOn("floatwindow_copyRecommend_address");
        CopiedLinkBall.deliver("{\"entityType\":\"location_streetLikeAddress\","
                + "\"text\":\"1 Main Street\",\"clipboard\":\"1 Main Street\",\"topAppName\":\"com.tencent.mm\","
                + "\"serviceList\":[\"navigate\",\"route\",\"copy\"]}");

        View embedded = CopiedLinkBall.await(() -> {
            View window = CopiedLinkBall.window(EmbeddedWindowView.class);
            return window != null && window.findViewById(R.id.ll_emb_error).getVisibility() == View.VISIBLE
                    ? window : null;
        });
        assertNotNull(embedded);
        // location is off: the embedded map says so instead of loading
        assertEquals(View.VISIBLE, embedded.findViewById(R.id.ll_emb_error).getVisibility());
        assertEquals(app.getString(2131821502),
                ((TextView) embedded.findViewById(R.id.tv_emb_err_tips)).getText().toString());
    }
}
