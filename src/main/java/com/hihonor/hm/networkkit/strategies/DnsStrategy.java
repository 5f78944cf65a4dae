/*
 * Gives OkHttp a custom DNS resolver and retries a request after asking that resolver to prefer
 * alternate IPs for the host. The strategy holds a DnsConfig, filled from JSON or through its
 * chained setters, and initClient turns that config into an OkHttpDnsImpl installed on the client
 * builder. proceed then watches two cases. A 429 or 503 reply with Retry-After, when
 * retryWhenServerBusy is on, cancels the connection and re-sends once. A connect failure, a
 * matching socket timeout or a certificate mismatch re-sends once after a successful cache switch.
 * initClient must run before proceed relies on dnsImpl, and updateStrategyConfig forwards new
 * settings to the resolver once it exists.
 */
package com.hihonor.hm.networkkit.strategies;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.service.AutoService;
import com.hihonor.hm.httpdns.sa.DnsEventListener;
import com.hihonor.hm.networkkit.base.AbsNetworkStrategy;
import com.hihonor.hm.networkkit.report.ReportManager;
import com.hihonor.hm.networkkit.strategies.okhttp.OkHttpDnsImpl;
import com.hihonor.hm.networkkit.strategy.IConfigStrategy;
import com.hihonor.hm.networkkit.strategy.IStrategy;
import com.hihonor.hm.networkkit.util.NKLogger;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;
import okhttp3.internal.connection.RealConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered for ServiceLoader, which needs the public no-arg constructor; the configured instance
 * comes from build().
 */
@AutoService(IStrategy.class)
public class DnsStrategy extends AbsNetworkStrategy implements IConfigStrategy {
    public Context context;
    public DnsConfig strategyConfig;
    public OkHttpDnsImpl dnsImpl;

    public static final String TAG = "DnsStrategy";

    public static final String STRATEGY_NAME = "dns";

    public final String EVENT_DATA_DNS_VERSION = "dns_strategy_version";

    /**
     * Context and config stay null here, so this instance serves only as the ServiceLoader
     * factory.
     */
    public DnsStrategy() {

    }

    /**
     * dns init.
     *
     * @param context    context
     * @param dnsConfig dnsConfig
     */
    public DnsStrategy(@NonNull Context context,
            @Nullable DnsConfig dnsConfig) {
        // A null config is rejected at once, because initClient and proceed both read it.
        if (dnsConfig == null) {
            NKLogger.e(TAG, "init httpDns error,config is null");
            throw new NullPointerException("dns config is null");
        }
        this.context = context;
        strategyConfig = dnsConfig;
        // Each constructed strategy registers its own report provider, so building several adds
        // several version entries.
        addStrategyReportInfo();
    }

    public DnsStrategy(@NonNull Context context, @Nullable JSONObject dnsConfig) {
        this(context, new DnsConfig(dnsConfig));
    }

    @Override
    public void initClient(OkHttpClient.Builder builder) {
        // A new resolver is created for every client builder passed in, and the field keeps only
        // the latest one, which proceed and updateStrategyConfig then use.
        dnsImpl = new OkHttpDnsImpl(context, strategyConfig);
        builder.dns(dnsImpl);
    }

    @Override
    public IStrategy build(Context context, JSONObject config) {
        // This goes through the JSON constructor, which always wraps the config in a DnsConfig, so
        // the null check above is never hit on this path even for a null JSON.
        return new DnsStrategy(context, config);
    }

    @Override
    public String getName() {
        return STRATEGY_NAME;
    }

    /**
     * Compared against a lowercased message, so this text must stay lowercase to match.
     */
    public final String SOCKET_TIMEOUT_EXCEPTION_SPECIAL_MESSAGE = "failed to connect to";

    public DnsConfig getStrategyConfig() {
        return strategyConfig;
    }

