/*
 * Receives the authorization result from another app through ContentProvider.call. When the method
 * is "Bind", the argument is passed to AuthCallBackUtils, which hands it to the callback stored
 * last and then clears it. Every other provider operation is a no-op that returns null or 0.
 */
package com.norsabex.android.sdk.net.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * Provider that the authorizing app calls back with method "Bind" and the authorization code as
 * the argument; the code goes to the callback kept by AuthCallBackUtils.
 */
public class UmeContentProvider extends ContentProvider {
    /**
     * The authority in the manifest must equal the package name plus this suffix, or the URI that
     * getProviderUri builds will not resolve to this provider.
     */
    public static final String AUTHORITY_SUFFIX = ".ume.provider";
    public static final String METHOD_BIND = "Bind";

    /**
     * content://<package>.ume.provider
     */
    public static String getProviderUri(Context context) {
        return "content://" + context.getPackageName() + AUTHORITY_SUFFIX;
    }

    @Override
    public boolean onCreate() {
        // No setup is needed, so creation always succeeds.
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Only the exact, case-sensitive string "Bind" is acted on. Any other method falls through
        // to the null return.
        if (METHOD_BIND.equals(method)) {
            UmeLog.i("UmeContentProvider", "auth code received");
            // Dispatch clears the stored callback, so a second Bind call finds nothing waiting and
            // is dropped. The argument is passed on as is, even when it is null.
            AuthCallBackUtils.getInstance().dispatch(arg);
        }
        // The caller gets null whether or not a callback was waiting, so it cannot tell whether
        // the code was delivered.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The provider serves no data; it is used only for the call method above.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
