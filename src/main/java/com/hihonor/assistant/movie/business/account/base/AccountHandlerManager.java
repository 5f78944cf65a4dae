/*
 * Keeps one root node in a static field shared by all callers, and starts the chain from it with
 * no accounts. initRoot must be called before start, and a later initRoot replaces the root for
 * everyone.
 */
package com.hihonor.assistant.movie.business.account.base;

import com.hihonor.assistant.utils.LogUtil;

public class AccountHandlerManager {
    public static final String TAG = "AccountHandlerManager";

    public static AbstractAccountHandler abstractAccountHandler;

    public static AbstractAccountHandler initRoot(AbstractAccountHandler accountHandler) {
        abstractAccountHandler = accountHandler;
        return abstractAccountHandler;
    }

    /**
     * Description: 使用handler开始处理事件
     */
    public static void start() {
        if (abstractAccountHandler != null) {
            // The root gets null for both accounts, so the first node has no account to work from.
            abstractAccountHandler.handleResult(null, null);
        } else {
            LogUtil.error(TAG, "please set root handler.");
        }
    }
}
