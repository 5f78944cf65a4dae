package com.hihonor.hmf.orb;

/** Stand-in for the module framework's interface RemoteConnector: a connection to a remote module. */
public interface RemoteConnector {
}
