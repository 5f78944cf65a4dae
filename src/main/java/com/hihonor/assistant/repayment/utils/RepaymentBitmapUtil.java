/*
 * Sets the icon of a repayment card's RemoteViews and records the icon bytes under the card's
 * business id in the caller's image map. The icon comes from the single cached URL and bytes in
 * RepaymentMmkvManager when the URL matches or the card is a 1D or 2D type. Otherwise it is
 * downloaded with Glide on a pool thread, and the caller blocks for at most TIME_OUT milliseconds.
 * A successful download refreshes the cached URL and bytes, even if it finishes after the caller
 * stopped waiting.
 */
package com.hihonor.assistant.repayment.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.floatball.common.BitmapUtils;
import com.hihonor.assistant.manager.BrainDataCacheManager;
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
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 还款卡片图片加载工具类
 */
public class RepaymentBitmapUtil {
    public static final String TAG = "RepaymentBitmapUtil";

    /**
     * glide请求图片时间
     */
    public static final int TIME_OUT = 3000;

    /**
     * hiboard图标加载方式
     *
     * @param remoteViews    RemoteViews
     * @param imageEntityMap 图片对象实体
     * @param viewId         控件id
     * @param iconUrl        卡片图标Url
     * @param businessId     卡片业务id
     */
    public static void showImageIcon(RemoteViews remoteViews, Map<String, List<ImageEntity>> imageEntityMap,
        int viewId, String iconUrl, String businessId) {
        // Any missing input leaves the views untouched, so the icon keeps whatever visibility it
        // already had.
        if (imageEntityMap == null || TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(businessId)) {
            LogUtil.warn(TAG, "showImageIcon imageEntityMap、iconUrl or businessId is null");
            return;
        }

        // 获取卡片类型判断是否需要展示icon
        Optional<BrainDataEntity> brainDataEntityOptional = BrainDataCacheManager.getInstance().get(businessId);
        // Without a cached brain entity the type is empty, so the card counts as neither 1D nor 2D
        // and may go on to download.
        String type = brainDataEntityOptional.isPresent() ? brainDataEntityOptional.get().getType() : "";
        String repaymentBorrowIconUrl =
            RepaymentMmkvManager.getInstance().getRepaymentBorrowIconUrl();
        byte[] repaymentBorrowIconBytes =
            RepaymentMmkvManager.getInstance().getRepaymentBorrowIconBytes(repaymentBorrowIconUrl);
        // 如果icon和缓存的图片地址一样，取缓存的数据
         if (!TextUtils.isEmpty(repaymentBorrowIconUrl) && iconUrl.equals(repaymentBorrowIconUrl)
                 && repaymentBorrowIconBytes != null) {
             // Only one URL and its bytes are cached, so a hit needs the exact same URL and bytes
             // that are present.
             LogUtil.warn(TAG, "showImageIcon iconUrl equals kvUrl");
             showCacheIcon(remoteViews, imageEntityMap, viewId, businessId);
             return;
         }

        // 卡片类型为2D、1D时，icon取缓存的数据
        if ("card2d".equals(type) || "card1d".equals(type)) {
            // 1D and 2D cards never download. Any cached icon is shown, even for a different URL;
            // if none is cached, the view is hidden.
            if (!TextUtils.isEmpty(repaymentBorrowIconUrl) && repaymentBorrowIconBytes != null) {
                showCacheIcon(remoteViews, imageEntityMap, viewId, businessId);
            } else {
                // 当前卡片类型为2D、1D，并且无缓存的图标数据，则直接为卡片icon设置不可见。
                remoteViews.setViewVisibility(viewId, View.GONE);
                LogUtil.warn(TAG, "showImageIcon kvUrl or kvBytes is null");
            }
            return;
        }

        // 如果icon和缓存的图片地址不一样，取接口返回的网络图片地址
        if (!NetworkUtil.isConnectNetwork()) {
            // Offline, no download is tried and the icon is hidden.
            remoteViews.setViewVisibility(viewId, View.GONE);
            LogUtil.error(TAG, "showImageIcon network is not connect");
            return;
        }

        // Counted down only in result, so if no result arrives the caller waits the full TIME_OUT.
        CountDownLatch finishLatch = new CountDownLatch(1);
        // Set once the caller stops waiting; later callbacks then leave the caller's objects alone.
        AtomicBoolean timedOut = new AtomicBoolean(false);
        // 返回值是结果，如果结果加载成功，则保存图片
        ThreadPoolUtils.handleConsumeWork(new ThreadPoolUtils.Callback<Optional<Bitmap>>() {
            @Override
            public Optional<Bitmap> doWork() {
                try {
                    // The wake lock taken here is released at the start of result.
                    PowerKitUtil.getWakeLock();
                    RequestOptions requestOptions =
                            new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL);

                    if (LogUtil.isDebuggable()) {
                        LogUtil.debug(TAG, "showImageIcon inputUrl：%s", iconUrl);
                    }
                    // submit().get() blocks this pool thread until the load ends or times out. The
                    // listener changes visibility only while the caller is still waiting.
                    // Returning false lets Glide go on with its normal handling.
                    Bitmap bitmap =
                            Glide.with(ContextUtils.getContext()).asBitmap().load(iconUrl).listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    // 加载失败的卡片，图片为不可见
                                    synchronized (timedOut) {
                                        if (!timedOut.get()) {
                                            remoteViews.setViewVisibility(viewId, View.GONE);
                                        }
                                    }
                                    LogUtil.info(TAG, "showImageIcon onLoadFailed");
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    // 加载成功的卡片，图片为可见
                                    synchronized (timedOut) {
                                        if (!timedOut.get()) {
                                            remoteViews.setViewVisibility(viewId, View.VISIBLE);
                                        }
                                    }
                                    LogUtil.info(TAG, "showImageIcon onResourceReady");
                                    return false;
                                }
                            }).apply(requestOptions).timeout(TIME_OUT).submit().get();
                    return Optional.of(bitmap);
                } catch (ExecutionException | InterruptedException exception) {
                    // A failed or interrupted load yields an empty Optional, so result stores
                    // nothing.
                    LogUtil.error(TAG, "showImageIcon glide asBitmap error");
                    return Optional.empty();
                }

            }

            @Override
            public void result(Optional<Bitmap> bitmapOptional) {
                PowerKitUtil.releaseWakeLock();
                // Bytes go into the caller's map only before the caller stops waiting, but they
                // are always saved to the kv cache. That way a late download still serves later
                // calls through the cache path.
                if (bitmapOptional != null && bitmapOptional.isPresent()) {
                    byte[] imageArray = BitmapUtils.bitmap2Bytes(bitmapOptional.get());
                    ImageEntity imageEntity = new ImageEntity(viewId, imageArray);
                    synchronized (timedOut) {
                        if (!timedOut.get()) {
                            // getOrDefault keeps icons already added for this business id. The
                            // list is put back so that a newly created list is stored.
                            List<ImageEntity> list = imageEntityMap.getOrDefault(businessId, new ArrayList<>());
                            list.add(imageEntity);
                            imageEntityMap.put(businessId, list);
                        }
                    }
                    // 将icon地址存储到kv
                    RepaymentMmkvManager.getInstance().saveRepaymentBorrowIconUrl(iconUrl);
                    // 将图片对应数组存储到kv
                    RepaymentMmkvManager.getInstance().saveRepaymentBorrowIconByte(iconUrl, imageArray);
                    LogUtil.info(TAG, "showImageIcon imageEntityMap cache image");
                }
                finishLatch.countDown();
            }
        }, TAG);

        // 等待线程结束
        try {
            // The await result is ignored, so execution continues whether or not the latch reached
            // zero.
            finishLatch.await(TIME_OUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "setImageViewBitmap wait Interrupted");
        }
        // Taking the lock means a callback already inside its block finishes before the caller
        // goes on to use its objects.
        synchronized (timedOut) {
            timedOut.set(true);
        }
    }

    /**
     * 获取缓存的图片数据，对卡片icon进行显示加载
     *
     * @param remoteViews    RemoteViews
     * @param imageEntityMap 图片对象实体
     * @param viewId         控件id
     * @param businessId     卡片业务id
     */
    public static void showCacheIcon(RemoteViews remoteViews, Map<String, List<ImageEntity>> imageEntityMap, int viewId,
        String businessId) {
        // Reads the cached URL and its bytes itself, so the caller only has to know that a cache
        // exists.
        String repaymentBorrowIconUrl =
            RepaymentMmkvManager.getInstance().getRepaymentBorrowIconUrl();
        byte[] repaymentBorrowIconBytes =
            RepaymentMmkvManager.getInstance().getRepaymentBorrowIconBytes(repaymentBorrowIconUrl);
        ImageEntity imageEntity = new ImageEntity(viewId, repaymentBorrowIconBytes);
        List<ImageEntity> list = imageEntityMap.getOrDefault(businessId, new ArrayList<>());
        // getOrDefault returns null only when the map holds null for this id. In that case the
        // icon is hidden and nothing is added.
        if (list == null) {
            remoteViews.setViewVisibility(viewId, View.GONE);
            LogUtil.warn(TAG, "showImageIcon list is null");
            return;
        }
        remoteViews.setViewVisibility(viewId, View.VISIBLE);
        list.add(imageEntity);
        imageEntityMap.put(businessId, list);
        LogUtil.info(TAG, "showImageIcon imageEntityMap cache from kv");
    }
}
