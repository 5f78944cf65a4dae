package com.hihonor.assistant.support.fence;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.fence.callback.AwarenessFenceEvent;
import com.hihonor.assistant.fence.callback.FenceTrigHandler;
import com.hihonor.assistant.fence.types.UserAccountFence;
import com.hihonor.assistant.support.AccountHelper;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Collections;
import java.util.List;

/**
 * Handles the account fence of {@link CoreFenceManager}: a logout clears the account type and tells
 * the businesses; any other account change fetches the account type again. Loaded through the
 * "services" asset list of {@link FenceTrigHandler}.
 */
public class CoreAccountFenceHandler implements FenceTrigHandler {
    private static final String TAG = "CoreAccountFenceHandler";

    private static final String EXTRA_ACTION = "action";

    @Override
    public List<String> getHandleFenceTypes() {
        return Collections.singletonList(UserAccountFence.FENCE_NAME);
    }

    @Override
    public void handleFenceReceiver(AwarenessFenceEvent awarenessFenceEvent) {
        if (awarenessFenceEvent == null) {
            return;
        }
        Bundle extras = awarenessFenceEvent.getExtras();
        String action = extras == null ? null : extras.getString(EXTRA_ACTION);
        LogUtil.info(TAG, "account changed, action " + action);
        if (TextUtils.equals(action, AccountHelper.AccountChangeAction.LOGOUT)) {
            AccountHelper.sendAccountLogoutEvent();
        } else {
            AccountHelper.requestAccountType(true);
        }
    }
}
