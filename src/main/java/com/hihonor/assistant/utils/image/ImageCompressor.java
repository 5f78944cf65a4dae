/*
 * Compresses an image from a DataSource into an output file on a pool thread. A caller sets the
 * source with load and then calls compressAsync, which runs compressInternal. That method turns
 * the source into a file, sniffs its format from the header bytes, reads the EXIF rotation,
 * decodes with a sample size from Options or a built-in size table, and rotates the bitmap. It
 * then picks an output format, writes the file, and copies the original instead when the output is
 * not smaller. Its finally block recycles the bitmap, deletes any temporary copy and closes the
 * data source after every run.
 */
package com.hihonor.assistant.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.SystemClock;

import androidx.exifinterface.media.ExifInterface;

import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.FileUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * ImageCompressor
 *
 */
public final class ImageCompressor {

    private static final String TAG = "ImageCompressor";
    private static final String TAG_TIME = "ImageTimeStat";

    /**
     * enum ImageFormat
     */
    public enum ImageFormat {
        /**
         * enum JPEG
         */
        JPEG,

        /**
         * enum PNG
         */
        PNG,

        /**
         * enum WEBP
         */
        WEBP, 
        
        /**
         * enum GIF
         */
        GIF,
        
        /**
         * enum UNKNOWN
         */
        UNKNOWN
    }

    /**
     * FileBacked
     */
    public interface FileBacked {
        File file();
    }

    /**
     * Set by load and read later on the pool thread by compressInternal.
     */
    private DataSource dataSource;

    /**
     * load
     * @param source source
     * @return ImageCompressor
     */
    public ImageCompressor load(DataSource source) {
        this.dataSource = source;
        return this;
    }

    /**
     * compressAsync
     * @param out out
     * @param opts opts
     * @param cb cb
     */
    public void compressAsync(File out, Options opts, final FileCallback cb) {
        // Any Throwable, including a decode failure, reaches cb.onError, and both callbacks run on
        // the pool thread.
        ThreadPoolUtils.executeForce(() -> {
            try {
                File result = compressInternal(out, opts);
                cb.onSuccess(result);
            } catch (Throwable t) {
                LogUtil.warn(TAG, "compress failed");
                cb.onError(t);
            }
        }, TAG);
    }

    private File compressInternal(File out, Options opts) throws Exception {
        long t0 = timeStart(opts);
        File src = null;
        Bitmap rawBitmap = null;
        try {
            src = resolveSourceToFile();
            final ImageFormat srcFormat = detectImageFormat(src);
            final int degree = readExifOrientation(src);
            // Decoding uses the sample size chosen from the image bounds, so large images are
            // shrunk while loading.
            BitmapFactory.Options decodeOpts = prepareDecodeOptions(src, opts);
            rawBitmap = BitmapFactory.decodeFile(src.getAbsolutePath(), decodeOpts);
            if (rawBitmap == null) {
                throw new IOException("Bitmap decode failed");
            }
            // Rotation happens before the format choice and the compression, so the written pixels
            // are upright.
            if (degree != 0) {
                rawBitmap = rotateBitmap(rawBitmap, degree);
            }
            Bitmap.CompressFormat fmt = decideCompressFormat(srcFormat, rawBitmap);
            compressToFile(rawBitmap, fmt, out, opts);
            // For example, a 300 KB source whose output came out at 320 KB gets its original bytes
            // copied over out.
            if (out.length() >= src.length()) {
                LogUtil.info(TAG, "Compressed larger than source, fallback to original");
                copyFile(src, out);
            }
            return out;
        } finally {
            recycleBitmap(rawBitmap);
            timeCost("total", t0, opts);
            // Only the temp copy made by resolveSourceToFile is deleted; file-backed sources keep
            // their file.
            if (src != null && !(dataSource instanceof FileBacked)) {
                src.delete();
            }
            FileUtil.close(dataSource);
        }
    }

