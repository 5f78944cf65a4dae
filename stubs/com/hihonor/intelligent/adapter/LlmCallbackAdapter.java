package com.hihonor.intelligent.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.interfaces.EventListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Stand-in for the voice SDK's LlmCallbackAdapter: an HTTP reply of a large-model call as a result bean or an ErrorInfo. */
public class LlmCallbackAdapter<T> implements Callback {
    private final EventListener<T> listener;
    private final Class<T> resultClass;
    private final String requestId;

    public LlmCallbackAdapter(EventListener<T> listener, Class<T> resultClass) {
        this(listener, resultClass, null);
    }

    public LlmCallbackAdapter(EventListener<T> listener, Class<T> resultClass, String requestId) {
        this.listener = listener;
        this.resultClass = resultClass;
        this.requestId = requestId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (listener != null) {
            listener.onError(new ErrorInfo(requestId, 1, "", "", e.getMessage()));
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (listener == null) {
            return;
        }
        ResponseBody body = response.body();
        String text = body == null ? null : body.string();
        if (!response.isSuccessful() || text == null) {
            listener.onError(new ErrorInfo(requestId, 2, String.valueOf(response.code()), "", response.message()));
            return;
        }
        try {
            listener.onEvent(new Gson().fromJson(text, resultClass));
        } catch (JsonParseException e) {
            listener.onError(new ErrorInfo(requestId, 2, String.valueOf(response.code()), "", e.getMessage()));
        }
    }
}
