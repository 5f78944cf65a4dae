/*
 * Looks up one airport row by its code through the shared open helper and maps its four columns,
 * in query order, into an AirportEntity.
 */
package com.norsabex.flightsdk.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norsabex.flightsdk.database.entity.AirportEntity;

/**
 * Reads the airport code table.
 */
public class AirportCodeDao {
    private final SQLiteOpenHelper helper;

    public AirportCodeDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * The airport with the code, or null when the table has none.
     */
    public AirportEntity queryAirportByCode(String code) {
        // A null code returns null without opening the database.
        if (code == null) {
            return null;
        }
        SQLiteDatabase db = helper.getReadableDatabase();
        // Limit "1" stops at the first match; since code is the primary key there is at most one.
        // Try-with-resources closes the cursor on the early return as well.
        try (Cursor cursor = db.query("airport", new String[]{"code", "name", "full_name", "en_name"},
                "code = ?", new String[]{code}, null, null, null, "1")) {
            if (cursor.moveToFirst()) {
                return new AirportEntity(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3));
            }
        }
        return null;
    }
}
