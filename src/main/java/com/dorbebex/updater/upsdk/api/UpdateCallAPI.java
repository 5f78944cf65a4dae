/*
 * Offers the app three update calls and a test-mode check without any instance. Each call passes
 * its inputs straight to the CallApiImpl singleton, which does the work; the directed check takes
 * them through a RequestParams built by RequestParamsBuilder. Nothing is kept here between calls.
 */
package com.dorbebex.updater.upsdk.api;

import android.app.Activity;
import android.os.SystemProperties;

import com.dorbebex.updater.upsdk.CallApiImpl;

/**
 * Static entry of the update SDK for the app: directed-version check, cancelling the update
 * remind and updating with progress, all handed to CallApiImpl.
 */
public final class UpdateCallAPI {
    /** System property that points the SDK at the app market's test servers. */
    public static final String TEST_MODE_PROPERTY = "debug.upsdk.appmarket.test";

    private UpdateCallAPI() {
    }

    /**
     * Parameters of a directed-version check.
     */
    public static final class RequestParams {
        public final Activity activity;
        public final boolean autoCheck;
        public final boolean showLoading;
        public final boolean showAgreement;
        public final long directedVersion;
        public final Callback callback;

        /**
         * Copies every builder value when build runs, so later builder changes do not reach a
         * params object already built.
         */
        RequestParams(RequestParamsBuilder builder) {
            activity = builder.activity;
            autoCheck = builder.autoCheck;
            showLoading = builder.showLoading;
            showAgreement = builder.showAgreement;
            directedVersion = builder.directedVersion;
            callback = builder.callback;
        }
    }

    public static final class RequestParamsBuilder {
        private Activity activity;
        private boolean autoCheck;
        private boolean showLoading;
        private boolean showAgreement;
        /**
         * -1 is the value a check gets when setDirectedVersion is never called; the booleans
         * default to false, and activity and callback default to null.
         */
        private long directedVersion = -1;
        private Callback callback;

        public RequestParamsBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public RequestParamsBuilder setAutoCheck(boolean autoCheck) {
            this.autoCheck = autoCheck;
            return this;
        }

        public RequestParamsBuilder setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }

        public RequestParamsBuilder setShowAgreement(boolean showAgreement) {
            this.showAgreement = showAgreement;
            return this;
        }

        public RequestParamsBuilder setDirectedVersion(long directedVersion) {
            this.directedVersion = directedVersion;
            return this;
        }

        public RequestParamsBuilder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public RequestParams build() {
            return new RequestParams(this);
        }
    }

    public static void checkDirectedVersion(RequestParams params) {
        // CallApiImpl.checkUpdate takes showAgreement before autoCheck, the reverse of the field
        // order, so keep this argument order when editing.
        CallApiImpl.getInstance().checkUpdate(params.activity, params.showAgreement, params.autoCheck,
                params.showLoading, params.directedVersion, params.callback);
    }

    /**
     * Cancels the pending update remind of this app; see CallApiImpl.isUpdating.
     */
    public static boolean cancelUpdateRemind(Activity activity) {
        // Returns whatever CallApiImpl.isUpdating reports for this activity; no other step happens
        // here.
        return CallApiImpl.getInstance().isUpdating(activity);
    }

    public static void updateAndMonitorProgress(Activity activity, boolean needPopAgreement, boolean supportMobileNet,
            UpdateListener listener) {
        // The arguments go on unchanged and in the same order to CallApiImpl.startUpdate.
        CallApiImpl.getInstance().startUpdate(activity, needPopAgreement, supportMobileNet, listener);
    }

    public static boolean isAppMarketTestMode() {
        // False when the property is unset or can't be read as a boolean.
        return SystemProperties.getBoolean(TEST_MODE_PROPERTY, false);
    }
}
