/*
 * Links account login, OAuth handlers and the brain service to learn whether the user's train
 * account is bound and to fetch the CP open ID. Each query first checks login asynchronously and
 * stops silently when the user is logged out, so callbacks may never run. Handler chains follow
 * one order: initRoot with a handler, then setCompletedListener, then
 * AccountHandlerManager.start(). Bind state and open ID are stored through TrainMmkvManager.
 */
package com.hihonor.assistant.train.utils;

import android.text.TextUtils;

import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.train.business.TrainManager;
import com.hihonor.assistant.train.business.handler.AbstractAccountHandler;
import com.hihonor.assistant.train.business.handler.AccountHandlerManager;
import com.hihonor.assistant.train.business.handler.CpOauthHandler;
import com.hihonor.assistant.train.business.handler.OauthHandler;

import java.util.Map;

public class TrainAccountInfoUtil {

    public static final String TAG = "TrainAccountInfoUtil";

    /**
     * 查询绑定状态信息
     *
     * @param callback      brain服务查询后的回调
     */
    public static void queryBindStatus(boolean showEdit, boolean isTriggeredManually,
                                       BrainMessageSender.MsgCallback callback) {
        LogUtil.info(TAG, "queryBindStatus");
        // In test mode, login and OAuth are skipped and the query is sent with the literal strings
        // shown.
        if (TrainUtil.isTestMode()) {
            TrainBrainManager.sendGetBindStatusInfo("userId", "getAccessToken",
                    showEdit, isTriggeredManually, callback);
            return;
        }
        AccountHelper.isLogin((isLogin, error) -> {
            if (!isLogin) {
                // 尚未登录 不做后续动作
                LogUtil.info(TAG, "query account not login");
                return;
            }
            AccountHandlerManager.initRoot(new OauthHandler(false))
                    .setCompletedListener((data, account, bundle) -> {
                        // A null account ends the chain without invoking the callback.
                        if (account != null) {
                            TrainBrainManager.sendGetBindStatusInfo(account.getUserId(), account.getAccessToken(),
                                    showEdit, isTriggeredManually, callback);
                        }
                    });
            AccountHandlerManager.start();
        });
    }

    /**
     * 查询12306绑定状态信息
     *
     * @param callback brain服务查询后的回调
     */
    public static void queryNewBindStatus(BrainMessageSender.MsgCallback callback) {
        LogUtil.info(TAG, "query12306BindStatus");
        AccountHelper.isLogin((isLogin, error) -> {
            if (!isLogin) {
                // 尚未登录 不做后续动作
                LogUtil.info(TAG, "query account not login");
                return;
            }
            // Sent without a user id or token; only the login check guards it.
            TrainBrainManager.sendQuery12306BindStatusInfo(callback);
        });
    }

    /**
     * 尝试获取openId
     *
     * @param completeListener 账号中心登录的回调
     */
    public static void tryGetOpenId(AbstractAccountHandler.CompleteListener completeListener) {
        // Queries with showEdit true and isTriggeredManually false.
        queryBindStatus(true, false, new BrainMessageSender.MsgCallback() {
            @Override
            public void onResult(Map<String, Object> result) {
                LogUtil.info(TAG, "brain query bind state " + result);
                // The state is saved only when it is an Integer; a missing or differently typed
                // state is ignored.
                if (result != null && result.containsKey("state")) {
                    Object state = result.get("state");
                    if (state instanceof Integer) {
                        int bindState = (Integer) state;
                        TrainMmkvManager.getInstance()
                                .saveBindStatus("train_bind_state", bindState);
                        // Only bind state 4 starts the CP OAuth chain, which reports to the
                        // caller's completeListener; other states are only saved.
                        if (bindState == 4) {
                            AccountHandlerManager.initRoot(new CpOauthHandler(false, false))
                                    .setCompletedListener(completeListener);
                            AccountHandlerManager.start();
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取CP授权信息并拉取最新行程
     */
    public static void getCpAuthInfoAndPullTrips() {
        LogUtil.info(TAG, "get cp auth info");
        AccountHandlerManager.initRoot(new CpOauthHandler(false, false))
                .setCompletedListener((account, cloudAccount, bundle) -> {
                    if (account == null || TextUtils.isEmpty(account.getOpenId())) {
                        LogUtil.info(TAG, "get cpAuthInfo openId is null");
                        return;
                    }
                    // The open ID is written and then read back from storage, and trips are pulled
                    // only if the stored value is non-empty.
                    TrainMmkvManager.getInstance().saveOpenId("openId", account.getOpenId());
                    String openId = TrainMmkvManager.getInstance().getOpenId("openId");
                    if (!TextUtils.isEmpty(openId)) {
                        LogUtil.info(TAG, "account notify bind login,pull latest trips");
                        TrainManager.getInstance().getCRailwayApiImp().handlePullLatestTripMessage(openId);
                    } else {
                        LogUtil.info(TAG, "openId is empty,can not pull latest trip");
                    }
                });
        AccountHandlerManager.start();
    }
}
