/*
 * Adapts an IDSServiceInterface proxy to the same interface by delegating each method, one to one,
 * to the instance given to the constructor. Arguments and results pass through unchanged, and a
 * RemoteException from the proxy propagates to the caller. IdsServiceClient builds one of these
 * when its service connects and routes all of its requests through it.
 */
package com.hihonor.aipluginengine.ids.service;

import android.os.IBinder;
import android.os.RemoteException;

public class IdsServiceWrapper implements IDSServiceInterface {
    public static final String TAG = "IdsServiceWrapper";
    public IDSServiceInterface idsServiceInterface;

    /**
     * The instance is stored as given, with no null check; a null argument only fails with a
     * NullPointerException when a method is first called.
     */
    public IdsServiceWrapper(IDSServiceInterface idsServiceInterface) {
        this.idsServiceInterface = idsServiceInterface;
    }

    @Override
    public String update(String param) throws RemoteException {
        return idsServiceInterface.update(param);
    }

    @Override
    public String updateHotWords(String params) throws RemoteException {
        return idsServiceInterface.updateHotWords(params);
    }

    @Override
    public String query(String param) throws RemoteException {
        return idsServiceInterface.query(param);
    }

    @Override
    public String queryHotWords(String params) throws RemoteException {
        return idsServiceInterface.queryHotWords(params);
    }

    @Override
    public String deleteHotWords(String params) throws RemoteException {
        return idsServiceInterface.deleteHotWords(params);
    }

    @Override
    public String delete(String param) throws RemoteException {
        return idsServiceInterface.delete(param);
    }

    @Override
    public String syncGeneralDataFromCloud(String params) throws RemoteException {
        return idsServiceInterface.syncGeneralDataFromCloud(params);
    }

    @Override
    public String updateDialogHistory(String params) throws RemoteException {
        return idsServiceInterface.updateDialogHistory(params);
    }

    @Override
    public String queryDialogHistory(String params) throws RemoteException {
        return idsServiceInterface.queryDialogHistory(params);
    }

    @Override
    public void destroy() throws RemoteException {
        idsServiceInterface.destroy();
    }

    /**
     * Returns the wrapped proxy's binder, so the binder identity is that of the remote connection,
     * not of this wrapper.
     */
    @Override
    public IBinder asBinder() {
        return idsServiceInterface.asBinder();
    }
}
