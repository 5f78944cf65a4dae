package com.hihonor.plugin.ids.service;

/** Stand-in for the intelligent data service plugin's interface IdsInnerServiceInterface: JSON-in/JSON-out data operations. */
public interface IdsInnerServiceInterface {
    String query(String request) throws android.os.RemoteException;

    String update(String request) throws android.os.RemoteException;

    String delete(String request) throws android.os.RemoteException;

    String destroy() throws android.os.RemoteException;

    String queryDialogHistory(String request) throws android.os.RemoteException;

    String updateDialogHistory(String request) throws android.os.RemoteException;

    String queryHotWords(String request) throws android.os.RemoteException;

    String updateHotWords(String request) throws android.os.RemoteException;

    String deleteHotWords(String request) throws android.os.RemoteException;

    String syncGeneralDataFromCloud(String request) throws android.os.RemoteException;
}
