/*
 * Signals that an IP string could not be turned into an InetAddress. Because it is an
 * UnknownHostException, it can be thrown wherever lookup failures are expected, and getCode
 * reports the fixed CODE.
 */
package com.hihonor.hm.networkkit.strategies.exception;

import com.hihonor.hm.common.exception.IException;

import java.net.UnknownHostException;

/**
 * ip convert to InetAddress failure
 *
 */
public class IPConvertException extends UnknownHostException implements IException {

    public static final int CODE = 10006011;

    public IPConvertException(String ip) {
            super("ip convert to InetAddress fail, ip=" + ip);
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
