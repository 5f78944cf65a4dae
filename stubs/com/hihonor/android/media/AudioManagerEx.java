package com.hihonor.android.media;

import android.app.ActivityThread;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/** Stand-in for the device maker's platform class AudioManagerEx: audio-mode callbacks and SCO recording through AudioManager. */
public class AudioManagerEx {
    private final Map<IAudioModeCallback, AudioManager.OnModeChangedListener> listeners = new ConcurrentHashMap<>();

    public AudioManagerEx() {
    }

    private static AudioManager audioManager() {
        Context context = ActivityThread.currentApplication();
        return context == null ? null : context.getSystemService(AudioManager.class);
    }

    public static void setBtScoForRecord(boolean on) {
        AudioManager manager = audioManager();
        if (manager == null) {
            return;
        }
        if (on) {
            manager.startBluetoothSco();
        } else {
            manager.stopBluetoothSco();
        }
    }

    public void registerAudioModeCallback(IAudioModeCallback callback, Handler handler) {
        AudioManager manager = audioManager();
        if (manager == null || callback == null || listeners.containsKey(callback)) {
            return;
        }
        AudioManager.OnModeChangedListener listener = callback::onAudioModeChanged;
        Executor executor = handler == null ? Runnable::run : handler::post;
        manager.addOnModeChangedListener(executor, listener);
        listeners.put(callback, listener);
    }

    public void unregisterAudioModeCallback(IAudioModeCallback callback) {
        AudioManager manager = audioManager();
        AudioManager.OnModeChangedListener listener = callback == null ? null : listeners.remove(callback);
        if (manager != null && listener != null) {
            manager.removeOnModeChangedListener(listener);
        }
    }
}
