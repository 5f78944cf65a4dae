/*
 * Fetches network images for template cards and keeps them in a disk cache, keyed by a file name
 * that FileCacheManager derives from each url. getCacheFile decides whether an image is cached,
 * which means its file exists and is non-empty. download loads the url through Glide, blocks until
 * it finishes, and then adds the bitmap to the cache. The single-image methods, the list methods
 * and the per-slot loader are all built on these two helpers. The per-slot loader passes on only
 * the slots whose images all ended up cached.
 */
package com.hihonor.assistant.cardtemplateplugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.hihonor.assistant.cardtemplateplugin.entity.PicSlotInfo;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;

/**
 * 模板卡片网络图片缓存：下载图片并存入磁盘缓存（FileCacheManager），按url查询缓存
 */
public final class CardTemplateBitmapCacheManager {
    private static final String TAG = "CardTemplateBitmapCacheManager";

    /**
     * 正方形图片的比例码
     */
    private static final int RATE_SQUARE = 1;

    private static final int RATE_PERCENT = 100;

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile CardTemplateBitmapCacheManager sInstance;

    private CardTemplateBitmapCacheManager() {
    }

    public static CardTemplateBitmapCacheManager getInstance() {
        // The first check skips the lock once the instance exists. The second check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (CardTemplateBitmapCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new CardTemplateBitmapCacheManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 图片宽高比例码：正方形为1，其余为宽/高的百分比（如2:3为67），无图片为0
     */
    public static int getBitmapRate(Bitmap bitmap) {
        // A null bitmap or a non-positive height returns 0. This also avoids dividing by zero
        // below.
        if (bitmap == null || bitmap.getHeight() <= 0) {
            return 0;
        }
        if (bitmap.getWidth() == bitmap.getHeight()) {
            return RATE_SQUARE;
        }
        // Rounds width times 100 over height. For example, 200x300 gives 66.67, which rounds to
        // 67, and 300x200 gives 150.
        return Math.round(bitmap.getWidth() * (float) RATE_PERCENT / bitmap.getHeight());
    }

    /**
     * 已缓存图片的文件路径，未缓存返回空串
     */
    public String getCache(String url) {
        File file = getCacheFile(url);
        // Returns an empty string both for an empty url and for a url with no usable cache file.
        return file == null ? "" : file.getAbsolutePath();
    }

    /**
     * 取图片：先读磁盘缓存，未缓存则下载并缓存
     */
    public Bitmap getBitmap(String url) {
        File file = getCacheFile(url);
        if (file != null) {
            // decodeFile returns null if the file cannot be decoded. In that case null is returned
            // without trying to download again.
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        // Returns null when the url is empty, is not http, or fails to load.
        return download(url, null);
    }

    /**
     * 下载并缓存一张图片
     */
    public void cacheBitmap(String url) {
        // Downloads only when no non-empty cache file exists, so calling this again for a cached
        // url does nothing.
        if (getCacheFile(url) == null) {
            download(url, null);
        }
    }

    public void loadBitmapList(List<String> urlList) {
        loadBitmapList(urlList, null);
    }

    /**
     * 下载并缓存一组图片，失败原因按url记入failedReason
     */
    public void loadBitmapList(List<String> urlList, Map<String, String> failedReason) {
        if (urlList == null) {
            return;
        }
        for (String url : urlList) {
            // Skips empty urls and urls that are already cached. When failedReason is non-null,
            // failed downloads add an entry keyed by url.
            if (!TextUtils.isEmpty(url) && getCacheFile(url) == null) {
                download(url, failedReason);
            }
        }
    }

    /**
     * 按图位加载图片：最多pageSize个图位，图位的图片全部缓存成功才算可用，可用图位交给callback
     */
    public void loadBitmapListByExceptIndex(List<PicSlotInfo> picSlotInfoList, int pageSize,
            Consumer<List<PicSlotInfo>> callback, Map<String, String> failedReason) {
        List<PicSlotInfo> result = new ArrayList<>();
        if (picSlotInfoList != null) {
            for (PicSlotInfo slotInfo : picSlotInfoList) {
                // pageSize limits accepted slots, not examined slots. For example, with pageSize 2
                // and slots A ok, B failing, C ok, D, the result is A and C, and D is never
                // loaded. A pageSize of 0 or less loads nothing.
                if (result.size() >= pageSize) {
                    break;
                }
                loadBitmapList(slotInfo.getPicUrl(), failedReason);
                if (isAllCached(slotInfo.getPicUrl())) {
                    result.add(slotInfo);
                }
            }
        }
        // The callback runs on the calling thread once all loading is done, even when the list is
        // empty.
        if (callback != null) {
            callback.accept(result);
        }
    }

    private boolean isAllCached(List<String> urlList) {
        // A slot with a null or empty url list never counts as usable.
        if (urlList == null || urlList.isEmpty()) {
            return false;
        }
        for (String url : urlList) {
            if (getCacheFile(url) == null) {
                return false;
            }
        }
        return true;
    }

    private File getCacheFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = FileCacheManager.getCache(ContextUtils.getContext(),
                FileCacheManager.splitFileNameWithUrl(url));
        // A zero-length file counts as missing, so its image is downloaded again.
        if (file != null && file.exists() && file.length() > 0) {
            return file;
        }
        return null;
    }

    private Bitmap download(String url, Map<String, String> failedReason) {
        // Only urls beginning with "http" are loaded, which also covers https. Any other url
        // returns null without recording a failure reason.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return null;
        }
        Context context = ContextUtils.getContext();
        try {
            // submit().get() blocks the calling thread until Glide delivers the bitmap or reports
            // a failure.
            Bitmap bitmap = Glide.with(context).asBitmap().load(url).submit().get();
            FileCacheManager.addCache(context, FileCacheManager.splitFileNameWithUrl(url), bitmap);
            return bitmap;
        } catch (ExecutionException | IllegalArgumentException e) {
            LogUtil.error(TAG, "load bitmap failed");
            if (failedReason != null) {
                // String.valueOf turns a null exception message into the text "null" instead of
                // storing null.
                failedReason.put(url, String.valueOf(e.getMessage()));
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so that callers can still see the interruption. No
            // failure reason is recorded for this case.
            Thread.currentThread().interrupt();
        }
        return null;
    }
}
