/*
 * Stores and reads the card-ordering rows of the CardSortEntity table through Room. Whole-entity
 * writes go through three adapters that map the 28 entity fields to statement placeholders in a
 * fixed order. Narrower updates and deletes use fixed SQL held in SharedSQLiteStatement fields: a
 * method acquires the statement, binds it, runs it inside its own transaction and releases it.
 * Reads bind their arguments into a pooled RoomSQLiteQuery, run it through DBUtil.query and copy
 * each cursor row into a new CardSortEntity by column name. Rows are addressed by the pair
 * businessId and business, and many reads keep only rows whose cardVersionCode equals
 * packageVersionCode.
 */
package com.hihonor.assistant.cardsortmgr.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import java.util.List;
import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import java.util.ArrayList;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import java.util.Collections;

/**
 * Holds one database reference, three entity adapters and fourteen shared statements. All of them
 * are final and set once in the constructor. The shared statements are the only reusable mutable
 * resources, and the acquire/release pairing in each method keeps one caller from binding over
 * another's values.
 */
public final class CardSortDao_Impl implements CardSortDao {
    /**
     * The database every adapter, shared statement and query here runs against. Its
     * beginTransaction, setTransactionSuccessful and endTransaction calls bracket each write, and
     * DBUtil.query uses it for every cursor read except queryCardsInfo, which calls its query
     * method directly.
     */
    private final RoomDatabase __db;

    /**
     * Writes a full entity with INSERT OR REPLACE. If a row with the same key already exists, the
     * old row is removed and the new one stored, rather than the insert failing. Used by
     * insertSortCard, which wants the row id, and by insertSortCards, which inserts a list.
     */
    private final EntityInsertionAdapter<CardSortEntity> __insertionAdapterOfCardSortEntity;

    /**
     * Deletes the single row matched on the businessId and business taken from an entity. No other
     * field of the entity plays any part. Used only by deleteCard, which discards the count this
     * adapter reports.
     */
    private final EntityDeletionOrUpdateAdapter<CardSortEntity> __deletionAdapterOfCardSortEntity;

    /**
     * Rewrites all 28 columns of the row matched on businessId and business, binding 30 values per
     * entity. Used by updateCard and updateCards, which return the changed-row totals that handle
     * and handleMultiple report.
     */
    private final EntityDeletionOrUpdateAdapter<CardSortEntity> __updateAdapterOfCardSortEntity;

    /**
     * Backs updateCardsRefreshTime: writes one value into extras4 of the row with a given
     * businessId and business.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateCardsRefreshTime;

    /**
     * Backs updateDisplayCards: resets the operation column of one keyed row to the literal 0.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateDisplayCards;

    /**
     * Backs the two-argument updateSwitchState: sets switchState on every row of one business,
     * whatever its businessId.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateSwitchState;

    /**
     * Backs the three-argument updateSwitchState. It is the same switchState update, widened by an
     * OR on an extras6 LIKE pattern; the _1 suffix only tells it apart from the overload's
     * statement above.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateSwitchState_1;

    /**
     * Backs the three-argument updateBoothSwitchState: sets switchState and boothSwitchState
     * together for every row of one business.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateBoothSwitchState;

    /**
     * Backs the four-argument updateBoothSwitchState: the same pair of switch columns, written
     * where business matches or extras6 matches a LIKE pattern.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateBoothSwitchState_1;

    /**
     * Backs deleteAllCards: an unconditional DELETE with no WHERE clause and no parameters, which
     * empties the table.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllCards;

    /**
     * Backs deleteCardsByBusiness: removes every row of one business in a single statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteCardsByBusiness;

    /**
     * Backs deleteCardByKey. It runs the same DELETE as the deletion adapter but takes two strings
     * instead of an entity, and its count is returned instead of dropped.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteCardByKey;

    /**
     * Backs deleteOverTimeCards: removes rows whose endTime is positive and not later than the
     * bound cutoff.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteOverTimeCards;

    /**
     * Backs updateCardsByExternalApp: sets switchState on every row whose extras3 equals the bound
     * value.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateCardsByExternalApp;

    /**
     * Backs updateThirdBoothSwitch: sets both switch columns on every row whose extras3 equals the
     * bound value.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateThirdBoothSwitch;

    /**
     * Backs saveCardClickedByKey: writes the literal 'clicked' into extras1 of one keyed row.
     */
    private final SharedSQLiteStatement __preparedStmtOfSaveCardClickedByKey;

