/*
 * Exposes recommendation operations to other apps through ContentProvider.call, which switches on
 * the method string. Each handler builds a CardProxy for IRecommend keyed by the calling package
 * and forwards the arguments. The two app-recommendation handlers also add argument and agreement
 * interceptors to the proxy. onCreate stores the application context, sets a global flag and
 * initialises RecommendManager before any call is served. The standard query, insert, update and
 * delete entry points are inert.
 */
package com.hihonor.assistant.recommend.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.recommend.business.CardProxy;
import com.hihonor.assistant.recommend.business.IRecommend;
import com.hihonor.assistant.recommend.business.RecommendManager;
import com.hihonor.assistant.recommend.business.inteceptors.AgreementInterceptor;
import com.hihonor.assistant.recommend.business.inteceptors.RecommendAppArgInterceptor;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 卡片内容提供器
 *
 */
public class RecommendCardProvider extends ContentProvider {
    public static final String TAG = "RecommendCardProvider";

    /**
     * Every result is a Bundle. Unknown methods return resultCode 103, and failed argument checks
     * in getRecommend return resultCode 104.
     */
    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String parmStr,
            @Nullable Bundle parmBundle) {
        LogUtil.info(TAG, "call method: " + method);
        Bundle result;
        switch (method) {
            case "recommendStateChange":
                result = onRecommendStateChange(parmBundle);
                break;
            case "handleCardEvent":
                result = handleCardEvent(parmBundle);
                break;
            case "getCurrentVersion":
                result = getCurrentVersion();
                break;
            case "getRecommendApps":
                result = getRecommend(parmStr, parmBundle);
                break;
            case "unRecommendApp":
                result = unRecommendApp(parmStr);
                break;
            case "handleBusiness":
                result = handleBusiness(parmStr, parmBundle);
                break;
            case "queryBlockList":
                result = queryBlockList();
                break;
            // Covers any method string not listed above, including misspellings.
            default:
                // unknown method
                result = new Bundle();
                result.putInt("resultCode", 103);
                break;
        }
        return result;
    }

    /**
     * Serialises RecommendManager's block list to JSON and returns it under the key blockList.
     */
    public final Bundle queryBlockList() {
        Bundle bundle = new Bundle();
        String res = JsonUtil.listToJson(RecommendManager.getInstance().getBlockList());
        bundle.putString("blockList", res);
        return bundle;
    }

    /**
     * Needs a non-null bundle and a non-empty JSON string, otherwise it returns resultCode 104. A
     * missing sdk_version counts as 0.
     */
    public final Bundle getRecommend(String parmStr, Bundle parmBundle) {
        Bundle bundle;
        if (parmBundle != null && !TextUtils.isEmpty(parmStr)) {
            int sdkVersion = parmBundle.getInt("sdk_version", 0);
            String rpk = getCallingPackage();
            LogUtil.info(TAG, "getRecommend sdkVersion:" + sdkVersion + " callingPkg:" + rpk);
            // Only the one package checked here, with an sdk_version below 1, takes the older
            // getRecommendApps path. That same package sending sdk_version 1, or any other caller,
            // goes to getRecommendInfo.
            if ("com.hihonor.hiboard".equals(rpk) && sdkVersion < 1) {
                bundle = getRecommendApps(parmStr, parmBundle, rpk);
            } else {
                bundle = getRecommendInfo(parmStr, parmBundle, rpk);
            }
        } else {
            LogUtil.info(TAG, "getRecommend param illegal");
            bundle = new Bundle();
            bundle.putInt("resultCode", 104);
        }
        return bundle;
    }

    /**
     * Fixed version code 4 reported back in resultCode.
     */
    public final Bundle getCurrentVersion() {
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", 4);
        return bundle;
    }

    /**
     * getCallingPackage is read inside the call so the proxy is bound to the app that made this
     * request; no interceptors are added here.
     */
    public final Bundle unRecommendApp(String parmStr) {
        String rpk = getCallingPackage();
        LogUtil.info(TAG, "unRecommendApp in by : " + rpk);
        IRecommend iRecommend = CardProxy.newProxyBuilder(getClass().getClassLoader(), rpk)
                .build(IRecommend.class);
        return iRecommend.unRecommendApp(parmStr);
    }

    /**
     * Interceptors are added in this order, argument check then agreement check, before the proxy
     * is built and invoked.
     */
    public final Bundle getRecommendInfo(String jsonPram, Bundle extras, String rpk) {
        LogUtil.info(TAG, "getRecommendInfo in by : " + rpk);
        IRecommend iRecommend = CardProxy.newProxyBuilder(getClass().getClassLoader(), rpk)
                .addInterceptor(new RecommendAppArgInterceptor())
                .addInterceptor(new AgreementInterceptor()).build(IRecommend.class);
        return iRecommend.getRecommendInfo(jsonPram, extras);
    }

    /**
     * Same interceptor chain as getRecommendInfo but calls the older getRecommendApps method on
     * IRecommend.
     */
    public final Bundle getRecommendApps(String jsonPram, Bundle extras, String rpk) {
        LogUtil.info(TAG, "getRecommendApps in by : " + rpk);
        IRecommend iRecommend = CardProxy.newProxyBuilder(getClass().getClassLoader(), rpk)
                .addInterceptor(new RecommendAppArgInterceptor())
                .addInterceptor(new AgreementInterceptor()).build(IRecommend.class);
        return iRecommend.getRecommendApps(jsonPram, extras);
    }

    /**
     * Like unRecommendApp, builds a bare proxy for the calling package with no interceptors and
     * forwards the bundle.
     */
    public final Bundle onRecommendStateChange(Bundle bundle) {
        String rpk = getCallingPackage();
        LogUtil.info(TAG, "onRecommendStateChange in by : " + rpk);
        IRecommend iRecommend = CardProxy.newProxyBuilder(getClass().getClassLoader(), rpk)
                .build(IRecommend.class);
        return iRecommend.onRecommendStateChange(bundle);
    }

    public final Bundle handleCardEvent(Bundle bundle) {
        String rpk = getCallingPackage();
        LogUtil.info(TAG, "handleCardEvent in by : " + rpk);
        IRecommend iRecommend = CardProxy.newProxyBuilder(getClass().getClassLoader(), rpk)
                .build(IRecommend.class);
        return iRecommend.handleCardEvent(bundle);
    }

    public final Bundle handleBusiness(String jsonPram, Bundle bundle) {
        String rpk = getCallingPackage();
        LogUtil.info(TAG, "handleBusiness in by : " + rpk);
        IRecommend iRecommend = CardProxy.newProxyBuilder(getClass().getClassLoader(), rpk)
                .build(IRecommend.class);
        return iRecommend.handleBusiness(jsonPram, bundle);
    }

    /**
     * The application context is stored before RecommendManager.init, so code reached during init
     * and later calls can get it from ContextUtils.
     */
    @Override
    public boolean onCreate() {
        Context context = getContext().getApplicationContext();
        ContextUtils.setContext(context);
        // Writes a Settings.Global string flag with value 1 each time the provider is created.
        Settings.Global.putString(context.getContentResolver(), "yoyo_support_new_sdk", "1");
        LogUtil.info(TAG, "RecommendCardProvider onCreate");
        RecommendManager.getInstance().init(context);
        // Returns false although initialisation has run; the result does not stop call() from
        // being dispatched.
        return false;
    }

    /**
     * Query, getType, insert, delete and update do nothing; all data goes through call().
     */
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] strings, @Nullable String s,
            @Nullable String[] strings1, @Nullable String s1) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String s,
            @Nullable String[] strings) {
        return 0;
    }
}
