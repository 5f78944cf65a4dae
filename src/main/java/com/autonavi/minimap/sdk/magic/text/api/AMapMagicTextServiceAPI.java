/*
 * Holds a connector and forwards the error-code query to the remote service that the connector has
 * bound.
 */
package com.autonavi.minimap.sdk.magic.text.api;

import android.os.RemoteException;

import com.autonavi.minimap.sdk.base.exception.AMapServiceNotBindException;

import serviceconnector.AMapMagicTextServiceConnector;
import servicecontract.ServiceApiBase;

public class AMapMagicTextServiceAPI implements ServiceApiBase {
    private AMapMagicTextServiceConnector mAMapMagicTextServiceConnector;

    public AMapMagicTextServiceAPI(AMapMagicTextServiceConnector connector) {
        this.mAMapMagicTextServiceConnector = connector;
    }

    /**
     * Throws AMapServiceNotBindException when the connector has no service object or reports that
     * it is unbound; otherwise a RemoteException from the remote call passes through to the
     * caller.
     */
    public int getAMapMagicTextErrorCode() throws AMapServiceNotBindException, RemoteException {
        if (this.mAMapMagicTextServiceConnector.getService() == null || !this.mAMapMagicTextServiceConnector.isBound()) {
            throw new AMapServiceNotBindException();
        }
        return this.mAMapMagicTextServiceConnector.getService().getErrorCode();
    }
}
