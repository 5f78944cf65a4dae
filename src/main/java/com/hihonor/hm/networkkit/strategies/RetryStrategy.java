/*
 * Wraps an OkHttp request in a retry loop. proceed sends the request and asks verify whether an
 * error response, a successful body or a thrown exception calls for another try. It then sleeps
 * for a delay chosen by the current RetryMode and repeats, up to maximumAttempts retries. verify
 * picks the mode from two lookup tables, one keyed by exception class and one by numeric code,
 * unless an IRetryVerifier forces a retry, and stores it with any Retry-After header in instance
 * fields that getDelay and the loop read next. Because retryMode, retryAfter, maximumAttempts and
 * retryAttemptNum live on the instance, they carry over between calls to proceed. Each retry is
 * reported through ReportManager, and the last attempt the loop reaches is sent over http.
 */
package com.hihonor.hm.networkkit.strategies;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.auto.service.AutoService;
import com.hihonor.hm.common.exception.IException;
import com.hihonor.hm.common.report.ReportEvent;
import com.hihonor.hm.networkkit.base.AbsNetworkStrategy;
import com.hihonor.hm.networkkit.config.RetryStrategyConfig;
import com.hihonor.hm.networkkit.report.ReportManager;
import com.hihonor.hm.networkkit.strategy.IStrategy;
import com.hihonor.hm.networkkit.util.NKLogger;
import com.hihonor.hm.networkkit.util.Utils;
import com.hihonor.hm.networkkit.verifier.IRetryVerifier;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.BufferedSource;

import org.json.JSONObject;

/**
 * Registered as an IStrategy service. The loader's no-arg instance calls neither initStrategies
 * nor updateConfig, so its tables stay empty; build is what yields a configured instance.
 */
@AutoService(IStrategy.class)
public class RetryStrategy extends AbsNetworkStrategy {
    public static final String STRATEGY_NAME = "retry";

    public static final String TAG = "RetryStrategy";

    public static final String KEY_RETRY_BASE_DELAY_TIME = "baseDelayTimeMs";

    public static final String KEY_RETRY_INCREMENT_DELAY = "incrementDelayMs";

    public static final String KEY_RETRY_MAXIMUM_ATTEMPTS = "maximumAttempts";

    public static final String RETRY_AFTER_KEY = "Retry-After";

    /**
     * Cap applied by setMaximumAttempts while the mode is IMM, giving one immediate retry before
     * proceed switches to exponential backoff.
     */
    public final int IMM_MAXIMUM_ATTEMPTS = 1;

    public final String EVENT_DATA_RETRY_VERSION = "retry_strategy_version";

    public static final String EVENT_DATA_SERVER_URL = "server_url";

    public static final String EVENT_ID_RETRY = "885601010008";

    public static final int MS_1000 = 1000;

    public static final String EVENT_DATA_RETRY_MODE = "retry_mode";

    public static final String EVENT_DATA_RETRY_NUM = "retry_times";

    public static final String EVENT_DATA_RETRY_DELAY_TIME = "retry_delay_time";

    public static final String EVENT_DATA_STATUS_CODE = "status_code";

    /** 随机最大时长 */
    public final int RANDOM_DELAY_BOUND = 2000;
    /**
     * Retry-After patterns: an RFC 1123 HTTP-date and a UTC ISO-8601 form, tried in that order by
     * calculateLimitingDelay.
     */
    public static final String RFC_1123_DATE_TIME = "EEE, dd MMM yyyy HH:mm:ss z", ISO_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * Set only on the JSON constructor path; the Context/config constructor leaves it null.
     */
    public RetryStrategyConfig mConfig;

    public Context mContext;

    /**
     * Current mode, overwritten whenever verify finds a retryable mode; getDelay and the IMM
     * switch in proceed read it.
     */
    public RetryMode retryMode = RetryMode.EXP;

    public String retryAfter;

    public long baseDelayTimeMs = 100;

    public long incrementDelayMs = 50;

    /**
     * Configured retry count; maximumAttempts is restored to it whenever the mode is not IMM.
     */
    public int expectedMaximumAttempts = 3;

    /**
     * Retries allowed in the current loop, so proceed sends up to maximumAttempts + 1 times;
     * verify may lower it to 1 mid-loop for IMM.
     */
    public int maximumAttempts = 3;

