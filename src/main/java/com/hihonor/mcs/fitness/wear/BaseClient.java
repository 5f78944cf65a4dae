package com.hihonor.mcs.fitness.wear;

import android.content.Context;

import com.hihonor.mcs.fitness.wear.client.ApiLevelManager;
import com.hihonor.mcs.fitness.wear.service.HealthDaemonServiceProxy;
import com.hihonor.mcs.fitness.wear.service.HealthServiceBinder;
import com.hihonor.mcs.fitness.wear.service.HealthServiceProxy;

/**
 * universal Parent class of all clients. when you inherit  this class,
 * you can get the basic capabilities of WearKit.
 */
public class BaseClient {
    /**
     * The application context of the context passed to the constructor
     */
    public Context appContext = null;

    /**
     * The singleton object of ApiLevelManager
     */
    public ApiLevelManager apiLevelManager = null;

    /**
     * The singleton object of HealthServiceProxy
     */
    public HealthServiceProxy healthServiceProxy = null;

    /**
     * The singleton object of HealthDaemonServiceProxy
     */
    public HealthDaemonServiceProxy healthDaemonServiceProxy = null;

    /**
     * public construction function, mainly used for BaseClient initialization
     * and obtaining the singleton proxy objects
     *
     * @param context app context
     */
    public BaseClient(Context context) {
        // Using the application context means the shared proxies never hold the caller's own
        // context. A null context throws NullPointerException here.
        appContext = context.getApplicationContext();
        healthServiceProxy = HealthServiceProxy.getInstance(appContext);
        apiLevelManager = ApiLevelManager.getInstance();
        healthDaemonServiceProxy = HealthDaemonServiceProxy.getInstance(appContext);
    }

    /**
     * Auxiliary function that passes the application context to the HealthServiceBinder.
     */
    public void release() {
        HealthServiceBinder.getInstance().bindWearService(appContext);
    }

}
