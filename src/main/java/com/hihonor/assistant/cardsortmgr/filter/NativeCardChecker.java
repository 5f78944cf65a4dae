/*
 * Checks that a scene card's jump info points at a target this device can open, and records a fail
 * code in the inherited mFailCode whenever a step rejects it. checkUniqueValidRule parses the
 * card's jump JSON into an AppInfo and passes its body to checkBodyValid. checkBodyValid tries the
 * app package, native deeplink, SDK, quick app and web targets in that order and accepts the card
 * at the first one that passes. The codes used here are 210 for absent or empty data, 202 for an
 * uninstalled package and 209 for a version below the minimum.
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

/**
 * NativeCardChecker for NativeCard
 */
public class NativeCardChecker extends BaseCardChecker {

    public static final String TAG = "NativeCardChecker";

    public NativeCardChecker(@NonNull SceneCardInfo sceneCardInfo) {
        super(sceneCardInfo);
    }

    @Override
    public boolean checkRules() {
        return super.checkRules();
    }

    /**
     * Returns true to keep the card and false to reject it. A null card, or one without layout
     * info, passes this rule. Missing or unparsable jump info rejects the card with 210. In retail
     * mode, any jump info that parses is accepted without checking whether the target app is
     * installed.
     */
    @Override
    public boolean checkUniqueValidRule(SceneCardInfo card) {
        if (card == null) {
            return true;
        }
        if (card.getLayoutInfo() == null) {
            LogUtil.error(TAG, "checkUniqueValidRule getLayoutInfo is null");
            return true;
        }
        String jumpInfo = card.getJumpInfo();
        if (TextUtils.isEmpty(jumpInfo)) {
            mFailCode = "210";
            LogUtil.error(TAG, "checkUniqueValidRule jumpInfo is null");
            return false;
        }
        Optional<AppInfo> appInfo = JsonUtil.jsonToBean(jumpInfo, AppInfo.class);
        if (!appInfo.isPresent()) {
            mFailCode = "210";
            LogUtil.error(TAG, "checkUniqueValidRule AppInfo convert json is null");
            return false;
        }
        if (RomUtil.isRetailMode()) {
            return true;
        }
        return checkBodyValid(appInfo.get().getBody());
    }

    /**
     * The checks run one after another, and each failing check may set a code, so the code left
     * behind is the last one written. Example: no appPkg gives 210; a native app with a deeplink
     * but not installed gives 202; then null sdk, quickApp and web entries keep 202 through their
     * empty-code guards, so the card fails with 202.
     */
    private boolean checkBodyValid(JumpAppInfo body) {
        if (body == null) {
            mFailCode = "210";
            return false;
        }

        if (checkAppPkgValid(body.getAppPkg())) {
            return true;
        }
        if (checkNativeInfoValid(body.getNativeApp())) {
            return true;
        }
        if (checkSdkInfoValid(body.getSdk())) {
            return true;
        }
        if (checkQuickInfoValid(body.getQuickApp())) {
            return true;
        }
        return checkWebValid(body.getWeb());
    }

    /**
     * check appPkg body valid
     */
    private boolean checkAppPkgValid(JumpAppInfo.AppPkg appPkg) {
        if (appPkg == null) {
            mFailCode = "210";
            LogUtil.error(TAG, "checkAppPkgValid appPkg is null");
            return false;
        }
        String appPkgName = appPkg.getPkgName();
        if (TextUtils.isEmpty(appPkgName)) {
            LogUtil.error(TAG, "checkAppPkgValid appPkgName is empty");
            mFailCode = "210";
            return false;
        }
        if (!PackageUtil.isAppInstalled(appPkgName)) {
            LogUtil.error(TAG, "checkAppPkgValid app not exit");
            mFailCode = "202";
            return false;
        }
        return true;
    }

    /**
     * check nativeApp body valid
     */
    private boolean checkNativeInfoValid(JumpAppInfo.NativeApp nativeApp) {
        if (nativeApp == null) {
            mFailCode = "210";
            LogUtil.error(TAG, "checkNativeInfoValid nativeApp is null");
            return false;
        }

        // The deeplink URL is checked before installation, so a native entry without a URL fails
        // with 210 even when its package is installed.
        boolean isDeepLinkAv = isDeeplinkAv(nativeApp);
        if (!isDeepLinkAv) {
            LogUtil.error(TAG, "checkNativeInfoValid dp is empty");
            mFailCode = "210";
            return false;
        }
        if (!PackageUtil.isAppInstalled(nativeApp.getPkgName())) {
            LogUtil.error(TAG, "checkNativeInfoValid app not exit");
            mFailCode = "202";
            return false;
        }
        // The installed version code goes through isSupport, where a code of 0 counts as not
        // installed and fails with 209.
        long curVersion = PackageUtil.getAppLongVersionCode(ContextUtils.getContext(),
                nativeApp.getPkgName());
        if (!isSupport(curVersion, nativeApp.getMinVersion())) {
            LogUtil.error(TAG, "checkNativeInfoValid appVersion not available");
            mFailCode = "209";
            return false;
        }
        return true;
    }

