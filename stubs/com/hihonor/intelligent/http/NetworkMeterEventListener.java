package com.hihonor.intelligent.http;

/** Stand-in for the engine SDK callback NetworkMeterEventListener: no-op methods for callers to override. */
public class NetworkMeterEventListener {
    public NetworkMeterEventListener() {
    }
}
