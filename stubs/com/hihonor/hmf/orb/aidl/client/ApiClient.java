package com.hihonor.hmf.orb.aidl.client;

import com.hihonor.hmf.orb.RemoteConnector;

/** Stand-in for the module framework's ApiClient: the client side of a connection to a remote module. */
public class ApiClient implements RemoteConnector {
}
