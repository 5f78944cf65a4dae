/*
 * Reads account reminder card data stored by the brain database. One method parses a single
 * entity's JSON data into AccountRemindCardData; the other queries all rows for the account
 * reminder business and keeps only those whose action is "display".
 */
package com.hihonor.assistant.accountremind.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.accountremind.model.AccountRemindCardData;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * AccountRemindDataHelper
 */
public class AccountRemindDataHelper {
    public static final String TAG = "AccountRemindDataHelper";

    /**
     * 获取账单提醒卡片数据
     *
     * @param brainDataEntity brainDataEntity
     * @return AccountRemindCardData
     */
    @Nullable
    public static AccountRemindCardData getAccountRemindData(BrainDataEntity brainDataEntity) {
        // Returns null for a null entity, null data, or data that JsonUtil cannot turn into the
        // bean, so callers must check for null.
        if (brainDataEntity == null || brainDataEntity.getData() == null) {
            LogUtil.warn(TAG, "brainDataEntity is null");
            return null;
        }
        return JsonUtil.jsonToBean(brainDataEntity.getData(), AccountRemindCardData.class).orElse(null);
    }

    /**
     * 获取数据库里所有账单提醒数据
     *
     * @return temp
     */
    public static List<BrainDataEntity> getBrainDataEntityList() {
        // The business name is bound to the "?" placeholder instead of being concatenated into the
        // selection.
        List<BrainDataEntity> dbDataList = BrainDataDBManager.getInstance()
                .queryBrainData("business=?",
                        new Object[]{AccountRemindConstants.ACCOUNT_REMIND_BUSINESS});
        // 判空
        if (dbDataList.isEmpty()) {
            LogUtil.warn(TAG, "getAccountRemindCardData, data is empty");
            // An immutable empty list, so callers must not add to the result when no rows exist; a
            // non-empty result is a new ArrayList.
            return Collections.emptyList();
        }

        List<BrainDataEntity> temp = new ArrayList<>();
        for (BrainDataEntity cacheData : dbDataList) {
            // TextUtils.equals accepts a null action, and such a row is skipped like any action
            // other than "display".
            if (!TextUtils.equals(cacheData.getAction(), "display")) {
                continue;
            }
            temp.add(cacheData);
        }
        LogUtil.info(TAG, "temp size is " + temp.size());
        return temp;
    }
}
