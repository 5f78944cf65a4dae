/*
 * Produces integer session ids: the first request draws seven random decimal digits, and each
 * later request adds one to the value held in a shared static field.
 */
package com.hihonor.assistant.filltable.business.util;

import java.security.SecureRandom;

public class NumericSessionIdGenerator {
    public static final int SESSION_ID_LENGTH = 7;
    public static final SecureRandom RANDOM = new SecureRandom();
    public static int SESSIONID = -1;

    // 生成纯数字sessionid
    public static int generateNumericSessionId() {
        StringBuilder sessionId = new StringBuilder(SESSION_ID_LENGTH);
        for (int i = 0; i < SESSION_ID_LENGTH; i++) {
            int digit = RANDOM.nextInt(10);
            sessionId.append(digit);
        }
        // Leading zeros are lost in parsing, so "0012345" yields 12345, and the result lies
        // between 0 and 9999999.
        return Integer.parseInt(sessionId.toString());
    }

    public static int getSessionId() {
        if (SESSIONID == -1) {
            SESSIONID = generateNumericSessionId();
        } else {
            SESSIONID = SESSIONID + 1;
        }
        return SESSIONID;
    }
}
