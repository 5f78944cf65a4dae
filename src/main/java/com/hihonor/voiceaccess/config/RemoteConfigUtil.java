/*
 * Keeps the list of URL paths that HttpUtils sends through the HTTP DNS client. The first
 * getInstance call runs the constructor, which loads the last saved config from the preference
 * store. If that config is missing or invalid, it falls back to the bundled asset JSON, then
 * builds the whitelist. It then queues a background fetch from the remote config service, at most
 * once per RELOAD_REMOTE_INTERVAL. A valid remote result replaces the held config and rebuilds the
 * whitelist. The config JSON and the fetch time are then saved, so the next start begins from the
 * remote data.
 */
package com.hihonor.voiceaccess.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonSyntaxException;
import com.hihonor.android.efs.EfsContentChannel;
import com.hihonor.android.efs.EfsException;
import com.hihonor.hm.remoteconfig.RemoteConfigManager;
import com.hihonor.voiceaccess.utils.EnvironmentUtil;
import com.hihonor.voiceaccess.utils.ThreadPoolExecutorUtil;
import com.hihonor.voiceaccess.utils.log.RunLog;
import com.hihonor.voiceaccess.utils.tools.GsonUtils;
import com.hihonor.voiceaccess.utils.tools.SpUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * 获取管控，若本地sp获取不到，从文件加载文件数据；加载完后开线程从远端拉取配置
 *
 */
public class RemoteConfigUtil {
    private static final String TAG = RemoteConfigUtil.class.getSimpleName();

    /**
     * Holds the millis of the last remote load that gave a valid config; a failed or empty fetch
     * leaves it unchanged.
     */
    private static final String SP_KEY_LOAD_REMOTE_TIME = "load_remote_config_time";

    private static final String SP_NAME = "remote_config";

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day.
     */
    private static final long RELOAD_REMOTE_INTERVAL = 24 * 60 * 60 * 1000;

    /**
     * Stores the whole RemoteConfig as JSON, not just the network part, so getConfigFormSp parses
     * it back as RemoteConfig.
     */
    private static final String SP_KEY_REMOTE_CONFIG = "voice_kit_remote_config";

    private static final String NETWORK_CONFIG_REMOTE_KEY = "VoiceKitNetworkConfig";

    private static final String FILE_NAME_NETWORK_CONFIG = "voice_kit_network_config.json";

    private static final String REMOTE_CONFIG_APP_ID = "YOUR_REMOTE_CONFIG_APP_ID";

    /**
     * Base64 text that contentDecrypt decodes and decrypts before it is passed to
     * RemoteConfigManager.
     */
    private static final String SECRET_ENCRYPT = "YOUR_ENCRYPTED_SECRET";

    private final static String SECRET_ENCRYPT_UAT = "YOUR_ENCRYPTED_SECRET_UAT";

    /**
     * Shared holder whose network config is replaced in place by whichever loader last found a
     * valid one; the remote loader writes it from a pool thread.
     */
    private final RemoteConfig remoteConfig;

    private static volatile RemoteConfigUtil instance;

    /**
     * Each update assigns a new list instead of changing this one, so a list a caller got earlier
     * keeps its old contents.
     */
    private ArrayList<String> httpDnsWhitePath;

    /**
     * With no app context nothing is loaded and no fetch is queued. The whitelist stays empty, and
     * because the instance is cached this constructor does not run again.
     */
    private RemoteConfigUtil() {
        remoteConfig = new RemoteConfig();
        httpDnsWhitePath = new ArrayList<>();
        Context context = EnvironmentUtil.getAppContext();
        if (context != null) {
            loadVoiceKitConfig(context);
        }
    }

