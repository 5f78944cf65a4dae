package com.hihonor.hm.networkkit.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;
import com.hihonor.framework.network.grs.IQueryUrlCallBack;
import com.hihonor.hm.networkkit.config.GrsConfig;

/**
 * GRS管理 包括初始化配置，查询url
 *
 */
public class GrsManager {


    /**
     * volatile makes the double-checked locking in getInstance work: no thread can see the
     * reference before the constructor has finished.
     */
    public volatile static GrsManager instance;

    public Context applicationContext;

    /**
     * grs总配置文件
     */
    public GrsConfig config;

    /**
     * 获取实例
     *
     * @return
     */
    public static GrsManager getInstance() {
        if (instance == null) {
            synchronized (GrsManager.class) {
                // Checked again inside the lock, so two threads that both saw null still create
                // only one instance.
                if (instance == null) {
                    instance = new GrsManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param context 上下文环境
     * @param config  grs配置文件
     */
    public void init(@NonNull Context context, @NonNull GrsConfig config) {
        // The application context is kept, so the process-wide singleton never holds on to an
        // Activity passed in as context.
        applicationContext = context.getApplicationContext();
        this.config = config;
    }


    /**
     * 同步获取GRS地址 未匹配到配置或查询结果为空时返回原url
     *
     * @param url 原url
     * @return grs处理后的url
     */
    public String getGrsUrl(@NonNull String url) {
        // 匹配binding节点 不存在则直接返回原地址
        GrsConfig.BindingConfig bindingConfig = queryGrsConfig(url);
        if (bindingConfig == null) {
            return url;
        }
        // 同步获取grs url
        GrsClient grsClient = getGrsClient(bindingConfig);
        String grsUrl = grsClient.synGetGrsUrl(bindingConfig.getServerName(), bindingConfig.getKey());
        // A null or empty lookup result falls back to the original URL instead of failing.
        if (TextUtils.isEmpty(grsUrl)) {
            return url;
        }
        // 无协议时补上https
        String newUrl = grsUrl.startsWith("http") ? grsUrl : "https://" + grsUrl;
        // 替换成新url
        return url.replace(bindingConfig.getUrl(), newUrl);
    }

    /**
     * 异步获取GRS地址
     *
     * @param url      原url
     * @param callBack 查询完成回调
     */
    public void asyncGetGrsUrl(@NonNull String url, @NonNull IQueryUrlCallBack callBack) {
        GrsConfig.BindingConfig bindingConfig = queryGrsConfig(url);
        // 匹配binding节点 不存在则直接返回原地址
        if (bindingConfig == null) {
            // An unmatched URL is reported as a success carrying the original URL, on the caller's
            // thread, before any lookup.
            callBack.onCallBackSuccess(url);
            return;
        }

        GrsClient grsClient = getGrsClient(bindingConfig);
        grsClient.ayncGetGrsUrl(bindingConfig.getServerName(), bindingConfig.getKey(), new IQueryUrlCallBack() {
            @Override
            public void onCallBackSuccess(String grsUrl) {
                // 查询成功
                String newUrl = grsUrl.startsWith("http") ? grsUrl : "https://" + grsUrl;
                // Rewrites the same way as the synchronous path; failure codes are forwarded
                // unchanged.
                newUrl = url.replace(bindingConfig.getUrl(), newUrl);
                callBack.onCallBackSuccess(newUrl);
            }

            @Override
            public void onCallBackFail(int i) {
                // 查询失败
                callBack.onCallBackFail(i);
            }
        });
    }

    /**
     * Uses the binding's own GrsBaseInfo when it has one. Otherwise builds one from the config's
     * app name and the binding's country code, or the GrsApp issue country when that code is
     * empty. Each call creates a new GrsClient.
     */
    public final GrsClient getGrsClient(GrsConfig.BindingConfig bindingConfig) {
        GrsBaseInfo grsBaseInfo = bindingConfig.getGrsBaseInfo();
        if (grsBaseInfo == null) {
            grsBaseInfo = new GrsBaseInfo(applicationContext);
            grsBaseInfo.setAppName(this.config.getAppName());
            String country = TextUtils.isEmpty(bindingConfig.getCountryCode()) ? GrsApp.getInstance().getIssueCountryCode(
                    applicationContext) : bindingConfig.getCountryCode();
            grsBaseInfo.setSerCountry(country);
        }
        return new GrsClient(applicationContext, grsBaseInfo);
    }

    public final GrsConfig.BindingConfig queryGrsConfig(@NonNull String url) {
        for (int i = 0; i < this.config.getBindingConfigs().size(); i++) {
            GrsConfig.BindingConfig bindingConfig = this.config.getBindingConfigs().get(i);
            if (url.startsWith(bindingConfig.getUrl())) {
                return bindingConfig;
            }
        }
        return null;
    }

}
