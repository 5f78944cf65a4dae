/*
 * Stores and maintains per-card exposure counters in the SQLite table ExposureEntity through Room,
 * with each row identified by businessId, business and packageName. Writes either go through
 * entity adapters (insert-or-replace, insert-or-ignore, delete by the three key columns) or
 * through reusable shared statements that update or delete many rows at once, and each write runs
 * inside its own transaction. Reads acquire a pooled RoomSQLiteQuery, bind the same key columns,
 * map cursor rows onto ExposureEntity and close the cursor and release the query in finally.
 * updateExposure derives extras1 as the rise since the stored exposure and adds that rise into
 * extras2; resetIncreasedExposure and resetAllPerDayExposure later zero those columns across the
 * whole table.
 */
package com.hihonor.assistant.cardsortmgr.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.assistant.cardsortmgr.database.entity.ExposureEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ExposureDao on one RoomDatabase; every adapter and shared statement below is built
 * once in the constructor and reused for the object's lifetime, so the instance holds no per-call
 * state beyond those pooled statements.
 */
public final class ExposureDao_Impl implements ExposureDao {
  /**
   * Database every adapter, statement and query in this class runs against; it also owns the
   * transactions each write opens and closes.
   */
  private final RoomDatabase db;

  /**
   * Binds all eight columns and writes with INSERT OR REPLACE, so a row that collides on a
   * uniqueness constraint is removed and replaced by the new values.
   */
  private final EntityInsertionAdapter<ExposureEntity> __insertionAdapterOfExposureEntity;

  /**
   * Same binding as the replace adapter but INSERT OR IGNORE, so a colliding row keeps its stored
   * values and the new entity is silently dropped.
   */
  private final EntityInsertionAdapter<ExposureEntity> __insertIgnoreAdapterOfExposureEntity;

  /**
   * Deletes by matching businessId, business and packageName only; other fields of the passed
   * entity play no part.
   */
  private final EntityDeletionOrUpdateAdapter<ExposureEntity> __deletionAdapterOfExposureEntity;

