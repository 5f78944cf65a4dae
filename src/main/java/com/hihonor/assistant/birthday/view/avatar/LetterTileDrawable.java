/*
 * Draws an avatar tile: a filled circle or rectangle whose gradient or solid color is picked from
 * a hash of the identifier. On top goes a letter from the display name, a decoded photo for device
 * types, or a shared default avatar bitmap. Color arrays, default colors and the default avatar
 * are static, loaded from resources by each constructor under INIT_LOCK and shared by all
 * instances. resetColors recycles the arrays, and draw reloads them on demand. draw decodes any
 * stored photo bytes on each call, optionally rounds the result, then hands off to drawLetterTile,
 * which picks the background color and foreground by contact type.
 */
package com.hihonor.assistant.birthday.view.avatar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.util.Preconditions;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.Arrays;

/**
 * Drawable that draws a colored tile with a letter, a photo or the default avatar.
 */
public class LetterTileDrawable extends TileDrawable {
    public static final String TAG = "LetterTileDrawable";

    public static final String FONT_FAMILY_MEDIUM = "HnChinese-medium";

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

    /**
     * Default avatar type
     */
    public static final int TYPE_DEFAULT = 1;
    /**
     * Keeps the low 12 bits of the hash, giving 0 to 4095, so pickColorIndex works with a
     * non-negative value before the modulo.
     */
    public static final int HASH_MASK = 0x0FFF;
    public static final float RADIUS_PARAMETER = 2.0f;
    /**
     * Bound for setOffset: offsets must lie between -0.5 and 0.5 of the tile height.
     */
    public static final float DEFAULT_OFFSET = 0.5f;

    /**
     * Passed as both base and parent base to getFraction, so the resource fraction comes back
     * unscaled.
     */
    public static final int DEFAULT_FRACT = 1;

    /**
     * START_CHAR and END_CHAR bound the CJK unified ideograph range that getLetters treats as
     * Chinese characters.
     */
    public static final char START_CHAR = '\u4E00';

    public static final char END_CHAR = '\u9FA5';

    /**
     * Stroke color of the ring that drawRound draws around device photos.
     */
    public static final int BORDER_PAINT_COLOR = 0xffd3d3d3;

    /**
     * letter text color and bitmap color array
     */
    public static volatile TypedArray sGradientStartColorsForList;
    public static volatile TypedArray sGradientEndColorsForList;
    public static volatile TypedArray sLetterFontColorsForList;
    public static volatile Drawable sDefaultPersonAvatar;

    /**
     * One default-avatar bitmap for all instances, created at the size requested by the first
     * drawAvatar call and reused afterwards.
     */
    public static volatile Bitmap sLetterBitmap;

    public static volatile TypedArray sPureColorsForDetail;
    public static volatile int sDefaultPureColorForDetail;
    public static volatile int sDefaultGradientColorForList;
    public static volatile int sDefaultLetterFontColor;

    /**
     * Guards the static color arrays; the constructor, resetColors and draw all take it.
     */
    public static final Object INIT_LOCK = new Object();

    /**
     * Number of letter font colors; pickColorIndex reduces hashes modulo this value and falls back
     * to index 0 when it is 0.
     */
    public static volatile int sColorsGroupSize;

    public final Paint mPaint;
    public final Resources mResource;
    public final Rect mRect = new Rect();

    /**
     * Letter height as a fraction of the tile's shorter side, read once per instance from a
     * shortcut, detail or list resource.
     */
    public final float mLetterToTileRatio;
    public String mLetters;
    public String mIdentifier;
    public int mContactType = TYPE_PERSON_LIST;
    public float mScale = 1.0f;
    public float mOffset = 0;
    public boolean mIsCircle = true;
    public boolean mIsShortcut = false;
    public Bitmap mSrcBitmap;
    /**
     * Private copy of the photo bytes, decoded again on each draw; null means no photo.
     */
    public final byte[] mPhotoBinaryDatas;

