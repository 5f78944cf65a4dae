package com.hihonor.intelligent.util;

import android.content.Context;

import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessConf;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelliAccessAuthCallback;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;

/** Stand-in for the voice SDK's AuthUtil: asks the unified access service (set up from the given context) for a PKI token, result to the callback. */
public class AuthUtil {
    private AuthUtil() {
    }

    public static void authAsyncByPki(Context context, IntelliAccessAuthCallback callback) {
        if (context != null) {
            IntelligentAccessService.getInstance().init(new IntelligentAccessConf.Builder(context).build());
        }
        IntelligentAccessService.getInstance().authAsync(IntelligentAccessAuthType.PKI, callback);
    }
}
