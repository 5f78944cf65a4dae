package com.hihonor.mcs.fitness.wear.api.auth;

import com.hihonor.mcs.fitness.wear.task.Task;

/** Stand-in for the wear kit's AuthClient: the app's wear-kit permissions. */
public interface AuthClient {
    Task<Boolean> checkPermission(Permission permission);

    Task<Boolean[]> checkPermissions(Permission[] permissions);

    Task<Void> requestPermissions(AuthCallback callback, Permission[] permissions);
}
