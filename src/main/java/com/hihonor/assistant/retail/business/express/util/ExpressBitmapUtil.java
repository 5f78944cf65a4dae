/*
 * Fills a shared map of logo images, keyed by businessId, for one view. A logo cached under the cp
 * name is reused when its stored URL matches the requested one. Otherwise the image is loaded with
 * Glide on a pool thread, added to the map and saved back to the cache. The calling thread blocks
 * until that load reports back or TIME_OUT passes, so a call can take up to about three seconds.
 */
package com.hihonor.assistant.retail.business.express.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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
 * 快递图片获取类
 */
public class ExpressBitmapUtil {
    public static final String TAG = "ExpressBitmapUtil";

    // 单位:ms
    public static final int TIME_OUT = 3000;

    /**
     * 预先下载快递logo
     *
     * @param viewId           快递logo View id
     * @param inputUrl         快递logo 地址
     * @param cpName           cp名称
     * @param businessId       businessId
     * @param mImageEntityMap 缓存logo位图的map
     */
    public static void showImageIcon(Map<String, List<ImageEntity>> mImageEntityMap,
            int viewId, String inputUrl, String cpName, String businessId) {
        String expressLogoUrl = ExpressMmkvManager.getInstance().getExpressLogoCp(cpName);

        byte[] idsUrl = ExpressMmkvManager.getInstance().getExpressLogoBytes(cpName);
        // A cache hit needs a non-empty stored URL equal to inputUrl plus stored bytes; a changed
        // URL for the same cp forces a fresh download.
        if (!TextUtils.isEmpty(expressLogoUrl) && expressLogoUrl.equals(inputUrl) && idsUrl != null) {
            ImageEntity imageEntity = new ImageEntity(viewId, idsUrl);
            // getOrDefault followed by put appends to the businessId's existing list, or stores a
            // new list holding just this image, so several views of one entry accumulate.
            List<ImageEntity> list = mImageEntityMap.getOrDefault(businessId, new ArrayList<>());
            if (list != null) {
                list.add(imageEntity);
            }
            mImageEntityMap.put(businessId, list);
            LogUtil.info(TAG, "mImageEntityMap cache from kv");
        } else {
            boolean isConnected = NetworkUtil.isConnectNetwork();
            // Without a network nothing is added, and the map gets no image for this view.
            if (!isConnected) {
                LogUtil.error(TAG, "network is not connect");
                return;
            }
            // The latch lets this method wait for the pool callback; result counts it down whether
            // or not a bitmap arrived.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            ThreadPoolUtils.handleConsumeWork(new ThreadPoolUtils.Callback<Optional<Bitmap>>() {
                @Override
                public Optional<Bitmap> doWork() {
                    try {
                        PowerKitUtil.getWakeLock();
                        RequestOptions options = new RequestOptions()
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                        // submit().get() blocks the pool thread until Glide delivers the bitmap or
                        // fails; the request timeout equals the TIME_OUT used for the outer wait.
                        return Optional.of(Glide.with(ContextUtils.getContext()).asBitmap()
                                .load(inputUrl)
                                .apply(options)
                                .timeout(TIME_OUT)
                                .error(2131231397)
                                .submit()
                                .get());
                    } catch (ExecutionException | InterruptedException e) {
                        LogUtil.error(TAG, "glide asBitmap error");
                    }
                    return Optional.empty();
                }

                @Override
                public void result(Optional<Bitmap> optional) {
                    if (optional.isPresent()) {
                        Bitmap bitmap = optional.get();
                        byte[] byteBitmap = BitmapUtils.bitmap2Bytes(bitmap);
                        ImageEntity imageEntity = new ImageEntity(viewId, byteBitmap);
                        List<ImageEntity> list = mImageEntityMap.getOrDefault(businessId,
                                new ArrayList<>());
                        if (list != null) {
                            list.add(imageEntity);
                        }
                        mImageEntityMap.put(businessId, list);
                        // Saving the URL and bytes together under cpName is what makes a later
                        // call with the same URL a cache hit.
                        ExpressMmkvManager.getInstance().saveExpressLogoByte(cpName, inputUrl, byteBitmap);
                        LogUtil.info(TAG, "mImageEntityMap cache image");
                    }
                    countDownLatch.countDown();
                }
            }, TAG);

            try {
                // The wait is bounded: after TIME_OUT the method returns even if loading
                // continues, and a late result can still add to the map afterwards.
                countDownLatch.await(TIME_OUT, TimeUnit.MILLISECONDS);
            } catch (InterruptedException exception) {
                LogUtil.error(TAG, "setImageViewBitmap wait Interrupted");
            }
        }
    }
}
