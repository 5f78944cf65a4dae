package com.hihonor.assistant.cardsortmgr.database.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for Card Sort
 */
public final class CardSortDao_Impl implements CardSortDao {
  /**
   * Every query in this class runs against this database.
   */
  private final RoomDatabase __db;

  /**
   * Returns every matching row as a new entity, in whatever order SQLite yields them, since the
   * query has no ORDER BY. No match gives an empty list, never null.
   */
  @Override
  public List<CardSortEntity> queryAllUpdateCards(final long currentTime) {
    // Only rows whose two version codes differ and whose endTime is strictly later than
    // currentTime match. A row whose endTime equals currentTime is left out, and a row with
    // endTime 0 never matches while currentTime is 0 or more.
    final String _sql = "SELECT * FROM CardSortEntity where cardVersionCode <> packageVersionCode and  endTime > ? ";
    // The argument count 1 must match the single placeholder in _sql. The statement comes from
    // Room's pool and goes back to it in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind indexes start at 1, not 0.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentTime);
    // Room throws here if this blocking call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // false keeps the cursor as returned instead of copying it first, and null means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once, before the loop, so rows are read by position. A
      // missing column throws IllegalArgumentException before any row is read.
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
      // Sized from the row count so adding every row needs no growth.
      final List<CardSortEntity> _result = new ArrayList<CardSortEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CardSortEntity _item;
        _item = new CardSortEntity();
        final String _tmpBusinessId;
        // String columns are checked for SQL NULL so that a NULL reaches the entity as a Java
        // null.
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
        // Primitive columns have no null check, so a NULL here can only reach the entity as a
        // number, never as null.
        final int _tmpOperation;
        _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
        _item.setOperation(_tmpOperation);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.setEndTime(_tmpEndTime);
        final String _tmpBusinessParams;
        if (_cursor.isNull(_cursorIndexOfBusinessParams)) {
          _tmpBusinessParams = null;
        } else {
          _tmpBusinessParams = _cursor.getString(_cursorIndexOfBusinessParams);
        }
        _item.setBusinessParams(_tmpBusinessParams);
        final int _tmpDisplayResult;
        _tmpDisplayResult = _cursor.getInt(_cursorIndexOfDisplayResult);
        _item.setDisplayResult(_tmpDisplayResult);
        final long _tmpTopDuration;
        _tmpTopDuration = _cursor.getLong(_cursorIndexOfTopDuration);
        _item.setTopDuration(_tmpTopDuration);
        final int _tmpFailCount;
        _tmpFailCount = _cursor.getInt(_cursorIndexOfFailCount);
        _item.setFailCount(_tmpFailCount);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final int _tmpSortOrder;
        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        _item.setSortOrder(_tmpSortOrder);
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
        final int _tmpSwitchState;
        _tmpSwitchState = _cursor.getInt(_cursorIndexOfSwitchState);
        _item.setSwitchState(_tmpSwitchState);
        // Both version codes are read as long, matching the values compared in the WHERE clause of
        // this query.
        final long _tmpCardVersionCode;
        _tmpCardVersionCode = _cursor.getLong(_cursorIndexOfCardVersionCode);
        _item.setCardVersionCode(_tmpCardVersionCode);
        final long _tmpPackageVersionCode;
        _tmpPackageVersionCode = _cursor.getLong(_cursorIndexOfPackageVersionCode);
        _item.setPackageVersionCode(_tmpPackageVersionCode);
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
        final int _tmpBooth;
        _tmpBooth = _cursor.getInt(_cursorIndexOfBooth);
        _item.setBooth(_tmpBooth);
        final int _tmpBoothSwitchState;
        _tmpBoothSwitchState = _cursor.getInt(_cursorIndexOfBoothSwitchState);
        _item.setBoothSwitchState(_tmpBoothSwitchState);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on return and on any throw, so the cursor is always closed and the pooled statement
      // always released. The statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose endTime has been reached, as new entities in SQLite's order; no match
   * gives an empty list, never null.
   */
  @Override
  public List<CardSortEntity> queryOverTimeCards(final long curMillions) {
    // Rows with endTime 0 are never returned, and the upper bound is inclusive. With curMillions
    // 1000, a row ending at 1000 is returned here, while queryAllUpdateCards called with
    // currentTime 1000 skips it, so no row is returned by both queries for the same instant.
    final String _sql = "SELECT * FROM CardSortEntity  WHERE endTime > 0 and endTime <= ?";
    // One argument for the one placeholder; this pooled statement is handed back in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind indexes are 1-based, so the only placeholder is index 1.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, curMillions);
    // Room throws here if this blocking call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Same cursor settings as queryAllUpdateCards: no copy, no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name once; a missing one throws before any entity is built.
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
      // Presized to the row count; zero rows give an empty list.
      final List<CardSortEntity> _result = new ArrayList<CardSortEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CardSortEntity _item;
        _item = new CardSortEntity();
        final String _tmpBusinessId;
        // SQL NULL in a text column becomes a Java null on the entity.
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
        // Numeric columns are read straight into primitives, with no null check.
        final int _tmpOperation;
        _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
        _item.setOperation(_tmpOperation);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.setEndTime(_tmpEndTime);
        final String _tmpBusinessParams;
        if (_cursor.isNull(_cursorIndexOfBusinessParams)) {
          _tmpBusinessParams = null;
        } else {
          _tmpBusinessParams = _cursor.getString(_cursorIndexOfBusinessParams);
        }
        _item.setBusinessParams(_tmpBusinessParams);
        final int _tmpDisplayResult;
        _tmpDisplayResult = _cursor.getInt(_cursorIndexOfDisplayResult);
        _item.setDisplayResult(_tmpDisplayResult);
        final long _tmpTopDuration;
        _tmpTopDuration = _cursor.getLong(_cursorIndexOfTopDuration);
        _item.setTopDuration(_tmpTopDuration);
        final int _tmpFailCount;
        _tmpFailCount = _cursor.getInt(_cursorIndexOfFailCount);
        _item.setFailCount(_tmpFailCount);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final int _tmpSortOrder;
        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        _item.setSortOrder(_tmpSortOrder);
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
        final int _tmpSwitchState;
        _tmpSwitchState = _cursor.getInt(_cursorIndexOfSwitchState);
        _item.setSwitchState(_tmpSwitchState);
        final long _tmpCardVersionCode;
        _tmpCardVersionCode = _cursor.getLong(_cursorIndexOfCardVersionCode);
        _item.setCardVersionCode(_tmpCardVersionCode);
        final long _tmpPackageVersionCode;
        _tmpPackageVersionCode = _cursor.getLong(_cursorIndexOfPackageVersionCode);
        _item.setPackageVersionCode(_tmpPackageVersionCode);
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
        final int _tmpBooth;
        _tmpBooth = _cursor.getInt(_cursorIndexOfBooth);
        _item.setBooth(_tmpBooth);
        final int _tmpBoothSwitchState;
        _tmpBoothSwitchState = _cursor.getInt(_cursorIndexOfBoothSwitchState);
        _item.setBoothSwitchState(_tmpBoothSwitchState);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every exit, closing the cursor and returning the statement to the pool.
      _cursor.close();
      _statement.release();
    }
  }

}
