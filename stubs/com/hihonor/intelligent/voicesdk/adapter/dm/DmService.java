package com.hihonor.intelligent.voicesdk.adapter.dm;

/** Stand-in for the engine SDK interface DmService: the methods its implementers and callers use. */
public interface DmService {
    void destroy();
    String doDialog(String arg0) throws android.os.RemoteException;
    String doDialogStream(String arg0, IDialogStreamListener arg1) throws android.os.RemoteException;
    void doEvent(String arg0) throws android.os.RemoteException;
}
