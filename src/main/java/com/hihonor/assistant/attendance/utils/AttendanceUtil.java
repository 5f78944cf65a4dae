/*
 * Static, stateless helpers for the attendance feature. They launch the target app described by
 * parsed app info, and compose a notification icon bitmap from a rounded translucent square with a
 * tinted vector centered on it. They also look up installed packages for an icon or a metadata
 * version string, persist the custom app suggestion switch to MMKV storage, and check device
 * support. Helpers that take no Context use the global one from ContextUtils.
 */
package com.hihonor.assistant.attendance.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.hihonor.assistant.floatball.common.BitmapUtils;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.uikit.hniconvectordrawable.widget.HnIconVectorDrawable;

import java.util.List;

/**
 * attendance util
 */
public class AttendanceUtil {
    public static final String TAG = "AttendanceUtil";

    /**
     * 38 of 255 gives about 15% opacity for the icon background.
     */
    public static final int BACKGROUND_ALPHA = 38;
    /**
     * Background side length in dp, converted to pixels before use.
     */
    public static final int BACKGROUND_SIZE = 40;
    /**
     * Position of the vector in the layer array, with the background at 0; it is also passed as
     * the vector's own layer index to setLayerColor.
     */
    public static final int ICON_INDEX = 1;

    /**
     * jump app for action
     *
     * @param appInfoBean appInfoBean
     */
    public static void jumpApp(AppInfo appInfoBean) {
        List<AppInfo> appInfoList = appInfoBean.getInfos();
        if (appInfoList == null || appInfoList.isEmpty()) {
            LogUtil.warn(TAG, "jumpApp: appInfoList is null");
            return;
        }
        // Only the first entry is considered, so a null first entry aborts even if later entries
        // are usable.
        AppInfo appInfo = appInfoList.get(0);
        if (appInfo == null) {
            LogUtil.warn(TAG, "jumpApp: appInfo is null");
            return;
        }
        String packageName = AppUtil.getPackageName(appInfo);
        JumpAppInfo jumpAppInfo = appInfo.getBody();
        if (jumpAppInfo == null) {
            LogUtil.warn(TAG, "jumpApp body is null");
            return;
        }
        // Jumps only when the package is installed at or above the app info's minimum version;
        // otherwise it just logs.
        if (CommonLibTools.isInstallApp(packageName, AppUtil.getAppMinVersion(appInfo))) {
            AppJumpUtil.jumpIfInstall(jumpAppInfo);
        } else {
            LogUtil.info(TAG, "jumpApp app not install");
        }
    }

    /**
     * get notification icon
     *
     * @param context context
     * @return bitmap
     */
    public static Bitmap getNotificationIcon(Context context) {
        // With BACKGROUND_SIZE 40, this is a 40dp square converted to pixels; it fixes the
        // bitmap's overall size.
        int backgroundSize = CommonLibTools.dp2px(BACKGROUND_SIZE);
        GradientDrawable background = new GradientDrawable();
        background.setSize(backgroundSize, backgroundSize);
        int backgroundColor;
        // The background color resource depends on whether the ROM is in transparent mode.
        if (RomUtil.isInTransparentMode()) {
            backgroundColor = ContextCompat.getColor(context, 2131101935);
        } else {
            backgroundColor = ContextCompat.getColor(context, 2131100629);
        }
        background.setColor(backgroundColor);
        // The 15% alpha applies to the background drawable only.
        background.setAlpha(BACKGROUND_ALPHA);
        background.setCornerRadius(context.getResources().getDimension(2131166789));
        HnIconVectorDrawable vectorDrawable = (HnIconVectorDrawable) AppCompatResources.getDrawable(context, 2131232697);
        if (vectorDrawable != null) {
            // The same color tints the vector's layer at the color's own alpha, so the glyph
            // matches the background's hue but stands out at full strength.
            vectorDrawable.setLayerColor(backgroundColor, ICON_INDEX);
        }
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{background, vectorDrawable});
        int iconSize = context.getResources().getDimensionPixelOffset(2131167529);
        // The icon layer gets its own dimension and is centered inside the larger background
        // square.
        layerDrawable.setLayerSize(ICON_INDEX, iconSize, iconSize);
        layerDrawable.setLayerGravity(ICON_INDEX, Gravity.CENTER);
        return BitmapUtils.drawable2Bitmap(layerDrawable);
    }

    /**
     * get icon from packagename
     *
     * @param packageName package name
     * @return Drawable
     */
    @Nullable
    public static Drawable getIcon(String packageName) {
        Context context = ContextUtils.getContext();
        Drawable appIcon = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            if (appInfo != null) {
                appIcon = appInfo.loadIcon(pm);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "getPackageInfo Exception ");
        }
        return appIcon;
    }

    /**
     * save custom app suggestion switch
     *
     * @param switchState switchState
     */
    public static void saveAppSuggestionSwitchState(boolean switchState) {
        // The encode result is only logged in debuggable builds; a failed write is not reported to
        // the caller.
        boolean encodeResult = CommMmKvManager.getInstance().encode(AttendanceConstant.CUSTOM_APP_SUGGESTION_ATTENDANCE, switchState);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "saveAppSuggestionSwitchState isOpen " + switchState + " result is " + encodeResult);
        }
    }

    /**
     * check whether the device is supported
     *
     * @return Boolean
     */
    public static boolean isDeviceSupport() {
        // Support is decided by the SIM device check.
        return CommonLibTools.isSimDevice();
    }

    /**
     * getIntelligentVersion
     *
     * @return version string, empty if unavailable
     */
    public static String getIntelligentVersion() {
        // Returns "" when there is no context, the package is missing, or it has no metadata. If
        // the metadata lacks the key, the result is also "".
        Context context = ContextUtils.getContext();
        String result = "";
        if (context == null) {
            LogUtil.info(TAG, "getIntelligentVersion, context is null");
            return result;
        }
        try {
            String packageName = "com.hihonor.aipluginengine";
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            if (bundle != null) {
                // Bundle.get accepts any value type, and String.valueOf turns a numeric metadata
                // value such as 3 into "3".
                Object version = bundle.get("honor_intelligent_version_identifier");
                result = version == null ? "" : String.valueOf(version);
                LogUtil.debug(TAG, "getIntelligentVersion, version = " + version
                        + ", result: = " + result);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "getIntelligentVersion, NameNotFoundException");
        } catch (ClassCastException e) {
            LogUtil.error(TAG, "getIntelligentVersion, ClassCastException, " + e.getMessage());
        }
        return result;
    }
}
