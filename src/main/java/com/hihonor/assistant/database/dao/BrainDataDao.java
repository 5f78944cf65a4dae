package com.hihonor.assistant.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Update;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.hihonor.assistant.database.entity.BrainDataEntity;

import java.util.List;

/**
 * BrainDataEntity表操作接口
 */
@Dao
public interface BrainDataDao {
    /**
     * 更新数据库
     *
     * @param entityList
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateBrainData(List<BrainDataEntity> entityList);

    /**
     * 插入数据库
     *
     * @param entity
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertBrainData(BrainDataEntity entity);
    /**
     * 插入数据库
     *
     * @param entityList
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBrainDataList(List<BrainDataEntity> entityList);

    /**
     * 从数据库删除
     *
     * @param entityList
     */
    @Delete
    void deleteBrainDataList(List<BrainDataEntity> entityList);

    /**
     * 查询数据库
     *
     * @param id _id
     */
    @Query("SELECT * FROM BrainDataEntity WHERE businessId = :id")
    BrainDataEntity queryBrainDataById(String id);

    /**
     * 查询表全部数据
     *
     * @return {@link BrainDataEntity}
     */
    @Query("SELECT * FROM  BrainDataEntity")
    List<BrainDataEntity> queryAllBrainData();

    /**
     * 删除全部数据
     */
    @Query("DELETE  FROM BrainDataEntity")
    void deleteAllBrainData();

    /**
     * 删除当前businessId对应的数据
     *
     * @param businessId
     */
    @Query("DELETE FROM BrainDataEntity WHERE businessId = :businessId")
    void deleteBrainDataById(String businessId);

    /**
     * 按原始查询语句查询数据
     * @param supportSQLiteQuery supportSQLiteQuery
     * @return {@link BrainDataEntity}
     */
    @RawQuery
    List<BrainDataEntity> queryBrainData(SupportSQLiteQuery supportSQLiteQuery);
    /**
     * 执行原始查询语句
     * @param supportSQLiteQuery supportSQLiteQuery
     * @return
     */
    @RawQuery
    int checkpoint(SupportSQLiteQuery supportSQLiteQuery);
}
