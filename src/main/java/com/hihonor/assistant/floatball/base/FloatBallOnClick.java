/*
 * Handles clicks on float ball window views. A click is dropped unless the view is a
 * BaseWindowView, and also dropped if it repeats too fast. Accepted clicks are bracketed by
 * handleTimer(1) and handleTimer(0) calls to the bridge. A FloatBallMsgEvent tag, if present, is
 * reported to awareness and decides whether half-hide mode blocks the click. The optional
 * animation then plays and the event goes to the callback.
 */
package com.hihonor.assistant.floatball.base;

import android.os.Bundle;
import android.view.View;

import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.base.FloatBallAnimFactory;
import com.hihonor.assistant.floatball.other.BallStatusNotifyUtil;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBridgeManager;
import com.hihonor.assistant.utils.LogUtil;

/**
 * Float ball OnClick related processing
 */
public class FloatBallOnClick implements View.OnClickListener {

    public static final String TAG = "FloatBallOnClick";
    public final EventCallBack mEventCallBack;
    public final BaseOnTouch onTouch;
    public long mLastClickTime; // Time of last click, used to ignore double clicks
    public final AnimTaskInfo animTaskInfo;

    public FloatBallOnClick(EventCallBack callBack, BaseOnTouch baseOnTouch, AnimTaskInfo animTaskInfo) {
        onTouch = baseOnTouch;
        mEventCallBack = callBack;
        this.animTaskInfo = animTaskInfo;
    }

    /**
     * Passes the notify timer state to the float ball bridge (1 on click start, 0 on click end).
     */
    private void handleTimer(int state) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "handleNotifyTimer");
        bundle.putInt("detailType", state);
        FloatBallBridgeManager.getInstance().call(bundle);
    }

    public static final int MIN_CLICK_DELAY_TIME = 200;

    /**
     * Returns true when under 200 ms have passed since the previous call. mLastClickTime is
     * updated even for rejected clicks, so taps at 1000, 1150 and 1300 ms are each measured
     * against the one before and the last two are rejected. Because the field starts at 0, the
     * first click always passes.
     */
    private boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - mLastClickTime) < MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        mLastClickTime = curClickTime;
        return flag;
    }

    @Override
    public void onClick(View view) {
        LogUtil.info(TAG, "onClick");
        if (!(view instanceof BaseWindowView)) {
            return;
        }

        if (isFastClick()) {
            LogUtil.error(TAG, "click too fast, ignore the click event");
            return;
        }
        // Timer state 1 is sent only after the fast-click check, and every later exit path sends
        // state 0.
        handleTimer(1);

        boolean canJumpPageInHalfHideMode = false;
        Object tagInfo = view.getTag();
        boolean isTagMsgEvent = false;
        if (tagInfo instanceof FloatBallMsgEvent) {
            isTagMsgEvent = true;
            FloatBallMsgEvent dataInfo = (FloatBallMsgEvent) tagInfo;
            canJumpPageInHalfHideMode = dataInfo.isCanJumpPageInHalfHideMode();
            BallStatusNotifyUtil.notify2Awareness(dataInfo, "FloatWindowClick");
        }
        LogUtil.info(TAG, "canJumpPageInHalfHideMode:" + canJumpPageInHalfHideMode);
        // In half-hide mode the click ends here unless the tag allows a page jump, so a view whose
        // tag is not a FloatBallMsgEvent is always stopped in that mode.
        if (onTouch.isHalfHideMode() && !canJumpPageInHalfHideMode) {
            handleTimer(0);
            return;
        }
        // The animation plays before the callback runs. A null task means no animation.
        if (null != animTaskInfo) {
            FloatBallAnimFactory.play(animTaskInfo);
        }
        String currentBusiness = "";
        if (isTagMsgEvent) {
            FloatBallMsgEvent msgEvent = (FloatBallMsgEvent) tagInfo;
            currentBusiness = msgEvent.getBusiness();
            // The callback is reached only when the tag is a FloatBallMsgEvent. For any other tag,
            // the click only plays the animation and toggles the timer.
            mEventCallBack.handleClickEvent(msgEvent);
        }
        LogUtil.info(TAG, "currentBusiness:" + currentBusiness);
        handleTimer(0);
    }
}
