package com.hihonor.assistant.cardsortmgr.database.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation over the CardSortEntity table. Every write runs its shared prepared
 * statement inside its own transaction. Every read builds a pooled RoomSQLiteQuery. Both kinds of
 * resource are returned in finally blocks.
 */
public final class CardSortDao_Impl implements CardSortDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCardByKey;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOverTimeCards;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCardsByExternalApp;

  private final SharedSQLiteStatement __preparedStmtOfUpdateThirdBoothSwitch;

  private final SharedSQLiteStatement __preparedStmtOfSaveCardClickedByKey;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCardSort;

  @Override
  public int deleteCardByKey(final String businessId, final String business) {
    // Room throws here if a blocking DAO call is made inside a suspending transaction, so this
    // must stay before the statement is run.
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls. It must be released in the outer finally even
    // when binding or execution fails, otherwise later calls cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCardByKey.acquire();
    int _argIndex = 1;
    // A null argument is bound as SQL NULL. Any "column = ?" comparison on it is never true, so a
    // null key matches no rows.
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
    try {
      // The delete runs in its own transaction. If executeUpdateDelete throws,
      // setTransactionSuccessful is skipped and endTransaction rolls the change back.
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        // Returns the number of rows deleted, 0 when nothing matched.
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteCardByKey.release(_stmt);
    }
  }

  @Override
  public int deleteOverTimeCards(final long curMillions) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOverTimeCards.acquire();
    int _argIndex = 1;
    // Bound as a long, so millisecond timestamps do not overflow, e.g. 1,700,000,000,000.
    _stmt.bindLong(_argIndex, curMillions);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteOverTimeCards.release(_stmt);
    }
  }

  @Override
  public int updateCardsByExternalApp(final String extra, final int state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCardsByExternalApp.acquire();
    int _argIndex = 1;
    // State goes to placeholder 1 and extra to placeholder 2. The order must match the statement's
    // placeholders, not the parameter list.
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    if (extra == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, extra);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        // Returns the number of rows changed. 0 means no row matched extra.
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateCardsByExternalApp.release(_stmt);
    }
  }

  @Override
  public int updateThirdBoothSwitch(final String extra, final int state,
      final int boothSwitchState) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateThirdBoothSwitch.acquire();
    int _argIndex = 1;
    // Placeholders run state, then boothSwitchState, then extra. Reordering the binds without
    // changing the statement writes values into the wrong columns.
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, boothSwitchState);
    _argIndex = 3;
    if (extra == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, extra);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateThirdBoothSwitch.release(_stmt);
    }
  }

  @Override
  public int saveCardClickedByKey(final String businessId, final String business) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveCardClickedByKey.acquire();
    int _argIndex = 1;
    // Placeholder 1 takes business and placeholder 2 takes businessId, the reverse of the
    // parameter order. The binding order must follow the placeholders of this prepared statement,
    // not the Java signature, or the two keys end up swapped in the WHERE clause.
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
      __db.beginTransaction();
      try {
        // Returns the number of rows changed, 0 when the key pair matches nothing.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSaveCardClickedByKey.release(_stmt);
    }
  }

  @Override
  public void updateCardSort(final String businessId, final String business, final int sortOrder) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCardSort.acquire();
    int _argIndex = 1;
    // SortOrder fills placeholder 1, ahead of the two key columns at 2 and 3.
    _stmt.bindLong(_argIndex, sortOrder);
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
      __db.beginTransaction();
      try {
        // The affected-row count is discarded. Callers cannot tell whether any row had its
        // sortOrder changed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateCardSort.release(_stmt);
    }
  }

  @Override
  public int queryCardSize() {
    // Only rows whose cardVersionCode equals their own packageVersionCode are counted. A row with
    // either column NULL never matches.
    final String _sql = "SELECT count(1) FROM CardSortEntity  where cardVersionCode = packageVersionCode ";
    // The second argument is the number of bind arguments and must equal the count of '?'
    // placeholders, here none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so the query cannot be cancelled once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released. Both happen in finally so an
      // exception while reading does not leak them.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int queryEventCardSize() {
    // Rows whose type or extras6 is NULL are excluded too, because both <> and NOT LIKE on NULL
    // give NULL rather than true. LIKE in SQLite ignores ASCII case by default, so any casing of
    // combineParams inside extras6 also excludes the row.
    final String _sql = "SELECT count(1) FROM CardSortEntity WHERE cardVersionCode = packageVersionCode AND type <> 'partnerCard' AND extras6 not like '%combineParams%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long queryCardEndTime(final String businessId, final String business) {
    // With no ORDER BY, more than one matching row returns an arbitrary row's endTime. A null key
    // binds NULL, and "= NULL" never matches, so the result is 0L.
    final String _sql = "SELECT endTime FROM CardSortEntity WHERE businessId = ? AND business = ?";
    // Two bind slots, matching the two placeholders. Argument indices are 1-based.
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // No matching row gives 0L, which cannot be told apart from a stored endTime of 0.
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int checkExist(final String businessId, final String business) {
    // This returns the number of matching rows, not a 0/1 flag. Callers comparing with 1 will miss
    // duplicates. A null key always counts 0, because "= NULL" is never true.
    final String _sql = "SELECT count(1) FROM CardSortEntity WHERE businessId = ? AND business = ?";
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate count always yields exactly one row, so the zero branch only guards an empty
      // cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CardSortEntity queryCardByIdBusiness(final String businessId, final String business) {
    // Every column is selected because each one is mapped into the entity below. A key pair that
    // matches more than one row returns only the first, with no defined order.
    final String _sql = "SELECT * FROM CardSortEntity WHERE businessId = ? AND business = ?";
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name, so a column added to or renamed in the table does not shift
      // them. A column missing from the result throws IllegalArgumentException before any row is
      // read.
      final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
      final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfWidgetPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetPackage");
      final int _cursorIndexOfWidgetClass = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetClass");
      final int _cursorIndexOfCardInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardInstanceId");
      final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfBusinessParams = CursorUtil.getColumnIndexOrThrow(_cursor, "businessParams");
      final int _cursorIndexOfDisplayResult = CursorUtil.getColumnIndexOrThrow(_cursor, "displayResult");
      final int _cursorIndexOfTopDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "topDuration");
      final int _cursorIndexOfFailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "failCount");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final int _cursorIndexOfDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "detailType");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfSwitchState = CursorUtil.getColumnIndexOrThrow(_cursor, "switchState");
      final int _cursorIndexOfCardVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cardVersionCode");
      final int _cursorIndexOfPackageVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "packageVersionCode");
      final int _cursorIndexOfExtras1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras1");
      final int _cursorIndexOfExtras2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras2");
      final int _cursorIndexOfExtras3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras3");
      final int _cursorIndexOfExtras4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras4");
      final int _cursorIndexOfExtras5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras5");
      final int _cursorIndexOfExtras6 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras6");
      final int _cursorIndexOfBooth = CursorUtil.getColumnIndexOrThrow(_cursor, "booth");
      final int _cursorIndexOfBoothSwitchState = CursorUtil.getColumnIndexOrThrow(_cursor, "boothSwitchState");
      final CardSortEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new CardSortEntity();
        final String _tmpBusinessId;
        // String columns are checked for NULL so the entity keeps null instead of a converted
        // value.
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
        final String _tmpWidgetPackage;
        if (_cursor.isNull(_cursorIndexOfWidgetPackage)) {
          _tmpWidgetPackage = null;
        } else {
          _tmpWidgetPackage = _cursor.getString(_cursorIndexOfWidgetPackage);
        }
        _result.setWidgetPackage(_tmpWidgetPackage);
        final String _tmpWidgetClass;
        if (_cursor.isNull(_cursorIndexOfWidgetClass)) {
          _tmpWidgetClass = null;
        } else {
          _tmpWidgetClass = _cursor.getString(_cursorIndexOfWidgetClass);
        }
        _result.setWidgetClass(_tmpWidgetClass);
        final String _tmpCardInstanceId;
        if (_cursor.isNull(_cursorIndexOfCardInstanceId)) {
          _tmpCardInstanceId = null;
        } else {
          _tmpCardInstanceId = _cursor.getString(_cursorIndexOfCardInstanceId);
        }
        _result.setCardInstanceId(_tmpCardInstanceId);
        // Numeric columns go straight into primitive setters with no NULL check.
        _result.setOperation(_cursor.getInt(_cursorIndexOfOperation));
        _result.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        final String _tmpBusinessParams;
        if (_cursor.isNull(_cursorIndexOfBusinessParams)) {
          _tmpBusinessParams = null;
        } else {
          _tmpBusinessParams = _cursor.getString(_cursorIndexOfBusinessParams);
        }
        _result.setBusinessParams(_tmpBusinessParams);
        _result.setDisplayResult(_cursor.getInt(_cursorIndexOfDisplayResult));
        _result.setTopDuration(_cursor.getLong(_cursorIndexOfTopDuration));
        _result.setFailCount(_cursor.getInt(_cursorIndexOfFailCount));
        _result.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _result.setSortOrder(_cursor.getInt(_cursorIndexOfSortOrder));
        final String _tmpDetailType;
        if (_cursor.isNull(_cursorIndexOfDetailType)) {
          _tmpDetailType = null;
        } else {
          _tmpDetailType = _cursor.getString(_cursorIndexOfDetailType);
        }
        _result.setDetailType(_tmpDetailType);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _result.setSessionId(_tmpSessionId);
        _result.setSwitchState(_cursor.getInt(_cursorIndexOfSwitchState));
        _result.setCardVersionCode(_cursor.getLong(_cursorIndexOfCardVersionCode));
        _result.setPackageVersionCode(_cursor.getLong(_cursorIndexOfPackageVersionCode));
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
        final String _tmpExtras4;
        if (_cursor.isNull(_cursorIndexOfExtras4)) {
          _tmpExtras4 = null;
        } else {
          _tmpExtras4 = _cursor.getString(_cursorIndexOfExtras4);
        }
        _result.setExtras4(_tmpExtras4);
        final String _tmpExtras5;
        if (_cursor.isNull(_cursorIndexOfExtras5)) {
          _tmpExtras5 = null;
        } else {
          _tmpExtras5 = _cursor.getString(_cursorIndexOfExtras5);
        }
        _result.setExtras5(_tmpExtras5);
        final String _tmpExtras6;
        if (_cursor.isNull(_cursorIndexOfExtras6)) {
          _tmpExtras6 = null;
        } else {
          _tmpExtras6 = _cursor.getString(_cursorIndexOfExtras6);
        }
        _result.setExtras6(_tmpExtras6);
        _result.setBooth(_cursor.getInt(_cursorIndexOfBooth));
        _result.setBoothSwitchState(_cursor.getInt(_cursorIndexOfBoothSwitchState));
      } else {
        // No matching row returns null rather than an empty entity, so callers must null-check.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CardSortEntity> queryCardsByBusiness(final String business) {
    // A null business binds NULL and returns an empty list, because "business = NULL" never
    // matches.
    final String _sql = "SELECT * FROM CardSortEntity WHERE business = ?";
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
      final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
      final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfWidgetPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetPackage");
      final int _cursorIndexOfWidgetClass = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetClass");
      final int _cursorIndexOfCardInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardInstanceId");
      final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfBusinessParams = CursorUtil.getColumnIndexOrThrow(_cursor, "businessParams");
      final int _cursorIndexOfDisplayResult = CursorUtil.getColumnIndexOrThrow(_cursor, "displayResult");
      final int _cursorIndexOfTopDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "topDuration");
      final int _cursorIndexOfFailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "failCount");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final int _cursorIndexOfDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "detailType");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfSwitchState = CursorUtil.getColumnIndexOrThrow(_cursor, "switchState");
      final int _cursorIndexOfCardVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cardVersionCode");
      final int _cursorIndexOfPackageVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "packageVersionCode");
      final int _cursorIndexOfExtras1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras1");
      final int _cursorIndexOfExtras2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras2");
      final int _cursorIndexOfExtras3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras3");
      final int _cursorIndexOfExtras4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras4");
      final int _cursorIndexOfExtras5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras5");
      final int _cursorIndexOfExtras6 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras6");
      final int _cursorIndexOfBooth = CursorUtil.getColumnIndexOrThrow(_cursor, "booth");
      final int _cursorIndexOfBoothSwitchState = CursorUtil.getColumnIndexOrThrow(_cursor, "boothSwitchState");
      // The list is presized to the cursor's row count. An empty result yields an empty list,
      // never null.
      final List<CardSortEntity> _result = new ArrayList<CardSortEntity>(_cursor.getCount());
      // Column indices are resolved once above the loop and reused for every row.
      while (_cursor.moveToNext()) {
        final CardSortEntity _item;
        _item = new CardSortEntity();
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
        final String _tmpWidgetPackage;
        if (_cursor.isNull(_cursorIndexOfWidgetPackage)) {
          _tmpWidgetPackage = null;
        } else {
          _tmpWidgetPackage = _cursor.getString(_cursorIndexOfWidgetPackage);
        }
        _item.setWidgetPackage(_tmpWidgetPackage);
        final String _tmpWidgetClass;
        if (_cursor.isNull(_cursorIndexOfWidgetClass)) {
          _tmpWidgetClass = null;
        } else {
          _tmpWidgetClass = _cursor.getString(_cursorIndexOfWidgetClass);
        }
        _item.setWidgetClass(_tmpWidgetClass);
        final String _tmpCardInstanceId;
        if (_cursor.isNull(_cursorIndexOfCardInstanceId)) {
          _tmpCardInstanceId = null;
        } else {
          _tmpCardInstanceId = _cursor.getString(_cursorIndexOfCardInstanceId);
        }
        _item.setCardInstanceId(_tmpCardInstanceId);
        _item.setOperation(_cursor.getInt(_cursorIndexOfOperation));
        _item.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        final String _tmpBusinessParams;
        if (_cursor.isNull(_cursorIndexOfBusinessParams)) {
          _tmpBusinessParams = null;
        } else {
          _tmpBusinessParams = _cursor.getString(_cursorIndexOfBusinessParams);
        }
        _item.setBusinessParams(_tmpBusinessParams);
        _item.setDisplayResult(_cursor.getInt(_cursorIndexOfDisplayResult));
        _item.setTopDuration(_cursor.getLong(_cursorIndexOfTopDuration));
        _item.setFailCount(_cursor.getInt(_cursorIndexOfFailCount));
        _item.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
        _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _item.setSortOrder(_cursor.getInt(_cursorIndexOfSortOrder));
        final String _tmpDetailType;
        if (_cursor.isNull(_cursorIndexOfDetailType)) {
          _tmpDetailType = null;
        } else {
          _tmpDetailType = _cursor.getString(_cursorIndexOfDetailType);
        }
        _item.setDetailType(_tmpDetailType);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        _item.setSwitchState(_cursor.getInt(_cursorIndexOfSwitchState));
        _item.setCardVersionCode(_cursor.getLong(_cursorIndexOfCardVersionCode));
        _item.setPackageVersionCode(_cursor.getLong(_cursorIndexOfPackageVersionCode));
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
        final String _tmpExtras4;
        if (_cursor.isNull(_cursorIndexOfExtras4)) {
          _tmpExtras4 = null;
        } else {
          _tmpExtras4 = _cursor.getString(_cursorIndexOfExtras4);
        }
        _item.setExtras4(_tmpExtras4);
        final String _tmpExtras5;
        if (_cursor.isNull(_cursorIndexOfExtras5)) {
          _tmpExtras5 = null;
        } else {
          _tmpExtras5 = _cursor.getString(_cursorIndexOfExtras5);
        }
        _item.setExtras5(_tmpExtras5);
        final String _tmpExtras6;
        if (_cursor.isNull(_cursorIndexOfExtras6)) {
          _tmpExtras6 = null;
        } else {
          _tmpExtras6 = _cursor.getString(_cursorIndexOfExtras6);
        }
        _item.setExtras6(_tmpExtras6);
        _item.setBooth(_cursor.getInt(_cursorIndexOfBooth));
        _item.setBoothSwitchState(_cursor.getInt(_cursorIndexOfBoothSwitchState));
        // Each row becomes a new entity, so the list never holds shared instances.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
