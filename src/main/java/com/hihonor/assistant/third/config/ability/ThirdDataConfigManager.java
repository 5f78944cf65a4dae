/*
 * Keeps third-party configuration entries in a concurrent memory map keyed by entity id, backed by
 * a database table when a context existed at construction. Every read first asks the config helper
 * to update. It then loads the whole table only if the map is empty, and finally answers from the
 * map. Writes update the map and, when the DAO exists, the database; delete touches only memory.
 */
package com.hihonor.assistant.third.config.ability;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.assistant.database.DBUtils;
import com.hihonor.assistant.database.dao.ThirdDataDao;
import com.hihonor.assistant.database.entity.ThirdDataEntity;
import com.hihonor.assistant.third.ThirdBusinessConfig;
import com.hihonor.assistant.third.ThirdConfigHelper;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 三方数据配置管理
 *
 */
public class ThirdDataConfigManager {
    private static final String TAG = "ThirdDataCacheManager";

    /**
     * 单例对象持有
     */
    public static final class Holder {
        /**
         * Created on the first getInstance call through the holder class, so the constructor runs
         * once. A missing context at that moment leaves DAO and helper null for the process
         * lifetime, and everything stays memory-only.
         */
        private static final ThirdDataConfigManager HOLDER = new ThirdDataConfigManager();

        private Holder() {
        }
    }

    /**
     * 获取对象
     *
     * @return ThirdDataConfigManager
     */
    public static ThirdDataConfigManager getInstance() {
        return Holder.HOLDER;
    }

    /**
     * 三方数据内存缓存
     */
    private Map<String, ThirdDataEntity> entityMap = new ConcurrentHashMap<>();

    /**
     * 数据库管理对象
     */
    private ThirdDataDao mThirdDataDao;

    /**
     * 三方配置helper类对象
     */
    private ThirdConfigHelper mConfigHelper = null;

    /**
     * 获取部分三方数据
     *
     * @param business    服务
     * @param packageName 服务包名
     * @return ThirdDataEntity
     */
    public Optional<ThirdDataEntity> get(String business, String packageName) {
        LogUtil.info(TAG, "get ThirdDataEntity business : " + business + " pkg : " + packageName);

        if (mConfigHelper != null) {
            mConfigHelper.updateConfig(ThirdBusinessConfig.class.getName());
        }

        prepareData();

        // The lookup key is business, underscore, package, e.g. "health_p". It finds an entry only
        // when that entity's id is exactly this string, since the map is keyed by getId.
        String key = business + "_" + packageName;

        return Optional.ofNullable(entityMap.get(key));
    }

    /**
     * 获取部分三方数据
     *
     * @param business 服务
     * @return List 获取部分三方数据
     */
    public Optional<List<ThirdDataEntity>> getByBusiness(String business) {
        LogUtil.info(TAG, "get ThirdDataEntity by business: " + business);

        if (mConfigHelper != null) {
            mConfigHelper.updateConfig(ThirdBusinessConfig.class.getName());
        }

        prepareData();

        // An empty map after loading gives Optional.empty, while a non-empty map with no match
        // gives a present empty list; callers must handle both.
        if (entityMap.size() != 0) {
            List<ThirdDataEntity> cacheList = new ArrayList<>();

            entityMap.keySet().forEach(s -> {
                ThirdDataEntity entity = entityMap.get(s);

                // Null values are skipped, and business names must match exactly; TextUtils.equals
                // treats two nulls as equal.
                if (entity == null || !TextUtils.equals(entity.getBusiness(), business)) {
                    return;
                }

                cacheList.add(entity);
            });

            LogUtil.info(TAG, "get ThirdDataEntity from cacheMap " + cacheList.size());

            return Optional.of(cacheList);
        }

        return Optional.empty();
    }

    /**
     * 根据pkgName获取部分三方数据
     *
     * @param packageName 包名
     * @return List
     */
    public Optional<List<ThirdDataEntity>> getByPackage(String packageName) {
        LogUtil.info(TAG, "get ThirdDataEntity by packageName: " + packageName);

        if (mConfigHelper != null) {
            mConfigHelper.updateConfig(ThirdBusinessConfig.class.getName());
        }

        prepareData();

        if (entityMap.size() != 0) {
            List<ThirdDataEntity> cacheList = new ArrayList<>();

            entityMap.keySet().forEach(key -> {
                ThirdDataEntity entity = entityMap.get(key);

                if (entity == null || !TextUtils.equals(entity.getPkgName(), packageName)) {
                    return;
                }

                cacheList.add(entity);
            });

            LogUtil.info(TAG, "get ThirdDataEntity from cacheMap " + cacheList.size());

            return Optional.of(cacheList);
        }

        return Optional.empty();
    }

    /**
     * 准备数据，若缓存map没有数据，从本地数据中获取
     */
    private void prepareData() {
        // Loads only while the map is empty, so once anything is cached the database is not read
        // again until the map is emptied. Without a DAO nothing is loaded.
        if (entityMap.size() != 0 || mThirdDataDao == null) {
            return;
        }

        List<ThirdDataEntity> resultList = mThirdDataDao.queryAllThirdData();

        LogUtil.info(TAG, "get ThirdDataEntity from DataBase " + resultList.size());

        if (resultList.size() > 0) {
            // Rows are keyed by id, so when ids repeat the last row wins.
            resultList.forEach(thirdData -> entityMap.put(thirdData.getId(), thirdData));
        }
    }

    /**
     * add
     *
     * @param thirdDataEntity thirdDataEntity
     */
    public void add(ThirdDataEntity thirdDataEntity) {
        // The cache is updated even without a DAO; the insert state is only logged.
        entityMap.put(thirdDataEntity.getId(), thirdDataEntity);

        if (mThirdDataDao != null) {
            long state = mThirdDataDao.insertThirdData(thirdDataEntity);

            LogUtil.info(TAG, "add state: " + state);
        }
    }

    /**
     * addList
     *
     * @param list list
     */
    public void add(List<ThirdDataEntity> list) {
        // Replaces the whole cache with the list, but the database only receives an insert of the
        // list and is not cleared first.
        entityMap.clear();
        list.forEach(e -> entityMap.put(e.getId(), e));

        if (mThirdDataDao != null) {
            mThirdDataDao.insertThirdDataList(list);
        }

        LogUtil.info(TAG, "addList size: " + list.size());
    }

    /**
     * 从内存缓存中删除
     *
     * @param businessId businessId
     */
    public void delete(String businessId) {
        // Memory only: the row stays in the database and can return if the map later becomes empty
        // and prepareData reloads it.
        entityMap.remove(businessId);
    }

    /**
     * 清除内存缓存，清除数据库整张表
     */
    public void clear() {
        entityMap.clear();

        if (mThirdDataDao != null) {
            mThirdDataDao.deleteAllThirdData();
        }
    }

    /**
     * init
     */
    public void init() {
    }

    private ThirdDataConfigManager() {
        Context context = ContextUtils.getContext();

        if (context != null) {
            mThirdDataDao = DBUtils.getInstance(context).getThirdDataDao();
            mConfigHelper = new ThirdConfigHelper(context);
        } else {
            LogUtil.info(TAG, "context is null ");
        }
    }
}
