/*
 * Downloads a remote image with Glide at a fixed square size and stores its bytes in the
 * TakeoutMmkvManager cache under a caller-chosen key. Later it reads those bytes back and draws
 * them as a rounded-corner bitmap, either directly into RemoteViews or as an ImageEntity added to
 * a list. A key shows its image only after downUrlImage has cached it; a missing or empty entry
 * falls back to the default resource. The download runs on a pool thread while the caller blocks
 * on a latch for at most TIME_OUT milliseconds. getRoundedBitmap does the corner masking for both
 * showImageIcon overloads.
 */
package com.hihonor.assistant.takeout.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.floatball.common.BitmapUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.PowerKitUtil;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Bitmap Utils
 */
public class TakeoutBitmapUtil {
    public static final String TAG = "TakeoutBitmapUtil";
    /**
     * Used both as Glide's request timeout and as the cap on the caller's latch wait, so
     * downUrlImage returns within about 3000 ms even if the load runs longer.
     */
    public static final int TIME_OUT = 3000;
    public static final int ZERO = 0;
    /**
     * Given in dp and converted by dp2px before it reaches Glide's submit, so the requested size
     * is an IMAGE_SIZE-dp square in pixels.
     */
    public static final int IMAGE_SIZE = 60;
    /**
     * It is fully opaque, and with SRC_IN only the alpha of this mask colour matters, so none of
     * its RGB shows in the result.
     */
    public static final int PAINT_COLOR = 0xff424242;

