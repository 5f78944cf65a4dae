/*
 * Handler on a looper chosen by the caller that runs float ball work from its message queue. It
 * creates the ball view, hands an event's business and info to the view through EventCallBack, and
 * resets a stored delete counter. Senders may attach a business string to the message's data
 * Bundle under "business". resetFloatBallDeleteTimes posts a command message that handleMessage
 * turns into a preference write.
 */
package com.hihonor.assistant.floatball.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.base.EventCallBack;
import com.hihonor.assistant.floatball.common.MessageUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.Locale;

public class FloatBallBgHandler extends Handler {
    private static final String TAG = "FloatBallBgHandler";

    private EventCallBack mCallBack;

    public FloatBallBgHandler(Looper looper, EventCallBack callBack) {
        super(looper);
        mCallBack = callBack;
    }

    /**
     * Replaces any data Bundle already on msg with a new one holding only the business string.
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

    private void setBusinessIntoMsg(Message msg, String business) {
        Bundle bundle = new Bundle();
        bundle.putString("business", business);
        msg.setData(bundle);
    }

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
            LogUtil.error(TAG, "handleMessage Message msg is null");
            return;
        }
        switch (msg.what) {
            case 19:
                mCallBack.createFloatBallView();
                break;
            case 0:
                // Messages whose obj is not a FloatBallMsgEvent are dropped silently. The view is
                // created for the event's business before its info is refreshed.
                if (msg.obj instanceof FloatBallMsgEvent) {
                    FloatBallMsgEvent event = (FloatBallMsgEvent) msg.obj;
                    mCallBack.createFloatBallView(event.getBusiness());
                    mCallBack.refreshFloatBallInfo(event);
                }
                break;
            case 2:
                LogUtil.info(TAG, "handleMessage RESET_FLOAT_BALL_DELETE_TIMES");
                // The key is "float_time", a dash, then msg.obj as text. For example, an obj of
                // "news" gives "float_time-news", and writing 0 resets that count.
                SharePreferenceUtil.putIntServicePro(String.format(Locale.ENGLISH, "%s-%s", "float_time",
                        msg.obj), 0);
                break;
            default:
                break;
        }
    }

    /**
     * The reset is posted rather than written directly, so it runs in order after the messages
     * already queued on this looper.
     */
    public void resetFloatBallDeleteTimes(String business) {
        Message msg = MessageUtils.getCommandMessage(2, business);
        sendMessage(msg);
    }
}
