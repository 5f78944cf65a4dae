package com.hihonor.intelligent.util;

import android.content.Context;

import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelliAccessAuthCallback;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;

/** Stand-in for the voice SDK's AuthUtil: asks the unified access service for a PKI token, result to the callback. */
public class AuthUtil {
    private AuthUtil() {
    }

    public static void authAsyncByPki(Context context, IntelliAccessAuthCallback callback) {
        IntelligentAccessService.getInstance().authAsync(IntelligentAccessAuthType.PKI, callback);
    }
}