    /**
     * 单例获取实例
     */
    public static RemoteConfigUtil getInstance() {
        // The local copy means the volatile field is read once on the fast path; the second read
        // inside the lock keeps two threads from both constructing.
        RemoteConfigUtil localInstance = instance;
        if (localInstance == null) {
            synchronized (RemoteConfigUtil.class) {
                localInstance = instance;
                if (localInstance == null) {
                    localInstance = new RemoteConfigUtil();
                    instance = localInstance;
                }
            }
        }
        return localInstance;
    }

    /**
     * 获取HttpDns白名单
     */
    public ArrayList<String> getHttpDnsWhitePath() {
        // Returns the live field, not a copy, so callers see whatever list was current at the time
        // of the call.
        return httpDnsWhitePath;
    }

    /**
     * Stored data comes first because it holds the last remote result, and the asset is only a
     * fallback. The whitelist is built before the fetch is queued, so HttpUtils has paths right
     * away instead of waiting on the network.
     */
    private void loadVoiceKitConfig(Context context) {
        getConfigFormSp(context);
        if (remoteConfig.getVoiceKitNetworkConfig() == null) {
            getConfigFromJsonFile(context);
        }
        updateHttpDnsWhitePath();
        ThreadPoolExecutorUtil.getInstance()
                .getThreadPool()
                .execute(() -> loadConfigFromRemote(context));
    }

    /**
     * An empty default stands for "never stored". Both a parse failure (empty Optional, so null)
     * and a config whose whitelist is empty leave the held config untouched.
     */
    private void getConfigFormSp(Context context) {
        String configInfo =
                SpUtils.getPrefString(context, SP_NAME, SP_KEY_REMOTE_CONFIG, "");
        if (TextUtils.isEmpty(configInfo)) {
            return;
        }
        RemoteConfig localRemoteConfig =
                GsonUtils.parseStrToObject(configInfo, RemoteConfig.class).orElse(null);
        if (localRemoteConfig == null) {
            return;
        }
        VoiceKitNetworkConfig localNetworkConfig =
                localRemoteConfig.getVoiceKitNetworkConfig();
        if (isNetworkConfigValid(localNetworkConfig)) {
            remoteConfig.setVoiceKitNetworkConfig(localNetworkConfig);
            RunLog.i(TAG, "get whitePath from sp size:"
                    + localNetworkConfig.getHttpDns().getWhitePath().size());
        } else {
            RunLog.w(TAG, "get whitePath from sp invalid");
        }
    }

