/*
 * Builds the network-kit strategy objects an HTTP client needs: remote-config load parameters, a
 * retry policy, DNS settings and a log strategy. DNS settings come from a JSON asset. The asset is
 * read through the app context and parsed by Gson into NetworkStrategyConfig. The client entry
 * that matches a name, or else the first entry, is then copied onto a DnsStrategy.DnsConfig.
 * Values kept as Base64 ciphertext are decrypted with EfsContentChannel, giving an empty string
 * when there is no context or decryption throws. Network log lines pass through a filter that
 * prints only in developer debug mode and masks bearer tokens.
 */
package com.hihonor.voiceaccess.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonSyntaxException;
import com.hihonor.android.efs.EfsContentChannel;
import com.hihonor.android.efs.EfsException;
import com.hihonor.hm.common.load.EnableLoadConfig;
import com.hihonor.hm.networkkit.config.RetryStrategyConfig;
import com.hihonor.hm.networkkit.strategies.DefaultLogStrategy;
import com.hihonor.hm.networkkit.strategies.DnsStrategy;
import com.hihonor.hm.networkkit.strategy.INetworkStrategy;
import com.hihonor.hm.remoteconfig.RemoteConfigManager;
import com.hihonor.hm.remoteconfig.load.LoadRemoteConfigParam;
import com.hihonor.voiceaccess.utils.EnvironmentUtil;
import com.hihonor.voiceaccess.utils.StringUtil;
import com.hihonor.voiceaccess.utils.log.RunLog;
import com.hihonor.voiceaccess.utils.tools.GsonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 网络策略工具类
 *
 */
public class NetworkStrategyUtil {
    /**
     * LOG TAG
     */
    private static final String TAG = NetworkStrategyUtil.class.getSimpleName();

    /**
     * 日志
     */
    private static final String TAG_LOGGER = "NetworkLogger";

    /**
     * Start of a bearer token header inside a logged message; printLogSafely replaces whatever
     * follows it, up to the end of that line.
     */
    private static final String PREFIX_TOKEN_HEADER = "x-token: Bearer ";

    /**
     * 本地配置文件名称
     */
    private static final String LOCAL_CONFIG_FILE_NAME = "network_kit_config.json";

    /**
     * 配置名称 clients
     */
    private static final String CONFIG_KEY_CLIENTS = "clients";

    /**
     * Base64 ciphertext that contentDecrypt turns into the DNS token at runtime.
     */
    private static final String DNS_CONFIG_TENCENT_TOKEN_ENCRYPT = "J5A3QHJ9ckFVc80dLsgOpg==";

    /**
     * Base64 ciphertext of the remote-config secret, decrypted in getRemoteConfig.
     */
    private static final String SECRET_ENCRYPT = "Oe28fzoTkAr4Wx9ORkp8MmH7te6VnfpabHhN9tqlUzwB3Nn5LeNuCkIAYXjA3Cc7";

    private static final String SECRET_ENCRYPT_UAT = "Ysg1P4nzGAVK4xr5YaCIdQVf68fg/j/yB7tazptAdSx1kqUjcedhb+PgNvPFI2cp";

    /**
     * Holds only static members, so it is never instantiated.
     */
    private NetworkStrategyUtil() {
    }

    /**
     * 获取远程配置参数
     *
     * @return 远程配置
     */
    public static EnableLoadConfig getRemoteConfig() {
        RunLog.i(TAG, "getVoiceAccessRemoteConfig");
        EnableLoadConfig loadConfig = new EnableLoadConfig();
        // The local file name is the same asset that getNetworkStrategyFromAssets reads, and the
        // JSON key matches the clients list that getDnsConfig walks. The secret is decrypted on
        // every call, so it is empty when no app context is set yet. The environment is pinned to
        // production.
        loadConfig
                .setEnableRemote(true)
                .setRemoteTimeout(0)
                .setJSONConfigKey(CONFIG_KEY_CLIENTS)
                .setLoadFileConfigName(LOCAL_CONFIG_FILE_NAME)
                .setRemoteAppId("REMOTE_APP_ID_PLACEHOLDER")
                .setRemoteSecret(contentDecrypt(SECRET_ENCRYPT))
                .setiLoadRemoteParam(new LoadRemoteConfigParam())
                .setRemoteVersionName("com.hihonor.intelligent.voicekit")
                .setRemotePackageName("com.hihonor.intelligent.voicekit")
                .setRemoteConfigKey("VoiceAccessNetworkKitConfig")
                .setManualEnvType(RemoteConfigManager.EnvType.PRD.name());
        return loadConfig;
    }

