/*
 * Implements WaitTimeDao over a RoomDatabase for the WaitTimeEntity table, whose rows pair a code
 * with a time value. Batch inserts go through one reusable INSERT OR REPLACE adapter inside a
 * transaction. The two queries bind their argument into a pooled query, copy each cursor row into
 * a new entity through its setters, and always close the cursor and release the query.
 */
package com.hihonor.assistant.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.assistant.database.entity.WaitTimeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WaitTimeDao_Impl implements WaitTimeDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every batch insert.
  private final EntityInsertionAdapter<WaitTimeEntity> __insertionAdapterOfWaitTimeEntity;

  public WaitTimeDao_Impl(@NonNull RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWaitTimeEntity = new EntityInsertionAdapter<WaitTimeEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A row that clashes with a stored one on a key or unique constraint replaces it instead
        // of raising an error.
        return "INSERT OR REPLACE INTO `WaitTimeEntity` (`code`,`time`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt, WaitTimeEntity value) {
        // A null code is bound as NULL, while time is a primitive and is always bound as a number.
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        stmt.bindLong(2, value.getTime());
      }
    };
  }

  @Override
  public void insertWaitTimeEntity(List<WaitTimeEntity> waitTimeEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so an exception on any entity rolls back the
      // batch.
      __insertionAdapterOfWaitTimeEntity.insert(waitTimeEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<WaitTimeEntity> queryAllWaitTimeData() {
    final String _sql = "SELECT * FROM WaitTimeEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // Sized from the row count; a table with no rows gives an empty list.
      final List<WaitTimeEntity> _result = new ArrayList<WaitTimeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WaitTimeEntity _item;
        _item = new WaitTimeEntity();
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        final int _tmpTime;
        // Time is read with getInt, which matches the int value that setTime receives.
        _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WaitTimeEntity queryAirportByCode(String airportCode) {
    final String _sql = "SELECT * FROM WaitTimeEntity WHERE code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code binds NULL, and code = NULL never matches, so the lookup then returns null.
    if (airportCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, airportCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final WaitTimeEntity _result;
      // Only the first matching row is mapped.
      if(_cursor.moveToFirst()) {
        _result = new WaitTimeEntity();
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _result.setCode(_tmpCode);
        final int _tmpTime;
        _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the pooled query is released, whether the method exits
      // normally or by an exception.
      _statement.release();
    }
  }

  // No type converters are needed, so the list is empty.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
