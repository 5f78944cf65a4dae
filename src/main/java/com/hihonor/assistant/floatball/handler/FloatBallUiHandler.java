/*
 * Main-thread handler that owns the float ball view and its delete guide view and turns queued
 * commands into calls on them. Each message may carry a business string in its data Bundle. A
 * non-empty one becomes mCurrentBusiness, which is used when the ball view is built lazily through
 * FloatBallConfigManager. Most commands do nothing while no ball view exists. Only the create and
 * set-icon messages build one. The remove message tears down the windows, the guide view and the
 * FloatBallPositionManager dependency, then reports destruction to the event's FloatBallLifeCycle.
 */
package com.hihonor.assistant.floatball.handler;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.base.EventCallBack;
import com.hihonor.assistant.floatball.base.IfloatBallGuideView;
import com.hihonor.assistant.floatball.base.IfloatBallView;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.view.floatball.FloatBallConfigManager;
import com.hihonor.assistant.floatball.view.floatball.FloatBallLifeCycle;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

public class FloatBallUiHandler extends Handler {
    private static final String TAG = "FloatBallUiHandler";

    private Context mContext;

    private EventCallBack mEventCallBack;

    private IfloatBallView mFloatBallView;

    private IfloatBallGuideView mFloatBallGuideView;

    /**
     * Kept between messages, so a message without a business reuses the last one seen. volatile
     * makes the latest value visible to threads other than the main one.
     */
    private volatile String mCurrentBusiness = "";

    public FloatBallUiHandler(Context context, EventCallBack eventCallBack) {
        // Binding to the main looper means every queued command is handled on the UI thread, where
        // the window and view changes below are made.
        super(context.getMainLooper());
        mContext = context;
        mEventCallBack = eventCallBack;
    }

    /**
     * Overwrites any data Bundle already set on msg.
     */
    public boolean sendMessageWithBusiness(@NonNull Message msg, String business) {
        setBusinessIntoMsg(msg, business);
        return super.sendMessage(msg);
    }

    public boolean sendEmptyMessageWithBusiness(int what, String business) {
        Message msg = obtainMessage();
        msg.what = what;
        setBusinessIntoMsg(msg, business);
        return super.sendMessage(msg);
    }

    /**
     * The delay is in milliseconds from now, as with sendMessageDelayed. The business is attached
     * when the message is sent but applied only when it is handled.
     */
    public boolean sendEmptyMessageDelayWithBusiness(int what, long delay, String business) {
        Message msg = obtainMessage();
        msg.what = what;
        setBusinessIntoMsg(msg, business);
        return super.sendMessageDelayed(msg, delay);
    }

    private void setBusinessIntoMsg(Message msg, String business) {
        Bundle bundle = new Bundle();
        bundle.putString("business", business);
        msg.setData(bundle);
    }

    /**
     * Message.getData creates an empty Bundle when none is set, so a message without a business
     * yields null from getString; handleMessage treats that the same as empty.
     */
    private String getBusinessFromMsg(Message msg) {
        Bundle bundle = msg.getData();
        if (bundle == null) {
            return "";
        }
        return bundle.getString("business");
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        String businessFromMsg = getBusinessFromMsg(msg);
        LogUtil.info(TAG, "businessFromMsg:" + businessFromMsg + ", mCurrentBusiness:" + mCurrentBusiness
                + ", msg.what:" + msg.what);
        // The business is updated before dispatch so that any view built by the cases below uses
        // the business of this message.
        if (!TextUtils.isEmpty(businessFromMsg)) {
            mCurrentBusiness = businessFromMsg;
        }
        switch (msg.what) {
            case 0:
                handleCreateFloatBallWindowMessage();
                break;
            case 1:
                handleSetFloatBallIconMessage(msg);
                break;
            case 9:
                handleSetFloatBallInfoMessage(msg);
                break;
            case 3:
                // An obj that is not an event still removes the windows; it only skips the
                // lifecycle callbacks.
                Object objParm = msg.obj;
                Optional<FloatBallMsgEvent> floatBallMsgEventOptional = Optional.empty();
                if (objParm instanceof FloatBallMsgEvent) {
                    floatBallMsgEventOptional = Optional.of((FloatBallMsgEvent) objParm);
                }
                handleRemoveFloatBallWindowMessage(floatBallMsgEventOptional);
                break;
            case 6:
                handleRefreshRotateScreenMessage();
                break;
            case 7:
                handleDeleteViewRefreshRotateScreenMessage();
                break;
            case 10:
                handleCreateDeleteGuideViewMessage();
                break;
            case 11:
                handleRemoveDeleteGuideViewMessage();
                break;
            case 14:
                checkFloatBallIfNeedHideTemporary();
                break;
            case 16:
                handleDisplayFloatBallViewForTimerMessage(msg);
                break;
            case 13:
                handleHideFloatBallScreenFoldMessage();
                break;
            case 18:
                checkFloatBallIfNeedExitHideTemporary();
                break;
            case 20:
                handleOnlyRefreshIcon(msg);
                break;
            case 21:
                handleUpdateFloatBallInfoMessage(msg);
                break;
            default:
                break;
        }
    }

