/*
 * Turns a base64 navigation icon into a tinted, center-cropped Bitmap and caches it in one static
 * field shared by the process. Both getBitmap variants read and replace that cache under lock. The
 * first re-decodes when the icon string differs from the previous card data, the second when
 * isUiModeChanged reports a new display mode. base642Bitmap runs decode, mutable copy,
 * convertBitmapColor and cropBitmap in that order.
 */
package com.hihonor.assistant.navigation.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.hihonor.assistant.navigation.model.NavigationCardData;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.RomUtil;

/**
 * 图片相关工具类
 */
public class NavigationBitmapUtil {
    public static final String TAG = "NavigationBitmapUtil";
    /**
     * Guards bitmap; every read and write of the cache in this class happens inside a synchronized
     * block on this object.
     */
    public static final Object lock = new Object();

    public static Bitmap bitmap;
    /**
     * Last observed mode is 0 for normal, 1 for transparent mode and 2 for theme type 1. It starts
     * at 0, so the first check reports a change only when the current mode is not 0.
     */
    public static int uiMode;

    /**
     * 将bitmap置空
     */
    public static void clearBitmap() {
        synchronized (lock) {
            bitmap = null;
        }
    }

    /**
     * 获取转化后bitmap
     *
     * @param oldData oldData
     * @param newData newData
     * @return bitmap
     */
    public static Bitmap getBitmap(NavigationCardData oldData, NavigationCardData newData) {
        String iconBase64 = newData.getIcon();
        synchronized (lock) {
            // A null oldData, a changed icon string or an empty cache forces a decode. A failed
            // decode stores null, so the next call tries again.
            if (oldData == null || !TextUtils.equals(oldData.getIcon(), iconBase64) || bitmap == null) {
                bitmap = base642Bitmap(iconBase64);
            }
            return bitmap;
        }
    }

    /**
     * 获取转化后bitmap，ui模式变化时重新生成
     *
     * @param newData newData
     * @return bitmap
     */
    public static Bitmap getBitmap(NavigationCardData newData) {
        String iconBase64 = newData.getIcon();
        synchronized (lock) {
            // When the cache is null the mode check is skipped by short-circuit, so uiMode is not
            // updated. Otherwise isUiModeChanged records the new mode, and a repeat call in the
            // same mode returns the cached bitmap.
            if (bitmap == null || isUiModeChanged()) {
                bitmap = base642Bitmap(iconBase64);
            }
            return bitmap;
        }
    }

    /**
     * 判断ui模式是否变化 是则更新uiMode为最新值
     *
     * @return boolean
     */
    public static boolean isUiModeChanged() {
        int newUiMode = RomUtil.isInTransparentMode() ? 1 : 0;
        // Theme type 1 overrides transparent mode; for example, transparent mode on with theme 1
        // gives 2, not 1.
        if (IaUtils.getThemeTypeSafe() == 1) {
            newUiMode = 2;
        }
        if (newUiMode != uiMode) {
            uiMode = newUiMode;
            LogUtil.info(TAG, "uiMode changed to " + uiMode);
            return true;
        }
        return false;
    }

    /**
     * base64转bitmap
     *
     * @param base64String base64String
     * @return Bitmap
     */
    @Nullable
    public static Bitmap base642Bitmap(String base64String) {
        if (base64String == null) {
            LogUtil.err(TAG, "base642Bitmap base64String is null");
            return null;
        }
        Bitmap tempBitmap;
        try {
            byte[] decode = Base64.decode(base64String, Base64.DEFAULT);
            Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            if (decodedBitmap == null) {
                LogUtil.err(TAG, "base642Bitmap decode failed");
                return null;
            }
            // Canvas needs a mutable bitmap, and the decoder's result may not be one, so tinting
            // works on a mutable ARGB_8888 copy.
            tempBitmap = decodedBitmap.copy(Bitmap.Config.ARGB_8888, true);
            // 按透明模式与主题类型选择图标颜色资源
            if (RomUtil.isInTransparentMode() && IaUtils.getThemeTypeSafe() != 1) {
                convertBitmapColor(tempBitmap, ContextUtils.getContext().getColor(2131102099));
            } else {
                convertBitmapColor(tempBitmap, ContextUtils.getContext().getColor(2131102094));
            }
            return cropBitmap(tempBitmap);
        } catch (IllegalArgumentException | OutOfMemoryError e) {
            LogUtil.err(TAG, "base642Bitmap IllegalArgumentException");
            return null;
        }

    }

    /**
     * 将bitmap着色为指定颜色
     *
     * @param bitmap bitmap
     * @param color  color
     * @return bitmap
     */
    public static Bitmap convertBitmapColor(Bitmap bitmap, int color) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // SRC_IN keeps each pixel's alpha and replaces its color, so the icon shape stays while
        // visible pixels take the given color. The bitmap is drawn onto itself and so changed in
        // place.
        ColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bitmap;
    }

    /**
     * Bitmap截取
     *
     * @param tempBitmap tempBitmap
     * @return bitmap
     */
    public static Bitmap cropBitmap(Bitmap tempBitmap) {
        int bWidth = tempBitmap.getWidth();
        int bHeight = tempBitmap.getHeight();
        double scale = 1.1;
        // Keeps the central 1/1.1 of each side. For example, 100 px gives 100/1.1 = 90.9,
        // truncated to 90, with offset (100-90)/2 = 5.
        int croppedWidth = (int) (bWidth / scale);
        int croppedHeight = (int) (bHeight / scale);
        int x = (bWidth - croppedWidth) / 2;
        int y = (bHeight - croppedHeight) / 2;
        return Bitmap.createBitmap(tempBitmap, x, y, croppedWidth, croppedHeight, null, false);
    }
}
