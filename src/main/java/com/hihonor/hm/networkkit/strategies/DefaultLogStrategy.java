/*
 * Logs each HTTP exchange that passes through the strategy as an OkHttp interceptor step, and can
 * attach a reporting event-listener factory to the client. A strategy is built from a JSON config
 * or from the nested Builder, which fills in a default logger, formatter and listener factory.
 * When proceed runs, the formatter turns the request, the response or the IOException into text,
 * and the logger writes it. Each of the three is gated by its own flag, and the level is passed to
 * the formatter. The flags and level are volatile, so setters may change them while calls are in
 * flight.
 */
package com.hihonor.hm.networkkit.strategies;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.service.AutoService;
import com.hihonor.hm.networkkit.base.AbsNetworkStrategy;
import com.hihonor.hm.networkkit.log.INetworkLogFormatter;
import com.hihonor.hm.networkkit.log.INetworkLogger;
import com.hihonor.hm.networkkit.log.NetworkEventListener;
import com.hihonor.hm.networkkit.log.NetworkLogEventListener;
import com.hihonor.hm.networkkit.log.NetworkLogFormatter;
import com.hihonor.hm.networkkit.log.NetworkLogger;
import com.hihonor.hm.networkkit.report.ReportManager;
import com.hihonor.hm.networkkit.strategy.IConfigStrategy;
import com.hihonor.hm.networkkit.strategy.IStrategy;
import com.hihonor.hm.networkkit.util.NKLogger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * AutoService lists this class for ServiceLoader, which creates it through the public no-arg
 * constructor; that bare instance is then used as a factory through build(Context, JSONObject).
 */
@AutoService(IStrategy.class)
public class DefaultLogStrategy extends AbsNetworkStrategy implements IConfigStrategy {
    public static final String TAG = "DefaultLogStrategy";

    public INetworkLogger networkLogger;
    public INetworkLogFormatter networkLogFormatter;
    public NetworkEventListener.Factory logEventListenerFactory;

    /**
     * These are read on every proceed call without locking, so a change made by a setter on
     * another thread shows up on the next request.
     */
    public volatile Level mLevel;
    public volatile boolean mRequestEnabled;
    public volatile boolean mResponseEnabled;
    public volatile boolean mErrorEnabled;
    public volatile boolean reportEnabled;
    public static final String STRATEGY_NAME = "logger";
    public final String EVENT_DATA_LOGGER_VERSION = "logger_strategy_version";

    private DefaultLogStrategy(Builder builder) {
        mLevel = builder.level;
        mRequestEnabled = builder.requestEnabled;
        mResponseEnabled = builder.responseEnabled;
        mErrorEnabled = builder.errorEnabled;

        this.networkLogger = builder.networkLogger;
        this.networkLogFormatter = builder.networkLogFormatter;
        this.logEventListenerFactory = builder.eventListenerFactory;
        this.reportEnabled = builder.reportEnabled;
    }

    /**
     * Leaves logger, formatter and factory null and every flag false, so this instance is only
     * suitable for calling build(), not for intercepting.
     */
    public DefaultLogStrategy() {

    }

    @Override
    public IStrategy build(Context context, JSONObject config) {
        // The context is ignored; the config is parsed by Builder, so a null config gives level
        // NONE with all flags off.
        return new Builder(config).build();
    }

    /**
     * Only toggles the factory; the reportEnabled field is untouched, so this cannot install the
     * listener on a client whose initClient already ran with reporting off.
     */
    public void setReportEnabled(boolean reportEnabled) {
        logEventListenerFactory.onSwitch(reportEnabled);
    }

    @Override
    public void initClient(OkHttpClient.Builder builder) {
        // The listener factory is attached only when reporting was enabled at build time; with it
        // off, the client keeps its own event listener.
        if (reportEnabled) {
            builder.eventListenerFactory(logEventListenerFactory);
        }
    }

    @NonNull
    @Override
    public Response proceed(@NonNull Interceptor.Chain chain, @NonNull Request request)
            throws IOException {
        NKLogger.d(TAG, "[responseInterceptor] start interceptor");
        // The request is logged before it is sent, so it appears even when the call later fails.
        if (mRequestEnabled) {
            networkLogger.log(networkLogFormatter.formatRequest(mLevel, request));
        }

        try {
            Response response = chain.proceed(request);

            if (mResponseEnabled) {
                networkLogger.log(networkLogFormatter.formatResponse(mLevel, response));
            }
            NKLogger.d(TAG, "[responseInterceptor] end interceptor");
            return response;
        } catch (IOException e) {
            if (mErrorEnabled) {
                networkLogger.log(networkLogFormatter.formatException(e));
            }
            NKLogger.w(TAG, "[responseInterceptor] catch exception=" + e.getMessage());
            throw e;
        }
    }

