package com.hihonor.assistant.cardsortmgr.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.hihonor.assistant.cardsortmgr.database.converter.JsonObjectConverter;
import com.hihonor.assistant.cardsortmgr.database.dao.CardSortDao;
import com.hihonor.assistant.cardsortmgr.database.dao.ExposureDao;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.database.entity.ExposureEntity;

/**
 * Database.
 *
 */
@TypeConverters({JsonObjectConverter.class})
@Database(entities = {CardSortEntity.class, ExposureEntity.class}, version = 2, exportSchema = false)
public abstract class AssistantCardSortDatabase extends RoomDatabase {
    /**
     * getCardSortDao
     *
     * @return CardSortDao
     */
    public abstract CardSortDao getCardSortDao();

    /**
     * getExposureDao
     *
     * @return ExposureDao
     */
    public abstract ExposureDao getExposureDao();
}
