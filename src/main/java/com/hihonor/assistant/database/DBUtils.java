/*
 * Opens the app's Room database as a process-wide singleton. On first use it moves rows from an
 * older unencrypted file into a SQLCipher-encrypted file, keyed by a passphrase built from a
 * string resource. The constructor checks for the old file, and encryptedDatabase serialises the
 * move with an in-process monitor plus a file lock, retrying migrateDatabase up to three times.
 * migrateDatabase runs migrateData on a worker thread under a timeout, and migrateData copies four
 * tables, then checks three of them with per-table comparison helpers. If the move fails, the old
 * file stays in use; otherwise the encrypted file is opened and callers reach tables through
 * lazily cached DAO getters.
 */
package com.hihonor.assistant.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.hihonor.assistant.database.dao.BirthdayDataDao;
import com.hihonor.assistant.database.dao.BrainDataDao;
import com.hihonor.assistant.database.dao.ThirdDataDao;
import com.hihonor.assistant.database.dao.WaitTimeDao;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.database.entity.ThirdDataEntity;
import com.hihonor.assistant.database.entity.WaitTimeEntity;
import com.hihonor.assistant.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * AssistantDatabaseUtil.
 *
 */
public class DBUtils {
    /**
     * Time in milliseconds after which one copy attempt counts as failed. Up to three attempts run
     * inside the constructor. A timed-out attempt is cancelled and awaited until its worker stops,
     * so startup can wait longer than 45 seconds (3 × 15000 ms) before it falls back to the old
     * file.
     */
    public static final long DELAY_TIME = 15000L;
    private static final String TAG = "DBUtils";
    /**
     * Unencrypted database file name; deleteDatabaseFiles treats it as a name prefix, so its -wal,
     * -shm and -journal siblings are removed with it.
     */
    private static final String DB_NAME = "AssistantDatabase.db";
    /**
     * Encrypted database file name; the prefix AssistantDatabase.db does not match it, so cleaning
     * up the old files never touches this one.
     */
    private static final String DB_NEW_NAME = "AssistantEncryptDatabase.db";
    /**
     * Lock file in the app files directory; locking it keeps other processes out during the move,
     * while MIGRATE_LOCK keeps out other threads of this process, because a second FileChannel
     * lock in the same JVM throws OverlappingFileLockException instead of waiting.
     */
    private static final String LOCK_FILE_NAME = "DatabaseMigration.lock";
    private static final Object MIGRATE_LOCK = new Object();
    /**
     * Volatile so the unsynchronised read in getInstance sees a fully constructed instance.
     */
    private static volatile DBUtils sInstance;
    /**
     * DAO caches filled by the getters on first call; each stays bound to mDataBase, which is set
     * only in the constructor.
     */
    private BrainDataDao mBrainDataDao;
    private ThirdDataDao mThirdDataDao;
    private WaitTimeDao mWaitTimeDao;
    private BirthdayDataDao birthdayDataDao;
    private AssistantDatabase mDataBase;
    /**
     * Passphrase text, a fixed prefix plus a string resource; its bytes key both the migration
     * target and the encrypted database opened later, so both must use this same value.
     */
    private String assistantDatabase;

