package com.hihonor.assistant.tts;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.taxi.PluginEntry;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.SwitchDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * With a wired headset connected and the taxi headset reminder switched on, a taxi speak request
 * becomes a voice reminder: the voice remind manager builds the message type the taxi plugin
 * registered and keeps it for speaking, under its speak id, with the text to speak.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class VoiceRemindTest {
    @Test
    public void taxiSpeakRequestWithHeadsetIsKeptForSpeaking() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audioManager = context.getSystemService(AudioManager.class);
        shadowOf(audioManager).setOutputDevices(Collections.singletonList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()));
        // the user's "headset reminder" switch for taxi, as the settings screen stores it
        SwitchDataManager.getInstance().encode("headset_remind_taxi", true);
        // loading the taxi plugin registers its remind message type, as the plugin framework does
        new PluginEntry().loadPlugin(context);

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

        VoiceRemindManager.getInstance().handleVoiceRemind(entity);

        BrainDataEntity remind = null;
        for (int i = 0; i < 50 && remind == null; i++) {
            ShadowLooper.idleMainLooper();
            remind = BrainDataDBManager.getInstance().queryBrainDataById("taxi_T2_tts_7");
            if (remind == null) {
                Thread.sleep(100);
            }
        }
        assertNotNull(remind);
        assertTrue(remind.getType().equals("textToSpeech") && remind.getAction().equals("speak"));
        assertTrue(JsonUtil.getString(remind.getData(), "text").contains("White sedan at gate 3"));
    }
}
