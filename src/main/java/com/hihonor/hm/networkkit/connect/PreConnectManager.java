/*
 * Keeps a set of URLs and, on request, sends one GET for each http or https URL through a
 * caller-supplied OkHttpClient on a background pool, closing each response without reading it.
 * initConfig or setUrls fill the shared set, startPreConnect walks it, and stopPreConnect shuts
 * the pool down for good because the final executor is never rebuilt. Nothing is sent until a
 * setter has left at least one URL in the set.
 */
package com.hihonor.hm.networkkit.connect;

import android.webkit.URLUtil;

import com.hihonor.hm.networkkit.util.NKLogger;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 预连接管理
 *
 */
public class PreConnectManager {
    public static final String TAG = "PreConnectManager";
    public static final int CORE_POOL_SIZE = 5;
    public static final int MAXIMUM_POOL_SIZE = Integer.MAX_VALUE;
    public static final int KEEP_ALIVE_TIME = 5;
    public static final String KEY_URL = "urls";
    public static volatile PreConnectManager instance;
    public final ExecutorService executor;
    public final Set<String> hashSet;

    public PreConnectManager() {
        // Five core threads, no upper bound and a SynchronousQueue that holds no tasks: each
        // execute hands its task to an idle thread or starts a new one, and threads beyond the
        // first five end after five idle minutes.
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME,
                TimeUnit.MINUTES, new SynchronousQueue<>());
        hashSet = new HashSet<>();
    }

    /**
     * 获取实例
     *
     * @return 单例
     */
    public static PreConnectManager getInstance() {
        // Double-checked locking; the volatile field makes a fully built instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (PreConnectManager.class) {
                if (instance == null) {
                    instance = new PreConnectManager();
                }
            }
        }
        return instance;
    }

    /**
     * 预连接
     * 对集合中每个有效的网络地址异步发起一次请求
     *
     * @param okHttpClient OkHttp客户端
     */
    public void startPreConnect(OkHttpClient okHttpClient) {
        NKLogger.i(TAG, "start pre connect");
        if (hashSet.isEmpty()) {
            NKLogger.e(TAG, "host set is empty, can not pre connect");
            return;
        }

        if (okHttpClient == null) {
            NKLogger.e(TAG, "okHttpClient is null, can not pre connect");
            return;
        }

        try {
            for (String url : hashSet) {
                // Anything without an http or https scheme is logged and skipped, and the loop
                // goes on to the next URL.
                if (!URLUtil.isNetworkUrl(url)) {
                    NKLogger.e(TAG, "invalid url:" + url);
                    continue;
                }
                // A URL the builder cannot parse throws here, and the outer catch logs it, so the
                // remaining URLs are not tried. After stopPreConnect, execute throws a rejection
                // that ends the loop the same way.
                Request request = new Request.Builder().url(url).build();
                executor.execute(() -> {
                    try {
                        okHttpClient.newCall(request).execute().close();
                    } catch (IOException e) {
                        NKLogger.e(TAG, "pre connect error:" + e.getMessage());
                    }
                });
            }
        } catch (Exception e) {
            NKLogger.e(TAG, "pre connect error:" + e.getMessage());
        }
    }

    /**
     * 停止所有预连接
     */
    public void stopPreConnect() {
        executor.shutdownNow();
    }

    /**
     * 设置url集合
     *
     * @param urls 集合
     */
    public void setUrls(List<String> urls) {
        if (urls.isEmpty()) {
            return;
        }

        // An empty list returns above and keeps the previous URLs; otherwise the whole set is
        // replaced and duplicates collapse into one entry.
        hashSet.clear();
        hashSet.addAll(urls);
    }

    /**
     * 初始化预连接集合
     *
     * @param jsonObject 配置文件集合
     */
    public void initConfig(JSONObject jsonObject) {
        if (jsonObject == null) {
            NKLogger.e(TAG, "json object is null");
            return;
        }

        // The set is cleared before parsing. A missing urls key leaves it empty, and a failure
        // partway through keeps only the entries added before the failure.
        hashSet.clear();
        try {
            if (jsonObject.has(KEY_URL)) {
                JSONArray jsonArray = jsonObject.getJSONArray(KEY_URL);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is stored as its string form, so a number becomes its digits
                    // and is later rejected by the URL check in startPreConnect.
                    hashSet.add(jsonArray.get(i).toString());
                }
            }
        } catch (Exception e) {
            NKLogger.e(TAG, "parse error:" + e.getMessage());
        }
    }
}
