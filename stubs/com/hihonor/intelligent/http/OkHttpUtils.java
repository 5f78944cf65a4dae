package com.hihonor.intelligent.http;

/** Stand-in for the engine SDK class OkHttpUtils: the plain behaviour its callers need. */
public class OkHttpUtils {
    public OkHttpUtils() {
    }

    private okhttp3.OkHttpClient longTimeoutQaOkHttpClient;

    public void postWithJson(String arg0, String arg1, okhttp3.Headers arg2, com.hihonor.intelligent.adapter.CallbackAdapter arg3) {
    }

    public void postWithJson(String arg0, String arg1, okhttp3.Headers arg2, com.hihonor.intelligent.adapter.CallbackAdapter arg3, java.util.Map arg4) {
    }

    public okhttp3.OkHttpClient getLongTimeoutQaOkHttpClient() {
        return longTimeoutQaOkHttpClient;
    }

    public okhttp3.Call postWithFile(String arg0, com.hihonor.intelligent.llm.request.UploadDocumentRequest arg1, okhttp3.Headers arg2, com.hihonor.intelligent.adapter.LlmCallbackAdapter arg3, boolean arg4) {
        return null;
    }

    public static com.hihonor.intelligent.http.OkHttpUtils getInstance() {
        return null;
    }
}
