package com.hihonor.intelligent.voicesdk.adapter.ids;

/** Stand-in for the engine SDK interface IdsInnerServiceInterface: the methods its implementers and callers use. */
public interface IdsInnerServiceInterface {
    String delete(String arg0) throws android.os.RemoteException;
    String deleteHotWords(String arg0) throws android.os.RemoteException;
    String destroy() throws android.os.RemoteException;
    String query(String arg0) throws android.os.RemoteException;
    String queryDialogHistory(String arg0) throws android.os.RemoteException;
    String queryHotWords(String arg0) throws android.os.RemoteException;
    String syncGeneralDataFromCloud(String arg0) throws android.os.RemoteException;
    String update(String arg0) throws android.os.RemoteException;
    String updateDialogHistory(String arg0) throws android.os.RemoteException;
    String updateHotWords(String arg0) throws android.os.RemoteException;
}