  /**
   * Compiled once and shared; acquire and release around each call let the same
   * SupportSQLiteStatement be reused instead of preparing the SQL again.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateExposure;

  private final SharedSQLiteStatement __preparedStmtOfResetExposure;

  private final SharedSQLiteStatement __preparedStmtOfResetPerDayExposure;

  private final SharedSQLiteStatement __preparedStmtOfResetIncreasedExposure;

  private final SharedSQLiteStatement __preparedStmtOfResetAllPerDayExposure;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllExposure;

  private final SharedSQLiteStatement __preparedStmtOfDeleteExposureByKeyAndPkgName;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOverTimeCards;

  private final SharedSQLiteStatement __preparedStmtOfDeleteExposureByBusiness;

  private final SharedSQLiteStatement __preparedStmtOfDeleteExposureByKey;

  /**
   * Builds every adapter and shared statement against the given database; none of them runs SQL
   * until a DAO method calls insert, handle or acquire.
   */
  public ExposureDao_Impl(@NonNull final RoomDatabase _db) {
    this.db = _db;
    this.__insertionAdapterOfExposureEntity = new EntityInsertionAdapter<ExposureEntity>(_db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ExposureEntity entity) {
        // Placeholder positions 1 to 8 must follow the column order in createQuery exactly; a null
        // String is bound as SQL NULL because bindString does not accept null.
        if (entity.getBusinessId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getBusinessId());
        }
        if (entity.getBusiness() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getBusiness());
        }
        if (entity.getPackageName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPackageName());
        }
        // endTime and exposure are primitive longs on the entity, so they are bound with no null
        // branch.
        statement.bindLong(4, entity.getEndTime());
        statement.bindLong(5, entity.getExposure());
        if (entity.getExtras1() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getExtras1());
        }
        if (entity.getExtras2() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getExtras2());
        }
        if (entity.getExtras3() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getExtras3());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // The column list fixes the meaning of each ? position used by bind above; adding a column
        // means extending both this list and bind in the same order.
        return "INSERT OR REPLACE INTO `ExposureEntity` (`businessId`,`business`,`packageName`,`endTime`,`exposure`,`extras1`,`extras2`,`extras3`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
    this.__insertIgnoreAdapterOfExposureEntity = new EntityInsertionAdapter<ExposureEntity>(_db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ExposureEntity entity) {
        // Identical binding to the replace adapter, so both adapters stay interchangeable apart
        // from their conflict clause.
        if (entity.getBusinessId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getBusinessId());
        }
        if (entity.getBusiness() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getBusiness());
        }
        if (entity.getPackageName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPackageName());
        }
        statement.bindLong(4, entity.getEndTime());
        statement.bindLong(5, entity.getExposure());
        if (entity.getExtras1() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getExtras1());
        }
        if (entity.getExtras2() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getExtras2());
        }
        if (entity.getExtras3() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getExtras3());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE means existing counters survive a repeated insert; this is what lets callers
        // seed rows without wiping accumulated exposure.
        return "INSERT OR IGNORE INTO `ExposureEntity` (`businessId`,`business`,`packageName`,`endTime`,`exposure`,`extras1`,`extras2`,`extras3`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfExposureEntity = new EntityDeletionOrUpdateAdapter<ExposureEntity>(_db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ExposureEntity entity) {
        // Only the three key columns are bound, matching the three ? in the DELETE; a null key
        // binds NULL, and since NULL = NULL is not true in SQL such a row is not matched.
        if (entity.getBusinessId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getBusinessId());
        }
        if (entity.getBusiness() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getBusiness());
        }
        if (entity.getPackageName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPackageName());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `ExposureEntity` WHERE `businessId` = ? AND `business` = ? AND `packageName` = ?";
      }
    };
    this.__preparedStmtOfUpdateExposure = new SharedSQLiteStatement(_db) {
      @Override
      @NonNull
      public String createQuery() {
        // In an SQLite UPDATE every right-hand expression sees the old row, so exposure inside the
        // CASE is the stored value even though exposure is reassigned in the same statement.
        // Example: stored exposure 5, extras2 NULL, new value 8: extras1 = 8 - 5 = 3, extras2 = 0
        // + 3 = 3, exposure = 8. If the new value were 4, the negative delta clamps to 0, extras1
        // becomes 0, extras2 is unchanged and exposure drops to 4. IFNULL and the cast let extras2
        // start from NULL or text.
        final String _query = "UPDATE ExposureEntity SET extras1 = CASE WHEN (? - exposure) < 0 THEN 0 ELSE (? - exposure) END, extras2 = (cast(IFNULL(extras2,'0') as INTEGER) + CASE WHEN (? - exposure) < 0 THEN 0 ELSE (? - exposure) END), exposure = ? WHERE businessId = ? AND business = ? AND packageName = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfResetExposure = new SharedSQLiteStatement(_db) {
      @Override
      @NonNull
      public String createQuery() {
        // All three columns receive the value bound by resetExposure; the WHERE has no
        // packageName, so every package row of that businessId and business pair is overwritten.
        final String _query = "UPDATE ExposureEntity SET exposure = ?, extras2 = ?, extras1 = ? WHERE businessId = ? AND business = ?";
        return _query;
      }
    };
    this.__preparedStmtOfResetPerDayExposure = new SharedSQLiteStatement(_db) {
      @Override
      @NonNull
      public String createQuery() {
        // Touches only extras2 and, like the reset above, applies to every package under the given
        // businessId and business.
        final String _query = "UPDATE ExposureEntity SET extras2 = ? WHERE businessId = ? AND business = ?";
        return _query;
      }
    };
    this.__preparedStmtOfResetIncreasedExposure = new SharedSQLiteStatement(_db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so extras1 is zeroed on every row of the table.
        final String _query = "UPDATE ExposureEntity SET extras1 = 0";
        return _query;
      }
    };
    this.__preparedStmtOfResetAllPerDayExposure = new SharedSQLiteStatement(_db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so extras2 is zeroed on every row of the table.
        final String _query = "UPDATE ExposureEntity SET extras2 = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllExposure = new SharedSQLiteStatement(_db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ExposureEntity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteExposureByKeyAndPkgName = new SharedSQLiteStatement(_db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same three-column match as the deletion adapter, but driven by plain arguments and able
        // to report how many rows went.
        final String _query = "DELETE FROM ExposureEntity WHERE businessId = ? AND business = ? AND packageName = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOverTimeCards = new SharedSQLiteStatement(_db) {
      @Override
      @NonNull
      public String createQuery() {
        // The endTime >= 0 bound keeps rows with a negative endTime. Example with 1000 bound:
        // endTime 999 and 1000 are deleted, 1001 and -1 are kept.
        final String _query = "DELETE FROM ExposureEntity WHERE endTime >= 0 AND endTime <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteExposureByBusiness = new SharedSQLiteStatement(_db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ExposureEntity WHERE business = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteExposureByKey = new SharedSQLiteStatement(_db) {
      @Override
      @NonNull
      public String createQuery() {
        // business comes first here, before businessId, so callers of this statement must bind in
        // that order; deleteExposureByKey does.
        final String _query = "DELETE FROM ExposureEntity WHERE business = ? AND businessId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertExposure(final ExposureEntity exposure) {
    // Fails fast when the calling thread is inside a suspending Room transaction, where a blocking
    // call like this one is not allowed.
    this.db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the write back, so no partial row is left.
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfExposureEntity.insert(exposure);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void insertIfNotExistExposure(final ExposureEntity exposure) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // A duplicate is ignored rather than reported; the method returns normally whether or not a
      // row was written.
      this.__insertIgnoreAdapterOfExposureEntity.insert(exposure);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void insertIfNotExistExposure(final List<ExposureEntity> exposureList) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // The whole list is inserted inside one transaction, so an exception on any element rolls
      // back all of them; elements that collide with existing rows are skipped, not failed. An
      // empty list commits nothing.
      this.__insertIgnoreAdapterOfExposureEntity.insert(exposureList);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void deleteExposureEntity(final ExposureEntity entity) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // handle binds the three key columns and runs the DELETE; the affected-row count it returns
      // is not used, so deleting an absent row is not an error.
      this.__deletionAdapterOfExposureEntity.handle(entity);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public int updateExposure(final String businessId, final String business, final String pkgName,
      final long exposure) {
    this.db.assertNotSuspendingTransaction();
    // Parameters are bound before the transaction opens, and release sits in the outer finally so
    // the pooled statement is returned even if begin, execute or end throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateExposure.acquire();
    int _argIndex = 1;
    // Positions 1 to 4 are the four (? - exposure) terms of the two CASE expressions and position
    // 5 is the new exposure, so the same value is bound five times.
    _stmt.bindLong(_argIndex, exposure);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, exposure);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, exposure);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, exposure);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, exposure);
    _argIndex = 6;
    // Key values are bound at positions 6 to 8 to line up with the WHERE clause; a null key binds
    // NULL and therefore matches no row.
    if (businessId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, businessId);
    }
    _argIndex = 7;
    if (business == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, business);
    }
    _argIndex = 8;
    if (pkgName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pkgName);
    }
    try {
      this.db.beginTransaction();
      try {
        // Returns how many rows the UPDATE changed; 0 means no row had all three key values, and
        // the update does not create one.
        final int _result = _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
        return _result;
      } finally {
        this.db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfUpdateExposure.release(_stmt);
    }
  }

  /**
   * Overwrites exposure, extras2 and extras1 with one value for every row of the businessId and
   * business pair, regardless of package.
   */
  @Override
  public void resetExposure(final String businessId, final String business,
      final long exposure) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfResetExposure.acquire();
    int _argIndex = 1;
    // The same value goes to positions 1 to 3 because all three SET targets take it; positions 4
    // and 5 then carry the keys.
    _stmt.bindLong(_argIndex, exposure);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, exposure);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, exposure);
    _argIndex = 4;
    if (businessId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, businessId);
    }
    _argIndex = 5;
    if (business == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, business);
    }
    try {
      this.db.beginTransaction();
      try {
        // The changed-row count is discarded, so a call for a pair with no rows succeeds silently.
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfResetExposure.release(_stmt);
    }
  }

  /**
   * Sets only extras2 for every package row of the given pair; exposure and extras1 are left as
   * they are.
   */
  @Override
  public void resetPerDayExposure(final String businessId, final String business,
      final long perDayExposure) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfResetPerDayExposure.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, perDayExposure);
    _argIndex = 2;
    if (businessId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, businessId);
    }
    _argIndex = 3;
    if (business == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, business);
    }
    try {
      this.db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfResetPerDayExposure.release(_stmt);
    }
  }

  /**
   * Zeroes extras1 table-wide; nothing is bound because the statement has no placeholders.
   */
  @Override
  public void resetIncreasedExposure() {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfResetIncreasedExposure.acquire();
    try {
      this.db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfResetIncreasedExposure.release(_stmt);
    }
  }

  /**
   * Zeroes extras2 table-wide; extras1 and exposure are left untouched.
   */
  @Override
  public void resetAllPerDayExposure() {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfResetAllPerDayExposure.acquire();
    try {
      this.db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfResetAllPerDayExposure.release(_stmt);
    }
  }

  /**
   * Removes every row in one DELETE inside a transaction, so on failure the table is left as it
   * was.
   */
  @Override
  public void deleteAllExposure() {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllExposure.acquire();
    try {
      this.db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfDeleteAllExposure.release(_stmt);
    }
  }

  /**
   * Unlike the other delete methods this returns the number of deleted rows, which is 0 when any
   * key is null or no row matches.
   */
  @Override
  public int deleteExposureByKeyAndPkgName(final String businessId, final String business,
      final String pkgName) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteExposureByKeyAndPkgName.acquire();
    int _argIndex = 1;
    if (businessId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, businessId);
    }
    _argIndex = 2;
    if (business == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, business);
    }
    _argIndex = 3;
    if (pkgName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pkgName);
    }
    try {
      this.db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
        return _result;
      } finally {
        this.db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfDeleteExposureByKeyAndPkgName.release(_stmt);
    }
  }

  /**
   * Deletes every row whose endTime lies in the range 0 up to and including the given time;
   * callers are expected to pass a value on the same scale as the stored endTime values.
   */
  @Override
  public void deleteOverTimeCards(final long curMillions) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteOverTimeCards.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, curMillions);
    try {
      this.db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfDeleteOverTimeCards.release(_stmt);
    }
  }

  /**
   * Deletes every row with the given business regardless of businessId or package; a null argument
   * matches nothing.
   */
  @Override
  public void deleteExposureByBusiness(final String business) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteExposureByBusiness.acquire();
    int _argIndex = 1;
    if (business == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, business);
    }
    try {
      this.db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfDeleteExposureByBusiness.release(_stmt);
    }
  }

  /**
   * Parameters arrive as businessId then business, but the SQL compares business first, so the
   * bindings below are swapped on purpose to meet positions 1 and 2.
   */
  @Override
  public void deleteExposureByKey(final String businessId, final String business) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteExposureByKey.acquire();
    int _argIndex = 1;
    // Position 1 is business and position 2 is businessId, matching the order in the DELETE text.
    if (business == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, business);
    }
    _argIndex = 2;
    if (businessId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, businessId);
    }
    try {
      this.db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfDeleteExposureByKey.release(_stmt);
    }
  }

  /**
   * Returns the single row for the three-part key, or null when none matches; if several rows
   * matched, only the first the cursor yields is mapped.
   */
  @Override
  public ExposureEntity queryExposure(final String businessId, final String business,
      final String pkgName) {
    final String _sql = "SELECT * FROM ExposureEntity WHERE businessId = ? AND business = ? AND packageName = ?";
    // Acquires a pooled query sized for three arguments; release in finally returns it to the pool
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (businessId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessId);
    }
    _argIndex = 2;
    if (business == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, business);
    }
    _argIndex = 3;
    if (pkgName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkgName);
    }
    this.db.assertNotSuspendingTransaction();
    // false asks for no copy of the cursor into memory and null passes no cancellation signal, so
    // the caller reads straight from the live cursor before finally closes it.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before reading rows; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
      final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfExposure = CursorUtil.getColumnIndexOrThrow(_cursor, "exposure");
      final int _cursorIndexOfExtras1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras1");
      final int _cursorIndexOfExtras2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras2");
      final int _cursorIndexOfExtras3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras3");
      final ExposureEntity _result;
      // moveToFirst fails on an empty result, which is how the method chooses between building an
      // entity and returning null.
      if (_cursor.moveToFirst()) {
        _result = new ExposureEntity();
        if (_cursor.isNull(_cursorIndexOfBusinessId)) {
          _result.setBusinessId(null);
        } else {
          _result.setBusinessId(_cursor.getString(_cursorIndexOfBusinessId));
        }
        if (_cursor.isNull(_cursorIndexOfBusiness)) {
          _result.setBusiness(null);
        } else {
          _result.setBusiness(_cursor.getString(_cursorIndexOfBusiness));
        }
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _result.setPackageName(null);
        } else {
          _result.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
        }
        // endTime and exposure are read with getLong without a null check, since the entity holds
        // them as primitives.
        _result.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        _result.setExposure(_cursor.getLong(_cursorIndexOfExposure));
        if (_cursor.isNull(_cursorIndexOfExtras1)) {
          _result.setExtras1(null);
        } else {
          _result.setExtras1(_cursor.getString(_cursorIndexOfExtras1));
        }
        if (_cursor.isNull(_cursorIndexOfExtras2)) {
          _result.setExtras2(null);
        } else {
          _result.setExtras2(_cursor.getString(_cursorIndexOfExtras2));
        }
        if (_cursor.isNull(_cursorIndexOfExtras3)) {
          _result.setExtras3(null);
        } else {
          _result.setExtras3(_cursor.getString(_cursorIndexOfExtras3));
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads just the exposure column for the key; when no row matches it returns 0, so callers
   * cannot tell a missing row from a stored 0.
   */
  @Override
  public long getExposure(final String businessId, final String business, final String pkgName) {
    final String _sql = "SELECT exposure FROM ExposureEntity WHERE businessId = ? AND business = ? AND packageName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (businessId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessId);
    }
    _argIndex = 2;
    if (business == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, business);
    }
    _argIndex = 3;
    if (pkgName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkgName);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final long _result;
      // Column 0 is the only selected column, exposure, so no name lookup is needed.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getAllExposure(final String businessId, final String business) {
    // Sums exposure over every package for the pair. An aggregate returns one row even with no
    // matches; its value is then NULL, which Android's cursor reads as 0 through getLong. Example:
    // package rows with exposure 3 and 4 give 7.
    final String _sql = "SELECT sum(exposure) FROM ExposureEntity WHERE businessId = ? AND business = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (businessId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessId);
    }
    _argIndex = 2;
    if (business == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, business);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every package row for the businessId and business pair as a new list, empty rather
   * than null when nothing matches.
   */
  @Override
  public List<ExposureEntity> queryByBusinessAndId(final String businessId,
      final String business) {
    final String _sql = "SELECT * FROM ExposureEntity WHERE businessId = ? AND business = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (businessId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessId);
    }
    _argIndex = 2;
    if (business == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, business);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
      final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfExposure = CursorUtil.getColumnIndexOrThrow(_cursor, "exposure");
      final int _cursorIndexOfExtras1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras1");
      final int _cursorIndexOfExtras2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras2");
      final int _cursorIndexOfExtras3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras3");
      // The list is pre-sized to the cursor's row count, and moveToNext walks from before the
      // first row so each row is mapped exactly once.
      final List<ExposureEntity> _result = new ArrayList<ExposureEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ExposureEntity _item;
        _item = new ExposureEntity();
        if (_cursor.isNull(_cursorIndexOfBusinessId)) {
          _item.setBusinessId(null);
        } else {
          _item.setBusinessId(_cursor.getString(_cursorIndexOfBusinessId));
        }
        if (_cursor.isNull(_cursorIndexOfBusiness)) {
          _item.setBusiness(null);
        } else {
          _item.setBusiness(_cursor.getString(_cursorIndexOfBusiness));
        }
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _item.setPackageName(null);
        } else {
          _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
        }
        _item.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        _item.setExposure(_cursor.getLong(_cursorIndexOfExposure));
        if (_cursor.isNull(_cursorIndexOfExtras1)) {
          _item.setExtras1(null);
        } else {
          _item.setExtras1(_cursor.getString(_cursorIndexOfExtras1));
        }
        if (_cursor.isNull(_cursorIndexOfExtras2)) {
          _item.setExtras2(null);
        } else {
          _item.setExtras2(_cursor.getString(_cursorIndexOfExtras2));
        }
        if (_cursor.isNull(_cursorIndexOfExtras3)) {
          _item.setExtras3(null);
        } else {
          _item.setExtras3(_cursor.getString(_cursorIndexOfExtras3));
        }
        // Each row becomes its own entity, so changing a returned entity does not touch the
        // database until it is written back.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sums extras1, the increase recorded by updateExposure, over every package of the pair.
   * Example: rows with extras1 3 and 2 give 5; with no rows, as for getAllExposure, the NULL sum
   * reads as 0.
   */
  @Override
  public long getAllIncreasedExposure(final String businessId, final String business) {
    final String _sql = "SELECT sum(extras1) FROM ExposureEntity WHERE businessId = ? AND business = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (businessId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessId);
    }
    _argIndex = 2;
    if (business == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, business);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same query and mapping as queryByBusinessAndId, returning every package row for the
   * pair in a new list.
   */
  @Override
  public List<ExposureEntity> queryAllExposureById(final String businessId,
      final String business) {
    final String _sql = "SELECT * FROM ExposureEntity WHERE businessId = ? AND business = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (businessId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessId);
    }
    _argIndex = 2;
    if (business == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, business);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
      final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfExposure = CursorUtil.getColumnIndexOrThrow(_cursor, "exposure");
      final int _cursorIndexOfExtras1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras1");
      final int _cursorIndexOfExtras2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras2");
      final int _cursorIndexOfExtras3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras3");
      final List<ExposureEntity> _result = new ArrayList<ExposureEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ExposureEntity _item;
        _item = new ExposureEntity();
        if (_cursor.isNull(_cursorIndexOfBusinessId)) {
          _item.setBusinessId(null);
        } else {
          _item.setBusinessId(_cursor.getString(_cursorIndexOfBusinessId));
        }
        if (_cursor.isNull(_cursorIndexOfBusiness)) {
          _item.setBusiness(null);
        } else {
          _item.setBusiness(_cursor.getString(_cursorIndexOfBusiness));
        }
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _item.setPackageName(null);
        } else {
          _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
        }
        _item.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        _item.setExposure(_cursor.getLong(_cursorIndexOfExposure));
        if (_cursor.isNull(_cursorIndexOfExtras1)) {
          _item.setExtras1(null);
        } else {
          _item.setExtras1(_cursor.getString(_cursorIndexOfExtras1));
        }
        if (_cursor.isNull(_cursorIndexOfExtras2)) {
          _item.setExtras2(null);
        } else {
          _item.setExtras2(_cursor.getString(_cursorIndexOfExtras2));
        }
        if (_cursor.isNull(_cursorIndexOfExtras3)) {
          _item.setExtras3(null);
        } else {
          _item.setExtras3(_cursor.getString(_cursorIndexOfExtras3));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps the whole table into a list; with no rows it returns an empty list, and the query binds
   * no arguments.
   */
  @Override
  public List<ExposureEntity> queryAllExposure() {
    final String _sql = "SELECT * FROM ExposureEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
      final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfExposure = CursorUtil.getColumnIndexOrThrow(_cursor, "exposure");
      final int _cursorIndexOfExtras1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras1");
      final int _cursorIndexOfExtras2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras2");
      final int _cursorIndexOfExtras3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras3");
      final List<ExposureEntity> _result = new ArrayList<ExposureEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ExposureEntity _item;
        _item = new ExposureEntity();
        if (_cursor.isNull(_cursorIndexOfBusinessId)) {
          _item.setBusinessId(null);
        } else {
          _item.setBusinessId(_cursor.getString(_cursorIndexOfBusinessId));
        }
        if (_cursor.isNull(_cursorIndexOfBusiness)) {
          _item.setBusiness(null);
        } else {
          _item.setBusiness(_cursor.getString(_cursorIndexOfBusiness));
        }
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _item.setPackageName(null);
        } else {
          _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
        }
        _item.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        _item.setExposure(_cursor.getLong(_cursorIndexOfExposure));
        if (_cursor.isNull(_cursorIndexOfExtras1)) {
          _item.setExtras1(null);
        } else {
          _item.setExtras1(_cursor.getString(_cursorIndexOfExtras1));
        }
        if (_cursor.isNull(_cursorIndexOfExtras2)) {
          _item.setExtras2(null);
        } else {
          _item.setExtras2(_cursor.getString(_cursorIndexOfExtras2));
        }
        if (_cursor.isNull(_cursorIndexOfExtras3)) {
          _item.setExtras3(null);
        } else {
          _item.setExtras3(_cursor.getString(_cursorIndexOfExtras3));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds rows by packageName alone, across every business and businessId; a null package binds
   * NULL and so yields an empty list.
   */
  @Override
  public List<ExposureEntity> queryExposureByPackage(final String pkgName) {
    final String _sql = "SELECT * "
        + " FROM ExposureEntity WHERE packageName =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pkgName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkgName);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
      final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfExposure = CursorUtil.getColumnIndexOrThrow(_cursor, "exposure");
      final int _cursorIndexOfExtras1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras1");
      final int _cursorIndexOfExtras2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras2");
      final int _cursorIndexOfExtras3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras3");
      final List<ExposureEntity> _result = new ArrayList<ExposureEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ExposureEntity _item;
        _item = new ExposureEntity();
        if (_cursor.isNull(_cursorIndexOfBusinessId)) {
          _item.setBusinessId(null);
        } else {
          _item.setBusinessId(_cursor.getString(_cursorIndexOfBusinessId));
        }
        if (_cursor.isNull(_cursorIndexOfBusiness)) {
          _item.setBusiness(null);
        } else {
          _item.setBusiness(_cursor.getString(_cursorIndexOfBusiness));
        }
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _item.setPackageName(null);
        } else {
          _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
        }
        _item.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        _item.setExposure(_cursor.getLong(_cursorIndexOfExposure));
        if (_cursor.isNull(_cursorIndexOfExtras1)) {
          _item.setExtras1(null);
        } else {
          _item.setExtras1(_cursor.getString(_cursorIndexOfExtras1));
        }
        if (_cursor.isNull(_cursorIndexOfExtras2)) {
          _item.setExtras2(null);
        } else {
          _item.setExtras2(_cursor.getString(_cursorIndexOfExtras2));
        }
        if (_cursor.isNull(_cursorIndexOfExtras3)) {
          _item.setExtras3(null);
        } else {
          _item.setExtras3(_cursor.getString(_cursorIndexOfExtras3));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every column is mapped straight to a String or long, so no type converter classes are needed
   * and the list is empty.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
