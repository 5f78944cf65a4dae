package com.hihonor.hm.networkkit.verifier;

import okhttp3.Response;

/** Stand-in for the network kit's IRetryVerifier: the caller's own rule for whether a response or error is retried. */
public interface IRetryVerifier {
    boolean verify(Response response, Throwable throwable);
}
