package com.hihonor.voicekit.voiceadd.interfaces;

/** Stand-in for the engine SDK interface VoiceAddService: the methods its implementers and callers use. */
public interface VoiceAddService {
    void destroyEngine() throws android.os.RemoteException;
    void getAddResult(android.os.Bundle arg0, com.hihonor.voicekit.voiceadd.interfaces.DetectorCallback arg1) throws android.os.RemoteException;
    void init(java.util.Map<String, String> arg0, com.hihonor.voicekit.voiceadd.interfaces.InitListener arg1);
    void startDetector(String arg0, float[] arg1, com.hihonor.voicekit.voiceadd.interfaces.DetectorCallback arg2) throws android.os.RemoteException;
    void stopDetector(String arg0) throws android.os.RemoteException;
}
