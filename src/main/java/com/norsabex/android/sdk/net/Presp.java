package com.norsabex.android.sdk.net;

/**
 * Interface result inside CommonResponse: the data, or the interface's error code and message.
 */
public class Presp<T> {
    public int perrcode;
    public String perrmsg;
    public T pdata;
}
