package com.hihonor.voiceaccess.http;

/** Stand-in for the engine SDK callback NetworkMeterEventListener: no-op methods for callers to override. */
public class NetworkMeterEventListener extends okhttp3.EventListener {
    public NetworkMeterEventListener() {
    }
}