    /**
     * 获取网络重试配置
     */
    public static RetryStrategyConfig getRetryConfig() {
        // Five attempts with a 3000 ms base delay and a 3000 ms increment; RetryStrategyConfig
        // decides how these combine into actual waits.
        RunLog.i(TAG, "getRetryConfig");
        // 设置重试参数
        RetryStrategyConfig retryStrategyConfig = new RetryStrategyConfig();
        // 设置最大尝试次数
        retryStrategyConfig.setMaximumAttempts(5);
        // 设置基础延迟时间
        retryStrategyConfig.setBaseDelayTimeMs(3000L);
        // 设置增量延迟时间
        retryStrategyConfig.setIncrementDelayMs(3000L);
        return retryStrategyConfig;
    }

    /**
     * 获取腾讯dns配置
     */
    public static DnsStrategy.DnsConfig.TencentDnsConfig getTencentDnsConfig() {
        // The token is decrypted on each call, so it comes back as an empty string when the app
        // context is missing or EfsException is thrown.
        String token = contentDecrypt(DNS_CONFIG_TENCENT_TOKEN_ENCRYPT);
        return new DnsStrategy.DnsConfig.TencentDnsConfig(token, 2000);
    }

    /**
     * 获取日志打印配置
     *
     * @param config 配置文件
     * @return INetworkStrategy 打印策略
     */
    public static INetworkStrategy getLoggerStrategy(JSONObject config) {
        DefaultLogStrategy.Builder loggerBuilder;
        // With a JSON config, the builder takes all its settings from it. Without one, it logs at
        // BODY level with request, response and error logging switched on.
        if (config != null) {
            loggerBuilder = new DefaultLogStrategy.Builder(config);
        } else {
            loggerBuilder = new DefaultLogStrategy.Builder();
            loggerBuilder.setLevel(DefaultLogStrategy.Level.BODY)
                    .setRequestEnabled(true)
                    .setResponseEnabled(true)
                    .setErrorEnabled(true);
        }
        // Set after both branches, so a logger built from a config also routes every line through
        // the masking filter.
        loggerBuilder.setNetworkLogger(NetworkStrategyUtil::printLogSafely);
        return loggerBuilder.build();
    }

    /**
     * Prints nothing unless developer debug is on, and ignores empty messages. Messages naming the
     * token endpoint are masked whole by StringUtil.getSecureString. Messages carrying the bearer
     * header have only the token cut out. All other messages are printed as they are.
     */
    private static void printLogSafely(String message) {
        if (!RunLog.isDevDebugged()) {
            return;
        }

        if (TextUtils.isEmpty(message)) {
            return;
        }

        // This check runs before the header check, so a token-endpoint message that also carries a
        // bearer header is masked only by getSecureString.
        if (message.contains("/aicloud/auth/v2/token/get")) {
            RunLog.d(TAG_LOGGER, StringUtil.getSecureString(message));
        } else if (message.contains(PREFIX_TOKEN_HEADER)) {
            int tokenIndex = message.indexOf(PREFIX_TOKEN_HEADER);
            // A header found at index 0 does not pass this test, so that message is not printed,
            // only the invalid-index note.
            if (tokenIndex > 0) {
                // Example: for "POST /x\nx-token: Bearer abc\nHost: h", the prefix starts at 8 and
                // is 16 chars long, so tokenIndex is 24. The newline after "abc" is at 27, and the
                // output is "POST /x\nx-token: Bearer ******\nHost: h".
                tokenIndex += PREFIX_TOKEN_HEADER.length();
                int enterIndex = message.indexOf('\n', tokenIndex);
                // With no newline after the token, indexOf returns -1, so masking runs to the end
                // of the message.
                if (enterIndex < tokenIndex) {
                    enterIndex = message.length();
                }
                if (enterIndex <= message.length()) {
                    String logPrint = message.substring(0, tokenIndex) + "******"
                            + message.substring(enterIndex);
                    RunLog.d(TAG_LOGGER, logPrint);
                } else {
                    RunLog.d(TAG, "printLogSafely message length invalid");
                }
            } else {
                RunLog.d(TAG, "printLogSafely token index invalid");
            }
        } else {
            RunLog.d(TAG_LOGGER, message);
        }
    }

