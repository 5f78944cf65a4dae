package com.hihonor.assistant.magicimage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WindowConfiguration;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.magicimage.view.PhotoEmbddedView;
import com.hihonor.assistant.magictext.activity.FloatJumpThirdActivity;
import com.hihonor.assistant.magictext.model.PopItemBean;
import com.hihonor.assistant.magictext.receiver.CopiedLinkBall;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.awareness.client.AwarenessClient;
import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;
import com.hihonor.awareness.client.serviceInterface.AwarenessSnapshot;
import com.hihonor.awareness.client.serviceInterface.IAwarenessService;
import com.hihonor.awareness.client.serviceInterface.SnapshotResponse;
import com.hihonor.awareness.client.serviceInterface.SnapshotRspListener;
import com.hihonor.intellianalytics.unifiedaccess.base.AbstractAccessMethod;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * The gallery recognises a street address in a picture and opens the image popup on it. With the map app that
 * supports the embedded preview installed, the popup binds the system's embedded-window service (a host program,
 * stood in for by a binder the test gives), puts the embedded map view on screen with the address header and the
 * address actions, and, once the address is located (the location engine and the cloud's place search stood in for
 * on this machine), registers the embedded map window with the system's service; an action opens through the jump
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class LibraryPopupEmbeddedViewTest {
    private static final String EMBEDDED_WINDOW = "com.android.wm.shell.hnembeddedwindow.shared.IHnEmbeddedWindow";

    private HttpServer cloud;

    @After
    public void stopCloud() {
        if (cloud != null) {
            cloud.stop(0);
        }
    }

    @Test
    public void addressInAPictureShowsTheEmbeddedMapViewWithItsActions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.putBoolean(app, "com.hihonor.assistant_preferences", "yoyo_agreemnt", true,
                "main_process");
        Settings.Global.putInt(app.getContentResolver(), "intelliability_enabled", 1);
        ShadowSystemProperties.override("msc.config.magic.version", "8.0");
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        // the map app, which says through its provider that it can show the embedded preview
        PackageInfo map = new PackageInfo();
        map.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(map);
        ComponentName mapScreen = new ComponentName(map.packageName, "com.baidu.BaiduMap.MagicActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mapScreen);
        IntentFilter deepLinks = new IntentFilter(Intent.ACTION_VIEW);
        deepLinks.addCategory(Intent.CATEGORY_DEFAULT);
        deepLinks.addDataScheme("baidumap");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mapScreen, deepLinks);
        ShadowContentResolver.registerProviderInternal("com.baidumaps.oemdata.MagicContentProvider", new MapProvider());
        // the location engine: here and in the city of Beijing
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(AwarenessClient.SERVICE_ACTION).setPackage(AwarenessClient.SERVICE_PACKAGE),
                new ComponentName(AwarenessClient.SERVICE_PACKAGE, "AwarenessService"), new IAwarenessService.Stub() {
                    @Override
                    public boolean accept(AwarenessRequest request) {
                        AwarenessSnapshot snapshot = request.getArgs().getParcelable(AwarenessRequest.Field.AWARENESS_SNAPSHOT);
                        if (snapshot == null) { // a fence of another part
                            return true;
                        }
                        Bundle content = new Bundle();
                        content.putString("city", "Beijing");
                        content.putDouble("latitude", 39.90);
                        content.putDouble("longitude", 116.40);
                        try {
                            SnapshotRspListener.Stub.asInterface(request.getArgs().getBinder(
                                    AwarenessRequest.Field.ON_ENVELOPE_RECEIVER)).onReceive(
                                    new SnapshotResponse(snapshot.getKey(), snapshot.getType(), SnapshotResponse.SUCCESS, content));
                        } catch (Exception e) {
                            throw new AssertionError(e);
                        }
                        return true;
                    }
                });
        ShadowLooper.idleMainLooper(); // the engine connection the program asked for at its start
        // the cloud: the place search finds the address; the weather query gets an empty answer
        cloud = HttpServer.create(new InetSocketAddress("localhost", 18720), 0);
        cloud.createContext("/", exchange -> {
            byte[] answer = (exchange.getRequestURI().getPath().endsWith("/location/query")
                    ? "{\"results\":[{\"address\":\"1 Main Street, Beijing\",\"location\":{\"lat\":\"39.91\",\"lng\":\"116.41\"}}]}"
                    : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        cloud.start();
        ShadowSystemProperties.override("intelli.gateway.businessGateway", "http://localhost:18720");
        com.hihonor.intellianalytics.utils.EnvironmentUtil.setAppContext(app);
        // the test's own sign-in: the gateway access token the device's sign-in would have stored
        AbstractAccessMethod.AccessTokenInfoHolder.INSTANCE.putAndStoreToSp("test-token",
                System.currentTimeMillis() + 3_600_000L, "businessGateway");
        // the system's embedded-window service; the app is signed with the platform's key, as the system requires
        Signature platformKey = new Signature("0a0b0c");
        PackageInfo platform = new PackageInfo();
        platform.packageName = "android";
        platform.signatures = new Signature[] {platformKey};
        shadowOf(app.getPackageManager()).installPackage(platform);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {platformKey};
        List<Integer> calls = new CopyOnWriteArrayList<>();
        List<Intent> started = new CopyOnWriteArrayList<>();
        Binder embeddedWindow = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(EMBEDDED_WINDOW);
                calls.add(code - IBinder.FIRST_CALL_TRANSACTION);
                if (code == IBinder.FIRST_CALL_TRANSACTION + 2) { // startActivity(view, intent, bounds, mode)
                    data.readStrongBinder();
                    started.add(data.readTypedObject(Intent.CREATOR));
                }
                reply.writeNoException();
                return true;
            }
        };
        CopiedLinkBall.embeddedWindowService(embeddedWindow);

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
        // the address is located on worker threads; the views are added and updated on the main looper
        for (int i = 0; i < 100 && started.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        PhotoEmbddedView view = CopiedLinkBall.window(PhotoEmbddedView.class);

        assertNotNull(view);
        assertTrue(view.itemHeader.getChildCount() > 0);
        assertEquals(Arrays.asList("navigate", "route", "copy"),
                view.adapter.getData().stream().map(PopItemBean::getKey).collect(Collectors.toList()));
        RecyclerView rows = view.findViewById(R.id.item_list);
        assertEquals(3, rows.getChildCount());
        // the embedded map window is registered with the system's service (its create and view-info calls), and the
        // system is asked to start the map's route from here to the address in it
        assertEquals(Arrays.asList(0, 1), calls.subList(0, 2));
        assertEquals("baidumap://map/magic/carroute?start_point=39.9,116.4&end_point=39.91,116.41&coord_type=gcj02",
                started.get(0).getDataString());

        rows.getChildAt(0).performClick(); // navigate
        Intent jump = shadowOf(app).getNextStartedActivity();
        assertEquals(FloatJumpThirdActivity.class.getName(), jump.getComponent().getClassName());
        assertEquals("navigate", jump.getStringExtra("key"));
    }

    /** The map app's provider: the embedded preview may be shown. */
    private static final class MapProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "name", "value"});
            cursor.addRow(new Object[] {1, "show_magic_status", "0"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