    /**
     * The defaults mean a Builder that has no setters called still yields a working strategy:
     * level NONE, a NetworkLogger, a NetworkLogFormatter, and a listener factory constructed with
     * 0.
     */
    public static class Builder {
        public Level level = Level.NONE;
        public INetworkLogger networkLogger = new NetworkLogger();
        public INetworkLogFormatter networkLogFormatter = new NetworkLogFormatter();
        public NetworkEventListener.Factory eventListenerFactory = new NetworkLogEventListener.Factory(0);
        public boolean requestEnabled;
        public boolean responseEnabled;
        public boolean errorEnabled;
        public boolean reportEnabled;

        public Builder() {
            // An empty JSON object runs the parsing path with every key missing, so level falls to
            // NONE and all four flags to false.
            this(new JSONObject());
        }

        public Builder(@Nullable JSONObject config) {
            if (config != null) {
                // Matching is case-insensitive: "body" or "Body" becomes BODY, and any other text,
                // including a missing key, becomes NONE.
                switch (config.optString("level", "NONE").toUpperCase(Locale.ENGLISH)) {
                    case "BASIC":
                        level = Level.BASIC;
                        break;
                    case "HEADERS":
                        level = Level.HEADERS;
                        break;
                    case "BODY":
                        level = Level.BODY;
                        break;
                    default:
                        level = Level.NONE;

                }
                requestEnabled = config.optBoolean("requestEnabled", false);
                responseEnabled = config.optBoolean("responseEnabled", false);
                errorEnabled = config.optBoolean("errorEnabled", false);
                reportEnabled = config.optBoolean("reportEnabled", false);
            }
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder setRequestEnabled(boolean requestEnabled) {
            this.requestEnabled = requestEnabled;
            return this;
        }

        public Builder setResponseEnabled(boolean responseEnabled) {
            this.responseEnabled = responseEnabled;
            return this;
        }

        public Builder setErrorEnabled(boolean errorEnabled) {
            this.errorEnabled = errorEnabled;
            return this;
        }

        public Builder setNetworkLogFormatter(
                INetworkLogFormatter networkLogFormatter) {
            this.networkLogFormatter = networkLogFormatter;
            return this;
        }

        public Builder setNetworkLogger(INetworkLogger networkLogger) {
            this.networkLogger = networkLogger;
            return this;
        }

        public Builder setNetworkEventListenerFactory(
                NetworkEventListener.Factory eventListenerFactory) {
            this.eventListenerFactory = eventListenerFactory;
            return this;
        }

        public Builder setReportEnabled(boolean reportEnabled) {
            this.reportEnabled = reportEnabled;
            return this;
        }

        public DefaultLogStrategy build() {
            // The factory learns the reporting switch before the strategy exists, so a null
            // factory set through the setter is skipped here rather than failing.
            if (eventListenerFactory != null) {
                eventListenerFactory.onSwitch(reportEnabled);
            }
            return new DefaultLogStrategy(this);
        }
    }

    public Level getLevel() {
        return mLevel;
    }

    @Override
    public String getName() {
        return STRATEGY_NAME;
    }

    public boolean isErrorEnabled() {
        return mErrorEnabled;
    }

    public boolean isRequestEnabled() {
        return mRequestEnabled;
    }

    public boolean isResponseEnabled() {
        return mResponseEnabled;
    }

    public void setErrorEnabled(boolean errorEnabled) {
        mErrorEnabled = errorEnabled;
    }

    public void setLevel(
            Level level) {
        mLevel = level;
    }

    public void setLogEventListenerFactory(NetworkEventListener.Factory factory) {
        logEventListenerFactory = factory;
    }

    public void setNetworkLogFormatter(INetworkLogFormatter networkLogFormatter) {
        this.networkLogFormatter = networkLogFormatter;
    }

    public void setNetworkLogger(INetworkLogger networkLogger) {
        this.networkLogger = networkLogger;
    }

    public void setRequestEnabled(boolean requestEnabled) {
        mRequestEnabled = requestEnabled;
    }

    public void setResponseEnabled(boolean responseEnabled) {
        mResponseEnabled = responseEnabled;
    }

    /**
     * 日志级别.
     */
    public enum Level {
        /**
         * 不记录.
         */
        NONE,

        /**
         * 记录请求和响应
         */
        BASIC,

        /**
         * 记录请求和响应的header信息.
         */
        HEADERS,

        /**
         * 记录请求和响应的header信息和body数据.
         */
        BODY
    }

    /**
     * Registers with the shared ReportManager a provider whose map holds one entry, the fixed
     * version string under the logger-version key; calling it again adds another provider.
     */
    public final void addStrategyReportInfo() {
        ReportManager.getInstance().addReportInfoProvider(() -> {
            Map<String, String> eventData = new HashMap<>();
            eventData.put(EVENT_DATA_LOGGER_VERSION, "1.5.5");
            return eventData;
        });
    }
}
