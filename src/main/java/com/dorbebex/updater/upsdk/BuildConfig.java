package com.dorbebex.updater.upsdk;

/**
 * Build constants of the update SDK; versionCode is sent to the updater with every request.
 */
public final class BuildConfig {
    public static final int versionCode = 10010300;

    private BuildConfig() {
    }
}
