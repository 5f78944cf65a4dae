/*
 * Stores, updates, deletes and reads BrainDataEntity rows through Room's SQLite wrapper, mapping
 * each entity field to one of sixteen table columns. Writes go through reusable adapters and
 * statements built once in the constructor and share the single RoomDatabase held in __db. Every
 * write runs inside its own transaction, so a thrown exception leaves the table unchanged. Reads
 * bind arguments, run a cursor, copy each row's columns into a new entity and then close the
 * cursor. The two JSON-valued columns, appInfo and data, pass through JsonObjectConverter as
 * strings on the way in and out.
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
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.assistant.database.converter.JsonObjectConverter;
import com.hihonor.assistant.database.entity.BrainDataEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements BrainDataDao by holding one adapter or statement per write operation and building the
 * read SQL inside each query method. Apart from the final fields set once in the constructor, it
 * keeps no state, so one instance can serve every call made against the same database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BrainDataDao_Impl implements BrainDataDao {
  // The database that every adapter and statement below is bound to. Each method uses it to check
  // the calling context, open transactions and run queries.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement, and is shared by the single-entity and list
  // insert methods.
  private final EntityInsertionAdapter<BrainDataEntity> __insertionAdapterOfBrainDataEntity;

  // Deletes the rows whose businessId equals that of each entity passed in; no other field takes
  // part in the match.
  private final EntityDeletionOrUpdateAdapter<BrainDataEntity> __deletionAdapterOfBrainDataEntity;

  // Rewrites every column of the rows matched by the entity's businessId, and reports how many
  // rows changed.
  private final EntityDeletionOrUpdateAdapter<BrainDataEntity> __updateAdapterOfBrainDataEntity;

  // Reusable compiled statement that deletes by a bare businessId string, for callers holding no
  // entity.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBrainDataById;

  // Reusable compiled statement that empties the whole table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBrainData;

  // Builds every adapter and statement against the same database up front. Their SQL is supplied
  // through createQuery, and the database wrapper compiles it when a statement is needed.
  public BrainDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBrainDataEntity = new EntityInsertionAdapter<BrainDataEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE makes a row that conflicts with an existing one on a unique constraint
        // replace it rather than fail. The column order here fixes which placeholder each field in
        // bind must fill.
        return "INSERT OR REPLACE INTO `BrainDataEntity` (`sessionId`,`businessId`,`business`,`type`,`detailType`,`action`,`businessParams`,`endTime`,`receiveTime`,`isInactive`,`appInfo`,`displayMode`,`extras1`,`extras2`,`extras3`,`data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 16 in the same order as the column list. Swapping two bind calls
      // would store a value under the wrong column without any error.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final BrainDataEntity value) {
        // Each nullable string field binds SQL NULL when absent and the text otherwise, so a null
        // sessionId leaves the sessionId column NULL.
        if (value.getSessionId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getSessionId());
        }
        if (value.getBusinessId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getBusinessId());
        }
        if (value.getBusiness() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getBusiness());
        }
        if (value.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getType());
        }
        if (value.getDetailType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getDetailType());
        }
        if (value.getAction() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getAction());
        }
        if (value.getBusinessParams() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getBusinessParams());
        }
        // Both time values are bound as integers with no null branch.
        statement.bindLong(8, value.getEndTime());
        statement.bindLong(9, value.getReceiveTime());
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; an
        // inactive entity binds 1 at position 10.
        final int _tmp = value.isInactive() ? 1 : 0;
        statement.bindLong(10, _tmp);
        // appInfo is stored as the string that JsonObjectConverter.converter returns. A null
        // result from the converter binds NULL.
        final String _tmp_1 = JsonObjectConverter.converter(value.getAppInfo());
        if (_tmp_1 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_1);
        }
        if (value.getDisplayMode() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getDisplayMode());
        }
        if (value.getExtras1() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getExtras1());
        }
        if (value.getExtras2() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getExtras2());
        }
        if (value.getExtras3() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getExtras3());
        }
        // data is handled like appInfo: converted to a string, with a null result bound as NULL in
        // the last column.
        final String _tmp_2 = JsonObjectConverter.converter(value.getData());
        if (_tmp_2 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_2);
        }
      }
    };
    // The delete adapter keys only on businessId. The entity's other fields are ignored, so two
    // entities sharing a businessId delete the same rows.
    this.__deletionAdapterOfBrainDataEntity = new EntityDeletionOrUpdateAdapter<BrainDataEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `BrainDataEntity` WHERE `businessId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final BrainDataEntity value) {
        // When businessId is null the placeholder becomes NULL. In SQL, businessId = NULL is never
        // true, so that entity deletes nothing.
        if (value.getBusinessId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getBusinessId());
        }
      }
    };
    // The update adapter binds all sixteen columns plus the businessId again for the WHERE clause,
    // giving seventeen placeholders in total.
    this.__updateAdapterOfBrainDataEntity = new EntityDeletionOrUpdateAdapter<BrainDataEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE lets an update that would break a unique constraint remove the conflicting
        // row instead of failing. Rows are located by businessId in the WHERE clause.
        return "UPDATE OR REPLACE `BrainDataEntity` SET `sessionId` = ?,`businessId` = ?,`business` = ?,`type` = ?,`detailType` = ?,`action` = ?,`businessParams` = ?,`endTime` = ?,`receiveTime` = ?,`isInactive` = ?,`appInfo` = ?,`displayMode` = ?,`extras1` = ?,`extras2` = ?,`extras3` = ?,`data` = ? WHERE `businessId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final BrainDataEntity value) {
        // Placeholders 1 to 16 follow the SET list and use the same null and conversion rules as
        // the insert binding.
        if (value.getSessionId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getSessionId());
        }
        if (value.getBusinessId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getBusinessId());
        }
        if (value.getBusiness() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getBusiness());
        }
        if (value.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getType());
        }
        if (value.getDetailType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getDetailType());
        }
        if (value.getAction() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getAction());
        }
        if (value.getBusinessParams() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getBusinessParams());
        }
        statement.bindLong(8, value.getEndTime());
        statement.bindLong(9, value.getReceiveTime());
        final int _tmp = value.isInactive() ? 1 : 0;
        statement.bindLong(10, _tmp);
        final String _tmp_1 = JsonObjectConverter.converter(value.getAppInfo());
        if (_tmp_1 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_1);
        }
        if (value.getDisplayMode() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getDisplayMode());
        }
        if (value.getExtras1() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getExtras1());
        }
        if (value.getExtras2() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getExtras2());
        }
        if (value.getExtras3() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getExtras3());
        }
        final String _tmp_2 = JsonObjectConverter.converter(value.getData());
        if (_tmp_2 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_2);
        }
        // Placeholder 17 is the WHERE businessId. Because businessId is also written at position
        // 2, an update keeps the key unchanged. A null businessId matches no rows, so the update
        // changes nothing.
        if (value.getBusinessId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getBusinessId());
        }
      }
    };
    // The SQL is compiled once and then reused through acquire and release, which avoids compiling
    // it again on each call to deleteBrainDataById.
    this.__preparedStmtOfDeleteBrainDataById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM BrainDataEntity WHERE businessId = ?";
        return _query;
      }
    };
    // This statement has no WHERE clause and no placeholders, so running it removes every row.
    this.__preparedStmtOfDeleteAllBrainData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE  FROM BrainDataEntity";
        return _query;
      }
    };
  }

  // Inserts or replaces one entity and returns the SQLite row id of the written row.
  @Override
  public long insertBrainData(final BrainDataEntity brainDataEntity) {
    // Rejects calls from a thread inside a coroutine-based Room transaction, where this blocking
    // call would not take part in that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId runs the insert and returns its row id. SQLite reports -1 when no row
      // was inserted.
      final long _result = __insertionAdapterOfBrainDataEntity.insertAndReturnId(brainDataEntity);
      // Marking success before endTransaction makes the transaction commit. If an exception skips
      // this line, endTransaction rolls the transaction back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction runs even on failure, so the transaction is never left open on this thread.
      __db.endTransaction();
    }
  }

  // Inserts the whole list in one transaction. If any insert throws, none of the entities stay
  // written.
  @Override
  public void insertBrainDataList(final List<BrainDataEntity> brainDataEntitys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter reuses one compiled statement and rebinds it for each element.
      __insertionAdapterOfBrainDataEntity.insert(brainDataEntitys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each entity's rows by businessId within one transaction, so either all the deletes
  // apply or none do.
  @Override
  public void deleteBrainDataList(final List<BrainDataEntity> brainDataEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple returns the total count of rows removed, but this method discards it.
      __deletionAdapterOfBrainDataEntity.handleMultiple(brainDataEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates every entity in the list in one transaction and returns how many rows changed in
  // total.
  @Override
  public int updateBrainData(final List<BrainDataEntity> brainDataEntitys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The total is the sum of rows affected per entity. For example, if three entities are
      // passed and only two businessIds exist in the table, the result is 2.
      final int _total = __updateAdapterOfBrainDataEntity.handleMultiple(brainDataEntitys);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the rows matching the given businessId. Unlike deleteBrainDataList, it needs only the
  // key string.
  @Override
  public void deleteBrainDataById(final String businessId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, and it must be paired with the release in
    // the finally block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBrainDataById.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and since businessId = NULL is never true in SQL, no row is deleted.
    if (businessId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, businessId);
    }
    // The argument is bound before the transaction begins. The outer finally returns the statement
    // even when beginTransaction or the delete throws.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing the statement lets the next call reuse it rather than compile a new one.
      __preparedStmtOfDeleteBrainDataById.release(_stmt);
    }
  }

  // Clears the table in one transaction using the shared statement, which has nothing to bind.
  @Override
  public void deleteAllBrainData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBrainData.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows deleted, but this method discards it.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllBrainData.release(_stmt);
    }
  }

  // Returns the row with the given businessId as a new entity, or null when no row matches.
  @Override
  public BrainDataEntity queryBrainDataById(final String businessId) {
    final String _sql = "SELECT * FROM BrainDataEntity WHERE businessId = ?";
    // Takes a pooled query object sized for one argument. It is handed back by release in the
    // finally block and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (businessId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessId);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs on the database without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if a column is missing from the result. Because the query is
      // SELECT *, all sixteen entity columns are expected to exist.
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
      final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "detailType");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfBusinessParams = CursorUtil.getColumnIndexOrThrow(_cursor, "businessParams");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfReceiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveTime");
      final int _cursorIndexOfIsInactive = CursorUtil.getColumnIndexOrThrow(_cursor, "isInactive");
      final int _cursorIndexOfAppInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "appInfo");
      final int _cursorIndexOfDisplayMode = CursorUtil.getColumnIndexOrThrow(_cursor, "displayMode");
      final int _cursorIndexOfExtras1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras1");
      final int _cursorIndexOfExtras2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras2");
      final int _cursorIndexOfExtras3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras3");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final BrainDataEntity _result;
      // Only the first row is read. If several rows share the businessId, the rest are ignored.
      if (_cursor.moveToFirst()) {
        _result = new BrainDataEntity();
        final String _tmpSessionId;
        // Each nullable string column is checked with isNull first, so a SQL NULL becomes a Java
        // null rather than whatever getString returns for it.
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _result.setSessionId(_tmpSessionId);
        final String _tmpBusinessId;
        if (_cursor.isNull(_cursorIndexOfBusinessId)) {
          _tmpBusinessId = null;
        } else {
          _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
        }
        _result.setBusinessId(_tmpBusinessId);
        final String _tmpBusiness;
        if (_cursor.isNull(_cursorIndexOfBusiness)) {
          _tmpBusiness = null;
        } else {
          _tmpBusiness = _cursor.getString(_cursorIndexOfBusiness);
        }
        _result.setBusiness(_tmpBusiness);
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
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfAction);
        }
        _result.setAction(_tmpAction);
        final String _tmpBusinessParams;
        if (_cursor.isNull(_cursorIndexOfBusinessParams)) {
          _tmpBusinessParams = null;
        } else {
          _tmpBusinessParams = _cursor.getString(_cursorIndexOfBusinessParams);
        }
        _result.setBusinessParams(_tmpBusinessParams);
        // Both times are read as longs with no null check.
        _result.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        _result.setReceiveTime(_cursor.getLong(_cursorIndexOfReceiveTime));
        final boolean _tmpIsInactive;
        // Any nonzero stored value reads as true, so 1 and also 2 give an inactive entity, and
        // only 0 gives false.
        _tmpIsInactive = _cursor.getInt(_cursorIndexOfIsInactive) != 0;
        _result.setInactive(_tmpIsInactive);
        final java.lang.String _tmpAppInfo;
        if (_cursor.isNull(_cursorIndexOfAppInfo)) {
          _tmpAppInfo = null;
        } else {
          _tmpAppInfo = _cursor.getString(_cursorIndexOfAppInfo);
        }
        // The stored string, or null, is turned back into the appInfo value by
        // JsonObjectConverter.revert. This mirrors the converter call made on insert.
        _result.setAppInfo(JsonObjectConverter.revert(_tmpAppInfo));
        final String _tmpDisplayMode;
        if (_cursor.isNull(_cursorIndexOfDisplayMode)) {
          _tmpDisplayMode = null;
        } else {
          _tmpDisplayMode = _cursor.getString(_cursorIndexOfDisplayMode);
        }
        _result.setDisplayMode(_tmpDisplayMode);
        final String _tmpExtras1;
        if (_cursor.isNull(_cursorIndexOfExtras1)) {
          _tmpExtras1 = null;
        } else {
          _tmpExtras1 = _cursor.getString(_cursorIndexOfExtras1);
        }
        _result.setExtras1(_tmpExtras1);
        final String _tmpExtras2;
        if (_cursor.isNull(_cursorIndexOfExtras2)) {
          _tmpExtras2 = null;
        } else {
          _tmpExtras2 = _cursor.getString(_cursorIndexOfExtras2);
        }
        _result.setExtras2(_tmpExtras2);
        final String _tmpExtras3;
        if (_cursor.isNull(_cursorIndexOfExtras3)) {
          _tmpExtras3 = null;
        } else {
          _tmpExtras3 = _cursor.getString(_cursorIndexOfExtras3);
        }
        _result.setExtras3(_tmpExtras3);
        final java.lang.String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _result.setData(JsonObjectConverter.revert(_tmpData));
      } else {
        // An empty result gives null, not an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every row of the table into a list, in the order SQLite returns the rows.
  @Override
  public List<BrainDataEntity> queryAllBrainData() {
    final String _sql = "SELECT * FROM  BrainDataEntity";
    // No placeholders are used, so the pooled query is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
      final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "detailType");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfBusinessParams = CursorUtil.getColumnIndexOrThrow(_cursor, "businessParams");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfReceiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveTime");
      final int _cursorIndexOfIsInactive = CursorUtil.getColumnIndexOrThrow(_cursor, "isInactive");
      final int _cursorIndexOfAppInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "appInfo");
      final int _cursorIndexOfDisplayMode = CursorUtil.getColumnIndexOrThrow(_cursor, "displayMode");
      final int _cursorIndexOfExtras1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras1");
      final int _cursorIndexOfExtras2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras2");
      final int _cursorIndexOfExtras3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras3");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      // The list is presized to the row count. A cursor with 3 rows gives capacity 3, and an empty
      // table returns an empty list, never null.
      final List<BrainDataEntity> _result = new ArrayList<BrainDataEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and returns
      // false after the last one.
      while (_cursor.moveToNext()) {
        final BrainDataEntity _item;
        _item = new BrainDataEntity();
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        final String _tmpBusinessId;
        if (_cursor.isNull(_cursorIndexOfBusinessId)) {
          _tmpBusinessId = null;
        } else {
          _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
        }
        _item.setBusinessId(_tmpBusinessId);
        final String _tmpBusiness;
        if (_cursor.isNull(_cursorIndexOfBusiness)) {
          _tmpBusiness = null;
        } else {
          _tmpBusiness = _cursor.getString(_cursorIndexOfBusiness);
        }
        _item.setBusiness(_tmpBusiness);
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
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfAction);
        }
        _item.setAction(_tmpAction);
        final String _tmpBusinessParams;
        if (_cursor.isNull(_cursorIndexOfBusinessParams)) {
          _tmpBusinessParams = null;
        } else {
          _tmpBusinessParams = _cursor.getString(_cursorIndexOfBusinessParams);
        }
        _item.setBusinessParams(_tmpBusinessParams);
        _item.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        _item.setReceiveTime(_cursor.getLong(_cursorIndexOfReceiveTime));
        final boolean _tmpIsInactive;
        _tmpIsInactive = _cursor.getInt(_cursorIndexOfIsInactive) != 0;
        _item.setInactive(_tmpIsInactive);
        final java.lang.String _tmpAppInfo;
        if (_cursor.isNull(_cursorIndexOfAppInfo)) {
          _tmpAppInfo = null;
        } else {
          _tmpAppInfo = _cursor.getString(_cursorIndexOfAppInfo);
        }
        // appInfo is converted back the same way as in queryBrainDataById.
        _item.setAppInfo(JsonObjectConverter.revert(_tmpAppInfo));
        final String _tmpDisplayMode;
        if (_cursor.isNull(_cursorIndexOfDisplayMode)) {
          _tmpDisplayMode = null;
        } else {
          _tmpDisplayMode = _cursor.getString(_cursorIndexOfDisplayMode);
        }
        _item.setDisplayMode(_tmpDisplayMode);
        final String _tmpExtras1;
        if (_cursor.isNull(_cursorIndexOfExtras1)) {
          _tmpExtras1 = null;
        } else {
          _tmpExtras1 = _cursor.getString(_cursorIndexOfExtras1);
        }
        _item.setExtras1(_tmpExtras1);
        final String _tmpExtras2;
        if (_cursor.isNull(_cursorIndexOfExtras2)) {
          _tmpExtras2 = null;
        } else {
          _tmpExtras2 = _cursor.getString(_cursorIndexOfExtras2);
        }
        _item.setExtras2(_tmpExtras2);
        final String _tmpExtras3;
        if (_cursor.isNull(_cursorIndexOfExtras3)) {
          _tmpExtras3 = null;
        } else {
          _tmpExtras3 = _cursor.getString(_cursorIndexOfExtras3);
        }
        _item.setExtras3(_tmpExtras3);
        final java.lang.String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _item.setData(JsonObjectConverter.revert(_tmpData));
        // Each row becomes its own new entity, so changing one list element does not affect the
        // others.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping throws partway through.
      _cursor.close();
      _statement.release();
    }
  }

  // Runs a caller-built query and maps each result row to an entity. Columns left out of the
  // query's result keep the entity's default values.
  @Override
  public List<BrainDataEntity> queryBrainData(final SupportSQLiteQuery supportSQLiteQuery) {
    __db.assertNotSuspendingTransaction();
    // The caller supplies the SQL and its arguments, and the query is run exactly as given.
    final Cursor _cursor = DBUtil.query(__db, supportSQLiteQuery, false, null);
    try {
      // An empty result gives an empty list.
      final List<BrainDataEntity> _result = new ArrayList<BrainDataEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BrainDataEntity _item;
        // entityFromCursor is used because a custom query may return only some columns, and a
        // missing column must not throw here.
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Only the cursor is closed here. The query object came from the caller and is not released
      // by this method.
      _cursor.close();
    }
  }

  // Runs a caller-supplied query and returns the integer in the first column of its first row.
  @Override
  public int checkpoint(final SupportSQLiteQuery supportSQLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, supportSQLiteQuery, false, null);
    try {
      final int _result;
      // Column 0 of the first row is read as an int, and any further rows or columns are ignored.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // A query returning no rows yields 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Reports that the database must supply no converter instances. JsonObjectConverter is called
  // here through static methods.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps the current cursor row to a new entity, setting only the fields whose columns appear in
  // the result. The caller must have moved the cursor onto a row first.
  private BrainDataEntity entityFromCursor(@NonNull final Cursor cursor) {
    // getColumnIndex returns -1 for an absent column instead of throwing. For example, a query
    // selecting only businessId and type gives -1 for the other fourteen columns.
    final int _cursorIndexOfSessionId = CursorUtil.getColumnIndex(cursor, "sessionId");
    final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndex(cursor, "businessId");
    final int _cursorIndexOfBusiness = CursorUtil.getColumnIndex(cursor, "business");
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
    final int _cursorIndexOfDetailType = CursorUtil.getColumnIndex(cursor, "detailType");
    final int _cursorIndexOfAction = CursorUtil.getColumnIndex(cursor, "action");
    final int _cursorIndexOfBusinessParams = CursorUtil.getColumnIndex(cursor, "businessParams");
    final int _cursorIndexOfEndTime = CursorUtil.getColumnIndex(cursor, "endTime");
    final int _cursorIndexOfReceiveTime = CursorUtil.getColumnIndex(cursor, "receiveTime");
    final int _cursorIndexOfIsInactive = CursorUtil.getColumnIndex(cursor, "isInactive");
    final int _cursorIndexOfAppInfo = CursorUtil.getColumnIndex(cursor, "appInfo");
    final int _cursorIndexOfDisplayMode = CursorUtil.getColumnIndex(cursor, "displayMode");
    final int _cursorIndexOfExtras1 = CursorUtil.getColumnIndex(cursor, "extras1");
    final int _cursorIndexOfExtras2 = CursorUtil.getColumnIndex(cursor, "extras2");
    final int _cursorIndexOfExtras3 = CursorUtil.getColumnIndex(cursor, "extras3");
    final int _cursorIndexOfData = CursorUtil.getColumnIndex(cursor, "data");
    final BrainDataEntity _item;
    _item = new BrainDataEntity();
    // Each field is assigned only when its column was found, so absent columns leave the entity's
    // default value in place.
    if (_cursorIndexOfSessionId != -1) {
      final String _tmpSessionId;
      if (cursor.isNull(_cursorIndexOfSessionId)) {
        _tmpSessionId = null;
      } else {
        _tmpSessionId = cursor.getString(_cursorIndexOfSessionId);
      }
      _item.setSessionId(_tmpSessionId);
    }
    if (_cursorIndexOfBusinessId != -1) {
      final String _tmpBusinessId;
      if (cursor.isNull(_cursorIndexOfBusinessId)) {
        _tmpBusinessId = null;
      } else {
        _tmpBusinessId = cursor.getString(_cursorIndexOfBusinessId);
      }
      _item.setBusinessId(_tmpBusinessId);
    }
    if (_cursorIndexOfBusiness != -1) {
      final String _tmpBusiness;
      if (cursor.isNull(_cursorIndexOfBusiness)) {
        _tmpBusiness = null;
      } else {
        _tmpBusiness = cursor.getString(_cursorIndexOfBusiness);
      }
      _item.setBusiness(_tmpBusiness);
    }
    if (_cursorIndexOfType != -1) {
      final String _tmpType;
      if (cursor.isNull(_cursorIndexOfType)) {
        _tmpType = null;
      } else {
        _tmpType = cursor.getString(_cursorIndexOfType);
      }
      _item.setType(_tmpType);
    }
    if (_cursorIndexOfDetailType != -1) {
      final String _tmpDetailType;
      if (cursor.isNull(_cursorIndexOfDetailType)) {
        _tmpDetailType = null;
      } else {
        _tmpDetailType = cursor.getString(_cursorIndexOfDetailType);
      }
      _item.setDetailType(_tmpDetailType);
    }
    if (_cursorIndexOfAction != -1) {
      final String _tmpAction;
      if (cursor.isNull(_cursorIndexOfAction)) {
        _tmpAction = null;
      } else {
        _tmpAction = cursor.getString(_cursorIndexOfAction);
      }
      _item.setAction(_tmpAction);
    }
    if (_cursorIndexOfBusinessParams != -1) {
      final String _tmpBusinessParams;
      if (cursor.isNull(_cursorIndexOfBusinessParams)) {
        _tmpBusinessParams = null;
      } else {
        _tmpBusinessParams = cursor.getString(_cursorIndexOfBusinessParams);
      }
      _item.setBusinessParams(_tmpBusinessParams);
    }
    // When present, the time columns are read as longs with no null check.
    if (_cursorIndexOfEndTime != -1) {
      _item.setEndTime(cursor.getLong(_cursorIndexOfEndTime));
    }
    if (_cursorIndexOfReceiveTime != -1) {
      _item.setReceiveTime(cursor.getLong(_cursorIndexOfReceiveTime));
    }
    // When present, a nonzero stored value maps to true and 0 to false, as in the other read
    // methods.
    if (_cursorIndexOfIsInactive != -1) {
      final boolean _tmpIsInactive;
      _tmpIsInactive = cursor.getInt(_cursorIndexOfIsInactive) != 0;
      _item.setInactive(_tmpIsInactive);
    }
    if (_cursorIndexOfAppInfo != -1) {
      final java.lang.String _tmpAppInfo;
      if (cursor.isNull(_cursorIndexOfAppInfo)) {
        _tmpAppInfo = null;
      } else {
        _tmpAppInfo = cursor.getString(_cursorIndexOfAppInfo);
      }
      // When present, appInfo goes through JsonObjectConverter.revert, the same as in the full-row
      // queries.
      _item.setAppInfo(JsonObjectConverter.revert(_tmpAppInfo));
    }
    if (_cursorIndexOfDisplayMode != -1) {
      final String _tmpDisplayMode;
      if (cursor.isNull(_cursorIndexOfDisplayMode)) {
        _tmpDisplayMode = null;
      } else {
        _tmpDisplayMode = cursor.getString(_cursorIndexOfDisplayMode);
      }
      _item.setDisplayMode(_tmpDisplayMode);
    }
    if (_cursorIndexOfExtras1 != -1) {
      final String _tmpExtras1;
      if (cursor.isNull(_cursorIndexOfExtras1)) {
        _tmpExtras1 = null;
      } else {
        _tmpExtras1 = cursor.getString(_cursorIndexOfExtras1);
      }
      _item.setExtras1(_tmpExtras1);
    }
    if (_cursorIndexOfExtras2 != -1) {
      final String _tmpExtras2;
      if (cursor.isNull(_cursorIndexOfExtras2)) {
        _tmpExtras2 = null;
      } else {
        _tmpExtras2 = cursor.getString(_cursorIndexOfExtras2);
      }
      _item.setExtras2(_tmpExtras2);
    }
    if (_cursorIndexOfExtras3 != -1) {
      final String _tmpExtras3;
      if (cursor.isNull(_cursorIndexOfExtras3)) {
        _tmpExtras3 = null;
      } else {
        _tmpExtras3 = cursor.getString(_cursorIndexOfExtras3);
      }
      _item.setExtras3(_tmpExtras3);
    }
    // data is handled like appInfo: converted back from its stored string when the column appears
    // in the result.
    if (_cursorIndexOfData != -1) {
      final java.lang.String _tmpData;
      if (cursor.isNull(_cursorIndexOfData)) {
        _tmpData = null;
      } else {
        _tmpData = cursor.getString(_cursorIndexOfData);
      }
      _item.setData(JsonObjectConverter.revert(_tmpData));
    }
    // The entity is returned even if no column matched, in which case every field holds its
    // default value.
    return _item;
  }
}
