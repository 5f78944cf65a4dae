/*
 * Content provider whose only working entry point is call(), which other processes use to set up
 * or clear the retail switches. onCreate makes sure the shared context holder has an application
 * context before anything else runs, then initialises the switches at once when the ROM is in
 * retail mode. Query, insert, update, delete and getType are not supported.
 */
package com.hihonor.assistant.retail.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.retail.support.SwitchUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

/**
 * RetailContentProvider
 */
public class RetailContentProvider extends ContentProvider {
    public static final String TAG = "RetailContentProvider";

    public RetailContentProvider() {
    }

    @Override
    public boolean onCreate() {
        // Fills the shared context only when it is still empty, using the application context
        // rather than the provider's own.
        if (ContextUtils.getContext() == null) {
            LogUtil.info(TAG, "context get from ContextUtils is null");
            Context context = getContext();
            if (context != null) {
                ContextUtils.setContext(context.getApplicationContext());
            }
        }
        // Switch setup at creation happens only in retail mode, matching the gate in call().
        if (RomUtil.isRetailMode()) {
            initRetail();
        }
        return false;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        LogUtil.info(TAG, "call method: " + method + "  with arg: " + arg);
        // The result is always an empty Bundle, whether or not anything ran, so callers get no
        // success signal.
        Bundle bundle = new Bundle();
        if (!RomUtil.isRetailMode()) {
            LogUtil.info(TAG, "not retailMode");
            return bundle;
        }
        // Method names other than the two handled ones do nothing and still return the empty
        // bundle.
        switch (method) {
            case "initRetail":
                initRetail();
                break;
            case "exitRetail":
                exitRetail();
                break;
            default:
                break;
        }
        return bundle;
    }

    public final void initRetail() {
        SwitchUtil.initRetailSwitch();
    }

    public final void exitRetail() {
        SwitchUtil.clearRetailSwitch();
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // Every data operation throws, so clients can reach this provider only through call().
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
