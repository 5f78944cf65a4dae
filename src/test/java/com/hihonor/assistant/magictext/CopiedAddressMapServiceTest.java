package com.hihonor.assistant.magictext;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.magictext.view.embedded.EmbddedHelper;
import com.hihonor.assistant.magictext.receiver.CopiedLinkBall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;


/**
 * A copied street address delivered by the engine to the copied-text plugin: the program's map client
 * binds the map app's text service (another program, stood in for by a bound test service answering
 * through the same interface) and, as the service reports embedded preview support, the address popup
 * may show the embedded map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class CopiedAddressMapServiceTest {
    private static final String MAP_SERVICE = "com.autonavi.minimap.sdk.magic.text.IAMapMagicTextService";

    @Test
    public void copiedAddressBindsTheMapTextServiceWhichReportsPreviewSupport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("msc.config.magic.version", "8.0");
        resolve(app, new Intent("com.hihonor.andorid.CONNECT_HN_EMBEDDED_WINDOW_SERVICE"), "android", "EmbeddedWindowService");
        ComponentName map = resolve(app, new Intent(MAP_SERVICE), "com.autonavi.minimap", "MagicTextService");
        Binder mapTextService = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(MAP_SERVICE);
                reply.writeNoException();
                reply.writeInt(1); // embedded preview supported
                return true;
            }
        };
        mapTextService.attachInterface(null, MAP_SERVICE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(MAP_SERVICE).setComponent(map).setType(app.getPackageName()), map, mapTextService);

        CopiedLinkBall.agree(); // the user has agreed; translation is set up at the program's start

        CopiedLinkBall.deliver("{\"entityType\":\"location_streetLikeAddress\","
                + "\"text\":\"1 Main Street\",\"clipboard\":\"1 Main Street\",\"topAppName\":\"com.tencent.mm\","
                + "\"serviceList\":[\"navigate\",\"route\"]}");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(EmbddedHelper.getInstance().isShowGaodeEmbddedView());
    }

    private static ComponentName resolve(Application app, Intent intent, String pkg, String name) {
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = pkg;
        info.serviceInfo.name = pkg + "." + name;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
        return new ComponentName(pkg, info.serviceInfo.name);
    }
}
