/*
 * Parses a link-info JSON string into LinkInfo and appends the package name for its link type to a
 * list the caller supplies. buildPackageNameList does the parsing, and callApp switches on the
 * link type to pick the matching parameter object.
 */
package com.hihonor.assistant.cardtemplateplugin.util;

import android.text.TextUtils;

import com.hihonor.assistant.cardtemplateplugin.entity.LinkInfo;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;
import java.util.Objects;

/**
 * LinkInfoPkgConvertUtils
 */
public class LinkInfoPkgConvertUtils {
    public static final String TAG = "LinkInfoPkgConvertUtils";

    /**
     * buildPackageNameList
     *
     * @param linkInfo linkInfo
     * @param packageNameList packageNameList
     */
    public static void buildPackageNameList(String linkInfo, List<String> packageNameList) {
        if (TextUtils.isEmpty(linkInfo)) {
            return;
        }
        // If jsonToBean yields an empty Optional, the list is left untouched.
        JsonUtil.jsonToBean(linkInfo, LinkInfo.class)
                .ifPresent(info -> callApp(info, packageNameList));
    }

    /**
     * Appends at most one name to packageNameList, which the caller owns and which may already
     * hold entries.
     */
    public static void callApp(LinkInfo linkInfo, List<String> packageNameList) {
        // link types: 2 native, 3 quick app, 4 sdk, 5 app package
        switch (linkInfo.getLinkType()) {
            // Example: linkType 3 with a quick-app param whose package is 'x' appends 'x'. A
            // missing param object returns at once and skips the debug log; a null package name
            // inside a present param is appended as null.
            case 2:
                LinkInfo.NativeParams nativeParams = linkInfo.getNativeParam();
                if (Objects.isNull(nativeParams)) {
                    return;
                }
                packageNameList.add(nativeParams.getPkgName());
                break;
            case 3:
                LinkInfo.QuickAppParams quickAppParams = linkInfo.getQuickAppParam();
                if (Objects.isNull(quickAppParams)) {
                    return;
                }
                packageNameList.add(quickAppParams.getPkgName());
                break;
            case 4:
                LinkInfo.SdkParams sdkParams = linkInfo.getSdkParam();
                if (Objects.isNull(sdkParams)) {
                    return;
                }
                packageNameList.add(sdkParams.getPkgName());
                break;
            case 5:
                LinkInfo.AppPkgParam appPkgParam = linkInfo.getAppPkgParam();
                if (Objects.isNull(appPkgParam)) {
                    return;
                }
                packageNameList.add(appPkgParam.getPkgName());
                break;
            // Any other link type adds nothing but still reaches the debug log.
            default:
                break;
        }
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "LTextRIcon packageNameList " + JsonUtil.beanToJson(packageNameList));
        }
    }
}
