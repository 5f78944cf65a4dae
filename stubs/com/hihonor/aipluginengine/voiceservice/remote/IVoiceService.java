package com.hihonor.aipluginengine.voiceservice.remote;

/** Stand-in for the AIDL interface of the system AI engine host service IVoiceService: methods its callers call, in-process binder only. */
public interface IVoiceService extends android.os.IInterface {
    com.hihonor.aipluginengine.voiceservice.remote.voicecontrol.IVoiceControlInterface createVoiceControlImpl() throws android.os.RemoteException;
    void destroy() throws android.os.RemoteException;
    void init(java.util.Map arg0, com.hihonor.aipluginengine.voiceservice.service.VoiceServiceListenerAdapter arg1) throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements IVoiceService {
        public static final String DESCRIPTOR = "com.hihonor.aipluginengine.voiceservice.remote.IVoiceService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVoiceService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IVoiceService ? (IVoiceService) iin : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
