/*
 * asInterface gives null for another process's binder, where AIDL-generated code returns a proxy.
 */
package com.hihonor.aipluginengine.nlu.analyzer.service;

/** Stand-in for the AIDL interface of the system AI engine host service INLUService: methods its callers call, in-process binder only. */
public interface INLUService extends android.os.IInterface {
    String executeNluServiceWithCallback(String arg0, String arg1, String arg2, java.util.HashMap arg3, com.hihonor.aipluginengine.nlu.analyzer.callback.NluAnalyzerCallbackAdapter arg4) throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements INLUService {
        public static final String DESCRIPTOR = "com.hihonor.aipluginengine.nlu.analyzer.service.INLUService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static INLUService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof INLUService ? (INLUService) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
