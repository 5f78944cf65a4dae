package com.hihonor.assistant.cardsortmgr.database.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of CardSortDao. The queries here read CardSortEntity rows
 * matching or excluding a list of business keys, ordered by sortOrder, and map
 * each cursor row onto a new entity.
 */
public final class CardSortDao_Impl implements CardSortDao {
  /**
   * The database every query here runs against.
   */
  private final RoomDatabase __db;

  /**
   * Returns entities whose businessId-business key is in the given list, in sortOrder order. The
   * result is never null and is empty when nothing matches.
   */
  @Override
  public List<CardSortEntity> queryCardsBusinessType(final List<String> list) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The match key is businessId, a dash, then business, e.g. businessId "12" and business "news"
    // give "12-news". In SQLite, || with a NULL operand yields NULL, so a row whose businessId or
    // business is NULL never matches any key.
    _stringBuilder.append("SELECT * FROM CardSortEntity WHERE (businessId|| '-' ||business)  IN (");
    // A null list gets one placeholder bound to NULL, and "x IN (NULL)" is never true, so a null
    // list returns no rows. An empty list gives "IN ()", which SQLite accepts and which matches
    // nothing. A null element binds NULL and matches no row.
    final int _inputSize = (list == null) ? 1 : list.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Rows come back in ascending sortOrder. The order of rows with equal sortOrder is not fixed
    // by the query.
    _stringBuilder.append(") ORDER BY sortOrder");
    final String _sql = _stringBuilder.toString();
    // The bound argument count must equal the number of placeholders appended above, or the
    // bindings will not line up.
    final int _argCount = 0 + _inputSize;
    // The statement comes from a shared pool. It must reach release() in the finally block so it
    // can be reused, and it must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind indices start at 1, and each list element takes the next index in list order.
    int _argIndex = 1;
    if (list == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : list) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    // This Room check runs before the blocking query. It fails if the call happens where a
    // suspending transaction is in progress.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal. The cursor stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved by name once, before the row loop. A missing column throws
      // here rather than partway through the rows.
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
      // Columns extras1 to extras6 map to the index variables _Extras through _Extras_5, one
      // suffix number lower than the column name.
      final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras1");
      final int _cursorIndexOfExtras_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras2");
      final int _cursorIndexOfExtras_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras3");
      final int _cursorIndexOfExtras_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras4");
      final int _cursorIndexOfExtras_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras5");
      final int _cursorIndexOfExtras_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras6");
      final int _cursorIndexOfBooth = CursorUtil.getColumnIndexOrThrow(_cursor, "booth");
      final int _cursorIndexOfBoothSwitchState = CursorUtil.getColumnIndexOrThrow(_cursor, "boothSwitchState");
      // The list is sized from the row count, so the loop adds without resizing.
      final List<CardSortEntity> _result = new ArrayList<CardSortEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CardSortEntity _item_1;
        // Each row becomes a fresh entity filled through its setters. No instance is shared
        // between rows.
        _item_1 = new CardSortEntity();
        final String _tmpBusinessId;
        // Text columns are checked for NULL and passed on as null. The numeric columns below are
        // read with no NULL check, because their setters take primitive values.
        if (_cursor.isNull(_cursorIndexOfBusinessId)) {
          _tmpBusinessId = null;
        } else {
          _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
        }
        _item_1.setBusinessId(_tmpBusinessId);
        final String _tmpBusiness;
        if (_cursor.isNull(_cursorIndexOfBusiness)) {
          _tmpBusiness = null;
        } else {
          _tmpBusiness = _cursor.getString(_cursorIndexOfBusiness);
        }
        _item_1.setBusiness(_tmpBusiness);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item_1.setType(_tmpType);
        final String _tmpWidgetPackage;
        if (_cursor.isNull(_cursorIndexOfWidgetPackage)) {
          _tmpWidgetPackage = null;
        } else {
          _tmpWidgetPackage = _cursor.getString(_cursorIndexOfWidgetPackage);
        }
        _item_1.setWidgetPackage(_tmpWidgetPackage);
        final String _tmpWidgetClass;
        if (_cursor.isNull(_cursorIndexOfWidgetClass)) {
          _tmpWidgetClass = null;
        } else {
          _tmpWidgetClass = _cursor.getString(_cursorIndexOfWidgetClass);
        }
        _item_1.setWidgetClass(_tmpWidgetClass);
        final String _tmpCardInstanceId;
        if (_cursor.isNull(_cursorIndexOfCardInstanceId)) {
          _tmpCardInstanceId = null;
        } else {
          _tmpCardInstanceId = _cursor.getString(_cursorIndexOfCardInstanceId);
        }
        _item_1.setCardInstanceId(_tmpCardInstanceId);
        // operation, displayResult, failCount, sortOrder, switchState, booth and boothSwitchState
        // are read as int. The time and version columns are read as long.
        final int _tmpOperation;
        _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
        _item_1.setOperation(_tmpOperation);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item_1.setEndTime(_tmpEndTime);
        final String _tmpBusinessParams;
        if (_cursor.isNull(_cursorIndexOfBusinessParams)) {
          _tmpBusinessParams = null;
        } else {
          _tmpBusinessParams = _cursor.getString(_cursorIndexOfBusinessParams);
        }
        _item_1.setBusinessParams(_tmpBusinessParams);
        final int _tmpDisplayResult;
        _tmpDisplayResult = _cursor.getInt(_cursorIndexOfDisplayResult);
        _item_1.setDisplayResult(_tmpDisplayResult);
        final long _tmpTopDuration;
        _tmpTopDuration = _cursor.getLong(_cursorIndexOfTopDuration);
        _item_1.setTopDuration(_tmpTopDuration);
        final int _tmpFailCount;
        _tmpFailCount = _cursor.getInt(_cursorIndexOfFailCount);
        _item_1.setFailCount(_tmpFailCount);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item_1.setStartTime(_tmpStartTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item_1.setUpdateTime(_tmpUpdateTime);
        final int _tmpSortOrder;
        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        _item_1.setSortOrder(_tmpSortOrder);
        final String _tmpDetailType;
        if (_cursor.isNull(_cursorIndexOfDetailType)) {
          _tmpDetailType = null;
        } else {
          _tmpDetailType = _cursor.getString(_cursorIndexOfDetailType);
        }
        _item_1.setDetailType(_tmpDetailType);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item_1.setSessionId(_tmpSessionId);
        final int _tmpSwitchState;
        _tmpSwitchState = _cursor.getInt(_cursorIndexOfSwitchState);
        _item_1.setSwitchState(_tmpSwitchState);
        final long _tmpCardVersionCode;
        _tmpCardVersionCode = _cursor.getLong(_cursorIndexOfCardVersionCode);
        _item_1.setCardVersionCode(_tmpCardVersionCode);
        final long _tmpPackageVersionCode;
        _tmpPackageVersionCode = _cursor.getLong(_cursorIndexOfPackageVersionCode);
        _item_1.setPackageVersionCode(_tmpPackageVersionCode);
        final String _tmpExtras;
        if (_cursor.isNull(_cursorIndexOfExtras)) {
          _tmpExtras = null;
        } else {
          _tmpExtras = _cursor.getString(_cursorIndexOfExtras);
        }
        _item_1.setExtras1(_tmpExtras);
        final String _tmpExtras_1;
        if (_cursor.isNull(_cursorIndexOfExtras_1)) {
          _tmpExtras_1 = null;
        } else {
          _tmpExtras_1 = _cursor.getString(_cursorIndexOfExtras_1);
        }
        _item_1.setExtras2(_tmpExtras_1);
        final String _tmpExtras_2;
        if (_cursor.isNull(_cursorIndexOfExtras_2)) {
          _tmpExtras_2 = null;
        } else {
          _tmpExtras_2 = _cursor.getString(_cursorIndexOfExtras_2);
        }
        _item_1.setExtras3(_tmpExtras_2);
        final String _tmpExtras_3;
        if (_cursor.isNull(_cursorIndexOfExtras_3)) {
          _tmpExtras_3 = null;
        } else {
          _tmpExtras_3 = _cursor.getString(_cursorIndexOfExtras_3);
        }
        _item_1.setExtras4(_tmpExtras_3);
        final String _tmpExtras_4;
        if (_cursor.isNull(_cursorIndexOfExtras_4)) {
          _tmpExtras_4 = null;
        } else {
          _tmpExtras_4 = _cursor.getString(_cursorIndexOfExtras_4);
        }
        _item_1.setExtras5(_tmpExtras_4);
        final String _tmpExtras_5;
        if (_cursor.isNull(_cursorIndexOfExtras_5)) {
          _tmpExtras_5 = null;
        } else {
          _tmpExtras_5 = _cursor.getString(_cursorIndexOfExtras_5);
        }
        _item_1.setExtras6(_tmpExtras_5);
        final int _tmpBooth;
        _tmpBooth = _cursor.getInt(_cursorIndexOfBooth);
        _item_1.setBooth(_tmpBooth);
        final int _tmpBoothSwitchState;
        _tmpBoothSwitchState = _cursor.getInt(_cursorIndexOfBoothSwitchState);
        _item_1.setBoothSwitchState(_tmpBoothSwitchState);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns entities whose business-type key is not in the given list, whose version codes are
   * equal and whose switchState is 1, in sortOrder order. The result is never null.
   */
  @Override
  public List<CardSortEntity> queryAllShowCards(final List<String> list) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The key here is business, a dash, then type. This differs from the businessId-business key
    // in queryCardsBusinessType, so callers must pass keys built from these two columns.
    _stringBuilder.append("SELECT * FROM CardSortEntity WHERE (business|| '-' ||type) NOT IN (");
    // A null list gets one placeholder bound to NULL, and "x NOT IN (NULL)" is never true, so a
    // null list returns no rows. The same holds if any element is null, because a NULL in the list
    // turns every non-matching comparison into NULL. An empty list gives "NOT IN ()", which SQLite
    // treats as true for every row.
    final int _inputSize = (list == null) ? 1 : list.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Only rows whose cardVersionCode equals packageVersionCode and whose switchState is 1 are
    // returned, on top of the exclusion list.
    _stringBuilder.append(") AND cardVersionCode = packageVersionCode AND switchState = 1 ORDER BY sortOrder");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (list == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : list) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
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
      final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras1");
      final int _cursorIndexOfExtras_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras2");
      final int _cursorIndexOfExtras_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras3");
      final int _cursorIndexOfExtras_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras4");
      final int _cursorIndexOfExtras_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras5");
      final int _cursorIndexOfExtras_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extras6");
      final int _cursorIndexOfBooth = CursorUtil.getColumnIndexOrThrow(_cursor, "booth");
      final int _cursorIndexOfBoothSwitchState = CursorUtil.getColumnIndexOrThrow(_cursor, "boothSwitchState");
      final List<CardSortEntity> _result = new ArrayList<CardSortEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CardSortEntity _item_1;
        _item_1 = new CardSortEntity();
        final String _tmpBusinessId;
        if (_cursor.isNull(_cursorIndexOfBusinessId)) {
          _tmpBusinessId = null;
        } else {
          _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
        }
        _item_1.setBusinessId(_tmpBusinessId);
        final String _tmpBusiness;
        if (_cursor.isNull(_cursorIndexOfBusiness)) {
          _tmpBusiness = null;
        } else {
          _tmpBusiness = _cursor.getString(_cursorIndexOfBusiness);
        }
        _item_1.setBusiness(_tmpBusiness);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item_1.setType(_tmpType);
        final String _tmpWidgetPackage;
        if (_cursor.isNull(_cursorIndexOfWidgetPackage)) {
          _tmpWidgetPackage = null;
        } else {
          _tmpWidgetPackage = _cursor.getString(_cursorIndexOfWidgetPackage);
        }
        _item_1.setWidgetPackage(_tmpWidgetPackage);
        final String _tmpWidgetClass;
        if (_cursor.isNull(_cursorIndexOfWidgetClass)) {
          _tmpWidgetClass = null;
        } else {
          _tmpWidgetClass = _cursor.getString(_cursorIndexOfWidgetClass);
        }
        _item_1.setWidgetClass(_tmpWidgetClass);
        final String _tmpCardInstanceId;
        if (_cursor.isNull(_cursorIndexOfCardInstanceId)) {
          _tmpCardInstanceId = null;
        } else {
          _tmpCardInstanceId = _cursor.getString(_cursorIndexOfCardInstanceId);
        }
        _item_1.setCardInstanceId(_tmpCardInstanceId);
        final int _tmpOperation;
        _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
        _item_1.setOperation(_tmpOperation);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item_1.setEndTime(_tmpEndTime);
        final String _tmpBusinessParams;
        if (_cursor.isNull(_cursorIndexOfBusinessParams)) {
          _tmpBusinessParams = null;
        } else {
          _tmpBusinessParams = _cursor.getString(_cursorIndexOfBusinessParams);
        }
        _item_1.setBusinessParams(_tmpBusinessParams);
        final int _tmpDisplayResult;
        _tmpDisplayResult = _cursor.getInt(_cursorIndexOfDisplayResult);
        _item_1.setDisplayResult(_tmpDisplayResult);
        final long _tmpTopDuration;
        _tmpTopDuration = _cursor.getLong(_cursorIndexOfTopDuration);
        _item_1.setTopDuration(_tmpTopDuration);
        final int _tmpFailCount;
        _tmpFailCount = _cursor.getInt(_cursorIndexOfFailCount);
        _item_1.setFailCount(_tmpFailCount);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item_1.setStartTime(_tmpStartTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item_1.setUpdateTime(_tmpUpdateTime);
        final int _tmpSortOrder;
        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        _item_1.setSortOrder(_tmpSortOrder);
        final String _tmpDetailType;
        if (_cursor.isNull(_cursorIndexOfDetailType)) {
          _tmpDetailType = null;
        } else {
          _tmpDetailType = _cursor.getString(_cursorIndexOfDetailType);
        }
        _item_1.setDetailType(_tmpDetailType);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item_1.setSessionId(_tmpSessionId);
        final int _tmpSwitchState;
        _tmpSwitchState = _cursor.getInt(_cursorIndexOfSwitchState);
        _item_1.setSwitchState(_tmpSwitchState);
        final long _tmpCardVersionCode;
        _tmpCardVersionCode = _cursor.getLong(_cursorIndexOfCardVersionCode);
        _item_1.setCardVersionCode(_tmpCardVersionCode);
        final long _tmpPackageVersionCode;
        _tmpPackageVersionCode = _cursor.getLong(_cursorIndexOfPackageVersionCode);
        _item_1.setPackageVersionCode(_tmpPackageVersionCode);
        final String _tmpExtras;
        if (_cursor.isNull(_cursorIndexOfExtras)) {
          _tmpExtras = null;
        } else {
          _tmpExtras = _cursor.getString(_cursorIndexOfExtras);
        }
        _item_1.setExtras1(_tmpExtras);
        final String _tmpExtras_1;
        if (_cursor.isNull(_cursorIndexOfExtras_1)) {
          _tmpExtras_1 = null;
        } else {
          _tmpExtras_1 = _cursor.getString(_cursorIndexOfExtras_1);
        }
        _item_1.setExtras2(_tmpExtras_1);
        final String _tmpExtras_2;
        if (_cursor.isNull(_cursorIndexOfExtras_2)) {
          _tmpExtras_2 = null;
        } else {
          _tmpExtras_2 = _cursor.getString(_cursorIndexOfExtras_2);
        }
        _item_1.setExtras3(_tmpExtras_2);
        final String _tmpExtras_3;
        if (_cursor.isNull(_cursorIndexOfExtras_3)) {
          _tmpExtras_3 = null;
        } else {
          _tmpExtras_3 = _cursor.getString(_cursorIndexOfExtras_3);
        }
        _item_1.setExtras4(_tmpExtras_3);
        final String _tmpExtras_4;
        if (_cursor.isNull(_cursorIndexOfExtras_4)) {
          _tmpExtras_4 = null;
        } else {
          _tmpExtras_4 = _cursor.getString(_cursorIndexOfExtras_4);
        }
        _item_1.setExtras5(_tmpExtras_4);
        final String _tmpExtras_5;
        if (_cursor.isNull(_cursorIndexOfExtras_5)) {
          _tmpExtras_5 = null;
        } else {
          _tmpExtras_5 = _cursor.getString(_cursorIndexOfExtras_5);
        }
        _item_1.setExtras6(_tmpExtras_5);
        final int _tmpBooth;
        _tmpBooth = _cursor.getInt(_cursorIndexOfBooth);
        _item_1.setBooth(_tmpBooth);
        final int _tmpBoothSwitchState;
        _tmpBoothSwitchState = _cursor.getInt(_cursorIndexOfBoothSwitchState);
        _item_1.setBoothSwitchState(_tmpBoothSwitchState);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
