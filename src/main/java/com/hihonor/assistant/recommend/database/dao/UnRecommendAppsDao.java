/*
 * Declares the Room operations on the AppInfoEntity table: inserts that replace a conflicting row,
 * deletes by package name and type, by package name alone or of every row, a read of all rows, a
 * lookup by package name and type, and a raw query reduced to one integer.
 */
package com.hihonor.assistant.recommend.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.hihonor.assistant.recommend.database.entity.AppInfoEntity;

import java.util.List;

@Dao
public interface UnRecommendAppsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUnRecommendApp(AppInfoEntity unRecommendApp);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUnRecommendApp(List<AppInfoEntity> recommendDataEntityList);

    @Query("DELETE FROM AppInfoEntity WHERE packageName = :pkg AND type =:type ")
    int deleteUnRecommendApp(String pkg, int type);

    @Query("DELETE FROM AppInfoEntity WHERE packageName = :pkg")
    int deleteUnRecommendApp(String pkg);

    @Query("DELETE FROM AppInfoEntity")
    void deleteAllUnRecommendApp();

    @Query("SELECT * FROM AppInfoEntity")
    List<AppInfoEntity> queryAllUnRecommendApps();

    @Query("SELECT * FROM  AppInfoEntity WHERE packageName =:pkg AND type = :type")
    AppInfoEntity queryUnRecommendApp(String pkg, int type);

    /**
     * The query runs exactly as passed in, and only the first column of its first row is returned.
     */
    @RawQuery
    int checkpoint(SupportSQLiteQuery supportSQLiteQuery);
}
