/*
 * Binds the CP account to the yoyo account through the brain service once both accounts are known.
 * handleResult checks both accounts, passes them on through handleNext, then asks for the current
 * bind status. getBrainBindStatus and handlerStatus call each other, retrying on a missing or zero
 * status. This continues until a bind request goes out through sendBindOrUnbindInfo or msgCallback
 * is answered directly. getBindStatusFailCount is shared by both retry paths, so together they
 * allow at most GET_BIND_STATUS_FAIL_MAX extra queries.
 */
package com.hihonor.assistant.movie.business.account;

import androidx.annotation.NonNull;

import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.movie.business.account.base.AbstractAccountHandler;
import com.hihonor.assistant.movie.event.MovieMessageEvent;
import com.hihonor.assistant.movie.support.MovieBindStatusUtil;
import com.hihonor.assistant.movie.support.MovieSendToBrainManager;
import com.hihonor.assistant.movie.utils.MovieMaskUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.cloudservice.common.internal.CloudAccount;

import java.util.HashMap;
import java.util.Map;

/**
 * MovieBindHandler.java Class
 */
public class MovieBindHandler extends AbstractAccountHandler {
    public static final String TAG = "MovieBindHandler";

    /**
     * With the counter starting at 0, increments 1 to 3 each trigger another query and the fourth
     * falls through to a bind. At most four status queries run.
     */
    public static final int GET_BIND_STATUS_FAIL_MAX = 3;

    public final String mTarget;

    public final BrainMessageSender.MsgCallback msgCallback;

    public final boolean isNeedEvent;

    /**
     * Never reset, so a second handleResult on the same instance starts with whatever retries the
     * first one used up.
     */
    public int getBindStatusFailCount;

    /**
     * MovieBindHandler 初始化
     */
    public MovieBindHandler(String target, boolean isNeedEvent, @NonNull BrainMessageSender.MsgCallback msgCallback) {
        this.mTarget = target;
        this.isNeedEvent = isNeedEvent;
        this.msgCallback = msgCallback;
    }

    /**
     * bind account
     *
     * @param cpAccount movie cloudAccount
     * @param yoYoCloudAccount yoyo cloudAccount
     */
    @Override
    public void handleResult(CloudAccount cpAccount, CloudAccount yoYoCloudAccount) {
        LogUtil.info(TAG, "handleResult bind target: %s", mTarget);
        // A missing account ends the flow with a toast, and msgCallback is not called in that
        // case.
        if (cpAccount == null || yoYoCloudAccount == null) {
            LogUtil.info(TAG, "cpCloudAccount or yoYoCloudAccount is null");
            ToastUtils.show(ContextUtils.getContext(), 2131820731);
            return;
        }
        // handleNext is called before the status query starts, so it does not wait for any bind
        // outcome.
        handleNext(cpAccount, yoYoCloudAccount);
        LogUtil.info(
                TAG,
                "CP userId=%s  at=%s  openId=%s",
                MovieMaskUtil.maskHeard(cpAccount.getUserId()),
                MovieMaskUtil.maskHeard(cpAccount.getAccessToken()),
                MovieMaskUtil.maskHeard(cpAccount.getOpenId()));
        getBrainBindStatus(cpAccount, yoYoCloudAccount);
    }

    public final void getBrainBindStatus(CloudAccount cpCloudAccount, CloudAccount yoYoCloudAccount) {
        MovieSendToBrainManager.sendGetBindStatusInfo(
                yoYoCloudAccount.getUserId(),
                yoYoCloudAccount.getAccessToken(),
                true,
                true,
                new BrainMessageSender.MsgCallback() {
                    @Override
                    public void onResult(Map<String, Object> map) {
                        LogUtil.info(TAG, "brain callback data = %s", map.get("data"));
                        // Only an Integer under "data" counts as an answer; null, a missing key or
                        // any other type is a failed query. Example: after three failures, retries
                        // 1, 2 and 3 have run. The fourth failure sends a bind with msgCallback
                        // without knowing the status.
                        Object data = map.get("data");
                        if (data instanceof Integer) {
                            LogUtil.info(TAG, "getBrainBindStatus suc");
                            // brain返回的bindStatus
                            int bindStatusCode = (int) data;
                            // 保存bindStatus
                            MovieBindStatusUtil.saveBindStatus(bindStatusCode);
                            handlerStatus(cpCloudAccount, yoYoCloudAccount, bindStatusCode);
                        } else {
                            // 请求brainStatus失败，再次请求
                            getBindStatusFailCount++;
                            if (getBindStatusFailCount <= GET_BIND_STATUS_FAIL_MAX) {
                                LogUtil.info(TAG, "getBrainBindStatus fail, retry %s", getBindStatusFailCount);
                                getBrainBindStatus(cpCloudAccount, yoYoCloudAccount);
                            } else {
                                LogUtil.info(TAG, "brain request bindStatus fail");
                                MovieSendToBrainManager.sendBindOrUnbindInfo(
                                        "bind",
                                        yoYoCloudAccount.getUserId(),
                                        yoYoCloudAccount.getAccessToken(),
                                        cpCloudAccount.getOpenId(),
                                        msgCallback);
                            }
                        }
                    }
                });
    }

    /**
     * A code of 0 queries again and counts against the failure counter; once that is used up, or for
     * a code of 1, a bind is triggered.
     * Any other code counts as already bound, and msgCallback gets an empty map.
     */
    public final void handlerStatus(CloudAccount cpCloudAccount, CloudAccount yoYoCloudAccount, int bindStatusCode) {
        // The pre-increment runs only for code 0, because && short-circuits. Example: with the
        // counter at 3 and code 0, it becomes 4, fails the limit and drops to the bind branch.
        if (bindStatusCode == 0 && ++getBindStatusFailCount <= GET_BIND_STATUS_FAIL_MAX) {
            // 继续向brain请求绑定状态
            getBrainBindStatus(cpCloudAccount, yoYoCloudAccount);
        } else if (bindStatusCode == 0 || bindStatusCode == 1) {
            // 未绑定调绑定接口
            LogUtil.info(
                    TAG,
                    "CP userId=%s  at=%s  openId=%s",
                    MovieMaskUtil.maskHeard(cpCloudAccount.getUserId()),
                    MovieMaskUtil.maskHeard(cpCloudAccount.getAccessToken()),
                    MovieMaskUtil.maskHeard(cpCloudAccount.getOpenId()));
            MovieSendToBrainManager.sendBindOrUnbindInfo(
                    "bind",
                    yoYoCloudAccount.getUserId(),
                    yoYoCloudAccount.getAccessToken(),
                    cpCloudAccount.getOpenId(),
                    msgCallback);
        } else {
            LogUtil.info(TAG, "status is bind");
            msgCallback.onResult(new HashMap<>());
        }
        // Independent of the branches above: code 2 also posts a 1001 event when isNeedEvent is
        // set, after msgCallback has already received the empty map.
        if (bindStatusCode == 2 && isNeedEvent) {
            MovieMessageEvent movieMessageEvent = new MovieMessageEvent();
            movieMessageEvent.setWhat(1001);
            EventBusInstance.getInstance().post(movieMessageEvent);
        }
    }
}
