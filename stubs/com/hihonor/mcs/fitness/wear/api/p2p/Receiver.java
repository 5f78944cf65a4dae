package com.hihonor.mcs.fitness.wear.api.p2p;

/** Stand-in for the wear kit's Receiver: messages from the peer app on the wearable. */
public abstract class Receiver {
    public abstract void onReceiveMessage(Message message);
}
