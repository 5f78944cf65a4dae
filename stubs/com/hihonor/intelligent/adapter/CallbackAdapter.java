package com.hihonor.intelligent.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hihonor.intelligent.interfaces.EventListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Stand-in for the voice SDK's CallbackAdapter: turns an HTTP reply into the listener's result bean (Gson) or an error. */
public class CallbackAdapter implements Callback {
    private final EventListener listener;
    private final Class<?> resultClass;
    private final boolean rawBody;

    public CallbackAdapter(EventListener listener, Class<?> resultClass) {
        this(listener, resultClass, false);
    }

    public CallbackAdapter(EventListener listener, Class<?> resultClass, boolean rawBody) {
        this.listener = listener;
        this.resultClass = resultClass;
        this.rawBody = rawBody;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (listener != null) {
            listener.onError(1, e.getMessage());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Call call, Response response) throws IOException {
        if (listener == null) {
            return;
        }
        ResponseBody body = response.body();
        String text = body == null ? null : body.string();
        if (!response.isSuccessful() || text == null) {
            listener.onError(response.code(), text == null ? response.message() : text);
            return;
        }
        if (rawBody || resultClass == String.class) {
            listener.onEvent(text);
            return;
        }
        try {
            listener.onEvent(new Gson().fromJson(text, resultClass));
        } catch (JsonParseException e) {
            listener.onError(2, e.getMessage());
        }
    }
}