    /**
     * Attempt index at which the request is switched to http ahead of the last attempt; -1
     * disables this.
     */
    public int changeRetryWayAt = -1;

    public IRetryVerifier verifier;

    /**
     * Keys are exact classes; getExceptionRetryMode walks superclasses until one matches.
     */
    public HashMap<Class<? extends Throwable>, RetryMode> exceptionStrategies =
            new HashMap<>();

    /**
     * Keyed by HTTP status and also by IException codes, which share this table.
     */
    public HashMap<Integer, RetryMode> httpRetryStrategies = new HashMap<>();

    /**
     * Retries made in the latest proceed call, reset to 0 at its start and read by the report
     * provider when a report is built.
     */
    public int retryAttemptNum = 0;

    public enum RetryMode {
        FIXED, INC, EXP, IMM, RAND, IGNORE,
        /**
         * 挡板控制
         */
        LIMITING
    }

    // 供服务加载时实例化
    public RetryStrategy() {
    }

    public RetryStrategy(Context context) {
        this(context, (RetryStrategyConfig) null);
    }

    /**
     * A null config falls back to defaults. Tables are filled first, then the config values
     * replace the field defaults.
     */
    public RetryStrategy(Context context, RetryStrategyConfig config) {
        mContext = context;
        RetryStrategyConfig retryConfig;
        if (config == null) {
            retryConfig = new RetryStrategyConfig();
        } else {
            retryConfig = config;
        }
        initStrategies();
        updateConfig(retryConfig);

        addStrategyReportInfo();
    }

    public RetryStrategy(Context context, JSONObject jsonObject) {
        mContext = context;
        // Must run before updateConfig, which reads the mConfig it sets.
        initConfig(jsonObject);
        initStrategies();
        updateConfig(mConfig);
        addStrategyReportInfo();
    }

    /**
     * 修改配置
     *
     * @param config retryConfig
     */
    public RetryStrategy updateConfig(@NonNull RetryStrategyConfig config) {
        // Both fields get the value so IMM's temporary cap can later be undone.
        maximumAttempts = expectedMaximumAttempts = config.getMaximumAttempts();
        baseDelayTimeMs = config.getBaseDelayTimeMs();
        incrementDelayMs = config.getIncrementDelayMs();
        return this;
    }

    private void addStrategyReportInfo() {
        // The provider captures this instance and reads retryAttemptNum when a report is built,
        // not now. Each constructor call taking a context registers another provider.
        ReportManager.getInstance().addReportInfoProvider(() -> {
            Map<String, Object> extra = new HashMap<>();
            extra.put(EVENT_DATA_RETRY_VERSION, "1.7.0.1");
            extra.put(EVENT_DATA_RETRY_NUM, retryAttemptNum);
            return extra;
        });
    }

    /**
     * 获取该策略名称
     *
     * @return strategyName
     */
    @Override
    public String getName() {
        return STRATEGY_NAME;
    }

    @Override
    public IStrategy build(Context context, JSONObject jsonObject) {
        // Returns a new, fully initialised instance instead of configuring this one.
        return new RetryStrategy(context, jsonObject);
    }

    public RetryStrategy setVerifier(IRetryVerifier verifier) {
        this.verifier = verifier;
        return this;
    }

    /**
     * Replaces the whole table, dropping the defaults from initStrategies; setHttpRetryStrategies
     * does the same for codes.
     */
    public RetryStrategy setExceptionStrategies(HashMap<Class<? extends Throwable>, RetryMode> exceptionStrategies) {
        this.exceptionStrategies = exceptionStrategies;
        return this;
    }

    /**
     * 将https请求改为http请求
     */
    public Request changeRequest2HTTP(@NonNull Request request) {
        // Only https URLs are rewritten. Method, headers and body carry over to the new request,
        // and an http request is returned unchanged.
        if (request.isHttps()) {
            Log.d(TAG, "interceptRequest: 重试策略调整为http");
            HttpUrl httpUrl = request.url().newBuilder()
                    .scheme("http")
                    .build();
            return new Request.Builder()
                    .url(httpUrl)
                    .headers(request.headers())
                    .method(request.method(), request.body())
                    .build();
        }
        return request;
    }

    public RetryStrategy setHttpRetryStrategies(HashMap<Integer, RetryMode> httpRetryStrategies) {
        this.httpRetryStrategies = httpRetryStrategies;
        return this;
    }

