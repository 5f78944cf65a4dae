/*
 * Shared base for recommend-card services. It holds per-service state that callers fill through
 * the setters and offers helpers that subclasses use to build WidgetInfo results. The switch flag
 * is read once at construction from the local cache. report sends at most one card report per
 * instance. loadIcons issues one cached icon fetch per queued entry against a latch that the
 * caller shares across services. Name lookups walk a jump info's native app, SDK and quick app in
 * that order.
 */
package com.hihonor.assistant.recommend.business.widgetservices;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.cardmgrsdk.model.recommend.ServiceInfo;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.recommend.database.RecommendLocalCache;
import com.hihonor.assistant.recommend.model.JumpInfo;
import com.hihonor.assistant.recommend.model.bean.RemoveReasonInfo;
import com.hihonor.assistant.recommend.model.bean.WidgetInfo;
import com.hihonor.assistant.recommend.utils.RecommendReporter;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;

public abstract class AbsShortcutService implements IServiceInterface {
    public static final String TAG = "AShortcutService";

    /**
     * Cleared by the first report, so later report calls do nothing.
     */
    public boolean mIsNeedReport = true;
    /**
     * isNeedRemove only ever sets this to true and nothing here resets it, so once raised it stays
     * raised for the instance.
     */
    public boolean mIsRemove;
    /**
     * Keyed by service id; copyProperties reads its entries as the source of display fields.
     */
    public Map<String, WidgetInfo> mServices = new HashMap<>();
    public boolean mSwitchStatue;
    public Bundle mResult;
    public String mCallingPackage;
    public RecommendLocalCache mLocalCache = RecommendLocalCache.getInstance();
    /**
     * Each entry becomes one getIconBytesByServiceIds call with its key and value passed through.
     * The map's size feeds the factory's latch count.
     */
    public Map<String, String> mLoadIcons = new HashMap<>();
    public int mSdkVersion;
    public List<RemoveReasonInfo> mRemoveReasons;
    public int mCashCount = 1;
    /**
     * Captured once, when the instance is constructed.
     */
    public Context mContext = ContextUtils.getContext();

    public AbsShortcutService() {
        // init runs from the base constructor, so a subclass's getSwitchKey executes before that
        // subclass's own field initializers and must not depend on them.
        init();
    }

    public void init() {
        // An empty switch key means the service has no switch and is treated as on. Otherwise the
        // cached value is used, defaulting to on when absent.
        if (TextUtils.isEmpty(getSwitchKey())) {
            mSwitchStatue = true;
            return;
        }
        mSwitchStatue = mLocalCache.decodeBoolean(getSwitchKey(), true);
    }

    @Override
    public void report(WidgetInfo widgetInfo) {
        LogUtil.info(TAG, mIsNeedReport + " serviceId :" + widgetInfo.getServiceId());
        if (!mIsNeedReport) {
            return;
        }
        // The flag is cleared before the report is sent, so a second call sends nothing even if
        // the first report throws.
        mIsNeedReport = false;
        RecommendReporter.reportRecommendCard(mCallingPackage, widgetInfo);
    }

