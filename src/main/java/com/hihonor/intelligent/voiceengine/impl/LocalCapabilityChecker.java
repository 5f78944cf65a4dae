/*
 * Maps capability ids to checks that decide whether a capability is available on this device. The
 * registry is filled once in the static block and holds only "local_tts".
 * isCurLocalCapabilitySupported looks up the id and runs its check on every call, so results are
 * never cached. The local TTS check queries services for the TTS_SERVICE action and looks for
 * either of two engine packages.
 */
package com.hihonor.intelligent.voiceengine.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.hihonor.intelligent.voicekit.VoiceKitContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalCapabilityChecker {
    /**
     * A plain HashMap, written only during class initialization and only read afterwards.
     */
    private static final Map<String, LocalCapabilityCheck> LOCAL_CAPABILITY_CHECKS = new HashMap<>();

    static {
        LOCAL_CAPABILITY_CHECKS.put("local_tts", new LocalCapabilityCheck() {
            @Override
            public boolean isSupported() {
                return LocalCapabilityChecker.checkLocalTts();
            }
        });
    }

    private static boolean checkLocalTts() {
        Intent intent = new Intent("android.intent.action.TTS_SERVICE");
        Context context = VoiceKitContext.getInstance().getContext();
        List<ResolveInfo> resolveInfos = context.getPackageManager()
                .queryIntentServices(intent, PackageManager.MATCH_DEFAULT_ONLY);
        List<String> ttsEnginePackageName = new ArrayList<>();

        for (ResolveInfo realResolveInfo : resolveInfos) {
            ttsEnginePackageName.add(realResolveInfo.serviceInfo.packageName);
        }

        return ttsEnginePackageName.contains("com.hihonor.voiceengine") ||
                ttsEnginePackageName.contains("com.hihonor.aipluginengine");
    }

    public static boolean isCurLocalCapabilitySupported(String capabilityId) {
        LocalCapabilityChecker.LocalCapabilityCheck check =
                LOCAL_CAPABILITY_CHECKS.get(capabilityId);
        // An unknown or null id finds no entry and yields false. For example, "local_asr" returns
        // false without running any check.
        return check != null && check.isSupported();
    }

    public static interface LocalCapabilityCheck {
        boolean isSupported();
    }
}
