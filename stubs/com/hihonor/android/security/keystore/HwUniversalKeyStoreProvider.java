package com.hihonor.android.security.keystore;

import java.security.Provider;
import java.security.Security;

/** Stand-in for the device maker's key-store provider HwUniversalKeyStoreProvider: installs an (empty) security provider under its name. */
public class HwUniversalKeyStoreProvider extends Provider {
    public static final String PROVIDER_NAME = "HwUniversalKeyStoreProvider";

    public HwUniversalKeyStoreProvider() {
        super(PROVIDER_NAME, "1.0", "Stand-in key store provider");
    }

    public static void install() {
        if (Security.getProvider(PROVIDER_NAME) == null) {
            Security.addProvider(new HwUniversalKeyStoreProvider());
        }
    }
}
