/*
 * Adds a courier logo to a per-card list of image entities. When the cached URL matches, it uses
 * bytes stored in ExpressMmkvManager; otherwise it downloads the image with Glide on a worker
 * thread. The caller's map, keyed by business id, is changed in place by appending a new
 * ImageEntity to that card's list. For a download, the calling thread waits on a latch for at most
 * TIME_OUT milliseconds while the worker holds a wake lock. The result callback then turns the
 * bitmap into bytes, adds it to the map and saves it for the next call.
 */
package com.hihonor.assistant.express.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.assistant.R;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.floatball.common.BitmapUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.PowerKitUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * ExpressBitmapUtil
 *
 */
public class ExpressBitmapUtil {
    public static final String TAG = "ExpressBitmapUtil";
    /**
     * In milliseconds, used both as the Glide load timeout and as the latch wait.
     */
    public static final int TIME_OUT = 3000;

    /**
     * showIcon
     * @param mImageEntityMap 图片实体类哈希映射
     * @param imageId 图片id
     * @param urlPath 图标资源url
     * @param cpName 快递名称
     * @param businessId 卡片id
     */
    public static void showImageIcon(Map<String, List<ImageEntity>> mImageEntityMap, final int imageId,
                                     String urlPath, String cpName, String businessId) {
        if (mImageEntityMap == null) {
            LogUtil.warn(TAG, "showImageIcon mImageEntityMap null");
            return;
        }
        String urlCacheKey = ExpressMmkvManager.getInstance().getExpressLogoCp(cpName);
        byte[]  urlCacheValue = ExpressMmkvManager.getInstance().getExpressLogoBytes(cpName);
        // A cache hit needs a stored URL equal to urlPath and non-null bytes; a new logo URL for
        // the same courier falls through to a download.
        if (!TextUtils.isEmpty(urlCacheKey) && urlCacheKey.equals(urlPath) && urlCacheValue != null) {
            //不需要缓存图片到本地，直接使用已缓存的图片字节
            ImageEntity imageEntity = new ImageEntity(imageId, urlCacheValue);
            // getOrDefault gives a fresh list when the card has no entry yet, and the put below
            // stores that list so the new entity is kept.
            List<ImageEntity> list = mImageEntityMap.getOrDefault(businessId, new ArrayList<>());
            if (list == null) {
                LogUtil.warn(TAG, "showImageIcon list is null");
                return;
            }
            list.add(imageEntity);
            mImageEntityMap.put(businessId, list);
            LogUtil.info(TAG, "mImageEntityMap cache from kv");
            return;
        }
        // Without a network, nothing is added to the map and no download is tried.
        if (!NetworkUtil.isConnectNetwork()) {
            LogUtil.error(TAG, "network is not connect");
            return;
        }
        CountDownLatch countDownLatch = new CountDownLatch(1);
        ThreadPoolUtils.handleConsumeWork(new ThreadPoolUtils.Callback<Optional<Bitmap>>() {
            @Override
            public Optional<Bitmap> doWork() {
                Optional<Bitmap> optional;
                try {
                    // Taken on the worker thread and released in result once the load has
                    // finished, whether or not it succeeded.
                    PowerKitUtil.getWakeLock();
                    RequestOptions options = new RequestOptions().skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Bitmap bitmap = Glide.with(ContextUtils.getContext())
                            .asBitmap()
                            .load(urlPath)
                            .apply(options)
                            .timeout(TIME_OUT)
                            .placeholder(R.drawable.ic_pickupfood)
                            .error(R.drawable.ic_cardtemp)
                            .fallback(R.drawable.ic_pickupfood)
                            .submit()
                            .get();
                    optional = Optional.of(bitmap);
                } catch (ExecutionException | InterruptedException e) {
                    LogUtil.error(TAG, "glide asBitmap error");
                    optional = Optional.empty();
                }
                return optional;
            }

            @Override
            public void result(Optional<Bitmap> optional) {
                PowerKitUtil.releaseWakeLock();
                if (optional != null && optional.isPresent()) {
                    byte[] bytes = BitmapUtils.bitmap2Bytes(optional.get());
                    ImageEntity imageEntity = new ImageEntity(imageId, bytes);
                    List<ImageEntity> list =
                            mImageEntityMap.getOrDefault(businessId, new ArrayList<>());
                    list.add(imageEntity);
                    mImageEntityMap.put(businessId, list);
                    // Storing the URL with the bytes lets a later call with the same URL skip the
                    // download.
                    ExpressMmkvManager.getInstance().saveExpressLogoByte(cpName, urlPath, bytes);
                    LogUtil.info(TAG, "mImageEntityMap cache image");
                }
                // Counted down whether or not a bitmap arrived, so the waiting caller is released
                // at once on failure too.
                countDownLatch.countDown();
            }
        }, TAG);
        try {
            // The await result is ignored. After 3000 ms the method returns even if the download
            // is still running, and the callback can then add the entity to the map later.
            countDownLatch.await(TIME_OUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "setImageViewBitmap wait Interrupted");
        }
    }
}
