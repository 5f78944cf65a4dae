/*
 * Rewrites outgoing request URLs through the shared GrsManager. The constructor and updateConfig
 * load a GrsConfig into that singleton. interceptRequest asks it synchronously for a new address
 * and, when that differs from the original and parses, builds the request with the new URL. Before
 * the build, an optional callback can adjust the builder. isGrsUrl records whether the last
 * intercepted request was rewritten and is read each time reports are collected.
 */
package com.hihonor.hm.networkkit.strategies;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.auto.service.AutoService;
import com.hihonor.hm.networkkit.base.AbsNetworkStrategy;
import com.hihonor.hm.networkkit.config.GrsConfig;
import com.hihonor.hm.networkkit.manager.GrsManager;
import com.hihonor.hm.networkkit.report.ReportManager;
import com.hihonor.hm.networkkit.strategy.IStrategy;
import com.hihonor.hm.networkkit.util.NKLogger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * networkkit-grs 策略适配类，将 GRS 配置注入到NetworkKit 中 <p>
 *
 *
 */
@AutoService(IStrategy.class)
public class GrsStrategy extends AbsNetworkStrategy {
    public static final String TAG = "GrsStrategy";
    public static final String STRATEGY_NAME = "grs";
    /**
     * 是否使用了 grs 新地址
     */
    public static final String EVENT_DATA_GRS_URL = "grs_new_url";
    public static final String EVENT_DATA_GRS_VERSION = "grs_strategy_version";
    /**
     * Receives the builder before build(), so anything it sets on the builder ends up in the
     * request.
     */
    public GrsStrategy.Callback callback;
    public Context context;
    /**
     * Reset to false at the start of every interceptRequest; set true only when a parsed new URL
     * replaces the old one.
     */
    public boolean isGrsUrl = false;

    public GrsStrategy() {
    }

    /**
     * GrsStrategy 构造函数
     * <p>
     *
     * @param context   上下文{@link Context}
     * @param globalCfg grs 配置{@link GrsConfig}
     */
    public GrsStrategy(@NonNull Context context,
        @NonNull GrsConfig globalCfg) {
        // Assigned before updateConfig, because that call passes this.context to GrsManager.init.
        this.context = context;
        this.updateConfig(globalCfg);
        addStrategyReportInfo();
    }

    /**
     * 更新配置
     * <p>
     */
    public void updateConfig(@NonNull GrsConfig cfg) {
        // Checked explicitly because @NonNull is not enforced at runtime.
        if (cfg == null) {
            NKLogger.e(TAG, "updateConfig config is null");
            throw new NullPointerException("grs config is null");
        }
        // GrsManager is process-wide, so every new GrsStrategy or updateConfig replaces the config
        // and context that all lookups use.
        GrsManager.getInstance().init(context, cfg);
    }

    @Override
    public String getName() {
        return STRATEGY_NAME;
    }

    @Override
    public IStrategy build(Context context, JSONObject strategyConfig) {
        // The GrsConfig is built from the JSON, and constructing the strategy re-initialises the
        // shared GrsManager.
        GrsConfig afterSaleGrsConfig = new GrsConfig(strategyConfig);
        return new GrsStrategy(context, afterSaleGrsConfig);
    }

    @Override
    public Request interceptRequest(Request originRequest) {
        isGrsUrl = false;
        String originUrl = originRequest.url().toString();

        // getGrsUrl returns the original URL when no binding matches or the lookup comes back
        // empty, so an equal string means no rewrite.
        String newUrl = GrsManager.getInstance().getGrsUrl(originUrl);
        if (TextUtils.isEmpty(newUrl)) {
            NKLogger.d(TAG, "get grs url is null with url:");
        } else if (newUrl.equals(originUrl)) {
            NKLogger.d(TAG, "new url is same with origin url:" + originUrl);
        } else {
            NKLogger.d(TAG, "new url:" + newUrl);
            // HttpUrl.parse returns null for text it cannot parse; the original request is then
            // kept.
            HttpUrl url = HttpUrl.parse(newUrl);
            if (url == null) {
                NKLogger.d(TAG, "parse url is null");
            } else {
                isGrsUrl = true;
                Request.Builder requestBuilder = originRequest.newBuilder().url(url);
                if (callback != null) {
                    // 回调成功调用
                    callback.onSuccess(requestBuilder);
                }
                return requestBuilder
                    .build();
            }
        }
        return originRequest;
    }

    private void addStrategyReportInfo() {
        ReportManager.getInstance().addReportInfoProvider(() -> {
            Map<String, Object> map = new HashMap<>();
            map.put(EVENT_DATA_GRS_VERSION, "1.5.5");
            // The lambda reads isGrsUrl when the provider is called, not at registration, so it
            // reports the latest request's outcome.
            map.put(EVENT_DATA_GRS_URL, isGrsUrl);
            return map;
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 回调
     *
     */
    public interface Callback {
        /**
         * grs url查询成功
         * <p>
         */
        void onSuccess(Request.Builder builder);
    }
}
