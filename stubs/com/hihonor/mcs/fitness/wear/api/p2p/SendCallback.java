package com.hihonor.mcs.fitness.wear.api.p2p;

/** Stand-in for the wear kit's SendCallback: result and progress of sending a message to the peer app. */
public abstract class SendCallback {
    public abstract void onSendResult(int resultCode);

    public abstract void onSendProgress(long progress);
}
