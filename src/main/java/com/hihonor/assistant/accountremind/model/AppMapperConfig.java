/*
 * Model for the app-name-to-package JSON mapping that AccountRemindUtil.getPackageNameByAppName
 * parses from the app_bank.json asset. On first lookup, each entry splits its "|"-separated
 * appName into a trimmed, lowercase list and caches it, and contains then does a case-insensitive
 * exact match against that list.
 */
package com.hihonor.assistant.accountremind.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * app映射表数据模型
 */
public class AppMapperConfig {
    /**
     * Filled by JSON deserialization; it may be null, which the lookup in AccountRemindUtil checks
     * for.
     */
    public List<AppMapperInfo> appMap;

    public List<AppMapperInfo> getAppMap() {
        return appMap;
    }

    public void setAppMap(List<AppMapperInfo> appMap) {
        this.appMap = appMap;
    }

    /**
     * app映射表相关数据model
     */
    public static class AppMapperInfo {
        // 本地应用名称，统一为小写处理，多个name以"|"隔开
        public String appName;
        public String packageName;

        // 字符串分隔成list
        public List<String> appNameList;

        public String getAppName() {
            return appName;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setAppName() {
            this.appName = appName;
        }

        public void setPackageName() {
            this.packageName = packageName;
        }

        /**
         * A non-empty cached list is returned as is; with a null appName the current field, null
         * or empty, comes back. The "|" is escaped because split takes a regex. For example, "Abc|
         * Bank X " becomes ["abc", "bank x"].
         */
        public final List<String> getAppNameList() {
            if (appNameList != null && !appNameList.isEmpty()) {
                return appNameList;
            }
            if (appName == null) {
                return appNameList;
            }
            String[] arr = appName.split("\\|");
            appNameList = new ArrayList<>(0);
            for (String name : arr) {
                appNameList.add(name.trim().toLowerCase(Locale.ROOT));
            }
            return appNameList;
        }

        /**
         * 判断字符串是否为映射表中的应用名称之一
         *
         * @param appNameStr 需要判断的字符串，有且等于list中的一个
         * @return 包含则返回true
         */
        public boolean contains(String appNameStr) {
            // The query is lowercased with Locale.ROOT but not trimmed, so " abc" does not match
            // "abc". An empty or null query, or a null or empty list, gives false.
            List<String> list = getAppNameList();
            if (list == null || list.isEmpty() || TextUtils.isEmpty(appNameStr)) {
                return false;
            }
            return list.contains(appNameStr.toLowerCase(Locale.ROOT));
        }
    }
}
