package com.hihonor.assistant.tts;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.taxi.PluginEntry;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.SwitchDataManager;
import com.hihonor.intellianalytics.unifiedaccess.base.AbstractAccessMethod;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * With a wired headset connected and the taxi headset reminder switched on, a taxi speak request
 * becomes a voice reminder: the voice remind manager builds the message type the taxi plugin
 * registered and keeps it for speaking, under its speak id, with the text to speak; once the voice
 * kit is signed in, the reminder's text goes out through the TTS client to the cloud synthesis
 * address (a local server here, set through the kit's urlConfig.txt).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class VoiceRemindTest {
    @Test
    public void taxiSpeakRequestWithHeadsetIsKeptAndSpoken() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audioManager = context.getSystemService(AudioManager.class);
        shadowOf(audioManager).setOutputDevices(Collections.singletonList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()));
        // the user's "headset reminder" switch for taxi, as the settings screen stores it
        SwitchDataManager.getInstance().encode("headset_remind_taxi", true);
        // the system's intelligent-ability switch, on as the system settings store it
        Settings.Global.putInt(context.getContentResolver(), "intelliability_enabled", 1);
        // loading the taxi plugin registers its remind message type, as the plugin framework does
        new PluginEntry().loadPlugin(context);

        // the test's own sign-in: the access token the device's sign-in service would have stored
        AbstractAccessMethod.AccessTokenInfoHolder.INSTANCE.putAndStoreToSp("test-token",
                System.currentTimeMillis() + 3_600_000L, "businessGateway");
        BlockingQueue<String> ttsRequests = new ArrayBlockingQueue<>(4);
        HttpServer cloud = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cloud.createContext("/aicloud/voice/tts/v1/text2audio", exchange -> {
            ttsRequests.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        cloud.start();
        try (FileWriter urlConfig = new FileWriter(new File(context.getFilesDir(), "urlConfig.txt"))) {
            urlConfig.write("{\"openAiGateway\":\"http://localhost:" + cloud.getAddress().getPort() + "\"}");
        }

        // the speak request a business service (here taxi's) makes of an order's earphone content
        JsonObject speak = new JsonObject();
        speak.addProperty("id", "7");
        speak.addProperty("text", "White sedan at gate 3");
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("taxi");
        entity.setBusinessId("taxi_T2");
        entity.setType("textToSpeech");
        entity.setAction("speak");
        entity.setEndTime(System.currentTimeMillis() + 3_600_000L);
        entity.setData(speak);

        try {
            VoiceRemindManager.getInstance().handleVoiceRemind(entity);

            BrainDataEntity remind = null;
            String ttsRequest = null;
            for (int i = 0; i < 100 && ttsRequest == null; i++) {
                ShadowLooper.idleMainLooper();
                if (remind == null) {
                    remind = BrainDataDBManager.getInstance().queryBrainDataById("taxi_T2_tts_7");
                }
                ttsRequest = ttsRequests.poll(100, TimeUnit.MILLISECONDS);
            }
            assertNotNull(remind);
            assertTrue(remind.getType().equals("textToSpeech") && remind.getAction().equals("speak"));
            assertTrue(JsonUtil.getString(remind.getData(), "text").contains("White sedan at gate 3"));
            assertNotNull(ttsRequest);
            assertTrue(ttsRequest.contains("White sedan at gate 3"));
        } finally {
            cloud.stop(0);
        }
    }
}
