/*
 * Process-wide singleton that connects the magic-text connector and API types to AMapServiceClient
 * by supplying the factory methods that the base class uses to build them.
 */
package com.autonavi.minimap.sdk.magic.text.manager;

import com.autonavi.minimap.sdk.magic.text.api.AMapMagicTextServiceAPI;

import serviceclient.AMapServiceClient;
import serviceconnector.AMapMagicTextServiceConnector;

public class AMapMagicTextSDKManager extends AMapServiceClient<AMapMagicTextServiceConnector, AMapMagicTextServiceAPI> {
    private static AMapMagicTextSDKManager mInstance;

    private AMapMagicTextSDKManager() {
    }

    /**
     * Creates the single instance the first time it is needed; synchronized so that two concurrent
     * first calls cannot build two instances.
     */
    public static synchronized AMapMagicTextSDKManager getInstance() {
        if (mInstance == null) {
            mInstance = new AMapMagicTextSDKManager();
        }
        return mInstance;
    }

    @Override // serviceclient.AMapServiceClient
    public AMapMagicTextServiceConnector buildServiceConnector() {
        return new AMapMagicTextServiceConnector();
    }

    /**
     * Each API built here wraps the connector passed in, so its calls see that connector's bind
     * state.
     */
    @Override // serviceclient.AMapServiceClient
    public AMapMagicTextServiceAPI buildServiceAPI(AMapMagicTextServiceConnector connector) {
        return new AMapMagicTextServiceAPI(connector);
    }
}
