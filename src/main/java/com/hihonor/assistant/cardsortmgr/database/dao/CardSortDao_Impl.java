package com.hihonor.assistant.cardsortmgr.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import java.util.List;

/**
 * Room DAO for CardSortEntity rows. Each method runs inside its own database transaction, so a
 * failure part-way through a method leaves the table as it was before the call. Rows are matched
 * on the pair businessId and business, never on either one alone.
 */
public final class CardSortDao_Impl implements CardSortDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<CardSortEntity> __insertionAdapterOfCardSortEntity;

    private final EntityDeletionOrUpdateAdapter<CardSortEntity> __deletionAdapterOfCardSortEntity;

    private final EntityDeletionOrUpdateAdapter<CardSortEntity> __updateAdapterOfCardSortEntity;

    private final SharedSQLiteStatement __preparedStmtOfUpdateCardsRefreshTime;

    private final SharedSQLiteStatement __preparedStmtOfUpdateDisplayCards;

    private final SharedSQLiteStatement __preparedStmtOfUpdateSwitchState;

    private final SharedSQLiteStatement __preparedStmtOfUpdateSwitchState_1;

    private final SharedSQLiteStatement __preparedStmtOfUpdateBoothSwitchState;

    private final SharedSQLiteStatement __preparedStmtOfUpdateBoothSwitchState_1;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllCards;

    private final SharedSQLiteStatement __preparedStmtOfDeleteCardsByBusiness;

    private final SharedSQLiteStatement __preparedStmtOfDeleteCardByKey;

    private final SharedSQLiteStatement __preparedStmtOfDeleteOverTimeCards;

    private final SharedSQLiteStatement __preparedStmtOfUpdateCardsByExternalApp;

    private final SharedSQLiteStatement __preparedStmtOfUpdateThirdBoothSwitch;

    private final SharedSQLiteStatement __preparedStmtOfSaveCardClickedByKey;

    private final SharedSQLiteStatement __preparedStmtOfUpdateCardSort;

    public CardSortDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCardSortEntity = new EntityInsertionAdapter<CardSortEntity>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // INSERT OR REPLACE means a row that collides with an existing key is deleted and
                // inserted again rather than failing. Every column is overwritten from the entity,
                // so an entity built with only some fields set wipes the other stored values.
                return "INSERT OR REPLACE INTO `CardSortEntity` (`businessId`,`business`,`type`,`widgetPackage`,`widgetClass`,`cardInstanceId`,`operation`,`endTime`,`businessParams`,`displayResult`,`topDuration`,`failCount`,`startTime`,`updateTime`,`sortOrder`,`detailType`,`sessionId`,`switchState`,`cardVersionCode`,`packageVersionCode`,`extras1`,`extras2`,`extras3`,`extras4`,`extras5`,`extras6`,`booth`,`boothSwitchState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    final CardSortEntity value) {
                // The bind positions must follow the column order in createQuery exactly: 28
                // placeholders, 1 for businessId through 28 for boothSwitchState. Inserting or
                // reordering a column means shifting every later index here and in the update
                // adapter.
                if (value.getBusinessId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getBusinessId());
                }
                if (value.getBusiness() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getBusiness());
                }
                if (value.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getType());
                }
                if (value.getWidgetPackage() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getWidgetPackage());
                }
                if (value.getWidgetClass() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getWidgetClass());
                }
                if (value.getCardInstanceId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getCardInstanceId());
                }
                // Primitive fields are always bound as longs and can never be NULL. Only the
                // String fields have a null branch.
                statement.bindLong(7, value.getOperation());
                statement.bindLong(8, value.getEndTime());
                if (value.getBusinessParams() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getBusinessParams());
                }
                statement.bindLong(10, value.getDisplayResult());
                statement.bindLong(11, value.getTopDuration());
                statement.bindLong(12, value.getFailCount());
                statement.bindLong(13, value.getStartTime());
                statement.bindLong(14, value.getUpdateTime());
                statement.bindLong(15, value.getSortOrder());
                if (value.getDetailType() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getDetailType());
                }
                if (value.getSessionId() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getSessionId());
                }
                statement.bindLong(18, value.getSwitchState());
                statement.bindLong(19, value.getCardVersionCode());
                statement.bindLong(20, value.getPackageVersionCode());
                if (value.getExtras1() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getExtras1());
                }
                if (value.getExtras2() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getExtras2());
                }
                if (value.getExtras3() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getExtras3());
                }
                if (value.getExtras4() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getExtras4());
                }
                if (value.getExtras5() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.getExtras5());
                }
                if (value.getExtras6() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.getExtras6());
                }
                statement.bindLong(27, value.getBooth());
                statement.bindLong(28, value.getBoothSwitchState());
            }
        };
        this.__deletionAdapterOfCardSortEntity = new EntityDeletionOrUpdateAdapter<CardSortEntity>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // A NULL bound here never equals anything in SQL, so an entity with a null
                // businessId or business deletes no row.
                return "DELETE FROM `CardSortEntity` WHERE `businessId` = ? AND `business` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    final CardSortEntity value) {
                if (value.getBusinessId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getBusinessId());
                }
                if (value.getBusiness() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getBusiness());
                }
            }
        };
        this.__updateAdapterOfCardSortEntity = new EntityDeletionOrUpdateAdapter<CardSortEntity>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // OR ABORT makes a constraint violation fail the statement. The surrounding
                // transaction then ends without being marked successful, so any earlier rows in
                // the same updateCards batch are rolled back too.
                return "UPDATE OR ABORT `CardSortEntity` SET `businessId` = ?,`business` = ?,`type` = ?,`widgetPackage` = ?,`widgetClass` = ?,`cardInstanceId` = ?,`operation` = ?,`endTime` = ?,`businessParams` = ?,`displayResult` = ?,`topDuration` = ?,`failCount` = ?,`startTime` = ?,`updateTime` = ?,`sortOrder` = ?,`detailType` = ?,`sessionId` = ?,`switchState` = ?,`cardVersionCode` = ?,`packageVersionCode` = ?,`extras1` = ?,`extras2` = ?,`extras3` = ?,`extras4` = ?,`extras5` = ?,`extras6` = ?,`booth` = ?,`boothSwitchState` = ? WHERE `businessId` = ? AND `business` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    final CardSortEntity value) {
                // Positions 1 to 28 are the SET values in the same order as the insert adapter.
                // Positions 29 and 30 below are the WHERE key, bound from the same entity. The key
                // columns are therefore rewritten with their own values, and a row is only found
                // if the entity's key already exists.
                if (value.getBusinessId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getBusinessId());
                }
                if (value.getBusiness() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getBusiness());
                }
                if (value.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getType());
                }
                if (value.getWidgetPackage() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getWidgetPackage());
                }
                if (value.getWidgetClass() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getWidgetClass());
                }
                if (value.getCardInstanceId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getCardInstanceId());
                }
                statement.bindLong(7, value.getOperation());
                statement.bindLong(8, value.getEndTime());
                if (value.getBusinessParams() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getBusinessParams());
                }
                statement.bindLong(10, value.getDisplayResult());
                statement.bindLong(11, value.getTopDuration());
                statement.bindLong(12, value.getFailCount());
                statement.bindLong(13, value.getStartTime());
                statement.bindLong(14, value.getUpdateTime());
                statement.bindLong(15, value.getSortOrder());
                if (value.getDetailType() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getDetailType());
                }
                if (value.getSessionId() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getSessionId());
                }
                statement.bindLong(18, value.getSwitchState());
                statement.bindLong(19, value.getCardVersionCode());
                statement.bindLong(20, value.getPackageVersionCode());
                if (value.getExtras1() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getExtras1());
                }
                if (value.getExtras2() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getExtras2());
                }
                if (value.getExtras3() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getExtras3());
                }
                if (value.getExtras4() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getExtras4());
                }
                if (value.getExtras5() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.getExtras5());
                }
                if (value.getExtras6() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.getExtras6());
                }
                statement.bindLong(27, value.getBooth());
                statement.bindLong(28, value.getBoothSwitchState());
                // A null key here matches no row, so the update reports 0 affected rows instead of
                // failing.
                if (value.getBusinessId() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, value.getBusinessId());
                }
                if (value.getBusiness() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, value.getBusiness());
                }
            }
        };
        this.__preparedStmtOfUpdateCardsRefreshTime = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The refresh time is stored in extras4, not in updateTime. Placeholder order is
                // value, businessId, business, which differs from the method's parameter order.
                final String _query = "UPDATE CardSortEntity SET extras4 = ? WHERE businessId = ? AND business = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateDisplayCards = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "UPDATE CardSortEntity SET operation = 0 WHERE businessId = ? AND business = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSwitchState = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "UPDATE CardSortEntity SET switchState = ? WHERE business = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSwitchState_1 = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // aliasBusiness is used as a LIKE pattern, so % and _ in it act as wildcards.
                // SQLite's default LIKE also ignores ASCII case. If the pattern is NULL, the LIKE
                // part never matches and only the business comparison applies.
                final String _query = "UPDATE CardSortEntity SET switchState = ? WHERE business = ? or extras6 like ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateBoothSwitchState = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "UPDATE CardSortEntity SET switchState = ?, boothSwitchState = ? WHERE business = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateBoothSwitchState_1 = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "UPDATE CardSortEntity SET switchState = ?, boothSwitchState = ? WHERE business = ? or extras6 like ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllCards = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM CardSortEntity";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteCardsByBusiness = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM CardSortEntity WHERE business = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteCardByKey = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM CardSortEntity WHERE businessId = ? AND business = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteOverTimeCards = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The endTime > 0 condition keeps rows with an endTime of 0 or less; those are
                // never removed as overtime. For example, with the bound time 1000, a row with
                // endTime 1000 is deleted, but rows with 0 or 1001 are kept.
                final String _query = "DELETE FROM CardSortEntity WHERE endTime > 0 AND endTime <= ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateCardsByExternalApp = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "UPDATE CardSortEntity SET switchState = ? WHERE extras3 = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateThirdBoothSwitch = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "UPDATE CardSortEntity SET switchState = ?,boothSwitchState = ? WHERE extras3 = ?";
                return _query;
            }
        };
        this.__preparedStmtOfSaveCardClickedByKey = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Placeholder order here is business first, then businessId. This is the reverse
                // of the other keyed statements, so callers must bind in this order.
                final String _query = "UPDATE CardSortEntity SET extras1 = 'clicked' WHERE business =? AND businessId =?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateCardSort = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "UPDATE CardSortEntity SET sortOrder=? WHERE businessId=? AND business=?";
                return _query;
            }
        };
    }

    @Override
    public long insertSortCard(final CardSortEntity sortCard) {
        // Room throws here if the calling thread is inside a coroutine-style suspending
        // transaction. These blocking methods must be called outside one.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // With OR REPLACE, the returned row id belongs to the newly written row. A replaced
            // row gets a new id rather than keeping its old one.
            final long _result = __insertionAdapterOfCardSortEntity.insertAndReturnId(sortCard);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertSortCards(final List<CardSortEntity> sortCards) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list is written in one transaction. One failing entity rolls back all of
            // them, and an empty list commits nothing.
            __insertionAdapterOfCardSortEntity.insert(sortCards);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteCard(final CardSortEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Deleting an entity whose key matches no row is not an error. Nothing is reported
            // back because the method returns void.
            __deletionAdapterOfCardSortEntity.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateCard(final CardSortEntity sortCardEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The return value is the number of rows changed, 0 when no row has this entity's key.
            final int _total = __updateAdapterOfCardSortEntity.handle(sortCardEntity);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateCards(final List<CardSortEntity> sortCards) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The total is summed across the list, so entities without a matching row add 0. It
            // can be less than the list size without any error.
            final int _total = __updateAdapterOfCardSortEntity.handleMultiple(sortCards);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateCardsRefreshTime(final String business, final String businessId,
            final long updateTime) {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement. It must always be given back via
        // release in the outer finally, even when execution throws, or the next caller compiles a
        // fresh statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCardsRefreshTime.acquire();
        int _argIndex = 1;
        // updateTime goes to placeholder 1, businessId to 2 and business to 3, following the SQL
        // rather than the parameter list.
        _stmt.bindLong(_argIndex, updateTime);
        _argIndex = 2;
        if (businessId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, businessId);
        }
        _argIndex = 3;
        if (business == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, business);
        }
        // The transaction is nested inside the release block. endTransaction therefore runs, and
        // rolls back if setTransactionSuccessful was not reached, before the statement is returned
        // for reuse.
        try {
            __db.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateCardsRefreshTime.release(_stmt);
        }
    }

    @Override
    public int updateDisplayCards(final String businessId, final String business) {
        // Clears the operation column to 0 for one keyed row. Any null argument matches nothing,
        // and the result is then 0.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDisplayCards.acquire();
        int _argIndex = 1;
        if (businessId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, businessId);
        }
        _argIndex = 2;
        if (business == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, business);
        }
        try {
            __db.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateDisplayCards.release(_stmt);
        }
    }

    @Override
    public int updateSwitchState(final String business, final int switchState) {
        // Updates every row of the business, not one card. The return value is how many rows
        // changed.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSwitchState.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, switchState);
        _argIndex = 2;
        if (business == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, business);
        }
        try {
            __db.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateSwitchState.release(_stmt);
        }
    }

    @Override
    public int updateSwitchState(final String business, final String aliasBusiness,
            final int switchState) {
        __db.assertNotSuspendingTransaction();
        // Rows matching either business exactly or extras6 against the aliasBusiness pattern are
        // updated together. A row matching both is still counted once.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSwitchState_1.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, switchState);
        _argIndex = 2;
        if (business == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, business);
        }
        _argIndex = 3;
        if (aliasBusiness == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, aliasBusiness);
        }
        try {
            __db.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateSwitchState_1.release(_stmt);
        }
    }

    @Override
    public int updateBoothSwitchState(final String business, final int switchState,
            final int boothSwitchState) {
        __db.assertNotSuspendingTransaction();
        // switchState and boothSwitchState are written in the same statement. A row never holds
        // one new value without the other.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBoothSwitchState.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, switchState);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, boothSwitchState);
        _argIndex = 3;
        if (business == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, business);
        }
        try {
            __db.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateBoothSwitchState.release(_stmt);
        }
    }

    @Override
    public int updateBoothSwitchState(final String business, final String aliasBusiness,
            final int switchState, final int boothSwitchState) {
        __db.assertNotSuspendingTransaction();
        // Same OR match as the alias switch-state update. Both state columns change on every row
        // matched by either condition.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBoothSwitchState_1.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, switchState);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, boothSwitchState);
        _argIndex = 3;
        if (business == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, business);
        }
        _argIndex = 4;
        if (aliasBusiness == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, aliasBusiness);
        }
        try {
            __db.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateBoothSwitchState_1.release(_stmt);
        }
    }

    @Override
    public void deleteAllCards() {
        __db.assertNotSuspendingTransaction();
        // No WHERE clause, so every row in the table is removed. Nothing is reported because the
        // deleted count is discarded.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCards.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAllCards.release(_stmt);
        }
    }

    @Override
    public void deleteCardsByBusiness(final String business) {
        __db.assertNotSuspendingTransaction();
        // A null business binds NULL, which matches no row, so nothing is deleted rather than
        // everything.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCardsByBusiness.acquire();
        int _argIndex = 1;
        if (business == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, business);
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
            __preparedStmtOfDeleteCardsByBusiness.release(_stmt);
        }
    }

}
