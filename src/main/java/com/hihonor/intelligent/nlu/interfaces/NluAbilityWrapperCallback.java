/*
 * Receives the result code and message of a service connection, plus an optional disconnect
 * notice.
 */
package com.hihonor.intelligent.nlu.interfaces;

public interface NluAbilityWrapperCallback {
    void onServiceConnect(int resultCode, String message);

    default void onServiceDisconnected() {
    }
}
