/*
 * Drives the net disk float ball from recent-tasks and home key broadcasts. Each broadcast first
 * unregisters the receiver when the float ball is not shown. Otherwise, for recommended-TKL data
 * the ball is hidden on entering recent tasks and shown again on leaving, while other data
 * dismisses it on any recent-tasks event or a home key press.
 */
package com.hihonor.assistant.magictext.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.magictext.manager.NetDiskManager;
import com.hihonor.assistant.magictext.manager.NetDiskMsgCacheManager;
import com.hihonor.assistant.magictext.model.PopDataBean;
import com.hihonor.assistant.translation.utils.BrainDataEntityHelper;

/**
 * 任务中心广播监听实现
 *
 */
public class MagicTextRecentTaskChangeReceiver extends MagicAbstractRecentTaskChangeReceiver {
    private static final String TAG = "RecentTaskStateChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.debug(TAG, "recentTaskStateChange receive");
        if (intent == null || intent.getAction() == null) {
            LogUtil.error(TAG, "Receive intent is null");
            return;
        }
        NetDiskMsgCacheManager netDiskMsgCacheManager = NetDiskManager.getInstance().getMsgCacheManager();
        // Stops listening once the float ball is gone, so no handling runs for a hidden ball.
        if (!netDiskMsgCacheManager.isFloatBallShow()) {
            unRegister();
            return;
        }
        if (RECENT_TASK_SHOW_CLOSE.equals(intent.getAction())) {
            String category = intent.getStringExtra("category");
            LogUtil.info(TAG, "category:" + category);
            if (isRecommendTKL(netDiskMsgCacheManager)) {
                // Any other category value leaves a recommended-TKL ball unchanged.
                if (TextUtils.equals(category, "enter_recent")) {
                    NetDiskManager.getInstance().getNetDiskFloatBallMgr().hideFloat(netDiskMsgCacheManager);
                } else if (TextUtils.equals(category, "exit_recent")) {
                    NetDiskManager.getInstance().getNetDiskFloatBallMgr().redisplayFloat(netDiskMsgCacheManager);
                }
            } else {
                // Non-TKL content also clears the need-show-act flag before dismissing.
                NetDiskManager.getInstance().setNeedShowAct(false);
                NetDiskManager.getInstance().getNetDiskFloatBallMgr().sendDismissFloatMessage(true);
            }
        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && SYSTEM_DIALOG_REASON_HOME_KEY.equals(intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY))) {
            LogUtil.info(TAG, "home key click");
            // Recommended-TKL content stays up after a home key press; other close-system-dialogs
            // reasons fall through both branches and do nothing.
            if (isRecommendTKL(netDiskMsgCacheManager)) {
                LogUtil.info(TAG, "recommendTKL float not dismiss");
                return;
            }
            NetDiskManager.getInstance().getNetDiskFloatBallMgr().sendDismissFloatMessage(true);
        }
    }

    private boolean isRecommendTKL(NetDiskMsgCacheManager netDiskMsgCacheManager) {
        // Returns false when the cache holds no recommend data, so missing data takes the dismiss
        // paths.
        PopDataBean popDataBean = BrainDataEntityHelper.getRecommendData(netDiskMsgCacheManager.getBrainDataEntityCache());
        return popDataBean != null ? popDataBean.isRecommendTKL() : false;
    }
}
