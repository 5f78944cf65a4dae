/*
 * Declares the Room database of ConfigItem rows and builds a separate file for each appId. The
 * schema version comes from Constants.mDatabaseVersion, and the two migrations run in sequence to
 * bring an older file up to it: 1 to 2 adds groupName, and 2 to 3 rebuilds the table.
 */
package com.hihonor.hm.remoteconfig.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.hihonor.hm.remoteconfig.Constants
import com.hihonor.hm.remoteconfig.entity.ConfigItem
import com.hihonor.hm.remoteconfig.entity.ConfigItemDao

@Database(entities = [ConfigItem::class], version = Constants.mDatabaseVersion)
internal abstract class RemoteConfigDatabase : RoomDatabase() {
    abstract fun configItemDao(): ConfigItemDao

    companion object {
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Rows that already exist get a null groupName.
                database.execSQL("ALTER TABLE RemoteConfigs ADD COLUMN groupName TEXT")
            }
        }

        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite cannot change a primary key in place, so the table is copied into a new
                // one and renamed. The new schema has no packageName column. Because configKey
                // becomes the primary key and configValue is NOT NULL, the copy needs unique,
                // non-null keys and non-null values.
                database.execSQL(
                    "CREATE TABLE RemoteConfigs_new (configKey TEXT NOT NULL PRIMARY KEY, configValue TEXT NOT NULL, groupName TEXT)"
                )
                database.execSQL(
                    "INSERT INTO RemoteConfigs_new (configKey, configValue, groupName) SELECT configKey, configValue, groupName FROM RemoteConfigs"
                )
                database.execSQL("DROP TABLE RemoteConfigs")
                database.execSQL("ALTER TABLE RemoteConfigs_new RENAME TO RemoteConfigs")
            }
        }

        fun getDatabase(context: Context, appId: String): RemoteConfigDatabase {
            return Room.databaseBuilder(
                context,
                RemoteConfigDatabase::class.java,
                "${Constants.mDatabaseName}_$appId"
            )
                .allowMainThreadQueries()
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                .build()
        }
    }
}