    /**
     * LetterTileDrawable
     *
     * @param res resources
     * @param isShortCut isShortCut
     * @param contactType contactType
     * @param photoBinaryData photoBinaryData
     */
    public LetterTileDrawable(@NonNull Resources res, boolean isShortCut, int contactType,
        byte[] photoBinaryData) {
        mResource = res;
        mPaint = new Paint();
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);
        mIsShortcut = isShortCut;
        mContactType = contactType;
        // Copying keeps later changes to the caller's array from altering the drawn photo.
        mPhotoBinaryDatas =
            photoBinaryData == null ? null : Arrays.copyOf(photoBinaryData, photoBinaryData.length);
        // The ratio depends on shortcut and detail type, so mContactType must be assigned above
        // before isDetailType is called.
        if (isShortCut) {
            mLetterToTileRatio = res.getFraction(2131166596, DEFAULT_FRACT, DEFAULT_FRACT);
        } else {
            if (isDetailType()) {
                mLetterToTileRatio = res.getFraction(2131166597, DEFAULT_FRACT, DEFAULT_FRACT);
            } else {
                mLetterToTileRatio = res.getFraction(2131166598, DEFAULT_FRACT, DEFAULT_FRACT);
            }
        }
        // Each new instance reloads the shared static colors, replacing those loaded by earlier
        // instances.
        synchronized (INIT_LOCK) {
            initializeLocked(res);
        }
    }

    public static void initializeLocked(Resources res) {
        // Arrays from an earlier load are recycled before being replaced, so their TypedArray
        // storage is released.
        recycleColorsLocked();
        // the default colors for list and detail.
        sGradientStartColorsForList = res.obtainTypedArray(2130903054);
        sGradientEndColorsForList = res.obtainTypedArray(2130903053);
        sLetterFontColorsForList = res.obtainTypedArray(2130903056);
        sPureColorsForDetail = res.obtainTypedArray(2130903062);
        sDefaultGradientColorForList = res.getColor(2131099864);
        sDefaultPureColorForDetail = res.getColor(2131099866);
        sDefaultLetterFontColor = res.getColor(2131099865);

        sDefaultPersonAvatar = ResourcesCompat.getDrawable(res, 2131231162, res.newTheme());
        // The modulo size comes only from the letter font colors array, and the same index is then
        // used in the gradient and detail arrays.
        sColorsGroupSize = sLetterFontColorsForList.length();
    }

    public static void resetColors() {
        synchronized (INIT_LOCK) {
            recycleColorsLocked();
            // Nulling after recycling makes draw see the arrays as missing and reload them,
            // instead of reading recycled arrays.
            sGradientStartColorsForList = null;
            sGradientEndColorsForList = null;
            sLetterFontColorsForList = null;
            sPureColorsForDetail = null;
        }
    }

    /**
     * Callers must hold INIT_LOCK; null entries, as before the first load or after resetColors,
     * are skipped.
     */
    private static void recycleColorsLocked() {
        for (TypedArray array : new TypedArray[] {sGradientStartColorsForList,
            sGradientEndColorsForList, sLetterFontColorsForList, sPureColorsForDetail}) {
            if (array != null) {
                array.recycle();
            }
        }
    }

    /**
     * Reloads only the four arrays. Default colors, avatar and group size keep their previous
     * values. Returns false when no resources are held.
     */
    public final boolean reInitColor() {
        if (mResource == null) {
            return false;
        }
        sGradientStartColorsForList = mResource.obtainTypedArray(2130903054);
        sGradientEndColorsForList = mResource.obtainTypedArray(2130903053);
        sLetterFontColorsForList = mResource.obtainTypedArray(2130903056);
        sPureColorsForDetail = mResource.obtainTypedArray(2130903062);
        return true;
    }

    /**
     * Returns true as soon as any argument is null and false only when all are non-null; an empty
     * argument list gives false.
     */
    public final boolean isUnEmptyOr(@NonNull TypedArray... typedArrays) {
        for (TypedArray typedArray : typedArrays) {
            if (typedArray == null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        synchronized (INIT_LOCK) {
            // the colors may have been reset, load them again.
            if (isUnEmptyOr(sGradientStartColorsForList, sGradientEndColorsForList,
                sLetterFontColorsForList, sPureColorsForDetail)) {
                // If the arrays cannot be reloaded, nothing is drawn.
                if (!reInitColor()) {
                    return;
                }
            }
            final Rect bounds = getBounds();
            // Invisible drawables or empty bounds draw nothing, but only after the colors have
            // been reloaded.
            if (!isVisible() || bounds.isEmpty()) {
                return;
            }
            Bitmap srcBitmap = null;
            if (mPhotoBinaryDatas != null) {
                // Undecodable bytes give null, which createRoundPhotoWithScale returns unchanged.
                srcBitmap = BitmapFactory.decodeByteArray(mPhotoBinaryDatas, 0, mPhotoBinaryDatas.length);
            }
            // Detail types count as thumbnails here, so small detail photos are enlarged
            // five-fold; rounding recycles the freshly decoded bitmap, not the stored bytes.
            mSrcBitmap = mIsCircle ? ContactPhotoManagerBySys
                .createRoundPhotoWithScale(srcBitmap, isDetailType()) : srcBitmap;
            drawLetterTile(canvas);
        }
    }

    @SuppressLint("AvoidMax/Min")
    public final void drawAvatar(Canvas canvas) {
        final Rect src = copyBounds();
        // The half-side is mScale times half the shorter side. For example, 100x80 bounds with
        // scale 1 give 40, an 80x80 square centered and shifted down by mOffset times the height.
        final int minDimension = Math.min(src.width(), src.height());
        final int size = (int) (mScale * minDimension / RADIUS_PARAMETER);
        src.set(src.centerX() - size, (int) (src.centerY() - size + (mOffset * src.height())),
            src.centerX() + size, (int) (src.centerY() + size + (mOffset * src.height())));

        // The shared bitmap is requested at the target height; a null conversion result means
        // nothing is drawn.
        Bitmap bitmap = getLetterTileBitmap(sDefaultPersonAvatar, src.height());
        if (bitmap == null) {
            return;
        }
        mRect.set(0, 0, bitmap.getHeight(), bitmap.getWidth());
        canvas.drawBitmap(bitmap, mRect, src, this.mPaint);
        mPaint.reset();
    }

    public final Bitmap getLetterTileBitmap(Drawable drawable, int preferredSize) {
        if (sLetterBitmap == null) {
            sLetterBitmap = ContactPhotoManagerBySys.drawableToBitmap(drawable, preferredSize);
        }
        return sLetterBitmap;
    }

    @SuppressLint("AvoidMax/Min")
    public final void drawLetterTile(Canvas canvas) {
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setAntiAlias(true);

        final Rect bounds = getBounds();
        final int colorIndex = pickColorIndex();
        int colorForStart;
        int colorForEnd;
        // Detail types use a solid color from the detail array, list types a start and end
        // gradient pair at the same index, and the account avatar one fixed resource color from
        // the application context.
        if (isDetailType()) {
            colorForStart = sPureColorsForDetail.getColor(colorIndex, sDefaultPureColorForDetail);
            colorForEnd = colorForStart;
        } else {
            if (mContactType != TYPE_ACCOUNT_AVATAR) {
                colorForStart = sGradientStartColorsForList
                    .getColor(colorIndex, sDefaultGradientColorForList);
                colorForEnd = sGradientEndColorsForList
                    .getColor(colorIndex, sDefaultGradientColorForList);
            } else {
                Context context = ContextUtils.getContext();
                colorForStart = context.getResources().getColor(2131099846);
                colorForEnd = colorForStart;
            }
        }

        // The gradient runs diagonally across a box the size of the bounds; equal start and end
        // colors make it solid.
        LinearGradient linearGradient = new LinearGradient(0, 0, bounds.width(), bounds.height(),
            colorForStart, colorForEnd, Shader.TileMode.CLAMP);
        mPaint.setShader(linearGradient);
        final int minDimension = Math.min(bounds.width(), bounds.height());

        if (mIsCircle) {
            // The diameter is the shorter side, e.g. 100x80 bounds give radius 40 at the center.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), minDimension / RADIUS_PARAMETER,
                mPaint);
        } else {
            canvas.drawRect(bounds, mPaint);
        }
        // Clearing the shader keeps the gradient from tinting the letter, photo or avatar drawn
        // next.
        mPaint.setShader(null);
        // A non-circular, non-shortcut tile shows only the colored background.
        if (!mIsCircle && !mIsShortcut) {
            return;
        }
        // Device types with a decoded photo show the photo with a ring. All other cases show a
        // letter if getLetters found one, else the default avatar.
        if ((mContactType == TYPE_DEVICE_DETAIL || mContactType == TYPE_RECENT_DEVICE_LIST) &&
            mSrcBitmap != null) {
            drawImportSrc(canvas);
            drawRound(canvas, bounds);
            // The rounded photo is recycled after one use, since draw builds a new one on each
            // call.
            mSrcBitmap.recycle();
        } else {
            if (mLetters != null) {
                drawLetter(canvas, bounds);
            } else {
                drawAvatar(canvas);
            }
        }
    }

    public void drawRound(Canvas canvas, Rect bounds) {
        Paint borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1f);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(BORDER_PAINT_COLOR);
        // A 1 px ring the size of the bounds, drawn as a full 360-degree arc starting at the
        // canvas origin.
        RectF canvasRectF = new RectF(0, 0, bounds.width(), bounds.height());
        canvas.drawArc(canvasRectF, 0, 360, false, borderPaint);
    }

    public final void drawImportSrc(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        Rect src = copyBounds();
        final int minDimension = Math.min(src.width(), src.height());
        // Same square as drawAvatar but without the vertical offset; the whole photo is scaled
        // into it.
        final int size = (int) (mScale * minDimension / RADIUS_PARAMETER);
        src.set(src.centerX() - size, src.centerY() - size, src.centerX() + size,
            src.centerY() + size);
        int widthPixels = mSrcBitmap.getWidth();
        int heightPixels = mSrcBitmap.getHeight();
        mRect.set(0, 0, widthPixels, heightPixels);
        if (!mSrcBitmap.isRecycled()) {
            canvas.drawBitmap(mSrcBitmap, mRect, src, mPaint);
        }
    }

    @SuppressLint("AvoidMax/Min")
    public final void drawLetter(Canvas canvas, Rect bounds) {
        final int minDimension = Math.min(bounds.width(), bounds.height());
        // Text size is mScale times the ratio times the shorter side, e.g. 1 x 0.5 x 80 = 40 px.
        mPaint.setTextSize(mScale * mLetterToTileRatio * minDimension);
        // The measured glyph box lets exactCenterY shift the baseline so the glyph itself, not its
        // baseline, sits at the vertical center.
        mPaint.getTextBounds(mLetters, 0, mLetters.length(), mRect);
        mPaint.setTypeface(Typeface.create(FONT_FAMILY_MEDIUM, Typeface.NORMAL));
        // Alpha and color filter come from setAlpha and setColorFilter and are saved because reset
        // below clears them.
        final int alpha = mPaint.getAlpha();
        final ColorFilter colorFilter = mPaint.getColorFilter();
        mPaint.setColor(sDefaultLetterFontColor);
        canvas.drawText(mLetters, 0, mLetters.length(), bounds.centerX(),
            bounds.centerY() + (mOffset * bounds.height()) - mRect.exactCenterY(), mPaint);
        // Reset also drops the text size, alignment, typeface and color; the constructor's filter
        // and dither flags and the saved alpha and filter are then put back.
        mPaint.reset();
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);
        mPaint.setAlpha(alpha);
        mPaint.setColorFilter(colorFilter);
    }

    public final int pickColorIndex() {
        // String.hashCode() is not supposed to change across java versions, so
        // this should guarantee the same mapping of identifier to color index
        return TextUtils.isEmpty(mIdentifier) || sColorsGroupSize == 0 ? 0
            : Math.abs(mIdentifier.hashCode() & HASH_MASK) % sColorsGroupSize;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public void setIsCircular(boolean isCircular) {
        mIsCircle = isCircular;
    }

    @Override
    public void setIsPure(boolean isPure) {
        /* not supported */
    }

    @Override
    public void setScale(float scale) {
        mScale = scale;
    }

    @Override
    public void setOffset(float offset) {
        // Out-of-range values throw IllegalArgumentException and leave mOffset unchanged.
        Preconditions.checkArgument(offset >= -DEFAULT_OFFSET && offset <= DEFAULT_OFFSET,
            "set offset out of the range of -0.5f to 0.5f");
        mOffset = offset;
    }

    @Override
    public void setContactDetails(String displayName, String identifier) {
        mIdentifier = identifier;
        // A null name, or one with neither a Chinese character nor a leading English letter,
        // leaves mLetters as it was, so an earlier letter stays.
        getLetters(displayName);
    }

    public final void getLetters(String name) {
        if (name == null) {
            return;
        }
        if (name.length() > 0) {
            // iterate the characters of the name from the end, looking for a Chinese character
            for (int i = name.length() - 1; i >= 0; i--) {
                char glyph = name.charAt(i);
                if (glyph >= START_CHAR && glyph <= END_CHAR) {
                    // got the last Chinese character in the contact name
                    mLetters = String.valueOf(glyph);
                    return;
                }
            }
            // Without a Chinese character only the first character counts, e.g. "alex" gives "A"
            // and "1bob" gives no letter.
            char glyph = name.charAt(0);
            if (isEnglishLetter(glyph)) {
                mLetters = String.valueOf(Character.toUpperCase(glyph));
                return;
            }
        }
    }

    public static boolean isEnglishLetter(char ch) {
        return ('A' <= ch && ch <= 'Z') || ('a' <= ch && ch <= 'z');
    }

    public final boolean isDetailType() {
        // Person and device detail count as detail; all list types and the account avatar do not.
        return mContactType == TYPE_PERSON_DETAIL || mContactType == TYPE_DEVICE_DETAIL;
    }
}