    /**
     * Lines are joined without newlines, which is harmless for JSON. After a read error the
     * builder may be empty or partial, and isNetworkConfigValid then rejects whatever the parse
     * yields.
     */
    private void getConfigFromJsonFile(Context context) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                context.getAssets().open(FILE_NAME_NETWORK_CONFIG), StandardCharsets.UTF_8))) {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException | NullPointerException e) {
            RunLog.e(TAG, "getConfigFromJsonFile IOException | NullPointerException ", e);
        }
        VoiceKitNetworkConfig fileNetworkConfig = null;
        try {
            fileNetworkConfig = GsonUtils.parseStrToObject(sb.toString(),
                    VoiceKitNetworkConfig.class).orElse(null);
        } catch (JsonSyntaxException e) {
            RunLog.e(TAG, "init VoiceKitNetworkConfig bean JsonSyntaxException", e);
        }
        if (isNetworkConfigValid(fileNetworkConfig)) {
            remoteConfig.setVoiceKitNetworkConfig(fileNetworkConfig);
            RunLog.i(TAG, "get whitePath from file size:"
                    + fileNetworkConfig.getHttpDns().getWhitePath().size());
        } else {
            RunLog.e(TAG, "get whitePath from file invalid");
        }
    }

    /**
     * Runs on a pool thread. For example, a load 3 hours ago gives 10,800,000 < 86,400,000, so it
     * returns. With no stored time the default 0 makes the gap huge, so it fetches.
     */
    private void loadConfigFromRemote(Context context) {
        long lastLoadTime =
                SpUtils.getPrefLong(context, SP_NAME, SP_KEY_LOAD_REMOTE_TIME, 0);
        if (System.currentTimeMillis() - lastLoadTime < RELOAD_REMOTE_INTERVAL) {
            RunLog.devDebug(TAG, "last load time:" + lastLoadTime);
            return;
        }
        // Uses the production environment with the decrypted secret; if decryption fails the
        // secret passed is "".
        String value = RemoteConfigManager.setEnvType(RemoteConfigManager.EnvType.PRD)
                .getInstance(context, REMOTE_CONFIG_APP_ID, "com.hihonor.intelligent.voicekit",
                        contentDecrypt(SECRET_ENCRYPT), "com.hihonor.intelligent.voicekit")
                .getValue(NETWORK_CONFIG_REMOTE_KEY);
        RunLog.devDebug(TAG, "remote VoiceKitNetworkConfig:%s", value);
        VoiceKitNetworkConfig remoteNetworkConfig =
                GsonUtils.parseStrToObject(value, VoiceKitNetworkConfig.class).orElse(null);
        // The steps run in order: adopt the config, rebuild the whitelist, persist the config JSON
        // (or "" if serialization fails), and record the time last. The time is stored only here,
        // so an invalid fetch is retried the next time loading runs.
        if (isNetworkConfigValid(remoteNetworkConfig)) {
            remoteConfig.setVoiceKitNetworkConfig(remoteNetworkConfig);
            updateHttpDnsWhitePath();
            SpUtils.storePrefString(context, SP_NAME, SP_KEY_REMOTE_CONFIG,
                    GsonUtils.parseObjectToStr(remoteConfig).orElse(""));
            SpUtils.storePrefLong(context, SP_NAME, SP_KEY_LOAD_REMOTE_TIME,
                    System.currentTimeMillis());
            RunLog.i(TAG, "get whitePath from remote size:"
                    + remoteNetworkConfig.getHttpDns().getWhitePath().size());
        } else {
            RunLog.w(TAG, "get whitePath from remote is empty");
        }
    }

    /**
     * Leaves the previous list in place when the config is invalid. Otherwise it copies the
     * configured paths and always appends the two auth paths. For example, ["/a"] becomes ["/a",
     * "/aicloud/auth/v1/challenge/get", "/aicloud/auth/v2/token/get"].
     */
    private void updateHttpDnsWhitePath() {
        VoiceKitNetworkConfig localNetworkConfig =
                remoteConfig.getVoiceKitNetworkConfig();
        if (!isNetworkConfigValid(localNetworkConfig)) {
            RunLog.w(TAG, "update whitePath, NetworkConfig is invalid");
            return;
        }
        httpDnsWhitePath = new ArrayList<>(localNetworkConfig.getHttpDns().getWhitePath());
        httpDnsWhitePath.add("/aicloud/auth/v1/challenge/get");
        httpDnsWhitePath.add("/aicloud/auth/v2/token/get");
    }

    /**
     * A config counts as valid only when it, its DNS part and its path list are all non-null and
     * the list has at least one entry.
     */
    private boolean isNetworkConfigValid(VoiceKitNetworkConfig config) {
        if (config == null) {
            return false;
        }
        if (config.getHttpDns() == null) {
            return false;
        }
        return config.getHttpDns().getWhitePath() != null && !config.getHttpDns().getWhitePath()
                .isEmpty();
    }

    /**
     * Decodes the value with Base64 DEFAULT flags and decrypts it through EfsContentChannel. It
     * returns "" when there is no app context or an EfsException is thrown.
     */
    private String contentDecrypt(String value) {
        Context context = EnvironmentUtil.getAppContext();
        if (context == null) {
            RunLog.w(TAG, "content decrypt, context is null");
            return "";
        }
        try {
            return EfsContentChannel.contentDecrypt(context, Base64.decode(value,
                    Base64.DEFAULT));
        } catch (EfsException e) {
            RunLog.w(TAG, "content decrypt, EfsException");
            return "";
        }
    }
}
