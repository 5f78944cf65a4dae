/*
 * Stores DnsData rows in the dns_data table through one shared SQLiteDatabase held by the INSTANCE
 * singleton. open must run first. It creates the SQLiteHelper and fetches a writable database, and
 * every later read or write uses mDb. Writers flatten each DnsData into ContentValues and join its
 * IPs with semicolons. Readers split that string back and rebuild entries marked as from cache.
 * Each operation catches and logs its own exceptions, so callers see no error and queries return
 * an empty list instead. close releases the handle and lets open run again.
 */
package com.hihonor.hm.httpdns.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.utils.DnsLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 数据库管理类
 *
 */
public class DnsDao {
    public static final String TAG = "DnsDao";
    public static final DnsDao INSTANCE = new DnsDao();
    /**
     * Guards open so that only the first caller after construction or after close creates the
     * helper and the database.
     */
    public final AtomicBoolean mIsOpen = new AtomicBoolean(false);
    /**
     * Null until open succeeds; every read and write method uses this one handle.
     */
    public SQLiteDatabase mDb;

    /**
     * 初始化数据库
     *
     * @param context context
     */
    public synchronized void open(@NonNull Context context) {
        // close() resets mIsOpen, so a call after close() opens the database again.
        if (mIsOpen.compareAndSet(false, true)) {
            // The application context is passed, which lives as long as the process.
            SQLiteOpenHelper sqLiteOpenHelper = new SQLiteHelper(context.getApplicationContext());
            // Keeps a handle that is still open and fetches a new one only when none exists or the
            // old one was closed.
            if (mDb == null || !mDb.isOpen()) {
                mDb = sqLiteOpenHelper.getWritableDatabase();
            }
        } else {
            DnsLog.d(TAG, "open: database is opened.");
        }
    }

