package com.hihonor.voiceaccess.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hihonor.voiceaccess.http.HttpUtils;
import com.hihonor.voiceaccess.url.AccessUrlManager;
import com.hihonor.voiceaccess.utils.EnvironmentUtil;
import com.hihonor.voiceaccess.utils.log.RunLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the voice access SDK's AbstractAccessMethod: what auth and access services share — the token store per
 * gateway, the gateway URLs, the unified headers and the POST to a gateway through the SDK's HttpUtils.
 */
public abstract class AbstractAccessMethod {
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

    /** POSTs the data (as JSON text) to url + path; the response body, or empty when the URL is unknown or the call fails. */
    protected Optional<String> postSync(String url, String path, long timeOut, Map<String, String> headers,
            Object data) {
        if (TextUtils.isEmpty(url)) {
            RunLog.e(getLogTag(), "postSync: access url is empty");
            return Optional.empty();
        }
        try (Response response = HttpUtils.getInstance().post(url + (path == null ? "" : path), headers,
                data == null ? "" : data.toString())) {
            ResponseBody body = response.body();
            return Optional.of(body == null ? "" : body.string());
        } catch (IOException e) {
            RunLog.e(getLogTag(), "postSync IOException: " + e.getMessage());
            return Optional.empty();
        }
    }

    /** Access tokens per gateway, kept in memory and in the SDK's shared preferences. */
    public static final class AccessTokenInfoHolder {
        static final AccessTokenInfoHolder INSTANCE = new AccessTokenInfoHolder();
        private static final String SP_NAME = "voice_access_token";

        private final Map<String, TokenInfo> tokens = new ConcurrentHashMap<>();

        public boolean isTokenValid(String gateWay) {
            TokenInfo info = tokens.get(gateWay);
            return info != null && !TextUtils.isEmpty(info.getToken())
                    && info.getExpireTime() > System.currentTimeMillis();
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
                tokens.put(gateWay, new TokenInfo(sp.getString(gateWay + "_token", ""),
                        sp.getLong(gateWay + "_expire", -1L)));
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
