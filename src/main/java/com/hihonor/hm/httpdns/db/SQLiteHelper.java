/*
 * Defines the on-disk dns_data table that DnsDao reads and writes, with one row per host and host
 * as the key. Android's SQLiteOpenHelper calls onCreate when the database file is first made. It
 * calls onUpgrade when DB_VERSION is higher than the version stored in the file.
 */
package com.hihonor.hm.httpdns.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import com.hihonor.hm.httpdns.utils.DnsLog;

/**
 * 创建数据库管理类
 *
 */
public class SQLiteHelper extends SQLiteOpenHelper {
    public static final String TAG = "SQLiteHelper";
    public static final String DB_NAME = "dns_database.db";
    //每次更新数据库，需要修改版本号
    public static final int DB_VERSION = 1;

    /**
     * 构造方法
     *
     * @param context context
     */
    public SQLiteHelper(@NonNull Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase sqLiteDatabase) {

        // 创建 dns_data 表
        String createTableSQL = "CREATE TABLE IF NOT EXISTS dns_data("
                // host，主键
                + "host TEXT PRIMARY KEY, "
                // ip信息
                + "ips TEXT, "
                // 地址类型
                + "dns_type INTEGER, "
                // 生存时间
                + "ttl INTEGER, "
                // 解析时使用的DNS地址
                + "dns_server_ip TEXT, "
                // 修改时间
                + "modify_time INTEGER)";

        sqLiteDatabase.execSQL(createTableSQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //数据库的版本发生了变化
        if (newVersion > oldVersion) {
            DnsLog.d(TAG, "onUpgrade: The database need update.");
            // Upgrading drops the table with all of its cached rows and recreates it empty, so no
            // data carries over between versions.
            db.execSQL("DROP TABLE IF EXISTS dns_data");
            onCreate(db);
        }
    }
}
