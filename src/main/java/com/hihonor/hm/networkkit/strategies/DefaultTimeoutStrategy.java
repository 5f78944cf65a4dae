/*
 * Applies per-URL timeouts in an OkHttp interceptor chain. Settings come from the JSON array under
 * "timeOutStrategyConfigs", or as a ready list. Each TimeoutStrategyConfig holds connect, read and
 * write values plus the URLs they cover. proceed gives the chain and list to an ITimeoutVerifier
 * and proceeds through the chain it returns, so the request runs with the chosen timeouts. The
 * verifier falls back to DefaultTimeoutVerifier on first use unless setStrategyVerifier supplied
 * one.
 */
package com.hihonor.hm.networkkit.strategies;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.auto.service.AutoService;
import com.hihonor.hm.networkkit.base.AbsNetworkStrategy;
import com.hihonor.hm.networkkit.config.TimeoutStrategyConfig;
import com.hihonor.hm.networkkit.report.ReportManager;
import com.hihonor.hm.networkkit.strategy.IStrategy;
import com.hihonor.hm.networkkit.util.NKLogger;
import com.hihonor.hm.networkkit.verifier.DefaultTimeoutVerifier;
import com.hihonor.hm.networkkit.verifier.ITimeoutVerifier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

@AutoService({IStrategy.class})
public class DefaultTimeoutStrategy extends AbsNetworkStrategy {
    public final String TAG;

    public static final String KEY_TIMEOUT_CONFIGS = "timeOutStrategyConfigs";
    public static final String KEY_TIMEOUT_URL_LIST = "urlList";
    public static final String KEY_TIMEOUT_CONNECT = "connectTimeout";
    public static final String KEY_TIMEOUT_READ = "readTimeOut";
    public static final String KEY_TIMEOUT_WRITE = "writeTimeout";

    // Key for this strategy's entry in the report map.
    public static String EVENT_DATA_TIMEOUT_VERSION = "timeout_strategy_version";

    // Stays null after the no-argument constructor and is then passed to the verifier as null.
    public List<TimeoutStrategyConfig> timeoutStrategyConfigList;
    public ITimeoutVerifier iTimeoutVerifier;

    public static final String STRATEGY_NAME = "timeout";

    public DefaultTimeoutStrategy() {
        TAG = "DefaultTimeoutStrategy";
        addStrategyReportInfo();
    }

    // The list is stored by reference, so later changes the caller makes to it are seen here.
    public DefaultTimeoutStrategy(List<TimeoutStrategyConfig> configAnd) {
        TAG = "DefaultTimeoutStrategy";
        timeoutStrategyConfigList = configAnd;
        this.addStrategyReportInfo();
    }

    public DefaultTimeoutStrategy(JSONObject jsonObject) {
        TAG = "DefaultTimeoutStrategy";
        initConfig(jsonObject);
        addStrategyReportInfo();
    }

    public void setStrategyVerifier(ITimeoutVerifier verifier) {
        this.iTimeoutVerifier = verifier;
    }

    @NonNull
    @Override
    public Response proceed(@NonNull Interceptor.Chain chain, @NonNull Request request) throws IOException {
        NKLogger.d(TAG, "chainInterceptor: timeout");
        // Created on the first proceed only when no verifier was set beforehand.
        if (iTimeoutVerifier == null) {
            iTimeoutVerifier = new DefaultTimeoutVerifier();
        }
        // Proceeds on the chain the verifier returns rather than the original, so its timeout
        // settings apply to this request.
        return iTimeoutVerifier.setInterfacesTimeout(chain, timeoutStrategyConfigList).proceed(request);
    }

    @Override
    public String getName() {
        return STRATEGY_NAME;
    }

    @Override
    public IStrategy build(Context context, JSONObject strategyConfig) {
        return new DefaultTimeoutStrategy(strategyConfig);
    }

    public final void initConfig(JSONObject dataJsonObject) {
        // optJSONArray gives null when the key is missing or not an array; either way the result
        // is an empty list, never null.
        JSONArray timeoutJsonArr = dataJsonObject.optJSONArray(KEY_TIMEOUT_CONFIGS);

        List<TimeoutStrategyConfig> timeOutStrategyConfigs = new ArrayList<>();
        TimeoutStrategyConfig config = new TimeoutStrategyConfig();
        if (timeoutJsonArr != null && timeoutJsonArr.length() > 0) {
            for (int i = 0; i < timeoutJsonArr.length(); i++) {
                config = new TimeoutStrategyConfig();
                JSONObject timeoutJsonData = timeoutJsonArr.optJSONObject(i);
                // optInt yields 0 for a missing or non-numeric key, so any timeout left out of the
                // JSON is stored as 0.
                config.setConnectTimeout(timeoutJsonData.optInt(KEY_TIMEOUT_CONNECT));
                config.setReadTimeOut(timeoutJsonData.optInt(KEY_TIMEOUT_READ));
                config.setWriteTimeout(timeoutJsonData.optInt(KEY_TIMEOUT_WRITE));

                JSONArray urlArray = timeoutJsonData.optJSONArray(KEY_TIMEOUT_URL_LIST);
                List<String> urlArr = new ArrayList<>();
                if (urlArray != null) {
                    for (int j = 0; j < urlArray.length(); j++) {
                        // Each entry is turned to text with toString, so the number 5 is stored as
                        // "5".
                        urlArr.add(urlArray.opt(j).toString());
                    }
                }
                config.setUrlList(urlArr);

                timeOutStrategyConfigs.add(config);
            }
        }
        // Replaces any earlier list as a whole; entries are not merged.
        timeoutStrategyConfigList = timeOutStrategyConfigs;
    }

    private void addStrategyReportInfo() {
        ReportManager.getInstance().addReportInfoProvider(() -> {
            Map<String, Object> map = new HashMap<>();
            map.put(EVENT_DATA_TIMEOUT_VERSION, "1.7.0.1");
            return map;
        });
    }
}
