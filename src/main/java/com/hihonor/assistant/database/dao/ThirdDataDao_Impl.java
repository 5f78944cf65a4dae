/*
 * Stores and reads ThirdDataEntity rows in one SQLite table through a RoomDatabase, as the
 * implementation of ThirdDataDao. The constructor prepares three per-entity statement adapters
 * (insert-or-replace, delete by id, update-or-replace by id) and one shared delete-all statement,
 * all bound to the same database. Each write method wraps one of these in a begin/success/end
 * transaction, so a failure part-way rolls the whole call back. Each read binds its arguments into
 * a pooled RoomSQLiteQuery, runs it, and copies every column of each row into a new entity. The
 * three JSON-valued columns pass through JsonObjectConverter on the way in and back out.
 */
package com.hihonor.assistant.database.dao;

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

import com.hihonor.assistant.database.converter.JsonObjectConverter;
import com.hihonor.assistant.database.entity.ThirdDataEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The suppression applies to the whole class, so unchecked-conversion warnings anywhere in it are
 * silenced, including in any code added later.
 */
@SuppressWarnings("unchecked")
public final class ThirdDataDao_Impl implements ThirdDataDao {
  /**
   * The single database that every adapter, shared statement and query below runs against; it also
   * supplies the transactions that each write method opens and closes.
   */
  private final RoomDatabase __db;

  /**
   * Writes all thirteen columns with INSERT OR REPLACE. When a row breaks a uniqueness constraint,
   * SQLite removes the old row and inserts the new one instead of failing.
   */
  private final EntityInsertionAdapter<ThirdDataEntity> __insertionAdapterOfThirdDataEntity;

  /**
   * Deletes by the id column only; every other field of the passed entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<ThirdDataEntity> __deletionAdapterOfThirdDataEntity;

  /**
   * Rewrites all thirteen columns of the row whose id matches the entity's id, with OR REPLACE
   * conflict handling.
   */
  private final EntityDeletionOrUpdateAdapter<ThirdDataEntity> __updateAdapterOfThirdDataEntity;