    /**
     * check sdk body valid
     */
    private boolean checkSdkInfoValid(JumpAppInfo.Sdk sdk) {
        if (sdk == null) {
            // Writes 210 only when no earlier check left a code, so a more specific reason such as
            // 202 or 209 from the earlier checks survives an absent SDK entry. The quick app and
            // web checks use the same guard.
            if (TextUtils.isEmpty(mFailCode)) {
                mFailCode = "210";
                LogUtil.error(TAG, "checkSdkInfoValid sdk is null");
            }
            return false;
        }
        String sdkPkg = sdk.getPkgName();
        if (!PackageUtil.isAppInstalled(sdkPkg)) {
            LogUtil.error(TAG, "checkSdkInfoValid app not exit");
            mFailCode = "202";
            return false;
        }
        long curVersion = PackageUtil.getAppLongVersionCode(ContextUtils.getContext(),
                sdkPkg);
        if (!isSupport(curVersion, sdk.getMinVersion())) {
            LogUtil.error(TAG, "checkSdkInfoValid appVersion not available");
            mFailCode = "209";
            return false;
        }
        return true;
    }

    /**
     * check quickApp body valid
     */
    private boolean checkQuickInfoValid(JumpAppInfo.QuickApp quickApp) {
        if (quickApp == null) {
            if (TextUtils.isEmpty(mFailCode)) {
                mFailCode = "210";
                LogUtil.error(TAG, "checkQuickInfoValid quickApp is null");
            }
            return false;
        }
        String url = quickApp.getUrl();
        if (TextUtils.isEmpty(url)) {
            mFailCode = "210";
            LogUtil.error(TAG, "checkQuickInfoValid url is null");
            return false;
        }
        // With the -1 default, any installed (positive) engine version meets the minimum.
        int minVersion = CardMgrUtil.getInteger(quickApp.getMinPlatformVersion(), -1);
        long curVersion = CardMgrUtil.getQuickEnginePlatformVersion();
        // A negative engine version is rejected here, and 0 is rejected inside isSupport. Example:
        // an absent minimum becomes -1, so engine version 1100 passes, while engine version -1
        // fails with 209.
        if (curVersion < 0 || !isSupport(curVersion, minVersion)) {
            LogUtil.error(TAG, "checkQuickInfoValid appVersion not available");
            mFailCode = "209";
            return false;
        }
        return true;
    }

    /**
     * check web body valid
     */
    private boolean checkWebValid(JumpAppInfo.Web web) {
        // Web is the last target tried, so a web entry with a non-empty URL accepts the card even
        // when every earlier target failed. Its result is what checkBodyValid returns.
        if (web == null) {
            if (TextUtils.isEmpty(mFailCode)) {
                mFailCode = "210";
                LogUtil.warn(TAG, "isWebValid web is null");
            }
            return false;
        }
        if (TextUtils.isEmpty(web.getUrl())) {
            mFailCode = "210";
            LogUtil.warn(TAG, "isWebValid url is null");
            return false;
        }
        return true;
    }

    /**
     * whether the native app has a deeplink url
     */
    public static boolean isDeeplinkAv(@NonNull JumpAppInfo.NativeApp nativeApp) {
        return !TextUtils.isEmpty(nativeApp.getUrl());
    }

    /**
     * whether curVersion reaches minVersion; version 0 means not installed
     */
    public static boolean isSupport(long curVersion, long minVersion) {
        // Example: curVersion 120 with minVersion 100 passes, and 99 fails. A curVersion of 0
        // fails whatever the minimum is, even -1.
        if (curVersion == 0) {
            LogUtil.info(TAG, "app is unInstall version not support");
            return false;
        }
        LogUtil.info(TAG, "isVersionSupport curVersion=%s, minVersion=%s", curVersion, minVersion);
        return curVersion >= minVersion;
    }
}
