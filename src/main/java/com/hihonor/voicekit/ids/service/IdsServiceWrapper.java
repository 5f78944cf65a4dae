/*
 * Passes every IDSServiceInterface call unchanged to the interface given to the constructor,
 * returning its result and letting its RemoteException through. asBinder is delegated too, so the
 * wrapper stands in for the proxy in any place that takes the interface.
 */
package com.hihonor.voicekit.ids.service;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * IdsService的Wrapper，方便内部日志增加等操作
 */
public class IdsServiceWrapper implements IDSServiceInterface {
    public static final String TAG = "IdsServiceWrapper";

    /**
     * Not null-checked; if the constructor is given null, every method throws NullPointerException
     * on its first call.
     */
    public IDSServiceInterface idsServiceInterface;

    public IdsServiceWrapper(IDSServiceInterface idsServiceInterface) {
            this.idsServiceInterface = idsServiceInterface;
    }

    @Override
    public String update(String requestStr) throws RemoteException {
        return idsServiceInterface.update(requestStr);
    }

    @Override
    public String updateHotWords(String requestStr) throws RemoteException {
        return idsServiceInterface.updateHotWords(requestStr);
    }

    @Override
    public String query(String requestStr) throws RemoteException {
        return idsServiceInterface.query(requestStr);
    }

    @Override
    public String queryHotWords(String requestStr) throws RemoteException {
        return idsServiceInterface.queryHotWords(requestStr);
    }

    @Override
    public String deleteHotWords(String requestStr) throws RemoteException {
        return idsServiceInterface.deleteHotWords(requestStr);
    }

    @Override
    public String delete(String requestStr) throws RemoteException {
        return idsServiceInterface.delete(requestStr);
    }

    @Override
    public String syncGeneralDataFromCloud(String requestStr) throws RemoteException {
        return idsServiceInterface.syncGeneralDataFromCloud(requestStr);
    }

    @Override
    public String updateDialogHistory(String requestStr) throws RemoteException {
        return idsServiceInterface.updateDialogHistory(requestStr);
    }

    @Override
    public String queryDialogHistory(String requestStr) throws RemoteException {
        return idsServiceInterface.queryDialogHistory(requestStr);
    }

    @Override
    public void destroy() throws RemoteException {
        // Has no return value; the caller decides what to report after this returns.
        idsServiceInterface.destroy();
    }

    @Override
    public IBinder asBinder() {
        // Returns the delegate's binder rather than one of its own, so the wrapper exposes the
        // same binder object as the proxy it wraps.
        return idsServiceInterface.asBinder();
    }
}