    @NonNull
    @Override
    public Response proceed(@NonNull Interceptor.Chain chain, @NonNull Request request)
            throws IOException {
        try {
            Response response = super.proceed(chain, request);
            // The retry needs all three: a busy status (429 or 503), a Retry-After header, and a
            // config to read the switch from.
            if ((response.code() == 429 || response.code() == 503)
                    && response.header("Retry-After") != null && strategyConfig != null) {

                // preferAlterIpsToCache returns true when the resolver switched the host's cached
                // addresses, so only then is a second attempt worth making.
                if (strategyConfig.isRetryWhenServerBusy() && dnsImpl.preferAlterIpsToCache(
                        request.url().host())) {
                    RealConnection connection = null;
                    Call call = chain.call();
                    try {
                        // The connection is reachable only through OkHttp's internal RealCall; for
                        // any other Call type, or if that lookup throws, connection stays null and
                        // the busy response is returned as is.
                        if (call instanceof RealCall) {
                            connection = ((RealCall) chain.call()).getConnection();
                        }
                    } catch (Exception e) {
                        NKLogger.w(TAG, "Could not found class RealCall.");
                    }
                    if (connection != null) {
                        NKLogger.d(TAG, "proceed: connect cancel and retry!");
                        // Cancelling the connection and closing the first response frees them, so
                        // the second attempt does not go out over the same connection to the busy
                        // address.
                        connection.cancel();
                        response.close();
                        // This is the only retry; its result is returned whatever its status, and
                        // an IOException from it falls into the catch below.
                        response = super.proceed(chain, request);
                    }
                }
            }
            return response;
        } catch (IOException e) {
            // Three failures count as address problems: any ConnectException, a
            // SocketTimeoutException whose message contains "failed to connect to", and an
            // SSLPeerUnverifiedException whose certificate text lacks the request's top private
            // domain; every other IOException is rethrown.
            if (e instanceof ConnectException || (e instanceof SocketTimeoutException
                    && matchExceptionMessage(e.getMessage())) || (e
                    instanceof SSLPeerUnverifiedException && notMatchCertificateWithTopDomain(
                    e.getMessage(), request.url().topPrivateDomain()))) {
                // Without a resolver, either because initClient never ran or because it has no
                // manager, there is nothing to refresh, so the failure is rethrown.
                if (dnsImpl == null || dnsImpl.getDnsManager() == null) {
                    throw e;
                }
                String host = request.url().host();
                if (dnsImpl.preferAlterIpsToCache(host)) {
                    NKLogger.i(TAG, "Connection Failure, refresh dns cache success.");
                    // This single retry runs inside the catch block, so if it fails too, its
                    // exception propagates and nothing further is tried.
                    return super.proceed(chain, request);
                } else {
                    NKLogger.i(TAG, "Connection Failure, refresh dns cache failure.");
                }
            }
            throw e;
        }
    }

    /**
     * Only the text from the first "certificate" onward is searched. A null message or domain, or a
     * message without "certificate", returns false, so no DNS fallback is tried.
     */
    public final boolean notMatchCertificateWithTopDomain(@Nullable String certificateInfoMsg,
            String topDomain) {
        if (certificateInfoMsg == null || topDomain == null) {
            return false;
        }
        // Example: for message "Hostname a.example.com not verified: certificate: ...
        // subjectAltNames: [b.example.com]" and topDomain "example.com", the tail after
        // "certificate" contains example.com, so this returns false and no fallback happens.
        int certificateIndex = certificateInfoMsg.indexOf("certificate");
        if (certificateIndex < 0) {
            return false;
        }

        return !certificateInfoMsg.substring(certificateIndex)
                .contains(topDomain);
    }

    public final boolean matchExceptionMessage(String exceptionMessage) {
        // Example: "Failed to connect to example.com/…" lowercases to "failed to connect to
        // example.com/…" and matches; a null message never matches.
        return exceptionMessage != null
                && exceptionMessage.toLowerCase(Locale.ROOT)
                .contains(SOCKET_TIMEOUT_EXCEPTION_SPECIAL_MESSAGE);
    }

    /**
     * Before initClient the new config is only stored, and initClient later hands it to the
     * resolver it creates; afterwards it is also pushed to the live resolver.
     */
    public void updateStrategyConfig(DnsConfig newDnsConfig) {
        strategyConfig = newDnsConfig;
        if (dnsImpl != null) {
            dnsImpl.updateStrategyConfig(newDnsConfig);
        }
    }

