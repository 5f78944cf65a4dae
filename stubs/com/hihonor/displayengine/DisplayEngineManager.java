/** Stand-in for the device maker's display engine client DisplayEngineManager (loaded by reflection): no display engine runs off-device, so no feature is supported. */
package com.hihonor.displayengine;

import android.content.Context;

public class DisplayEngineManager {
    public DisplayEngineManager(Context context) {
    }

    public int getSupported(int feature) {
        return 0;
    }
}
