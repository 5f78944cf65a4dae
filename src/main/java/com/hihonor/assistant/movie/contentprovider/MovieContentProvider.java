/*
 * Exposes a content provider whose only working entry point is call(). Its SAVE_BIND_STAGE method
 * stores a bind status from the caller's Bundle through MovieMmkvManager, then notifies observers
 * of the provider's base URI; a BindStatusObserver registered on that URI learns of changes this
 * way. onCreate also seeds ContextUtils with the application context when it holds none, which
 * MovieInfo.getMerchantName depends on. Every CRUD method throws UnsupportedOperationException.
 */
package com.hihonor.assistant.movie.contentprovider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.movie.support.MovieMmkvManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Locale;

public class MovieContentProvider extends ContentProvider {
    public static final String TAG = "MovieContentProvider";
    public static final String AUTHORITY = "com.hihonor.assistant.movie.account.authorized";
    public static final String SAVE_BIND_STAGE = "SAVE_BIND_STAGE";
    public static final String EXCEPTION_CONTENT = "Not yet implemented";

    /**
     * An existing ContextUtils context is left untouched. The application context is stored rather
     * than the provider's own context reference.
     */
    @Override
    public boolean onCreate() {
        if (ContextUtils.getContext() == null) {
            LogUtil.info(TAG, "context get from ContextUtils is null");
            Context context = getContext();
            if (context != null) {
                ContextUtils.setContext(context.getApplicationContext());
            }
        }
        return false;
    }

    public static Uri getUri() {
        String uriString = String.format(Locale.ENGLISH, "content://%s", AUTHORITY);
        return Uri.parse(uriString);
    }

    /**
     * Any method name other than SAVE_BIND_STAGE is ignored without notifying anyone. With a null
     * bundle nothing is saved, but the change is still broadcast. The result is always null.
     */
    @Override
    public @Nullable Bundle call(@NonNull String authority, @NonNull String method,
        @Nullable String arg, @Nullable Bundle bundle) {
        LogUtil.info(TAG, "call method: %s", method);
        if (TextUtils.equals(SAVE_BIND_STAGE, method)) {
            saveBoundStage(bundle);
            Context context = getContext();
            if (context != null) {
                ContentResolver contentResolver = context.getContentResolver();
                contentResolver.notifyChange(getUri(), null);
            }
        }
        return null;
    }

    /**
     * A missing "status" key saves the default 0. Example: a Bundle with status=2 stores 2 under
     * the key "bindStatus", while a null bundle stores nothing.
     */
    public final void saveBoundStage(Bundle bundle) {
        LogUtil.info(TAG, "saveBoundStage in ");
        if (bundle != null) {
            int status = bundle.getInt("status", 0);
            LogUtil.info(TAG, "saveBoundStage status %s", status);
            MovieMmkvManager.getInstance().saveBindStatus("bindStatus", status);
        }
    }

    /**
     * All data operations are unsupported, so callers must go through call() instead.
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection,
        @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException(EXCEPTION_CONTENT);
    }

    @Override
    public @Nullable String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException(EXCEPTION_CONTENT);
    }

    @Override
    public @Nullable Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        throw new UnsupportedOperationException(EXCEPTION_CONTENT);
    }

    @Override
    public @Nullable Cursor query(@NonNull Uri uri, @Nullable String[] projection,
        @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        throw new UnsupportedOperationException(EXCEPTION_CONTENT);
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
        @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException(EXCEPTION_CONTENT);
    }
}
