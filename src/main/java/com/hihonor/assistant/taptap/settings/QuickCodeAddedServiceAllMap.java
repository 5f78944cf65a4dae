/*
 * Keeps one process-wide map from build key to QuickCodeAddedServiceData, filled from
 * AddServiceTypeEnum once when the class loads. queryAllData refreshes every entry's status from
 * Utils.hasAdded and Utils.installOrNot and returns that same map. queryDataMap turns a
 * semicolon-separated list of keys, read from shared preferences by default, into the matching
 * entries in list order.
 */
package com.hihonor.assistant.taptap.settings;

import android.content.Context;
import android.util.Log;

import com.hihonor.assistant.taptap.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 快捷码服务列表
 */
public class QuickCodeAddedServiceAllMap {
    public static final String TAG = "QuickCodeAddedServiceAllMap";

    /**
     * Being a TreeMap, it iterates by build-key string: "1:1", "1:3", "2:1", "2:2". The entry
     * objects are shared, so statuses set here are visible through every list built from them.
     */
    public static final Map<String, QuickCodeAddedServiceData> quickCodeAddedServiceDataMaps = new TreeMap<>();

    static {
        initQuickCodeServiceMap();
    }

    /**
     * 返回所有数据
     *
     * @param context 上下文
     * @return Map
     */
    public static Map<String, QuickCodeAddedServiceData> queryAllData(Context context) {
        Set<String> hasAddedSet = parseHasAddedStatusMap(context);
        for (Map.Entry<String, QuickCodeAddedServiceData> item : quickCodeAddedServiceDataMaps.entrySet()) {
            setStatus(item.getKey(), item.getValue(), context, hasAddedSet);
        }

        // The static map itself is returned, not a copy, so any change the caller makes alters the
        // shared data.
        return quickCodeAddedServiceDataMaps;
    }

    public static void setStatus(String key, QuickCodeAddedServiceData value, Context context, Set<String> set) {
        // Added wins over installed: status is 1 if the key is in the added set, else 0 if
        // installOrNot is true, else 2; installOrNot is called in every case.
        boolean hasAdded = set.contains(key);
        boolean isInstall = Utils.installOrNot(value.getTypeEnum().getSummary(), context);
        if (hasAdded) {
            value.setStatus(1);
        } else if (isInstall) {
            value.setStatus(0);
        } else {
            value.setStatus(2);
        }
        Log.i(TAG, "key:" + key + ";" + value.getStatus());
    }

    /**
     * 返回当前已经添加的列表
     *
     * @param context 上下文
     * @return List 数据列表
     */
    public static List<QuickCodeAddedServiceData> queryDataMap(Context context) {
        // Reads the ordered selection stored under "current_select_service_list"; the result keeps
        // that stored order, not the map's order.
        String input = SharedPreferencesUtils.getStringValue(context, "current_select_service_list");
        Log.i(TAG, "input:" + input);
        return queryDataMap(input);
    }

    /**
     * 返回当前已经添加的列表
     *
     * @param input 服务key，用分号隔开,区分添加顺序
     * @return List 数据列表
     */
    public static List<QuickCodeAddedServiceData> queryDataMap(String input) {
        if (Utils.isStrEmpty(input)) {
            // 空则直接返回
            return new ArrayList<>();
        }
        String[] allKeys = input.split(";");
        // Input such as ";" splits to an empty array, because split drops trailing empty strings.
        if (allKeys.length == 0) {
            return new ArrayList<>();
        }
        List<QuickCodeAddedServiceData> result = new ArrayList<>();
        for (String key : allKeys) {
            if (Utils.isStrEmpty(key)) {
                continue;
            }
            // Empty pieces and unknown keys are skipped, and repeats are kept: "2:1;;9:9;2:1"
            // yields the "2:1" entry twice.
            QuickCodeAddedServiceData data = quickCodeAddedServiceDataMaps.get(key);
            if (data == null) {
                continue;
            }
            result.add(data);
        }
        return result;
    }

    public static Set<String> parseHasAddedStatusMap(Context context) {
        Set<String> result = new HashSet<>();
        // Each entry's build key is both what Utils.hasAdded checks and what goes into the
        // returned set.
        List<QuickCodeAddedServiceData> rawDataList = new ArrayList<>(quickCodeAddedServiceDataMaps.values());
        for (QuickCodeAddedServiceData item : rawDataList) {
            AddServiceTypeEnum typeEnum = item.getTypeEnum();
            String typeKey = typeEnum.getBuildKey();
            boolean hasAdded = Utils.hasAdded(context, typeKey);
            if (hasAdded) {
                Log.i(TAG, "typeKey:" + typeKey + ";in");
                result.add(typeEnum.getBuildKey());
            } else {
                Log.i(TAG, "typeKey:" + typeKey + ";not");
            }
        }
        return result;
    }

    public static void initQuickCodeServiceMap() {
        Map<String, AddServiceTypeEnum> sortedStringMap = new TreeMap<>();
        AddServiceTypeEnum[] typeEnums = AddServiceTypeEnum.values();
        for (AddServiceTypeEnum item : typeEnums) {
            sortedStringMap.put(item.getBuildKey(), item);
        }

        // 正式开始往静态map中塞值
        for (Map.Entry<String, AddServiceTypeEnum> item : sortedStringMap.entrySet()) {
            QuickCodeAddedServiceData data = convertToData(item.getValue());
            quickCodeAddedServiceDataMaps.put(item.getKey(), data);
        }
    }

    public static QuickCodeAddedServiceData convertToData(AddServiceTypeEnum item) {
        return new QuickCodeAddedServiceData(item);
    }
}
