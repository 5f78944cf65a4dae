package com.hihonor.hm.remoteconfig.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.hihonor.hm.remoteconfig.Constants
import com.hihonor.hm.remoteconfig.entity.ConfigItemDao
import com.hihonor.hm.remoteconfig.entity.ConfigItemDao_Impl

/** Stand-in for the remote config SDK's Room-generated RemoteConfigDatabase_Impl: schema version 3 of table RemoteConfigs. */
internal class RemoteConfigDatabase_Impl : RemoteConfigDatabase() {
    @Volatile
    private var dao: ConfigItemDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(Constants.mDatabaseVersion) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL(CREATE_TABLE)
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `RemoteConfigs`")
                mCallbacks?.forEach { it.onDestructiveMigration(db) }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val columns = HashMap<String, TableInfo.Column>(3)
                columns["configKey"] = TableInfo.Column("configKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                columns["configValue"] = TableInfo.Column("configValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                columns["groupName"] = TableInfo.Column("groupName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                val expected = TableInfo("RemoteConfigs", columns, HashSet(), HashSet())
                val existing = TableInfo.read(db, "RemoteConfigs")
                return if (expected == existing) {
                    RoomOpenHelper.ValidationResult(true, null)
                } else {
                    RoomOpenHelper.ValidationResult(false, "RemoteConfigs\n Expected:\n$expected\n Found:\n$existing")
                }
            }
        }, IDENTITY_HASH, LEGACY_HASH)
        val sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name).callback(callback).build()
        return config.sqliteOpenHelperFactory.create(sqliteConfig)
    }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), "RemoteConfigs")

    /**
     * Deletes the rows of RemoteConfigs in one transaction and stops there, unlike Room, whose
     * clearAllTables also sets a WAL checkpoint after ending the transaction and, when no
     * transaction is open, runs VACUUM so that the deleted data is erased from the file.
     */
    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            db.execSQL("DELETE FROM `RemoteConfigs`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    override fun configItemDao(): ConfigItemDao {
        dao?.let { return it }
        synchronized(this) {
            return dao ?: ConfigItemDao_Impl(this).also { dao = it }
        }
    }

    private companion object {
        const val CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS `RemoteConfigs` (`configKey` TEXT NOT NULL, `configValue` TEXT NOT NULL, `groupName` TEXT, PRIMARY KEY(`configKey`))"
        const val IDENTITY_HASH = "b3f1c0e2a7d94c5e8f6a1d2c3b4e5f60"
        const val LEGACY_HASH = "7a2e9c4d1b6f3e8a5c0d9b2f4e6a8c1d"
    }
}
