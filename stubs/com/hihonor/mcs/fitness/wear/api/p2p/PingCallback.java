package com.hihonor.mcs.fitness.wear.api.p2p;

/** Stand-in for the wear kit's PingCallback: the answer to a ping of the peer app. */
public interface PingCallback {
    void onPingResult(int result);
}
