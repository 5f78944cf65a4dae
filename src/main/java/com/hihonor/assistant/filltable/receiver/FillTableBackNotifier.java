/*
 * Listens for activity notifications registered under the back-press reason and, on each one,
 * dismisses the shared fill-table bottom sheet through dismissAndSend. register and unRegister
 * must be paired so that callbacks stop once the notifier is unregistered.
 */
package com.hihonor.assistant.filltable.receiver;

import android.os.Bundle;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.app.IHwActivityNotifierEx;
import com.hihonor.assistant.filltable.business.view.FillTableFloatBottomSheet;
import com.hihonor.assistant.utils.LogUtil;

/**
 * A notifier that monitors back presses and dismisses the fill table bottom sheet
 */
public class FillTableBackNotifier extends IHwActivityNotifierEx implements IFillTableReceiver {
    public static final String TAG = "FillTableBackNotifier";
    /**
     * Reason key passed to registerHwActivityNotifier; it selects which notifications reach call.
     */
    public static final String ACTIVITY_NOTIFY_REASON = "backPressed";

    @Override
    public void call(Bundle pBundle) {
        LogUtil.info(TAG, "call");
        FillTableFloatBottomSheet.getInstance().dismissAndSend();
    }

    @Override
    public void register() {
        LogUtil.info(TAG, "register");
        ActivityManagerEx.registerHwActivityNotifier(this, ACTIVITY_NOTIFY_REASON);
    }

    @Override
    public void unRegister() {
        LogUtil.info(TAG, "unRegister");
        ActivityManagerEx.unregisterHwActivityNotifier(this);
    }
}