    /**
     * Backs updateCardSort: writes the sortOrder of one keyed row.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateCardSort;

    /**
     * Builds every adapter and shared statement on the same database, so they all share its
     * connection and take part in its transactions. Creating them runs no SQL; each object
     * supplies its SQL text through createQuery when a DAO method first acquires it.
     */
    public CardSortDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        // Insertion adapter: createQuery gives the statement text, and bind fills it for each
        // entity passed to insert or insertAndReturnId.
        this.__insertionAdapterOfCardSortEntity = new EntityInsertionAdapter<CardSortEntity>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The column list and the 28 placeholders must stay in the same order as the bind
                // calls below. Placeholder 1 is businessId, 7 is operation, 9 is businessParams,
                // 27 is booth and 28 is boothSwitchState. A new field needs a column name, a "?"
                // and a bind at the matching index, or values land in the wrong columns.
                return "INSERT OR REPLACE INTO `CardSortEntity` (`businessId`,`business`,`type`,`widgetPackage`,`widgetClass`,`cardInstanceId`,`operation`,`endTime`,`businessParams`,`displayResult`,`topDuration`,`failCount`,`startTime`,`updateTime`,`sortOrder`,`detailType`,`sessionId`,`switchState`,`cardVersionCode`,`packageVersionCode`,`extras1`,`extras2`,`extras3`,`extras4`,`extras5`,`extras6`,`booth`,`boothSwitchState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called once per entity against a reused compiled statement. Every index from 1 to 28
            // is bound on each call, so no value from the previous entity is left in place.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    final CardSortEntity value) {
                // Each String field is checked for null. A null is bound with bindNull, so the
                // column stores SQL NULL, and any other value goes through bindString. The same
                // two-way branch repeats for every nullable string up to index 26.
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
                // operation and endTime are primitive fields, so they are bound straight with
                // bindLong and can never store NULL. The int operation widens to long without
                // loss.
                statement.bindLong(7, value.getOperation());
                statement.bindLong(8, value.getEndTime());
                // businessParams sits between numeric fields at index 9. Its null branch keeps the
                // placeholder numbering aligned with the column list.
                if (value.getBusinessParams() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getBusinessParams());
                }
                // Indices 10 to 15 are all primitive int or long fields, written with no null
                // branch. An entity that never set one stores 0 there.
                statement.bindLong(10, value.getDisplayResult());
                statement.bindLong(11, value.getTopDuration());
                statement.bindLong(12, value.getFailCount());
                statement.bindLong(13, value.getStartTime());
                statement.bindLong(14, value.getUpdateTime());
                statement.bindLong(15, value.getSortOrder());
                // detailType and sessionId are nullable strings at 16 and 17.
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
                // switchState is stored as a number at 18. Several reads below keep only
                // switchState = 1, so the value written here decides whether the card appears in
                // those lists.
                statement.bindLong(18, value.getSwitchState());
                // The two version codes are stored side by side at 19 and 20. Most reads compare
                // them: equal codes put the card in queryAllCards and the count queries, while
                // differing codes hide it from those and let queryAllUpdateCards return it.
                statement.bindLong(19, value.getCardVersionCode());
                statement.bindLong(20, value.getPackageVersionCode());
                // The six free-form extras strings fill indices 21 to 26. Other methods here give
                // some of them fixed uses: extras1 receives 'clicked', extras3 is the match value
                // of the external-app methods, extras4 receives the refresh value, and extras6 is
                // tested with LIKE.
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
                // The last two placeholders are the primitive booth fields, which close the
                // 28-value list.
                statement.bindLong(27, value.getBooth());
                statement.bindLong(28, value.getBoothSwitchState());
            }
        };
        // Deletion adapter: handle binds one entity's key into the DELETE and runs it, reporting
        // how many rows went.
        this.__deletionAdapterOfCardSortEntity = new EntityDeletionOrUpdateAdapter<CardSortEntity>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Both key columns must match. An entity with a null businessId or business binds
                // NULL, and "= NULL" is never true in SQL, so such an entity deletes nothing.
                return "DELETE FROM `CardSortEntity` WHERE `businessId` = ? AND `business` = ?";
            }

            // Only the two key fields are read from the entity; the rest may hold any value.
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
        // Update adapter: handle runs it for one entity and handleMultiple for each entity of a
        // list, summing the changed-row counts.
        this.__updateAdapterOfCardSortEntity = new EntityDeletionOrUpdateAdapter<CardSortEntity>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // UPDATE OR ABORT turns a constraint conflict into an exception rather than a
                // silent replace or skip, and that exception unwinds the caller's transaction. The
                // WHERE key is the entity's own key and SET writes the same key back, so this path
                // cannot move a row to a different key.
                return "UPDATE OR ABORT `CardSortEntity` SET `businessId` = ?,`business` = ?,`type` = ?,`widgetPackage` = ?,`widgetClass` = ?,`cardInstanceId` = ?,`operation` = ?,`endTime` = ?,`businessParams` = ?,`displayResult` = ?,`topDuration` = ?,`failCount` = ?,`startTime` = ?,`updateTime` = ?,`sortOrder` = ?,`detailType` = ?,`sessionId` = ?,`switchState` = ?,`cardVersionCode` = ?,`packageVersionCode` = ?,`extras1` = ?,`extras2` = ?,`extras3` = ?,`extras4` = ?,`extras5` = ?,`extras6` = ?,`booth` = ?,`boothSwitchState` = ? WHERE `businessId` = ? AND `business` = ?";
            }

            // Indices 1 to 28 bind the SET values in the same order as the insertion adapter. Only
            // 29 and 30 are new.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    final CardSortEntity value) {
                // The same null-to-bindNull rule as on insert applies to every SET string.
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
                // Numeric SET values 7, 8 and 10 to 15 are bound without null checks, exactly as
                // for insert.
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
                // switchState, the two version codes and then the extras follow at 18 to 26,
                // mirroring the insert binding.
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
                // The booth fields close the SET list at 27 and 28, before the WHERE key.
                statement.bindLong(27, value.getBooth());
                statement.bindLong(28, value.getBoothSwitchState());
                // The key is bound a second time, for the WHERE clause. Example: businessId "id1"
                // and business "biz" give 1 = "id1", 2 = "biz", 29 = "id1", 30 = "biz". A null key
                // part binds NULL here, which matches no row, so the update reports 0.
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
        // Each shared statement is handed out by acquire, as the cached compiled copy or as a
        // fresh one if another caller holds the cache, and must be given back with release so the
        // cached copy can be reused.
        this.__preparedStmtOfUpdateCardsRefreshTime = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Placeholder 1 is the value stored in extras4, 2 is businessId and 3 is business.
                // Only extras4 is written; the updateTime column of the row stays as it was.
                final String _query = "UPDATE CardSortEntity SET extras4 = ? WHERE businessId = ? AND business = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateDisplayCards = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The 0 is a literal in the SQL, so only the two key placeholders are bound.
                final String _query = "UPDATE CardSortEntity SET operation = 0 WHERE businessId = ? AND business = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSwitchState = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // No businessId filter: every card of the business changes. Placeholder 1 is the
                // new state and 2 is the business.
                final String _query = "UPDATE CardSortEntity SET switchState = ? WHERE business = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSwitchState_1 = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The OR widens the match: a row changes if its business equals placeholder 2 or
                // its extras6 matches the LIKE pattern in placeholder 3. A NULL business still
                // leaves the LIKE side able to match.
                final String _query = "UPDATE CardSortEntity SET switchState = ? WHERE business = ? or extras6 like ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateBoothSwitchState = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Placeholder 1 is switchState, 2 is boothSwitchState and 3 is business.
                final String _query = "UPDATE CardSortEntity SET switchState = ?, boothSwitchState = ? WHERE business = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateBoothSwitchState_1 = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Four placeholders, in order: the two states, the business, then the LIKE
                // pattern.
                final String _query = "UPDATE CardSortEntity SET switchState = ?, boothSwitchState = ? WHERE business = ? or extras6 like ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllCards = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // No WHERE and no parameters, so nothing is bound before it runs.
                final String _query = "DELETE FROM CardSortEntity";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteCardsByBusiness = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // One placeholder for business. A null binds NULL and deletes nothing.
                final String _query = "DELETE FROM CardSortEntity WHERE business = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteCardByKey = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The same text as the deletion adapter's DELETE, but bound from two strings
                // instead of an entity.
                final String _query = "DELETE FROM CardSortEntity WHERE businessId = ? AND business = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteOverTimeCards = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // endTime > 0 keeps rows whose endTime is 0 or negative out of every deletion,
                // whatever cutoff is bound.
                final String _query = "DELETE FROM CardSortEntity WHERE endTime > 0 AND endTime <= ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateCardsByExternalApp = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Matches extras3 by exact equality, not with LIKE. Placeholder 1 is the state and
                // 2 is the extras3 value.
                final String _query = "UPDATE CardSortEntity SET switchState = ? WHERE extras3 = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateThirdBoothSwitch = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Binding order is the two states, then the extras3 value.
                final String _query = "UPDATE CardSortEntity SET switchState = ?,boothSwitchState = ? WHERE extras3 = ?";
                return _query;
            }
        };
        this.__preparedStmtOfSaveCardClickedByKey = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Placeholder order is business first, then businessId, the reverse of most keyed
                // statements here. saveCardClickedByKey binds in this order.
                final String _query = "UPDATE CardSortEntity SET extras1 = 'clicked' WHERE business =? AND businessId =?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateCardSort = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Placeholder 1 is sortOrder, 2 is businessId and 3 is business.
                final String _query = "UPDATE CardSortEntity SET sortOrder=? WHERE businessId=? AND business=?";
                return _query;
            }
        };
    }

    /**
     * Inserts or replaces one card inside its own transaction and returns the SQLite row id of the
     * row now stored.
     */
    @Override
    public long insertSortCard(final CardSortEntity sortCard) {
        // Refuses to run while a suspending Room transaction is active, where this blocking call
        // is not allowed.
        __db.assertNotSuspendingTransaction();
        // The begin, mark-successful, end sequence means an insert that throws skips
        // setTransactionSuccessful, and endTransaction then rolls the change back.
        __db.beginTransaction();
        try {
            // With INSERT OR REPLACE, a row that conflicts on the key is removed first. The id
            // returned belongs to the newly written row.
            final long _result = __insertionAdapterOfCardSortEntity.insertAndReturnId(sortCard);
            // Marking success before the return is what lets endTransaction commit; returning from
            // inside the try still runs the finally.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts or replaces every given card in one transaction, so either all rows are written or,
     * if one insert throws, none of them are.
     */
    @Override
    public void insertSortCards(final List<CardSortEntity> sortCards) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds and runs the statement once per list element. An empty list writes
            // nothing and still commits.
            __insertionAdapterOfCardSortEntity.insert(sortCards);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes the row matching the entity's businessId and business. The changed-row count is
     * discarded, so the caller cannot tell whether a row existed.
     */
    @Override
    public void deleteCard(final CardSortEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The deletion adapter binds the two key fields and runs the DELETE.
            __deletionAdapterOfCardSortEntity.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Rewrites the whole row for the entity's key and returns how many rows changed, 0 when no row
     * has that key.
     */
    @Override
    public int updateCard(final CardSortEntity sortCardEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A constraint failure from UPDATE OR ABORT throws here, setTransactionSuccessful is
            // skipped, and the transaction rolls back.
            final int _total = __updateAdapterOfCardSortEntity.handle(sortCardEntity);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates each entity of the list in one transaction and returns the summed changed-row count.
     * Example: three entities, one of whose keys has no row, return 2.
     */
    @Override
    public int updateCards(final List<CardSortEntity> sortCards) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A failure on any element leaves setTransactionSuccessful unreached, so updates
            // already applied to earlier elements in the same call are rolled back too.
            final int _total = __updateAdapterOfCardSortEntity.handleMultiple(sortCards);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Stores updateTime in extras4 of the row keyed by businessId and business and returns the
     * changed-row count. The parameters arrive as business then businessId, but the bindings
     * follow the SQL, where businessId comes first.
     */
    @Override
    public int updateCardsRefreshTime(final String business, final String businessId,
            final long updateTime) {
        __db.assertNotSuspendingTransaction();
        // The acquire happens before the try, so the release in the outer finally only ever pairs
        // with a successful acquire.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCardsRefreshTime.acquire();
        int _argIndex = 1;
        // Index 1 takes the value for extras4. It is bound as a number with bindLong, while the
        // entity reads extras4 back through getString.
        _stmt.bindLong(_argIndex, updateTime);
        _argIndex = 2;
        // A null key part binds NULL, which no row equals, so the method then returns 0.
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
        // Binding happens outside the transaction and only execution sits inside it. The outer
        // finally releases the statement even when the transaction throws, so the next caller can
        // reuse it.
        try {
            __db.beginTransaction();
            try {
                // executeUpdateDelete returns the number of rows the UPDATE matched.
                final int _result = _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // Without setTransactionSuccessful this rolls back; after it, the update commits.
                __db.endTransaction();
            }
        } finally {
            // Releasing unlocks the cached statement; without it later acquires would keep
            // compiling new copies.
            __preparedStmtOfUpdateCardsRefreshTime.release(_stmt);
        }
    }

    /**
     * Resets operation to 0 for the row with this businessId and business and returns how many
     * rows changed. Here the parameter order matches the placeholder order.
     */
    @Override
    public int updateDisplayCards(final String businessId, final String business) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDisplayCards.acquire();
        int _argIndex = 1;
        // businessId fills placeholder 1.
        if (businessId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, businessId);
        }
        // business fills placeholder 2.
        _argIndex = 2;
        if (business == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, business);
        }
        try {
            __db.beginTransaction();
            try {
                // 0 means no row carried that key.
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

    /**
     * Sets switchState on every card of the business, whatever its businessId, and returns how
     * many rows changed.
     */
    @Override
    public int updateSwitchState(final String business, final int switchState) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSwitchState.acquire();
        int _argIndex = 1;
        // The new state takes placeholder 1, ahead of the business, as the SET clause comes first
        // in the SQL.
        _stmt.bindLong(_argIndex, switchState);
        _argIndex = 2;
        // A null business matches no row, so nothing changes and 0 is returned.
        if (business == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, business);
        }
        try {
            __db.beginTransaction();
            try {
                // SQLite counts every row the WHERE matched, including rows whose switchState
                // already had the new value.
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

    /**
     * Sets switchState on rows of the business or whose extras6 matches aliasBusiness as a LIKE
     * pattern. The alias goes to LIKE unchanged, so the caller adds any wildcards: "%abc%" matches
     * an extras6 containing abc, while "abc" alone matches only an extras6 equal to it, ignoring
     * case for ASCII letters.
     */
    @Override
    public int updateSwitchState(final String business, final String aliasBusiness,
            final int switchState) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSwitchState_1.acquire();
        int _argIndex = 1;
        // Binding order: state at 1, business at 2, pattern at 3.
        _stmt.bindLong(_argIndex, switchState);
        _argIndex = 2;
        if (business == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, business);
        }
        _argIndex = 3;
        // A null pattern makes "extras6 like NULL" never true, leaving only the business side to
        // match.
        if (aliasBusiness == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, aliasBusiness);
        }
        try {
            __db.beginTransaction();
            try {
                // A row satisfying both sides of the OR is updated and counted once.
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

    /**
     * Writes both switchState and boothSwitchState for every card of the business and returns how
     * many rows changed.
     */
    @Override
    public int updateBoothSwitchState(final String business, final int switchState,
            final int boothSwitchState) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBoothSwitchState.acquire();
        int _argIndex = 1;
        // Binding follows the SQL: switchState, then boothSwitchState, then business.
        _stmt.bindLong(_argIndex, switchState);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, boothSwitchState);
        _argIndex = 3;
        // A null business matches nothing and the method returns 0.
        if (business == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, business);
        }
        try {
            __db.beginTransaction();
            try {
                // Both columns change in one UPDATE inside one transaction, so no reader sees one
                // updated without the other.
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

    /**
     * Writes both switch columns where business matches or extras6 matches aliasBusiness as a LIKE
     * pattern, under the same wildcard rule as the three-argument updateSwitchState.
     */
    @Override
    public int updateBoothSwitchState(final String business, final String aliasBusiness,
            final int switchState, final int boothSwitchState) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBoothSwitchState_1.acquire();
        int _argIndex = 1;
        // Placeholders 1 and 2 take the two states, 3 the business and 4 the pattern.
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
        // A null pattern leaves only the business comparison able to match.
        if (aliasBusiness == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, aliasBusiness);
        }
        try {
            __db.beginTransaction();
            try {
                // Rows matched by either side of the OR are counted once.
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

    /**
     * Empties the whole table in one transaction. Nothing is returned, so the number of removed
     * rows is lost.
     */
    @Override
    public void deleteAllCards() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCards.acquire();
        try {
            __db.beginTransaction();
            try {
                // The deleted-row count from executeUpdateDelete is ignored.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Released in the outer finally, so a failed delete does not keep the shared statement
            // locked.
            __preparedStmtOfDeleteAllCards.release(_stmt);
        }
    }

    /**
     * Deletes every card of one business and returns nothing. A null business deletes nothing.
     */
    @Override
    public void deleteCardsByBusiness(final String business) {
        __db.assertNotSuspendingTransaction();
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
                // The deleted-row count is dropped here.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteCardsByBusiness.release(_stmt);
        }
    }

  /**
   * Deletes the row with this businessId and business and returns how many went, 0 when none
   * matched. deleteCard removes the same row from an entity but returns nothing.
   */
  @Override
  public int deleteCardByKey(final String businessId, final String business) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCardByKey.acquire();
    int _argIndex = 1;
    // businessId fills placeholder 1, matching the SQL order.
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
        // The count lets a caller tell a real deletion from a missing key.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteCardByKey.release(_stmt);
    }
  }

  /**
   * Deletes cards whose endTime is set and has passed, returning how many went. Example with
   * curMillions 1000: endTime 0 stays, 500 and 1000 are removed, and 1500 stays.
   */
  @Override
  public int deleteOverTimeCards(final long curMillions) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOverTimeCards.acquire();
    int _argIndex = 1;
    // The cutoff is inclusive, so a row whose endTime equals curMillions is deleted.
    _stmt.bindLong(_argIndex, curMillions);
    try {
      __db.beginTransaction();
      try {
        // The predicate is the same as queryOverTimeCards'. With the same cutoff and no write in
        // between, this removes exactly the rows that query lists.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteOverTimeCards.release(_stmt);
    }
  }

  /**
   * Sets switchState on every row whose extras3 equals extra and returns how many rows changed.
   */
  @Override
  public int updateCardsByExternalApp(final String extra, final int state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCardsByExternalApp.acquire();
    int _argIndex = 1;
    // The state takes placeholder 1 and extra takes placeholder 2.
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    // A null extra matches nothing, because "extras3 = NULL" is never true.
    if (extra == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, extra);
    }
    try {
      __db.beginTransaction();
      try {
        // Counts every row whose extras3 matched.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateCardsByExternalApp.release(_stmt);
    }
  }

  /**
   * Sets switchState and boothSwitchState on rows whose extras3 equals extra, the same rows
   * queryCardsByExternalApp returns, and reports how many changed.
   */
  @Override
  public int updateThirdBoothSwitch(final String extra, final int state,
      final int boothSwitchState) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateThirdBoothSwitch.acquire();
    int _argIndex = 1;
    // state fills 1, boothSwitchState 2 and extra 3.
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, boothSwitchState);
    _argIndex = 3;
    if (extra == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, extra);
    }
    try {
      __db.beginTransaction();
      try {
        // Returns the matched-row count; a null extra yields 0.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateThirdBoothSwitch.release(_stmt);
    }
  }

  /**
   * Marks the keyed row by writing 'clicked' into extras1 and returns the count. The parameters
   * come as businessId then business, but the SQL names business first, so the bindings below run
   * in the reverse of the parameter order.
   */
  @Override
  public int saveCardClickedByKey(final String businessId, final String business) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveCardClickedByKey.acquire();
    int _argIndex = 1;
    // business goes to placeholder 1.
    if (business == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, business);
    }
    _argIndex = 2;
    // businessId goes to placeholder 2. Swapping this with the business binding would compare each
    // value against the wrong column and usually mark nothing.
    if (businessId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, businessId);
    }
    try {
      __db.beginTransaction();
      try {
        // Writing the value again on a row already marked still counts that row once.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSaveCardClickedByKey.release(_stmt);
    }
  }

  /**
   * Sets sortOrder for one keyed row. The count is dropped, so a missing key passes without any
   * sign.
   */
  @Override
  public void updateCardSort(final String businessId, final String business, final int sortOrder) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCardSort.acquire();
    int _argIndex = 1;
    // sortOrder fills placeholder 1 and the key fills 2 and 3.
    _stmt.bindLong(_argIndex, sortOrder);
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
    try {
      __db.beginTransaction();
      try {
        // The changed-row count is not used.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateCardSort.release(_stmt);
    }
  }

  /**
   * Counts rows whose cardVersionCode equals packageVersionCode, the same filter queryAllCards
   * applies. Rows with differing codes are not counted.
   */
  @Override
  public int queryCardSize() {
    // count(1) counts rows regardless of NULLs in any column.
    final String _sql = "SELECT count(1) FROM CardSortEntity  where cardVersionCode = packageVersionCode ";
    // Takes a pooled query object sized for 0 arguments; the release in the finally returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil.query not to copy the cursor first, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate without GROUP BY yields exactly one row, so moveToFirst succeeds. The 0
      // branch covers a cursor that has no row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, both in the finally, so they run
      // even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts version-matched rows whose type is not 'partnerCard' and whose extras6 does not contain
   * "combineParams".
   */
  @Override
  public int queryEventCardSize() {
    // SQL NULL rules apply. A row with NULL type or NULL extras6 makes that comparison NULL, so it
    // is not counted. Example: type "news" with extras6 NULL adds 0, while type "news" with
    // extras6 "{}" adds 1. The LIKE pattern ignores ASCII case.
    final String _sql = "SELECT count(1) FROM CardSortEntity WHERE cardVersionCode = packageVersionCode AND type <> 'partnerCard' AND extras6 not like '%combineParams%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // The single aggregate row gives the count in column 0.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns endTime of the keyed row, or 0 when no row matches. A stored 0 and a missing row
   * therefore look the same to the caller.
   */
  @Override
  public long queryCardEndTime(final String businessId, final String business) {
    final String _sql = "SELECT endTime FROM CardSortEntity WHERE businessId = ? AND business = ?";
    // Two arguments, businessId then business.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (businessId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessId);
    }
    _argIndex = 2;
    if (business == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, business);
    }
    // The assertion runs after binding, just before the query reaches the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // Only the first row is read if several match; with none, the method falls back to 0L.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns how many rows carry this key rather than a boolean; any value above 0 means the card
   * is present.
   */
  @Override
  public int checkExist(final String businessId, final String business) {
    // A null key part binds NULL, matches nothing and counts 0.
    final String _sql = "SELECT count(1) FROM CardSortEntity WHERE businessId = ? AND business = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (businessId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessId);
    }
    _argIndex = 2;
    if (business == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, business);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The aggregate row always exists, so the result is the count itself.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads the full entity for one key, or returns null when no row matches.
   */
  @Override
  public CardSortEntity queryCardByIdBusiness(final String businessId, final String business) {
    // SELECT * brings back every column; the lookups below name each column the entity maps.
    final String _sql = "SELECT * FROM CardSortEntity WHERE businessId = ? AND business = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (businessId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessId);
    }
    _argIndex = 2;
    if (business == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, business);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if a column is absent. A table missing any of these 28
      // columns makes the method fail rather than return a partial entity.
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
      // Only the first row is converted; further rows with the same key would be ignored.
      final CardSortEntity _result;
      if (_cursor.moveToFirst()) {
        // The entity starts from its no-argument constructor and is filled field by field through
        // setters.
        _result = new CardSortEntity();
        final String _tmpBusinessId;
        // String columns check isNull first, so a SQL NULL reaches the setter as a Java null.
        if (_cursor.isNull(_cursorIndexOfBusinessId)) {
          _tmpBusinessId = null;
        } else {
          _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
        }
        _result.setBusinessId(_tmpBusinessId);
        final String _tmpBusiness;
        if (_cursor.isNull(_cursorIndexOfBusiness)) {
          _tmpBusiness = null;
        } else {
          _tmpBusiness = _cursor.getString(_cursorIndexOfBusiness);
        }
        _result.setBusiness(_tmpBusiness);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpWidgetPackage;
        if (_cursor.isNull(_cursorIndexOfWidgetPackage)) {
          _tmpWidgetPackage = null;
        } else {
          _tmpWidgetPackage = _cursor.getString(_cursorIndexOfWidgetPackage);
        }
        _result.setWidgetPackage(_tmpWidgetPackage);
        final String _tmpWidgetClass;
        if (_cursor.isNull(_cursorIndexOfWidgetClass)) {
          _tmpWidgetClass = null;
        } else {
          _tmpWidgetClass = _cursor.getString(_cursorIndexOfWidgetClass);
        }
        _result.setWidgetClass(_tmpWidgetClass);
        final String _tmpCardInstanceId;
        if (_cursor.isNull(_cursorIndexOfCardInstanceId)) {
          _tmpCardInstanceId = null;
        } else {
          _tmpCardInstanceId = _cursor.getString(_cursorIndexOfCardInstanceId);
        }
        _result.setCardInstanceId(_tmpCardInstanceId);
        // Numeric columns are read without a null check. A NULL stored in such a column comes back
        // as 0 from Android's SQLite cursor.
        _result.setOperation(_cursor.getInt(_cursorIndexOfOperation));
        _result.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        final String _tmpBusinessParams;
        if (_cursor.isNull(_cursorIndexOfBusinessParams)) {
          _tmpBusinessParams = null;
        } else {
          _tmpBusinessParams = _cursor.getString(_cursorIndexOfBusinessParams);
        }
        _result.setBusinessParams(_tmpBusinessParams);
        _result.setDisplayResult(_cursor.getInt(_cursorIndexOfDisplayResult));
        _result.setTopDuration(_cursor.getLong(_cursorIndexOfTopDuration));
        _result.setFailCount(_cursor.getInt(_cursorIndexOfFailCount));
        _result.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _result.setSortOrder(_cursor.getInt(_cursorIndexOfSortOrder));
        final String _tmpDetailType;
        if (_cursor.isNull(_cursorIndexOfDetailType)) {
          _tmpDetailType = null;
        } else {
          _tmpDetailType = _cursor.getString(_cursorIndexOfDetailType);
        }
        _result.setDetailType(_tmpDetailType);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _result.setSessionId(_tmpSessionId);
        _result.setSwitchState(_cursor.getInt(_cursorIndexOfSwitchState));
        // Both version codes are read as long, the same width they are bound with on insert.
        _result.setCardVersionCode(_cursor.getLong(_cursorIndexOfCardVersionCode));
        _result.setPackageVersionCode(_cursor.getLong(_cursorIndexOfPackageVersionCode));
        final String _tmpExtras1;
        if (_cursor.isNull(_cursorIndexOfExtras1)) {
          _tmpExtras1 = null;
        } else {
          _tmpExtras1 = _cursor.getString(_cursorIndexOfExtras1);
        }
        _result.setExtras1(_tmpExtras1);
        final String _tmpExtras2;
        if (_cursor.isNull(_cursorIndexOfExtras2)) {
          _tmpExtras2 = null;
        } else {
          _tmpExtras2 = _cursor.getString(_cursorIndexOfExtras2);
        }
        _result.setExtras2(_tmpExtras2);
        final String _tmpExtras3;
        if (_cursor.isNull(_cursorIndexOfExtras3)) {
          _tmpExtras3 = null;
        } else {
          _tmpExtras3 = _cursor.getString(_cursorIndexOfExtras3);
        }
        _result.setExtras3(_tmpExtras3);
        final String _tmpExtras4;
        if (_cursor.isNull(_cursorIndexOfExtras4)) {
          _tmpExtras4 = null;
        } else {
          _tmpExtras4 = _cursor.getString(_cursorIndexOfExtras4);
        }
        _result.setExtras4(_tmpExtras4);
        final String _tmpExtras5;
        if (_cursor.isNull(_cursorIndexOfExtras5)) {
          _tmpExtras5 = null;
        } else {
          _tmpExtras5 = _cursor.getString(_cursorIndexOfExtras5);
        }
        _result.setExtras5(_tmpExtras5);
        final String _tmpExtras6;
        if (_cursor.isNull(_cursorIndexOfExtras6)) {
          _tmpExtras6 = null;
        } else {
          _tmpExtras6 = _cursor.getString(_cursorIndexOfExtras6);
        }
        _result.setExtras6(_tmpExtras6);
        _result.setBooth(_cursor.getInt(_cursorIndexOfBooth));
        _result.setBoothSwitchState(_cursor.getInt(_cursorIndexOfBoothSwitchState));
      } else {
        // With no matching row the result is null, which the caller has to check.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all cards of one business in the order SQLite yields them, or an empty list when none
   * match; the result is never null.
   */
  @Override
  public List<CardSortEntity> queryCardsByBusiness(final String business) {
    // No version filter and no ORDER BY, so the order is not defined by this query.
    final String _sql = "SELECT * FROM CardSortEntity WHERE business = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (business == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, business);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop and reused for every row.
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
      // getCount presizes the list to the number of rows.
      final List<CardSortEntity> _result = new ArrayList<CardSortEntity>(_cursor.getCount());
      // moveToNext starts before the first row and visits each row once; an empty cursor skips the
      // loop.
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
        // Every row yields its own new entity; no object is shared between list items.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every card whose type is exactly 'partnerCard', with no version, switch or time
   * filter.
   */
  @Override
  public List<CardSortEntity> queryPartnerCards() {
    // Plain equality compares case-sensitively, and rows with NULL type are not returned.
    final String _sql = "SELECT * FROM CardSortEntity WHERE type = 'partnerCard'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
      // The list is presized to the cursor's row count.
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
        // Each converted partner card is appended in cursor order.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows whose business equals business or whose extras6 matches aliasBusiness as a LIKE
   * pattern, under the same wildcard rule as the three-argument updateSwitchState.
   */
  @Override
  public List<CardSortEntity> queryCardsByAliasBusiness(final String business,
      final String aliasBusiness) {
    // The WHERE is tested once per row, so a row matching both sides appears once.
    final String _sql = "SELECT * FROM CardSortEntity WHERE business = ? or extras6 like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (business == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, business);
    }
    _argIndex = 2;
    // A null alias binds NULL, so only the business comparison can select rows.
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
      // Empty when neither side matches any row.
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

  /**
   * Returns version-matched cards in ascending sortOrder. Cards with equal sortOrder come back in
   * no guaranteed order.
   */
  @Override
  public List<CardSortEntity> queryAllCards() {
    // Rows whose codes differ are left out here; queryAllUpdateCards returns them while their
    // endTime is still ahead.
    final String _sql = "SELECT * FROM CardSortEntity where cardVersionCode = packageVersionCode ORDER BY sortOrder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
      // Presized from getCount and filled in sortOrder sequence.
      final List<CardSortEntity> _result = new ArrayList<CardSortEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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

  /**
   * Returns rows whose endTime lies after currentTime, with no version or switch filter. Example
   * with currentTime 1000: endTime 1500 is returned, while 1000 and 0 are not. A card with endTime
   * 0 is therefore neither valid here nor expired for queryOverTimeCards.
   */
  @Override
  public List<CardSortEntity> queryAllValidCards(final long currentTime) {
    // Strictly greater, so a row expiring exactly at currentTime is already excluded.
    final String _sql = "SELECT * FROM CardSortEntity WHERE endTime > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentTime);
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
      // Empty when no row has a future endTime.
      final List<CardSortEntity> _result = new ArrayList<CardSortEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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

  /**
   * Returns rows whose two version codes differ and whose endTime is after currentTime. It is the
   * opposite of queryAllCards' version filter, limited to rows not yet expired.
   */
  @Override
  public List<CardSortEntity> queryAllUpdateCards(final long currentTime) {
    // Example with currentTime 1000: codes 3 and 4 with endTime 2000 are returned, codes 4 and 4
    // are not, and codes 3 and 4 with endTime 900 are not.
    final String _sql = "SELECT * FROM CardSortEntity where cardVersionCode <> packageVersionCode and  endTime > ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentTime);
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
        // Primitive columns go through a local before the setter; the stored values are the same
        // as in the methods above.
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
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns cards whose endTime is set and at or before curMillions, the rows deleteOverTimeCards
   * would remove with the same cutoff.
   */
  @Override
  public List<CardSortEntity> queryOverTimeCards(final long curMillions) {
    // The predicate matches deleteOverTimeCards; rows with endTime 0 or below are never listed.
    final String _sql = "SELECT * FROM CardSortEntity  WHERE endTime > 0 and endTime <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, curMillions);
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
      // Empty when nothing has expired by the cutoff.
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
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to size switched-on, version-matched cards in ascending sortOrder, leaving out any
   * card whose business-type key appears in block.
   */
  @Override
  public List<CardSortEntity> queryTopCards(final int size, final List<String> block) {
    // The IN list grows with block, so the SQL is assembled on each call instead of kept as a
    // fixed string.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The key is built in SQL as business, a dash, then type. Example: business "biz" and type
    // "t1" give "biz-t1", so listing "biz-t1" in block hides that card. If business or type is
    // NULL the key is NULL, NOT IN yields NULL, and the row is dropped.
    _stringBuilder.append("SELECT * FROM CardSortEntity WHERE (business|| '-' ||type) NOT IN (");
    // A null block still gets one placeholder, bound to NULL below. NOT IN (NULL) is never true,
    // so a null block returns no rows. An empty block writes "()", which SQLite accepts and which
    // excludes nothing.
    final int _inputSize = (block == null) ? 1 : block.size();
    // Appends the given number of question marks separated by commas; 3 gives "?,?,?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // LIMIT 0,? means offset 0 and a row count taken from the last placeholder.
    _stringBuilder.append(") AND cardVersionCode = packageVersionCode AND switchState = 1 ORDER BY sortOrder ASC LIMIT 0,");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // One argument per block entry plus the limit. Example: block ["a-x", "b-y"] and size 5 give 3
    // arguments: 1 = "a-x", 2 = "b-y", 3 = 5.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (block == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Entries bind in list order. A null entry binds NULL, which makes every NOT IN test NULL
      // and empties the result.
      for (String _item : block) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        // Advances to the next placeholder after each entry.
        _argIndex++;
      }
    }
    // Recomputed instead of taken from the loop, so the null-block path, which never advances the
    // index, still lands on the limit slot.
    _argIndex = 1 + _inputSize;
    // size becomes the row limit. A limit of 0 returns no rows, and SQLite treats a negative limit
    // as no limit.
    _statement.bindLong(_argIndex, size);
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
      // Holds at most size items.
      final List<CardSortEntity> _result = new ArrayList<CardSortEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Named _item_1 because _item is the loop variable of the binding loop above.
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

  /**
   * Same selection as queryTopCards without a row limit: every switched-on, version-matched card
   * whose business-type key is not in block, in ascending sortOrder.
   */
  @Override
  public List<CardSortEntity> queryCardsExceptBlock(final List<String> block) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM CardSortEntity WHERE (business|| '-' ||type) NOT IN (");
    // A null block binds a single NULL, and NOT IN (NULL) returns no rows; an empty block excludes
    // nothing.
    final int _inputSize = (block == null) ? 1 : block.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND cardVersionCode = packageVersionCode AND switchState = 1 ORDER BY sortOrder ASC");
    final String _sql = _stringBuilder.toString();
    // No limit argument, so the argument count equals the number of placeholders.
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each block entry fills one placeholder in order.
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
      // Empty when every card is blocked, switched off or version-mismatched.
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

  /**
   * Returns cards whose businessId-business key is in list, in ascending sortOrder, with no
   * version, switch or time filter.
   */
  @Override
  public List<CardSortEntity> queryCardsBusinessType(final List<String> list) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The key here puts businessId first and business second, unlike the business-type keys
    // elsewhere. Example: businessId "id1" and business "biz" give "id1-biz", and list entries
    // must follow the same order to match.
    _stringBuilder.append("SELECT * FROM CardSortEntity WHERE (businessId|| '-' ||business)  IN (");
    // A null list binds one NULL, and IN (NULL) matches nothing; an empty list writes "IN ()",
    // which also matches nothing.
    final int _inputSize = (list == null) ? 1 : list.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY sortOrder");
    final String _sql = _stringBuilder.toString();
    // One argument per list entry.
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
      // _cursorIndexOfExtras holds the extras1 column, and each _N suffix that follows holds
      // extras N+1, as the names in the lookups show.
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
        // The unsuffixed temporary feeds setExtras1; the suffixed ones continue up to setExtras6.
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
      // Empty when no key in the list matches a row.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same filter and order as queryCardsExceptBlock. ORDER BY sortOrder without ASC also sorts
   * ascending, so both return the same rows in the same order for the same list.
   */
  @Override
  public List<CardSortEntity> queryAllShowCards(final List<String> list) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM CardSortEntity WHERE (business|| '-' ||type) NOT IN (");
    // A null list binds one NULL, so NOT IN (NULL) returns no rows.
    final int _inputSize = (list == null) ? 1 : list.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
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
      // Same extras index naming as in queryCardsBusinessType: the unsuffixed index is extras1.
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
      // Presized and filled in sortOrder sequence.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every card whose widgetPackage equals pkg exactly, with no other filter. A null pkg
   * returns an empty list.
   */
  @Override
  public List<CardSortEntity> queryCardsByPkg(final String pkg) {
    // No ORDER BY, so the order is not defined by this query.
    final String _sql = "SELECT * FROM CardSortEntity  WHERE widgetPackage = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pkg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkg);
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
      final List<CardSortEntity> _result = new ArrayList<CardSortEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
      // Empty when no card belongs to that package.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns cards whose extras3 equals extra, the same rows updateCardsByExternalApp and
   * updateThirdBoothSwitch change.
   */
  @Override
  public List<CardSortEntity> queryCardsByExternalApp(final String extra) {
    // Exact equality; a null extra matches nothing.
    final String _sql = "SELECT * FROM CardSortEntity WHERE extras3 = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (extra == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, extra);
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
      final List<CardSortEntity> _result = new ArrayList<CardSortEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
      // Empty when no row carries that extras3 value.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

    /**
     * Returns switched-on, version-matched cards not listed in excludes, joined with
     * ExposureEntity rows on business and businessId and collapsed to one result per card, ordered
     * by their exposure totals.
     */
    @Override
    public List<CardSortEntity> queryBoardCardList(final List<String> excludes) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // sumExposure totals the joined exposure values, and rank is 1 when that total exceeds
        // 3000. A card with no exposure rows gets NULLs from the outer join, giving sumExposure 0
        // and rank 0. The exclusion key wraps type in IFNULL, so a NULL type gives "biz-" and the
        // card still passes unless that key is excluded.
        _stringBuilder.append(" SELECT  (    case when    exposure is null then 0    else SUM(exposure) end  ) AS sumExposure,  (    case when    (SUM(exposure) > 3000 ) then 1    else 0 end  ) AS rank,  CardSortEntity.* FROM  CardSortEntity   LEFT OUTER JOIN ExposureEntity  ON CardSortEntity.business = ExposureEntity.business    AND CardSortEntity.businessId = ExposureEntity.businessId  WHERE CardSortEntity.switchState = 1 and cardVersionCode = packageVersionCode  AND (CardSortEntity.business|| '-' || IFNULL(CardSortEntity.type,'')) NOT IN (");
        // A null excludes binds one NULL, and NOT IN (NULL) returns no cards.
        final int _inputSize = (excludes == null) ? 1 : excludes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Grouping on business and businessId merges the joined rows of each card. Example: A
        // totals 5000 (rank 1), B totals 200 (rank 0), C has none (rank 0, sum 0), so the order is
        // C, B, A. DESC applies only to updateTime, so the newest card comes first on ties.
        _stringBuilder.append(") GROUP BY (CardSortEntity.business|| '-' ||CardSortEntity.businessId)  ORDER BY rank, sumExposure, updateTime DESC ");
        final String _sql = _stringBuilder.toString();
        // One argument per exclusion entry.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (excludes == null) {
            _statement.bindNull(_argIndex);
        } else {
            for (String _item : excludes) {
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
            // Only CardSortEntity columns and the two computed ones are selected, so each name
            // resolves to the card's own column. sumExposure and rank serve only for ordering and
            // are not copied into the entity.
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
            final List<CardSortEntity> _result = new ArrayList<CardSortEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // businessId is read before the entity is built; the fields set are the same as in
                // the other list queries.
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
            // The list keeps the exposure-based order from the query.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs a caller-supplied query and returns the first column of its first row as an int, or 0
     * when the query yields no row.
     */
    @Override
    public int checkpoint(final SupportSQLiteQuery supportSQLiteQuery) {
        __db.assertNotSuspendingTransaction();
        // The query object belongs to the caller, so it is not released here; only the cursor is
        // closed.
        final Cursor _cursor = DBUtil.query(__db, supportSQLiteQuery, false, null);
        try {
            final int _result;
            // Rows after the first and columns after the first are ignored.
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
     * Runs a caller-supplied query and returns the open cursor without reading it. The caller owns
     * the cursor and must close it. Unlike the other methods, this one makes no
     * suspending-transaction check.
     */
    @Override
    public Cursor queryCardsInfo(final SupportSQLiteQuery query) {
        return __db.query(query);
    }

    /**
     * Runs a caller-supplied query and maps every row with the tolerant converter below, so the
     * query may select only some of the columns.
     */
    @Override
    public List<CardSortEntity> queryCardInfosBySql(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            // Presized from getCount; an empty result gives an empty list.
            final List<CardSortEntity> _result = new ArrayList<CardSortEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CardSortEntity _item;
                // The converter reads the current row only; the loop moves the cursor.
                _item = __entityCursorConverter_comHihonorAssistantCardsortmgrDatabaseEntityCardSortEntity(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Only the cursor is closed; the query object stays with the caller.
            _cursor.close();
        }
    }

    /**
     * Returns an empty list because every entity field maps straight to a String, int or long
     * column with no type converter.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Builds one entity from the cursor's current row without moving the cursor. Columns absent
     * from the cursor are skipped, so their fields keep whatever the no-argument constructor set.
     * Example: a query selecting only business and sortOrder yields entities with just those two
     * fields filled.
     */
    private CardSortEntity __entityCursorConverter_comHihonorAssistantCardsortmgrDatabaseEntityCardSortEntity(
            @NonNull final Cursor cursor) {
        // getColumnIndex returns -1 instead of throwing when a column is missing; the checks below
        // rely on that.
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
        // One new entity per call; nothing is reused between rows.
        final CardSortEntity entity = new CardSortEntity();
        // Each field is set only when its column exists; otherwise the setter is not called at
        // all.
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
        // Numeric columns that exist are read without a null check, so a stored NULL arrives as 0.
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
        // Version codes are read as long, matching how they are stored.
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
        // The returned entity may be only partly filled, according to which columns the query
        // selected.
        return entity;
    }
}
