/*
 * Reports an outcome either as onSuccess with typed data or as onFail with a message string.
 */
package com.hihonor.assistant.translation.support;

public interface TransCallback<T> {
    void onSuccess(T data);

    void onFail(String msg);
}
