/*
 * Lets subclasses handle clicks through onViewClick, while the final onClick filters out repeated
 * clicks.
 */
package com.dorbebex.updater.upsdk.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a second click arriving within 500 ms.
 */
public abstract class ClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500L;
    private long lastClick;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // Dropped clicks don't move lastClick: clicks at 1000, 1300 and 1600 ms let the first and
        // third through, since 1600 - 1000 = 600.
        if (now - lastClick < MIN_INTERVAL) {
            return;
        }
        lastClick = now;
        onViewClick(view);
    }

    public abstract void onViewClick(View view);
}
