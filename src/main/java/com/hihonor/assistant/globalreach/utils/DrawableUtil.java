/*
 * Converts and reshapes bitmaps for the partner cards. Bitmaps reach the cache as Base64 text of
 * lossless PNG bytes, and stringToBitmap reverses both steps; an empty result on one side maps to
 * "" or null on the other. The crop and scale helpers draw into new bitmaps, leave the source
 * untouched, and return the source itself when it is null or recycled. getBitmapUriCache turns a
 * file kept by FileCacheManager into a content uri and grants the launcher read access to it.
 */
package com.hihonor.assistant.globalreach.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Bitmap helpers of the partner cards: the string form kept in the bitmap cache, rounded and
 * circular crops, scaling, and the shareable uri of a cached image file.
 */
public final class DrawableUtil {
    private static final String TAG = "DrawableUtil";

    /**
     * Must match the authority declared for the FileProvider in the app manifest; otherwise
     * getUriForFile throws IllegalArgumentException.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.hihonor.assistant.displaycard.fileProvider";

    private static final String LAUNCHER_PACKAGE = "com.hihonor.android.launcher";

    private DrawableUtil() {
    }

    /**
     * Returns an empty array rather than null for a missing or recycled bitmap, and bitmapToString
     * relies on this to return "".
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return new byte[0];
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return outputStream.toByteArray();
    }

    /**
     * The PNG bytes of the bitmap in Base64, as the bitmap cache stores them; "" for no bitmap.
     */
    public static String bitmapToString(Bitmap bitmap) {
        byte[] bytes = bitmapToBytes(bitmap);
        if (bytes.length == 0) {
            return "";
        }
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static Bitmap stringToBitmap(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, which is caught
            // below; bytes that are not an image instead make decodeByteArray return null.
            byte[] bytes = Base64.decode(value, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "string to bitmap error");
            return null;
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        if (drawable == null || width <= 0 || height <= 0) {
            return null;
        }
        // A drawable that is backed by a bitmap is scaled directly instead of being drawn onto a
        // canvas.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), width, height, true);
        }
        // Other drawables, such as shape or vector drawables, are drawn into a fresh bitmap of the
        // requested size.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The bitmap with its corners rounded by the given radii.
     */
    public static Bitmap getRadiusBitmap(Bitmap bitmap, float radiusX, float radiusY) {
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Drawing the rounded rectangle with the bitmap as a clamped shader paints the image only
        // inside the rounded shape, so the corners stay transparent.
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radiusX, radiusY, paint);
        return output;
    }

    /**
     * The centre square of the bitmap cut to a circle.
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Shifts the shader so the centre square lands at the origin; for a 200 by 100 bitmap,
        // size is 100 and the shift is -50 horizontally and 0 vertically.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        return output;
    }

    /**
     * The bitmap scaled to the given height, keeping its aspect ratio; the bitmap itself when it
     * can't be scaled.
     */
    public static Bitmap scaleBitmapToHeightSafely(Bitmap bitmap, int height) {
        if (bitmap == null || bitmap.isRecycled() || height <= 0 || bitmap.getHeight() <= 0
                || bitmap.getHeight() == height) {
            return bitmap;
        }
        // Width follows the aspect ratio and never drops below 1; a 300 by 200 bitmap scaled to
        // height 100 gets width round(300 * 100 / 200) = 150.
        int width = Math.max(1, Math.round(bitmap.getWidth() * (float) height / bitmap.getHeight()));
        try {
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (IllegalArgumentException | OutOfMemoryError e) {
            LogUtil.error(TAG, "scale bitmap error");
            return bitmap;
        }
    }

    /**
     * The content uri of the file that FileCacheManager keeps for the url, readable by the
     * launcher; null when no such file is cached.
     */
    public static Uri getBitmapUriCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Context context = ContextUtils.getContext();
        // The file name comes from the url with a png suffix, so this finds only files saved under
        // that same naming.
        File file = FileCacheManager.getCache(context, FileCacheManager.splitFileNameWithUrl(url, "png"));
        if (!file.exists() || file.length() <= 0) {
            return null;
        }
        try {
            Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
            // Only the launcher receives read access to this uri; without the grant it could not
            // open the content uri.
            context.grantUriPermission(LAUNCHER_PACKAGE, uri, android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uri;
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "cache file uri error");
            return null;
        }
    }
}