    /**
     * 获取DNS配置
     *
     * @param context 全局context
     * @return DnsStrategy 解析策略
     */
    public static DnsStrategy getDnsStrategy(Context context, final String name) {
        // Reads and parses the asset again on every call. Null results from any stage fall through
        // to the warning below: no context, an unreadable or unparsable file, no clients, or a
        // chosen client without a dns section. Callers must therefore handle a null strategy.
        NetworkStrategyConfig networkStrategyConfig = getNetworkStrategyFromAssets();
        if (networkStrategyConfig != null) {
            DnsStrategy.DnsConfig dnsConfig = getDnsConfig(networkStrategyConfig, name);
            if (dnsConfig != null) {
                // The parsed config is dumped only in developer debug builds.
                if (RunLog.isDevDebugged()) {
                    RunLog.d(TAG, "read NetworkStrategyConfig from assets:" +
                            GsonUtils.parseObjectToStr(networkStrategyConfig).orElse(""));
                    RunLog.d(TAG, name + " " + dnsConfigtoString(dnsConfig));
                }
                return new DnsStrategy(context, dnsConfig);
            }
        }
        RunLog.w(TAG, "getDnsStrategy, parse DnsStrategy is null");
        return null;
    }

    /**
     * Debug text for a DnsConfig. Nested configs are serialized with Gson, and "" stands in when
     * serialization yields nothing. dnsConfig must not be null.
     */
    public static String dnsConfigtoString(DnsStrategy.DnsConfig dnsConfig) {
        return "DnsConfig{" +
                "httpPriority=" + dnsConfig.isHttpPriority() +
                ", whiteArray=" + Arrays.toString(dnsConfig.getWhiteArray()) +
                ", ttl=" + dnsConfig.getTTL() +
                ", preloadHosts=" + Arrays.toString(dnsConfig.getPreloadHosts()) +
                ", tencentDnsConfig=" + GsonUtils.parseObjectToStr(dnsConfig.getTencentDnsConfig())
                .orElse("") +
                ", reportConfig=" + GsonUtils.parseObjectToStr(dnsConfig.getReportConfig())
                .orElse("") +
                ", alternateIps=" + dnsConfig.getAlternateIps() +
                ", enableIpRace=" + dnsConfig.isIpRaceEnabled() +
                ", ipRaceTime=" + dnsConfig.getIpRaceTime() +
                ", retryWhenServerBusy=" + dnsConfig.isRetryWhenServerBusy() +
                '}';
    }

    /**
     * Inverse of contentDecrypt: encrypts with EfsContentChannel, then Base64-encodes with DEFAULT
     * flags. Returns an empty string when there is no context or EfsException is thrown.
     */
    private static String contentEncrypt(String content) {
        Context context = EnvironmentUtil.getAppContext();
        if (context == null) {
            RunLog.w(TAG, "content encrypt, context is null");
            return "";
        }
        try {
            byte[] cipherBytes = EfsContentChannel.contentEncrypt(context, content);
            return Base64.encodeToString(cipherBytes, Base64.DEFAULT);
        } catch (EfsException ex) {
            RunLog.e(TAG, "content encrypt, EfsException");
            return "";
        }
    }

    private static String contentDecrypt(String content) {
        Context context = EnvironmentUtil.getAppContext();
        if (context == null) {
            RunLog.w(TAG, "content decrypt, context is null");
            return "";
        }
        try {
            // Decodes Base64 with the same DEFAULT flags contentEncrypt uses, then decrypts the
            // bytes. EfsException yields an empty string.
            byte[] cipherBytes = Base64.decode(content, Base64.DEFAULT);
            return EfsContentChannel.contentDecrypt(context, cipherBytes);
        } catch (EfsException ex) {
            RunLog.w(TAG, "content decrypt, EfsException");
            return "";
        }
    }

