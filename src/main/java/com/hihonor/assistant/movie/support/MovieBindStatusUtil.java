/*
 * Keeps the card-binding status in step with the brain service, the component reached through
 * MovieSendToBrainManager. It asks for the status and stores the integer that comes back through a
 * ContentProvider call. Two flows exist. queryBindStatus checks login and then fetches the account
 * with a single handler. handleBrainUnknownStatus → getAccountInfoToBrain → requestBindStatus runs
 * an OAuth handler and then the account handler, checks that the credentials are not empty, stores
 * the result and then refreshes the switch adapter on the main thread. In both flows the static
 * AccountHandlerManager chain is set up with initRoot and its listener before start() is called.
 */
package com.hihonor.assistant.movie.support;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.movie.business.account.MovieGetAccountHandler;
import com.hihonor.assistant.movie.business.account.base.AccountHandlerManager;
import com.hihonor.assistant.movie.business.account.base.AccountHelper;
import com.hihonor.assistant.movie.business.account.base.OauthHandler;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Map;

public class MovieBindStatusUtil {
    public static final String TAG = "MovieBindStatusUtil";
    /**
     * Bundle key under which saveStatus passes the status int to the provider.
     */
    public static final String STATUS = "status";

    /**
     * 保存绑定状态
     *
     * @param status 状态
     * <p>
     * 0（虚拟保留值：代表未知状态）
     * 1（虚拟保留值：代表账号未绑卡）
     * 2（虚拟保留值：代表账号已绑卡）
     */
    public static void saveBindStatus(int status) {
        // Simply delegates to saveStatus, which does no range check, so values outside 0–2 are
        // stored unchanged.
        saveStatus(status);
    }

    /**
     * 根据登录状态向brain请求绑卡状态
     */
    public static void queryBindStatus() {
        AccountHelper.isLogin((isLogin, retCode) -> {
            // With no login, the query is still sent, but with null credentials, both flags false
            // and no callback, so nothing is saved on this path.
            if (!isLogin) {
                LogUtil.info(TAG, "account not login");
                MovieSendToBrainManager.sendGetBindStatusInfo(null, null,
                        false, false, null);
                return;
            }
            // A one-handler chain; compare getAccountInfoToBrain, which puts OauthHandler first.
            AccountHandlerManager.initRoot(new MovieGetAccountHandler(false))
                    .setCompletedListener((requestCode, account, bundle) -> {
                        // A null account ends the flow silently: no request is sent and no status
                        // is saved.
                        if (account != null) {
                            MovieSendToBrainManager.sendGetBindStatusInfo(account.getUserId(),
                                    account.getAccessToken(), true, true, new BrainMessageSender.MsgCallback() {
                                        @Override
                                        public void onResult(Map<String, Object> result) {
                                            LogUtil.info(TAG, "brain callback data = %s",
                                                    result.get(MovieConstant.KEY_DATA));
                                            Object data = result.get(MovieConstant.KEY_DATA);
                                            // Only an Integer payload is saved; a missing or
                                            // non-Integer data value leaves the stored status as
                                            // it was.
                                            if (data instanceof Integer) {
                                                saveStatus((Integer) data);
                                            }
                                        }
                                    });
                        }
                    });
            // Must come after the chain and listener are configured, otherwise the completion
            // would not reach the listener above.
            AccountHandlerManager.start();
        });
    }

    /**
     * 通过ContentProvider保存绑定状态
     *
     * @param status 绑定状态
     */
    public static void saveStatus(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt(STATUS, status);
        // The provider method name "SAVE_BIND_STAGE" and the STATUS key must match what the
        // provider behind MOVIE_CONTENT_PROVIDER_URI reads; the call runs synchronously on the
        // calling thread.
        ContextUtils.getContext().getContentResolver().call(MovieConstant.MOVIE_CONTENT_PROVIDER_URI,
                "SAVE_BIND_STAGE", null, bundle);
    }


    /**
     * brain状态未知时：手机账号未登录，不进行任何操作；手机账号已登录，获取账号信息并请求绑卡状态
     */
    public static void handleBrainUnknownStatus() {
        AccountHelper.isLogin((isLogin, retCode) -> {
            LogUtil.info(TAG, "handlerBrainUnknownStatus isLogin： %s", isLogin);
            // When not logged in, this does nothing at all, unlike queryBindStatus, which still
            // sends a null-credential query.
            if (isLogin) {
                getAccountInfoToBrain();
            }
        });
    }

    /**
     * 获取用户信息，向brain发 消息id  消息内容（userId  accessToken等）
     */
    public static void getAccountInfoToBrain() {
        // The OAuth handler runs before the account handler, so the account reaches the listener
        // only after that step completes.
        AccountHandlerManager.initRoot(new OauthHandler(true, false))
                .addNextHandler(new MovieGetAccountHandler(true))
                .setCompletedListener((requestCode, account, bundle) -> {
                    if (account != null) {
                        requestBindStatus(account.getUserId(), account.getAccessToken());
                    }
                });
        AccountHandlerManager.start();
    }

    /**
     * userId和accessToken均不为空时，向brain请求绑定状态
     *
     * @param userId      帐号openid
     * @param accessToken accessToken
     */
    public static void requestBindStatus(String userId, String accessToken) {
        // An empty userId or accessToken sends no request, so the saved status stays unchanged.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(accessToken)) {
            LogUtil.info(TAG, "requestBindStatus userId or accessToken is empty");
            return;
        }
        MovieSendToBrainManager.sendGetBindStatusInfo(userId, accessToken, true, true,
                new BrainMessageSender.MsgCallback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        LogUtil.info(TAG, "requestBindStatus brain callback data = %s",
                                result.get(MovieConstant.KEY_DATA));
                        Object data = result.get(MovieConstant.KEY_DATA);
                        if (data instanceof Integer) {
                            saveBindStatus((Integer) data);
                            // The adapter refresh is posted to the main thread because brain
                            // callbacks may arrive on another thread; it runs only after the new
                            // status has been saved.
                            ThreadPoolUtils.runInMainThread(() -> SwitchUtils.notifyAdapter());
                        }
                    }
                });
    }

}
