/*
 * Wraps the birthday DAO in a process-wide singleton whose public methods each hold the instance
 * monitor, so database calls from different threads run one at a time. Each method first calls
 * initAtFirst, which fetches the DAO from DBUtils on first use, and then forwards to the DAO. Any
 * exception, including one from that first lookup, is logged and swallowed. The caller then gets a
 * neutral result: 0 for insert, null for a single query and an empty list for the full query.
 */
package com.hihonor.assistant.manager;

import com.hihonor.assistant.database.DBUtils;
import com.hihonor.assistant.database.dao.BirthdayDataDao;
import com.hihonor.assistant.database.entity.BirthdayDataEntity;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description: BirthdayDataDBManager class
 */
public class BirthdayDataDBManager {
    private static final String TAG = "BrainDataDBManager";
    /**
     * Null until initAtFirst succeeds; every method reads it only after calling initAtFirst.
     */
    private BirthdayDataDao mBirthdayDataDao;
    /**
     * Volatile so the unlocked check in initAtFirst sees a true that another thread wrote under
     * initLock.
     */
    private volatile boolean mIsInitialized = false;
    private final Object initLock = new Object();

    /**
     * Get Instance
     *
     * @return Instance
     */
    public static BirthdayDataDBManager getInstance() {
        return BirthdayDataDBManagerInstanceHolder.HOLDER;
    }

    /**
     * BirthdayDataDBManagerInstanceHolder
     *
     * @desc BirthdayDataDBManagerInstanceHolder class
     */
    public static final class BirthdayDataDBManagerInstanceHolder {
        /**
         * Created when getInstance first loads the holder class, which the JVM does once and
         * thread-safely.
         */
        private static final BirthdayDataDBManager HOLDER = new BirthdayDataDBManager();

        private BirthdayDataDBManagerInstanceHolder() {
        }
    }

    /**
     * Double-checked lazy setup: the fast path skips the lock once the flag is set, and the second
     * check under initLock stops two threads from both fetching the DAO. If the DBUtils lookup
     * throws, the flag stays false, the caller's catch logs the exception, and the next call tries
     * again.
     */
    private void initAtFirst() {
        if (mIsInitialized) {
            return;
        }

        synchronized (initLock) {
            if (!mIsInitialized) {
                LogUtil.info(TAG, "initAtFirst");
                mBirthdayDataDao = DBUtils.getInstance(ContextUtils.getContext().getApplicationContext())
                        .getBirthdayDataDao();
                mIsInitialized = true;
            }
        }
    }

    /**
     * insertBirthdayDataEntity
     *
     * @param birthdayData birthdayData
     * @return long
     */
    public long insertBirthdayDataEntity(BirthdayDataEntity birthdayData) {
        // The block locks the same monitor as the synchronized methods, so inserts never overlap
        // other calls; initAtFirst then takes initLock inside it, always in that order.
        synchronized (this) {
            try {
                initAtFirst();
                LogUtil.debug(TAG, "insertBirthdayDataEntity");
                return mBirthdayDataDao.insertBirthdayDataEntity(birthdayData);
            } catch (Exception e) {
                LogUtil.error(TAG, "insertBirthdayDataEntity has an exception: " + e.getMessage());
                // A failure reports 0 instead of throwing, so callers must check the value to
                // detect it.
                return 0L;
            }
        }
    }

    /**
     * insertBirthdayDataEntities
     *
     * @param birthdayDataList birthdayDataList
     */
    public synchronized void insertBirthdayDataEntities(List<BirthdayDataEntity> birthdayDataList) {
        try {
            initAtFirst();
            LogUtil.debug(TAG, "insertBirthdayDataEntities");
            mBirthdayDataDao.insertBirthdayDataEntities(birthdayDataList);
        } catch (Exception e) {
            LogUtil.error(TAG, "insertBirthdayDataEntities has an exception: " + e.getMessage());
        }
    }

    /**
     * delete BirthdayData By RawId
     *
     * @param rawId rawId
     */
    public synchronized void deleteBirthdayDataByRawId(String rawId) {
        try {
            initAtFirst();
            LogUtil.debug(TAG, "deleteBirthdayDataByRawId");
            mBirthdayDataDao.deleteBirthdayDataByRawId(rawId);
        } catch (Exception e) {
            LogUtil.error(TAG, "deleteBirthdayDataByRawId has an exception: " + e.getMessage());
        }
    }

    /**
     * delete All BirthdayData
     */
    public synchronized void deleteAllBirthdayData() {
        try {
            initAtFirst();
            LogUtil.debug(TAG, "deleteAllBirthdayData");
            mBirthdayDataDao.deleteAllBirthdayData();
        } catch (Exception e) {
            LogUtil.error(TAG, "deleteAllBirthdayData has an exception: " + e.getMessage());
        }
    }

    /**
     * query BirthdayData By RawId
     *
     * @param rawId rawId
     * @return BirthdayDataEntity
     */
    public BirthdayDataEntity queryBirthdayDataByRawId(String rawId) {
        synchronized (this) {
            try {
                initAtFirst();
                LogUtil.debug(TAG, "queryBirthdayDataByRawId");
                return mBirthdayDataDao.queryBirthdayDataByRawId(rawId);
            } catch (Exception e) {
                LogUtil.error(TAG, "deleteAllBirthdayData has an exception: " + e.getMessage());
            }
            // Reached only after an exception; otherwise the try returns the DAO result directly.
            return null;
        }
    }

    /**
     * queryAllBirthdayDataEntity
     *
     * @return List<BirthdayDataEntity>
     */
    public synchronized List<BirthdayDataEntity> queryAllBirthdayDataEntity() {
        try {
            initAtFirst();
            return mBirthdayDataDao.queryAllBirthdayDataEntity();
        } catch (Exception e) {
            LogUtil.error(TAG, "queryAllBirthdayDataEntity has an exception: " + e.getMessage());
        }
        // Returns a fresh mutable list on failure, so callers may add to it.
        return new ArrayList<>();
    }

    /**
     * updateBirthdayDataEntity
     *
     * @param birthdayData birthdayData
     */
    public synchronized void updateBirthdayDataEntity(BirthdayDataEntity birthdayData) {
        try {
            initAtFirst();
            mBirthdayDataDao.updateBirthdayDataEntity(birthdayData);
        } catch (Exception e) {
            LogUtil.error(TAG, "updateBirthdayDataEntity has an exception: " + e.getMessage());
        }
    }
}
