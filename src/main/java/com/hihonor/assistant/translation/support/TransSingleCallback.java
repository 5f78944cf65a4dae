/*
 * Single-method callback that hands back one typed value, with no separate failure path.
 */
package com.hihonor.assistant.translation.support;

public interface TransSingleCallback<T> {
    void onCall(T data);
}
