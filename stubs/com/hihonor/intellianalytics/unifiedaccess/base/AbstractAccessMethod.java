package com.hihonor.intellianalytics.unifiedaccess.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessFileRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessInnerRsp;
import com.hihonor.intellianalytics.unifiedaccess.http.HttpUtils;
import com.hihonor.intellianalytics.unifiedaccess.url.AccessUrlManager;
import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intellianalytics.utils.log.RunLog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the intelligence SDK's AbstractAccessMethod: what auth and access services share — the token
 * store per gateway, the gateway URLs, the unified headers and the POST to a gateway through HttpUtils.
 */
public abstract class AbstractAccessMethod {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    protected final AccessTokenInfoHolder accessTokenInfoHolder = AccessTokenInfoHolder.INSTANCE;

    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    protected String getAccessUrl(String gateWay) {
        return AccessUrlManager.getInstance().getAccessUrl(gateWay);
    }

    protected Map<String, String> genUnifiedHttpHeaders(String token) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        Context context = EnvironmentUtil.getAppContext();
        if (context != null) {
            headers.put("x-package-name", context.getPackageName());
        }
        return headers;
    }

    /**
     * POSTs data (a JSON string, an IntelliAccessByteRequest or an IntelliAccessFileRequest) to url + path; empty when
     * the URL is unknown or the call fails.
     */
    protected Optional<IntelliAccessInnerRsp> postSyncV2(String url, String path, long timeOut,
            Map<String, String> headers, Object data) {
        if (TextUtils.isEmpty(url)) {
            RunLog.e(getLogTag(), "postSyncV2: access url is empty");
            return Optional.empty();
        }
        RequestBody body;
        if (data instanceof IntelliAccessByteRequest) {
            IntelliAccessByteRequest bytes = (IntelliAccessByteRequest) data;
            body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", bytes.getName(), RequestBody.create(bytes.getBytes(), OCTET)).build();
        } else if (data instanceof IntelliAccessFileRequest) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (File file : ((IntelliAccessFileRequest) data).getFiles()) {
                multipart.addFormDataPart("file", file.getName(), RequestBody.create(file, OCTET));
            }
            body = multipart.build();
        } else {
            body = RequestBody.create(data == null ? "" : data.toString(), JSON);
        }
        try (Response response = HttpUtils.getInstance().post(url + (path == null ? "" : path), headers, body, timeOut)) {
            ResponseBody responseBody = response.body();
            return Optional.of(new IntelliAccessInnerRsp(response.code(), responseBody == null ? "" : responseBody.string()));
        } catch (IOException e) {
            RunLog.e(getLogTag(), "postSyncV2 IOException: " + e.getMessage());
            return Optional.empty();
        }
    }

    /** Access tokens per gateway, kept in memory and in the SDK's shared preferences. */
    public static final class AccessTokenInfoHolder {
        public static final AccessTokenInfoHolder INSTANCE = new AccessTokenInfoHolder();
        private static final String SP_NAME = "intelli_access_token";

        private final Map<String, TokenInfo> tokens = new ConcurrentHashMap<>();

        public boolean isTokenValid(String gateWay) {
            TokenInfo info = tokens.get(gateWay);
            return info != null && !TextUtils.isEmpty(info.getToken()) && info.getExpireTime() > System.currentTimeMillis();
        }

        public TokenInfo getTokenInfo(String gateWay) {
            TokenInfo info = tokens.get(gateWay);
            return info == null ? new TokenInfo("", -1L) : info;
        }

        public void putAndStoreToSp(String token, long expireTime, String gateWay) {
            tokens.put(gateWay, new TokenInfo(token, expireTime));
            SharedPreferences sp = preferences();
            if (sp != null) {
                sp.edit().putString(gateWay + "_token", token).putLong(gateWay + "_expire", expireTime).apply();
            }
        }

        public void loadFromSp(String gateWay) {
            SharedPreferences sp = preferences();
            if (sp != null && sp.contains(gateWay + "_token")) {
                tokens.put(gateWay, new TokenInfo(sp.getString(gateWay + "_token", ""), sp.getLong(gateWay + "_expire", -1L)));
            }
        }

        private SharedPreferences preferences() {
            Context context = EnvironmentUtil.getAppContext();
            return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
    }

    /** One access token and the time (ms) it expires. */
    public static final class TokenInfo {
        private final String token;
        private final long expireTime;

        public TokenInfo(String token, long expireTime) {
            this.token = token;
            this.expireTime = expireTime;
        }

        public String getToken() {
            return token;
        }

        public long getExpireTime() {
            return expireTime;
        }
    }
}