    private void handleOnlyRefreshIcon(Message msg) {
        // Unlike set-icon, this never creates the view; it only swaps the icon on a view that
        // already exists.
        if (!(msg.obj instanceof Drawable)) {
            LogUtil.info(TAG, "handleOnlyRefreshIcon type error!");
            return;
        }
        if (mFloatBallView != null) {
            mFloatBallView.refreshFloatBallIcon((Drawable) msg.obj);
        }
    }

    private void handleDisplayFloatBallViewForTimerMessage(Message msg) {
        if (mFloatBallView != null) {
            mFloatBallView.showFloatBallView();
        } else {
            LogUtil.info(TAG, "handleDisplayFloatBallViewForTimerMessage mFloatBallView null");
            // With no view to show, the event is handed back with false so the callback can react.
            // Other obj types are ignored.
            if (mEventCallBack != null) {
                if (msg.obj instanceof FloatBallMsgEvent) {
                    mEventCallBack.onFloatBallViewEmpty((FloatBallMsgEvent) msg.obj, false);
                }
            }
        }
    }

    private void handleSetFloatBallIconMessage(Message msg) {
        if (msg == null) {
            LogUtil.error(TAG, "handleSetFloatBallIconMessage Message msg is null");
            return;
        }
        // Any obj that is not a Pair clears the icon on an existing view instead of being
        // rejected.
        if (!(msg.obj instanceof Pair)) {
            LogUtil.info(TAG, "obj not drawable[]");
            Optional.ofNullable(mFloatBallView).ifPresent(view -> view.setFloatBallIcon(null, null));
            return;
        }
        Pair pair = (Pair) msg.obj;
        if (!(pair.first instanceof Drawable[]) || !(pair.second instanceof FloatBallMsgEvent)) {
            LogUtil.error(TAG, "handleSetFloatBallIconMessage, obj type cast error");
            return;
        }
        // Builds the view and opens its window with the current business only if none exists. If
        // the provider returns null, the field stays null and no icon is applied.
        mFloatBallView = Optional.ofNullable(mFloatBallView).orElseGet(() -> {
            IfloatBallView floatBallView = FloatBallConfigManager.getInstance().providerFloatBallView(mContext,
                    mEventCallBack, mCurrentBusiness);
            if (floatBallView != null) {
                floatBallView.createFloatBallWindow();
            }
            return floatBallView;
        });
        LogUtil.info(TAG, "obj is drawable[]");
        Optional.ofNullable(mFloatBallView).ifPresent(view ->
                view.setFloatBallIcon((Drawable[]) pair.first, (FloatBallMsgEvent) pair.second));
    }

    private void handleSetFloatBallInfoMessage(Message msg) {
        LogUtil.info(TAG, "handleSetFloatBallInfoMessage");
        if (msg == null) {
            LogUtil.error(TAG, "handleSetFloatBallInfoMessage Message msg is null");
            return;
        }
        // An info event that arrives before the view exists is dropped, not kept for later.
        if (msg.obj instanceof FloatBallMsgEvent && mFloatBallView != null) {
            mFloatBallView.setFloatBallInfo((FloatBallMsgEvent) msg.obj);
        }
    }


    private void handleUpdateFloatBallInfoMessage(Message msg) {
        Log.d(TAG, "handleUpdateFloatBallInfoMessage() called with: msg = [" + msg + "]");
        if (msg == null) {
            return;
        }
        if (msg.obj instanceof FloatBallMsgEvent && mFloatBallView != null) {
            mFloatBallView.updateFloatBallInfo((FloatBallMsgEvent) msg.obj);
        }
    }