    private DBUtils(Context context) {
        if (context == null) {
            LogUtil.info(TAG, "init context is null");
            return;
        }

        if (mDataBase == null) {
            LogUtil.info(TAG, "init database");
            assistantDatabase = "DB_KEY_PREFIX" + context.getString(R.string.assistantdatabase);
            // 标记旧数据库文件路径
            File sourceDbPath = context.getDatabasePath(DB_NAME);
            // 标记新数据库文件路径
            File encryptDatabasePath = context.getDatabasePath(DB_NEW_NAME);
            // Falls back to the old unencrypted file only when that file exists and the move did
            // not complete. The encrypted file is opened when no old file exists, or when
            // encryptedDatabase reports success, including the case where another process finished
            // the move and deleted the old file while this one waited for the lock.
            if (sourceDbPath.exists() && !encryptedDatabase(sourceDbPath, encryptDatabasePath,
                    context)) {
                // Removes a partly written encrypted file and its siblings so the next launch
                // retries from an empty target.
                deleteDatabaseFiles(encryptDatabasePath.getParent(), DB_NEW_NAME);
                // Same builder settings as the source in migrateDatabase, so the old file is
                // upgraded through versions 5 to 8 here as well; destructive fallback drops its
                // data if no registered path covers its version.
                mDataBase = Room.databaseBuilder(context, AssistantDatabase.class, DB_NAME)
                        .fallbackToDestructiveMigration()
                        .addMigrations(MigrationHelper.MIGRATION_5_6)
                        .addMigrations(MigrationHelper.MIGRATION_6_7)
                        .addMigrations(MigrationHelper.MIGRATION_7_8)
                        .allowMainThreadQueries()
                        .build();
                LogUtil.info(TAG, "Old database connect success.");
                return;
            }
            // Must be the same passphrase bytes used for the migration target, or the file written
            // during migration could not be opened.
            EncryptFactory factory = new EncryptFactory(assistantDatabase.getBytes());
            // Only the 7 to 8 step is registered; a new encrypted file is created by Room at the
            // current schema, and any other older version would be rebuilt empty by the
            // destructive fallback.
            mDataBase = Room.databaseBuilder(context, AssistantDatabase.class, DB_NEW_NAME)
                    .fallbackToDestructiveMigration()
                    .addMigrations(MigrationHelper.MIGRATION_7_8)
                    .allowMainThreadQueries()
                    .openHelperFactory(factory)
                    .build();
            LogUtil.info(TAG, "New database connect success.");
        }
    }

    /**
     * Returns true when the encrypted file is ready: either this call copied and verified the data
     * and deleted the old file, or the old file was already gone once the lock was held. Returns
     * false on a directory or lock failure or after three failed attempts, which sends the
     * constructor back to the old file.
     */
    private boolean encryptedDatabase(File sourceDbPath, File encryptDatabasePath,
            Context context) {
        // The monitor serialises threads of this process before they reach channel.lock().
        synchronized (MIGRATE_LOCK) {
            // 文件锁，分布式锁，多个实例同时操作数据库的时候，只有一个实例拿到锁，其他实例等锁
            File lockFile = new File(context.getFilesDir(), LOCK_FILE_NAME);
            try {
                File parentDir = lockFile.getParentFile();
                // 如果是 null，说明文件没有实际的父目录路径，记录错误日志并返回 false，终止操作
                if (parentDir == null) {
                    LogUtil.error(TAG, "Parent directory is null");
                    return false;
                }
                // 确保父目录存在，如果不存在则尝试创建
                if (!parentDir.exists() && !parentDir.mkdirs()) {
                    LogUtil.warn(TAG, "Failed to create directory");
                    return false;
                }
            } catch (SecurityException e) {
                LogUtil.error(TAG, "Security exception creating directory: " + lockFile.getParent());
                return false;
            }
            // channel.lock() blocks until no other process holds the lock; try-with-resources
            // releases the lock and closes the channel and file on every return or exception.
            try (RandomAccessFile raf = new RandomAccessFile(lockFile, "rw");
                    FileChannel channel = raf.getChannel();
                    FileLock lock = channel.lock()) {
                LogUtil.info(TAG, "Get migration lock, start migration...");
                // Rechecked under the lock, because a process that held the lock earlier may
                // already have migrated and deleted the old file.
                if (sourceDbPath.exists()) {
                    // 迁移最多尝试三次
                    for (int attempt = 0; attempt < 3; attempt++) {
                        // Each attempt starts from an empty encrypted file, so rows from a failed
                        // attempt never remain in the target.
                        deleteDatabaseFiles(encryptDatabasePath.getParent(), DB_NEW_NAME);
                        LogUtil.info(TAG, "Source database file exists.");
                        if (migrateDatabase(context)) {
                            // 迁移成功情况下删除旧的数据库文件
                            deleteDatabaseFiles(sourceDbPath.getParent(), DB_NAME);
                            LogUtil.info(TAG, "Migration finished, release lock.");
                            return true;
                        } else {
                            LogUtil.warn(TAG, "Migration failed, retrying... Attempt: "
                                    + (attempt + 1) + "/3");
                        }
                    }
                    LogUtil.info(TAG, "Migration finished, release lock.");
                    return false;
                }
                // The old file vanished while waiting for the lock, so another holder already
                // migrated and the encrypted file can be used.
                return true;
            } catch (FileNotFoundException e) {
                LogUtil.error(TAG, "Lock file not found or cannot be created");
            } catch (OverlappingFileLockException e) {
                LogUtil.warn(TAG, "File already locked in this JVM");
            } catch (IOException e) {
                LogUtil.error(TAG, "Migration lock error");
            }
            // Every lock failure ends here, so the caller keeps using the old file.
            return false;
        }
    }

