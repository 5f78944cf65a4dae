package com.hihonor.intelligent.llm.interfaces;

/** Stand-in for the engine SDK interface LlmAbility: the methods its implementers and callers use. */
public interface LlmAbility {
    int cancelRequest(String arg0);
    void checkDocumentStatus(com.hihonor.intelligent.llm.request.CheckDocumentStatusRequest arg0, android.os.Bundle arg1, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.llm.result.CheckDocumentStatusResult> arg2);
    void clearContext(com.hihonor.intelligent.llm.request.ClearContextRequest arg0, android.os.Bundle arg1, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.llm.result.ClearContextResult> arg2);
    String completionTemplate(com.hihonor.intelligent.llm.request.CompletionTemplateRequest arg0, android.os.Bundle arg1, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.llm.result.CompletionTemplateResult> arg2);
    void startConversation(com.hihonor.intelligent.llm.request.StartConversationRequest arg0, android.os.Bundle arg1, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.llm.result.StartConversationResult> arg2);
    String startDocumentQA(com.hihonor.intelligent.llm.request.StartDocumentQARequest arg0, android.os.Bundle arg1, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.llm.result.StartDocumentQAResult> arg2);
    String startDocumentQAAgain(com.hihonor.intelligent.llm.request.StartDocumentQAAgainRequest arg0, android.os.Bundle arg1, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.llm.result.StartDocumentQAAgainResult> arg2);
    String uploadDocument(com.hihonor.intelligent.llm.request.UploadDocumentRequest arg0, android.os.Bundle arg1, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.llm.result.UploadDocumentResult> arg2);
    default void onRealEventSourceFailure(String arg0, Throwable arg1, okhttp3.Response arg2, com.hihonor.intelligent.interfaces.EventListener arg3) {
    }
}
