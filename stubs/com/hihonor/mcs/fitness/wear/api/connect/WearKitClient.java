package com.hihonor.mcs.fitness.wear.api.connect;

import com.hihonor.mcs.fitness.wear.task.Task;

/** Stand-in for the wear kit's WearKitClient: connection to the health service and API levels. */
public interface WearKitClient {
    Task<Void> registerServiceConnectionListener();

    Task<Void> unregisterServiceConnectionListener();

    Task<Void> releaseConnection();

    Task<Integer> getClientApiLevel();

    Task<Integer> getServiceApiLevel();
}
