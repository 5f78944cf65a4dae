package com.hihonor.aipluginengine.llm.iface;

/** Stand-in for the engine SDK class LLMInnerServiceInterface: the plain behaviour its callers need. */
public interface LLMInnerServiceInterface {
    String applyModelMemory(java.util.Map arg0);
    String infer(String arg0, com.hihonor.aipluginengine.llm.iface.LLMResultListener arg1);
    String inferByTask(String arg0, com.hihonor.aipluginengine.llm.iface.LLMResultListener arg1, java.util.Map arg2);
    int loadBigModel();
    String loadBigModelByTask(java.util.Map arg0);
    String stopByTask(String arg0, String arg1);
    int unloadBigModel();
    String unloadBigModelByTask(java.util.Map arg0);
}
