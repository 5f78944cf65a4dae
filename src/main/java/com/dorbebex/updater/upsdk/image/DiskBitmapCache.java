/*
 * Saves bitmaps as PNG files in the app's cache directory, one file per key, and reads them back
 * by decoding that file. Write errors are logged rather than thrown.
 */
package com.dorbebex.updater.upsdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorbebex.updater.upsdk.util.CommonUtil2;
import com.dorbebex.updater.upsdk.util.Logger2;

import java.io.File;
import java.io.FileOutputStream;

public class DiskBitmapCache implements BitmapCache {

    private Context appContext;

    public DiskBitmapCache(Context context) {
        // Fails fast so later calls never see a null context; only the application context is
        // kept, so no shorter-lived one is held.
        if (context == null || context.getApplicationContext() == null) {
            Logger2.error(this.getClass().getSimpleName(), "context is invalid");
            throw new RuntimeException("context cannot be null");
        }

        appContext = context.getApplicationContext();
    }

    private String cachePath(String key) {
        // The file name comes from CommonUtil2.hash of the key, the same hashing MemoryBitmapCache
        // applies.
        return appContext.getApplicationContext().getCacheDir() + "/" + CommonUtil2.hash(key);
    }

    @Override
    public Bitmap get(String key) {
        File file = new File(cachePath(key));
        // A missing or empty file counts as a miss; a file that exists but does not decode also
        // yields null from decodeFile.
        if (!file.exists() || file.length() <= 0) {
            return null;
        }
        return BitmapFactory.decodeFile(cachePath(key));
    }

    @Override
    public void put(String key, Bitmap bitmap) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(cachePath(key));
            // Overwrites any earlier file for the key; PNG is lossless, so the quality value 100
            // has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (Throwable e) {
            Logger2.errorWithThrowable(this.getClass().getSimpleName(), "save bitmap error", e);
        } finally {
            CommonUtil2.closeQuietly(outputStream);
        }
    }
}