    @Override
    public void loadIcons(CountDownLatch latch) {
        // With nothing queued, this service makes no fetches and triggers no countdowns.
        if (mLoadIcons.isEmpty()) {
            return;
        }
        LogUtil.info(TAG, "mLoadIcons size " + mLoadIcons.size());
        Iterator<Map.Entry<String, String>> iterator = mLoadIcons.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            mLocalCache.getIconBytesByServiceIds(mContext, next.getKey(), next.getValue(),
                    mCashCount, latch);
        }
    }

    public String getWidgetPackageName(Optional<JumpInfo> jumpInfo) {
        // An empty Optional, a null body, or no part with a package name all give an empty string.
        // Example: if the native app package is null and the SDK package is set, the SDK package
        // is returned and the quick app is never consulted.
        return jumpInfo.map(jumpInfo1 -> {
            JumpAppInfo appInfo = jumpInfo1.getBody();
            if (appInfo == null) {
                return "";
            }
            JumpAppInfo.NativeApp nativeApp = appInfo.getNativeApp();
            if (nativeApp != null && nativeApp.getPkgName() != null) {
                return nativeApp.getPkgName();
            }
            JumpAppInfo.Sdk sdk = appInfo.getSdk();
            if (sdk != null && sdk.getPkgName() != null) {
                return sdk.getPkgName();
            }
            JumpAppInfo.QuickApp quickApp = appInfo.getQuickApp();
            if (quickApp != null && quickApp.getPkgName() != null) {
                return quickApp.getPkgName();
            }
            return "";
        }).orElse("");
    }

    public String getAppName(Optional<JumpInfo> jumpInfo) {
        // Uses the same lookup order and empty-string fallbacks as getWidgetPackageName, but
        // returns app names.
        return jumpInfo.map(jumpInfo1 -> {
            JumpAppInfo appInfo = jumpInfo1.getBody();
            if (appInfo == null) {
                return "";
            }
            JumpAppInfo.NativeApp nativeApp = appInfo.getNativeApp();
            if (nativeApp != null && nativeApp.getAppName() != null) {
                return nativeApp.getAppName();
            }
            JumpAppInfo.Sdk sdk = appInfo.getSdk();
            if (sdk != null && sdk.getAppName() != null) {
                return sdk.getAppName();
            }
            JumpAppInfo.QuickApp quickApp = appInfo.getQuickApp();
            if (quickApp != null && quickApp.getAppName() != null) {
                return quickApp.getAppName();
            }
            return "";
        }).orElse("");
    }

    public boolean isNeedRemove(WidgetInfo widgetInfo) {
        // An empty service id raises the sticky remove flag. A non-empty id just returns whatever
        // the flag already holds.
        if (TextUtils.isEmpty(widgetInfo.getServiceId())) {
            mIsRemove = true;
            LogUtil.info(TAG, "serviceId is null or empty");
        }
        return mIsRemove;
    }

    public void copyProperties(WidgetInfo toInfo) {
        // The source is the cached WidgetInfo with the same service id; without one the target is
        // left unchanged.
        WidgetInfo fromInfo = mServices.get(toInfo.getServiceId());
        if (fromInfo == null) {
            LogUtil.warn(TAG, "copyProperties fromInfo is null");
            return;
        }
        toInfo.setAppName(fromInfo.getAppName());
        toInfo.setWidgetPackage(fromInfo.getWidgetPackage());
        toInfo.setContentTitle(fromInfo.getContentTitle());
        toInfo.setContentText(fromInfo.getContentText());
        toInfo.setRemoveReasons(fromInfo.getRemoveReasons());
        ServiceInfo fromServiceInfo = fromInfo.getServiceInfo();
        ServiceInfo toServiceInfo = toInfo.getServiceInfo();
        // Service-info names are copied only when both sides have a ServiceInfo; the fields above
        // are copied in every case.
        if (fromServiceInfo == null || toServiceInfo == null) {
            return;
        }
        toServiceInfo.setName(fromServiceInfo.getName());
        toServiceInfo.setServiceName(fromServiceInfo.getServiceName());
    }

    public String getIconUri(WidgetInfo widgetInfo) {
        HashMap<String, Object> extend = widgetInfo.getExtend();
        if (extend == null) {
            LogUtil.error(TAG, "widgetInfo.getExtend() is null");
            return "";
        }
        Object iconUri = widgetInfo.getExtend().get("iconUri");
        // A missing or non-string value gives an empty string.
        return iconUri instanceof String ? (String) iconUri : "";
    }

    public boolean isSupportUri(WidgetInfo widgetInfo) {
        HashMap<String, Object> extend = widgetInfo.getExtend();
        if (extend == null) {
            LogUtil.error(TAG, "widgetInfo.getExtend() is null");
            return false;
        }
        Object supportUri = widgetInfo.getExtend().get("supportUri");
        // Only a Boolean true counts; a missing key or the string "true" gives false.
        return supportUri instanceof Boolean && (boolean) supportUri;
    }

    @Override
    public Map<String, String> getLoadIcons() {
        return mLoadIcons;
    }

    @Override
    public boolean isRemove() {
        return mIsRemove;
    }

    @Override
    public void setCallingPkg(String callingPkg) {
        mCallingPackage = callingPkg;
    }

    @Override
    public void setFeedBackConfig(List<RemoveReasonInfo> reasonInfo) {
        mRemoveReasons = reasonInfo;
    }

    @Override
    public void setResultBundle(@NonNull Bundle result) {
        mResult = result;
    }

    @Override
    public void setSdkVersion(int version) {
        mSdkVersion = version;
    }
}
