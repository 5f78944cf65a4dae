package com.hihonor.assistant.pdk.clone;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.StringJoiner;

/**
 * URI format define and process clone activity. The Uri will be like this:
 *
 * <pre>
 * content://com.hihonor.assistant.contentprovider.CloneProvider/business/dbType/business_dbName
 * content://com.hihonor.assistant.contentprovider.CloneProvider/business/dbType/dbName/business_tableName
 *
 * "business" : Business name, also used as the prefix of the last path segment
 * "dbType"   : {@link #DBTYPE_DB} or {@link #DBTYPE_SP}
 * </pre>
 */
public class CloneUriUtil {
    public static final String DBTYPE_DB = "db";
    public static final String DBTYPE_SP = "sp";
    private static final String TAG = "CloneManager";

    private static final String URI_SEPARATOR = "/";
    private static final String HEAD =
        "content://com.hihonor.assistant.contentprovider.CloneProvider" + URI_SEPARATOR;

    private String mBusiness;
    private String mDbType;
    private String mDbName;
    private String mTableName;
    private StringJoiner mUriPath;
    private Uri mUri;

    /**
     * constructor function Primarily used for building uri scenarios
     */
    public CloneUriUtil() {
        // Only this constructor creates the joiner, so build() works only on instances made here.
        // Each build() call appends to the same joiner again, so call it once per instance.
        mUriPath = new StringJoiner(URI_SEPARATOR);
    }

    /**
     * constructor function
     * Primarily used for parsing uri scenarios
     *
     * @param uri Commonly used for parsing various attributes of URI
     */
    public CloneUriUtil(Uri uri) {
        // With a null uri, every field stays null.
        if (uri == null) {
            return;
        }
        mUri = uri;
        this.resolve();
    }

    /**
     * Parse the business, db type, db name and table name from the URI
     *
     * @return CloneUri object
     */
    public CloneUriUtil resolve() {
        if (mUri == null) {
            return this;
        }
        List<String> pathList = mUri.getPathSegments();
        if (pathList == null || pathList.size() == 0) {
            return this;
        }
        int length = pathList.size();
        // Fewer than three segments leaves every field null. With three segments, the last is the
        // prefix plus dbName, so "weather/sp/weather_settings" gives dbName "settings". With four,
        // dbName is plain and the prefix is cut from the table, so "weather/db/data/weather_cards"
        // gives table "cards". Longer paths are read like three.
        if (length >= 3) {
            mBusiness = pathList.get(0);
            mDbType = pathList.get(1);
            mDbName = pathList.get(2);
            if (length == 4) {
                // The prefix length is removed without checking that the segment starts with the
                // prefix.
                mTableName = pathList.get(3).substring(this.getPrefix().length());
            } else {
                mDbName = mDbName.substring(this.getPrefix().length());
            }
            // Reverses the dot-free name that setDbName writes into the URI.
            if ("comhihonorassistant_preferences".equals(mDbName)) {
                mDbName = "com.hihonor.assistant_preferences";
            }
        }
        return this;
    }

    /**
     * Set business name
     *
     * @param business business name
     * @return CloneUri object
     */
    public CloneUriUtil setBusiness(String business) {
        mBusiness = business;
        return this;
    }

    /**
     * Set the type name of the cloned business data
     *
     * @param dbType cloned business type
     * @return CloneUri object
     */
    public CloneUriUtil setDbType(String dbType) {
        mDbType = dbType;
        return this;
    }

    /**
     * Sets the db or sp name of the cloned business data
     *
     * @param dbName cloned business db or sp name
     * @return CloneUri object
     */
    public CloneUriUtil setDbName(String dbName) {
        // The URI carries this name without dots; resolve maps it back.
        if ("com.hihonor.assistant_preferences".equals(dbName)) {
            mDbName = "comhihonorassistant_preferences";
        } else {
            mDbName = dbName;
        }
        return this;
    }

    /**
     * Sets the table name, first select DBTYPE_SP or DBTYPE_DB through setDbType To set the table
     * name for DBTYPE_DB
     *
     * @param tableName table name of cloned business data
     * @return CloneUri object
     */
    public CloneUriUtil setTableName(String tableName) {
        mTableName = tableName;
        return this;
    }

    /**
     * Generate a compliant CloneProvider Uri
     *
     * @return Compliant CloneProvider Uri
     */
    public String build() {
        // Example: business "weather", type "sp", dbName "settings" and no table give HEAD +
        // "weather/sp/weather_settings".
        mUriPath.add(mBusiness).add(mDbType);
        if (!TextUtils.isEmpty(mTableName)) {
            mUriPath.add(mDbName).add(this.getPrefix() + mTableName);
        } else {
            mUriPath.add(this.getPrefix() + mDbName);
        }
        return HEAD + mUriPath;
    }

    /**
     * Output the prefix name based on the business name
     */
    private String getPrefix() {
        return mBusiness + "_";
    }

    /**
     * get business name
     *
     * @return business name
     */
    public String getBusiness() {
        return mBusiness;
    }

    /**
     * get business name to sp or db
     *
     * @return business name to sp or db
     */
    public String getDbName() {
        return mDbName;
    }

    /**
     * get business type
     *
     * @return business type
     */
    public String getDbType() {
        return mDbType;
    }

    /**
     * get table name
     *
     * @return table name
     */
    public String getTableName() {
        return mTableName;
    }
}
