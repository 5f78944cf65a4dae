/*
 * String-keyed bitmap store; each implementation here returns null from get on a miss.
 */
package com.dorbebex.updater.upsdk.image;

import android.graphics.Bitmap;

public interface BitmapCache {

    Bitmap get(String key);

    void put(String key, Bitmap bitmap);

}
