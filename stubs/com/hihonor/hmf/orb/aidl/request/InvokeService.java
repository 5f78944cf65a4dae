package com.hihonor.hmf.orb.aidl.request;

import com.hihonor.hmf.orb.aidl.client.ApiClient;
import com.hihonor.hmf.orb.aidl.client.impl.ResolvePendingResult;
import com.hihonor.hmf.orb.aidl.client.impl.ResolveResult;
import com.hihonor.hmf.orb.aidl.client.impl.Status;

/**
 * Stand-in for the module framework's InvokeService: builds a call of a remote module's service.
 * No remote module host exists here, so every call resolves with the status NOT_CONNECTED.
 */
public class InvokeService {
    public static final int NOT_CONNECTED = -1;

    public static ResolvePendingResult<Response> build(ApiClient client, String moduleName, String serviceName,
            String methodName, TypeKind resultType, Object... args) {
        return new ResolvePendingResult<Response>() {
            @Override
            public ResolveResult<Response> await() {
                return new ResolveResult<>(new Status(NOT_CONNECTED), null);
            }
        };
    }

    public static ResolvePendingResult<Response> build(ApiClient client, String moduleName, String serviceName,
            String methodName, Object... args) {
        return build(client, moduleName, serviceName, methodName, null, args);
    }

    /** The reply of a remote call: a status code and, on success, a result. */
    public static class Response {
        public int statusCode;

        public Object result;

        public void failure(int code) {
            this.statusCode = code;
        }
    }
}
