package com.norsabex.android.sdk.net;

/**
 * Envelope of every answer: the server's status (rcode 0 is success, rmsg its text) and the
 * interface result in presp.
 */
public class CommonResponse<T> {
    public int rcode;
    public String rmsg;
    public Presp<T> presp;

    /**
     * True when the server handled the request; presp then tells the interface's own result.
     */
    public boolean success() {
        return rcode == 0;
    }
}
