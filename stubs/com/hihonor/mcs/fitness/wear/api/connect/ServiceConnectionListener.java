package com.hihonor.mcs.fitness.wear.api.connect;

/** Stand-in for the wear kit's ServiceConnectionListener: connection state of the health service. */
public abstract class ServiceConnectionListener {
    public abstract void onServiceConnect();

    public abstract void onServiceDisconnect();
}
