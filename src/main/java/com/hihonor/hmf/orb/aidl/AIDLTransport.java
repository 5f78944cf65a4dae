/*
 * Forwards remote service calls for one module name through an ApiClient built by InvokeService.
 * send calls await() on the pending result and always hands back a Response, turning a failed
 * status with no value into a failure Response. post returns the pending result straight away,
 * leaving the caller to resolve it.
 */
package com.hihonor.hmf.orb.aidl;

import com.hihonor.hmf.orb.RemoteConnector;
import com.hihonor.hmf.orb.RemoteInvoker;
import com.hihonor.hmf.orb.aidl.client.ApiClient;
import com.hihonor.hmf.orb.aidl.client.impl.ResolvePendingResult;
import com.hihonor.hmf.orb.aidl.client.impl.ResolveResult;
import com.hihonor.hmf.orb.aidl.request.InvokeService;
import com.hihonor.hmf.orb.aidl.request.TypeKind;

public class AIDLTransport implements RemoteInvoker {
    public ApiClient mApiClient;

    public String mModuleName;

    public AIDLTransport(String moduleName, RemoteConnector connector) {
        this.mModuleName = moduleName;
        // A connector that is not an ApiClient makes this cast throw ClassCastException.
        this.mApiClient = (ApiClient) connector;
    }

    @Override
    public InvokeService.Response send(String serviceName, String methodName, TypeKind resultType, Object... args) {
        ResolvePendingResult<InvokeService.Response> resultResolvePendingResult = InvokeService.build(mApiClient, mModuleName, serviceName, methodName, resultType, args);
        ResolveResult<InvokeService.Response> response = resultResolvePendingResult.await();
        // Both conditions are needed, so a failed status that still carries a value returns that
        // value unchanged.
        if (!response.getStatus().isSuccess() && response.getValue() == null) {
            InvokeService.Response response1 = new InvokeService.Response();
            response1.failure(response.getStatus().getStatusCode());
            return response1;
        } else {
            return response.getValue();
        }
    }

    @Override
    public ResolvePendingResult<InvokeService.Response> post(String serviceName, String methodName, Object... args) {
        return InvokeService.build(mApiClient, mModuleName, serviceName, methodName, args);
    }
}
