/*
 * Listens for the dock bar drag broadcast and hides the translation float ball when the drag bar
 * appears; the end of a drag is only logged. register attaches this receiver to the application
 * context from ContextUtils and requires senders to hold the dock permission. unRegister must be
 * paired with an earlier register on the same object, because Android throws when it unregisters a
 * receiver that is not registered.
 */
package com.hihonor.assistant.translation.support.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.translation.business.TranslateManager;
import com.hihonor.assistant.translation.business.TranslateService;
import com.hihonor.assistant.translation.support.ITransReceiver;
import com.hihonor.assistant.utils.ContextUtils;

/**
 * dockbar 列车拖拽广播监听
 */
public class TransDockBarChangeReceiver extends BroadcastReceiver implements ITransReceiver {
    private static final String TAG = "TransDockBarChangeReceiver";

    /**
     * dockbar sdk 列车拖拽权限
     */
    private static final String PERMISSION_DOCK_SHOW_CLOSE = "com.hihonor.hndockbar.permission.START_DOCK";

    /**
     * dockbar 拖拽监听
     */
    private static final String ACTION_DOCK_DRAG = "com.hihonor.hndockbar.dock.drag.action";


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            LogUtil.info(TAG, "Action is " + intent.getAction());
            if (ACTION_DOCK_DRAG.equals(intent.getAction())) {
                // A missing extra defaults to false, so it is handled as a drag end.
                boolean isShow = intent.getBooleanExtra("isShow", false);
                //拖拽列车出现，隐藏浮球
                if (isShow) {
                    LogUtil.info(TAG, "ACTION_DOCK_DRAG_START");
                    // The service can be null; then nothing is hidden.
                    TranslateService intentService = TranslateManager.getInstance().getTranslateService();
                    if (intentService != null) {
                        intentService.hideFloatBall();
                    }
                } else {//拖拽列车消失
                    LogUtil.info(TAG, "ACTION_DOCK_DRAG_END");
                }
            }
        } else {
            LogUtil.error(TAG, "Receive intent is null");
        }
    }

    /**
     * 注册列车拖拽监听
     */
    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DOCK_DRAG);
        // From API 33 the export flag can be given; RECEIVER_EXPORTED lets broadcasts from other
        // apps through, still limited by the sender permission.
        if (Build.VERSION.SDK_INT >= 33) {
            ContextUtils.getContext().registerReceiver(this, intentFilter, PERMISSION_DOCK_SHOW_CLOSE, null, Context.RECEIVER_EXPORTED);
        } else {
            ContextUtils.getContext().registerReceiver(this, intentFilter, PERMISSION_DOCK_SHOW_CLOSE, null);
        }
    }

    /**
     * 注销监听广播
     */
    @Override
    public void unRegister() {
        ContextUtils.getContext().unregisterReceiver(this);
    }
}