    /**
     * Copies on a worker thread and waits DELAY_TIME for it. On timeout the worker is cancelled and
     * awaited until it stops. The worker closes both databases in every case. Timeout,
     * interruption or any exception yields false.
     */
    private boolean migrateDatabase(Context context) {
        // Written by the worker and read here after it ends or times out; atomic so the value is
        // visible across threads.
        AtomicBoolean migrateSuccess = new AtomicBoolean(false);
        // Both databases are only built here; Room opens them lazily on the worker's first query.
        AssistantDatabase sourceDb = Room.databaseBuilder(
                        context, AssistantDatabase.class, DB_NAME)
                .fallbackToDestructiveMigration()
                .addMigrations(MigrationHelper.MIGRATION_5_6)
                .addMigrations(MigrationHelper.MIGRATION_6_7)
                .addMigrations(MigrationHelper.MIGRATION_7_8)
                .allowMainThreadQueries()
                .build();
        EncryptFactory factory = new EncryptFactory(assistantDatabase.getBytes());
        AssistantDatabase targetDb = Room.databaseBuilder(
                        context, AssistantDatabase.class, DB_NEW_NAME)
                .fallbackToDestructiveMigration()
                .addMigrations(MigrationHelper.MIGRATION_7_8)
                .allowMainThreadQueries()
                .openHelperFactory(factory)
                .build();
        // A new executor per attempt, shut down in the finally block so its thread ends after the
        // single task.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<?> future = executor.submit(() -> {
            try {
                boolean newMigrateSuccess = migrateData(sourceDb, targetDb);
                migrateSuccess.set(newMigrateSuccess);
            } catch (Exception e) {
                LogUtil.error(TAG, "Migration failed");
                migrateSuccess.set(false);
            } finally {
                // Closing inside the worker ensures both files are released before
                // encryptedDatabase deletes them, whether the copy returned or threw.
                if (sourceDb.isOpen()) {
                    sourceDb.close();
                }
                if (targetDb.isOpen()) {
                    targetDb.close();
                }
            }
        });
        try {
            // A normal return only means the task ended; its outcome is read from migrateSuccess,
            // not from the Future.
            future.get(DELAY_TIME, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            LogUtil.error(TAG, "Migration timed out");
            // Interrupts the worker; the wait below keeps the files from being deleted or reopened
            // while the worker still holds them open.
            future.cancel(true);
            executor.shutdown();
            try {
                // Long.MAX_VALUE makes this wait unbounded, so the next attempt or the fallback
                // starts only after the worker's finally block has closed both databases.
                executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
            } catch (InterruptedException ie) {
                // Restores the interrupt flag so code further up the stack can still see it.
                Thread.currentThread().interrupt();
            }
            // Forced to false even if the worker set true just before the timeout fired.
            migrateSuccess.set(false);
        } catch (InterruptedException | ExecutionException e) {
            LogUtil.error(TAG, "Migration interrupted or failed");
            migrateSuccess.set(false);
        } finally {
            executor.shutdown();
        }
        return migrateSuccess.get();
    }

    /**
     * Room upgrades the old file to version 8 on its first query, so rows are read in the current
     * schema. After inserting, the target is queried again for verification. Birthday rows are
     * copied too, but only the other three tables are compared.
     */
    private boolean migrateData(AssistantDatabase sourceDb, AssistantDatabase targetDb) {
        // 主表和迁移后表的dao
        BrainDataDao sourceBrainDataDao = sourceDb.getBrainDataDao();
        ThirdDataDao sourceThirdDataDao = sourceDb.getThirdDataDao();
        WaitTimeDao sourceWaitTimeDao = sourceDb.getWaitTimeDao();
        BrainDataDao targetBrainDataDao = targetDb.getBrainDataDao();
        ThirdDataDao targetThirdDataDao = targetDb.getThirdDataDao();
        WaitTimeDao targetWaitTimeDao = targetDb.getWaitTimeDao();
        // 同步数据
        List<BrainDataEntity> sourceBrainData = sourceBrainDataDao.queryAllBrainData();
        List<ThirdDataEntity> sourceThirdData = sourceThirdDataDao.queryAllThirdData();
        List<WaitTimeEntity> sourceWaitTime = sourceWaitTimeDao.queryAllWaitTimeData();
        // Rows are inserted in the order they were read; verification later relies on the target
        // returning them in that same order.
        targetBrainDataDao.insertBrainDataList(sourceBrainData);
        targetThirdDataDao.insertThirdDataList(sourceThirdData);
        targetWaitTimeDao.insertWaitTimeEntity(sourceWaitTime);
        // Birthday rows go straight from the source query into the target insert and are not kept
        // for verification.
        targetDb.getBirthdayDataDao().insertBirthdayDataEntities(
                sourceDb.getBirthdayDataDao().queryAllBirthdayDataEntity());
        LogUtil.info(TAG, "Database copy success.");
        // The target is read back after all inserts, so the check compares what was actually
        // stored.
        return verifyDataConsistency(sourceBrainData, targetBrainDataDao.queryAllBrainData(),
                sourceThirdData, targetThirdDataDao.queryAllThirdData(),
                sourceWaitTime, targetWaitTimeDao.queryAllWaitTimeData());
    }

    private boolean verifyDataConsistency(List<BrainDataEntity> sourceBrainData,
            List<BrainDataEntity> targetBrainData, List<ThirdDataEntity> sourceThirdData,
            List<ThirdDataEntity> targetThirdData, List<WaitTimeEntity> sourceWaitTime,
            List<WaitTimeEntity> targetWaitTime) {
        // Short-circuits, so the first mismatching table skips the remaining comparisons.
        if (!isBrainDataEqual(sourceBrainData, targetBrainData)
                || !isThirdDataEqual(sourceThirdData, targetThirdData)
                || !isWaitTimeEqual(sourceWaitTime, targetWaitTime)) {
            LogUtil.info(TAG, "Data is inconsistent.");
            return false;
        }
        LogUtil.info(TAG, "Data is consistent.");
        return true;
    }

    /**
     * Compares by position and only by business id: the sizes must match, then element i of each
     * list must have equal ids, with two nulls counted as equal. Example: source ids [a, b]
     * against target ids [b, a] fails at i = 0 even though the same rows exist; other fields are
     * never compared.
     */
    private boolean isBrainDataEqual(List<BrainDataEntity> sourceBrainData,
            List<BrainDataEntity> targetBrainData) {
        if (sourceBrainData.size() != targetBrainData.size()) {
            return false;
        }
        for (int i = 0; i < sourceBrainData.size(); i++) {
            String sourceBusinessId = sourceBrainData.get(i).getBusinessId();
            String targetBusinessId = targetBrainData.get(i).getBusinessId();
            if ((sourceBusinessId == null && targetBusinessId != null)
                    || (sourceBusinessId != null
                    && !sourceBusinessId.equals(targetBusinessId))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same positional check as isBrainDataEqual, keyed on the business field.
     */
    private boolean isThirdDataEqual(List<ThirdDataEntity> sourceThirdData,
            List<ThirdDataEntity> targetThirdData) {
        if (sourceThirdData.size() != targetThirdData.size()) {
            return false;
        }
        for (int i = 0; i < sourceThirdData.size(); i++) {
            String sourceBusiness = sourceThirdData.get(i).getBusiness();
            String targetBusiness = targetThirdData.get(i).getBusiness();
            if ((sourceBusiness == null && targetBusiness != null)
                    || (sourceBusiness != null && !sourceBusiness.equals(targetBusiness))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same positional check, keyed on code.
     */
    private boolean isWaitTimeEqual(List<WaitTimeEntity> sourceWaitTime,
            List<WaitTimeEntity> targetWaitTime) {
        if (sourceWaitTime.size() != targetWaitTime.size()) {
            return false;
        }
        for (int i = 0; i < sourceWaitTime.size(); i++) {
            String sourceCode = sourceWaitTime.get(i).getCode();
            String targetCode = targetWaitTime.get(i).getCode();
            if ((sourceCode == null && targetCode != null)
                    || (sourceCode != null
                    && !sourceCode.equals(targetCode))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Deletes every file in the directory whose name starts with pathName. A missing directory or
     * a failed listing deletes nothing, and the log line is written either way.
     */
    private void deleteDatabaseFiles(String directoryPath, String pathName) {
        File directory = new File(directoryPath);
        if (directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles((dir, file) -> file.startsWith(pathName));
            if (files != null) {
                for (File file : files) {
                    if (file.exists()) {
                        // 删除文件（不检查删除结果）
                        file.delete();
                    }
                }
            }
        }
        LogUtil.info(TAG, "delete " + pathName);
    }

    /**
     * getInstance.
     *
     * @param context context
     * @return instance
     */
    public static DBUtils getInstance(@NonNull Context context) {
        // Double-checked locking: the outer read skips the lock once an instance exists, and the
        // inner check stops two threads that both saw null from building two instances. Only the
        // first caller's context is used, reduced to the application context so the singleton
        // keeps no shorter-lived one.
        if (sInstance == null) {
            synchronized (DBUtils.class) {
                if (sInstance == null) {
                    sInstance = new DBUtils(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * getBrainDataDao.
     *
     * @return BrainDataDao
     */
    public BrainDataDao getBrainDataDao() {
        // The first call fetches the DAO from mDataBase; later calls return the cached object, and
        // the other three getters work the same way.
        if (mBrainDataDao == null) {
            LogUtil.info(TAG, "init mBrainDataDao");
            mBrainDataDao = mDataBase.getBrainDataDao();
        }
        return mBrainDataDao;
    }

    /**
     * getThirdDataDao.
     *
     * @return ThirdDataDao
     */
    public ThirdDataDao getThirdDataDao() {
        if (mThirdDataDao == null) {
            LogUtil.info(TAG, "init mThirdDataDao");
            mThirdDataDao = mDataBase.getThirdDataDao();
        }
        return mThirdDataDao;
    }

    /**
     * getWaitTimeDao.
     *
     * @return WaitTimeDao
     */
    public WaitTimeDao getWaitTimeDao() {
        if (mWaitTimeDao == null) {
            LogUtil.info(TAG, "init mWaitTimeDao");
            mWaitTimeDao = mDataBase.getWaitTimeDao();
        }
        return mWaitTimeDao;
    }

    /**
     * getBirthdayDataDao.
     *
     * @return BirthdayDataDao
     */
    public BirthdayDataDao getBirthdayDataDao() {
        if (birthdayDataDao == null) {
            LogUtil.info(TAG, "init BirthdayDataDao");
            birthdayDataDao = mDataBase.getBirthdayDataDao();
        }
        return birthdayDataDao;
    }

    /**
     * clearTables.
     */
    public void clearTables() {
        // Does nothing when no database was opened; the lambda parameter shadows the passphrase
        // field of the same name.
        Optional.ofNullable(mDataBase).ifPresent(assistantDatabase -> {
            LogUtil.info(TAG, "clear AssistantDatabase tables");
            // Brain, third-party and birthday tables are emptied; WaitTimeEntity rows are kept.
            assistantDatabase.getBrainDataDao().deleteAllBrainData();
            assistantDatabase.getThirdDataDao().deleteAllThirdData();
            assistantDatabase.getBirthdayDataDao().deleteAllBirthdayData();
            // A truncating checkpoint writes the WAL contents into the main file and resets the
            // WAL to zero bytes, so deleted rows do not linger in the log file.
            assistantDatabase.getBrainDataDao()
                    .checkpoint(new SimpleSQLiteQuery("pragma wal_checkpoint(truncate)"));
        });
    }
}
