/*
 * Declares four engine calls; asInterface gives null for a binder from another process, where
 * AIDL-generated code returns a proxy.
 */
package com.hihonor.aipluginengine.llm.service;

/** Stand-in for the AIDL interface of the system AI engine host service ILLMService: methods its callers call, in-process binder only. */
public interface ILLMService extends android.os.IInterface {
    String executeLlmService(String arg0, String arg1, String arg2, java.util.Map arg3, com.hihonor.aipluginengine.llm.service.LLMResultListenerAdapter arg4) throws android.os.RemoteException;
    String infer(String arg0, com.hihonor.aipluginengine.llm.service.LLMResultListenerAdapter arg1) throws android.os.RemoteException;
    int loadBigModel() throws android.os.RemoteException;
    int unloadBigModel() throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements ILLMService {
        public static final String DESCRIPTOR = "com.hihonor.aipluginengine.llm.service.ILLMService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILLMService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ILLMService ? (ILLMService) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
