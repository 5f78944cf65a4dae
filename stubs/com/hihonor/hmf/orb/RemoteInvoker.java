package com.hihonor.hmf.orb;

import com.hihonor.hmf.orb.aidl.client.impl.ResolvePendingResult;
import com.hihonor.hmf.orb.aidl.request.InvokeService;
import com.hihonor.hmf.orb.aidl.request.TypeKind;

/** Stand-in for the module framework's interface RemoteInvoker: calls a method of a remote service. */
public interface RemoteInvoker {
    InvokeService.Response send(String serviceName, String methodName, TypeKind resultType, Object... args);

    ResolvePendingResult<InvokeService.Response> post(String serviceName, String methodName, Object... args);
}
