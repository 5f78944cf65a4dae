package com.hihonor.intelligent.interfaces;

/** Stand-in for the engine SDK interface SpeechSynthesisDetectionService: the methods its implementers and callers use. */
public interface SpeechSynthesisDetectionService {
    void destroyEngine() throws android.os.RemoteException;
    void getAddResult(android.os.Bundle arg0, com.hihonor.intelligent.interfaces.KitDetectorCallback arg1) throws android.os.RemoteException;
    void init(java.util.Map<String, String> arg0, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.bean.ExecuteResult> arg1);
    void startDetector(String arg0, float[] arg1, com.hihonor.intelligent.interfaces.KitDetectorCallback arg2) throws android.os.RemoteException;
    void stopDetector(String arg0) throws android.os.RemoteException;
}
