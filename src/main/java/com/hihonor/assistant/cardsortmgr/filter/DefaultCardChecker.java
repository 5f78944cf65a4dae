/*
 * Decides whether a scene card has a usable jump target. The card's jump JSON is parsed into
 * AppInfo, and a missing or unparsable payload fails with code 210. In retail mode any card that
 * parsed is accepted. Otherwise the body is accepted as soon as one of its targets passes, tried
 * in the order app package, native app, SDK, quick app, web. Each rejecting check writes a reason
 * into the inherited mFailCode (202 not installed, 209 version too low, 210 missing data), so
 * after a failed pass the code left is the last one written.
 */
package com.hihonor.assistant.cardsortmgr.filter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.util.Optional;

public class DefaultCardChecker extends BaseCardChecker {
    public static final String TAG = "DefaultCardChecker";

    public DefaultCardChecker(@NonNull SceneCardInfo cardInfo) {
        super(cardInfo);
    }

    @Override
    public boolean checkUniqueValidRule(SceneCardInfo cardInfo) {
        // A null card passes this check rather than failing it.
        if (cardInfo == null) {
            return true;
        }
        String jumpInfo = cardInfo.getJumpInfo();
        if (TextUtils.isEmpty(jumpInfo)) {
            this.mFailCode = "210";
            LogUtil.error(TAG, "checkUniqueValidRule jumpInfo is null");
            return false;
        }
        // An empty Optional from the parse is treated the same as missing jump data.
        Optional<AppInfo> appInfoBean = JsonUtil.jsonToBean(jumpInfo, AppInfo.class);

        if (!appInfoBean.isPresent()) {
            this.mFailCode = "210";
            LogUtil.error(TAG, "checkUniqueValidRule AppInfo convert json is null");
            return false;
        }

        //零售工况不做校验
        if (RomUtil.isRetailMode()) {
            return true;
        }

        return checkBodyValid(appInfoBean.get().getBody());
    }

    /**
     * Targets are tried in a fixed order and the first valid one wins, so a card with an installed
     * app package is accepted even if its web URL is empty. The app-package and native checks
     * always set mFailCode when they fail, so by the time the SDK, quick-app and web checks run a
     * code is already set, and their absent-target branches leave it unchanged.
     */
    public final boolean checkBodyValid(final JumpAppInfo body) {
        if (body == null) {
            this.mFailCode = "210";
            return false;
        }
        JumpAppInfo.AppPkg appPkg = body.getAppPkg();
        if (checkAppPkgValid(appPkg)) {
            return true;
        }

        JumpAppInfo.NativeApp nativeInfo = body.getNativeApp();
        if (checkNativeInfoValid(nativeInfo)) {
            return true;
        }

        JumpAppInfo.Sdk sdkInfo = body.getSdk();
        if (checkSdkInfoValid(sdkInfo)) {
            return true;
        }

        JumpAppInfo.QuickApp quickInfo = body.getQuickApp();
        if (checkQuickInfoValid(quickInfo)) {
            return true;
        }

        JumpAppInfo.Web web = body.getWeb();

        return checkWebValid(web);
    }

    public final boolean checkAppPkgValid(JumpAppInfo.AppPkg appPkg) {
        if (appPkg == null) {
            this.mFailCode = "210";
            LogUtil.error(TAG, "checkAppPkgValid appPkg is null");
            return false;
        }
        if (TextUtils.isEmpty(appPkg.getPkgName())) {
            this.mFailCode = "210";
            LogUtil.error(TAG, "checkAppPkgValid appPkgName is empty");
            return false;
        }
        // The name is checked for emptiness first so the install lookup is never asked about an
        // empty package name.
        if (!PackageUtil.isAppInstalled(appPkg.getPkgName())) {
            this.mFailCode = "202";
            LogUtil.error(TAG, "checkAppPkgValid app not exit");
            return false;
        }
        return true;
    }

