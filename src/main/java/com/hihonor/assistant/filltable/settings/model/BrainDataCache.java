/*
 * Holds data received from the brain side in a static map and turns the cached "query" response
 * into invoice and personal-information lists. queryPersonalData sends the request, and its
 * callback stores the whole response under "query" through cacheData. cacheData then posts the
 * changed key to a LiveData, so observers know to reload through getBillInfo or getUserInfo. Map
 * reads and writes go through synchronized methods. Elements with a company title or tax number
 * become invoices, and only the others are tried as people.
 */
package com.hihonor.assistant.filltable.settings.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.filltable.business.bean.BillInfo;
import com.hihonor.assistant.filltable.business.bean.UserInfo;
import com.hihonor.assistant.filltable.business.util.FillTableUtils;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 用于缓存大脑侧数据
 */
public class BrainDataCache {
    /**
     * Keyed by request name; each value is whatever the callback received, here the raw response
     * map.
     */
    public static final Map<String, Object> BRAIN_DATA_CACHE = new HashMap<>();
    public static final MutableLiveData<String> DATA_CHANGED_LIVE_DATA = new MutableLiveData<>();
    public static final String TAG = "BrainDataCache";

    /**
     * 缓存数据
     *
     * @param key key
     * @param obj value
     */
    public static synchronized void cacheData(String key, Object obj) {
        BRAIN_DATA_CACHE.put(key, obj);
        // postValue may be called from any thread and delivers later on the main thread; if
        // several keys are posted before then, observers receive only the last one.
        notifyDataChanged(key);
    }

    public static void notifyDataChanged(String key) {
        DATA_CHANGED_LIVE_DATA.postValue(key);
    }

    /**
     * 获取数据.
     *
     * @param key 被获取的Key
     * @return returnValue
     */
    public static synchronized Optional<Object> getData(String key) {
        return Optional.ofNullable(BRAIN_DATA_CACHE.get(key));
    }

    /**
     * 释放.
     */
    public static synchronized void release() {
        // Only the map is cleared; observers of the LiveData receive no notification.
        BRAIN_DATA_CACHE.clear();
    }

    /**
     * 从大脑请求到的生活信息中解析发票信息
     *
     * @return 发票信息
     */
    public static List<BillInfo> getBillInfo() {
        // Returns an empty list when parseBrainData yields no value for the cached "query" entry.
        return FillTableUtils.parseBrainData(getData("query"))
            .map(array -> {
                JsonArray billArray = new JsonArray();
                array.forEach(jsonElement -> {
                    JsonObject object = jsonElement.getAsJsonObject();
                    // Either field alone marks an invoice; getUserInfo uses the exact negation, so
                    // no element lands in both lists.
                    if (object.has("CompanyTitle")
                        || object.has("CompanyTaxNo")) {
                        billArray.add(jsonElement);
                    }
                });
                return billArray;
            })
            .flatMap(array -> {
                List<BillInfo> billInfoList = new ArrayList<>();
                array.forEach(jsonElement -> {
                    JsonObject object = jsonElement.getAsJsonObject();
                    // Every invoice element must carry personId, which becomes the BillInfo id
                    // that BillRepository matches on.
                    String id = object.get("personId").getAsString();
                    BillInfo billInfo = new BillInfo(id);
                    if (object.has("CompanyTitle")) {
                        // Only the first value of the CompanyTitle array is used; any later values
                        // are ignored.
                        billInfo.setCompany(
                            object.get("CompanyTitle")
                                .getAsJsonArray()
                                .get(0)
                                .getAsString());
                    }
                    if (object.has("CompanyTaxNo")) {
                        billInfo.setTaxId(
                            object.get("CompanyTaxNo")
                                .getAsJsonArray()
                                .get(0)
                                .getAsString());
                    }
                    billInfoList.add(billInfo);
                });
                return Optional.of(billInfoList);
            })
            .orElse(Collections.emptyList());
    }

    /**
     * 解析所有用户信息.
     *
     * @return 所有用户信息
     */
    public static List<UserInfo> getUserInfo() {
        return FillTableUtils.parseBrainData(getData("query"))
            .map(array -> {
                JsonArray userArray = new JsonArray();
                array.forEach(jsonElement -> {
                    JsonObject object = jsonElement.getAsJsonObject();
                    if (!object.has("CompanyTitle")
                        && !object.has("CompanyTaxNo")) {
                        userArray.add(jsonElement);
                    }
                });
                return userArray;
            })
            .flatMap(array -> {
                List<UserInfo> users = new ArrayList<>();
                // Elements that parseUserData cannot turn into a UserInfo are skipped.
                array.forEach(jsonElement -> FillTableUtils.parseUserData(jsonElement.getAsJsonObject())
                    .ifPresent(users::add));
                return Optional.of(users);
            })
            .orElse(Collections.emptyList());
    }

    /**
     * 查询大脑侧的个人数据
     */
    public static void queryPersonalData() {
        // The request body is an empty JSON object, and the result arrives asynchronously, so
        // callers learn of it through the LiveData rather than a return value.
        FillTableUtils.sendDataToBrain("query", new JsonObject(), new BrainMessageSender.MsgCallback() {
            @Override
            public void onResult(Map<String, Object> response) {
                LogUtil.info(TAG, "queryPersonalData result:" + response.containsKey("uriValue"));
                BrainDataCache.cacheData("query", response);
            }
        });
    }

    /**
     * 返回LiveData
     *
     * @return LiveData
     */
    public static LiveData<String> getDataChangedLiveData() {
        return DATA_CHANGED_LIVE_DATA;
    }
}
