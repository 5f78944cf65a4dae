/*
 * Turns contact photos and drawables into bitmaps. createRoundPhotoWithScale paints the top-left
 * square of a photo through a BitmapShader into a circle on a new transparent bitmap, enlarging
 * small thumbnails five-fold, and recycles the source. drawableToBitmap draws a drawable onto a
 * bitmap of a preferred or intrinsic size. Allocation goes through BitmapUtilBySys, so invalid
 * sizes give a 1x1 bitmap instead of an exception.
 */
package com.hihonor.assistant.birthday.view.avatar;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * Helpers for turning contact photos and drawables into bitmaps.
 */
public class ContactPhotoManagerBySys {
    public static final String TAG = "ContactPhotoManagerBySy";
    public static final float RADIUS_PARAMETER = 2.0f;
    public static final int DEFAULT_THUMB_PHOTO_SIZE = 96;
    public static final int SCALE_RATIO_FOR_THUMB = 5;

    /**
     * Avatar type used by the person list
     */
    public static final int TYPE_PERSON_LIST = 1;

    /**
     * Avatar type used by the person detail
     */
    public static final int TYPE_PERSON_DETAIL = 2;

    /**
     * Avatar type used by the device detail
     */
    public static final int TYPE_DEVICE_DETAIL = 3;

    /**
     * Avatar type used by the recent device list
     */
    public static final int TYPE_RECENT_DEVICE_LIST = 4;

    /**
     * Avatar type used by the account avatar
     */
    public static final int TYPE_ACCOUNT_AVATAR = 5;

    @SuppressLint("AvoidDivide")
    public static Bitmap createRoundPhotoWithScale(Bitmap originalAvatar, boolean isThumb) {
        // Null or empty input is returned as is and is not recycled.
        if (originalAvatar == null || originalAvatar.getHeight() <= 0 ||
            originalAvatar.getWidth() <= 0) {
            return originalAvatar;
        }
        // The output side is the shorter source side, e.g. 120x80 gives 80.
        int size = originalAvatar.getWidth() > originalAvatar.getHeight()
            ? originalAvatar.getHeight() : originalAvatar.getWidth();
        // Only thumbs of at most 96 px are enlarged; for example, a 64 px thumb gives a 320 px
        // bitmap.
        boolean shouldScale = isThumb && size <= DEFAULT_THUMB_PHOTO_SIZE;
        int scaledSize = shouldScale ? size * SCALE_RATIO_FOR_THUMB : size;
        Shader originalBitmapShader = new BitmapShader(originalAvatar,
            Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint roundPhotoPaint = new Paint();
        roundPhotoPaint.setAntiAlias(true);

        // Display P3 is chosen when the screen supports wide color gamut, otherwise sRGB.
        Bitmap roundCornerBitmap = BitmapUtilBySys.createBitmap(scaledSize, scaledSize,
            Bitmap.Config.ARGB_8888, true,
            ColorSpace.get(MagicFeatureManager.isSupportScreenWideColorGamut(
                ContextUtils.getContext()) ? ColorSpace.Named.DISPLAY_P3
                : ColorSpace.Named.SRGB));
        Matrix originalBitmapMatrix = new Matrix();
        // The shader must scale by the same factor, or only the top-left 64 of 320 px would show
        // the photo, with its edge pixels clamped across the rest.
        if (shouldScale) {
            originalBitmapMatrix.setScale(SCALE_RATIO_FOR_THUMB, SCALE_RATIO_FOR_THUMB);
        }
        originalBitmapShader.setLocalMatrix(originalBitmapMatrix);
        roundPhotoPaint.setShader(originalBitmapShader);
        Canvas canvas = new Canvas(roundCornerBitmap);
        // Half the side, e.g. 160 for 320, so the circle touches all four edges and the corners
        // stay transparent.
        float radius = scaledSize / RADIUS_PARAMETER;
        canvas.drawCircle(radius, radius, radius, roundPhotoPaint);

        if (shouldScale) {
            float scale = size / (float) scaledSize;
            canvas.scale(scale, scale, radius, radius);
        }
        // From here the caller's bitmap is recycled and must not be drawn or reused.
        originalAvatar.recycle();
        return roundCornerBitmap;
    }

    @Nullable
    public static Bitmap drawableToBitmap(Drawable drawable, int preferredSize) {
        if (drawable == null) {
            return null;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // A positive preferredSize makes the output square and stretches the drawable to it.
        // Otherwise a drawable without intrinsic size (-1) ends up on a 1x1 bitmap.
        if (preferredSize > 0) {
            width = preferredSize;
            height = preferredSize;
        }
        try {
            // Only fully opaque drawables use RGB_565, which has no alpha channel.
            Bitmap bitmap = BitmapUtilBySys.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                    : Bitmap.Config.RGB_565);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            return bitmap;
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "[drawableToBitmap] IllegalArgumentException");
            return null;
        }
    }
}
