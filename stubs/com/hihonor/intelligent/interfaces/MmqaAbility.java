package com.hihonor.intelligent.interfaces;

/** Stand-in for the engine SDK interface MmqaAbility: the methods its implementers and callers use. */
public interface MmqaAbility {
    int cancelRequest(String arg0);
    String commonQa(com.hihonor.intelligent.mmqa.request.CommonQaRequest arg0, android.os.Bundle arg1, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.mmqa.result.CommonQaResult> arg2);
    String infer(com.hihonor.intelligent.mmqa.request.InferRequest arg0, android.os.Bundle arg1, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.mmqa.result.InferResult> arg2);
    String upload(com.hihonor.intelligent.mmqa.request.UploadRequest arg0, android.os.Bundle arg1, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.mmqa.result.UploadResult> arg2);
    default void onAuthError(String arg0, Object arg1, com.hihonor.intelligent.interfaces.EventListener arg2) {
    }
}
