/*
 * Holds a waiting-time response as two int fields, code and value, both 0 until set.
 */
package com.hihonor.assistant.flight.model;

public class WaitingTimeResp {
    public int code;
    public int value;
}
