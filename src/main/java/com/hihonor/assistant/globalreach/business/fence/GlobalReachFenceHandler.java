/*
 * Refreshes every global reach card when a theme is applied. It declares the one fence type it
 * handles. For each event it reads the broadcast action from the event extras. If the action is
 * one of the two theme-apply actions and the resource palette says resources need reloading, it
 * asks the fence manager singleton to update all cards.
 */
package com.hihonor.assistant.globalreach.business.fence;

import android.text.TextUtils;

import com.hihonor.assistant.fence.callback.AwarenessFenceEvent;
import com.hihonor.assistant.fence.callback.FenceTrigHandler;
import com.hihonor.assistant.globalreach.business.template.res.ResourcePalette;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.voicekit.ids.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * GlobalReachFenceHandler
 *
 */
public class GlobalReachFenceHandler implements FenceTrigHandler {

    public static final String TAG = "GlobalReachFenceHandler";

    @Override
    public List<String> getHandleFenceTypes() {
        // The anonymous list holds exactly one type, so only broadcast-received fences are routed
        // to this handler.
        return new ArrayList<String>() {
            {
                add("BroadcastReceivedFence");
            }
        };
    }

    @Override
    public void handleFenceReceiver(AwarenessFenceEvent fenceEvent) {
        if (fenceEvent == null) {
            LogUtil.error(TAG, "fenceEvent is null");
            return;
        }

        String broadcastAction = fenceEvent.getExtras().getString("action");
        LogUtils.info(TAG, "broadcastAction:" + broadcastAction);

        if (!TextUtils.isEmpty(broadcastAction) && (GlobalReachThemeChangeFence.ACTION_HIHONOR_APPLYTHEME.equals(broadcastAction)
                || GlobalReachThemeChangeFence.ACTION_OLD_APPLYTHEME.equals(broadcastAction)) && ResourcePalette.isNeedReloadResource()) {
            GlobalReachFenceManager.getInstance().updateAllCard();
        }
    }
}
