/*
 * Per-package app version rules for split screen: a version blacklist and a list of version
 * ranges, looked up by package name in appVersionMap. None of the classes has setters, so values
 * reach the fields only from outside these accessors.
 */
package com.hihonor.assistant.splitscreen.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分屏应用版本配置：包名对应支持的版本区间和黑名单版本
 */
public class SplitScreenConfig {
    private Map<String, AppVersion> appVersionMap = new HashMap<>();

    public Map<String, AppVersion> getAppVersionMap() {
        // A null map yields a new empty map that is not stored, so entries put into it are lost.
        return appVersionMap == null ? new HashMap<>() : appVersionMap;
    }

    /**
     * 单个应用的版本规则
     */
    public static class AppVersion {
        private List<Long> blackList;

        private List<AppVersionDetail> appVersionList;

        public List<Long> getBlackList() {
            // Both lists stay null when absent.
            return blackList;
        }

        public List<AppVersionDetail> getAppVersionList() {
            return appVersionList;
        }
    }

    /**
     * 支持的版本区间，首尾都包含
     */
    public static class AppVersionDetail {
        private long start;

        private long end;

        public long getStart() {
            return start;
        }

        public long getEnd() {
            return end;
        }
    }
}
