package android.window;

/** Stand-in for the device maker's framework class HnEmbeddedWindowTransaction: holds the pending-request rules an embedded window sends to the shell. */
public class HnEmbeddedWindowTransaction {
    /**
     * Which app/activity a pending request of an embedded window may open.
     */
    public static class PendingRequestRules {
        private final String mAppId;
        private final String mPackageName;
        private final String mActivityName;

        PendingRequestRules(String appId, String packageName, String activityName) {
            mAppId = appId;
            mPackageName = packageName;
            mActivityName = activityName;
        }

        @Override
        public String toString() {
            return "PendingRequestRules{appId=" + mAppId + ", packageName=" + mPackageName
                    + ", activityName=" + mActivityName + "}";
        }

        /**
         * Builds a PendingRequestRules.
         */
        public static class Builder {
            private String mAppId;
            private String mPackageName;
            private String mActivityName;

            public Builder setAppId(String appId) {
                mAppId = appId;
                return this;
            }

            public Builder setPackageName(String packageName) {
                mPackageName = packageName;
                return this;
            }

            public Builder setActivityName(String activityName) {
                mActivityName = activityName;
                return this;
            }

            public PendingRequestRules build() {
                return new PendingRequestRules(mAppId, mPackageName, mActivityName);
            }
        }
    }
}
