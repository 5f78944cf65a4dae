/*
 * Decides whether a widget-based scene card can be shown on this device. checkRules skips the base
 * rules when mServiceWidgetInfo is null; checkUniqueValidRule validates the card's WidgetInfo step
 * by step and stops at the first failure, leaving a reason in mFailCode: 210 for missing or
 * malformed data, 202 when the package is missing, lacks the widget class or reports version code
 * 0, and 204 when the installed version is too low.
 */
package com.hihonor.assistant.cardsortmgr.filter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.CombineV3Helper;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;

/**
 * 组件卡片检查器
 */
public class WidgetCardChecker extends BaseCardChecker {
    public static final String TAG = "WidgetCardChecker";

    /**
     * 组件卡片检查器
     *
     * @param requestAppReco 服务信息
     */
    public WidgetCardChecker(@NonNull SceneCardInfo requestAppReco) {
        super(requestAppReco);
    }

    @Override
    public boolean checkRules() {
        if (mServiceWidgetInfo == null) {
            return true;
        }
        return super.checkRules();
    }

    @Override
    public boolean checkUniqueValidRule(SceneCardInfo cardInfo) {
        SceneCardInfo.WidgetInfo widgetInfo = cardInfo.getWidgetInfo();
        if (widgetInfo == null) {
            mFailCode = "210";
            LogUtils.error(TAG, "checkUniqueValidRule widgetInfo is null");
            return false;
        }

        String minVersion = widgetInfo.getMinVersion();
        if (minVersion == null) {
            mFailCode = "210";
            LogUtils.error(TAG, "checkUniqueValidRule minVersion is null");
            return false;
        }
        // 取 minVersion 的主版本号
        int mainVer = CardMgrUtil.getInteger(minVersion.split("\\.")[0], -1);
        if (mainVer < 0) {
            mFailCode = "210";
            LogUtils.error(TAG, "supportWidgetCard minVersion error");
            return false;
        }
        String widgetPkgName = widgetInfo.getShowPackageName();
        if (TextUtils.isEmpty(widgetPkgName)) {
            mFailCode = "210";
            LogUtils.error(TAG, "supportWidgetCard widgetPkgName is null");
            return false;
        }

        String widgetClassName = widgetInfo.getShowClassName();
        if (TextUtils.isEmpty(widgetClassName)) {
            mFailCode = "210";
            LogUtils.error(TAG, "supportWidgetCard widgetClassName is null");
            return false;
        }
        // The data checks above run first, so package queries happen only for well-formed widget
        // info.
        if (!PackageUtil.isAppInstalled(widgetPkgName)) {
            mFailCode = "202";
            LogUtil.error(TAG, "widgetApp uninstall");
            return false;
        }
        if (!CombineV3Helper.findWidget(widgetPkgName, widgetClassName)) {
            mFailCode = "202";
            LogUtil.error(TAG, "widgetClassName not available");
            return false;
        }
        long versionCode = PackageUtil.getVersionCode(ContextUtils.getContext(), widgetPkgName);
        if (versionCode == 0L) {
            mFailCode = "202";
            LogUtils.error(TAG, "widgetApp uninstall");
            return false;
        }
        // Compares the installed version code with the major number alone: minVersion "12.3" with
        // version code 11 fails with 204, with 12 it passes.
        if (versionCode < mainVer) {
            mFailCode = "204";
            LogUtils.error(TAG, "widgetAppVersion not available");
            return false;
        }
        return true;
    }
}
