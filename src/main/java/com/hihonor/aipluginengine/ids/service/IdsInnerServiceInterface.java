package com.hihonor.aipluginengine.ids.service;

import android.os.RemoteException;

/**
 * ids inner service interface
 */
public interface IdsInnerServiceInterface {
    /**
     * update
     *
     * @param request String
     * @return String
     */
    String update(String request) throws RemoteException;

    String updateHotWords(String request) throws RemoteException;

    /**
     * query
     *
     * @param request String
     * @return String
     */
    String query(String request) throws RemoteException;

    /**
     * delete
     *
     * @param request String
     * @return String
     */
    String delete(String request) throws RemoteException;

    String queryHotWords(String request) throws RemoteException;

    String deleteHotWords(String request) throws RemoteException;

    String syncGeneralDataFromCloud(String request) throws RemoteException;

    String updateDialogHistory(String request) throws RemoteException;

    String queryDialogHistory(String request) throws RemoteException;

    /**
     * Unlike IDSServiceInterface.destroy, this one returns a String. Because the return types
     * conflict, no single class can implement both interfaces.
     */
    String destroy() throws RemoteException;

}
