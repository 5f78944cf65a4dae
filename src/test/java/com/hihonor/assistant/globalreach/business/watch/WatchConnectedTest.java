package com.hihonor.assistant.globalreach.business.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.globalreach.PluginEntry;
import com.hihonor.healthservice.FileRequest;
import com.hihonor.healthservice.IDeviceManagerExt;
import com.hihonor.healthservice.IDeviceResponseCallback;
import com.hihonor.healthservice.IFileRequestCallback;
import com.hihonor.healthservice.IHealthService;
import com.hihonor.module.device.open.IHealthOpenService;
import com.hihonor.module.device.open.listener.IDeviceStateToThirdAppListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The health app (another program, stood in for by bound test services) starts after the global-reach
 * plugin is loaded and reports a watch as connected: the plugin's receiver binds the health app's
 * services, finds the watch and sends it the global-reach card-ability request peer to peer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class WatchConnectedTest {
    /**
     * A one-device list whose uuid matches the broadcast's device_id. The open service returns it
     * as is, while the bonded-devices answer embeds it as a JSON string.
     */
    private static final String WATCH = "[{\"uuid\":\"watch-1\",\"name\":\"Watch\",\"isConnected\":true,"
            + "\"connected\":true,\"capability\":7}]";

    /**
     * Filled from binder callbacks and read by the polling loop, so a copy-on-write list keeps
     * each read consistent without locking.
     */
    private final List<String> sentToWatch = new CopyOnWriteArrayList<>();

    @Test
    public void connectedWatchIsAskedForTheGlobalReachCardAbility() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new PluginEntry().loadPlugin(app);
        // Lets work posted while the plugin loads settle before the health app becomes bindable.
        idleFor(1000);

        installHealthApp(app);
        // The state value 2 matches what queryDeviceState reports for "watch-1".
        app.sendBroadcast(new Intent(DeviceConnectedStatusReceiver.CONNECTION_STATE_CHANGED_ACTION)
                .putExtra("device_id", "watch-1").putExtra("device_state", 2),
                DeviceConnectedStatusReceiver.PERMISSION_CONNECT_STATE_CHANGED);
        // At most 100 rounds of about 100 ms each, so the wait ends after roughly 10 s or as soon
        // as one send is recorded.
        for (int i = 0; i < 100 && sentToWatch.isEmpty(); i++) {
            idleFor(100);
        }

        // Exactly one send is expected; a repeated request would fail here.
        assertEquals(1, sentToWatch.size());
        String payload = JsonParser.parseString(sentToWatch.get(0)).getAsJsonObject().get("payload").getAsString();
        String request = new String(Base64.getDecoder().decode(payload), StandardCharsets.UTF_8);
        assertEquals(1, JsonParser.parseString(request).getAsJsonObject()
                .getAsJsonObject("RequestType").get("RequestAbility").getAsInt());
    }

    /**
     * Uses wall-clock time rather than a looper clock because binder and worker threads may post
     * to the main looper at any point. The 20 ms sleep gives those threads time to run between
     * idles.
     */
    private void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The health app: its main service (device manager) and its open device service, bound by intent. */
    private void installHealthApp(Application app) {
        // Adding a resolve info for the bare action lets a package lookup by action find the
        // health package. The bind mappings below are keyed on the same action with the package
        // set.
        Intent main = new Intent("com.hihonor.healthservice.action.MAIN");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.hihonor.health";
        info.serviceInfo.name = "com.hihonor.health.HealthService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, info);
        ComponentName health = new ComponentName("com.hihonor.health", "com.hihonor.health.HealthService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(main).setPackage("com.hihonor.health"), health, healthService());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.hihonor.module.device.open.IHealthOpenService").setPackage("com.hihonor.health"),
                health, openService());
    }

    private IBinder healthService() {
        IDeviceManagerExt.Stub devices = new IDeviceManagerExt.Stub() {
            @Override
            public String sendDeviceCmd(String deviceId, int reqId, String cmd) {
                // The request kind sits above the low 8 bits of reqId, which are ignored. For
                // example, reqId (1002 << 8) | 5 shifts to 1002 and selects the bonded-devices
                // answer.
                switch (reqId >> 8) {
                    case 1003: // API level
                        return "{\"errorCode\":0,\"data\":\"3\"}";
                    case 1002: // bonded devices
                        // toJson on a String yields a quoted, escaped string, so "data" holds JSON
                        // text rather than a nested array.
                        return "{\"errorCode\":0,\"data\":" + new Gson().toJson(WATCH) + "}";
                    case 1004: // peer-to-peer send
                        sentToWatch.add(cmd);
                        return "{\"errorCode\":0}";
                    default:
                        return "{\"errorCode\":0}";
                }
            }

            @Override
            public int postDeviceCmd(String deviceId, int reqId, String cmd, IDeviceResponseCallback callback) {
                return 0;
            }

            @Override
            public int uploadFile(String deviceId, int reqId, List<FileRequest> requests, String param,
                    IFileRequestCallback callback) {
                return 0;
            }

            @Override
            public int downloadFile(String deviceId, int reqId, FileRequest request, IFileRequestCallback callback) {
                return 0;
            }

            @Override
            public int cancelFileRequest(String deviceId, int reqId) {
                return 0;
            }
        };
        return new IHealthService.Stub() {
            @Override
            public IBinder getBinder(String name) {
                // Only this binder name returns the device manager; any other name gets null.
                return "com.hihonor.healthservice.IWearKitExt".equals(name) ? devices : null;
            }
        };
    }

    private IBinder openService() {
        return new IHealthOpenService.Stub() {
            @Override
            public String getConnectedDevices() {
                return WATCH;
            }

            @Override
            public int queryDeviceState(String deviceMac) {
                // Matches against the whole WATCH text, so "watch-1" gives 2 and an absent id
                // gives 3.
                return WATCH.contains(deviceMac) ? 2 : 3;
            }

            @Override
            public int registerDeviceStateListener(String callerId, IDeviceStateToThirdAppListener listener) {
                return 0;
            }

            @Override
            public int getServiceVersion() {
                return 3;
            }

            @Override
            public Bundle getAuthInfo() {
                return new Bundle();
            }

            @Override
            public Bundle getDeviceInfo() {
                return new Bundle();
            }
        };
    }
}