    public static class DnsConfig {
        public String[] whiteArray;
        public String[] preloadHosts;
        /**
         * In the unit used by the resolver; setTTL keeps this value unless given a positive one.
         */
        public long ttl = 60;
        public boolean httpPriority;
        public TencentDnsConfig tencentDnsConfig;
        public boolean enableIpRace;
        /**
         * Held in minutes: setIpRaceTime converts to minutes, and the JSON key "ipRaceTimeMinutes"
         * is stored as given.
         */
        public long ipRaceTime;
        public Map<String, Collection<String>> alternateIps;
        public boolean retryWhenServerBusy;
        public DnsReportConfig reportConfig;
        public List<DnsEventListener> dnsEventListeners;

        public DnsConfig() {
        }

        /**
         * A null or incomplete JSON object does not throw; readFromConfigJson logs the error and
         * keeps whatever fields were set before it failed.
         */
        public DnsConfig(@Nullable JSONObject dnsConfig) {
            readFromConfigJson(dnsConfig);
        }

        /**
         * @noinspection UnusedReturnValue
         */
        @Deprecated
        public DnsConfig setLocalTTL(long ttl) {
            return setTTL(ttl);
        }

        /**
         * @noinspection UnusedReturnValue
         */
        public DnsConfig setTTL(long ttl) {
            // Zero or negative values are ignored, so the previous TTL (60 by default) stays.
            if (ttl > 0) {
                this.ttl = ttl;
            }
            return this;
        }

        /**
         * @param ipRaceTime ip优选测速时间
         * @param timeUnit timeUnit
         * @return DnsConfig
         */
        public DnsConfig setIpRaceTime(long ipRaceTime, @NonNull TimeUnit timeUnit) {
            if (ipRaceTime > 0) {
                // toMinutes truncates: 90 seconds gives 1 minute and 30 seconds gives 0. A
                // non-positive input leaves the old value.
                this.ipRaceTime = timeUnit.toMinutes(ipRaceTime);
            }
            return this;
        }

        /**
         * @noinspection UnusedReturnValue
         */
        public DnsConfig setWhiteArray(String[] whiteArray) {
            this.whiteArray = whiteArray;
            return this;
        }

        /**
         * @noinspection UnusedReturnValue
         */
        public DnsConfig setHttpPriority(boolean preferHttp) {
            this.httpPriority = preferHttp;
            return this;
        }

        /**
         * @noinspection UnusedReturnValue
         */
        public DnsConfig setPreloadHosts(String[] preloadHosts) {
            this.preloadHosts = preloadHosts;
            return this;
        }

        /**
         * @noinspection UnusedReturnValue
         */
        public DnsConfig setTencentDnsConfig(TencentDnsConfig tencentDnsConfig) {
            this.tencentDnsConfig = tencentDnsConfig;
            return this;
        }

        /**
         * @noinspection UnusedReturnValue
         */
        public DnsConfig setReportConfig(DnsReportConfig reportConfig) {
            this.reportConfig = reportConfig;
            return this;
        }

        /**
         * @noinspection UnusedReturnValue
         */
        public DnsConfig setIpRaceEnabled(boolean enableIpRace) {
            this.enableIpRace = enableIpRace;
            return this;
        }
        /**
         * @noinspection UnusedReturnValue
         */
        public DnsConfig setAlternateIps(@Nullable Map<String, Collection<String>> alternateIps) {
            this.alternateIps = alternateIps;
            return this;
        }

        /**
         * @noinspection UnusedReturnValue
         */
        public DnsConfig setRetryWhenServerBusy(boolean retryWhenServerBusy) {
            this.retryWhenServerBusy = retryWhenServerBusy;
            return this;
        }

        /**
         * @noinspection UnusedReturnValue
         */
        public DnsConfig addDnsEventListener(DnsEventListener dnsEventListener) {
            // The list is created on first add, so getDnsEventListeners returns null until a
            // listener is added or a list is set.
            if (dnsEventListeners == null) {
                dnsEventListeners = new ArrayList<>();
            }
            dnsEventListeners.add(dnsEventListener);
            return this;
        }

        /**
         * @noinspection UnusedReturnValue
         */
        public DnsConfig removeDnsEventListener(DnsEventListener dnsEventListener) {
            if (dnsEventListeners != null) {
                dnsEventListeners.remove(dnsEventListener);
            }
            return this;
        }

