/*
 * Fans out content-change notifications for settings URIs to registered callbacks through one
 * shared ContentObserver that runs on the main looper. Callers get the process-wide instance from
 * getInstance and call register with a URI string and a callback. The first registration for a URI
 * also registers the shared observer with the ContentResolver, covering that URI and its
 * descendants. When the observer fires, each callback under every key whose parsed form equals the
 * changed URI is invoked in registration order.
 */
package com.hihonor.assistant.antidizzy.support;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AntiDizzyDataChangeNotifier {
    public static volatile AntiDizzyDataChangeNotifier instance;
    /**
     * Keyed by the exact URI string passed to register; each list keeps callbacks in the order
     * added, and registering the same callback twice adds it twice.
     */
    public final ConcurrentHashMap<String, List<ChangeCallback>> observers = new ConcurrentHashMap<>();
    public final ContentObserver contentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
        public void onChange(boolean selfChange, @Nullable Uri uri) {
            observers.forEach((key, callback) -> {
                // Keys are re-parsed on every change and compared with Uri.equals, so a change
                // reported for a descendant URI reaches only keys equal to that descendant.
                if (Uri.parse(key).equals(uri)) {
                    for (ChangeCallback changeCallback : callback) {
                        changeCallback.onDataChanged(uri);
                    }
                }
            });
        }
    };

    public static AntiDizzyDataChangeNotifier getInstance() {
        if (instance == null) {
            synchronized (AntiDizzyDataChangeNotifier.class) {
                if (instance == null) {
                    instance = new AntiDizzyDataChangeNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * register observer
     *
     * @param context  Context
     * @param uri      uri
     * @param callback callback
     */
    public void register(Context context, String uri, ChangeCallback callback) {
        // Locking makes the containsKey check, the one-time resolver registration and the list
        // creation a single step, so two concurrent first registrations cannot create two lists
        // and lose a callback.
        synchronized (observers) {
            if (!observers.containsKey(uri)) {
                ContentResolver resolver = context.getContentResolver();
                resolver.registerContentObserver(Uri.parse(uri), true, contentObserver);
                observers.put(uri, new ArrayList<>());
            }
            observers.get(uri).add(callback);
        }
    }

    /**
     * unregister observer
     *
     * @param context Context
     * @param uri     uri
     */
    public void unregister(Context context, String uri) {
        synchronized (observers) {
            // Does nothing unless the URI is known; its callbacks go with it.
            if (observers.get(uri) == null) {
                return;
            }
            ContentResolver resolver = context.getContentResolver();
            resolver.unregisterContentObserver(contentObserver);
            observers.remove(uri);
        }
    }

    public interface ChangeCallback {

        /**
         * ChangeCallback
         *
         * @param changeUri changeUri
         */
        void onDataChanged(Uri changeUri);
    }
}
