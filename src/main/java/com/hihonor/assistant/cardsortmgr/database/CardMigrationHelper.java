/*
 * Defines the single upgrade from schema version 1 to 2, adding booth and boothSwitchState to
 * CardSortEntity.
 */
package com.hihonor.assistant.cardsortmgr.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.hihonor.assistant.utils.LogUtil;

/**
 * Migration
 *
 */

public class CardMigrationHelper {
    private static final String TAG = "CardMigrationHelper";
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            LogUtil.info(TAG, "MIGRATION_1_2 " + database.getPath());
            // SQLite requires a non-null default when ALTER adds a NOT NULL column, so existing
            // rows get booth -1 and boothSwitchState 0.
            database.execSQL("ALTER TABLE 'CardSortEntity' ADD COLUMN 'booth' INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE 'CardSortEntity' ADD COLUMN 'boothSwitchState' INTEGER NOT NULL DEFAULT 0");
        }
    };
}
