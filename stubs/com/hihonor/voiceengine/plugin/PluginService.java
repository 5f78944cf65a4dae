package com.hihonor.voiceengine.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.hihonor.voicekit.IPluginService;
import com.hihonor.voicekit.voice.remote.tts.ISpeechSynthesizer;
import com.hihonor.voicekit.voice.remote.tts.ITtsListener;
import com.hihonor.voicekit.voice.remote.tts.SpeechSynthesizerResult;

import java.util.Map;

/**
 * Stand-in for the voice engine host's plugin service (package com.hihonor.voiceengine): its binder hands out the
 * engine's sub-binders by name; the TTS one ("tts_binder") speaks the given "text" through the platform's
 * TextToSpeech and answers through ITtsListener.
 */
public class PluginService extends Service {
    private final TtsBinder ttsBinder = new TtsBinder();

    private final IPluginService.Stub pluginBinder = new IPluginService.Stub() {
        @Override
        public IBinder getSplitBinderByEngineName(String name) {
            return "tts_binder".equals(name) ? ttsBinder : null;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return pluginBinder;
    }

    private final class TtsBinder extends ISpeechSynthesizer.Stub {
        private TextToSpeech tts;

        private ITtsListener listener;

        private volatile boolean speaking;

        @Override
        public void init(Map<String, String> params, ITtsListener ttsListener) {
            listener = ttsListener;
            tts = new TextToSpeech(PluginService.this, status -> {
                try {
                    if (status == TextToSpeech.SUCCESS) {
                        listener.onInited();
                    } else {
                        listener.onInitError(status, "tts engine init failed");
                    }
                } catch (RemoteException ignored) {
                    // the client is gone
                }
            });
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                    answer(true, false);
                }

                @Override
                public void onDone(String utteranceId) {
                    speaking = false;
                    answer(false, false);
                }

                @Override
                public void onError(String utteranceId) {
                    speaking = false;
                    answer(false, true);
                }
            });
        }

        private void answer(boolean start, boolean error) {
            try {
                if (start) {
                    listener.onSpeak(new SpeechSynthesizerResult());
                } else if (error) {
                    listener.onSpeakError(new SpeechSynthesizerResult());
                } else {
                    listener.onSpeakEnd(new SpeechSynthesizerResult());
                }
            } catch (RemoteException ignored) {
                // the client is gone
            }
        }

        @Override
        public void speak(Map<String, String> params) {
            String text = params == null ? null : params.get("text");
            if (tts == null || text == null) {
                answer(false, true);
                return;
            }
            speaking = true;
            String utteranceId = params.containsKey("utteranceId") ? params.get("utteranceId") : String.valueOf(text.hashCode());
            if (tts.speak(text, TextToSpeech.QUEUE_ADD, null, utteranceId) != TextToSpeech.SUCCESS) {
                speaking = false;
                answer(false, true);
            }
        }

        @Override
        public boolean isSpeaking() {
            return speaking;
        }

        @Override
        public void cancel() {
            if (tts != null) {
                tts.stop();
            }
            speaking = false;
        }

        @Override
        public void delete(Map<String, String> params) {
            // this engine keeps no synthesized audio, so there is nothing left to delete
            try {
                listener.onDeleted();
            } catch (RemoteException ignored) {
                // the client is gone
            }
        }

        @Override
        public void destroy() {
            if (tts != null) {
                tts.shutdown();
                tts = null;
            }
        }
    }
}
