/*
 * Reports whether a TTS engine from either of two known packages is installed. It asks the package
 * manager which services handle the TTS_SERVICE intent action and collects their package names.
 * The context comes from the VoiceKitContext singleton.
 */
package com.hihonor.intelligent.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.hihonor.intelligent.voicekit.VoiceKitContext;

import java.util.ArrayList;
import java.util.List;

/**
 * TTS Plugin工具类
 */
public class PluginUtil {
    private static final String HONOR_TTS_ENGINE = "com.hihonor.aipluginengine";
    private static final String HONOR_TTS_NEW_ENGINE = "com.hihonor.voiceengine";
    private final String TAG = "PluginUtil";

    private PluginUtil() {
    }

    /**
     * 判断是否存在荣耀TTS插件
     */
    public static boolean isExistHonorEngine() {
        List<String> engineList = getInstalledTtsEngine();
        // Either package counts. Duplicates in the list are harmless because only contains is
        // used.
        return engineList.contains(HONOR_TTS_ENGINE) || engineList.contains(HONOR_TTS_NEW_ENGINE);
    }

    @SuppressLint({"WrongConstant", "QueryPermissionsNeeded"})
    private static List<String> getInstalledTtsEngine() {
        List<String> ttsEnginePackageName = new ArrayList<String>();
        Intent intent = new Intent("android.intent.action.TTS_SERVICE");
        Context context = VoiceKitContext.getInstance().getContext();
        List<ResolveInfo> resolveInfos =
                context.getPackageManager().queryIntentServices(intent, PackageManager.GET_SERVICES);

        // Each matching service adds its package name, so a package exposing several TTS services
        // appears more than once.
        for (ResolveInfo realResolveInfo : resolveInfos) {
            ttsEnginePackageName.add(realResolveInfo.serviceInfo.packageName);
        }
        return ttsEnginePackageName;

    }
}
