/*
 * Handles clicks on the expanded float ball. It drops a click that comes within 200 ms of the
 * previous one, then reports the click. In half-hidden mode it only refreshes the notify timer;
 * otherwise it forwards the event to the business callback. The view's tag carries the
 * FloatBallMsgEvent, whose extra Bundle gets the first pop item's key and a click flag before a
 * map-choose-dialog check may end the flow early. The timer command goes through
 * FloatBallBridgeManager as a Bundle.
 */
package com.hihonor.assistant.floatball;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.base.AnimTaskInfo;
import com.hihonor.assistant.floatball.base.BaseOnTouch;
import com.hihonor.assistant.floatball.base.EventCallBack;
import com.hihonor.assistant.floatball.other.BallStatusNotifyUtil;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBridgeManager;
import com.hihonor.assistant.magicimage.MagicImageReporter;
import com.hihonor.assistant.magictext.manager.NetDiskManager;
import com.hihonor.assistant.magictext.model.HeaderBean;
import com.hihonor.assistant.magictext.model.PopItemBean;
import com.hihonor.assistant.magictext.reporter.NetDiskEventReporter;
import com.hihonor.assistant.magictext.util.NetDiskConstants;
import com.hihonor.assistant.pdk.utils.ReportUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 悬浮球展开态点击事件监听类
 */
public class ExpandFloatBallOnClick implements View.OnClickListener {
    private static final String TAG = ExpandFloatBallOnClick.class.getSimpleName();

    private final BaseOnTouch onTouch;

    private final EventCallBack mEventCallBack;

    private final AnimTaskInfo animTaskInfo;

    private String eventKey;

    private static final int MIN_CLICK_DELAY_TIME = 200;

    private long mLastClickTime;

    /**
     * Also sets the static report position and click area on the two reporters, so each new
     * instance resets them to the float ball's main area.
     */
    public ExpandFloatBallOnClick(EventCallBack eventCallBack, BaseOnTouch baseOnTouch,
        AnimTaskInfo mAnimTaskInfo) {
        onTouch = baseOnTouch;
        mEventCallBack = eventCallBack;
        animTaskInfo = mAnimTaskInfo;
        MagicImageReporter.setPosition("floatBall");
        NetDiskEventReporter.setClickArea("mainArea");
    }

    @Override
    public void onClick(View v) {
        // The debounce runs first, so an ignored click is neither reported nor dispatched.
        if (isFastClick()) {
            LogUtil.error(TAG, "click too fast, ignore the click event");
            return;
        }
        Object tag = v.getTag();
        String currentBusiness = "";
        // Tagged clicks are reported even in half-hidden mode, because reporting comes before the
        // mode check below.
        if (tag instanceof FloatBallMsgEvent) {
            BallStatusNotifyUtil.notify2Awareness((FloatBallMsgEvent) tag, "FloatWindowClick");
            FloatBallMsgEvent msgEvent = (FloatBallMsgEvent) tag;
            ReportUtil.reportClickFloatBall(msgEvent.getBusiness(), msgEvent.getBusinessId());
        }

        // In half-hidden mode a click only restarts the timer and never reaches the business
        // callback.
        if (onTouch.isHalfHideMode()) {
            handleTimer(0);
            return;
        } else if (tag instanceof FloatBallMsgEvent) {
            FloatBallMsgEvent msgEvent = (FloatBallMsgEvent) tag;
            currentBusiness = msgEvent.getBusiness();
            Bundle extra = msgEvent.getExtra();
            if (extra == null) {
                extra = new Bundle();
            }
            // Adds the first pop item's key and a flag marking the click as coming from the float
            // ball.
            extra.putString("key", getEventKey(msgEvent));
            extra.putBoolean("isFloatBallClick", true);
            // When the dialog is shown, the method returns before both the timer call and the
            // business callback.
            if (needShowMapChooseDialog(extra, NetDiskConstants.DialogOpenType.FLOAT_BALL)) {
                LogUtil.debug(TAG, "show map choose");
                return;
            }
            // Builds a per-business preference key, e.g. business abc gives float_time-abc, and
            // resets it to 0 on each dispatched click. The fixed locale keeps the format
            // independent of the device language.
            String floatTimeKey = String.format(Locale.ENGLISH,
                "%s-%s",
                "float_time", currentBusiness);
            SharePreferenceUtil.putIntServicePro(floatTimeKey, 0);
            mEventCallBack.handleClickEvent(msgEvent);
        }
        // An untagged click outside half-hidden mode skips dispatch and logs an empty business.
        LogUtil.info(TAG, "currentBusiness:" + currentBusiness);
        handleTimer(0);
    }

    /**
     * Only a HeaderBean parcel under headerBean drives the decision; a missing one means no
     * dialog. The cast assumes that key holds a HeaderBean.
     */
    private boolean needShowMapChooseDialog(Bundle extra, NetDiskConstants.DialogOpenType openType) {
        Parcelable parcelable = extra.getParcelable("headerBean");
        if (parcelable == null) {
            LogUtil.error(TAG, "show dialog parcelable null");
            return false;
        }
        HeaderBean headerBean = (HeaderBean) parcelable;
        String entityType = headerBean.getEntityType();
        return NetDiskManager.getInstance().needShowMapChooseDialog(entityType, openType);
    }

    /**
     * Returns the key of the first PopItemBean in the list extra; a missing extra, a missing list
     * or an empty list all yield an empty string.
     */
    private String getEventKey(FloatBallMsgEvent msgEvent) {
        Bundle extra = msgEvent.getExtra();
        if (extra == null) {
            LogUtil.error(TAG, "setExpandInfo ERR0R !");
            return "";
        }
        ArrayList<PopItemBean> popItemBeans = extra.getParcelableArrayList(
            "list");
        if (popItemBeans == null || popItemBeans.size() == 0) {
            return "";
        } else {
            return popItemBeans.get(0).getKey();
        }
    }

    /**
     * Both callers in this class pass 0 as detailType.
     */
    private void handleTimer(int detailType) {
        Bundle popBundle = new Bundle();
        popBundle.putString("type", "handleNotifyTimer");
        popBundle.putInt("detailType", detailType);
        FloatBallBridgeManager.getInstance().call(popBundle);
    }

    /**
     * The last click time is updated even for rejected clicks, so a run of taps each under 200 ms
     * apart keeps being ignored. With taps at 1000, 1150 and 1300 ms, only the first is accepted.
     * The very first click passes because mLastClickTime starts at 0.
     */
    private boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        boolean isFastClick;
        if (currentClickTime - mLastClickTime < MIN_CLICK_DELAY_TIME) {
            isFastClick = true;
        } else {
            isFastClick = false;
        }
        mLastClickTime = currentClickTime;
        return isFastClick;

    }
}