    /**
     * 方法功能 下载图片
     *
     * @param imagKey 图片key
     * @param inputUrl 图片地址
     */
    public static void downUrlImage(String imagKey, String inputUrl) {
        // A null or empty URL returns before any cache read or network work, so nothing is stored.
        if (TextUtils.isEmpty(inputUrl)) {
            LogUtil.warn(TAG, "inputUrl is null");
            return;
        }
        // An already cached non-empty entry skips the download; an entry holding zero bytes counts
        // as absent and is fetched again.
        byte[] cacheImage = TakeoutMmkvManager.getInstance().getImgBytes(imagKey);
        if (cacheImage != null && cacheImage.length != ZERO) {
            return;
        }
        if (!NetworkUtil.isConnectNetwork()) {
            LogUtil.err(TAG, "network is not connect");
            return;
        }

        final int imageSize = CommonLibTools.dp2px(IMAGE_SIZE);
        LogUtil.info(TAG, "start downUrlImage, %s", imagKey);
        // Count of one: the worker counts down after a finished load or a caught failure, and the
        // await below returns at that point or after TIME_OUT.
        CountDownLatch countDownLatch = new CountDownLatch(1);

        ThreadPoolUtils.executeForce(() -> {
            try {
                // The wake lock is taken before the blocking Glide call and released in finally,
                // so every exit path of the task releases it.
                PowerKitUtil.getWakeLock();
                // Glide's disk cache is turned off here; the lasting copy is the byte array saved
                // to TakeoutMmkvManager below.
                RequestOptions options = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(
                    DiskCacheStrategy.NONE);
                // get() blocks the pool thread until the bitmap is ready; a Glide load failure
                // arrives as ExecutionException, and a timeout arrives the same way.
                Bitmap bitmap = Glide.with(ContextUtils.getContext())
                    .asBitmap()
                    .load(inputUrl)
                    .apply(options)
                    .timeout(TIME_OUT)
                    .submit(imageSize, imageSize)
                    .get();
                // A null bitmap saves nothing, but the latch is still counted down, so the caller
                // does not wait out the full timeout.
                if (bitmap != null) {
                    byte[] outputBytes = BitmapUtils.bitmap2Bytes(bitmap);
                    TakeoutMmkvManager.getInstance().saveImgByte(imagKey, outputBytes);
                    LogUtil.info(TAG, "save cache image");
                }
                // A runtime exception not caught below skips this countDown, so the caller returns
                // only after the full TIME_OUT wait.
                countDownLatch.countDown();
            } catch (ExecutionException | InterruptedException exception) {
                LogUtil.err(TAG, "glide asBitmap error");
                countDownLatch.countDown();
            } finally {
                PowerKitUtil.releaseWakeLock();
            }
        }, TAG);
        try {
            // The boolean result is ignored, so a timeout looks the same as success; a load still
            // running can finish and save its bytes after this method has returned.
            countDownLatch.await(TIME_OUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException exception) {
            LogUtil.err(TAG, "downUrlImage wait Interrupted");
        }
    }

    /**
     * 方法功能 show Image Icon
     *
     * @param imgName img name
     * @param defaultImageId default id
     * @param remoteViews remoteViews
     * @param viewId viewId
     * @param roundSize roundSize
     */
    public static void showImageIcon(String imgName, int defaultImageId,
                                     RemoteViews remoteViews, int viewId, int roundSize) {
        // Reads the bytes that downUrlImage saved under the same key.
        byte[] logoBytes = TakeoutMmkvManager.getInstance().getImgBytes(imgName);
        if (logoBytes != null && logoBytes.length != 0) {
            try {
                Bitmap circlebitmap = BitmapFactory.decodeByteArray(logoBytes, 0, logoBytes.length);
                // roundSize is in dp and becomes the corner radius in pixels.
                int logoImageSize = CommonLibTools.dp2px(roundSize);
                Bitmap roundedQuadBmp = getRoundedBitmap(circlebitmap, logoImageSize);
                remoteViews.setImageViewBitmap(viewId, roundedQuadBmp);
            } catch (OutOfMemoryError outofMemoryError) {
                LogUtil.err(TAG, "showImageIcon OutOfMemoryError");
                remoteViews.setImageViewResource(viewId, defaultImageId);
            }
        } else {
            remoteViews.setImageViewResource(viewId, defaultImageId);
        }
    }

    /**
     * 方法功能 show Image Icon
     *
     * @param imgName img name
     * @param defaultImageId default id
     * @param remoteViews remoteViews
     * @param viewId viewId
     * @param imageEntityList imageEntityList
     */
    public static void showImageIcon(String imgName, int defaultImageId,
                                     RemoteViews remoteViews, int viewId, List<ImageEntity> imageEntityList) {
        // Unlike the RemoteViews overload, a success adds an ImageEntity to imageEntityList and
        // leaves remoteViews untouched. Only the fallback writes the default resource into
        // remoteViews.
        byte[] imgBytes = TakeoutMmkvManager.getInstance().getImgBytes(imgName);
        if (imgBytes != null && imgBytes.length != 0) {
            try {
                Bitmap circlebitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
                // The corner radius here is fixed at 7 dp, not taken from a parameter.
                Bitmap roundedQuadBmp = getRoundedBitmap(circlebitmap, CommonLibTools.dp2px(7));
                byte[] outputBytes = BitmapUtils.bitmap2Bytes(roundedQuadBmp);
                // imageEntityList must be non-null and accept add, or this throws.
                imageEntityList.add(new ImageEntity(viewId, outputBytes));
            } catch (OutOfMemoryError outofMemoryError) {
                LogUtil.err(TAG, "showImageIcon OutOfMemoryError");
                remoteViews.setImageViewResource(viewId, defaultImageId);
            }
        } else {
            remoteViews.setImageViewResource(viewId, defaultImageId);
        }
    }

    /**
     * 方法功能 get Rounded Bitmap
     *
     * @param origBmp original bitmap
     * @param cornerRadius cornerRadius
     * @return bitmap
     */
    public static Bitmap getRoundedBitmap(Bitmap origBmp, float cornerRadius) {
        // The output matches the source size, and ARGB_8888 gives it an alpha channel so the cut
        // corners can be transparent. The radius is in pixels; for example, a 120x120 source with
        // cornerRadius 20 gives a 120x120 result with 20-pixel round corners.
        Bitmap roundedBmp = Bitmap.createBitmap(origBmp.getWidth(), origBmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBmp);
        Paint paint = new Paint();
        RectF rectF = new RectF(0.0F, 0.0F, origBmp.getWidth(), origBmp.getHeight());
        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent, so anything outside the rounded mask stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(PAINT_COLOR);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        // SRC_IN keeps source pixels only where the mask drawn above is opaque, so drawing origBmp
        // at 0,0 crops it to the rounded rectangle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(origBmp, 0.0F, 0.0F, paint);
        return roundedBmp;
    }
}
