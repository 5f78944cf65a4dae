/*
 * Declares the engine's model-loading and inference calls, without bodies.
 */
package com.hihonor.aipluginengine.llm.iface;

/** Stand-in for the engine SDK interface LLMInnerServiceInterface: the methods its implementers and callers use. */
public interface LLMInnerServiceInterface {
    String applyModelMemory(java.util.Map<String, Object> arg0);
    String infer(String arg0, com.hihonor.aipluginengine.llm.iface.LLMResultListener arg1);
    String inferByTask(String arg0, com.hihonor.aipluginengine.llm.iface.LLMResultListener arg1, java.util.Map<String, Object> arg2);
    int loadBigModel() throws android.os.RemoteException;
    String loadBigModelByTask(java.util.Map<String, Object> arg0);
    String stopByTask(String arg0, String arg1) throws android.os.RemoteException;
    int unloadBigModel() throws android.os.RemoteException;
    String unloadBigModelByTask(java.util.Map<String, Object> arg0);
}
