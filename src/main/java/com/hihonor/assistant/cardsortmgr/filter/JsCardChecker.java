/*
 * Checks whether a JS card can run on the quick app engine. Without js info it fails with 210;
 * without a minimum platform version it passes at once, skipping every later check. Otherwise the
 * engine must be installed (202 when its version reads -1), be at least the required version
 * (203), and the network must be connected (215). When a host app package and minimum code are
 * both given and that app is installed, its version must reach the minimum (209).
 */
package com.hihonor.assistant.cardsortmgr.filter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.PackageUtil;

/**
 * check js card rules
 *
 */
public class JsCardChecker extends BaseCardChecker {
    public static final String TAG = "JsCardChecker";

    public JsCardChecker(@NonNull SceneCardInfo cardInfo) {
        super(cardInfo);
    }

    @Override
    public boolean checkRules() {
        return super.checkRules();
    }

    @Override
    public boolean checkUniqueValidRule(SceneCardInfo cardInfo) {
        SceneCardInfo.JsInfo jsInfo = cardInfo.getJsInfo();
        if (jsInfo == null) {
            this.mFailCode = "210";
            LogUtils.error(TAG, "checkUniqueValidRule jsInfo is null");
            return false;
        }
        String minPlatformVersion = jsInfo.getMinPlatformVersion();
        if (TextUtils.isEmpty(minPlatformVersion)) {
            LogUtils.error(TAG, "checkUniqueValidRule minPlatformVersion is null");
            return true;
        }
        int engineVersion = CardMgrUtil.getQuickEnginePlatformVersion();
        if (engineVersion == -1) {
            this.mFailCode = "202";
            LogUtils.error(TAG, "QuickEngine not install");
            return false;
        }

        // An unparsable minimum becomes -1, so any installed engine meets it; with a minimum of
        // "1070", engine 1060 fails with 203.
        if (engineVersion < CardMgrUtil.getInteger(minPlatformVersion, -1)) {
            this.mFailCode = "203";
            LogUtils.error(TAG, "QuickEngine version unavailable");
            return false;
        }

        if (!NetworkUtil.isConnectNetwork()) {
            this.mFailCode = "215";
            LogUtils.error(TAG, "net unConnected");
            return false;
        }

        if (!TextUtils.isEmpty(jsInfo.appPkgName) && !TextUtils.isEmpty(jsInfo.minAppVersionCode)) {
            // A host app that is not installed does not fail the card; only an installed one below
            // the minimum does.
            boolean isWhiteList = PackageUtil.isAppInstalled(jsInfo.appPkgName);
            if (isWhiteList) {
                long appVersion = PackageUtil.getVersionCode(ContextUtils.getContext(), jsInfo.appPkgName);
                // An unparsable minimum app code becomes 0, so any installed version passes.
                if (appVersion < CardMgrUtil.getInteger(jsInfo.minAppVersionCode, 0)) {
                    this.mFailCode = "209";
                    LogUtils.error(TAG, "jsAppVersion not available");
                    return false;
                }
            }
        }
        return true;
    }
}
