package com.hihonor.hmf.orb.exception;

/** Stand-in for the module framework's ConnectRemoteException: a remote connection failed. */
public class ConnectRemoteException extends Exception {
    public ConnectRemoteException(String message) {
        super(message);
    }
}
