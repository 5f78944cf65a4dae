/*
 * asInterface gives null for another process's binder, where AIDL-generated code returns a proxy.
 */
package com.hihonor.aipluginengine.pdk.pluginservice;

/** Stand-in for the AIDL interface of the system AI engine host service IPluginService: methods its callers call, in-process binder only. */
public interface IPluginService extends android.os.IInterface {
    android.os.IBinder getSplitBinder(int arg0) throws android.os.RemoteException;
    android.os.IBinder getHostBinder() throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements IPluginService {
        public static final String DESCRIPTOR = "com.hihonor.aipluginengine.pdk.pluginservice.IPluginService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPluginService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPluginService ? (IPluginService) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
