/*
 * Decides whether a third-party service may run by passing it through ordered gates and returning
 * a status code. The code is 100 when every gate passes, otherwise the code of the first gate that
 * fails. Both entry points read stored entries through ThirdDataConfigManager, check the installed
 * app version against the configured minimum, then compare the app's SHA256 fingerprint with the
 * configured one. Only checkBusinessMatch also needs the "third_business" switch.
 */
package com.hihonor.assistant.third.config.ability;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.android.os.Build;
import com.hihonor.assistant.database.entity.ThirdDataEntity;
import com.hihonor.assistant.third.SignatureUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SwitchDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 三方能力权利核实判断
 *
 */
public class ThirdCheckUtils {
    private static final String TAG = "ThirdCheckUtils";

    private static final int SDK_10 = 42;

    /**
     * 验证三方服务是否符合条件
     *
     * @param business business
     * @param pkgName  pkgName
     * @return int
     */
    public static int checkBusinessMatch(String business, String pkgName) {
        // Gate order: missing context gives 101, health on newer system versions 105, switch off
        // 104, no entry or version too low 102, and fingerprint mismatch 103.
        LogUtil.info(TAG, "checkBusinessMatch in " + business + " pkgName :" + pkgName);

        if (ContextUtils.getContext() == null) {
            LogUtil.info(TAG, "context is null");
            return 101;
        }

        // 健康服务在 SDK_10 及以上版本禁用
        if (Build.VERSION.MAGIC_SDK_INT >= SDK_10 && TextUtils.equals(business, "health")) {
            LogUtil.info(TAG, "business is disable");
            // Here health is matched by exact business name, whereas checkPackage blocks any
            // package name containing "health".
            return 105;
        }

        // 判断第三方总开关
        if (!isThirdEnabled("third_business")) {
            LogUtil.info(TAG, "enable is false");
            return 104;
        }

        // 判断版本号是否满足
        if (!checkAppVersion(business, pkgName)) {
            LogUtil.info(TAG, "version is false");
            return 102;
        }

        // 验证应用签名指纹与配置一致
        boolean result = checkValidate(ThirdDataConfigManager.getInstance().getByPackage(pkgName), pkgName);

        LogUtil.info(TAG, "checkBusinessMatch validate " + result);

        // The fingerprint comes from the package's entries, not from the business entry used for
        // the version check, so the two gates can read different records.
        return result ? 100 : 103;
    }

    /**
     * 验证签名和下载服务是否符合条件
     *
     * @param pkgName pkgName
     * @return int
     */
    public static int checkPackage(String pkgName) {
        LogUtil.info(TAG, "checkPackage in " + pkgName);

        if (ContextUtils.getContext() == null) {
            LogUtil.info(TAG, "context is null");
            return 101;
        }

        // 健康服务在 SDK_10 及以上版本禁用
        if (Build.VERSION.MAGIC_SDK_INT >= SDK_10 && pkgName.contains("health")) {
            LogUtil.info(TAG, "business is disable");
            return 105;
        }

        // One lookup feeds both the version gate and the signature gate. An empty cache gives an
        // empty Optional, so a package without entries returns 102.
        Optional<List<ThirdDataEntity>> list = ThirdDataConfigManager.getInstance().getByPackage(pkgName);

        // 验证目前安装app版本是否满足配置的最低版本
        if (!checkAppVersion(list, pkgName)) {
            LogUtil.info(TAG, "version is false");
            return 102;
        }

        // 验证应用签名指纹与配置一致
        boolean result = checkValidate(list, pkgName);

        LogUtil.info(TAG, "checkPackage validate " + result);

        return result ? 100 : 103;
    }

    /**
     * 根据服务类型判断安装的app版本是否符合条件
     *
     * @param business business
     * @param pkgName  pkgName
     * @return boolean
     */
    private static boolean checkAppVersion(String business, String pkgName) {
        // 获取存储的本地信息
        Optional<ThirdDataEntity> optional = ThirdDataConfigManager.getInstance().get(business, pkgName);

        // No stored entry for this business and package yields false, and therefore 102.
        return optional.filter(thirdDataEntity -> thirdDataEntity != null)
                .map(dataEntity -> CommonLibTools.isInstallApp(pkgName, dataEntity.getMinVersion()))
                .orElse(false);
    }

    /**
     * 根据服务pkgName判断安装的app版本是否符合条件
     *
     * @param optional optional
     * @param pkgName  pkgName
     * @return boolean true false
     */
    private static boolean checkAppVersion(Optional<List<ThirdDataEntity>> optional, String pkgName) {
        // 获取存储的本地信息
        return optional.filter(list -> list != null && list.size() > 0)
                .map(list -> CommonLibTools.isInstallApp(pkgName, list.get(0).getMinVersion())).orElse(false);
    }

    /**
     * 判断服务包名和指纹符合条件
     *
     * @param optional optional
     * @param pkgName  pkgName
     * @return boolean true false
     */
    private static boolean checkValidate(Optional<List<ThirdDataEntity>> optional, String pkgName) {
        // At least one entry with a fingerprint is required, and only the first entry counts. When
        // a package has several entries, which one comes first follows the cache map's iteration
        // order.
        return optional.filter(list -> list != null && list.size() > 0 && list.get(0).getAppFingerPrint() != null)
                .map(list -> {
                    // Colons are removed from both sides, so "AB:CD" and "ABCD" compare equal;
                    // letter case is not normalised.
                    String appFinger = list.get(0).getAppFingerPrint().replaceAll(":", "");

                    // 仅比较第一个签名
                    for (String item : getAppSignature(pkgName)) {
                        item = item.replaceAll(":", "");
                        // The method returns on the first signature, so only that one is compared.
                        // An empty signature list skips the loop and gives false.
                        return item.equals(appFinger);
                    }
                    return false;
                }).orElse(false);
    }

    /**
     * 获取app签名sha256
     *
     * @param packageName 包名
     * @return List
     */
    @Nullable
    private static List<String> getAppSignature(String packageName) {
        Context context = ContextUtils.getContext();

        // An empty package name or a missing context yields an empty list, which makes
        // checkValidate return false.
        if (TextUtils.isEmpty(packageName) || context == null) {
            return new ArrayList<>();
        }

        return SignatureUtils.getSignaturesByFormat(context, packageName, "SHA256");
    }

    /**
     * 三方判断开关是否打开
     *
     * @param businessType 服务类型
     * @return 支持服务开关状态
     */
    public static boolean isThirdEnabled(String businessType) {
        boolean reSwitch = false;

        Optional<Bundle> settingBundle = SwitchDataManager.getInstance().queryCardSwitch(businessType);

        if (settingBundle.isPresent()) {
            // The switch counts as on only when the bundle's "state" int is 1. A missing key reads
            // as 0, and an absent bundle leaves false.
            reSwitch = settingBundle.map(bundle -> bundle.getInt("state", 0) == 1).orElse(false);
        }

        return reSwitch;
    }
}
