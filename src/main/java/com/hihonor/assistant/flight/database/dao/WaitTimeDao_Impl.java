/*
 * Implements WaitTimeDao on a RoomDatabase. A reusable insertion adapter binds each entity's code
 * and time into an INSERT OR REPLACE statement. The lookup binds the code into a pooled query and
 * maps the first matching row back into a WaitTimeEntity.
 */
package com.hihonor.assistant.flight.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.assistant.flight.database.entity.WaitTimeEntity;

import java.util.Collections;
import java.util.List;

public final class WaitTimeDao_Impl implements WaitTimeDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<WaitTimeEntity> __insertionAdapterOfWaitTimeEntity;

  public WaitTimeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWaitTimeEntity = new EntityInsertionAdapter<WaitTimeEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `WaitTimeEntity` (`code`,`time`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final WaitTimeEntity entity) {
        // Placeholders count from 1 in the column order code, time, and a null code is bound as
        // SQL NULL.
        if (entity.getCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCode());
        }
        statement.bindLong(2, entity.getTime());
      }
    };
  }

  @Override
  public void insertWaitTimeEntity(final List<WaitTimeEntity> waitTimeEntity) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list: if insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back every row already written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWaitTimeEntity.insert(waitTimeEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public WaitTimeEntity queryAirportByCode(final String airportCode) {
    final String _sql = "SELECT * FROM WaitTimeEntity WHERE code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code gives code = NULL, which matches nothing in SQL, so the result is null.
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
      // Only the first matching row is mapped, and no matching row yields null.
      if(_cursor.moveToFirst()) {
        _result = new WaitTimeEntity();
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _result.setCode(_tmpCode);
        _result.setTime(_cursor.getInt(_cursorIndexOfTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is closed and the statement goes back to its
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The list is empty because the entity needs no type converters.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
