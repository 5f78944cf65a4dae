/*
 * Declares the engine's text-analysis calls; the Stub has no onTransact, so remote callers reach
 * none of them.
 */
package com.hihonor.aipluginengine.nlu.service;

/** Stand-in for the AIDL interface of the system AI engine host service INLUService: methods its callers call, in-process binder only. */
public interface INLUService extends android.os.IInterface {
    String executeNluService(String arg0, String arg1, String arg2, java.util.Map arg3) throws android.os.RemoteException;
    String analyzeGalleryIntention(String arg0) throws android.os.RemoteException;
    String analyzeMessageText(String arg0) throws android.os.RemoteException;
    boolean checkGalleryCustomData() throws android.os.RemoteException;
    String getAddress(String arg0) throws android.os.RemoteException;
    String getCommand(String arg0) throws android.os.RemoteException;
    String getEntity(String arg0) throws android.os.RemoteException;
    String getEntityForMagicText(String arg0) throws android.os.RemoteException;
    String getWordPerplexity(String arg0) throws android.os.RemoteException;
    String getWordPos(String arg0) throws android.os.RemoteException;
    String getWordPosWithCust(String arg0) throws android.os.RemoteException;
    String getWordSegment(String arg0) throws android.os.RemoteException;
    String getXYVersion() throws android.os.RemoteException;
    void importGalleryCustomData(String arg0) throws android.os.RemoteException;
    String isVocabMatch(String arg0) throws android.os.RemoteException;
    String normalizeChinese(String arg0) throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements INLUService {
        public static final String DESCRIPTOR = "com.hihonor.aipluginengine.nlu.service.INLUService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static INLUService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Another process's binder gives null here, where AIDL-generated code returns a proxy.
            return iin instanceof INLUService ? (INLUService) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
