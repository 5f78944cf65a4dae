/*
 * Computes hex message digests and runs an access-token check against the support server.
 * checkAccessToken moves authVerification onto a disk-IO background thread. authVerification takes
 * the user's token and id from the router service and sends them in a blocking call. It calls
 * refreshAccessToken when the server answers with either of two specific codes, and the refresh
 * itself is handed to the callback that the router service exposes.
 */
package com.hihonor.support.network.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import androidx.arch.core.executor.ArchTaskExecutor;

import com.hihonor.android.support.router.SdkRouter;
import com.hihonor.android.support.router.service.ISupportService;
import com.hihonor.support.common.bean.BaseResp;
import com.hihonor.support.common.global.CoreManager;
import com.hihonor.support.network.service.VerificationTokenApiService;

import java.security.MessageDigest;

import retrofit2.Call;
import retrofit2.Response;

public class ToolKit {
    public static final String CHARSET_NAME = "utf-8";
    public static final String DIGEST_ALGORITHM_SHA256 = "SHA-256";
    public static final String TAG = "ToolKit";

    public static String getSha256Val(String target) {
        return getShaVal(target, DIGEST_ALGORITHM_SHA256);
    }

    /**
     * Any failure, such as a null target or an unknown algorithm name, is logged and yields an
     * empty string instead of throwing.
     */
    public static String getShaVal(String target, String algorithm) {
        String sha256Val = "";
        try {
            // 实例化摘要生成器
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(target.getBytes(CHARSET_NAME));
            // 执行摘要算法并获取摘要数据
            byte[] shaVal = messageDigest.digest();
            // 用字符串缓冲区拼接摘要数据的十六进制形式
            StringBuilder builder = new StringBuilder();
            for (byte shaValByte : shaVal) {
                // 转换成16进制
                String shaHex = Integer.toHexString(shaValByte & 0xff);
                if (shaHex.length() == 1) {
                    // 如果长度等于1则补零
                    builder.append('0');
                }
                // 把长度是2的十六进制字符串拼接到一块
                builder.append(shaHex);
            }
            sha256Val = builder.toString();
        } catch (Exception err) {
            Log.e(TAG, "Sha256Val fail" + err);
        }
        return sha256Val;
    }

    @SuppressLint("RestrictedApi")
    public void checkAccessToken() {
        try {
            // The work runs off the calling thread because authVerification blocks on a network
            // call.
            ArchTaskExecutor.getInstance().executeOnDiskIO(() -> authVerification());
        } catch (Exception e) {
            Log.e(TAG, "SupportSDK stopService error " + e);
        }
    }

    public final void authVerification() {
        ISupportService supportServices = (ISupportService) SdkRouter.getSafeServices("/support_sdk/support/service");
        // Nothing is checked when the router has no service or no user info.
        if (supportServices == null || supportServices.getUserInfo() == null) {
            Log.i(TAG, "userinfo is nul");
            return;
        }
        String accessToken = supportServices.getUserInfo().getAccessToken();
        String userId = supportServices.getUserInfo().getUserId();
        // Without a configured server URL the check is skipped without a log.
        if (!TextUtils.isEmpty(CoreManager.supportServerUrl)) {
            VerificationTokenApiService.IVerificationTokenApiService iVerificationTokenApiService =
                    VerificationTokenApiService.getApiService(CoreManager.supportServerUrl);
            if (iVerificationTokenApiService == null){
                return;
            }
            Call<BaseResp<Object>> accessVerify = iVerificationTokenApiService.authVerification(userId, accessToken);
            try {
                Response<BaseResp<Object>> resp = accessVerify.execute();
                Log.i(TAG, "resp = " + resp.body());
                // Only these two result codes trigger a refresh; any other code, a null body or an
                // exception leaves the token as it is.
                if (resp.body() != null && (resp.body().getCode() == 21707
                        || resp.body().getCode() == 21708)) {
                    refreshAccessToken();
                }
            } catch (Exception e) {
                Log.i(TAG, "authVerification error = " + e);
            }
        }
    }

    public final void refreshAccessToken() {
        // Does nothing if the service or its refresh callback is absent; the refresh runs on
        // whichever thread calls this.
        ISupportService supportServices = (ISupportService) SdkRouter.getSafeServices("/support_sdk/support/service");
        if (supportServices == null || supportServices.getNotifyRefreshToken() == null) {
            return;
        }
        supportServices.getNotifyRefreshToken().refreshToken();
    }
}
