package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.restclient.websocket.WebSocket;

import java.io.IOException;

/** Stand-in for the REST client's CallServerInterceptor: the last step, which sends the request through the chain's task. */
public class CallServerInterceptor implements Interceptor {
    private final WebSocket webSocket;

    public CallServerInterceptor(WebSocket webSocket) {
        this.webSocket = webSocket;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        RequestTask task = ((RealInterceptorChain) chain).getRequestTask();
        if (task == null) {
            throw new IOException("no request task");
        }
        return task.execute(chain.request());
    }
}
