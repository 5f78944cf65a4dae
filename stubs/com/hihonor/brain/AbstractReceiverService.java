package com.hihonor.brain;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the intelligence engine SDK's AbstractReceiverService: a service the engine delivers data to. Data
 * arrives as the extras of a start intent and is handed to {@link #onNotify} as a map (key to extra value).
 */
public abstract class AbstractReceiverService extends Service {
    private final IBinder binder = new Binder();

    public AbstractReceiverService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null && !extras.isEmpty()) {
            Map<String, Object> map = new HashMap<>();
            for (String key : extras.keySet()) {
                map.put(key, extras.get(key));
            }
            onNotify(map);
        }
        return START_NOT_STICKY;
    }

    public abstract void onNotify(Map map);
}
