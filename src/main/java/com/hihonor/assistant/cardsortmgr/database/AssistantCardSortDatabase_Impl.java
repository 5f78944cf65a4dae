/*
 * Implements the abstract card-sort database on top of Room's open-helper machinery. Room calls
 * createOpenHelper, whose delegate creates both tables on a fresh file, drops them on a
 * destructive migration, runs registered callbacks on create and open, and checks after opening or
 * migrating that the real tables match the expected schema. The same database object also builds
 * an invalidation tracker over both tables, wipes both tables in one transaction, and lazily
 * builds one DAO of each kind. The two DAO fields are the only state shared between threads,
 * guarded by this object's monitor.
 */
package com.hihonor.assistant.cardsortmgr.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.hihonor.assistant.cardsortmgr.database.dao.CardSortDao;
import com.hihonor.assistant.cardsortmgr.database.dao.CardSortDao_Impl;
import com.hihonor.assistant.cardsortmgr.database.dao.ExposureDao;
import com.hihonor.assistant.cardsortmgr.database.dao.ExposureDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AssistantCardSortDatabase_Impl extends AssistantCardSortDatabase {
  /**
   * Cached DAO, created on the first getCardSortDao call; volatile so the unlocked null check in
   * the getter never sees a half-built instance published by another thread.
   */
  private volatile CardSortDao _cardSortDao;

  /**
   * Cached DAO for exposure records, created and published in the same way as _cardSortDao.
   */
  private volatile ExposureDao _exposureDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The version 2 given to the delegate must equal the version in the @Database annotation;
    // RoomOpenHelper compares it with the file's stored version to decide whether to create,
    // migrate or simply open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Every NOT NULL and nullable column here must match the notNull flag expected in
        // onValidateSchema, or the schema check fails on open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CardSortEntity` (`businessId` TEXT NOT NULL, `business` TEXT NOT NULL, `type` TEXT, `widgetPackage` TEXT, `widgetClass` TEXT, `cardInstanceId` TEXT, `operation` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `businessParams` TEXT, `displayResult` INTEGER NOT NULL, `topDuration` INTEGER NOT NULL, `failCount` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `detailType` TEXT, `sessionId` TEXT, `switchState` INTEGER NOT NULL, `cardVersionCode` INTEGER NOT NULL, `packageVersionCode` INTEGER NOT NULL, `extras1` TEXT, `extras2` TEXT, `extras3` TEXT, `extras4` TEXT, `extras5` TEXT, `extras6` TEXT, `booth` INTEGER NOT NULL, `boothSwitchState` INTEGER NOT NULL, PRIMARY KEY(`businessId`, `business`))");
        // The unique index repeats the primary key columns; onValidateSchema expects it under
        // exactly this name.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CardSortEntity_businessId_business` ON `CardSortEntity` (`businessId`, `business`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ExposureEntity` (`businessId` TEXT NOT NULL, `business` TEXT NOT NULL, `packageName` TEXT NOT NULL, `endTime` INTEGER NOT NULL, `exposure` INTEGER NOT NULL, `extras1` TEXT, `extras2` TEXT, `extras3` TEXT, PRIMARY KEY(`businessId`, `business`, `packageName`))");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ExposureEntity_businessId_business_packageName` ON `ExposureEntity` (`businessId`, `business`, `packageName`)");
        // room_master_table keeps one row, id 42, holding a schema identity string; the same
        // string is passed first to RoomOpenHelper below, which compares it with the stored row
        // when the file is opened.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '94193cba0307a17a4deff322713d1b4e')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drop order does not matter because neither table has foreign keys.
        db.execSQL("DROP TABLE IF EXISTS `CardSortEntity`");
        db.execSQL("DROP TABLE IF EXISTS `ExposureEntity`");
        // mCallbacks is null when no callbacks were registered with the builder, so each hook
        // checks before looping.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase and the invalidation tracker are set up before user callbacks run, so anything
        // a callback triggers already sees a usable database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Runs before any migration touches the tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing extra is needed here; the schema is checked by onValidateSchema after migrations.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Capacity 28 equals the number of columns put below. The fourth Column argument is the
        // position in the primary key: businessId is 1 and business is 2, matching PRIMARY
        // KEY(businessId, business), and 0 marks a column outside the key.
        final HashMap<String, TableInfo.Column> _columnsCardSortEntity = new HashMap<String, TableInfo.Column>(28);
        _columnsCardSortEntity.put("businessId", new TableInfo.Column("businessId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardSortEntity.put("business", new TableInfo.Column("business", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardSortEntity.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardSortEntity.put("widgetPackage", new TableInfo.Column("widgetPackage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardSortEntity.put("widgetClass", new TableInfo.Column("widgetClass", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardSortEntity.put("cardInstanceId", new TableInfo.Column("cardInstanceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardSortEntity.put("operation", new TableInfo.Column("operation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardSortEntity.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardSortEntity.put("businessParams", new TableInfo.Column("businessParams", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardSortEntity.put("displayResult", new TableInfo.Column("displayResult", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardSortEntity.put("topDuration", new TableInfo.Column("topDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardSortEntity.put("failCount", new TableInfo.Column("failCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardSortEntity.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardSortEntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardSortEntity.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardSortEntity.put("detailType", new TableInfo.Column("detailType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardSortEntity.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardSortEntity.put("switchState", new TableInfo.Column("switchState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardSortEntity.put("cardVersionCode", new TableInfo.Column("cardVersionCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardSortEntity.put("packageVersionCode", new TableInfo.Column("packageVersionCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardSortEntity.put("extras1", new TableInfo.Column("extras1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardSortEntity.put("extras2", new TableInfo.Column("extras2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardSortEntity.put("extras3", new TableInfo.Column("extras3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardSortEntity.put("extras4", new TableInfo.Column("extras4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardSortEntity.put("extras5", new TableInfo.Column("extras5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardSortEntity.put("extras6", new TableInfo.Column("extras6", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardSortEntity.put("booth", new TableInfo.Column("booth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardSortEntity.put("boothSwitchState", new TableInfo.Column("boothSwitchState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected, so an existing table that has one fails the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCardSortEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCardSortEntity = new HashSet<TableInfo.Index>(1);
        _indicesCardSortEntity.add(new TableInfo.Index("index_CardSortEntity_businessId_business", true, Arrays.asList("businessId", "business"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoCardSortEntity = new TableInfo("CardSortEntity", _columnsCardSortEntity, _foreignKeysCardSortEntity, _indicesCardSortEntity);
        // TableInfo.read inspects the table as it exists in the file; equals fails on any column,
        // index or foreign-key difference, and the first failing table returns at once, so
        // ExposureEntity is not checked in that case.
        final TableInfo _existingCardSortEntity = TableInfo.read(db, "CardSortEntity");
        if (!_infoCardSortEntity.equals(_existingCardSortEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "CardSortEntity(com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity).\n"
                  + " Expected:\n" + _infoCardSortEntity + "\n"
                  + " Found:\n" + _existingCardSortEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsExposureEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsExposureEntity.put("businessId", new TableInfo.Column("businessId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExposureEntity.put("business", new TableInfo.Column("business", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // packageName at key position 3 makes the three-column key businessId, business,
        // packageName.
        _columnsExposureEntity.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExposureEntity.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExposureEntity.put("exposure", new TableInfo.Column("exposure", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExposureEntity.put("extras1", new TableInfo.Column("extras1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExposureEntity.put("extras2", new TableInfo.Column("extras2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExposureEntity.put("extras3", new TableInfo.Column("extras3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExposureEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExposureEntity = new HashSet<TableInfo.Index>(1);
        _indicesExposureEntity.add(new TableInfo.Index("index_ExposureEntity_businessId_business_packageName", true, Arrays.asList("businessId", "business", "packageName"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoExposureEntity = new TableInfo("ExposureEntity", _columnsExposureEntity, _foreignKeysExposureEntity, _indicesExposureEntity);
        final TableInfo _existingExposureEntity = TableInfo.read(db, "ExposureEntity");
        if (!_infoExposureEntity.equals(_existingExposureEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ExposureEntity(com.hihonor.assistant.cardsortmgr.database.entity.ExposureEntity).\n"
                  + " Expected:\n" + _infoExposureEntity + "\n"
                  + " Found:\n" + _existingExposureEntity);
        }
        // Reached only when both tables match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "94193cba0307a17a4deff322713d1b4e", "dd38a3f52c557f37fb8c01c303bab8a8");
    // The file name comes from config.name, which the builder set to the database name it was
    // given.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so only the two real tables are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CardSortEntity","ExposureEntity");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction: if either throws, setTransactionSuccessful is skipped
      // and endTransaction rolls both back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CardSortEntity`");
      _db.execSQL("DELETE FROM `ExposureEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failure; the FULL checkpoint copies the WAL into the main file, and the
      // cursor is closed at once because its result is not used.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction; if the caller already held an outer
      // transaction, endTransaction above closed only the inner level, so VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // them against the converters supplied to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CardSortDao.class, CardSortDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ExposureDao.class, ExposureDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: the database declares no auto-migration specs.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist, so upgrades depend only on migrations added to the builder.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public CardSortDao getCardSortDao() {
    // Double-checked locking: the fast path reads the volatile field without a lock, and the
    // second check under the lock keeps two threads from building two DAOs.
    if (_cardSortDao != null) {
      return _cardSortDao;
    } else {
      synchronized(this) {
        if(_cardSortDao == null) {
          _cardSortDao = new CardSortDao_Impl(this);
        }
        return _cardSortDao;
      }
    }
  }

  @Override
  public ExposureDao getExposureDao() {
    // Same double-checked locking as getCardSortDao, sharing this object's monitor.
    if (_exposureDao != null) {
      return _exposureDao;
    } else {
      synchronized(this) {
        if(_exposureDao == null) {
          _exposureDao = new ExposureDao_Impl(this);
        }
        return _exposureDao;
      }
    }
  }
}
