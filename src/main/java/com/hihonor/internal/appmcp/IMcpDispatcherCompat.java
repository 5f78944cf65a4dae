package com.hihonor.internal.appmcp;

import android.os.Bundle;

/**
 * Implemented by a class named after the service's canonical name plus "Dispatcher", which needs a
 * no-argument constructor.
 */
public interface IMcpDispatcherCompat {

    /**
     * Dispatch an external movement.
     *
     * @param service AppMcpServiceCompat.
     * @param method The used API method name.
     * @param parameters The bundle of parameters.
     * @param extras The extra bundle.
     * @param executeContext executeContextCompat.
     */
    void dispatch(AppMcpServiceCompat service, String method,
            Bundle parameters, Bundle extras, McpExecuteContextCompat executeContext);

}