    private void handleRemoveFloatBallWindowMessage(Optional<FloatBallMsgEvent> floatBallMsgEventOptional) {
        // Teardown order is both windows, then the guide view, then the field and the cached
        // FloatBallPositionManager, so a later create starts from fresh state.
        if (mFloatBallView != null) {
            mFloatBallView.removeFloatBallWindow();
            mFloatBallView.removeDeleteViewWindow();
            handleRemoveDeleteGuideViewMessage();
            mFloatBallView = null;
            HwDependency.clear(FloatBallPositionManager.class);
        }
        if (!floatBallMsgEventOptional.isPresent()) {
            return;
        }
        LogUtil.info(TAG, "handleRemoveFloatBallWindowMessage floatBallMsgEventOptional not null");
        FloatBallMsgEvent floatBallMsgEvent = floatBallMsgEventOptional.get();
        FloatBallLifeCycle lifeCycle = floatBallMsgEvent.getLifeCycle();
        // The flag is removed on first use, so it suppresses the lifecycle callback for this one
        // removal only. getExtra is dereferenced here, so it must not be null.
        if (floatBallMsgEvent.getExtra().getBoolean("isIgnoreOnDestroy")) {
            floatBallMsgEvent.getExtra().remove("isIgnoreOnDestroy");
            LogUtil.info(TAG, "handleRemoveFloatBallWindowMessage ignoreOnDestroy");
            return;
        }
        if (lifeCycle == null) {
            return;
        }
        LogUtil.info(TAG, "handleRemoveFloatBallWindowMessage lifeCycle not null");
        // Removals caused by a timer go to onDestroyByTimer; all others go to onDestroy.
        if (floatBallMsgEvent.isDestroyByTimer()) {
            lifeCycle.onDestroyByTimer(floatBallMsgEvent);
        } else {
            lifeCycle.onDestroy(floatBallMsgEvent);
        }
    }

    private void handleRefreshRotateScreenMessage() {
        if (mFloatBallView != null) {
            mFloatBallView.refreshFloatBallForScreenRotate();
        }
    }

    private void handleDeleteViewRefreshRotateScreenMessage() {
        if (mFloatBallView != null) {
            mFloatBallView.updateDeleteViewLayout();
        }
    }

    private void handleCreateFloatBallWindowMessage() {
        // Repeated create messages change nothing while a view exists.
        if (mFloatBallView == null) {
            mFloatBallView = FloatBallConfigManager.getInstance().providerFloatBallView(mContext, mEventCallBack,
                    mCurrentBusiness);
            if (mFloatBallView != null) {
                mFloatBallView.createFloatBallWindow();
            }
        }
    }

    private void handleHideFloatBallViewForTimerMessage(long time) {
        if (mFloatBallView != null) {
            mFloatBallView.hideFloatBallViewForTimerChanged(time);
        }
    }

    private void handleHideFloatBallScreenFoldMessage() {
        if (mFloatBallView != null) {
            mFloatBallView.hideFloatBallViewInHideState();
        }
    }

    private void checkFloatBallIfNeedHideTemporary() {
        if (mFloatBallView != null) {
            mFloatBallView.checkFloatBallIfNeedHideTemporary();
        }
    }

    private void checkFloatBallIfNeedExitHideTemporary() {
        if (mFloatBallView != null) {
            mFloatBallView.checkFloatBallIfNeedExitHideTemporary();
        }
    }

    // 创建删除引导视图
    private void handleCreateDeleteGuideViewMessage() {
        // The guide comes from the ball view, so with no ball view no guide is made.
        // createGuideView is still called on an existing guide, and the ball view is then told it
        // is in the guide state.
        if (mFloatBallGuideView == null) {
            mFloatBallGuideView = provideGuideView();
        }
        if (mFloatBallGuideView != null) {
            mFloatBallGuideView.createGuideView();
        }
        if (mFloatBallView != null) {
            mFloatBallView.changeStateWhenGuide();
        }
    }

    @Nullable
    private IfloatBallGuideView provideGuideView() {
        if (mFloatBallView == null) {
            return null;
        } else {
            return mFloatBallView.provideGuideView(mContext, mEventCallBack);
        }
    }

    // 移除删除引导视图
    private void handleRemoveDeleteGuideViewMessage() {
        if (mFloatBallGuideView != null) {
            // The reference is kept when removal reports failure, so a later remove message tries
            // again.
            if (mFloatBallGuideView.removeGuideView()) {
                mFloatBallGuideView = null;
            } else {
                LogUtil.info(TAG, "remove failed!");
            }
        }
    }

    /**
     * Called directly rather than posted, so the hide runs on whichever thread calls this method.
     */
    public void hideFloatBallTimerChanged(long time) {
        handleHideFloatBallViewForTimerMessage(time);
    }

    /**
     * Returns null before the view is created and after it is removed.
     */
    public IfloatBallView getFloatBallView() {
        return mFloatBallView;
    }
}
