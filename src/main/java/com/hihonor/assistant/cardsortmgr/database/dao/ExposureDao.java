/*
 * Stores and reads per-card exposure counters in Room, one row per businessId, business and
 * packageName, where exposure is the latest reported total, extras1 the last increment and extras2
 * a running per-day sum. Because updateExposure subtracts the stored exposure from the new one, a
 * row must first exist via an insert before updates count anything. Example: stored 10, reported
 * 15 gives extras1 5, extras2 raised by 5, exposure 15. A later report of 8 clamps the increment
 * to 0 but still sets exposure to 8. The sum queries then add these counters over every package
 * row of one card.
 */
package com.hihonor.assistant.cardsortmgr.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hihonor.assistant.cardsortmgr.database.entity.ExposureEntity;

import java.util.List;

/**
 * 曝光数据操作接口
 *
 */
@Dao
public interface ExposureDao {
    /**
     * REPLACE drops a conflicting row and writes this entity, so any stored exposure, increment
     * and per-day counts are overwritten by the entity's values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertExposure(ExposureEntity entity);

    /**
     * IGNORE leaves a conflicting row untouched, so existing counters survive and the entity only
     * seeds a missing row for later updateExposure calls.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertIfNotExistExposure(ExposureEntity entity);

    /**
     * Each conflicting element is skipped on its own while the rest of the list is still inserted.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertIfNotExistExposure(List<ExposureEntity> list);

    /**
     * 更新卡片曝光量，同时记录增量与当日曝光量
     *
     * @param businessId 卡片唯一标识
     * @param business 卡片业务类型
     * @param pkgName 包名
     * @param exposure 曝光量
     * @return 影响的条目数
     */
    @Query("UPDATE ExposureEntity SET extras1 = CASE WHEN (:exposure - exposure) < 0 THEN 0 ELSE (:exposure - exposure) END, "
            + "extras2 = (cast(IFNULL(extras2,'0') as INTEGER) + CASE WHEN (:exposure - exposure) < 0 THEN 0 "
            + "ELSE (:exposure - exposure) END), exposure = :exposure "
            + "WHERE businessId = :businessId AND business = :business AND packageName = :pkgName ")
    int updateExposure(String businessId, String business, String pkgName, long exposure);

    /**
     * 查询所有
     *
     * @return 查询结果
     */
    @Query("SELECT * FROM ExposureEntity")
    List<ExposureEntity> queryAllExposure();

    /**
     * 根据业务类型与业务Id查询
     *
     * @param businessId 业务Id
     * @param business 业务类型
     * @return 所有结果
     */
    @Query("SELECT * FROM ExposureEntity WHERE businessId = :businessId AND business = :business")
    List<ExposureEntity> queryByBusinessAndId(String businessId, String business);

    /**
     * Room matches the row by the entity's primary key, so other field values in the passed entity
     * do not affect which row is removed.
     */
    @Delete
    void deleteExposureEntity(ExposureEntity entity);

    /**
     * 清除所有
     */
    @Query("DELETE FROM ExposureEntity")
    void deleteAllExposure();

    /**
     * 清除业务类型对应的数据
     *
     * @param business 卡片业务类型
     */
    @Query("DELETE FROM ExposureEntity WHERE business = :business")
    void deleteExposureByBusiness(String business);

    /**
     * 清除过期的自动曝光插件
     *
     * @param curTime 当前系统时间
     */
    @Query("DELETE FROM ExposureEntity WHERE endTime >= 0 AND endTime <= :curTime")
    void deleteOverTimeCards(long curTime);

    /**
     * 清除卡片数据
     *
     * @param businessId 卡片唯一标识
     * @param business 卡片业务类型
     */
    @Query("DELETE FROM ExposureEntity WHERE business = :business AND businessId = :businessId")
    void deleteExposureByKey(String businessId, String business);

    /**
     * 根据业务ID，业务类型，包名删除
     *
     * @param businessId 卡片唯一标识
     * @param business 卡片业务类型
     * @param pkgName 包名
     * @return 影响的条目
     */
    @Query("DELETE FROM ExposureEntity WHERE businessId = :businessId AND business = :business AND packageName = :pkgName")
    int deleteExposureByKeyAndPkgName(String businessId, String business, String pkgName);

    /**
     * Adds the last increments of every package row of the card; rows with increments 3 and 5 give
     * 8.
     */
    @Query("SELECT sum(extras1) FROM ExposureEntity WHERE businessId = :businessId AND business = :business")
    long getAllIncreasedExposure(String businessId, String business);

    /**
     * Reads the stored total for one package only, which is the baseline updateExposure subtracts
     * from.
     */
    @Query("SELECT exposure FROM ExposureEntity WHERE businessId = :businessId AND business = :business AND packageName = :pkgName")
    long getExposure(String businessId, String business, String pkgName);

    /**
     * Adds stored totals across all packages of the card, e.g. 10 and 20 give 30.
     */
    @Query("SELECT sum(exposure) FROM ExposureEntity WHERE businessId = :businessId AND business = :business")
    long getAllExposure(String businessId, String business);

    /**
     * Zeroes the increment in every row, so getAllIncreasedExposure reads 0 until the next
     * updateExposure changes a count.
     */
    @Query("UPDATE ExposureEntity SET extras1 = 0")
    void resetIncreasedExposure();

    /**
     * Clears every per-day sum, so the next updateExposure starts adding increments from 0.
     */
    @Query("UPDATE ExposureEntity SET extras2 = 0")
    void resetAllPerDayExposure();

    /**
     * Sets the per-day value on every package row of the card, not on a single package.
     */
    @Query("UPDATE ExposureEntity SET extras2 = :exposure WHERE businessId = :businessId AND business = :business")
    void resetPerDayExposure(String businessId, String business, long exposure);

    /**
     * 重置曝光量
     *
     * @param businessId 卡片唯一标识
     * @param business 卡片业务类型
     * @param exposure 曝光量
     */
    @Query("UPDATE ExposureEntity SET exposure = :exposure, extras2 = :exposure, extras1 = :exposure WHERE businessId = :businessId AND business = :business")
    void resetExposure(String businessId, String business, long exposure);

    /**
     * 按包名查询曝光数据
     *
     * @param packageName 包名
     * @return 查询结果
     */
    @Query("SELECT *  FROM ExposureEntity WHERE packageName =:packageName")
    List<ExposureEntity> queryExposureByPackage(String packageName);

    /**
     * Same condition as queryByBusinessAndId, returning one entry per matching package row.
     */
    @Query("SELECT * FROM ExposureEntity WHERE businessId = :businessId AND business = :business")
    List<ExposureEntity> queryAllExposureById(String businessId, String business);

    /**
     * 查询实体对象
     *
     * @param businessId 卡片唯一标识
     * @param business 卡片的业务类型
     * @param pkgName 包名
     * @return 实体类
     */
    @Query("SELECT * FROM ExposureEntity WHERE businessId = :businessId AND business = :business AND packageName = :pkgName")
    ExposureEntity queryExposure(String businessId, String business, String pkgName);
}
