/*
 * Builds and sends one call to a content provider. Callers chain setUri, setArgs, setClassLoader
 * and the extra adders to fill the request state in the fields, then call(method) acquires a
 * provider client for the stored URI, passes the method, argument string and extras bundle, and
 * returns the reply wrapped in an Optional. The request state persists after a call, so one
 * instance can repeat it, and extras added earlier stay in the bundle.
 */
package com.hihonor.assistant.cardmgrsdk.provider;

import android.annotation.SuppressLint;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.assistant.cardmgr.utils.LogUtil;

import java.util.ArrayList;
import java.util.Optional;

public class ProviderClient {
    public static final String TAG = "CSDK_ProviderClient";
    public String mArgs;
    public ClassLoader mClassLoader;
    public ContentResolver mContentResolver;
    public Bundle mExtras;
    public Uri mUri;

    /**
     * A null context leaves mContentResolver null, after which every call returns an empty
     * Optional.
     */
    public ProviderClient(Context context) {
        if (context != null) {
            this.mContentResolver = context.getContentResolver();
        } else {
            LogUtil.err(TAG, "context is null cant resolver");
        }
    }

    /**
     * Each adder creates the extras bundle on first use and writes into it, so a later value
     * replaces an earlier one under the same key; setExtras replaces the whole bundle instead.
     */
    public ProviderClient addExtra(String key, int value) {
        if (this.mExtras == null) {
            this.mExtras = new Bundle();
        }
        this.mExtras.putInt(key, value);
        return this;
    }

    public ProviderClient addExtra(String key, Parcelable value) {
        if (this.mExtras == null) {
            this.mExtras = new Bundle();
        }
        this.mExtras.putParcelable(key, value);
        return this;
    }

    public ProviderClient addExtras(String key, ArrayList<? extends Parcelable> list) {
        if (this.mExtras == null) {
            this.mExtras = new Bundle();
        }
        this.mExtras.putParcelableArrayList(key, list);
        return this;
    }

    /**
     * Returns empty when no resolver or URI is set, when the provider cannot be acquired, when it
     * answers null, or when it throws IllegalArgumentException or RemoteException; any other
     * exception is rethrown. The provider client is closed on both the normal and the exception
     * path.
     */
    @SuppressLint("Recycle")
    public Optional<Bundle> call(String method) {
        if (this.mContentResolver == null) {
            return Optional.empty();
        }
        Uri uri = this.mUri;
        if (uri == null) {
            return Optional.empty();
        }
        try {
            ContentProviderClient provider = this.mContentResolver.acquireContentProviderClient(uri);
            if (provider != null) {
                Optional<Bundle> result;
                try {
                    Bundle bundle = provider.call(method, this.mArgs, this.mExtras);
                    if (bundle == null) {
                        result = Optional.empty();
                    } else {
                        // The class loader is set before the bundle is handed out, so custom
                        // parcelable values in the reply are read with it.
                        bundle.setClassLoader(this.mClassLoader);
                        result = Optional.of(bundle);
                    }
                } catch (Throwable th) {
                    // Release the client before propagating the failure
                    try {
                        provider.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                provider.close();
                return result;
            }
            if (provider != null) {
                provider.close();
            }
        } catch (IllegalArgumentException e) {
            LogUtil.err(TAG, "call IllegalArgumentException");
        } catch (RemoteException e2) {
            LogUtil.err(TAG, "call RemoteException");
        }
        return Optional.empty();
    }

    public ProviderClient setArgs(String args) {
        this.mArgs = args;
        return this;
    }

    public ProviderClient setClassLoader(ClassLoader classLoader) {
        this.mClassLoader = classLoader;
        return this;
    }

    public ProviderClient setExtras(Bundle extras) {
        this.mExtras = extras;
        return this;
    }

    /**
     * A null or empty string only logs and keeps any URI set earlier, so a blank value never
     * clears it.
     */
    public ProviderClient setUri(String uriStr) {
        if (TextUtils.isEmpty(uriStr)) {
            LogUtil.err(TAG, "contentUrl is null or empty");
        } else {
            this.mUri = Uri.parse(uriStr);
        }
        return this;
    }
}
