package com.hihonor.assistant.magictext.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.hihonor.assistant.calendar.ServiceProcessApplication;
import com.hihonor.assistant.magictext.manager.NetDiskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * In the service process: the map app was missing, so the copied-address route stored its deep link and the app-store dialog's confirm
 * registered the install receiver; once the map app's install broadcast arrives, the pending route is opened in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceProcessApplication.class)
public class InstallBroadcastReceiverTest {
    @Test
    public void installedMapAppOpensThePendingRoute() {
        Application app = RuntimeEnvironment.getApplication();
        String deepLink = "baidumap://map/direction?destination=Main%20Street%201";
        NetDiskManager.getInstance().setDeeplink(deepLink);
        NetDiskManager.getInstance().registerInstallBroadcast("com.baidu.BaiduMap");

        // the store installs the map app, which handles its deep links, and the system announces it
        ComponentName map = new ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.MapActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(map);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("baidumap");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(map, filter);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.baidu.BaiduMap")));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(deepLink, started.getDataString());
    }
}
