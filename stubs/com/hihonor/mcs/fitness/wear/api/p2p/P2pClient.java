package com.hihonor.mcs.fitness.wear.api.p2p;

import com.hihonor.mcs.fitness.wear.api.device.Device;
import com.hihonor.mcs.fitness.wear.task.Task;

/** Stand-in for the wear kit's P2pClient: messages and files between this app and its peer app on a wearable. */
public interface P2pClient {
    P2pClient setPeerPkgName(String pkgName);

    P2pClient setPeerFingerPrint(String fingerPrint);

    Task<Void> ping(Device device, PingCallback callback);

    Task<Boolean> isAppInstalled(Device device, String pkgName);

    Task<Integer> getAppVersion(Device device, String pkgName);

    Task<Void> send(Device device, Message message, SendCallback callback);

    Task<Void> send(Peer peer, Message message, SendCallback callback);

    Task<Void> registerReceiver(Device device, Receiver receiver);

    Task<Void> registerReceiver(Peer peer, Receiver receiver);

    Task<Void> unregisterReceiver(Receiver receiver);

    Task<Void> cancelFileTransfer(Device device, FileIdentification identification, CancelFileTransferCallBack callback);

    Task<Void> cancelFileTransfer(Peer peer, FileIdentification identification, CancelFileTransferCallBack callback);
}