        /**
         * @noinspection UnusedReturnValue
         */
        public DnsConfig setDnsEventListeners(List<DnsEventListener> dnsEventListeners) {
            this.dnsEventListeners = dnsEventListeners;
            return this;
        }

        public String[] getWhiteArray() {
            return whiteArray;
        }

        public String[] getPreloadHosts() {
            return preloadHosts;
        }

        public long getTTL() {
            return ttl;
        }

        public boolean isHttpPriority() {
            return httpPriority;
        }

        public TencentDnsConfig getTencentDnsConfig() {
            return tencentDnsConfig;
        }

        public long getIpRaceTime() {
            return ipRaceTime;
        }

        public boolean isIpRaceEnabled() {
            return enableIpRace;
        }

        public Map<String, Collection<String>> getAlternateIps() {
            return alternateIps;
        }

        @Nullable
        public DnsReportConfig getReportConfig() {
            return reportConfig;
        }

        public boolean isRetryWhenServerBusy() {
            return retryWhenServerBusy;
        }

        public List<DnsEventListener> getDnsEventListeners() {
            return dnsEventListeners;
        }

        public final String[] jsonArrayToArray(JSONArray array) {
            // A null or empty JSON array gives an empty String array, never null.
            if (array == null || array.length() == 0) {
                return new String[0];
            }
            String[] arr = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                try {
                    // An element that cannot be read is logged and left null in the result, so the
                    // array keeps its full length.
                    arr[i] = array.getString(i);
                } catch (JSONException e) {
                    NKLogger.e(TAG, "jsonArrayToArray error:" + e.getMessage());
                }
            }
            return arr;
        }

