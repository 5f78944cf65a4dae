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
 * Room DAO implementation over the CardSortEntity table. Both queries select every column and copy
 * each row field by field into a new CardSortEntity, so adding a column to the entity means adding
 * a lookup and a setter call in each method.
 */
public final class CardSortDao_Impl implements CardSortDao {
  private final RoomDatabase __db;

  @Override
  public List<CardSortEntity> queryPartnerCards() {
    // '=' compares with SQLite's default binary collation, so only rows whose type is exactly
    // 'partnerCard' are returned, with matching case.
    final String _sql = "SELECT * FROM CardSortEntity WHERE type = 'partnerCard'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast if a suspending (coroutine) transaction is open. A blocking query issued from
    // inside one could wait on the connection that transaction holds.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, so rows are read lazily from the
    // database. null means no cancellation signal. The cursor stays open until the finally block
    // closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, not position, so the SELECT * column order does not matter.
      // If a name is missing from the table, this throws before any row is read and no partial
      // list is returned.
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
      // getCount() only presizes the list. With no matching rows the loop never runs, and an empty
      // list is returned, never null.
      final List<CardSortEntity> _result = new ArrayList<CardSortEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CardSortEntity _item;
        _item = new CardSortEntity();
        final String _tmpBusinessId;
        // Nullable TEXT columns keep SQL NULL as a Java null. An empty string stays an empty
        // string.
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
        // Numeric columns are read with no null check. A NULL operation, time, count or state
        // value arrives as 0.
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
        // booth and boothSwitchState are also plain int reads, so NULL becomes 0 here too.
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

  /**
   * Returns rows matched by either condition, in no guaranteed order. A row that matches both
   * conditions is still returned only once.
   */
  @Override
  public List<CardSortEntity> queryCardsByAliasBusiness(final String business,
      final String aliasBusiness) {
    // A null business binds SQL NULL, and "business = NULL" is never true, so that clause then
    // matches nothing. LIKE treats aliasBusiness as a pattern: without % or _ it must match the
    // whole extras6 value, and SQLite compares ASCII letters case-insensitively. A null
    // aliasBusiness also matches nothing, so two null arguments always yield an empty list.
    final String _sql = "SELECT * FROM CardSortEntity WHERE business = ? or extras6 like ?";
    // The argument count must equal the number of ? placeholders in _sql. The statement comes from
    // a shared pool and is returned by release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (business == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, business);
    }
    // Bind indices are 1-based and follow the order of the placeholders: 1 is business, 2 is the
    // LIKE pattern.
    _argIndex = 2;
    if (aliasBusiness == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, aliasBusiness);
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
      // Row mapping below is the same as in queryPartnerCards; a change to one copy has to be
      // repeated in the other.
      final List<CardSortEntity> _result = new ArrayList<CardSortEntity>(_cursor.getCount());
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
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