    /**
     * Overwrites any existing mapping for the same class; addHttpRetryStrategy does the same for a
     * code.
     */
    public RetryStrategy addExceptionStrategy(Class<? extends Throwable> cls, RetryMode mode) {
        exceptionStrategies.put(cls, mode);
        return this;
    }

    public RetryStrategy addHttpRetryStrategy(int httpCode, RetryMode mode) {
        httpRetryStrategies.put(httpCode, mode);
        return this;
    }

    /**
     * verify never stores IGNORE, but a mode without a case here throws IllegalArgumentException.
     */
    public final long getDelay(int attemptCount) {
        switch (retryMode) {
            case IMM:
                return 0;
            case FIXED:
                return calculateFixedDelay();
            case INC:
                return calculateIncrementalDelay(attemptCount);
            case EXP:
                return calculateExponentialDelay(attemptCount);
            case RAND:
                return calculateRandomDelay();
            case LIMITING:
                return calculateLimitingDelay();
            default:
                throw new IllegalArgumentException("Invalid retry mode: " + retryMode);
        }
    }

    /**
     * Lookups start at the exact class, so SocketTimeoutException gets EXP even though its
     * superclass InterruptedIOException is IGNORE.
     */
    public final void initStrategies() {
        exceptionStrategies.put(IOException.class, RetryMode.EXP);
        exceptionStrategies.put(TimeoutException.class, RetryMode.EXP);
        exceptionStrategies.put(SocketTimeoutException.class, RetryMode.EXP);
        exceptionStrategies.put(SQLException.class, RetryMode.EXP);
        exceptionStrategies.put(NoRouteToHostException.class, RetryMode.FIXED);
        exceptionStrategies.put(NullPointerException.class, RetryMode.IGNORE);
        exceptionStrategies.put(SSLException.class, RetryMode.IGNORE);
        exceptionStrategies.put(ConnectException.class, RetryMode.IGNORE);
        exceptionStrategies.put(InterruptedIOException.class, RetryMode.IGNORE);
        exceptionStrategies.put(UnknownHostException.class, RetryMode.IGNORE);

        httpRetryStrategies.put(500, RetryMode.EXP);
        httpRetryStrategies.put(504, RetryMode.EXP);
        httpRetryStrategies.put(408, RetryMode.EXP);
        httpRetryStrategies.put(502, RetryMode.INC);
        httpRetryStrategies.put(429, RetryMode.LIMITING);
        httpRetryStrategies.put(503, RetryMode.LIMITING);

        // Codes outside the HTTP status range are matched against IException.getCode() in
        // getExceptionRetryMode.
        httpRetryStrategies.put(10001001, RetryMode.EXP);
        httpRetryStrategies.put(10002004, RetryMode.EXP);
        httpRetryStrategies.put(10002005, RetryMode.EXP);
        httpRetryStrategies.put(10002006, RetryMode.EXP);
        httpRetryStrategies.put(10004001, RetryMode.EXP);
        httpRetryStrategies.put(10004002, RetryMode.EXP);
        httpRetryStrategies.put(10004003, RetryMode.EXP);
        httpRetryStrategies.put(10005001, RetryMode.EXP);

        // ignore list
        httpRetryStrategies.put(10000000, RetryMode.IGNORE);
        httpRetryStrategies.put(10001003, RetryMode.IGNORE);
        httpRetryStrategies.put(10001004, RetryMode.IGNORE);

        httpRetryStrategies.put(10003001, RetryMode.IGNORE);
        httpRetryStrategies.put(10003002, RetryMode.IGNORE);
        httpRetryStrategies.put(10003003, RetryMode.IGNORE);
    }

    // 计算随机延迟时间
    public final long calculateRandomDelay() {
        // Example: base 100 gives between 100 and 2099 ms.
        int randomValue = new Random().nextInt(RANDOM_DELAY_BOUND);
        return baseDelayTimeMs + randomValue;
    }

    // 计算指数延迟时间
    public final long calculateExponentialDelay(int attemptCount) {
        // Example with base 100: attempt 0 → 100, 1 → 200, 2 → 400 ms.
        return (long) Math.pow(2, attemptCount) * baseDelayTimeMs;
    }

    // 计算增量延迟时间
    public final long calculateIncrementalDelay(int attemptCount) {
        // Example with base 100 and increment 50: attempt 0 → 100, 1 → 150, 2 → 200 ms.
        return baseDelayTimeMs + incrementDelayMs * attemptCount;
    }

