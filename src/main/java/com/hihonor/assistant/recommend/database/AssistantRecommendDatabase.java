package com.hihonor.assistant.recommend.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.hihonor.assistant.recommend.database.dao.UnRecommendAppsDao;
import com.hihonor.assistant.recommend.database.entity.AppInfoEntity;

/**
 * Recommend db
 *
 */
@Database(
        entities = {
                AppInfoEntity.class
        },
        version = 1,
        exportSchema = false
)
@TypeConverters(JsonObjectConverter.class)
public abstract class AssistantRecommendDatabase extends RoomDatabase {
        /**
         * 初始化
         *
         * @return 数据库操作对象
         */
        public abstract UnRecommendAppsDao getRecommendDao();
}
