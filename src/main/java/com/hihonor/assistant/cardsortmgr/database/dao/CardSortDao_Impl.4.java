package com.hihonor.assistant.cardsortmgr.database.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;

import java.util.ArrayList;
import java.util.List;

public final class CardSortDao_Impl implements CardSortDao {
  private final RoomDatabase __db;

  /**
   * Returns every row whose cardVersionCode equals its own packageVersionCode, ordered by
   * sortOrder ascending. Returns an empty list, never null, when nothing matches.
   */
  @Override
  public List<CardSortEntity> queryAllCards() {
    // Both sides of the WHERE test are columns of the same row, so no argument is bound. A row
    // with NULL in either column never matches, because NULL = NULL is not true in SQL. Rows with
    // equal sortOrder come back in no guaranteed relative order.
    final String _sql = "SELECT * FROM CardSortEntity where cardVersionCode = packageVersionCode ORDER BY sortOrder";
    // The statement comes from Room's shared pool and has no bind arguments. It must be returned
    // through release() in the finally block and not used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's check that this blocking query is not issued while a coroutine-based transaction is
    // open, which would otherwise risk a deadlock.
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory first. null means no
    // CancellationSignal, so the query cannot be cancelled once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once, before the row loop. This throws
      // IllegalArgumentException if the table lacks any named column, so a schema that drops or
      // renames a field fails here before any row is read.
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
      // The list is pre-sized to the row count. A zero count just yields an empty list.
      final List<CardSortEntity> _result = new ArrayList<CardSortEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CardSortEntity _item;
        _item = new CardSortEntity();
        final String _tmpBusinessId;
        // Text columns are tested for SQL NULL so the entity receives null rather than a string
        // read from a NULL field.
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
        // Numeric columns are read without a NULL test. On an Android cursor a NULL integer field
        // reads as 0, so a NULL here becomes 0 in the entity.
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
        // sortOrder is the ORDER BY key, so items are appended to the result in ascending
        // sortOrder.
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
        // Both version codes are read as long. These are the two values the query compares for
        // equality.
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
        // Each row gets a fresh entity, so list items never share state.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when a column lookup or read throws.
      // Without this, the cursor and the pooled statement would leak.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows whose endTime is strictly after currentTime, in no guaranteed order, since the
   * SQL has no ORDER BY. The result is an empty list, never null, when no row qualifies.
   */
  @Override
  public List<CardSortEntity> queryAllValidCards(final long currentTime) {
    // The comparison is strict: with currentTime 1000, a row with endTime 1000 is dropped and one
    // with 1001 is kept. A NULL endTime makes the comparison NULL, so that row is always excluded.
    final String _sql = "SELECT * FROM CardSortEntity WHERE endTime > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind positions start at 1, matching the single ? in the query.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentTime);
    __db.assertNotSuspendingTransaction();
    // The query runs on the calling thread with the bound time and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // This throws IllegalArgumentException if any expected column is absent from the result set.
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
      // The list is pre-sized from the row count and is empty, not null, when no card has an
      // endTime after currentTime.
      final List<CardSortEntity> _result = new ArrayList<CardSortEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CardSortEntity _item;
        _item = new CardSortEntity();
        final String _tmpBusinessId;
        // A NULL text column becomes null on the entity.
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
        // A NULL numeric column reads as 0 here, since no NULL test precedes the int and long
        // reads.
        _item.setOperation(_cursor.getInt(_cursorIndexOfOperation));
        // A row that gets this far always has endTime greater than currentTime, because the WHERE
        // clause excluded every other row, including NULLs.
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
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
