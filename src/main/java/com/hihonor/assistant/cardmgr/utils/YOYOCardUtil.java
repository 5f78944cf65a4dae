/*
 * Helpers for card display types and installed packages. supportCardDisplayTypes packs a list of
 * type codes into a bitmask, and isSupportCurrentType later tests one type against that mask.
 * isSupportScene looks for a named split in the brain package. checkAssistantPackage reads the
 * hidden privateFlags field of the assistant's ApplicationInfo through reflection to test the
 * platform-key bit. Lookup failures are logged and give false.
 */
package com.hihonor.assistant.cardmgr.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.hihonor.assistant.utils.LogUtil;

import java.lang.reflect.Field;

public class YOYOCardUtil {
    private static final String TAG = "YOYOCardUtil";

    private static final String PKG_BRAIN = "com.hihonor.brain";

    private static final String SCENE_SPLIT = "scenebusiness";

    /**
     * Each code from 0 to 2 sets bit 1 << code; e.g. {0, 2} gives 1 | 4 = 5. Null or empty input,
     * or any code outside 0..2, yields 1, the mask for type 0 alone.
     */
    public static int supportCardDisplayTypes(int[] supportType) {
        if ((supportType == null) || supportType.length == 0) {
            return 1;
        }
        int bit = 1;
        for (int i = 0, Len = supportType.length; i < Len; i++) {
            if ((supportType[i] >= 0) && (supportType[i] <= 2)) {
                // The first element overwrites the default 1 rather than OR-ing into it, so {2}
                // yields 4, not 5.
                if (0 == i) {
                    bit = 1 << supportType[i];
                } else {
                    bit |= 1 << supportType[i];
                }
            } else {
                return 1;
            }
        }
        return bit;
    }

    // check whether the brain package has the scene business split installed
    public static boolean isSupportScene(Context context) {
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return false;
        }
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(PKG_BRAIN, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "getInstalledSplit fail");
            return false;
        }
        if (packageInfo == null) {
            LogUtil.warn(TAG, "get packageInfo is null");
            return false;
        }
        // splitNames is null when the package has no split APKs installed.
        String[] split = packageInfo.splitNames;
        if (split == null || split.length == 0) {
            LogUtil.warn(TAG, "get splitNames is null");
            return false;
        }
        for (String item : split) {
            if (SCENE_SPLIT.equals(item)) {
                return true;
            }
        }
        return false;
    }

    // 判断application是不是系统签名
    public static boolean checkAssistantPackage(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo ai = packageManager.getApplicationInfo("com.hihonor.assistant", 0);
            Field field;
            field = ai.getClass().getDeclaredField("privateFlags");
            boolean isSignedWithPlatformKey = false;
            if (field != null) {
                // The field is not public API, so access checks must be disabled before getInt.
                field.setAccessible(true);
                // 0x100000: private flag "signed with platform key"
                isSignedWithPlatformKey = (field.getInt(ai) & 0x100000) != 0;
                LogUtil.info(TAG, "isSignedWithPlatformKey:" + isSignedWithPlatformKey);
            }
            return isSignedWithPlatformKey;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "assistant not install!");
            return false;
        } catch (NoSuchFieldException e) {
            LogUtil.error(TAG, "NoSuchFieldException ,privateFlags  not found!");
            return false;
        } catch (IllegalAccessException e) {
            LogUtil.error(TAG, "method invoke error!");
            return false;
        }
    }

    /**
     * Shift binds tighter than &, so this is (1 << type) & mask; with mask 5, type 2 gives 4
     * (true) and type 1 gives 0 (false).
     */
    public static boolean isSupportCurrentType(int cardDisplayType, int supportType) {
        return (1 << cardDisplayType & supportType) != 0;
    }
}
