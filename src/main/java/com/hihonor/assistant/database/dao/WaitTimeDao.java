package com.hihonor.assistant.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hihonor.assistant.database.entity.WaitTimeEntity;

import java.util.List;

/**
 * 对机场等待时间数据库操作的dao接口
 *
 */
@Dao
public interface WaitTimeDao {
    /**
     * 插入机场等待时间数据
     * @param waitTimeEntity
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertWaitTimeEntity(List<WaitTimeEntity> waitTimeEntity);

    /**
     * 查询所有机场等待时间
     * @return
     */
    @Query("SELECT * FROM WaitTimeEntity")
    List<WaitTimeEntity> queryAllWaitTimeData();

    /**
     * 通过机场代码查询等待时间
     * @param airportCode
     * @return
     */
    @Query("SELECT * FROM WaitTimeEntity WHERE code = :airportCode")
    WaitTimeEntity queryAirportByCode(String airportCode);
}
