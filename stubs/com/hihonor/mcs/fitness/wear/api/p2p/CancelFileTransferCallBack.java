package com.hihonor.mcs.fitness.wear.api.p2p;

/** Stand-in for the wear kit's CancelFileTransferCallBack: the outcome of cancelling a file transfer. */
public interface CancelFileTransferCallBack {
    void onCancelFileTransferResult(int result);
}
