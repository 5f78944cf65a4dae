package com.hihonor.aipluginengine.personaltts.service;

/** Stand-in for the AIDL interface of the system AI engine host service IPersonTts: methods its callers call, in-process binder only. */
public interface IPersonTts extends android.os.IInterface {
    void destroyEngine() throws android.os.RemoteException;
    void init(java.util.Map<String, String> arg0, IResultListener arg1) throws android.os.RemoteException;
    void loadCacheAudio(android.os.Bundle arg0, com.hihonor.aipluginengine.personaltts.service.ISynthesisListener arg1) throws android.os.RemoteException;
    void startStreamSynthesis(android.os.Bundle arg0, com.hihonor.aipluginengine.personaltts.service.ISynthesisListener arg1) throws android.os.RemoteException;
    void startSynthesis(String arg0, String arg1, String arg2, com.hihonor.aipluginengine.personaltts.service.ISynthesisListener arg3) throws android.os.RemoteException;
    void stopSynthesis(String arg0) throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements IPersonTts {
        public static final String DESCRIPTOR = "com.hihonor.aipluginengine.personaltts.service.IPersonTts";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process gives null in this stub, unlike an AIDL-generated Stub,
         * which wraps it in a proxy that forwards the calls.
         */
        public static IPersonTts asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPersonTts ? (IPersonTts) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
