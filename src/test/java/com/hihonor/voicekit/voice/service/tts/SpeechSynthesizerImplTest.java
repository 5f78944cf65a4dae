package com.hihonor.voicekit.voice.service.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.hihonor.voiceengine.plugin.PluginService;
import com.hihonor.voicekit.voice.interfaces.tts.TtsListener;
import com.hihonor.voicekit.voice.remote.tts.SpeechSynthesizerResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The voice kit's TTS client binds the voice engine's plugin service, takes its TTS binder, and a text it is asked
 * to speak is spoken by the engine; the engine's ready and end events come back to the client's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechSynthesizerImplTest {
    private static final ComponentName ENGINE = new ComponentName("com.hihonor.voiceengine",
            "com.hihonor.voiceengine.plugin.PluginService");

    @Test
    public void textIsSpokenByTheBoundEngine() {
        Application app = RuntimeEnvironment.getApplication();
        // the system binds the engine's plugin service for the client
        Intent bind = new Intent().setComponent(ENGINE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, ENGINE,
                Robolectric.setupService(PluginService.class).onBind(bind));
        List<String> events = new ArrayList<>();
        TtsListener listener = new TtsListener() {
            @Override
            public void onInited() {
                events.add("inited");
            }

            @Override
            public void onSpeakEnd(SpeechSynthesizerResult result) {
                events.add("end");
            }
        };

        SpeechSynthesizerImpl client = new SpeechSynthesizerImpl(app);
        client.init(new HashMap<>(), listener);
        ShadowLooper.idleMainLooper();
        // the platform's speech engine reports ready
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Map<String, String> play = new HashMap<>();
        play.put("text", "Your train leaves from platform 4");
        client.speak(play);
        ShadowLooper.idleMainLooper();

        assertEquals("Your train leaves from platform 4",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        assertEquals(List.of("inited", "end"), events);
        assertFalse(client.isSpeaking());
    }
}
