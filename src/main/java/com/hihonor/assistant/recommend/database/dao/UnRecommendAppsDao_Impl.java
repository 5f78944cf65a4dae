/*
 * Implements the AppInfoEntity access methods on top of a RoomDatabase. The constructor prepares
 * one insertion adapter and three reusable delete statements, all tied to the same database. Each
 * write binds its arguments and runs inside a transaction that commits only if no exception
 * occurs. Reads map cursor rows into new AppInfoEntity objects. Every method first checks that it
 * is not called from within a coroutine-based transaction, since all of them block the calling
 * thread.
 */
package com.hihonor.assistant.recommend.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.assistant.recommend.database.entity.AppInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UnRecommendAppsDao_Impl implements UnRecommendAppsDao {
    /**
     * Database that every statement and transaction here runs against; the adapter and the
     * prepared deletes share it.
     */
    private final RoomDatabase __db;

    /**
     * Binds an entity's id, packageName and type into an INSERT OR REPLACE, so a row that clashes
     * with a unique constraint is replaced rather than causing an error.
     */
    private final EntityInsertionAdapter<AppInfoEntity> __insertionAdapterOfAppInfoEntity;

    /**
     * Compiled delete by package name and type, acquired and released on each call so the compiled
     * statement can be reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteUnRecommendApp;

    /**
     * Delete by package name only, used by the single-argument overload.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteUnRecommendApp_1;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllUnRecommendApp;

    public UnRecommendAppsDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAppInfoEntity = new EntityInsertionAdapter<AppInfoEntity>(__db) {
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    final AppInfoEntity entity) {
                // Placeholders are 1-based and follow the column order in createQuery: 1 is id, 2
                // is packageName, 3 is type.
                statement.bindLong(1, entity.getId());
                // A null package name is stored as SQL NULL instead of failing the string bind.
                if (entity.getPackageName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getPackageName());
                }
                statement.bindLong(3, entity.getType());
            }

            @Override
            @NonNull
            public String createQuery() {
                return "INSERT OR REPLACE INTO `AppInfoEntity` (`id`,`packageName`,`type`) VALUES (?,?,?)";
            }
        };
        this.__preparedStmtOfDeleteUnRecommendApp = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM AppInfoEntity WHERE packageName = ? AND type =? ";
            }
        };
        this.__preparedStmtOfDeleteUnRecommendApp_1 = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM AppInfoEntity WHERE packageName = ?";
            }
        };
        this.__preparedStmtOfDeleteAllUnRecommendApp = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM AppInfoEntity";
            }
        };
    }

    @Override
    public void insertUnRecommendApp(final AppInfoEntity unRecommendApp) {
        // Room throws here if this blocking call is made inside a coroutine-based transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAppInfoEntity.insert(unRecommendApp);
            this.__db.setTransactionSuccessful();
        } finally {
            // Commits if setTransactionSuccessful was reached; if insert threw, the transaction is
            // rolled back and nothing is written.
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertUnRecommendApp(final List<AppInfoEntity> recommendDataEntityList) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Inside one transaction either every entity in the list is written or, if one insert
            // throws, none is; an empty list commits with no change.
            this.__insertionAdapterOfAppInfoEntity.insert(recommendDataEntityList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int deleteUnRecommendApp(final String pkg, final int type) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is bound afresh on each call, overwriting the previous call's
        // arguments.
        final SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteUnRecommendApp.acquire();
        int _argIndex = 1;
        // Binding NULL means packageName = ? never matches in SQL, so a null pkg deletes zero rows
        // and returns 0.
        if (pkg == null) {
            stmt.bindNull(_argIndex);
        } else {
            stmt.bindString(_argIndex, pkg);
        }
        _argIndex = 2;
        stmt.bindLong(_argIndex, type);
        // The outer finally releases the statement even when the update or the transaction fails,
        // so later calls can still acquire it.
        try {
            this.__db.beginTransaction();
            try {
                // Number of rows removed, for example 0 when no row had this package and type.
                final int _result = stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
                return _result;
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteUnRecommendApp.release(stmt);
        }
    }

    @Override
    public int deleteUnRecommendApp(final String pkg) {
        this.__db.assertNotSuspendingTransaction();
        // Same flow as the two-argument delete, but it removes rows of every type for the package,
        // and the result counts all of them.
        final SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteUnRecommendApp_1.acquire();
        int _argIndex = 1;
        if (pkg == null) {
            stmt.bindNull(_argIndex);
        } else {
            stmt.bindString(_argIndex, pkg);
        }
        try {
            this.__db.beginTransaction();
            try {
                final int _result = stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
                return _result;
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteUnRecommendApp_1.release(stmt);
        }
    }

    @Override
    public void deleteAllUnRecommendApp() {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteAllUnRecommendApp.acquire();
        try {
            this.__db.beginTransaction();
            try {
                // The row count is discarded, since this method returns nothing.
                stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteAllUnRecommendApp.release(stmt);
        }
    }

    @Override
    public List<AppInfoEntity> queryAllUnRecommendApps() {
        final String _sql = "SELECT * FROM AppInfoEntity";
        // Pooled query object with no bind arguments; it is released in the finally block after
        // the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory; null means no cancellation signal is
        // used.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indexes are looked up once by name before any row is read, and the call
            // throws if a column is missing.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            // Sized to the row count; an empty table gives an empty list, never null.
            final List<AppInfoEntity> _result = new ArrayList<AppInfoEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final AppInfoEntity _item;
                _item = new AppInfoEntity();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpPackageName;
                // Checked before getString so that a NULL packageName becomes a Java null.
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                _item.setPackageName(_tmpPackageName);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public AppInfoEntity queryUnRecommendApp(final String pkg, final int type) {
        // The same null rule as in the deletes applies here: a null pkg binds NULL, no row
        // matches, and the method returns null.
        final String _sql = "SELECT * FROM  AppInfoEntity WHERE packageName =? AND type = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (pkg == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pkg);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, type);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final AppInfoEntity _result;
            // Only the first row is mapped. Any further rows with the same package and type are
            // ignored, and no matching row gives null.
            if (_cursor.moveToFirst()) {
                _result = new AppInfoEntity();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                _result.setPackageName(_tmpPackageName);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _result.setType(_tmpType);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs the caller's query and returns the integer in the first column of the first row, or 0
     * when there is no row; for example, a result row (1, 8, 6) gives 1.
     */
    @Override
    public int checkpoint(final SupportSQLiteQuery supportSQLiteQuery) {
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, supportSQLiteQuery, false, null);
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
        }
    }

    /**
     * No type converters are needed, because every column maps to an int or a String.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
