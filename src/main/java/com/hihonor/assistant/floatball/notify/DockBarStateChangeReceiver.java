/*
 * Reacts to dock broadcasts for show or close, drag start or end, and auto-hide. It updates the
 * dock state kept statically in FloatBallUtils and asks the view model to hide the floating ball
 * temporarily or bring it back. The receiver is registered with a sender permission, so only
 * broadcasters holding it reach onReceive. The show, close and drag branches update their
 * FloatBallUtils flag before calling the view-model check.
 */
package com.hihonor.assistant.floatball.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;

import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.floatball.viewmodel.FloatBallViewModel;
import com.hihonor.assistant.utils.LogUtil;

/**
 * The DockBar state change receiver for dock show/hide/drag.
 *
 */
public class DockBarStateChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "DockBarStateChangeReceiver";
    private static final String ACTION_DOCK_SHOW_CLOSE = "com.hihonor.hndockbar.dock.operation.action";
    private static final String ACTION_DOCK_DRAG = "com.hihonor.hndockbar.dock.drag.action";
    private static final String ACTION_DOCK_AUTO_HIDE = "com.hihonor.hndockbar.dock.autohide.action";
    /**
     * Required of the sender for all three actions, not of this app.
     */
    private static final String PERMISSION_DOCK_SHOW_CLOSE =
            "com.hihonor.hndockbar.permission.START_DOCK";
    private Context mContext;
    private FloatBallViewModel mFloatBallViewModel;

    /**
     * Constructor
     *
     * @param context         the full environment
     * @param floatBallViewModel the float ball view model
     */
    public DockBarStateChangeReceiver(Context context, FloatBallViewModel floatBallViewModel) {
        this.mContext = context;
        this.mFloatBallViewModel = floatBallViewModel;
    }

    /**
     * Register dock broadcast
     */
    public void registerDockBarBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DOCK_SHOW_CLOSE);
        intentFilter.addAction(ACTION_DOCK_DRAG);
        intentFilter.addAction(ACTION_DOCK_AUTO_HIDE);

        // Both overloads pass the permission and a null handler, so onReceive runs on the main
        // thread. Android 13 and later also get the explicit export flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(
                    this, intentFilter, PERMISSION_DOCK_SHOW_CLOSE, null, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(this, intentFilter, PERMISSION_DOCK_SHOW_CLOSE, null);
        }
    }

    /**
     * 处理接收的广播事件。
     *
     * @param context the Context in which the receiver is running.
     * @param intent  the Intent being received.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            LogUtil.error(TAG, "Receive intent is null");
            return;
        }

        LogUtil.info(TAG, "Action is " + intent.getAction());
        // "isShow" defaults to false, so a show/close broadcast without that extra is handled as a
        // close.
        if (ACTION_DOCK_SHOW_CLOSE.equals(intent.getAction())) {
            if (intent.getBooleanExtra("isShow", false)) {
                // Any exception in this block is logged, and the steps after the failing one are
                // skipped.
                try {
                    LogUtil.info(TAG, "ACTION_DOCK_SHOW");
                    mFloatBallViewModel.removeFloatBallDeleteGuideView();
                    FloatBallUtils.setDockShowFlag(true);
                    Rect rect = intent.getParcelableExtra("dockRect");
                    // A missing rect keeps whatever rect was stored before; only the close branch
                    // resets it to null.
                    if (rect != null) {
                        FloatBallUtils.setsDockRect(rect);
                    }
                    mFloatBallViewModel.checkFloatBallIfNeedHideTemporary();
                } catch (Exception e) {
                    LogUtil.error(TAG, "ACTION_DOCK_SHOW exception");
                }
            } else {
                LogUtil.info(TAG, "ACTION_DOCK_HIDE");
                FloatBallUtils.setDockShowFlag(false);
                FloatBallUtils.setsDockRect(null);
                mFloatBallViewModel.checkFloatBallIfNeedExitHideTemporary();
            }
        } else if (ACTION_DOCK_DRAG.equals(intent.getAction())) {
            // Drag start and end reuse the "isShow" extra: true sets the drag flag and hides the
            // ball, while false clears the flag and restores the ball.
            if (intent.getBooleanExtra("isShow", false)) {
                LogUtil.info(TAG, "ACTION_DOCK_DRAG_START");
                FloatBallUtils.setDockDragFlag(true);
                mFloatBallViewModel.checkFloatBallIfNeedHideTemporary();
            } else {
                LogUtil.info(TAG, "ACTION_DOCK_DRAG_END");
                FloatBallUtils.setDockDragFlag(false);
                mFloatBallViewModel.checkFloatBallIfNeedExitHideTemporary();
            }
        } else if (ACTION_DOCK_AUTO_HIDE.equals(intent.getAction())) {
            doActionAutoHide(intent.getBooleanExtra("isShow", false));
        } else {
            // Reached only for an action outside the three in the filter.
            LogUtil.error(TAG, "Broadcast from Dock is error!");
        }
    }

    /**
     * 当Dock侧边栏AutoHide状态改变时，由此回调。
     *
     * @param isShow true--Dock出现，false--Dock侧边栏隐藏
     */
    private void doActionAutoHide(boolean isShow) {
        // No FloatBallUtils flag is touched here. The mapping is the opposite of the show/close
        // action: isShow false hides the ball, and true lets it return.
        LogUtil.info(TAG, "doActionAutoHide isShow:" + isShow);
        if (!isShow) {
            mFloatBallViewModel.checkFloatBallIfNeedHideTemporary();
        } else {
            mFloatBallViewModel.checkFloatBallIfNeedExitHideTemporary();
        }
    }
}