  /**
   * One DELETE statement that is compiled once and then borrowed and returned through
   * acquire/release on each call, so repeated calls do not recompile the SQL.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllThirdData;

  /**
   * Only builds the adapters and the shared statement; no SQL runs here. Each one prepares its
   * statement against __db when it is first used.
   */
  public ThirdDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfThirdDataEntity = new EntityInsertionAdapter<ThirdDataEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The thirteen placeholders follow the column list in order. bind below must fill index 1
        // with id, index 2 with business, and so on, so adding, removing or reordering a column
        // means changing both places together.
        return "INSERT OR REPLACE INTO `ThirdDataEntity` (`id`,`business`,`appName`,`pkgName`,`type`,`detailType`,`minVersion`,`minAndroidApiLevel`,`appFingerPrint`,`presentation`,`contentProviderName`,`widgetCards`,`extras1`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the insert placeholders from one entity. Every reference-typed value is null-checked
      // first, because SupportSQLiteStatement.bindString needs a non-null string; a null field
      // becomes SQL NULL in its column.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ThirdDataEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getBusiness() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getBusiness());
        }
        if (entity.getAppName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAppName());
        }
        if (entity.getPkgName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPkgName());
        }
        if (entity.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getType());
        }
        if (entity.getDetailType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDetailType());
        }
        // The two version fields are bound directly with bindLong and have no null branch, so
        // these columns always receive a number from the entity.
        statement.bindLong(7, entity.getMinVersion());
        statement.bindLong(8, entity.getMinAndroidApiLevel());
        if (entity.getAppFingerPrint() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getAppFingerPrint());
        }
        // presentation is turned into a string by JsonObjectConverter.converter before binding. If
        // the converter returns null, the column is stored as NULL rather than as any text.
        final String _tmp = JsonObjectConverter.converter(entity.getPresentation());
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp);
        }
        if (entity.getContentProviderName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getContentProviderName());
        }
        // widgetCards is converted the same way as presentation and bound at index 12.
        final String _tmp_1 = JsonObjectConverter.converter(entity.getWidgetCards());
        if (_tmp_1 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_1);
        }
        // extras1 is the last converted field and takes placeholder 13, the final one in the
        // INSERT.
        final String _tmp_2 = JsonObjectConverter.converter(entity.getExtras1());
        if (_tmp_2 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_2);
        }
      }
    };
    // Removes the row matching an entity's id. It is used by deleteThirdData, which adds the
    // surrounding transaction.
    this.__deletionAdapterOfThirdDataEntity = new EntityDeletionOrUpdateAdapter<ThirdDataEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only placeholder 1 is used. A null id binds NULL, and in SQL `id = NULL` is never true,
        // so an entity with no id deletes nothing.
        return "DELETE FROM `ThirdDataEntity` WHERE `id` = ?";
      }

      // Binds just the id; the delete needs no other column.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ThirdDataEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    // Overwrites an existing row with every field of an entity. It is used by updateThirdData for
    // each list element.
    this.__updateAdapterOfThirdDataEntity = new EntityDeletionOrUpdateAdapter<ThirdDataEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There are fourteen placeholders: 1 to 13 are the SET values in the same order as the
        // INSERT column list, and 14 is the id in the WHERE clause. OR REPLACE means that if the
        // new values break a uniqueness constraint held by another row, that other row is removed
        // rather than the update failing.
        return "UPDATE OR REPLACE `ThirdDataEntity` SET `id` = ?,`business` = ?,`appName` = ?,`pkgName` = ?,`type` = ?,`detailType` = ?,`minVersion` = ?,`minAndroidApiLevel` = ?,`appFingerPrint` = ?,`presentation` = ?,`contentProviderName` = ?,`widgetCards` = ?,`extras1` = ? WHERE `id` = ?";
      }

      // Binds in the same order and with the same null handling as the insert adapter, then binds
      // the id a second time for the WHERE clause.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final ThirdDataEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getBusiness() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getBusiness());
        }
        if (entity.getAppName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAppName());
        }
        if (entity.getPkgName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPkgName());
        }
        if (entity.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getType());
        }
        if (entity.getDetailType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDetailType());
        }
        // As in the insert, the two numeric version fields are bound without a null check.
        statement.bindLong(7, entity.getMinVersion());
        statement.bindLong(8, entity.getMinAndroidApiLevel());
        if (entity.getAppFingerPrint() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getAppFingerPrint());
        }
        // The JSON fields are converted again here instead of reusing values from an insert,
        // because each adapter binds independently per entity.
        final String _tmp = JsonObjectConverter.converter(entity.getPresentation());
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp);
        }
        if (entity.getContentProviderName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getContentProviderName());
        }
        final String _tmp_1 = JsonObjectConverter.converter(entity.getWidgetCards());
        if (_tmp_1 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_1);
        }
        final String _tmp_2 = JsonObjectConverter.converter(entity.getExtras1());
        if (_tmp_2 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_2);
        }
        // Index 14 reuses the same id that SET writes at index 1, so an update never changes a
        // row's key. An entity with a null id matches no row and changes nothing.
        if (entity.getId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getId());
        }
      }
    };
    // The table-wide delete used by deleteAllThirdData. It has no parameters, so the same compiled
    // statement can be reused as is.
    this.__preparedStmtOfDeleteAllThirdData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed. The doubled space has no
        // effect on SQLite.
        final String _query = "DELETE  FROM ThirdDataEntity";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one entity and returns the row id that SQLite assigned to the row written
   * by insertAndReturnId.
   */
  @Override
  public long insertThirdData(final ThirdDataEntity thirdData) {
    // Room throws here if the calling thread is inside a suspending (coroutine) transaction,
    // instead of letting this blocking call run within it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped, and endTransaction in the
      // finally block then rolls back rather than commits.
      final long _result = __insertionAdapterOfThirdDataEntity.insertAndReturnId(thirdData);
      // Marks the transaction for commit; the commit itself happens in endTransaction. Without
      // this call every insert would be rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces a whole list in one transaction. If any element fails, none of the list is
   * kept, and an empty list commits an empty transaction.
   */
  @Override
  public void insertThirdDataList(final List<ThirdDataEntity> thirdData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs the adapter's statement once per element, in list order. Because of OR
      // REPLACE, two elements that conflict leave only the later one stored.
      __insertionAdapterOfThirdDataEntity.insert(thirdData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row with the entity's id inside a transaction. The number of rows removed is not
   * returned to the caller.
   */
  @Override
  public void deleteThirdData(final ThirdDataEntity thirdData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of affected rows; it is dropped here.
      __deletionAdapterOfThirdDataEntity.handle(thirdData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies the update adapter to every element in one transaction and returns the total number of
   * rows changed.
   */
  @Override
  public int updateThirdData(final List<ThirdDataEntity> thirdData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple adds up the per-entity counts. For example, three entities of which two
      // have ids present in the table give a total of 2; an empty list gives 0.
      final int _total = __updateAdapterOfThirdDataEntity.handleMultiple(thirdData);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table. The statement is borrowed outside the transaction and returned in the outer
   * finally block, so it goes back to the shared slot even when the delete or the commit throws.
   */
  @Override
  public void deleteAllThirdData() {
    __db.assertNotSuspendingTransaction();
    // acquire returns the shared compiled statement when it is free and a fresh one when another
    // caller holds it; each acquire must be paired with the release below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllThirdData.acquire();
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows returned by executeUpdateDelete is not used.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the statement to the shared holder; skipping this would keep the shared instance
      // marked as in use.
      __preparedStmtOfDeleteAllThirdData.release(_stmt);
    }
  }

  /**
   * Looks up one entity by id and returns it fully populated, or null when no row matches.
   */
  @Override
  public ThirdDataEntity queryDataById(final String id) {
    // The table name is written in upper case; SQLite compares identifiers without regard to case,
    // so it names the same table the adapters write to.
    final String _sql = "SELECT * FROM THIRDDATAENTITY WHERE id = ?";
    // Takes a query object from Room's pool sized for one argument; it must be released once the
    // cursor is done, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and `id = NULL` matches no row, so a null argument always results in a
    // null return.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied into memory (false) and is run without a cancellation signal
    // (null).
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, and the lookup throws if the column is
      // missing. The mapping therefore does not depend on the column order that SELECT * produces.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "detailType");
      final int _cursorIndexOfMinVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "minVersion");
      final int _cursorIndexOfMinAndroidApiLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "minAndroidApiLevel");
      final int _cursorIndexOfAppFingerPrint = CursorUtil.getColumnIndexOrThrow(_cursor, "appFingerPrint");
      final int _cursorIndexOfPresentation = CursorUtil.getColumnIndexOrThrow(_cursor, "presentation");
      final int _cursorIndexOfContentProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "contentProviderName");
      final int _cursorIndexOfWidgetCards = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetCards");
      final int _cursorIndexOfExtras1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras1");
      final ThirdDataEntity _result;
      // Only the first row is read. With no ORDER BY, if several rows shared an id, which one
      // comes first would be up to SQLite.
      if(_cursor.moveToFirst()) {
        _result = new ThirdDataEntity();
        final String _tmpId;
        // Each string column is checked with isNull first, so a NULL value becomes a null field
        // rather than relying on getString's behaviour for NULL.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpBusiness;
        if (_cursor.isNull(_cursorIndexOfBusiness)) {
          _tmpBusiness = null;
        } else {
          _tmpBusiness = _cursor.getString(_cursorIndexOfBusiness);
        }
        _result.setBusiness(_tmpBusiness);
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        _result.setAppName(_tmpAppName);
        final String _tmpPkgName;
        if (_cursor.isNull(_cursorIndexOfPkgName)) {
          _tmpPkgName = null;
        } else {
          _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
        }
        _result.setPkgName(_tmpPkgName);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpDetailType;
        if (_cursor.isNull(_cursorIndexOfDetailType)) {
          _tmpDetailType = null;
        } else {
          _tmpDetailType = _cursor.getString(_cursorIndexOfDetailType);
        }
        _result.setDetailType(_tmpDetailType);
        // The two long columns are read with getLong and no isNull check, unlike the string
        // columns.
        final long _tmpMinVersion;
        _tmpMinVersion = _cursor.getLong(_cursorIndexOfMinVersion);
        _result.setMinVersion(_tmpMinVersion);
        final long _tmpMinAndroidApiLevel;
        _tmpMinAndroidApiLevel = _cursor.getLong(_cursorIndexOfMinAndroidApiLevel);
        _result.setMinAndroidApiLevel(_tmpMinAndroidApiLevel);
        final String _tmpAppFingerPrint;
        if (_cursor.isNull(_cursorIndexOfAppFingerPrint)) {
          _tmpAppFingerPrint = null;
        } else {
          _tmpAppFingerPrint = _cursor.getString(_cursorIndexOfAppFingerPrint);
        }
        _result.setAppFingerPrint(_tmpAppFingerPrint);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPresentation)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPresentation);
        }
        // The stored text, or null for a NULL column, is turned back into the field's type by
        // JsonObjectConverter.revert, mirroring converter on the write path.
        _result.setPresentation(JsonObjectConverter.revert(_tmp));
        final String _tmpContentProviderName;
        if (_cursor.isNull(_cursorIndexOfContentProviderName)) {
          _tmpContentProviderName = null;
        } else {
          _tmpContentProviderName = _cursor.getString(_cursorIndexOfContentProviderName);
        }
        _result.setContentProviderName(_tmpContentProviderName);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfWidgetCards)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfWidgetCards);
        }
        _result.setWidgetCards(JsonObjectConverter.revert(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfExtras1)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfExtras1);
        }
        _result.setExtras1(JsonObjectConverter.revert(_tmp_2));
      } else {
        // An empty result leaves the entity as null, which is what the caller receives for an
        // unknown id.
        _result = null;
      }
      return _result;
    } finally {
      // Runs even if mapping throws: the cursor is closed first, then the query object goes back
      // to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds an entity whose business and package name both match. Note that the parameters come in
   * the order business, then package, and only the first matching row is returned.
   */
  @Override
  public ThirdDataEntity queryDataByPkgAndBusiness(final String business, final String packageName) {
    // Both conditions must hold. If either argument is null, the NULL comparison is never true, so
    // the result is null.
    final String _sql = "SELECT * FROM THIRDDATAENTITY WHERE business = ? and pkgName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (business == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, business);
    }
    // The index moves to the second placeholder; binding packageName at index 1 would silently
    // swap the two filters.
    _argIndex = 2;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "detailType");
      final int _cursorIndexOfMinVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "minVersion");
      final int _cursorIndexOfMinAndroidApiLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "minAndroidApiLevel");
      final int _cursorIndexOfAppFingerPrint = CursorUtil.getColumnIndexOrThrow(_cursor, "appFingerPrint");
      final int _cursorIndexOfPresentation = CursorUtil.getColumnIndexOrThrow(_cursor, "presentation");
      final int _cursorIndexOfContentProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "contentProviderName");
      final int _cursorIndexOfWidgetCards = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetCards");
      final int _cursorIndexOfExtras1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras1");
      final ThirdDataEntity _result;
      // Only the first row is mapped. If several rows share the same business and package, the
      // others are ignored, and without ORDER BY which one comes first is not fixed.
      if(_cursor.moveToFirst()) {
        _result = new ThirdDataEntity();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpBusiness;
        if (_cursor.isNull(_cursorIndexOfBusiness)) {
          _tmpBusiness = null;
        } else {
          _tmpBusiness = _cursor.getString(_cursorIndexOfBusiness);
        }
        _result.setBusiness(_tmpBusiness);
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        _result.setAppName(_tmpAppName);
        final String _tmpPkgName;
        if (_cursor.isNull(_cursorIndexOfPkgName)) {
          _tmpPkgName = null;
        } else {
          _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
        }
        _result.setPkgName(_tmpPkgName);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpDetailType;
        if (_cursor.isNull(_cursorIndexOfDetailType)) {
          _tmpDetailType = null;
        } else {
          _tmpDetailType = _cursor.getString(_cursorIndexOfDetailType);
        }
        _result.setDetailType(_tmpDetailType);
        final long _tmpMinVersion;
        _tmpMinVersion = _cursor.getLong(_cursorIndexOfMinVersion);
        _result.setMinVersion(_tmpMinVersion);
        final long _tmpMinAndroidApiLevel;
        _tmpMinAndroidApiLevel = _cursor.getLong(_cursorIndexOfMinAndroidApiLevel);
        _result.setMinAndroidApiLevel(_tmpMinAndroidApiLevel);
        final String _tmpAppFingerPrint;
        if (_cursor.isNull(_cursorIndexOfAppFingerPrint)) {
          _tmpAppFingerPrint = null;
        } else {
          _tmpAppFingerPrint = _cursor.getString(_cursorIndexOfAppFingerPrint);
        }
        _result.setAppFingerPrint(_tmpAppFingerPrint);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPresentation)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPresentation);
        }
        _result.setPresentation(JsonObjectConverter.revert(_tmp));
        final String _tmpContentProviderName;
        if (_cursor.isNull(_cursorIndexOfContentProviderName)) {
          _tmpContentProviderName = null;
        } else {
          _tmpContentProviderName = _cursor.getString(_cursorIndexOfContentProviderName);
        }
        _result.setContentProviderName(_tmpContentProviderName);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfWidgetCards)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfWidgetCards);
        }
        _result.setWidgetCards(JsonObjectConverter.revert(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfExtras1)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfExtras1);
        }
        _result.setExtras1(JsonObjectConverter.revert(_tmp_2));
      } else {
        // No matching row gives a null result instead of an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every entity with the given business, in the order SQLite yields them. The result is
   * an empty list rather than null when nothing matches, including when business is null.
   */
  @Override
  public List<ThirdDataEntity> queryDataByBusiness(final String business) {
    final String _sql = "SELECT * FROM THIRDDATAENTITY WHERE business = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (business == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, business);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "detailType");
      final int _cursorIndexOfMinVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "minVersion");
      final int _cursorIndexOfMinAndroidApiLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "minAndroidApiLevel");
      final int _cursorIndexOfAppFingerPrint = CursorUtil.getColumnIndexOrThrow(_cursor, "appFingerPrint");
      final int _cursorIndexOfPresentation = CursorUtil.getColumnIndexOrThrow(_cursor, "presentation");
      final int _cursorIndexOfContentProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "contentProviderName");
      final int _cursorIndexOfWidgetCards = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetCards");
      final int _cursorIndexOfExtras1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras1");
      // The list is created with a capacity equal to the cursor's row count, so adding rows never
      // needs to grow it.
      final List<ThirdDataEntity> _result = new ArrayList<ThirdDataEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and the
      // loop body never runs for an empty result.
      while(_cursor.moveToNext()) {
        final ThirdDataEntity _item;
        // Each row gets its own new entity, so callers can change one list element without
        // affecting another.
        _item = new ThirdDataEntity();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpBusiness;
        if (_cursor.isNull(_cursorIndexOfBusiness)) {
          _tmpBusiness = null;
        } else {
          _tmpBusiness = _cursor.getString(_cursorIndexOfBusiness);
        }
        _item.setBusiness(_tmpBusiness);
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        _item.setAppName(_tmpAppName);
        final String _tmpPkgName;
        if (_cursor.isNull(_cursorIndexOfPkgName)) {
          _tmpPkgName = null;
        } else {
          _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
        }
        _item.setPkgName(_tmpPkgName);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpDetailType;
        if (_cursor.isNull(_cursorIndexOfDetailType)) {
          _tmpDetailType = null;
        } else {
          _tmpDetailType = _cursor.getString(_cursorIndexOfDetailType);
        }
        _item.setDetailType(_tmpDetailType);
        final long _tmpMinVersion;
        _tmpMinVersion = _cursor.getLong(_cursorIndexOfMinVersion);
        _item.setMinVersion(_tmpMinVersion);
        final long _tmpMinAndroidApiLevel;
        _tmpMinAndroidApiLevel = _cursor.getLong(_cursorIndexOfMinAndroidApiLevel);
        _item.setMinAndroidApiLevel(_tmpMinAndroidApiLevel);
        final String _tmpAppFingerPrint;
        if (_cursor.isNull(_cursorIndexOfAppFingerPrint)) {
          _tmpAppFingerPrint = null;
        } else {
          _tmpAppFingerPrint = _cursor.getString(_cursorIndexOfAppFingerPrint);
        }
        _item.setAppFingerPrint(_tmpAppFingerPrint);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPresentation)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPresentation);
        }
        // presentation is converted back from JSON for each row in the same way as in the
        // single-row lookups.
        _item.setPresentation(JsonObjectConverter.revert(_tmp));
        final String _tmpContentProviderName;
        if (_cursor.isNull(_cursorIndexOfContentProviderName)) {
          _tmpContentProviderName = null;
        } else {
          _tmpContentProviderName = _cursor.getString(_cursorIndexOfContentProviderName);
        }
        _item.setContentProviderName(_tmpContentProviderName);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfWidgetCards)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfWidgetCards);
        }
        _item.setWidgetCards(JsonObjectConverter.revert(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfExtras1)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfExtras1);
        }
        _item.setExtras1(JsonObjectConverter.revert(_tmp_2));
        // The row is appended only after all thirteen fields are set, so a mapping exception never
        // leaves a half-filled entity in the list.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row of the table with no filter and no ordering; an empty table gives an empty
   * list.
   */
  @Override
  public List<ThirdDataEntity> queryAllThirdData() {
    final String _sql = "SELECT * FROM THIRDDATAENTITY";
    // Acquired with zero arguments because this SQL has no placeholders; release in the finally
    // block still returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "detailType");
      final int _cursorIndexOfMinVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "minVersion");
      final int _cursorIndexOfMinAndroidApiLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "minAndroidApiLevel");
      final int _cursorIndexOfAppFingerPrint = CursorUtil.getColumnIndexOrThrow(_cursor, "appFingerPrint");
      final int _cursorIndexOfPresentation = CursorUtil.getColumnIndexOrThrow(_cursor, "presentation");
      final int _cursorIndexOfContentProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "contentProviderName");
      final int _cursorIndexOfWidgetCards = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetCards");
      final int _cursorIndexOfExtras1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras1");
      // The capacity comes from the full table's row count, which also means the whole table is
      // read into memory at once.
      final List<ThirdDataEntity> _result = new ArrayList<ThirdDataEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ThirdDataEntity _item;
        _item = new ThirdDataEntity();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpBusiness;
        if (_cursor.isNull(_cursorIndexOfBusiness)) {
          _tmpBusiness = null;
        } else {
          _tmpBusiness = _cursor.getString(_cursorIndexOfBusiness);
        }
        _item.setBusiness(_tmpBusiness);
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        _item.setAppName(_tmpAppName);
        final String _tmpPkgName;
        if (_cursor.isNull(_cursorIndexOfPkgName)) {
          _tmpPkgName = null;
        } else {
          _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
        }
        _item.setPkgName(_tmpPkgName);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpDetailType;
        if (_cursor.isNull(_cursorIndexOfDetailType)) {
          _tmpDetailType = null;
        } else {
          _tmpDetailType = _cursor.getString(_cursorIndexOfDetailType);
        }
        _item.setDetailType(_tmpDetailType);
        final long _tmpMinVersion;
        _tmpMinVersion = _cursor.getLong(_cursorIndexOfMinVersion);
        _item.setMinVersion(_tmpMinVersion);
        final long _tmpMinAndroidApiLevel;
        _tmpMinAndroidApiLevel = _cursor.getLong(_cursorIndexOfMinAndroidApiLevel);
        _item.setMinAndroidApiLevel(_tmpMinAndroidApiLevel);
        final String _tmpAppFingerPrint;
        if (_cursor.isNull(_cursorIndexOfAppFingerPrint)) {
          _tmpAppFingerPrint = null;
        } else {
          _tmpAppFingerPrint = _cursor.getString(_cursorIndexOfAppFingerPrint);
        }
        _item.setAppFingerPrint(_tmpAppFingerPrint);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPresentation)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPresentation);
        }
        _item.setPresentation(JsonObjectConverter.revert(_tmp));
        final String _tmpContentProviderName;
        if (_cursor.isNull(_cursorIndexOfContentProviderName)) {
          _tmpContentProviderName = null;
        } else {
          _tmpContentProviderName = _cursor.getString(_cursorIndexOfContentProviderName);
        }
        _item.setContentProviderName(_tmpContentProviderName);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfWidgetCards)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfWidgetCards);
        }
        _item.setWidgetCards(JsonObjectConverter.revert(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfExtras1)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfExtras1);
        }
        _item.setExtras1(JsonObjectConverter.revert(_tmp_2));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every entity whose package name equals the argument. This is the single-filter
   * counterpart of queryDataByPkgAndBusiness and can return many rows.
   */
  @Override
  public List<ThirdDataEntity> queryDataByPackage(final String packageName) {
    // A null packageName binds NULL, which matches nothing, so the method returns an empty list.
    final String _sql = "SELECT * FROM THIRDDATAENTITY WHERE pkgName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "detailType");
      final int _cursorIndexOfMinVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "minVersion");
      final int _cursorIndexOfMinAndroidApiLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "minAndroidApiLevel");
      final int _cursorIndexOfAppFingerPrint = CursorUtil.getColumnIndexOrThrow(_cursor, "appFingerPrint");
      final int _cursorIndexOfPresentation = CursorUtil.getColumnIndexOrThrow(_cursor, "presentation");
      final int _cursorIndexOfContentProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "contentProviderName");
      final int _cursorIndexOfWidgetCards = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetCards");
      final int _cursorIndexOfExtras1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras1");
      // As in the other list queries, the list is sized from the cursor count before rows are
      // read.
      final List<ThirdDataEntity> _result = new ArrayList<ThirdDataEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ThirdDataEntity _item;
        _item = new ThirdDataEntity();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpBusiness;
        if (_cursor.isNull(_cursorIndexOfBusiness)) {
          _tmpBusiness = null;
        } else {
          _tmpBusiness = _cursor.getString(_cursorIndexOfBusiness);
        }
        _item.setBusiness(_tmpBusiness);
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        _item.setAppName(_tmpAppName);
        final String _tmpPkgName;
        if (_cursor.isNull(_cursorIndexOfPkgName)) {
          _tmpPkgName = null;
        } else {
          _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
        }
        _item.setPkgName(_tmpPkgName);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpDetailType;
        if (_cursor.isNull(_cursorIndexOfDetailType)) {
          _tmpDetailType = null;
        } else {
          _tmpDetailType = _cursor.getString(_cursorIndexOfDetailType);
        }
        _item.setDetailType(_tmpDetailType);
        final long _tmpMinVersion;
        _tmpMinVersion = _cursor.getLong(_cursorIndexOfMinVersion);
        _item.setMinVersion(_tmpMinVersion);
        final long _tmpMinAndroidApiLevel;
        _tmpMinAndroidApiLevel = _cursor.getLong(_cursorIndexOfMinAndroidApiLevel);
        _item.setMinAndroidApiLevel(_tmpMinAndroidApiLevel);
        final String _tmpAppFingerPrint;
        if (_cursor.isNull(_cursorIndexOfAppFingerPrint)) {
          _tmpAppFingerPrint = null;
        } else {
          _tmpAppFingerPrint = _cursor.getString(_cursorIndexOfAppFingerPrint);
        }
        _item.setAppFingerPrint(_tmpAppFingerPrint);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPresentation)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPresentation);
        }
        _item.setPresentation(JsonObjectConverter.revert(_tmp));
        final String _tmpContentProviderName;
        if (_cursor.isNull(_cursorIndexOfContentProviderName)) {
          _tmpContentProviderName = null;
        } else {
          _tmpContentProviderName = _cursor.getString(_cursorIndexOfContentProviderName);
        }
        _item.setContentProviderName(_tmpContentProviderName);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfWidgetCards)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfWidgetCards);
        }
        _item.setWidgetCards(JsonObjectConverter.revert(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfExtras1)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfExtras1);
        }
        _item.setExtras1(JsonObjectConverter.revert(_tmp_2));
        // Entities are added in cursor order; no sorting is applied on the Java side either.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, on both the normal and the
      // exceptional path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that this DAO needs no type-converter instances supplied to the database;
   * JsonObjectConverter is only called here through its static converter and revert methods.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
