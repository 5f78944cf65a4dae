/*
 * Content provider for clone backup and restore that hands its work to one CloneManager created in
 * onCreate. Calls are routed by method name to the manager's start, complete, recover and query
 * handlers. Insert and query pass straight through to the manager, and update and delete throw.
 */
package com.hihonor.assistant.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.manager.clonemanager.CloneManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.io.FileNotFoundException;

public class CloneProvider extends ContentProvider {
    public static final String TAG = "CloneProvider";

    public static final String BACKUP_RECOVER_START = "backup_recover_start";

    public static final String BACKUP_QUERY = "backup_query";

    public static final String BACKUP_START = "backup_start";

    public static final String BACKUP_COMPLETE = "backup_complete";

    public static final String BACKUP_RECOVER_COMPLETE = "backup_recover_complete";

    /**
     * Set only in onCreate, so every entry point depends on onCreate having run first.
     */
    public CloneManager cloneManager;

    @Override
    public boolean onCreate() {
        ContextUtils.setContext(getContext().getApplicationContext());
        cloneManager = new CloneManager();
        // Each new provider instance starts the manager with clone state 0.
        cloneManager.setCloneState(0);
        return true;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, @Nullable ContentValues values) {
        LogUtil.info(TAG, "insert: " + uri);
        // A null uri or null values is rejected here, so the manager never sees them.
        if (uri == null || values == null) {
            LogUtil.warn(TAG, "invalid uri or value");
            return null;
        }
        return cloneManager.insert(uri, values);
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, @Nullable String[] projection, @Nullable String selection,
        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        LogUtil.info(TAG, "query: " + uri);
        return cloneManager.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Nullable
    @Override
    public int update(Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[]
        selectionArgs) {
        LogUtil.info(TAG, "update: " + uri);
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Nullable
    @Override
    public int delete(Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {

        LogUtil.info(TAG, "call method: " + method + " ,arg: " + (extras == null ? "NULL" : extras.toString()));
        // An empty or unknown method returns null; otherwise the handler's Bundle is returned as
        // is.
        if (TextUtils.isEmpty(method)) {
            return null;
        }
        switch (method) {
            // BACKUP_START goes to handleCloneStart, while the other constants map to handlers
            // with matching names.
            case BACKUP_START:
                return cloneManager.handleCloneStart(arg, extras);

            case BACKUP_COMPLETE:
                return cloneManager.handleBackupComplete(arg, extras);

            case BACKUP_RECOVER_START:
                return cloneManager.handleRecoverStart(arg, extras);

            case BACKUP_QUERY:
                return cloneManager.handleBackupQuery(arg, extras);

            case BACKUP_RECOVER_COMPLETE:
                return cloneManager.handleRecoverComplete(arg, extras);

            default:
                LogUtil.warn(TAG, "not support call " + method);
                return null;
        }


    }

    @Nullable
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // No file is served; every request gets null.
        LogUtil.info(TAG, "openFile");
        return null;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }
}
