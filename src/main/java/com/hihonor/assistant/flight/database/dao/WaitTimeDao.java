/*
 * Declares storage for wait-time rows keyed by code: a batch insert that replaces conflicting
 * rows, and a lookup of a single row by code.
 */
package com.hihonor.assistant.flight.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hihonor.assistant.flight.database.entity.WaitTimeEntity;

import java.util.List;

/**
 * The lookup returns null when no row has the given code.
 */
@Dao
public interface WaitTimeDao {

    /**
     * 插入等待时长信息
     *
     * @param waitTimeEntity 等待时长信息
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertWaitTimeEntity(List<WaitTimeEntity> waitTimeEntity);

    /**
     * 通过code查询机场实体
     *
     * @param airportCode 机场code
     * @return 机场实体
     */
    @Query("SELECT * FROM WaitTimeEntity WHERE code = :airportCode")
    WaitTimeEntity queryAirportByCode(String airportCode);
}
