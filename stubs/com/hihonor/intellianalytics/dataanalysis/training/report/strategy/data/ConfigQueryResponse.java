package com.hihonor.intellianalytics.dataanalysis.training.report.strategy.data;

import java.util.List;

/** Stand-in for the intelligence SDK's ConfigQueryResponse: the cloud's upload-limit config. */
public class ConfigQueryResponse {
    private int statusCode;
    private Config config;

    public int getStatusCode() {
        return statusCode;
    }

    public Config getConfig() {
        return config;
    }

    /** Version and limits. */
    public static class Config {
        private int versionCode;
        private int totalMaxCount;
        private UploadLimitConfig uploadLimitConfig;

        public int getVersionCode() {
            return versionCode;
        }

        public int getTotalMaxCount() {
            return totalMaxCount;
        }

        public UploadLimitConfig getUploadLimitConfig() {
            return uploadLimitConfig;
        }
    }

    /** Per-geId limits. */
    public static class UploadLimitConfig {
        private List<ConfigEvent> geIdList;

        public List<ConfigEvent> getGeIdList() {
            return geIdList;
        }
    }

    /** The limit of one geId. */
    public static class ConfigEvent {
        private String geId;
        private boolean isUpload;
        private int maxCount;

        public String getGeId() {
            return geId;
        }

        public boolean isUpload() {
            return isUpload;
        }

        public int getMaxCount() {
            return maxCount;
        }
    }
}
