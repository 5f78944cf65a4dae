package com.dorbebex.updater.upsdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Marker component: its enabled state tells the updater whether this app may be updated without a
 * signature check. It does no work of its own.
 */
public class MarkAppCanUpdateService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
