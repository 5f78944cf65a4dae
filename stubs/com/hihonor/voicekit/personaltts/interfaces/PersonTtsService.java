package com.hihonor.voicekit.personaltts.interfaces;

/** Stand-in for the engine SDK interface PersonTtsService: the methods its implementers and callers use. */
public interface PersonTtsService {
    void destroyEngine() throws android.os.RemoteException;
    void init(java.util.Map<String, String> arg0, com.hihonor.voicekit.personaltts.interfaces.InitListener arg1);
    void loadCacheAudio(android.os.Bundle arg0, com.hihonor.voicekit.personaltts.interfaces.SynthesisCallback arg1) throws android.os.RemoteException;
    void startStreamSynthesis(android.os.Bundle arg0, com.hihonor.voicekit.personaltts.interfaces.SynthesisCallback arg1) throws android.os.RemoteException;
    void startSynthesis(String arg0, String arg1, String arg2, com.hihonor.voicekit.personaltts.interfaces.SynthesisCallback arg3) throws android.os.RemoteException;
    void stopSynthesis(String arg0) throws android.os.RemoteException;
}
