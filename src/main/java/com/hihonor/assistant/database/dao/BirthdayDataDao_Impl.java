/*
 * Implements BirthdayDataDao over a RoomDatabase for the BirthdayDataEntity table, whose columns
 * are rawId, editName, editAppellation and relationship. The constructor builds the insert, update
 * and delete statements once. Each write method wraps one of them in a transaction that commits
 * only if the statement finishes without throwing. The two read methods bind their argument into a
 * pooled query, copy each cursor row into a new entity through its setters, and always close the
 * cursor and release the query.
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

import com.hihonor.assistant.database.entity.BirthdayDataEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class BirthdayDataDao_Impl implements BirthdayDataDao {
  /**
   * Every statement and transaction below runs against this database, and all the adapters built
   * in the constructor share it.
   */
  private final RoomDatabase __db;

  /**
   * Inserts one entity or a list with INSERT OR REPLACE, binding the columns in the order rawId,
   * editName, editAppellation, relationship.
   */
  private final EntityInsertionAdapter<BirthdayDataEntity> __insertionAdapterOfBirthdayDataEntity;

  /**
   * Updates the row whose rawId equals the entity's own rawId and reports how many rows changed.
   */
  private final EntityDeletionOrUpdateAdapter<BirthdayDataEntity> __updateAdapterOfBirthdayDataEntity;

  /**
   * Compiled DELETE for a single rawId; it is acquired before each use and released afterwards so
   * the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBirthdayDataByRawId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBirthdayData;

  public BirthdayDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBirthdayDataEntity = new EntityInsertionAdapter<BirthdayDataEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means that a new row clashing with a stored one on a unique or key constraint
        // deletes the old row before inserting, so re-inserting a contact overwrites it instead of
        // throwing.
        return "INSERT OR REPLACE INTO `BirthdayDataEntity` (`rawId`,`editName`,`editAppellation`,`relationship`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final BirthdayDataEntity entity) {
        // Null strings have to go through bindNull. The three text fields are bound this way,
        // while relationship is a primitive and is always bound as a number.
        if (entity.getRawId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getRawId());
        }
        if (entity.getEditName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEditName());
        }
        if (entity.getEditAppellation() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getEditAppellation());
        }
        statement.bindLong(4, entity.getRelationship());
      }
    };
    this.__updateAdapterOfBirthdayDataEntity = new EntityDeletionOrUpdateAdapter<BirthdayDataEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR REPLACE `BirthdayDataEntity` SET `rawId` = ?,`editName` = ?,`editAppellation` = ?,`relationship` = ? WHERE `rawId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final BirthdayDataEntity entity) {
        if (entity.getRawId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getRawId());
        }
        if (entity.getEditName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEditName());
        }
        if (entity.getEditAppellation() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getEditAppellation());
        }
        statement.bindLong(4, entity.getRelationship());
        // Parameter 5 fills the WHERE clause with the same rawId as parameter 1, so an update
        // rewrites the stored row for that rawId and never moves it to another key. An entity with
        // a null rawId matches no row, because rawId = NULL is never true in SQL.
        if (entity.getRawId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRawId());
        }
      }
    };
    this.__preparedStmtOfDeleteBirthdayDataByRawId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM BirthdayDataEntity WHERE rawId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllBirthdayData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM BirthdayDataEntity";
        return _query;
      }
    };
  }

  @Override
  public long insertBirthdayDataEntity(final BirthdayDataEntity birthdayData) {
    // Fails fast if called from inside a suspending transaction, before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the new row. If setTransactionSuccessful is not reached,
      // endTransaction rolls the insert back.
      final long _result = __insertionAdapterOfBirthdayDataEntity.insertAndReturnId(birthdayData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertBirthdayDataEntities(final List<BirthdayDataEntity> birthdayDatas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so an exception on any one entity rolls back
      // the entire batch.
      __insertionAdapterOfBirthdayDataEntity.insert(birthdayDatas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateBirthdayDataEntity(final BirthdayDataEntity birthdayData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Number of rows updated. It is 0 when no stored row has the entity's rawId, for example
      // when updating rawId "7" while only "3" is stored.
      final int _total = __updateAdapterOfBirthdayDataEntity.handle(birthdayData);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBirthdayDataByRawId(final String rawId) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound before the try, and the outer finally hands the statement back even if
    // the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBirthdayDataByRawId.acquire();
    int _argIndex = 1;
    // A null rawId binds NULL, which rawId = ? never matches, so nothing is deleted.
    if (rawId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, rawId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteBirthdayDataByRawId.release(_stmt);
    }
  }

  @Override
  public void deleteAllBirthdayData() {
    __db.assertNotSuspendingTransaction();
    // Removes every row in one transaction; the row count from executeUpdateDelete is discarded.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBirthdayData.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllBirthdayData.release(_stmt);
    }
  }

  @Override
  public List<BirthdayDataEntity> queryAllBirthdayDataEntity() {
    final String _sql = "SELECT * FROM BirthdayDataEntity";
    // Pooled query with no arguments; it is released in the finally after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looks up each column position once by name and throws if any of the four columns is
      // missing.
      final int _cursorIndexOfRawId = CursorUtil.getColumnIndexOrThrow(_cursor, "rawId");
      final int _cursorIndexOfEditName = CursorUtil.getColumnIndexOrThrow(_cursor, "editName");
      final int _cursorIndexOfEditAppellation = CursorUtil.getColumnIndexOrThrow(_cursor, "editAppellation");
      final int _cursorIndexOfRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<BirthdayDataEntity> _result = new ArrayList<BirthdayDataEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BirthdayDataEntity _item;
        _item = new BirthdayDataEntity();
        final String _tmpRawId;
        // A stored NULL is checked with isNull first, so the field stays null instead of getString
        // being called.
        if (_cursor.isNull(_cursorIndexOfRawId)) {
          _tmpRawId = null;
        } else {
          _tmpRawId = _cursor.getString(_cursorIndexOfRawId);
        }
        _item.setRawId(_tmpRawId);
        final String _tmpEditName;
        if (_cursor.isNull(_cursorIndexOfEditName)) {
          _tmpEditName = null;
        } else {
          _tmpEditName = _cursor.getString(_cursorIndexOfEditName);
        }
        _item.setEditName(_tmpEditName);
        final String _tmpEditAppellation;
        if (_cursor.isNull(_cursorIndexOfEditAppellation)) {
          _tmpEditAppellation = null;
        } else {
          _tmpEditAppellation = _cursor.getString(_cursorIndexOfEditAppellation);
        }
        _item.setEditAppellation(_tmpEditAppellation);
        _item.setRelationship(_cursor.getInt(_cursorIndexOfRelationship));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BirthdayDataEntity queryBirthdayDataByRawId(final String rawId) {
    final String _sql = "SELECT * FROM BirthdayDataEntity WHERE rawId = ?";
    // Pooled query with one argument slot, which is filled at index 1 below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (rawId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rawId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRawId = CursorUtil.getColumnIndexOrThrow(_cursor, "rawId");
      final int _cursorIndexOfEditName = CursorUtil.getColumnIndexOrThrow(_cursor, "editName");
      final int _cursorIndexOfEditAppellation = CursorUtil.getColumnIndexOrThrow(_cursor, "editAppellation");
      final int _cursorIndexOfRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship");
      final BirthdayDataEntity _result;
      // Only the first matching row is mapped, and any further rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new BirthdayDataEntity();
        final String _tmpRawId;
        if (_cursor.isNull(_cursorIndexOfRawId)) {
          _tmpRawId = null;
        } else {
          _tmpRawId = _cursor.getString(_cursorIndexOfRawId);
        }
        _result.setRawId(_tmpRawId);
        final String _tmpEditName;
        if (_cursor.isNull(_cursorIndexOfEditName)) {
          _tmpEditName = null;
        } else {
          _tmpEditName = _cursor.getString(_cursorIndexOfEditName);
        }
        _result.setEditName(_tmpEditName);
        final String _tmpEditAppellation;
        if (_cursor.isNull(_cursorIndexOfEditAppellation)) {
          _tmpEditAppellation = null;
        } else {
          _tmpEditAppellation = _cursor.getString(_cursorIndexOfEditAppellation);
        }
        _result.setEditAppellation(_tmpEditAppellation);
        _result.setRelationship(_cursor.getInt(_cursorIndexOfRelationship));
      } else {
        // When nothing matches, including the case of a null rawId, the method returns null rather
        // than an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This DAO needs no type converters, so the list is empty.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
