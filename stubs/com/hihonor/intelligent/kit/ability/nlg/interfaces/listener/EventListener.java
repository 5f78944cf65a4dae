package com.hihonor.intelligent.kit.ability.nlg.interfaces.listener;

import com.hihonor.intelligent.bean.ErrorInfo;

/** Stand-in for the NLG kit's EventListener: a result or an error of one engine call. */
public interface EventListener<T> {
    void onEvent(T result);

    default void onError(int code, String message) {
    }

    default void onError(ErrorInfo errorInfo) {
        if (errorInfo != null) {
            onError(errorInfo.getErrorType(), errorInfo.getErrorMessage());
        }
    }
}
