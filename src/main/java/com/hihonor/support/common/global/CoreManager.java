/*
 * Holds the support SDK's configuration as static fields that every screen shares: identity keys,
 * language and region codes, server addresses, help-centre configs and a list of recent questions.
 * Most fields are plain statics, read and written without synchronization. The knowledge-server
 * URL has its own read-write lock. The online URL and email-support language share a second lock,
 * so a reader always sees both values from the same setter call. Component configs sit in a
 * concurrent map, and both the map and the history list are returned as the live objects.
 */
package com.hihonor.support.common.global;

import android.content.Context;

import com.hihonor.support.common.bean.Function;
import com.hihonor.support.common.bean.FunctionConfig;
import com.hihonor.support.common.bean.NewSuggestionConfig;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CoreManager {
    public static final String TAG = "CoreManager";

    public static final String qAppName = "SupportSDK";

    /**
     * Guarded by onlineUrlReadWriteLock and written only together with emailSupportLanguage;
     * isEmail and isUrl classify it as a mail address or a web link.
     */
    public static String onlineUrl;
    //用来获取应用上下文使用
    public static Context mContext;
    //应用编目code
    public static String appId;

    //sdk使用方身份验证的key
    public static String appKey;
    //应用标签
    public static String appVersionNo;

    public static String logTips;

    public static String defaultLanguageCode;
    public static String countriesCode;
    //接入的模块名
    public static String moduleName;
    //是否使用仅在内部使用
    public static String extenalModel;
    //邮箱支持所使用的语言
    public static String emailSupportLanguage;

    public static NewSuggestionConfig suggestionConfig;//获取推荐问题的配置

    public static NewSuggestionConfig questionConfig;

    public static FunctionConfig config; //访问帮助中心的配置

    public static String preProDes; // 机型名称

    public static String channel;

    public static String offeringCode;

    public static String supportServerUrl;

    // yoBot
    public static String yoBotCode;

    // 是否在yoYo内部
    public static String whiteListInYoYoActivity;
    //用来指定程序使用的语言（此功能针对个别海外语言不能采用系统默认语言使用）
    public static String languageCode;

    /**
     * Guards knowledgeServerUrl so that readers can run at the same time while a writer waits; use
     * the getter and setter below so the lock is actually taken.
     */
    public static ReentrantReadWriteLock knowledgeServerReadWriteLock = new ReentrantReadWriteLock();
    public static String knowledgeServerUrl;

    // 使用场景
    public static String useScene;

    public static String osCondition;

    // ITAG
    public static String productCategoryCode;

    // 配置文件名称
    public static String configFileName;

    // 尝鲜版制定部分入口
    public static String betaTag;

    /**
     * 最近的问题列表
     */
    public static List<String> histList = new LinkedList<>();

    /**
     * Takes the read lock so that many threads can read at once, while a concurrent
     * setKnowledgeServerUrl blocks until they finish.
     */
    public static String getKnowledgeServerUrl() {
        knowledgeServerReadWriteLock.readLock().lock();
        String url = knowledgeServerUrl;
        knowledgeServerReadWriteLock.readLock().unlock();
        return url;
    }

    public static void setKnowledgeServerUrl(String knowledgeServerUrl) {
        knowledgeServerReadWriteLock.writeLock().lock();
        CoreManager.knowledgeServerUrl = knowledgeServerUrl;
        knowledgeServerReadWriteLock.writeLock().unlock();
    }

    /**
     * 增加onlineUrlReadWriteLock作用：onlineUrl是全局变量，并且在多个线程可见和访问，存在线程安全隐患，同时也保证原子性
     */
    public static ReentrantReadWriteLock onlineUrlReadWriteLock = new ReentrantReadWriteLock();

    /**
     * 同时设置onlineUrl与邮箱支持语言
     *
     * @param onlineUrl
     * @param emailSupportLanguage
     */
    public static void setOnlineUrlAndSupportLanguage(String onlineUrl, String emailSupportLanguage) {
        // Both fields change under one write lock, so a reader never sees a new onlineUrl paired
        // with the previous language.
        onlineUrlReadWriteLock.writeLock().lock();
        CoreManager.onlineUrl = onlineUrl;
        CoreManager.emailSupportLanguage = emailSupportLanguage;
        onlineUrlReadWriteLock.writeLock().unlock();
    }

    public static String getEmailSupportLanguage() {
        onlineUrlReadWriteLock.readLock().lock();
        String emailSupportLanguage1 = emailSupportLanguage;
        onlineUrlReadWriteLock.readLock().unlock();
        return emailSupportLanguage1;
    }

    /**
     * 判断onlineUrl是否为邮箱地址
     */
    public static boolean isEmail() {
        onlineUrlReadWriteLock.readLock().lock();
        // True only for a non-null onlineUrl ending with that suffix; a null onlineUrl gives
        // false.
        boolean isEmail = onlineUrl != null && onlineUrl.endsWith("@vendor.example");
        onlineUrlReadWriteLock.readLock().unlock();
        return isEmail;
    }

    /**
     * 判断onlineUrl是否为链接
     */
    public static boolean isUrl() {
        onlineUrlReadWriteLock.readLock().lock();
        boolean isUrl = onlineUrl != null && (onlineUrl.startsWith("http") || onlineUrl.startsWith("https"));
        onlineUrlReadWriteLock.readLock().unlock();
        return isUrl;
    }

    public static String getOnlineUrl() {
        onlineUrlReadWriteLock.readLock().lock();
        String onlineUrl = CoreManager.onlineUrl;
        onlineUrlReadWriteLock.readLock().unlock();
        return onlineUrl;
    }

    /**
     * ConcurrentHashMap lets threads put and read entries without extra locking; like any
     * ConcurrentHashMap, it rejects null keys and values.
     */
    public static volatile ConcurrentMap<String, Function> componentsConfig = new ConcurrentHashMap<>();

    public static String searchApiBaseUrl;

    public static boolean alwaysInDarkMode;

    public static ConcurrentMap<String, Function> getComponentsConfig() {
        return componentsConfig;
    }

    /**
     * Returns the shared LinkedList itself, which has no synchronization, so callers on different
     * threads must coordinate their own access.
     */
    public static List<String> getHistList() {
        return histList;
    }
}
