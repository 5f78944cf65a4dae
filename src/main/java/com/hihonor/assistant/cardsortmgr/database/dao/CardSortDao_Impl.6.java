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
 * CardSortDao implementation that runs card sort queries against the database. It builds each
 * query's SQL and bind arguments, then maps the returned cursor rows onto CardSortEntity objects.
 */
public final class CardSortDao_Impl implements CardSortDao {
  /**
   * Database that both queries run on. Every statement is acquired against it and released once
   * its cursor is done.
   */
  private final RoomDatabase __db;

  /**
   * Returns at most size matching cards, lowest sortOrder first. The block list is matched against
   * business and type joined by a hyphen, so business "news" with type "2" is blocked by the entry
   * "news-2".
   */
  @Override
  public List<CardSortEntity> queryTopCards(final int size, final List<String> block) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM CardSortEntity WHERE (business|| '-' ||type) NOT IN (");
    // One placeholder is written per block entry, so a list of 3 gives "?,?,?". A null list still
    // gets one placeholder, which is bound to NULL below. In SQL, NOT IN against a list that holds
    // NULL is never true, so that case returns no rows. An empty list writes "NOT IN ()", which
    // SQLite accepts and which excludes nothing.
    final int _inputSize = (block == null) ? 1 : block.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // "LIMIT 0," means offset 0. The row count is the last placeholder, appended next and bound
    // after the block entries.
    _stringBuilder.append(") AND cardVersionCode = packageVersionCode AND switchState = 1 ORDER BY sortOrder ASC LIMIT 0,");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // The block placeholders come first and the limit comes last. With 3 block entries the
    // statement has 4 arguments and the limit takes index 4.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null list binds a single NULL at index 1 and does not advance _argIndex. That is why the
    // limit index is recomputed below instead of reusing _argIndex.
    if (block == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : block) {
        // A null entry is bound as SQL NULL rather than as a string. Any NULL in the list makes
        // the NOT IN test fail for every row.
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    // This fixes the limit at the slot right after the block placeholders, whichever branch ran
    // above. With a null list, _inputSize is 1, so the limit goes to index 2.
    _argIndex = 1 + _inputSize;
    // SQLite treats a negative LIMIT as no limit, so a negative size returns every matching row.
    _statement.bindLong(_argIndex, size);
    // Room throws here if this blocking query runs while a suspending transaction is open.
    __db.assertNotSuspendingTransaction();
    // The false argument asks for no cursor copy, and the null argument means no cancellation
    // signal. The query runs on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, by name, before the loop, so the column order of
      // SELECT * does not matter. If the table lacks any of these columns, the lookup throws
      // before any row is read.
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
      // The list is presized from the cursor's row count, which is already capped by the LIMIT.
      final List<CardSortEntity> _result = new ArrayList<CardSortEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CardSortEntity _item_1;
        _item_1 = new CardSortEntity();
        final String _tmpBusinessId;
        // Text columns are checked for NULL so that SQL NULL reaches the entity as Java null and
        // never as a string.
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
        // Numeric columns are read without a NULL check. A NULL in one of them reaches the entity
        // as 0.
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
        final String _tmpExtras1;
        if (_cursor.isNull(_cursorIndexOfExtras1)) {
          _tmpExtras1 = null;
        } else {
          _tmpExtras1 = _cursor.getString(_cursorIndexOfExtras1);
        }
        _item_1.setExtras1(_tmpExtras1);
        final String _tmpExtras2;
        if (_cursor.isNull(_cursorIndexOfExtras2)) {
          _tmpExtras2 = null;
        } else {
          _tmpExtras2 = _cursor.getString(_cursorIndexOfExtras2);
        }
        _item_1.setExtras2(_tmpExtras2);
        final String _tmpExtras3;
        if (_cursor.isNull(_cursorIndexOfExtras3)) {
          _tmpExtras3 = null;
        } else {
          _tmpExtras3 = _cursor.getString(_cursorIndexOfExtras3);
        }
        _item_1.setExtras3(_tmpExtras3);
        final String _tmpExtras4;
        if (_cursor.isNull(_cursorIndexOfExtras4)) {
          _tmpExtras4 = null;
        } else {
          _tmpExtras4 = _cursor.getString(_cursorIndexOfExtras4);
        }
        _item_1.setExtras4(_tmpExtras4);
        final String _tmpExtras5;
        if (_cursor.isNull(_cursorIndexOfExtras5)) {
          _tmpExtras5 = null;
        } else {
          _tmpExtras5 = _cursor.getString(_cursorIndexOfExtras5);
        }
        _item_1.setExtras5(_tmpExtras5);
        final String _tmpExtras6;
        if (_cursor.isNull(_cursorIndexOfExtras6)) {
          _tmpExtras6 = null;
        } else {
          _tmpExtras6 = _cursor.getString(_cursorIndexOfExtras6);
        }
        _item_1.setExtras6(_tmpExtras6);
        final int _tmpBooth;
        _tmpBooth = _cursor.getInt(_cursorIndexOfBooth);
        _item_1.setBooth(_tmpBooth);
        final int _tmpBoothSwitchState;
        _tmpBoothSwitchState = _cursor.getInt(_cursorIndexOfBoothSwitchState);
        _item_1.setBoothSwitchState(_tmpBoothSwitchState);
        _result.add(_item_1);
      }
      // Rows keep the ORDER BY sortOrder order. When nothing matches, the list is empty, never
      // null.
      return _result;
    } finally {
      // The finally block runs on both return and exception. It closes the cursor, then hands the
      // statement back to Room's pool, so the statement must not be touched after this.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every matching card, with the same filter and order as queryTopCards but no row limit.
   * The block list behaves the same way: a null list yields no rows and an empty list excludes
   * nothing.
   */
  @Override
  public List<CardSortEntity> queryCardsExceptBlock(final List<String> block) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM CardSortEntity WHERE (business|| '-' ||type) NOT IN (");
    // One placeholder per block entry, and a null list still counts as one. A list of 2 gives
    // "?,?".
    final int _inputSize = (block == null) ? 1 : block.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND cardVersionCode = packageVersionCode AND switchState = 1 ORDER BY sortOrder ASC");
    final String _sql = _stringBuilder.toString();
    // There is no LIMIT placeholder here, so the argument count equals the placeholder count
    // exactly. A list of 2 gives 2 arguments.
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null list binds NULL to the single placeholder, and that makes the NOT IN filter reject
    // every row.
    if (block == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : block) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    // Room throws here if this blocking query runs while a suspending transaction is open.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name once per query. A missing column throws before the first row
      // is mapped.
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
      // Presized from the cursor's row count. With no LIMIT, this is every row that passes the
      // filter.
      final List<CardSortEntity> _result = new ArrayList<CardSortEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CardSortEntity _item_1;
        _item_1 = new CardSortEntity();
        final String _tmpBusinessId;
        // Text columns map SQL NULL to Java null. Numeric columns below are read directly, so a
        // NULL in one of them becomes 0.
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
        final String _tmpExtras1;
        if (_cursor.isNull(_cursorIndexOfExtras1)) {
          _tmpExtras1 = null;
        } else {
          _tmpExtras1 = _cursor.getString(_cursorIndexOfExtras1);
        }
        _item_1.setExtras1(_tmpExtras1);
        final String _tmpExtras2;
        if (_cursor.isNull(_cursorIndexOfExtras2)) {
          _tmpExtras2 = null;
        } else {
          _tmpExtras2 = _cursor.getString(_cursorIndexOfExtras2);
        }
        _item_1.setExtras2(_tmpExtras2);
        final String _tmpExtras3;
        if (_cursor.isNull(_cursorIndexOfExtras3)) {
          _tmpExtras3 = null;
        } else {
          _tmpExtras3 = _cursor.getString(_cursorIndexOfExtras3);
        }
        _item_1.setExtras3(_tmpExtras3);
        final String _tmpExtras4;
        if (_cursor.isNull(_cursorIndexOfExtras4)) {
          _tmpExtras4 = null;
        } else {
          _tmpExtras4 = _cursor.getString(_cursorIndexOfExtras4);
        }
        _item_1.setExtras4(_tmpExtras4);
        final String _tmpExtras5;
        if (_cursor.isNull(_cursorIndexOfExtras5)) {
          _tmpExtras5 = null;
        } else {
          _tmpExtras5 = _cursor.getString(_cursorIndexOfExtras5);
        }
        _item_1.setExtras5(_tmpExtras5);
        final String _tmpExtras6;
        if (_cursor.isNull(_cursorIndexOfExtras6)) {
          _tmpExtras6 = null;
        } else {
          _tmpExtras6 = _cursor.getString(_cursorIndexOfExtras6);
        }
        _item_1.setExtras6(_tmpExtras6);
        final int _tmpBooth;
        _tmpBooth = _cursor.getInt(_cursorIndexOfBooth);
        _item_1.setBooth(_tmpBooth);
        final int _tmpBoothSwitchState;
        _tmpBoothSwitchState = _cursor.getInt(_cursorIndexOfBoothSwitchState);
        _item_1.setBoothSwitchState(_tmpBoothSwitchState);
        _result.add(_item_1);
      }
      // The order follows sortOrder ascending. When nothing matches, the list is empty, not null.
      return _result;
    } finally {
      // The cursor is closed and the statement released on every path, including a failed column
      // lookup.
      _cursor.close();
      _statement.release();
    }
  }
}
