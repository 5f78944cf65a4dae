package com.hihonor.assistant.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.hihonor.assistant.database.entity.BirthdayDataEntity;

import java.util.List;

/**
 *  对联系人生日数据库操作的接口类
 *
 */
@Dao
public interface BirthdayDataDao {

    /**
     * 插入生日联系人数据
     * @param birthdayDatas
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBirthdayDataEntities(List<BirthdayDataEntity> birthdayDatas);

    /**
     * 查询所有的生日联系人数据
     * @return birthdayDataEntities
     */
    @Query("SELECT * FROM BirthdayDataEntity")
    List<BirthdayDataEntity> queryAllBirthdayDataEntity();

    /**
     * 插入生日联系人数据
     * @param birthdayData
     * @return rowId
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertBirthdayDataEntity(BirthdayDataEntity birthdayData);

    /**
     * 通过rawId查询生日联系人数据
     * @param rawId
     * @return
     */
    @Query("SELECT * FROM BirthdayDataEntity WHERE rawId = :rawId")
    BirthdayDataEntity queryBirthdayDataByRawId(String rawId);


    /**
     * 删除rawId对应的生日联系人数据
     * @param rawId
     */
    @Query("DELETE FROM BirthdayDataEntity WHERE rawId = :rawId")
    void deleteBirthdayDataByRawId(String rawId);

    /**
     * 删除所有生日联系人数据
     */
    @Query("DELETE FROM BirthdayDataEntity")
    void deleteAllBirthdayData();

    /**
     * 更新生日联系人数据
     * @param birthdayData
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateBirthdayDataEntity(BirthdayDataEntity birthdayData);
}
