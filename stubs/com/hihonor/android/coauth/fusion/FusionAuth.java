package com.hihonor.android.coauth.fusion;

/**
 * Stand-in for the device maker's platform class FusionAuth: the plain platform has no fused user authentication,
 * so every request starts and finishes with {@link #RESULT_NOT_AVAILABLE}, unless a test has itself recorded a
 * verified user through {@link #setUserVerifiedForTest}.
 */
public class FusionAuth {
    /** Result code of a request that no authenticator could serve. */
    public static final int RESULT_NOT_AVAILABLE = -1;

    /** Result code of a request the user passed. */
    public static final int RESULT_SUCCESS = 0;

    private static final FusionAuth INSTANCE = new FusionAuth();

    private static volatile boolean userVerified;

    private FusionAuth() {
    }

    /** Only for tests: records that the user verified (or not) on this device. */
    public static void setUserVerifiedForTest(boolean verified) {
        userVerified = verified;
    }

    public static FusionAuth getInstance() {
        return INSTANCE;
    }

    public void fusionAuth(FusionAuthContext authContext, FusionAuthCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onAuthStart(authContext);
        callback.onAuthFinish(authContext, userVerified ? RESULT_SUCCESS : RESULT_NOT_AVAILABLE);
    }

    /** Told how an authentication request goes. */
    public static class FusionAuthCallback {
        public FusionAuthCallback() {
        }

        public void onAuthStart(FusionAuthContext authContext) {
        }

        public void onAuthProcess(FusionAuthContext authContext, int processCode) {
        }

        public void onAuthFinish(FusionAuthContext authContext, int resultCode) {
        }
    }
}
