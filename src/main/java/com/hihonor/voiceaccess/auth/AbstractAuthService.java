/*
 * Supplies a valid access token per gateway, refreshing it from the cloud only when both memory
 * and storage hold an expired one. Lookup runs in order: in-memory check, reload from storage,
 * then one cloud refresh guarded by a fair single-permit semaphore, with a re-check after
 * acquiring it. Subclasses perform the actual token request in executeAuthRequest. A successful
 * refresh stores the token with an expiry five minutes earlier than the cloud reports. Auth
 * outcomes are reported through AuthReportHelper.
 */
package com.hihonor.voiceaccess.auth;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.voiceaccess.auth.data.AccessTokenAuthResp;
import com.hihonor.voiceaccess.base.AbstractAccessMethod;
import com.hihonor.voiceaccess.utils.log.RunLog;
import com.hihonor.voiceaccess.utils.report.AuthReportHelper;
import com.hihonor.voiceaccess.utils.tools.GsonUtils;

import java.util.Optional;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public abstract class AbstractAuthService extends AbstractAccessMethod {

    public static final String PATH_AUTH_V2 = "/aicloud/auth/v2/token/get";

    public static final String PATH_CHALLENGE = "/aicloud/auth/v1/challenge/get";
    /**
     * Compared with the code string of the token response; any other value means no token data is
     * used.
     */
    protected static final String RESP_CODE_SUCCESS = "0";
    /**
     * 进行post请求时的超时时间
     */
    protected static final long POST_TIME_OUT = 10 * 1000L;
    /**
     * 单位s
     */
    private static final long FIVE_MINUTE_2_SECONDS = 5 * 60L;
    private static final long SECONDS_2_MILL = 1000L;
    /**
     * Added to POST_TIME_OUT, so a waiting thread waits up to 10500 ms, slightly longer than one
     * auth post.
     */
    private static final long ADDITIONAL_THREAD_TIME = 500L;
    /**
     * A fair single-permit semaphore lets only one thread run the cloud refresh at a time, and
     * waiting threads get it in arrival order.
     */
    private final Semaphore lock = new Semaphore(1, true);
    /**
     * Not set in this class. It is checked only after token lookup fails, so a valid token takes
     * priority over it.
     */
    protected boolean isCertInvalid = false;

    /**
     * The returned headers are built from the same token the caller gets.
     */
    public VoiceAccessAuthResp auth(String requestGateWay) {
        if (checkAccessToken(requestGateWay)) {
            String accessToken = accessTokenInfoHolder.getTokenInfo(requestGateWay).getToken();
            AuthReportHelper.getInstance().cleanAuthResultReportCache();
            return new VoiceAccessAuthResp(AuthCodeDesc.AUTH_SUCCESS, accessToken,
                genUnifiedHttpHeaders(accessToken));
        }
        if (isCertInvalid) {
            AuthReportHelper.getInstance().reportAuthResult(690000003, "cert chain invalid");
            return new VoiceAccessAuthResp(AuthCodeDesc.GET_CERT_FAILED_OF_PKI);
        }
        AuthReportHelper.getInstance().reportAuthResult(690000002, "auth failed");
        return new VoiceAccessAuthResp(AuthCodeDesc.AUTH_FAILED);
    }

    //从内存或者存储卡中获取token给用户直接使用，存在3种情况：
    //1.token没过期，直接返回token给用户
    //2.token过期了，但是重新获取后仍然是过期，直接返回false
    //3.token过期了，重新获取是没过期的，返回token给用户
    private boolean checkAccessToken(String requestGateWay) {
        // The fast path needs no lock; only an expired in-memory token leads to storage and
        // network work.
        if (accessTokenInfoHolder.isTokenValid(requestGateWay)) {
            return true;
        }
        if (checkAccessTokenBySp(requestGateWay)) {
            return true;
        }
        RunLog.d(getLogTag(), "The token expires before requesting authentication");
        //如果这里已经过期了，那就重新认证
        try {
            // If the wait times out, no refresh is attempted, and the final check below may still
            // pick up a token refreshed by another thread.
            if (lock.tryAcquire(POST_TIME_OUT + ADDITIONAL_THREAD_TIME, TimeUnit.MILLISECONDS)) {
                // 怕之前有人做过云侧认证了，这里获取判断一次token是否过期
                if (accessTokenInfoHolder.isTokenValid(requestGateWay)) {
                    RunLog.i(getLogTag(), "token valid, no need cloud authentication");
                    lock.release();
                    return true;
                }
                RunLog.i(getLogTag(), "begin requesting cloud authentication");
                try {
                    updateAccessTokenInfo(requestGateWay);
                } finally {
                    lock.release();
                }
            }
        } catch (InterruptedException e) {
            RunLog.e(getLogTag(), "checkAccessToken InterruptedException", e);
        }
        // 判断一次云侧返回的token是否过期（如果服务器时间和本机时间不同，隐患在这里会判断失效）
        if (accessTokenInfoHolder.isTokenValid(requestGateWay)) {
            return true;
        }
        RunLog.d(getLogTag(), "The token expires after requesting authentication");
        return false;
    }

    public abstract Optional<String> executeAuthRequest(String requestGateWay);

    /**
     * Each failure path returns without writing, so the stored token and its expiry stay as they
     * were.
     */
    private synchronized void updateAccessTokenInfo(String requestGateWay) {
        try {
            Optional<String> response = executeAuthRequest(requestGateWay);
            if (!response.isPresent()) {
                RunLog.e(getLogTag(), "result of post request is empty");
                AuthReportHelper.getInstance()
                    .reportAuthResult(690000004, "result of post request is empty");
                return;
            }
            AccessTokenAuthResp.TokenData tokenData = parseTokenDataBy(response.get());
            if (tokenData == null) {
                RunLog.e(getLogTag(), "tokenData is null when request success");
                AuthReportHelper.getInstance()
                    .reportAuthResult(690000002, "tokenData is null when request success");
                return;
            }
            String accessToken = tokenData.getAccessToken();
            if (TextUtils.isEmpty(accessToken)) {
                RunLog.e(getLogTag(), "accessToken is empty when request success");
                AuthReportHelper.getInstance()
                    .reportAuthResult(690000002, "accessToken is empty when request success");
                return;
            }
            RunLog.d(getLogTag(), "putAndStoreToSp : " + requestGateWay);
            // Expiry is computed in milliseconds from the reported seconds minus 300. For example,
            // expireTime 3600 gives now + (3600 − 300) × 1000 = now + 3,300,000 ms. A value below
            // 300 stores an expiry that has already passed.
            accessTokenInfoHolder.putAndStoreToSp(accessToken,
                System.currentTimeMillis() + (tokenData.getExpireTime() - FIVE_MINUTE_2_SECONDS) * SECONDS_2_MILL,
                requestGateWay);
        } catch (JsonSyntaxException e) {
            RunLog.e(getLogTag(), "updateAccessTokenInfo: " + JsonSyntaxException.class.getSimpleName(), e);
        }
    }

    //从存储卡中获取是否有效，刷新一下内存缓存
    private boolean checkAccessTokenBySp(String requestGateWay) {
        RunLog.i(getLogTag(), "loadFromSp_key : " + requestGateWay);
        accessTokenInfoHolder.loadFromSp(requestGateWay);
        return accessTokenInfoHolder.isTokenValid(requestGateWay);
    }

    private AccessTokenAuthResp.TokenData parseTokenDataBy(String response) {
        Gson gson = GsonUtils.createInstanceByDefault();
        // Gson returns null for an empty body, which is handled just below.
        AccessTokenAuthResp tokenResp = gson.fromJson(response, AccessTokenAuthResp.class);
        if (tokenResp == null) {
            RunLog.e(getLogTag(), "isInvalidAuthResp: auth resp is null!");
            return null;
        }
        if (!RESP_CODE_SUCCESS.equals(tokenResp.getCode())) {
            RunLog.e(getLogTag(), "updateAccessTokenInfo code is: " + tokenResp.getCode());
            return null;
        }
        return tokenResp.getData();
    }
}