    /**
     * 插入数据
     *
     * @param dnsData dnsData
     */
    public void insert(@NonNull DnsData dnsData) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("host", stringNonNull(dnsData.getHost()));
            contentValues.put("ips", String.join(";", dnsData.getIps()));
            contentValues.put("dns_type", dnsData.getType());
            contentValues.put("ttl", dnsData.getTtl());
            contentValues.put("dns_server_ip", stringNonNull(dnsData.getServerIp()));
            contentValues.put("modify_time", dnsData.getModifyTime());
            // Because host is the primary key, a host that already has a row is not written again;
            // insertOrUpdate replaces such a row instead.
            mDb.insert("dns_data", null, contentValues);
        } catch (Exception e) {
            DnsLog.w(TAG, "insert: " + e.getMessage());
        }
    }

    /**
     * 根据host数据，若存在则更新，不存在则插入
     *
     * @param dnsData dnsData
     */
    public void insertOrUpdate(@NonNull DnsData dnsData) {
        if (mDb == null || !mDb.isOpen()) {
            DnsLog.w(TAG, "insertOrUpdate: The database is null or closed. it should be open.");
            return;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("host", stringNonNull(dnsData.getHost()));
            contentValues.put("ips", String.join(";", dnsData.getIps()));
            contentValues.put("dns_type", dnsData.getType());
            contentValues.put("ttl", dnsData.getTtl());
            contentValues.put("dns_server_ip", stringNonNull(dnsData.getServerIp()));
            contentValues.put("modify_time", dnsData.getModifyTime());

            // replace removes any row with the same host primary key and inserts this one,
            // returning the new row id or -1 on failure.
            long index = mDb.replace("dns_data", null, contentValues);
            DnsLog.d(TAG, "insertOrUpdate: index=" + index);
        } catch (Exception e) {
            DnsLog.w(TAG, "insert: " + e.getMessage());
        }
    }

    /**
     * 更新数据
     *
     * @param dnsData dnsData
     */
    public void update(@NonNull DnsData dnsData) {
        if (mDb == null || !mDb.isOpen()) {
            DnsLog.w(TAG, "update: The database is null or closed. it should be open.");
            return;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("host", stringNonNull(dnsData.getHost()));
            contentValues.put("ips", String.join(";", dnsData.getIps()));
            contentValues.put("dns_type", dnsData.getType());
            contentValues.put("ttl", dnsData.getTtl());
            contentValues.put("dns_server_ip", stringNonNull(dnsData.getServerIp()));
            contentValues.put("modify_time", dnsData.getModifyTime());

            // Overwrites every column of the row whose host matches; no row is added when the host
            // is absent.
            mDb.update("dns_data", contentValues,
                    "host=?", new String[]{dnsData.getHost()});
        } catch (Exception e) {
            DnsLog.w(TAG, "update: " + e.getMessage());
        }
    }

    /**
     * 更新数据
     *
     * @param host 主机名
     * @param ips  ip列表
     */
    public void updateIps(@NonNull String host, @NonNull List<String> ips) {
        if (mDb == null || !mDb.isOpen()) {
            DnsLog.w(TAG, "updateIps: The database is closed. it should be open first.");
            return;
        }
        try {
            ContentValues contentValues = new ContentValues();
            // Only the ips column changes, so modify_time and ttl keep their stored values and the
            // entry's freshness stays as it was.
            contentValues.put("ips", String.join(";", ips));

            mDb.update("dns_data", contentValues,
                    "host=?", new String[]{host});
        } catch (Exception e) {
            DnsLog.w(TAG, "update: " + e.getMessage());
        }
    }

    /**
     * 删除数据
     *
     * @param host host
     */
    public void delete(String host) {
        try {
            // Before open has ever run, mDb is null and the call ends in the catch below.
            if (mDb.isOpen()) {
                mDb.delete("dns_data", "host=?", new String[]{host});
            } else {
                DnsLog.w(TAG, "delete: The database is closed. it should be open.");
            }
        } catch (Exception e) {
            DnsLog.e(TAG, "delete: " + e.getMessage());
        }
    }

    /**
     * 清空数据
     */
    public void clean() {
        try {
            if (mDb.isOpen()) {
                // Removes every row but keeps the table.
                mDb.execSQL("DELETE FROM dns_data");
            } else {
                DnsLog.w(TAG, "clean: The database is closed. it should be open.");
            }
        } catch (Exception e) {
            DnsLog.e(TAG, "clean: " + e.getMessage());
        }
    }

    /**
     * 数据查询
     *
     * @param domains 要查询的多个host的数组
     * @return 返回查询到的数据
     */
    @NonNull
    public List<DnsData> query(@NonNull String... domains) {
        if (mDb == null || !mDb.isOpen()) {
            DnsLog.w(TAG, "queryAll: The database is null or closed. it should be open.");
            return Collections.emptyList();
        }
        // One placeholder per domain, so {"a.com","b.com"} yields the clause host in(?,?) bound to
        // those two values.
        String[] wild = new String[domains.length];
        Arrays.fill(wild, "?");
        // try-with-resources closes the cursor on every return path, including the exception path.
        try (Cursor cursor = mDb.query("dns_data",
                new String[]{"host", "ips", "dns_type", "ttl", "dns_server_ip", "modify_time"},
                "host in(" + String.join(",", wild) + ")", domains, null, null, null)) {
            if (cursor == null) {
                return Collections.emptyList();
            }
            List<DnsData> dnsDataList = new ArrayList<>();
            while (cursor.moveToNext()) {
                DnsData.Builder dnsDataBuilder = new DnsData.Builder(
                        cursor.getString(cursor.getColumnIndex("host")));
                String ocId = cursor.getString(cursor.getColumnIndex("ips"));
                // An empty stored string, as written for an empty IP list, leaves ips null, so the
                // rebuilt entry reports isSuccess false.
                if (ocId != null && !ocId.isEmpty()) {
                    dnsDataBuilder.setIps(Arrays.asList(ocId.split(";")));
                }
                dnsDataBuilder.setType(cursor.getInt(cursor.getColumnIndex("dns_type")));
                // Goes through setTtl, so a stored value below MIN_TTL comes back raised to it.
                dnsDataBuilder.setTtl(cursor.getInt(cursor.getColumnIndex("ttl")));
                dnsDataBuilder.setServerIp(cursor.getString(cursor.getColumnIndex("dns_server_ip")));
                dnsDataBuilder.setModifyTime(cursor.getLong(cursor.getColumnIndex("modify_time")));

                // Marks each row read from disk, so callers can tell cached results from fresh
                // ones.
                dnsDataBuilder.setFromCache(true);
                dnsDataList.add(dnsDataBuilder.build());
            }
            return dnsDataList;
        } catch (Exception e) {
            DnsLog.w(TAG, "query: " + e.getMessage());
            return Collections.emptyList();
        }
    }

    /**
     * 所有数据查询
     *
     * @return 返回数据库中所有数据的查询结果
     */
    public List<DnsData> queryAll() {
        if (mDb == null || !mDb.isOpen()) {
            DnsLog.w(TAG, "queryAll: The database is null or closed. it should be open.");
            return Collections.emptyList();
        }

        // Uses the same row mapping as query, but over the whole table with no host filter.
        try (Cursor cursor = mDb.rawQuery("SELECT * FROM dns_data", null)) {
            if (cursor == null) {
                return Collections.emptyList();
            }
            List<DnsData> dnsDataList = new ArrayList<>();
            while (cursor.moveToNext()) {
                DnsData.Builder dnsDataBuilder = new DnsData.Builder(
                        cursor.getString(cursor.getColumnIndex("host")));
                String pushId = cursor.getString(cursor.getColumnIndex("ips"));
                if (pushId != null && !pushId.isEmpty()) {
                    dnsDataBuilder.setIps(Arrays.asList(pushId.split(";")));
                }
                dnsDataBuilder.setType(cursor.getInt(cursor.getColumnIndex("dns_type")));
                dnsDataBuilder.setTtl(cursor.getInt(cursor.getColumnIndex("ttl")));
                dnsDataBuilder.setServerIp(cursor.getString(cursor.getColumnIndex("dns_server_ip")));
                dnsDataBuilder.setModifyTime(cursor.getLong(cursor.getColumnIndex("modify_time")));

                dnsDataBuilder.setFromCache(true);
                dnsDataList.add(dnsDataBuilder.build());
            }
            return dnsDataList;
        } catch (Exception e) {
            DnsLog.w(TAG, "queryAll: " + e.getMessage());
            return Collections.emptyList();
        }
    }

    /**
     * 关闭数据库。
     */
    public void close() {
        if (mDb != null && mDb.isOpen()) {
            mDb.close();
        }
        // Reset even when mDb was already null or closed, so the next open call creates the
        // database handle again.
        mIsOpen.set(false);
    }

    public static DnsDao getInstance() {
        return INSTANCE;
    }

    @NonNull
    public final String stringNonNull(@Nullable String origin) {
        // Lets a nullable host or server IP be stored as an empty string rather than SQL NULL.
        return origin == null ? "" : origin;
    }
}
