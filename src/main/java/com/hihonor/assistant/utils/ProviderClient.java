/*
 * Wraps one ContentProvider call behind a fluent builder. The setters and addExtra calls record
 * the Uri, string argument, extras bundle and class loader, and call(methodName) sends them in a
 * single request. Every failure path yields an empty Optional instead of throwing. An instance
 * keeps its configuration between calls, so it can serve several methods on the same Uri.
 */
package com.hihonor.assistant.utils;

import android.annotation.SuppressLint;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Optional;

/**
 * provider 访问客户端
 *
 */
public class ProviderClient {
    private static final String TAG = "ProviderClient";

    private ContentResolver mContentResolver;

    private Uri mUri;

    private Bundle mExtras;

    private String mArgs;

    private ClassLoader mClassLoader;

    /**
     * 设置context
     *
     * @param context context
     */
    public ProviderClient(Context context) {
        // With a null context mContentResolver stays null, and every later call returns empty.
        if (context != null) {
            mContentResolver = context.getContentResolver();
        } else {
            LogUtil.error(TAG, "context is null cant resolver");
        }
    }

    /**
     * 设置Uri
     *
     * @param contentUri contentUri
     * @return ProviderClient
     */
    public ProviderClient setUri(String contentUri) {
        // A null or empty string leaves any earlier Uri in place, and call returns empty if none
        // was ever set.
        if (!TextUtils.isEmpty(contentUri)) {
            mUri = Uri.parse(contentUri);
        } else {
            LogUtil.error(TAG, "contentUrl is null or empty");
        }
        return this;
    }

    /**
     * addExtra
     *
     * @param key   key
     * @param value value
     * @return ProviderClient
     */
    public ProviderClient addExtra(String key, Parcelable value) {
        // The extras bundle is created on the first add and shared by all later adds. A later
        // setExtras replaces it and drops those adds, and adds made after setExtras go into the
        // bundle passed there.
        if (mExtras == null) {
            mExtras = new Bundle();
        }
        mExtras.putParcelable(key, value);
        return this;
    }

    /**
     * addExtra
     *
     * @param key   key
     * @param value value
     * @return ProviderClient
     */
    public ProviderClient addExtra(String key, int value) {
        if (mExtras == null) {
            mExtras = new Bundle();
        }
        mExtras.putInt(key, value);
        return this;
    }

    /**
     * addExtras
     *
     * @param key    key
     * @param values values
     * @return ProviderClient
     */
    public ProviderClient addExtras(String key, ArrayList<? extends Parcelable> values) {
        if (mExtras == null) {
            mExtras = new Bundle();
        }
        mExtras.putParcelableArrayList(key, values);
        return this;
    }

    /**
     * call
     *
     * @param methodName methodName
     * @return Optional<Bundle>
     */
    @SuppressLint("Recycle")
    public Optional<Bundle> call(String methodName) {
        if (mContentResolver == null) {
            return Optional.empty();
        }
        if (mUri == null) {
            return Optional.empty();
        }
        // An unstable client is acquired, so the provider process dying does not take this process
        // down with it. try-with-resources closes the client on every path. A null client, a null
        // result, IllegalArgumentException or RemoteException all end in Optional.empty().
        try (ContentProviderClient client = mContentResolver.acquireUnstableContentProviderClient(mUri)) {
            if (client != null) {
                Bundle bundle = client.call(methodName, mArgs, mExtras);
                if (bundle == null) {
                    return Optional.empty();
                }
                // The class loader is set before the bundle is returned, so Parcelable values read
                // from it resolve with the loader given to setClassLoader.
                bundle.setClassLoader(mClassLoader);
                return Optional.of(bundle);
            }
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "call IllegalArgumentException");
        } catch (RemoteException e) {
            LogUtil.error(TAG, "call RemoteException");
        }
        return Optional.empty();
    }

    public ProviderClient setArgs(String args) {
        this.mArgs = args;
        return this;
    }

    public ProviderClient setClassLoader(ClassLoader classLoader) {
        mClassLoader = classLoader;
        return this;
    }

    public ProviderClient setExtras(Bundle extras) {
        this.mExtras = extras;
        return this;
    }
}
