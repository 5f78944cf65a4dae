/*
 * Holds the root of the account handler chain in a static field and starts it. initRoot stores the
 * root, and either start overload calls the root's handleResult. Calling start before initRoot
 * only logs an error.
 */
package com.hihonor.assistant.train.business.handler;

import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.cloudservice.common.internal.CloudAccount;

/**
 * AccountHandlerManager
 */
public class AccountHandlerManager {
    public static final String TAG = "AccountHandlerManager";
    /**
     * Shared across the process; each initRoot call replaces it.
     */
    public static AbstractAccountHandler abstractAccountHandler;

    /** start */
    public static void start() {
        if (abstractAccountHandler != null) {
            // Passes null accounts. This suits a root such as AccountLoginHandler, whose
            // handleResult does not read its arguments.
            abstractAccountHandler.handleResult(null, null);
        } else {
            LogUtil.err(TAG, "please set root handler.");
        }
    }

    /**
     * start
     *
     * @param cpAccount cpAccount
     * @param yoYoAccount yoYoAccount
     */
    public static void start(CloudAccount cpAccount, CloudAccount yoYoAccount) {
        if (abstractAccountHandler != null) {
            abstractAccountHandler.handleResult(cpAccount, yoYoAccount);
        } else {
            LogUtil.err(TAG, "please set root handler.");
        }
    }

    /**
     * initRoot
     *
     * @param abstractAccountHandler AbstractAccountHandler
     * @return AbstractAccountHandler
     */
    public static AbstractAccountHandler initRoot(AbstractAccountHandler abstractAccountHandler) {
        // Returns the same handler so the caller can chain addNextHandler onto the root directly.
        AccountHandlerManager.abstractAccountHandler = abstractAccountHandler;
        return AccountHandlerManager.abstractAccountHandler;
    }
}
