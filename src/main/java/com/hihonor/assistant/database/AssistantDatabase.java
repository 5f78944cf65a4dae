/*
 * Declares the Room database over four entity tables (BrainDataEntity, ThirdDataEntity,
 * WaitTimeEntity, BirthdayDataEntity) at schema version 8, with JsonObjectConverter for type
 * conversion. It also declares one abstract getter per DAO, which the AssistantDatabase_Impl
 * subclass implements.
 */
package com.hihonor.assistant.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.hihonor.assistant.database.converter.JsonObjectConverter;
import com.hihonor.assistant.database.dao.BirthdayDataDao;
import com.hihonor.assistant.database.dao.BrainDataDao;
import com.hihonor.assistant.database.dao.ThirdDataDao;
import com.hihonor.assistant.database.dao.WaitTimeDao;
import com.hihonor.assistant.database.entity.BirthdayDataEntity;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.database.entity.ThirdDataEntity;
import com.hihonor.assistant.database.entity.WaitTimeEntity;

/**
 * Version 8 equals the version AssistantDatabase_Impl passes to its open helper delegate, and
 * exportSchema = false means Room writes no schema file.
 */
@Database(entities = {BrainDataEntity.class, ThirdDataEntity.class, WaitTimeEntity.class, BirthdayDataEntity.class}, version = 8, exportSchema = false)
@TypeConverters({JsonObjectConverter.class})
public abstract class AssistantDatabase extends RoomDatabase {
    public abstract BrainDataDao getBrainDataDao();

    public abstract ThirdDataDao getThirdDataDao();

    public abstract WaitTimeDao getWaitTimeDao();

    public abstract BirthdayDataDao getBirthdayDataDao();
}
