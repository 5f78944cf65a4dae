/*
 * Loads an image URL into an ImageView through one shared instance: it asks a memory-then-disk
 * cache, and on a miss downloads on a background executor with a shared OkHttpClient, decodes the
 * bytes and caches the result. Display always goes through a main-thread Handler. The URL is
 * stored as the view's tag under R.id.iv_img first, and a finished download is shown only if that
 * tag still holds the same URL, so a view reused for another image does not get a stale picture.
 */
package com.dorbebex.updater.upsdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dorbebex.updater.upsdk.R;
import com.dorbebex.updater.upsdk.util.CommonUtil2;
import com.dorbebex.updater.upsdk.util.ExecutorHelper;
import com.dorbebex.updater.upsdk.util.Logger2;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageLoader {

    private static final String TAG = "ImageLoader";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile ImageLoader instance;

    private static volatile OkHttpClient httpClient;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BitmapCache cache;


    private ImageLoader(Context context) {
        cache = new TieredBitmapCache(context);
    }

    /**
     * Blocks while the request runs, so it is only called from the executor; it returns null when
     * there is no body, when the data is not a decodable image, or when anything throws, which is
     * logged.
     */
    private static Bitmap downloadBitmap(String urlString) {

        Request request = new Request.Builder().url(urlString).build();
        Call call = getHttpClient().newCall(request);

        InputStream inputStream = null;
        try {

            Response response = call.execute();
            if (response.body() == null || response.body() == null) {
                Logger2.warn(TAG, "body is null");
                return null;
            }
            inputStream = response.body().byteStream();
            return BitmapFactory.decodeStream(inputStream);
        } catch (Throwable e) {
            Logger2.error(TAG, "execute error " + e);
        } finally {
            CommonUtil2.closeQuietly(inputStream);
        }

        return null;
    }

    /**
     * The first caller's context decides the instance; later contexts are only checked for null.
     */
    public static ImageLoader getInstance(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            throw new RuntimeException("context cannot be null");
        }
        if (instance != null) {
            return instance;
        }

        synchronized (ImageLoader.class) {
            if (instance == null) {
                instance = new ImageLoader(context.getApplicationContext());
            }
            return instance;
        }
    }

    private static OkHttpClient getHttpClient() {
        if (httpClient != null) {
            return httpClient;
        }
        synchronized (ImageLoader.class) {
            if (httpClient == null) {
                httpClient = new OkHttpClient();
            }
            return httpClient;
        }
    }

    /**
     * Posting lets any thread call this; errors from setImageBitmap are logged, not thrown.
     */
    private void showBitmap(ImageView imageView, Bitmap bitmap) {
        this.mainHandler.post(() -> {
            try {
                imageView.setImageBitmap(bitmap);
            } catch (Throwable throwable) {
                Logger2.warn(TAG, "setImageBitmap error " + throwable);
            }
        });
    }

    public void load(String url, ImageView imageView) {
        // This lookup runs on the calling thread and may read a file from disk when memory misses.
        Bitmap cache = this.cache.get(url);
        if (cache != null) {
            // The tag is set even on a hit so an older download still running for this view sees a
            // different URL and does not replace the picture.
            imageView.setTag(R.id.iv_img, url);
            showBitmap(imageView, cache);
            return;
        }
        imageView.setTag(R.id.iv_img, url);

        // load from http
        ExecutorHelper.execute(() -> {
            Bitmap cloudBitmap = downloadBitmap(url);

            // A failed download shows and caches nothing, so the next load of the URL tries again.
            if (cloudBitmap == null) {
                Logger2.info(TAG, "cloudBitmap is null");
                return;
            }

            // check if tag is same
            if (url.equals(imageView.getTag(R.id.iv_img))) {
                showBitmap(imageView, cloudBitmap);
            }

            // cache
            this.cache.put(url, cloudBitmap);
        });
    }
}