    private File resolveSourceToFile() throws IOException {
        if (dataSource instanceof FileBacked) {
            return ((FileBacked) dataSource).file();
        }
        File temp = File.createTempFile("sic_", ".img");
        InputStream in = null;
        FileOutputStream fos = null;
        // On any failure the partial temp file is removed. On success compressInternal owns it and
        // deletes it later.
        boolean copied = false;
        try {
            in = dataSource.open();
            fos = new FileOutputStream(temp);
            byte[] buf = new byte[8 * 1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            copied = true;
            return temp;
        } finally {
            FileUtil.close(in);
            FileUtil.close(fos);
            if (!copied) {
                temp.delete();
            }
        }
    }

    /**
     * Compares the first 12 bytes against each format's leading bytes in turn, and WEBP also
     * checks byte 8. A short read or any error yields UNKNOWN, which decideCompressFormat turns
     * into JPEG.
     */
    private ImageFormat detectImageFormat(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] header = new byte[12];
            if (fis.read(header) < 12) {
                return ImageFormat.UNKNOWN;
            }
            if ((header[0] & 0xFF) == 0xFF && (header[1] & 0xFF) == 0xD8) {
                return ImageFormat.JPEG;
            }
            if (header[0] == (byte) 0x89 && header[1] == 0x50) {
                return ImageFormat.PNG;
            }
            if (header[0] == 0x52 && header[1] == 0x49 && header[8] == 0x57) {
                return ImageFormat.WEBP;
            }
            if (header[0] == 'G' && header[1] == 'I') {
                return ImageFormat.GIF;
            }
            return ImageFormat.UNKNOWN;
        } catch (Throwable t) {
            return ImageFormat.UNKNOWN;
        } finally {
            FileUtil.close(fis);
        }
    }

    /**
     * The bounds-only decode reads the dimensions without allocating pixels. The built-in table is
     * used only when inSampleSize, maxWidth and maxHeight are all 0.
     */
    private BitmapFactory.Options prepareDecodeOptions(File file, Options opts) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        BitmapFactory.Options real = new BitmapFactory.Options();
        if (opts.maxWidth == 0 &&  opts.maxHeight == 0 &&  opts.inSampleSize == 0) {
            real.inSampleSize = calculateSampleSize(bounds.outWidth, bounds.outHeight);
        } else {
            real.inSampleSize = calculateCustomSampleSize(bounds.outWidth, bounds.outHeight, opts);
        }
        // Full 32-bit colour with a mutable bitmap.
        real.inPreferredConfig = Bitmap.Config.ARGB_8888;
        real.inMutable = true;
        return real;
    }

    /**
     * A positive inSampleSize wins outright; otherwise the result is a power of two. For 4000x3000
     * with maxWidth 1000 and maxHeight 0, the halves 2000 and 1500 pass at sample 1, 1000 and 750
     * pass at sample 2, and 500 fails at sample 4, so the result is 4 and the bitmap decodes near
     * 1000x750.
     */
    private int calculateCustomSampleSize(int w, int h, Options opts) {
        if (opts.inSampleSize > 0) return opts.inSampleSize;
        int reqW = opts.maxWidth;
        int reqH = opts.maxHeight;
        if (reqW <= 0 && reqH <= 0) return 1;
        // A non-positive limit becomes 0, so that side never stops the doubling. Negative values
        // in all three fields return 1 above.
        if (reqW <= 0) reqW = 0;
        if (reqH <= 0) reqH = 0;
        int sample = 1;
        if (h > reqH || w > reqW) {
            int halfH = h / 2;
            int halfW = w / 2;
            while ((halfH / sample) >= reqH && (halfW / sample) >= reqW) {
                sample *= 2;
            }
        }
        return sample;
    }

    /**
     * Uses the short-to-long side ratio. 4000x3000 has ratio 0.75 and long side 4000, which is
     * under 4990, so it gets 2. For 1080x1920 the ratio is exactly 0.5625, so 1920 / 1280 gives 1.
     * For 1000x3000 the ratio is 0.333, so ceil(3000 / 3840) gives 1.
     */
    private int calculateSampleSize(int w, int h) {
        int max = Math.max(w, h);
        float ratio = (float) Math.min(w, h) / max;
        if (ratio > 0.5625f) {
            if (max < 1664) return 1;
            if (max < 4990) return 2;
            if (max < 10240) return 4;
            // Very large near-square images scale by long side over 1280, e.g. 12800 gives 10.
            return Math.max(1, max / 1280);
        } else if (ratio > 0.5f) {
            return Math.max(1, max / 1280);
        } else {
            return (int) Math.ceil(max / (1280.0f / ratio));
        }
    }

    private void compressToFile(Bitmap bitmap, Bitmap.CompressFormat format, File out, Options opts) throws IOException {
        long t = timeStart(opts);
        // A quality of 0 or less falls back to 60.
        int quality = opts.quality > 0 ? opts.quality : 60;
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bitmap.compress(format, quality, fos);
            fos.flush();
        } finally {
            FileUtil.close(fos);
        }
        // Only JPEG and WEBP outputs above targetSizeKb get one rewrite at minQuality, with no
        // further loop, so the file can still exceed the target. The size in KB uses integer
        // division, so 200.9 KB counts as 200.
        if (opts.targetSizeKb > 0 && (out.length() / 1024) > opts.targetSizeKb
                && (format == Bitmap.CompressFormat.JPEG || format == Bitmap.CompressFormat.WEBP)) {
            int min = opts.minQuality;
            if (quality > min) {
                fos = new FileOutputStream(out);
                try {
                    bitmap.compress(format, min, fos);
                    fos.flush();
                } finally {
                    FileUtil.close(fos);
                }
            }
        }
        timeCost("compress", t, opts);
    }

    /**
     * With alpha, a WEBP source stays WEBP and every other source becomes PNG to keep
     * transparency. Without alpha, PNG and WEBP keep their format and JPEG, GIF and UNKNOWN become
     * JPEG.
     */
    private Bitmap.CompressFormat decideCompressFormat(ImageFormat src, Bitmap bmp) {
        boolean alpha = bmp.hasAlpha();
        if (alpha) {
            return src == ImageFormat.WEBP ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.PNG;
        }
        switch (src) {
            case WEBP:
                return Bitmap.CompressFormat.WEBP;
            case PNG:
                return Bitmap.CompressFormat.PNG;
            default:
                return Bitmap.CompressFormat.JPEG;
        }
    }

    /**
     * Only the three pure rotations are mapped. Mirrored orientations, missing tags and read
     * errors give 0.
     */
    private int readExifOrientation(File file) {
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * The source bitmap is recycled, so callers must use the returned bitmap, as compressInternal
     * does by reassigning rawBitmap.
     */
    private Bitmap rotateBitmap(Bitmap src, int degree) {
        Matrix mat = new Matrix();
        mat.postRotate(degree);
        Bitmap res = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), mat, true);
        src.recycle();
        return res;
    }

    /**
     * Overwrites dst with the bytes of src.
     */
    private void copyFile(File src, File dst) throws IOException {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(src);
            fos = new FileOutputStream(dst);
            byte[] buf = new byte[8 * 1024];
            int len;
            while ((len = fis.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        } finally {
            FileUtil.close(fis);
            FileUtil.close(fos);
        }
    }

    /**
     * Safe to call with null or an already recycled bitmap.
     */
    private void recycleBitmap(Bitmap b) {
        if (b != null && !b.isRecycled()) {
            b.recycle();
        }
    }

    /**
     * Returns 0 when timing is off; timeCost then returns before using it.
     */
    private long timeStart(Options opts) {
        return opts.enableTimeStat ? SystemClock.elapsedRealtime() : 0;
    }

    private void timeCost(String tag, long start, Options opts) {
        if (!opts.enableTimeStat) return;
        long cost = SystemClock.elapsedRealtime() - start;
        LogUtil.info(TAG_TIME, tag + "=" + cost + "ms");
    }

    /**
     * Options
     */
    public static final class Options {
        /**
         * The default quality is 60; minQuality is used only for the second pass.
         */
        int quality = 60;
        int minQuality = 55;
        /**
         * A value of 0 disables the target-size second pass.
         */
        int targetSizeKb = 0;
        boolean enableTimeStat = false;
        /**
         * For inSampleSize, maxWidth and maxHeight, 0 means unset; all three unset selects the
         * built-in size table.
         */
        int inSampleSize;
        int maxWidth = 0;
        int maxHeight = 0;

        /**
         * quality
         * @param quality quality
         * @return Options
         */
        public Options quality(int quality) {
            this.quality = quality;
            return this;
        }

        /**
         * targetSizeKb
         * @param kb kb
         * @return Options
         */
        public Options targetSizeKb(int kb) {
            this.targetSizeKb = kb;
            return this;
        }

        /**
         * minQuality
         * @param min min
         * @return Options
         */
        public Options minQuality(int min) {
            this.minQuality = min;
            return this;
        }

        /**
         * inSampleSize
         * @param inSampleSize inSampleSize
         * @return Options
         */
        public Options inSampleSize(int inSampleSize) {
            // A positive value overrides maxWidth and maxHeight.
            this.inSampleSize = inSampleSize;
            return this;
        }

        /**
         * maxWidth
         * @param maxWidth maxWidth
         * @return Options
         */
        public Options maxWidth(int maxWidth) {
            // A value of 0 or less means the width does not limit the sample size.
            this.maxWidth = maxWidth;
            return this;
        }

        /**
         * maxHeight
         * @param maxHeight maxHeight
         * @return Options
         */
        public Options maxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        /**
         * enableTimeStat
         * @param b b
         * @return Options
         */
        public Options enableTimeStat(boolean b) {
            this.enableTimeStat = b;
            return this;
        }

    }
}
