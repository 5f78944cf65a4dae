package com.hihonor.assistant.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.hihonor.assistant.database.entity.ThirdDataEntity;

import java.util.List;

/**
 * 三方服务数据库操作接口
 */
@Dao
public interface ThirdDataDao {

    /**
     * 插入数据
     * @param info
     * @return Id
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertThirdData(ThirdDataEntity info);

    /**
     * 批量插入数据库
     * @param list
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertThirdDataList(List<ThirdDataEntity> list);

    /**
     * 更新数据库
     * @param list
     * @return rownums
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateThirdData(List<ThirdDataEntity> list);

    /**
     * 删除数据库
     * @param info
     */
    @Delete
    void deleteThirdData(ThirdDataEntity info);

    /**
     * 通过id查询数据库
     * @param id
     * @return {@link ThirdDataEntity}
     */
    @Query("SELECT * FROM THIRDDATAENTITY WHERE id = :id")
    ThirdDataEntity queryDataById(String id);

    /**
     * 通过包名查询
     * @param packageName
     * @return {@link ThirdDataEntity}
     */
    @Query("SELECT * FROM THIRDDATAENTITY WHERE pkgName = :packageName")
    List<ThirdDataEntity> queryDataByPackage(String packageName);

    /**
     * 根据业务查询数据
     * @param business
     * @return {@link ThirdDataEntity}
     */
    @Query("SELECT * FROM THIRDDATAENTITY WHERE business = :business")
    List<ThirdDataEntity> queryDataByBusiness(String business);

    /**
     * 根据包名和业务查询数据
     * @param business
     * @param packageName
     * @return {@link ThirdDataEntity}
     */
    @Query("SELECT * FROM THIRDDATAENTITY WHERE business = :business and pkgName = :packageName")
    ThirdDataEntity queryDataByPkgAndBusiness(String business, String packageName);

    /**
     * 查询全部数据
     * @return {@link ThirdDataEntity}
     */
    @Query("SELECT * FROM THIRDDATAENTITY")
    List<ThirdDataEntity> queryAllThirdData();

    /**
     * 删除全部数据
     */
    @Query("DELETE  FROM ThirdDataEntity")
    void deleteAllThirdData();

}
