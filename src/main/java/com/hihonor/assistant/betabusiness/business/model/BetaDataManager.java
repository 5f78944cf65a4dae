/*
 * Static helpers around an MMKV-backed store opened under one fixed id. The store holds the beta
 * question lists as JSON and the version values as plain strings. Each helper builds a new
 * instance, does one read, write or delete, calls apply and closes mMmkv, so no instance outlives
 * a call.
 */
package com.hihonor.assistant.betabusiness.business.model;

import android.text.TextUtils;

import com.hihonor.assistant.betabusiness.business.bean.ContentBean;
import com.hihonor.assistant.utils.AbstractDataManager;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.Collections;
import java.util.List;

/**
 * beta问题持久化类
 **/
public class BetaDataManager extends AbstractDataManager {
    /**
     * mmkv id
     */
    public static final String MMKV_ID = "DEFAULT_BETA_DATA_MANAGER";

    public BetaDataManager() {
        super(MMKV_ID);
    }

    /**
     * 读取本地存储中保存的data列表
     *
     * @param id 存储唯一id
     * @return 数据列表
     */
    public static List<ContentBean> readBetaQuestionData(String id) {
        String json = readBetaData(id);
        if (TextUtils.isEmpty(json)) {
            // Collections.emptyList is immutable, so the model checks isEmpty before calling
            // removeIf on a list read from here.
            return Collections.emptyList();
        }
        return JsonUtil.fromJsonArray(json, ContentBean.class);
    }

    /**
     * 读取本地存储中保存的data
     *
     * @param id 存储唯一id
     * @return JSON字符串
     */
    public static String readBetaData(String id) {
        BetaDataManager betaDataManager = new BetaDataManager();
        String data = betaDataManager.decodeString(id);
        betaDataManager.apply();
        betaDataManager.mMmkv.close();
        return data;
    }

    /**
     * 删除本地存储中的已存data
     *
     * @param id 存储唯一id
     */
    public static void removeQuestionDataByKey(String id) {
        BetaDataManager betaDataManager = new BetaDataManager();
        // Deletes a single key and leaves the other lists and version strings in place.
        betaDataManager.remove(id);
        betaDataManager.apply();
        betaDataManager.mMmkv.close();
    }

    /**
     * 删除本地存储中的全部
     */
    public static void removeAllQuestionData() {
        BetaDataManager betaDataManager = new BetaDataManager();
        // Clears every key under this store id, including the version strings and the completed
        // list.
        betaDataManager.clearAll();
        betaDataManager.apply();
        betaDataManager.mMmkv.close();
    }

    /**
     * 保存列表到本地存储
     *
     * @param id   存储唯一id
     * @param list 数据列表
     */
    public static void saveBetaQuestionData(String id, List<ContentBean> list) {
        BetaDataManager am = new BetaDataManager();
        // The whole list is written as one JSON string under the given key, replacing any earlier
        // value.
        String valueJson = JsonUtil.listToJson(list);
        am.encode(id, valueJson);
        am.apply();
        am.mMmkv.close();
    }

    /**
     * 保存string 到本地存储
     *
     * @param id   存储唯一id
     * @param data 待保存数据
     */
    public static void saveData(String id, String data) {
        BetaDataManager betaDataManager = new BetaDataManager();
        betaDataManager.encode(id, data);
        betaDataManager.apply();
        betaDataManager.mMmkv.close();
    }
}
