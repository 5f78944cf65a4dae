/*
 * Signals that the system resolver failed for a host; it is an UnknownHostException and reports
 * the fixed CODE through getCode.
 */
package com.hihonor.hm.networkkit.strategies.exception;

import com.hihonor.hm.common.exception.IException;

import java.net.UnknownHostException;

/**
 * system dns resolution exception
 *
 */
public class SystemDnsException extends UnknownHostException implements IException{
    public static final int CODE = 10006010;
    public SystemDnsException(String host) {
        super("System dns exception, host=" + host);
    }

    @Override
    public String messageWithCode() {
        return IException.super.messageWithCode();
    }

    @Override
    public int getCode() {
        return CODE;
    }
}
