package com.hihonor.android.content.res;

import android.content.res.Configuration;

/** Stand-in for the device maker's platform class ConfigurationEx: the plain platform has no simple-UI mode (0). */
public class ConfigurationEx {
    private final Configuration configuration;

    public ConfigurationEx(Configuration configuration) {
        this.configuration = configuration;
    }

    public int getSimpleuiMode() {
        return 0;
    }
}
