package com.hihonor.hm.remoteconfig.entity

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

/** Stand-in for the remote config SDK's Room-generated ConfigItemDao_Impl: SQL of table RemoteConfigs, values bound as parameters. */
class ConfigItemDao_Impl(private val db: RoomDatabase) : ConfigItemDao {
    private val insertAdapter = object : EntityInsertionAdapter<ConfigItem>(db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `RemoteConfigs` (`configKey`,`configValue`,`groupName`) VALUES (?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ConfigItem) {
            statement.bindString(1, entity.key)
            statement.bindString(2, entity.value)
            val group = entity.groupName
            if (group == null) statement.bindNull(3) else statement.bindString(3, group)
        }
    }

    private val deleteAdapter = object : EntityDeletionOrUpdateAdapter<ConfigItem>(db) {
        override fun createQuery(): String = "DELETE FROM `RemoteConfigs` WHERE `configKey` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: ConfigItem) {
            statement.bindString(1, entity.key)
        }
    }

    private val clearStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String = "DELETE FROM RemoteConfigs"
    }

    override fun insert(configItem: ConfigItem) = inTransaction { insertAdapter.insert(configItem) }

    override fun insertAll(configItems: List<ConfigItem>) = inTransaction { insertAdapter.insert(configItems) }

    override fun delete(configItem: ConfigItem) = inTransaction { deleteAdapter.handle(configItem) }

    override fun clear() {
        val stmt = clearStatement.acquire()
        try {
            inTransaction { stmt.executeUpdateDelete() }
        } finally {
            clearStatement.release(stmt)
        }
    }

    override fun getAll(): List<ConfigItem> = select("SELECT * FROM RemoteConfigs")

    override fun getAllByGroupName(groupName: String): List<ConfigItem> =
        select("SELECT * FROM RemoteConfigs WHERE groupName = ?", groupName)

    override fun getByKey(key: String): ConfigItem? =
        select("SELECT * FROM RemoteConfigs WHERE configKey = ? LIMIT 1", key).firstOrNull()

    private fun inTransaction(block: () -> Unit) {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            block()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private fun select(sql: String, vararg args: String): List<ConfigItem> {
        val statement = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { i, arg -> statement.bindString(i + 1, arg) }
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = db.query(statement, null)
        try {
            val keyIndex = cursor.getColumnIndexOrThrow("configKey")
            val valueIndex = cursor.getColumnIndexOrThrow("configValue")
            val groupIndex = cursor.getColumnIndexOrThrow("groupName")
            val result = ArrayList<ConfigItem>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(
                    ConfigItem(
                        cursor.getString(keyIndex),
                        cursor.getString(valueIndex),
                        if (cursor.isNull(groupIndex)) null else cursor.getString(groupIndex)
                    )
                )
            }
            return result
        } finally {
            cursor.close()
            statement.release()
        }
    }
}
