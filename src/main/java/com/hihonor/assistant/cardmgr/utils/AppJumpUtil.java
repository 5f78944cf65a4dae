/*
 * Turns a jump type string into an Intent and starts it. getPackageNameByType first maps the
 * string to an index, then builds an explicit component Intent for the first two types, or asks
 * the package manager for a launch Intent for the third. launchAppByType starts whatever comes
 * back, logging instead of throwing when the Intent is null or no activity matches.
 */
package com.hihonor.assistant.cardmgr.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.hihonor.assistant.cardmgrsdk.BuildConfig;
import com.hihonor.assistant.cardmgrsdk.CardMgrSdkConst;

/**
 * AppJumpUtil 跳转App的工具类
 *
 */
public class AppJumpUtil {
    public static final String TAG = "AppJumpUtil";

    /**
     * type must not be null, since its hashCode is taken. An unrecognised type returns an empty
     * Intent, not null, so it passes the caller's null check.
     */
    public static Intent getPackageNameByType(Context context, String type) {
        Intent intent = new Intent();
        int mediaOpen = -1;

        // Switching on hashCode only narrows the choice. The equals check inside each case
        // confirms the string, because distinct strings can share a hash; on a mismatch mediaOpen
        // stays -1.
        switch (type.hashCode()) {
            case -317539002:
                if (type.equals("to_agreement")) {
                    mediaOpen = 0;
                }
                break;
            case 275285488:
                if (type.equals("to_smart_ability")) {
                    mediaOpen = 1;
                }
                break;
            case -343368610:
                if (type.equals("to_app_market")) {
                    mediaOpen = 2;
                }
                break;
            default:
                break;
        }

        switch (mediaOpen) {
            case 0:
                // Starting an activity from a context that is not an Activity requires a new task,
                // and callers may pass any Context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName("com.hihonor.assistant",
                        "com.hihonor.assistant.setting.activities.YoYoAssistantAgreementActivity");
                break;
            case 1:
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName("com.hihonor.aipluginengine",
                        "com.hihonor.aipluginengine.settings.AiEngineActivityInSetting");
                break;
            case 2:
                String pkgName = BuildConfig.isOverSeas ? "com.android.vending"
                    : CardMgrSdkConst.Recommend.PKG_APPMARKET;
                // Returns null when the chosen package is not installed or has no launcher
                // activity, and launchAppByType checks for that before starting.
                intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
                break;
            default:
                break;
        }
        return intent;
    }

    /**
     * 跳转各种App的接口方法
     *
     * @param context context 上下文
     * @param type    打开哪个App的类型
     */
    public static void launchAppByType(Context context, String type) {
        Intent intent = getPackageNameByType(context, type);
        if (intent == null) {
            LogUtil.err(TAG, "intent is null");
            return;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.err(TAG, "launchAppByType ActivityNotFound");
        }
    }
}
