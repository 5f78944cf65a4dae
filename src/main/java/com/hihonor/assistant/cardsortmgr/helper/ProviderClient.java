package com.hihonor.assistant.cardsortmgr.helper;

import android.annotation.SuppressLint;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Optional;

/**
 * Build a ProviderClient by calling {@link ProviderClient#setUri(String)} and
 * execute the {@link ProviderClient#call(String)} method to get the bundle returns.
 */
public class ProviderClient {
    /**
     * Chained builder: set the uri and extras, then call. Each call reuses the current fields.
     */
    public static final String TAG = "CSDK_ProviderClient";
    public ContentResolver mContentResolver;
    public Uri mUri;
    public String mArgs;
    public Bundle mExtras;
    public ClassLoader mClassLoader;

    public ProviderClient(Context context) {
        // With a null context the resolver stays null, and call() always returns empty.
        if (context != null) {
            mContentResolver = context.getContentResolver();
        } else {
            LogUtil.error(TAG, "context is null cant resolver");
        }
    }

    /**
     * set uri.
     *
     * @param uriContent is content uri.
     * @return ProviderClient
     */
    public ProviderClient setUri(String uriContent) {
        // An empty uri leaves any earlier mUri in place.
        if (TextUtils.isEmpty(uriContent)) {
            LogUtil.error(TAG, "contentUrl is null or empty");
            return this;
        }
        mUri = Uri.parse(uriContent);
        return this;
    }

    /**
     * add extra with parcelable.
     *
     * @param key is key.
     * @param para is Parcelable.
     * @return ProviderClient
     */
    public ProviderClient addExtra(String key, Parcelable para) {
        // The bundle is created lazily. setExtras swaps in the whole bundle, so extras added
        // before it are lost.
        if (mExtras == null) {
            mExtras = new Bundle();
        }
        mExtras.putParcelable(key, para);
        return this;
    }

    /**
     * add extra with int para.
     *
     * @param key is key.
     * @param para is int param.
     * @return ProviderClient
     */
    public ProviderClient addExtra(String key, int para) {
        if (mExtras == null) {
            mExtras = new Bundle();
        }
        mExtras.putInt(key, para);
        return this;
    }

    /**
     * add arraylist extra.
     *
     * @param key key.
     * @param para para.
     * @return ProviderClient
     */
    public ProviderClient addExtras(String key, ArrayList<? extends Parcelable> para) {
        if (mExtras == null) {
            mExtras = new Bundle();
        }
        mExtras.putParcelableArrayList(key, para);
        return this;
    }

    /**
     * call call provider method.
     *
     * @param method is method name.
     * @return Optional<Bundle>
     */
    @SuppressLint("Recycle")
    public Optional<Bundle> call(String method) {
        if (mContentResolver == null) {
            return Optional.empty();
        }
        if (mUri == null) {
            return Optional.empty();
        }
        // An unstable client lets the provider's process death show up as a RemoteException.
        // try-with-resources closes the client on every path.
        try (ContentProviderClient client = mContentResolver.acquireUnstableContentProviderClient(mUri)) {
            if (client == null) {
                return Optional.empty();
            }
            Bundle bundle = client.call(method, mArgs, mExtras);
            if (bundle == null) {
                return Optional.empty();
            }
            // Parcelables in the result are unmarshalled with this loader when they are read.
            bundle.setClassLoader(mClassLoader);
            return Optional.of(bundle);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "call IllegalArgumentException");
        } catch (RemoteException e) {
            LogUtil.error(TAG, "call RemoteException");
        }
        // Any other exception thrown by the provider call reaches the caller.
        return Optional.empty();
    }

    /**
     * set classloader to bundle.
     *
     * @param classLoader is classloader
     * @return ProviderClient
     */
    public ProviderClient setClassLoader(ClassLoader classLoader) {
        mClassLoader = classLoader;
        return this;
    }

    /**
     * set arguments.
     *
     * @param str is string arg.
     * @return ProviderClient
     */
    public ProviderClient setArgs(String str) {
        this.mArgs = str;
        return this;
    }

    /**
     * set extras.
     *
     * @param bundle is extras.
     * @return ProviderClient
     */
    public ProviderClient setExtras(Bundle bundle) {
        this.mExtras = bundle;
        return this;
    }
}
