package com.hihonor.assistant.cardsortmgr.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-backed implementation of CardSortDao. Every method here only reads; each one that takes a
 * cursor from DBUtil.query closes it before returning, while queryCardsInfo hands its cursor to
 * the caller.
 */
@SuppressWarnings( { "unchecked" , "deprecation" } )
public final class CardSortDao_Impl implements CardSortDao {
    // Database every query runs against; it is also used for the suspending-transaction guard
    // before blocking reads.
    private final RoomDatabase __db;

    // Returns enabled cards whose cardVersionCode matches packageVersionCode, one row per business
    // and businessId pair. Cards whose business-type key is in excludes are left out. Cards with
    // summed exposure over 3000 come last; within each group lower exposure comes first, and ties
    // go to the newest updateTime.
    @Override
    public List<CardSortEntity> queryBoardCardList(final List<String> excludes) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The exclusion key is business, a dash, then type, with a null type read as empty. For
        // example, business "news" with a null type gives "news-", so excludes must hold "news-"
        // to drop it. The LEFT OUTER JOIN keeps cards with no exposure rows, and their sumExposure
        // reads as 0.
        _stringBuilder.append(" SELECT  (    case when    exposure is null then 0    else SUM(exposure) end  ) AS sumExposure,  (    case when    (SUM(exposure) > 3000 ) then 1    else 0 end  ) AS rank,  CardSortEntity.* FROM  CardSortEntity   LEFT OUTER JOIN ExposureEntity  ON CardSortEntity.business = ExposureEntity.business    AND CardSortEntity.businessId = ExposureEntity.businessId  WHERE CardSortEntity.switchState = 1 and cardVersionCode = packageVersionCode  AND (CardSortEntity.business|| '-' || IFNULL(CardSortEntity.type,'')) NOT IN (");
        // A null list still gets one placeholder, bound to NULL below. In SQL, "x NOT IN (NULL)"
        // is never true, so a null list returns no rows. An empty list yields "NOT IN ()", which
        // SQLite accepts and which excludes nothing.
        final int _inputSize = (excludes == null) ? 1 : excludes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // rank is 0 or 1 and sorts ascending, so the over-3000 cards sink to the end. Grouping is
        // by business and businessId, not by type.
        _stringBuilder.append(") GROUP BY (CardSortEntity.business|| '-' ||CardSortEntity.businessId)  ORDER BY rank, sumExposure, updateTime DESC ");
        final String _sql = _stringBuilder.toString();
        // The bound argument count must equal the placeholders appended above, or binding goes out
        // of range.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // SQLite bind indexes start at 1.
        int _argIndex = 1;
        if (excludes == null) {
            _statement.bindNull(_argIndex);
        } else {
            for (String _item : excludes) {
                // A null item also binds NULL. That makes NOT IN unknown for every row, so the
                // result comes back empty.
                if (_item == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindString(_argIndex, _item);
                }
                _argIndex++;
            }
        }
        // Room guard that fails on a blocking query made while a suspending transaction is active
        // in this context.
        __db.assertNotSuspendingTransaction();
        // false keeps the cursor unbuffered instead of copying it into memory, and null means no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // These lookups throw if a column is absent. CardSortEntity.* guarantees every entity
            // column is present. The extra sumExposure and rank columns are not mapped onto the
            // entity.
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
            // getCount is used only to pre-size the list.
            final List<CardSortEntity> _result = new ArrayList<CardSortEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CardSortEntity _item_1;
                final String _tmpBusinessId;
                if (_cursor.isNull(_cursorIndexOfBusinessId)) {
                    _tmpBusinessId = null;
                } else {
                    _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
                }
                _item_1 = new CardSortEntity();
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
                // Primitive columns skip the isNull check, so a NULL stored there reads as 0
                // through a SQLite cursor.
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
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Runs a caller-built query and returns the first column of its first row as an int, or 0 when
    // no row comes back. The query object belongs to the caller, so it is not released here.
    @Override
    public int checkpoint(final SupportSQLiteQuery supportSQLiteQuery) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, supportSQLiteQuery, false, null);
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

    // Returns the live cursor without reading it and without the suspending-transaction guard. The
    // caller owns the cursor and must close it.
    @Override
    public Cursor queryCardsInfo(final SupportSQLiteQuery query) {
        return __db.query(query);
    }

    // Maps each row of a caller-built query to CardSortEntity. The projection may omit columns,
    // and any field without a matching column keeps the value a fresh CardSortEntity starts with.
    @Override
    public List<CardSortEntity> queryCardInfosBySql(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            final List<CardSortEntity> _result = new ArrayList<CardSortEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CardSortEntity _item;
                _item = __entityCursorConverter_comHihonorAssistantCardsortmgrDatabaseEntityCardSortEntity(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // Empty because every mapped field is a String, int or long, so no type converter is needed.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Builds one entity from the cursor's current row without moving the cursor. Unlike
    // queryBoardCardList, a missing column is tolerated here.
    private CardSortEntity __entityCursorConverter_comHihonorAssistantCardsortmgrDatabaseEntityCardSortEntity(
            @NonNull final Cursor cursor) {
        // getColumnIndex returns -1 for a column the query did not select, and each setter below
        // is skipped in that case.
        final int columnIndexOfBusinessId = CursorUtil.getColumnIndex(cursor, "businessId");
        final int columnIndexOfBusiness = CursorUtil.getColumnIndex(cursor, "business");
        final int columnIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
        final int columnIndexOfWidgetPackage = CursorUtil.getColumnIndex(cursor, "widgetPackage");
        final int columnIndexOfWidgetClass = CursorUtil.getColumnIndex(cursor, "widgetClass");
        final int columnIndexOfCardInstanceId = CursorUtil.getColumnIndex(cursor, "cardInstanceId");
        final int columnIndexOfOperation = CursorUtil.getColumnIndex(cursor, "operation");
        final int columnIndexOfEndTime = CursorUtil.getColumnIndex(cursor, "endTime");
        final int columnIndexOfBusinessParams = CursorUtil.getColumnIndex(cursor, "businessParams");
        final int columnIndexOfDisplayResult = CursorUtil.getColumnIndex(cursor, "displayResult");
        final int columnIndexOfTopDuration = CursorUtil.getColumnIndex(cursor, "topDuration");
        final int columnIndexOfFailCount = CursorUtil.getColumnIndex(cursor, "failCount");
        final int columnIndexOfStartTime = CursorUtil.getColumnIndex(cursor, "startTime");
        final int columnIndexOfUpdateTime = CursorUtil.getColumnIndex(cursor, "updateTime");
        final int columnIndexOfSortOrder = CursorUtil.getColumnIndex(cursor, "sortOrder");
        final int columnIndexOfDetailType = CursorUtil.getColumnIndex(cursor, "detailType");
        final int columnIndexOfSessionId = CursorUtil.getColumnIndex(cursor, "sessionId");
        final int columnIndexOfSwitchState = CursorUtil.getColumnIndex(cursor, "switchState");
        final int columnIndexOfCardVersionCode = CursorUtil.getColumnIndex(cursor, "cardVersionCode");
        final int columnIndexOfPackageVersionCode = CursorUtil.getColumnIndex(cursor, "packageVersionCode");
        final int columnIndexOfExtras1 = CursorUtil.getColumnIndex(cursor, "extras1");
        final int columnIndexOfExtras2 = CursorUtil.getColumnIndex(cursor, "extras2");
        final int columnIndexOfExtras3 = CursorUtil.getColumnIndex(cursor, "extras3");
        final int columnIndexOfExtras4 = CursorUtil.getColumnIndex(cursor, "extras4");
        final int columnIndexOfExtras5 = CursorUtil.getColumnIndex(cursor, "extras5");
        final int columnIndexOfExtras6 = CursorUtil.getColumnIndex(cursor, "extras6");
        final int columnIndexOfBooth = CursorUtil.getColumnIndex(cursor, "booth");
        final int columnIndexOfBoothSwitchState = CursorUtil.getColumnIndex(cursor, "boothSwitchState");
        // Columns are read into a new entity. It is never shared between rows, because this method
        // runs once per row.
        final CardSortEntity entity = new CardSortEntity();
        if (columnIndexOfBusinessId != -1) {
            final String tmp;
            if (cursor.isNull(columnIndexOfBusinessId)) {
                tmp = null;
            } else {
                tmp = cursor.getString(columnIndexOfBusinessId);
            }
            entity.setBusinessId(tmp);
        }
        if (columnIndexOfBusiness != -1) {
            final String tmp_1;
            if (cursor.isNull(columnIndexOfBusiness)) {
                tmp_1 = null;
            } else {
                tmp_1 = cursor.getString(columnIndexOfBusiness);
            }
            entity.setBusiness(tmp_1);
        }
        if (columnIndexOfType != -1) {
            final String tmp_2;
            if (cursor.isNull(columnIndexOfType)) {
                tmp_2 = null;
            } else {
                tmp_2 = cursor.getString(columnIndexOfType);
            }
            entity.setType(tmp_2);
        }
        if (columnIndexOfWidgetPackage != -1) {
            final String tmp_3;
            if (cursor.isNull(columnIndexOfWidgetPackage)) {
                tmp_3 = null;
            } else {
                tmp_3 = cursor.getString(columnIndexOfWidgetPackage);
            }
            entity.setWidgetPackage(tmp_3);
        }
        if (columnIndexOfWidgetClass != -1) {
            final String tmp_4;
            if (cursor.isNull(columnIndexOfWidgetClass)) {
                tmp_4 = null;
            } else {
                tmp_4 = cursor.getString(columnIndexOfWidgetClass);
            }
            entity.setWidgetClass(tmp_4);
        }
        if (columnIndexOfCardInstanceId != -1) {
            final String tmp_5;
            if (cursor.isNull(columnIndexOfCardInstanceId)) {
                tmp_5 = null;
            } else {
                tmp_5 = cursor.getString(columnIndexOfCardInstanceId);
            }
            entity.setCardInstanceId(tmp_5);
        }
        // No isNull check for int and long fields, so a NULL value becomes 0 rather than leaving
        // the default.
        if (columnIndexOfOperation != -1) {
            final int tmp_6;
            tmp_6 = cursor.getInt(columnIndexOfOperation);
            entity.setOperation(tmp_6);
        }
        if (columnIndexOfEndTime != -1) {
            final long tmp_7;
            tmp_7 = cursor.getLong(columnIndexOfEndTime);
            entity.setEndTime(tmp_7);
        }
        if (columnIndexOfBusinessParams != -1) {
            final String tmp_8;
            if (cursor.isNull(columnIndexOfBusinessParams)) {
                tmp_8 = null;
            } else {
                tmp_8 = cursor.getString(columnIndexOfBusinessParams);
            }
            entity.setBusinessParams(tmp_8);
        }
        if (columnIndexOfDisplayResult != -1) {
            final int tmp_9;
            tmp_9 = cursor.getInt(columnIndexOfDisplayResult);
            entity.setDisplayResult(tmp_9);
        }
        if (columnIndexOfTopDuration != -1) {
            final long tmp_10;
            tmp_10 = cursor.getLong(columnIndexOfTopDuration);
            entity.setTopDuration(tmp_10);
        }
        if (columnIndexOfFailCount != -1) {
            final int tmp_11;
            tmp_11 = cursor.getInt(columnIndexOfFailCount);
            entity.setFailCount(tmp_11);
        }
        if (columnIndexOfStartTime != -1) {
            final long tmp_12;
            tmp_12 = cursor.getLong(columnIndexOfStartTime);
            entity.setStartTime(tmp_12);
        }
        if (columnIndexOfUpdateTime != -1) {
            final long tmp_13;
            tmp_13 = cursor.getLong(columnIndexOfUpdateTime);
            entity.setUpdateTime(tmp_13);
        }
        if (columnIndexOfSortOrder != -1) {
            final int tmp_14;
            tmp_14 = cursor.getInt(columnIndexOfSortOrder);
            entity.setSortOrder(tmp_14);
        }
        if (columnIndexOfDetailType != -1) {
            final String tmp_15;
            if (cursor.isNull(columnIndexOfDetailType)) {
                tmp_15 = null;
            } else {
                tmp_15 = cursor.getString(columnIndexOfDetailType);
            }
            entity.setDetailType(tmp_15);
        }
        if (columnIndexOfSessionId != -1) {
            final String tmp_16;
            if (cursor.isNull(columnIndexOfSessionId)) {
                tmp_16 = null;
            } else {
                tmp_16 = cursor.getString(columnIndexOfSessionId);
            }
            entity.setSessionId(tmp_16);
        }
        if (columnIndexOfSwitchState != -1) {
            final int tmp_17;
            tmp_17 = cursor.getInt(columnIndexOfSwitchState);
            entity.setSwitchState(tmp_17);
        }
        if (columnIndexOfCardVersionCode != -1) {
            final long tmp_18;
            tmp_18 = cursor.getLong(columnIndexOfCardVersionCode);
            entity.setCardVersionCode(tmp_18);
        }
        if (columnIndexOfPackageVersionCode != -1) {
            final long tmp_19;
            tmp_19 = cursor.getLong(columnIndexOfPackageVersionCode);
            entity.setPackageVersionCode(tmp_19);
        }
        if (columnIndexOfExtras1 != -1) {
            final String tmp_20;
            if (cursor.isNull(columnIndexOfExtras1)) {
                tmp_20 = null;
            } else {
                tmp_20 = cursor.getString(columnIndexOfExtras1);
            }
            entity.setExtras1(tmp_20);
        }
        if (columnIndexOfExtras2 != -1) {
            final String tmp_21;
            if (cursor.isNull(columnIndexOfExtras2)) {
                tmp_21 = null;
            } else {
                tmp_21 = cursor.getString(columnIndexOfExtras2);
            }
            entity.setExtras2(tmp_21);
        }
        if (columnIndexOfExtras3 != -1) {
            final String tmp_22;
            if (cursor.isNull(columnIndexOfExtras3)) {
                tmp_22 = null;
            } else {
                tmp_22 = cursor.getString(columnIndexOfExtras3);
            }
            entity.setExtras3(tmp_22);
        }
        if (columnIndexOfExtras4 != -1) {
            final String tmp_23;
            if (cursor.isNull(columnIndexOfExtras4)) {
                tmp_23 = null;
            } else {
                tmp_23 = cursor.getString(columnIndexOfExtras4);
            }
            entity.setExtras4(tmp_23);
        }
        if (columnIndexOfExtras5 != -1) {
            final String tmp_24;
            if (cursor.isNull(columnIndexOfExtras5)) {
                tmp_24 = null;
            } else {
                tmp_24 = cursor.getString(columnIndexOfExtras5);
            }
            entity.setExtras5(tmp_24);
        }
        if (columnIndexOfExtras6 != -1) {
            final String tmp_25;
            if (cursor.isNull(columnIndexOfExtras6)) {
                tmp_25 = null;
            } else {
                tmp_25 = cursor.getString(columnIndexOfExtras6);
            }
            entity.setExtras6(tmp_25);
        }
        if (columnIndexOfBooth != -1) {
            final int tmp_26;
            tmp_26 = cursor.getInt(columnIndexOfBooth);
            entity.setBooth(tmp_26);
        }
        if (columnIndexOfBoothSwitchState != -1) {
            final int tmp_27;
            tmp_27 = cursor.getInt(columnIndexOfBoothSwitchState);
            entity.setBoothSwitchState(tmp_27);
        }
        return entity;
    }
}