    public final boolean checkNativeInfoValid(JumpAppInfo.NativeApp nativeApp) {
        if (nativeApp == null) {
            this.mFailCode = "210";
            LogUtil.error(TAG, "checkNativeInfoValid nativeApp is null");
            return false;
        }

        // isDeeplinkAv only requires a non-empty URL on the native target; the package is checked
        // afterwards.
        if (!isDeeplinkAv(nativeApp)) {
            this.mFailCode = "210";
            LogUtil.error(TAG, "checkNativeInfoValid dp is empty");
            return false;
        }
        if (!PackageUtil.isAppInstalled(nativeApp.getPkgName())) {
            this.mFailCode = "202";
            LogUtil.error(TAG, "checkNativeInfoValid app not exit");
            return false;
        }
        // The installed long version code is compared with minVersion, and isSupport rejects a
        // code of 0 as an uninstalled app.
        long appVersion = PackageUtil.getAppLongVersionCode(ContextUtils.getContext(), nativeApp.getPkgName());
        if (!isSupport(appVersion, nativeApp.getMinVersion())) {
            this.mFailCode = "209";
            LogUtil.error(TAG, "checkNativeInfoValid appVersion not available");
            return false;
        }
        return true;
    }

    public final boolean checkSdkInfoValid(JumpAppInfo.Sdk sdkInfo) {
        if (sdkInfo == null) {
            // A code is filled in only when none is set, so an absent SDK target keeps a more
            // specific earlier reason, such as 202 from the native app.
            if (TextUtils.isEmpty(this.mFailCode)) {
                this.mFailCode = "210";
                LogUtil.error(TAG, "checkSdkInfoValid sdk is null");
            }
            return false;
        }
        if (!PackageUtil.isAppInstalled(sdkInfo.getPkgName())) {
            this.mFailCode = "202";
            LogUtil.error(TAG, "checkSdkInfoValid app not exit");
            return false;
        }
        long appVersion = PackageUtil.getAppLongVersionCode(ContextUtils.getContext(), sdkInfo.getPkgName());
        if (!isSupport(appVersion, sdkInfo.getMinVersion())) {
            this.mFailCode = "209";
            LogUtil.error(TAG, "checkSdkInfoValid appVersion not available");
            return false;
        }
        return true;
    }

    public final boolean checkQuickInfoValid(JumpAppInfo.QuickApp quickApp) {
        if (quickApp == null) {
            if (TextUtils.isEmpty(this.mFailCode)) {
                this.mFailCode = "210";
                LogUtil.error(TAG, "checkQuickInfoValid quickApp is null");
            }
            return false;
        }
        if (TextUtils.isEmpty(quickApp.getUrl())) {
            this.mFailCode = "210";
            LogUtil.error(TAG, "checkQuickInfoValid url is null");
            return false;
        }

        // The minimum platform version string is parsed with -1 as the fallback and compared
        // against the installed quick engine's platform version.
        int minVersion = CardMgrUtil.getInteger(quickApp.getMinPlatformVersion(), -1);
        int quickEnginePlatformVersion = CardMgrUtil.getQuickEnginePlatformVersion();
        if (!isSupport(quickEnginePlatformVersion, minVersion)) {
            this.mFailCode = "209";
            LogUtil.error(TAG, "checkQuickInfoValid appVersion not available");
            return false;
        }
        return true;
    }

    public final boolean checkWebValid(JumpAppInfo.Web web) {
        if (web == null) {
            if (TextUtils.isEmpty(this.mFailCode)) {
                this.mFailCode = "210";
                LogUtil.warn(TAG, "isWebValid web is null");
            }
            return false;
        }
        if (TextUtils.isEmpty(web.getUrl())) {
            this.mFailCode = "210";
            LogUtil.warn(TAG, "isWebValid url is null");
            return false;
        }
        return true;
    }

    /**
     * Assumes a non-null target; checkNativeInfoValid calls it only after its own null check.
     */
    public static boolean isDeeplinkAv(final JumpAppInfo.NativeApp info) {
        return !TextUtils.isEmpty(info.getUrl());
    }

    /**
     * A current version of 0 always fails, whatever the minimum; otherwise the check is inclusive,
     * so curVersion 1200 with minVersion 1200 passes and 1199 fails.
     */
    public static boolean isSupport(final long curVersion, final long minVersion) {
        if (curVersion == 0) {
            LogUtil.info(TAG, "app is unInstall version not support");
            return false;
        }
        LogUtil.info(TAG, "isVersionSupport curVersion=%s, minVersion=%s", curVersion, minVersion);
        return curVersion >= minVersion;
    }
}