        public final void readFromConfigJson(@Nullable JSONObject config) {
            try {
                // getBoolean and getJSONArray throw when their key is missing, so httpPriority,
                // whiteList, preloadHosts, enableIpRace and ipRaceTimeMinutes are required; the
                // first missing one stops parsing there, leaving every later field at its default.
                httpPriority = config.getBoolean("httpPriority");
                whiteArray = jsonArrayToArray(config.getJSONArray("whiteList"));
                // "ttl" wins over "localTTL"; if neither is present, optLong yields 0, which
                // overwrites the default of 60 because setTTL's guard is bypassed.
                ttl = config.optLong("ttl", config.optLong("localTTL"));
                preloadHosts = jsonArrayToArray(config.getJSONArray("preloadHosts"));
                // The tencentConfig section has its own catch, so a malformed block is logged
                // without stopping the fields read after it.
                if (config.has("tencentConfig")) {
                    try {
                        TencentDnsConfig tencentDnsConfig = null;
                        JSONObject tencentConfig = config.getJSONObject("tencentConfig");
                        // Precedence is id with desKey, then id with aesKey, then token; a block
                        // that matches none leaves tencentDnsConfig unchanged.
                        if (tencentConfig.has("id") && tencentConfig.has("desKey")) {
                            String id = tencentConfig.getString("id");
                            String des = tencentConfig.getString("desKey");
                            int timeout = tencentConfig.optInt("timeoutMillis");
                            tencentDnsConfig = new TencentDnsConfig(id, des, timeout);
                        } else if (tencentConfig.has("id") && tencentConfig.has("aesKey")) {
                            String id = tencentConfig.getString("id");
                            String aes = tencentConfig.getString("aesKey");
                            String des = tencentConfig.optString("desKey");
                            int timeout = tencentConfig.optInt("timeoutMillis");
                            tencentDnsConfig = new TencentDnsConfig(id, aes, des, timeout);
                        } else if (tencentConfig.has("token")) {
                            String token = tencentConfig.getString("token");
                            int timeout = tencentConfig.optInt("timeoutMillis");
                            tencentDnsConfig = new TencentDnsConfig(token, timeout);
                        }
                        // A previously set tencentDnsConfig is kept when the JSON block yields
                        // nothing usable.
                        if (tencentDnsConfig != null) {
                            this.tencentDnsConfig = tencentDnsConfig;
                        }
                    } catch (JSONException e) {
                        NKLogger.e(TAG,
                                "[resetFromJson]: getTencentConfig error: " + e.getMessage());
                    }
                }
                if (config.has("reportConfig")) {
                    // The key reportConfig only switches this on; intervalDays (default 10) and
                    // collectUrl are read from the same top-level object.
                    int days = config.optInt("intervalDays", 10);
                    String collectUrl = config.optString("collectUrl");
                    reportConfig = new DnsReportConfig(days, collectUrl);
                }
                enableIpRace = config.getBoolean("enableIpRace");
                ipRaceTime = config.getLong("ipRaceTimeMinutes");
                if (config.has("alternateIps")) {
                    JSONArray jsonArray = config.getJSONArray("alternateIps");
                    int size = jsonArray.length();
                    if (size > 0) {
                        // Sizing for the default load factor avoids rehashing while filling: 3
                        // entries give a capacity of (int)(3 / 0.75) + 1 = 5.
                        final float DEFAULT_LOAD_FACTOR = 0.75f;
                        Map<String, Collection<String>> _alternateIps =
                                new HashMap<>((int) (size / DEFAULT_LOAD_FACTOR) + 1);
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String host = jsonObject.getString("host");
                            String[] ips = jsonArrayToArray(jsonObject.getJSONArray("ips"));
                            // A repeated host keeps only its last ip list, and alternateIps is
                            // replaced only when the array is non-empty.
                            _alternateIps.put(host, Arrays.asList(ips));
                        }
                        alternateIps = _alternateIps;
                    }
                }
            } catch (Exception e) {
                // Catching every exception means a null config (which throws at the first access)
                // or a bad field never escapes the constructor; only the log shows it.
                NKLogger.e(TAG, "getDnsConfig error:" + e.getMessage());
            }
        }

        public static class TencentDnsConfig {
            // token方式
            public String token;
            public String id;
            public String desKey;
            // aes加密
            public String aesKey;
            /**
             * 2000 applies whenever a constructor gets a timeout that is not positive, including
             * the 0 that optInt returns for a missing key.
             */
            public int timeoutMillis = 2000;

            public TencentDnsConfig(String token, int timeoutMillis) {
                this.token = token;
                if (timeoutMillis > 0) {
                    this.timeoutMillis = timeoutMillis;
                }
            }

            public TencentDnsConfig(@NonNull String id, @NonNull String desKey) {
                // Uses the same 2000 ms default as the field.
                this(id, desKey, 2000);
            }

            public TencentDnsConfig(@NonNull String id, @NonNull String desKey,
                    int timeoutMillis) {
                this.id = id;
                this.desKey = desKey;
                if (timeoutMillis > 0) {
                    this.timeoutMillis = timeoutMillis;
                }
            }

            public TencentDnsConfig(String id, String aesKey, String desKey, int timeoutMillis) {
                this.id = id;
                this.aesKey = aesKey;
                this.desKey = desKey;
                if (timeoutMillis > 0) {
                    this.timeoutMillis = timeoutMillis;
                }
            }

            public String getToken() {
                return token;
            }

            public String getId() {
                return id;
            }

            public String getDesKey() {
                return desKey;
            }

            public String getAesKey() {
                return aesKey;
            }

            public int getTimeoutMillis() {
                return timeoutMillis;
            }
        }

        public static class DnsReportConfig {

            /**
             * Read from the JSON key intervalDays, defaulting to 10 when it is absent.
             */
            public final int intervalDays;

            public final String collectUrl;

            public DnsReportConfig(int intervalDays, String collectUrl) {
                this.intervalDays = intervalDays;
                this.collectUrl = collectUrl;
            }

            public int getIntervalDays() {
                return intervalDays;
            }

            public String getCollectUrl() {
                return collectUrl;
            }
        }
    }

    private void addStrategyReportInfo() {
        // Adds a provider that reports a fixed version string under the DNS-version key; it is
        // called from the constructor, so each instance contributes one.
        ReportManager.getInstance().addReportInfoProvider(() -> {
            Map<String, String> eventData = new HashMap<>();
            eventData.put(EVENT_DATA_DNS_VERSION, "1.5.5");
            return eventData;
        });
    }
}
