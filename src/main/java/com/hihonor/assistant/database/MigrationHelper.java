/*
 * Holds the Room schema steps that bring an old database from version 5 up to 8. DBUtils registers
 * all three on the builders that open the unencrypted file and only the 7 to 8 step on the
 * encrypted one. Each step only creates tables or indexes with IF NOT EXISTS, so running one on a
 * database that already has them changes nothing and no existing rows are rewritten.
 */
package com.hihonor.assistant.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.hihonor.assistant.utils.LogUtil;

/**
 * MigrationHelper.
 */
public class MigrationHelper {
    private static final String TAG = "MigrationHelper";

    /**
     * Adds the WaitTimeEntity table, keyed by code.
     */
    static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            LogUtil.info(TAG, "MIGRATION_5_6 " + database.getPath());
            database.execSQL("CREATE TABLE IF NOT EXISTS `WaitTimeEntity`("
                    + " `code` TEXT PRIMARY KEY NOT NULL,"
                    + "`time` INTEGER NOT NULL)");
        }
    };

    static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            LogUtil.info(TAG, "MIGRATION_6_7 " + database.getPath());
            // Creates WaitTimeEntity again; IF NOT EXISTS makes it a no-op after the 5 to 6 step,
            // so a chain that starts at version 6 still ends with the table.
            database.execSQL("CREATE TABLE IF NOT EXISTS `WaitTimeEntity`("
                    + " `code` TEXT PRIMARY KEY NOT NULL,"
                    + "`time` INTEGER NOT NULL)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `ThirdDataEntity` (`id` TEXT NOT NULL, "
                    + "`business` TEXT NOT NULL, "
                    + "`appName` TEXT NOT NULL, "
                    + "`pkgName` TEXT NOT NULL, "
                    + "`type` TEXT, "
                    + "`detailType` TEXT, "
                    + "`minVersion` INTEGER NOT NULL, "
                    + "`minAndroidApiLevel` INTEGER NOT NULL, "
                    + "`appFingerPrint` TEXT, "
                    + "`presentation` TEXT, "
                    + "`contentProviderName` TEXT, "
                    + "`widgetCards` TEXT, "
                    + "`extras1` TEXT, "
                    + "PRIMARY KEY(`id`))");
            // Unique over pkgName plus business, so two rows with the same pair cannot coexist
            // even with different ids.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS "
                    + "`index_ThirdDataEntity_pkgName_business` ON "
                    + "`ThirdDataEntity` (`pkgName`, `business`)");
        }
    };

    static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            LogUtil.info(TAG, "MIGRATION_7_8 " + database.getPath());
            // Column types, nullability and defaults must match what Room expects for the entity,
            // or opening fails Room's schema check after the migration; relationship defaults to
            // -1 so rows inserted without it still satisfy NOT NULL.
            database.execSQL("CREATE TABLE IF NOT EXISTS `BirthdayDataEntity` ("
                    + "`rawId` TEXT PRIMARY KEY NOT NULL, "
                    + "`editName` TEXT NOT NULL, "
                    + "`editAppellation` TEXT NOT NULL, "
                    + "`relationship` INTEGER NOT NULL DEFAULT -1)");
        }
    };
}