    private static NetworkStrategyConfig getNetworkStrategyFromAssets() {
        Context context = EnvironmentUtil.getAppContext();
        if (context == null) {
            RunLog.w(TAG, "getNetworkStrategyFromAssets, context is null");
            return null;
        }
        // try-with-resources closes the asset stream that the reader below wraps, on both success
        // and IOException.
        try (InputStream inputStream = context.getAssets().open(LOCAL_CONFIG_FILE_NAME)) {
            StringBuilder stringBuilder = new StringBuilder();
            BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream,
                    StandardCharsets.UTF_8));
            String line;
            // readLine drops line terminators, so the lines are joined with no separator. That is
            // harmless for JSON, where newlines between tokens are only whitespace.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            return parseNetworkConfig(stringBuilder.toString());
        } catch (IOException e) {
            RunLog.e(TAG, "load " + LOCAL_CONFIG_FILE_NAME + " IOException ", e);
            return null;
        }
    }

    /**
     * Returns null both on JsonSyntaxException and when GsonUtils yields an empty result, and logs
     * an error in either case. The raw text is logged only through devDebug.
     */
    private static NetworkStrategyConfig parseNetworkConfig(String str) {
        NetworkStrategyConfig networkKitConfig = null;
        try {
            RunLog.devDebug(TAG, "network kit config: %s", str);
            networkKitConfig = GsonUtils.parseStrToObject(str, NetworkStrategyConfig.class)
                    .orElse(null);
        } catch (JsonSyntaxException e) {
            RunLog.e(TAG, "parse NetworkStrategyConfig JsonSyntaxException ", e);
        }
        if (networkKitConfig == null) {
            RunLog.e(TAG, "networkKitConfig is null after parse json");
        }
        return networkKitConfig;
    }

    private static DnsStrategy.DnsConfig getDnsConfig(NetworkStrategyConfig networkKitConfig,
            final String clientName) {
        // 解析"clients"参数
        List<NetworkStrategyConfig.ClientConfig> clientConfigs = networkKitConfig.getClients();
        if (clientConfigs == null || clientConfigs.isEmpty()) {
            RunLog.e(TAG, "clients isEmpty");
            return null;
        }
        // 解析"DnsStrategyConfig"参数
        NetworkStrategyConfig.ClientConfig clientConfig = null;
        // The first client whose name equals clientName wins, so with duplicate names the earliest
        // entry is used. A null clientName matches nothing.
        for (NetworkStrategyConfig.ClientConfig config : clientConfigs) {
            if (config.getName() != null && config.getName().equals(clientName)) {
                clientConfig = config;
                RunLog.i(TAG, "DnsConfig " + clientName);
                break;
            }
        }
        if (clientConfig == null) {
            RunLog.i(TAG, "use default dnsConfig");
            // With no match, the first listed client is the fallback. For clientName "asr" with
            // clients [tts, nlu], the tts entry is used.
            clientConfig = clientConfigs.get(0);
        }
        if (clientConfig == null) {
            RunLog.e(TAG, "clientConfig is null");
            return null;
        }
        NetworkStrategyConfig.DnsStrategyConfig dnsStrategyConfig = clientConfig.getDns();
        if (dnsStrategyConfig == null) {
            RunLog.e(TAG, "dnsStrategyConfig is null");
            return null;
        }
        // Only these seven fields are copied. Any other DnsConfig field keeps the value the
        // DnsConfig constructor gives it, and the race time from the file is read as minutes.
        DnsStrategy.DnsConfig dnsConfig = new DnsStrategy.DnsConfig();
        dnsConfig.setHttpPriority(dnsStrategyConfig.isHttpPriority());
        dnsConfig.setTTL(dnsStrategyConfig.getTtl());
        dnsConfig.setWhiteArray(dnsStrategyConfig.getWhiteList());
        dnsConfig.setPreloadHosts(dnsStrategyConfig.getPreloadHosts());
        dnsConfig.setIpRaceEnabled(dnsStrategyConfig.isEnableIpRace());
        dnsConfig.setIpRaceTime(dnsStrategyConfig.getIpRaceTimeMinutes(), TimeUnit.MINUTES);
        dnsConfig.setAlternateIps(dnsStrategyConfig.getAlternateIpsMap());
        return dnsConfig;
    }
}
