/*
 * Lazily opens the brain-data DAO once and forwards typed insert, delete, update and query calls
 * to it, each under the instance monitor so database access is serialised per process. Unlike the
 * birthday manager, most methods let DAO exceptions reach the caller; only queryAllBrainData
 * catches IllegalStateException and returns an empty list. queryBrainData builds a raw SELECT over
 * the BrainDataEntity table from a caller-supplied WHERE clause and positional arguments, after
 * checking that their counts agree.
 */
package com.hihonor.assistant.manager;

import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.hihonor.assistant.database.DBUtils;
import com.hihonor.assistant.database.dao.BrainDataDao;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * description: BrainDataDBManager class
 */
public class BrainDataDBManager {
    private static final String TAG = "BrainDataDBManager";
    private BrainDataDao mBrainDataDao;
    /**
     * Volatile so the unlocked read in initAtFirst sees the value set under initLock.
     */
    private volatile boolean mIsInitialized = false;
    private final Object initLock = new Object();

    /**
     * Get Instance
     *
     * @return Instance
     */
    public static BrainDataDBManager getInstance() {
        return BrainDataDBManagerInstanceHolder.HOLDER;
    }

    /**
     * BrainDataDBManagerInstanceHolder
     *
     * @desc BrainDataDBManagerInstanceHolder class
     */
    public static final class BrainDataDBManagerInstanceHolder {
        private static final BrainDataDBManager HOLDER = new BrainDataDBManager();

        private BrainDataDBManagerInstanceHolder() {
        }
    }

    /**
     * Uses the same double-checked pattern as the birthday manager: the lookup runs once, and a
     * failed lookup leaves the flag false, so the exception propagates to the caller and the next
     * call retries.
     */
    private void initAtFirst() {
        if (mIsInitialized) {
            return;
        }

        synchronized (initLock) {
            if (!mIsInitialized) {
                LogUtil.info(TAG, "initAtFirst");
                mBrainDataDao = DBUtils.getInstance(ContextUtils.getContext().getApplicationContext()).getBrainDataDao();
                mIsInitialized = true;
            }
        }
    }

    /**
     * Insert BrainData
     *
     * @param brainData BrainDataEntity
     * @return long
     */
    public synchronized long insertBrainData(BrainDataEntity brainData) {
        initAtFirst();
        // Returns the DAO's insert result; exceptions are not caught here.
        return mBrainDataDao.insertBrainData(brainData);
    }

    /**
     * Insert List Of BrainData
     *
     * @param brainData List of BrainData
     */
    public synchronized void insertBrainDataList(List<BrainDataEntity> brainData) {
        initAtFirst();
        mBrainDataDao.insertBrainDataList(brainData);
    }

    /**
     * Delete BrainData ById
     *
     * @param businessId businessId
     */
    public synchronized void deleteBrainDataById(String businessId) {
        initAtFirst();
        mBrainDataDao.deleteBrainDataById(businessId);
    }

    /**
     * deleteBrainDataList
     *
     * @param brainData brainData
     */
    public synchronized void deleteBrainDataList(List<BrainDataEntity> brainData) {
        initAtFirst();
        mBrainDataDao.deleteBrainDataList(brainData);
    }

    /**
     * delete All BrainData
     */
    public synchronized void deleteAllBrainData() {
        initAtFirst();
        mBrainDataDao.deleteAllBrainData();
    }

    /**
     * Update BrainData
     *
     * @param brainData List of BrainData
     * @return int
     */
    public synchronized int updateBrainData(List<BrainDataEntity> brainData) {
        initAtFirst();
        return mBrainDataDao.updateBrainData(brainData);
    }

    /**
     * query BrainData By Id
     *
     * @param id id
     * @return BrainDataEntity
     */
    public synchronized BrainDataEntity queryBrainDataById(String id) {
        initAtFirst();
        return mBrainDataDao.queryBrainDataById(id);
    }

    /**
     * query All BrainData
     *
     * @return List of BrainData
     */
    public synchronized List<BrainDataEntity> queryAllBrainData() {
        initAtFirst();
        try {
            return mBrainDataDao.queryAllBrainData();
        } catch (IllegalStateException e) {
            LogUtil.error(TAG, "queryAllBrainData IllegalStateException error!");
        }

        return new ArrayList<>();
    }

    /**
     * query BrainData by Condition
     *
     * @param selection "var1=? AND var2=?"
     * @param selectionArgs new Object[] {} condition
     * @return List of BrainData
     */
    public synchronized List<BrainDataEntity> queryBrainData(@NonNull String selection, @NonNull Object[] selectionArgs) {
        // Rejects a clause with no placeholder or no arguments before touching the database. The
        // empty list returned here is immutable, so callers must not sort it or add to it.
        if (TextUtils.isEmpty(selection) || !selection.contains("?") || selectionArgs == null
                || selectionArgs.length == 0) {
            LogUtil.error(TAG, "condition dismiss!");
            return Collections.emptyList();
        }
        initAtFirst();
        // Counts placeholders by splitting on '?'. Trailing empty pieces are dropped, so
        // "business=? AND endTime>?" yields two pieces and matches two arguments.
        int queryLength = selection.split("\\?").length;
        if (queryLength != selectionArgs.length) {
            LogUtil.error(TAG, "condition count mismatch!");
            return Collections.emptyList();
        }
        // With null columns and no grouping, ordering or limit, this gives "SELECT * FROM
        // BrainDataEntity WHERE " followed by the selection, and SimpleSQLiteQuery binds the
        // arguments to the placeholders in order.
        String sql = SQLiteQueryBuilder.buildQueryString(false, "BrainDataEntity",
                null, selection, null, null, null, null);
        return mBrainDataDao.queryBrainData(new SimpleSQLiteQuery(sql, selectionArgs));
    }
}
