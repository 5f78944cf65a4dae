/*
 * Exposes API-level queries and service-connection control as Tasks: each method wraps its work in
 * a Callable, hands it to Tasks.callInBackground and returns the resulting Task. Registration
 * stores the listener given to the constructor on the shared HealthServiceBinder singleton and
 * then checks the "connect_base" feature. Unregistering and releasing the connection go through
 * that same singleton, so the calls act on one process-wide binder rather than on this client
 * alone.
 */
package com.hihonor.mcs.fitness.wear.connect;

import android.content.Context;

import com.hihonor.mcs.fitness.wear.BaseClient;
import com.hihonor.mcs.fitness.wear.api.connect.ServiceConnectionListener;
import com.hihonor.mcs.fitness.wear.api.connect.WearKitClient;
import com.hihonor.mcs.fitness.wear.service.HealthServiceBinder;
import com.hihonor.mcs.fitness.wear.service.WearKitException;
import com.hihonor.mcs.fitness.wear.task.Task;
import com.hihonor.mcs.fitness.wear.task.Tasks;
import com.hihonor.mcs.fitness.wear.utils.LogUtil;

import java.util.concurrent.Callable;

public class WearKitClientImpl extends BaseClient implements WearKitClient {
    public static final String TAG = WearKitClientImpl.class.getSimpleName();

    public static volatile WearKitClientImpl instance = null;

    /**
     * Supplied at construction; it reaches HealthServiceBinder only when
     * registerServiceConnectionListener runs.
     */
    public ServiceConnectionListener connectionListener;

    public WearKitClientImpl(Context activity, ServiceConnectionListener connectionListener) {
        super(activity);
        this.connectionListener = connectionListener;
    }



    @Override
    public Task<Integer> getClientApiLevel() {
        return Tasks.callInBackground(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Reads the field directly, without the release() step that getServiceApiLevel
                // performs first.
                return apiLevelManager.clientApiLevel;
            }
        });
    }

    @Override
    public Task<Integer> getServiceApiLevel() {
        return Tasks.callInBackground(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // release() runs before serviceApiLevel is read, so the value returned is the one
                // present after that call.
                release();
                return apiLevelManager.serviceApiLevel;
            }
        });
    }

    @Override
    public Task<Void> registerServiceConnectionListener() {
        return Tasks.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The listener is installed before the feature check, so it remains set on the
                // binder even when the task then fails with WearKitException(15).
                HealthServiceBinder.getInstance().connectionListener = connectionListener;
                release();
                if (!apiLevelManager.isFeatureSupported("connect_base")) {
                    LogUtil.error(TAG, "registerServiceConnectionListener failed as health version is low");
                    throw new WearKitException(15);
                }
                return null;
            }
        });
    }

    @Override
    public Task<Void> releaseConnection() {
        return Tasks.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // appContext comes from BaseClient; the unbind acts on the shared binder, not on
                // state held by this client.
                HealthServiceBinder.getInstance().unbindWearService(appContext);
                return null;
            }
        });
    }

    @Override
    public Task<Void> unregisterServiceConnectionListener() {
        return Tasks.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                HealthServiceBinder.getInstance().unregisterServiceConnection();
                return null;
            }
        });
    }

    public static String getTag() {
        return TAG;
    }
}