    // 计算固定延迟时间
    public final long calculateFixedDelay() {
        return baseDelayTimeMs;
    }

    /**
     * A null or unparsable retryAfter fails both date parsers (they return null), then
     * Long.parseLong throws NumberFormatException and baseDelayTimeMs is used.
     */
    public final long calculateLimitingDelay() {
        try {
            Date absoluteTime = parseAbsoluteTime(retryAfter); // 尝试格式 1
            if (absoluteTime != null) {
                return calculateAbsoluteDelay(absoluteTime);
            }
            Date isoTime = parseIsoTime(retryAfter); // 尝试格式 2
            if (isoTime != null) {
                return calculateAbsoluteDelay(isoTime);
            }
            return parseRelativeTime(retryAfter); // 尝试格式 3
        } catch (NumberFormatException exception) {
            // 处理解析失败的情况
            NKLogger.e(TAG, "解析失败，无法确定是绝对时间还是相对时间: " + retryAfter + "，使用默认重试间隔");
            return baseDelayTimeMs;
        }
    }

    public static Date parseAbsoluteTime(String retryAfter) {
        try {
            return new SimpleDateFormat(RFC_1123_DATE_TIME, Locale.US).parse(retryAfter);
        } catch (Exception e) {
            return null;
        }
    }

    public static Date parseIsoTime(String retryAfter) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(ISO_DATE_TIME, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.parse(retryAfter);
        } catch (Exception e) {
            return null;
        }
    }

    public static long calculateAbsoluteDelay(Date date) {
        long currentTimeInMillis = System.currentTimeMillis();
        // A date already in the past yields 0 rather than a negative delay.
        return Math.max(0L, date.getTime() - currentTimeInMillis);
    }

    public static long parseRelativeTime(String retryAfter) {
        // Seconds to milliseconds: "120" → 120000.
        return Long.parseLong(retryAfter) * 1000L;
    }

    public void setChangeRetryWayAt(int changeRetryWayAt) {
        this.changeRetryWayAt = changeRetryWayAt;
    }

    @NonNull
    @Override
    public Response proceed(@NonNull Interceptor.Chain chain, @NonNull Request initialRequest) throws IOException {
        Request request = initialRequest;
        // Reset per call, while retryMode and maximumAttempts keep values from earlier calls.
        retryAttemptNum = 0;
        Response response = null;
        IOException exception = null;
        boolean isInstantRetry = false;
        int httpStatusCode = 0;

        // Attempt 0 is the first send. With maximumAttempts 3 the loop sends up to four times. The
        // bound is re-read on each pass, so a change made by verify applies at once. With a
        // negative count no pass runs and a generic IOException is thrown below.
        for (int attemptCount = 0; attemptCount < maximumAttempts + 1; attemptCount++) {
            try {
                if (attemptCount > 0) {
                    retryAttemptNum = attemptCount;
                    NKLogger.d(TAG, "开始第" + attemptCount + "次重试");
                }
                // The last attempt, or the one named by changeRetryWayAt, goes over http, and the
                // rewritten request is kept for any later attempts.
                if ((changeRetryWayAt != -1 && attemptCount == changeRetryWayAt) || attemptCount == maximumAttempts) {
                    request = changeRequest2HTTP(request);
                }

                // Closes the previous attempt's response before it is replaced; on the first pass
                // response is null.
                closeResponse(response);
                response = chain.proceed(request);
                httpStatusCode = response.code();
                // A successful response ends the loop unless it has a readable body and verify
                // asks for a retry.
                if (response.isSuccessful()) {
                    NKLogger.d(TAG, "成功响应 " + response.code());
                    // 响应体预检查
                    if (!HttpHeaders.hasBody(response) || Utils.bodyHasUnknownEncoding(response.headers())
                            || !shouldRetryResponse(response)) {
                        NKLogger.d(TAG, "成功响应不进行重试");
                        break;
                    }
                } else {
                    NKLogger.d(TAG, "错误响应 " + response.code());
                    // Besides deciding, verify sets retryMode and maximumAttempts for the wait
                    // that follows.
                    if (!verify(response, null)) {
                        NKLogger.d(TAG, "错误响应不进行重试");
                        break;
                    }
                }
            } catch (Exception e) {
                closeResponse(response);
                // Kept so it can be thrown if the last pass also fails. A non-IOException is
                // wrapped, keeping only its message.
                exception = e instanceof IOException ? (IOException) e : new IOException(e.getMessage());
                NKLogger.e(TAG, "检测到异常：" + e.getClass());
                if (!verify(null, e)) {
                    NKLogger.e(TAG, "该异常无需进行重试: " + e);
                    if (retryAttemptNum != 0) {
                        NKLogger.d(TAG, "当前请求重试次数: " + retryAttemptNum);
                    }
                    // The original exception propagates, not the wrapper.
                    throw e;
                }
                // Cleared so that a loop ending here throws the stored exception instead of
                // returning a closed response.
                response = null;
            }
            // retryReport when retrying.
            // Retry for the first time is not counted as retrying.
            if (attemptCount != 0) {
                // The first send is not reported as a retry.
                retryReport(request.url().toString(), attemptCount, httpStatusCode);
            }
            // After the final attempt attemptCount equals maximumAttempts, so no sleep happens.
            waitBeforeRetry(attemptCount);
            // 在maximumAttempts次立即重试时,将下一次的重试修改为指数重试
            if (retryMode == RetryMode.IMM && !isInstantRetry) {
                NKLogger.d(TAG, "立即重试失败, 使用指数退避");
                applyExponentialBackoff();
                isInstantRetry = true;
            }
        }

        if (retryAttemptNum != 0) {
            NKLogger.d(TAG, "当前请求重试次数: " + retryAttemptNum);
        }

        // Null here means the last pass ended in a retryable exception, or no pass ran.
        if (response == null) {
            throw exception == null ? new IOException("重试失败, 无法执行请求") : exception;
        }
        return response;
    }

    public final void retryReport(String url, int retryTimes, int httpStatusCode) {
        try {
            // Adds this retry's fields on top of the shared report info, including provider
            // extras. A reporting failure is logged and does not fail the request.
            Map<String, Object> logContent = ReportManager.getInstance().getReportInfo(mContext);
            logContent.put(EVENT_DATA_SERVER_URL, url);
            logContent.put(EVENT_DATA_RETRY_MODE, retryMode.name());
            logContent.put(EVENT_DATA_RETRY_NUM, retryTimes);
            // Recomputed rather than taken from the actual sleep, so RAND and LIMITING values can
            // differ from the wait.
            logContent.put(EVENT_DATA_RETRY_DELAY_TIME, getDelay(retryTimes));
            logContent.put(EVENT_DATA_STATUS_CODE, httpStatusCode);
            ReportEvent event = new ReportEvent(EVENT_ID_RETRY, "", logContent);
            ReportManager.getInstance().onEvent(event);
        } catch (Exception exception) {
            NKLogger.e(TAG, exception.toString());
        }
    }

    public final void applyExponentialBackoff() {
        this.retryMode = RetryMode.EXP;
        this.maximumAttempts = expectedMaximumAttempts;
    }

    public void waitBeforeRetry(int attemptCount) {
        // 在还有下一次重试时才进行休眠
        if (attemptCount < maximumAttempts) {
            long delay = getDelay(attemptCount);
            NKLogger.d(TAG, "重试预计延时: " + delay + "ms, 当前重试模式为" + retryMode);
            SystemClock.sleep(delay);
        }
    }

    public final boolean verify(Response httpResponse, Throwable exception) {
        // A true verifier result forces a retry but skips the table lookup, so the earlier
        // retryMode and maximumAttempts stay in force.
        if (verifier != null) {
            if (verifier.verify(httpResponse, exception)) {
                NKLogger.d(TAG, "业务校验结果：需要重试");
                return true;
            }
        }
        RetryMode retryMode = getRetryMode(httpResponse, exception);
        // Unlisted codes or exception types give null, e.g. HTTP 404, and are not retried.
        if (retryMode == null || retryMode == RetryMode.IGNORE) {
            NKLogger.d(TAG, "校验结果为无需重试");
            return false;
        }
        String retryAfter;
        if (httpResponse != null) {
            // Retry-After comes only from responses; an exception clears any earlier value.
            retryAfter = httpResponse.header(RETRY_AFTER_KEY);
        } else {
            retryAfter = null;
        }
        setRetryMode(retryMode, retryAfter);
        setMaximumAttempts();
        return true;
    }

    public final RetryMode getRetryMode(Response httpResponse, Throwable exception) {
        RetryMode retryMode;
        NKLogger.d(TAG, "开始错误码校验");
        // When an exception is given, it decides the mode and the response is ignored.
        if (httpResponse == null || exception != null) {
            retryMode = getExceptionRetryMode(exception);
        } else {
            retryMode = httpRetryStrategies.get(httpResponse.code());
        }
        return retryMode;
    }

    public final RetryMode getExceptionRetryMode(Throwable exception) {
        RetryMode retryMode = null;
        // IException codes are looked up in the code table, not by class.
        if (exception instanceof IException) {
            int cdpErrorCode = ((IException) exception).getCode();
            NKLogger.d(TAG, "异常封装错误码为" + cdpErrorCode);
            retryMode = httpRetryStrategies.get(cdpErrorCode);
        } else {
            // Example: an EOFException has no entry, so the walk reaches IOException → EXP. An
            // unlisted RuntimeException reaches Object and stays null.
            for (Class<?> cls = exception.getClass(); retryMode == null && cls != null; cls = cls.getSuperclass()) {
                retryMode = exceptionStrategies.get(cls);
            }
        }
        return retryMode;
    }

    public final void setRetryMode(RetryMode retryMode, String retryAfter) {
        this.retryMode = retryMode;
        this.retryAfter = retryAfter;
    }

    public final void setMaximumAttempts() {
        if (retryMode == RetryMode.IMM) {
            maximumAttempts = IMM_MAXIMUM_ATTEMPTS;
        } else {
            maximumAttempts = expectedMaximumAttempts;
        }
        NKLogger.d(TAG, "retryMode:" + retryMode + " maximumAttempts:" + maximumAttempts);
    }

    /**
     * 预检查response body
     *
     * @param response origin response
     * @return boolean
     */
    public final boolean shouldRetryResponse(Response response) throws IOException {
        ResponseBody responseBody = response.body();
        if (responseBody == null || Utils.isStreamResponse(response)) {
            return false;
        }

        // 预读取部分数据，不消耗body
        BufferedSource source = responseBody.source();
        // Buffers up to the check size without consuming it, so the caller can still read the
        // whole body.
        source.request(Utils.PLAINTEXT_CHECK_BYTE_COUNT);

        // 检测取到的响应是否为明文
        if (!Utils.isPlaintext(source.getBuffer())) {
            NKLogger.e(TAG, "[interceptor] response body is NOT plaintext");
            return false;
        }

        // 复制响应体用于校验
        ResponseBody copiedBody = response.peekBody(Long.MAX_VALUE);
        Response copiedResponse = response.newBuilder().body(copiedBody).build();

        // 校验
        boolean shouldRetry = verify(copiedResponse, null);
        NKLogger.d(TAG, "[interceptor] response body check done, shouldRetry: " + shouldRetry);

        copiedResponse.close();
        return shouldRetry;
    }

    private void initConfig(JSONObject jsonObject) {
        try {
            RetryStrategyConfig config = new RetryStrategyConfig();
            if (jsonObject.has(KEY_RETRY_BASE_DELAY_TIME)) {
                // Missing keys keep RetryStrategyConfig defaults. A value that can't be read as a
                // number throws, and the catch then discards every key read so far.
                config.setBaseDelayTimeMs(jsonObject.getLong(KEY_RETRY_BASE_DELAY_TIME));
            }
            if (jsonObject.has(KEY_RETRY_INCREMENT_DELAY)) {
                config.setIncrementDelayMs(jsonObject.getLong(KEY_RETRY_INCREMENT_DELAY));
            }
            if (jsonObject.has(KEY_RETRY_MAXIMUM_ATTEMPTS)) {
                config.setMaximumAttempts(jsonObject.getInt(KEY_RETRY_MAXIMUM_ATTEMPTS));
            }
            mConfig = config;
        } catch (Exception e) {
            NKLogger.e(TAG, "init RetryStrategy error:" + e.getMessage());
            mConfig = new RetryStrategyConfig();
        }
    }

    public final void closeResponse(Response response) {
        try {
            // Responses without a body are left alone; a failure while closing is only logged.
            if (response != null && response.body() != null) {
                response.close();
                NKLogger.d(TAG, "关闭Response流");
            }
        } catch (Exception exception) {
            NKLogger.e(TAG, "关闭Response流失败");
        }
    }
}
