/*
 * Turns a picked parking photo into cached images and shares them. The image behind a content URI
 * is copied to an internal "_original" file, ImageCompressor writes a compressed copy, and
 * compressImage re-crops that copy to 672×408 with rounded corners, overwriting it as PNG. Both
 * files sit in one directory under the app's files dir and are exposed as FileProvider URIs. Their
 * URI strings are stored under two ParkingMmkvManager keys, which getParkingImgUri reads and
 * removeParkingImageCache clears along with the files. generateImg also sends a refresh message
 * and grants another package read access.
 */
package com.hihonor.assistant.parking.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.image.FileCallback;
import com.hihonor.assistant.utils.image.FileSource;
import com.hihonor.assistant.utils.image.ImageCompressor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * ParkingUtil
 */
public class ParkingUtil {
    /**
     * Single directory under getFilesDir() that holds both the original copies and the processed
     * images; deleteParkingSelectImage empties it.
     */
    public static final String CACHE_MANAGER_DIR_NAME = "parking_disk_cache";
    public static final String TAG = "ParkingUtil";

    /**
     * Maps a name to <files dir>/parking_disk_cache/<name>.png, creating the directory on first
     * use; for example, "abc" gives parking_disk_cache/abc.png. Returns null for a null context,
     * an empty name or a failed mkdirs. The .png suffix is added whatever the content, so the raw
     * original copy gets it too.
     */
    public static File getSavedPath(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            LogUtil.err(TAG, "context is null or fileName is null");
            return null;
        }

        File parkingDir = new File(context.getFilesDir(), CACHE_MANAGER_DIR_NAME);
        if (!parkingDir.exists()) {
            boolean success = parkingDir.mkdirs();
            if (!success) {
                LogUtil.err(TAG, "failed to create cache dir");
                return null;
            }
        }
        return new File(parkingDir, fileName + ".png");
    }

    /**
     * save memory image
     *
     * @param memoryUri        uri
     * @param parkingImgUriStr image name
     */
    public static void saveMemoryImageToCache(Uri memoryUri, String parkingImgUriStr) {
        // Unlike generateImg, this path stores both URIs but sends no refresh message and grants
        // no permission. It blocks the calling thread for up to one second on a latch.
        if (memoryUri == null) {
            LogUtil.warn(TAG, "memory uri is null.");
            return;
        }
        // The incoming image is first copied to "<name>_original.png", so later steps read a local
        // file rather than the content URI.
        File outputFile = copyContentUriToFile(ContextUtils.getContext(), memoryUri,
            getParkingOriginalName(parkingImgUriStr));
        if (outputFile == null) {
            LogUtil.err(TAG, "saveUriToLocal save image to local failed!");
            return;
        }
        Uri originalUri;
        try {
            // FileProvider throws IllegalArgumentException when the file lies outside the
            // provider's configured paths; the authority string must match a declared provider.
            originalUri = FileProvider.getUriForFile(
                ContextUtils.getContext(),
                "com.hihonor.assistant.displaycard.fileProvider",
                outputFile);
        } catch (IllegalArgumentException e) {
            LogUtil.err(TAG, "saveUriToLocal failed! file path:" + outputFile.getAbsolutePath());
            return;
        }
        // The processed image goes to "<name>.png", next to the original copy.
        File file = getSavedPath(ContextUtils.getContext(), parkingImgUriStr);
        if (file == null) {
            LogUtil.err(TAG, "get parking image failed!");
            return;
        }
        // Each callback branch releases the latch exactly once. If compressImage or
        // imageCompressor returns early without calling back, nothing releases it and the await
        // below runs its full second.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        compressImage(outputFile, file, new FileCallback() {
            @Override
            public void onSuccess(File result) {
                Uri uri;
                try {
                    uri = FileProvider.getUriForFile(
                        ContextUtils.getContext(),
                        "com.hihonor.assistant.displaycard.fileProvider", result);
                } catch (IllegalArgumentException e) {
                    LogUtil.err(TAG, "file out side support, file path:" + result.getAbsolutePath());
                    countDownLatch.countDown();
                    return;
                }
                // The cache is written only when both URIs are present and non-empty; the latch is
                // released either way.
                if (originalUri == null || uri == null || TextUtils.isEmpty(originalUri.toString())
                    || TextUtils.isEmpty(uri.toString())) {
                    countDownLatch.countDown();
                    return;
                }
                ParkingUtil.saveParkingImageToCache(originalUri.toString(), uri.toString());
                countDownLatch.countDown();
            }

            @Override
            public void onError(Throwable error) {
                countDownLatch.countDown();
                LogUtil.err(TAG, "compress image error, msg:" + error.getMessage());
            }
        });
        try {
            // The result of await is ignored: after a timeout the method returns, while the
            // callback may still run later and write the cache.
            countDownLatch.await((long) 1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.err(TAG, "saveMemoryImageToCache interrupt error.");
        }
    }

    /**
     * generate image from gallery
     *
     * @param parkingImgUriStr image name
     * @param photoUri         photo uri
     */
    public static void generatePhotoImg(String parkingImgUriStr, Uri photoUri) {
        // Runs on the thread pool, so the call returns at once and failures are only logged. The
        // stored "original" URI is the FileProvider URI of the internal copy, not the gallery URI
        // that was passed in.
        ThreadPoolUtils.executeForce(() -> {
            File outputFile = copyContentUriToFile(ContextUtils.getContext(), photoUri,
                getParkingOriginalName(parkingImgUriStr));
            if (outputFile == null) {
                LogUtil.err(TAG, "saveUriToLocal save image to local failed!");
                return;
            }
            Uri originalUri;
            try {
                originalUri = FileProvider.getUriForFile(
                    ContextUtils.getContext(),
                    "com.hihonor.assistant.displaycard.fileProvider",
                    outputFile);
            } catch (IllegalArgumentException e) {
                LogUtil.err(TAG, "saveUriToLocal failed! file path:" + outputFile.getAbsolutePath());
                return;
            }
            generateImg(parkingImgUriStr, outputFile, originalUri);
        }, TAG);
    }

    /**
     * generate image from camera
     *
     * @param parkingImgUriStr image name
     * @param cameraFile       camera file
     * @param photoUri         photo uri
     */
    public static void generateCameraImg(String parkingImgUriStr, File cameraFile, Uri photoUri) {
        // The camera file is already local, so it is the direct source, and photoUri is passed on
        // unchanged as the original URI.
        ThreadPoolUtils.executeForce(() -> {
            generateImg(parkingImgUriStr, cameraFile, photoUri);
        }, TAG);
    }

    /**
     * Compresses sourceFile into "<name>.png". On success it calls notifyParkingImageChange with
     * photoUri as the original and the processed file's provider URI. Each failure is logged and
     * dropped, and nothing reports back to the caller.
     */
    public static void generateImg(String parkingImgUriStr, File sourceFile, Uri photoUri) {
        if (sourceFile == null || !sourceFile.exists() || photoUri == null) {
            LogUtil.err(TAG, "sourceFile invalid, uri:" + photoUri);
            return;
        }
        File targetFile = getSavedPath(ContextUtils.getContext(), parkingImgUriStr);
        if (targetFile == null) {
            LogUtil.err(TAG, "get parking image failed!");
            return;
        }
        compressImage(sourceFile, targetFile, new FileCallback() {
            @Override
            public void onSuccess(File result) {
                Uri uri;
                try {
                    uri = FileProvider.getUriForFile(
                        ContextUtils.getContext(),
                        "com.hihonor.assistant.displaycard.fileProvider", result);
                } catch (IllegalArgumentException e) {
                    LogUtil.err(TAG, "file out side support, file path:" + targetFile.getAbsolutePath());
                    return;
                }
                notifyParkingImageChange(photoUri, uri);
            }

            @Override
            public void onError(Throwable error) {
                LogUtil.err(TAG, "compress image error, msg:" + error.getMessage());
            }
        });
    }

    /**
     * Returns silently if either URI is null or has an empty string form. Otherwise it sends a
     * refresh carrying the original URI, stores both URI strings, then grants read access on the
     * original.
     */
    public static void notifyParkingImageChange(Uri photoUri, Uri uri) {
        if (photoUri == null || uri == null || TextUtils.isEmpty(photoUri.toString()) || TextUtils.isEmpty(uri.toString())) {
            return;
        }
        String originalUriString = photoUri.toString();
        String uriString = uri.toString();
        // The upload flag is read with a default of true and sent as the string "true" or "false";
        // isDeleteImg is sent empty.
        sendRefreshImg(String.valueOf(ParkingMmkvManager.getInstance()
                .decodeBoolean("parking_select_upload_key", true)),
            "", originalUriString);
        saveParkingImageToCache(originalUriString, uriString);

        // let the brain app read the original image
        ContextUtils.getContext().grantUriPermission("com.hihonor.brain", photoUri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION);
        LogUtil.debug(TAG, "uri:" + uriString + ", originalUriString:" + originalUriString);
    }

    /**
     * compress image
     *
     * @param sourceFile input file path
     * @param targetFile output file path
     * @param callback   abstract class
     */
    public static void compressImage(File sourceFile, File targetFile, FileCallback callback) {
        // Works in two stages. imageCompressor writes a size-limited copy to targetFile; the
        // success branch then decodes it, crops it to 672×408 with rounded corners and overwrites
        // the same file as PNG. Callers therefore get the rounded image, not the compressor's
        // output. Invalid arguments return without invoking the callback.
        if (sourceFile == null || targetFile == null || callback == null || !sourceFile.exists()) {
            LogUtil.err(TAG, "compress img failed by param error.");
            return;
        }

        long start = System.currentTimeMillis();
        imageCompressor(sourceFile, targetFile, new FileCallback() {
            @Override
            public void onSuccess(File result) {
                // A missing or zero-length output counts as an error even when the compressor
                // reports success.
                if (result == null || !result.exists() || result.length() == 0) {
                    callback.onError(new IllegalArgumentException("target file is empty"));
                    return;
                }
                LogUtil.debug(TAG, "compress image, path:" + result.getAbsolutePath());
                Bitmap bitmap = BitmapUtil.cropAndRoundedCorner(result);
                if (bitmap == null) {
                    callback.onError(new IllegalArgumentException("get bitmap with rounded corner failed!"));
                    return;
                }
                // Writes over the compressor output in place. PNG is lossless, so the quality
                // value 80 has no effect on the result.
                try (OutputStream outputStream = Files.newOutputStream(result.toPath())) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
                    outputStream.flush();
                    BitmapUtil.safeRecycle(bitmap);
                    long consumeTime = System.currentTimeMillis() - start;
                    LogUtil.debug(TAG, "consume time:" + consumeTime);
                    // Called only after the PNG bytes are written and flushed.
                    callback.onSuccess(result);
                } catch (Exception e) {
                    // Any write failure is reported as an IllegalArgumentException carrying the
                    // original message.
                    callback.onError(new IllegalArgumentException("compress image exception: " + e.getMessage()));
                }

            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Name of the raw copy: "abc" becomes "abc_original", which getSavedPath stores as
     * abc_original.png beside abc.png.
     */
    public static String getParkingOriginalName(String parkingImgUriStr) {
        return parkingImgUriStr + "_original";
    }

    /**
     * 将FileProvider content:// URI内容复制到内部文件.
     *
     * @param context        上下文
     * @param uri            文件content:// URI
     * @param parkingOriName parking name
     * @return 成功返回内部文件File对象, 失败返回null
     */
    public static File copyContentUriToFile(Context context, Uri uri, String parkingOriName) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            File targetFile = getSavedPath(context, parkingOriName);
            if (targetFile == null) {
                LogUtil.warn(TAG, "copyContentUriToFile create target file failed!");
                return null;
            }
            try (final InputStream in = contentResolver.openInputStream(uri);
                 final FileOutputStream out = new FileOutputStream(targetFile)) {
                if (in == null) {
                    LogUtil.warn(TAG, "read file failed!");
                    return null;
                }
                final byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return targetFile;
        } catch (Exception e) {
            LogUtil.err(TAG, "copyContentUriToFile failed! " + e.getMessage());
        }
        return null;
    }

    /**
     * Treats the image as present when the content resolver can open a stream for it, and any
     * exception as absent. The stream serves only as a probe and is closed in the finally block.
     */
    public static boolean isImageExist(Context context, Uri uri) {
        if (context == null || uri == null) {
            return false;
        }
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            return inputStream != null;
        } catch (Exception e) {
            LogUtil.warn(TAG, "FileProvider uri not accessible:" + uri);
            return false;
        } finally {
            // 关闭输入流
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.warn(TAG, "InputStream close fail");
                }
            }
        }
    }

    /**
     * get Parking Img Uri
     *
     * @param dataObject data
     * @return uri
     */
    public static Uri getParkingImgUri(JsonObject dataObject) {
        // Returns the processed-image URI only when both cached strings are non-empty. With a
        // non-empty parkingId, both strings must also contain it. For parkingId "p1", cached
        // ".../p1.png" and ".../p1_original.png" pass; strings saved for "p2" clear the keys and
        // files and return null.
        String parkingImg = ParkingMmkvManager.getInstance()
            .decodeString("parking_select_image_key", "");
        String originalParkingImg = ParkingMmkvManager.getInstance()
            .decodeString("parking_select_image_original_key", "");
        String parkingId = JsonUtil.getString(dataObject, "parkingId", "");
        LogUtil.debug(TAG, "set parking img, uri:" + parkingImg);
        if (TextUtils.isEmpty(parkingImg) || TextUtils.isEmpty(originalParkingImg)) {
            return null;
        }
        if (!TextUtils.isEmpty(parkingId) && (!parkingImg.contains(parkingId) || !originalParkingImg.contains(parkingId))) {
            removeParkingImageCache();
            return null;
        }
        Uri parkingImgUri;
        try {
            parkingImgUri = Uri.parse(parkingImg);
        } catch (Exception e) {
            LogUtil.err(TAG, "parse uri error");
            return null;
        }
        return parkingImgUri;
    }

    /**
     * Deletes every regular file in the cache directory, originals and processed images alike.
     * Subdirectories are left, and the result of each delete is not checked.
     */
    public static void deleteParkingSelectImage() {
        File parkingDir = new File(ContextUtils.getContext().getFilesDir(), CACHE_MANAGER_DIR_NAME);
        if (!parkingDir.exists() || !parkingDir.isDirectory()) {
            return;
        }
        File[] targetFiles = parkingDir.listFiles();
        if (targetFiles == null) {
            return;
        }
        for (File targetFile : targetFiles) {
            if (targetFile.isFile()) {
                targetFile.delete();
            }
        }
    }

    /**
     * send refresh image
     *
     * @param isSendToMemory isSendToMemory
     * @param isDeleteImg    is Delete Img
     * @param parkingImgUri  parking Img Uri
     */
    public static void sendRefreshImg(String isSendToMemory, String isDeleteImg, String parkingImgUri) {
        // All three values travel as strings in one map, sent through BrainMessageSender with a
        // fixed action and sender name.
        Map<String, Object> sendData = new HashMap<>();
        sendData.put("isSendToMemory", isSendToMemory);
        sendData.put("isDeleteImg", isDeleteImg);
        sendData.put("parkingImgUri", parkingImgUri);

        BrainMessageSender.getInstance().send(
            "com.hihonor.brain.parking.REFRESH_IMAGE",
            "ParkingAsm",
            sendData,
            null
        );

    }

    /**
     * remove Parking Image Cache
     */
    public static void removeParkingImageCache() {
        // Clears both keys and deletes the files, so getParkingImgUri returns null afterwards.
        ParkingMmkvManager.getInstance().remove("parking_select_image_key");
        ParkingMmkvManager.getInstance().remove("parking_select_image_original_key");
        deleteParkingSelectImage();
    }

    /**
     * save parking Image into cache
     *
     * @param originalUriString original uri string
     * @param uriString         uri string
     */
    public static void saveParkingImageToCache(String originalUriString, String uriString) {
        // The original URI is the first argument, but it is stored under the original key, while
        // the processed URI goes under parking_select_image_key; getParkingImgUri reads this pair.
        ParkingMmkvManager.getInstance().encode("parking_select_image_key", uriString);
        ParkingMmkvManager.getInstance().encode("parking_select_image_original_key", originalUriString);
    }

    /**
     * Gets whether the version and switch meets the memory center situation.
     *
     * @return {@code true}: yes;{@code false}: no;
     */
    public static boolean isMemorySupport() {
        // Short-circuits, so the setting is read only when the version check passes.
        return isMemoryVersionSupport() && isMemorySwitchOpen();
    }

    /**
     * Gets whether the version meets the memory center situation.
     *
     * @return {@code true}: yes;{@code false}: no;
     */
    public static boolean isMemoryVersionSupport() {
        // Reads a float meta-data value from another package. A missing value defaults to 0, and a
        // missing package returns false.
        float yoyoMemoryVersion;
        try {
            PackageManager pm = ContextUtils.getContext().getPackageManager();
            Bundle meta = pm.getApplicationInfo("com.hihonor.collectcenter",
                PackageManager.GET_META_DATA).metaData;
            yoyoMemoryVersion =
                meta.getFloat("support_memory_content", (float) 0);
            LogUtil.info(TAG, "yoyoMemoryVersion = " + yoyoMemoryVersion);
            // True when the value is at least 4.0: 3.5 gives false, while 4.0 and 4.2 give true.
            return !(Float.compare(yoyoMemoryVersion, 4.0F) < 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.err(TAG, "isCollectCenterTransYOYOMemories fail");
            return false;
        }
    }

    /**
     * Gets whether the collect center transfer yoyo memory switch is turned on.
     *
     * @return {@code true}: yes;{@code false}: no;
     */
    public static boolean isMemorySwitchOpen() {
        int yoyoMemorySwitch;
        try {
            yoyoMemorySwitch = Settings.System.getInt(ContextUtils.getContext().getContentResolver(),
                "collect_center_switch");
            LogUtil.info(TAG, "yoyoMemorySwitch = " + yoyoMemorySwitch);
            // True only for exactly 1: 0 or 2 give false, and a missing setting throws and returns
            // false.
            return !(yoyoMemorySwitch != 1);
        } catch (Settings.SettingNotFoundException e) {
            LogUtil.err(TAG, "no memory switch");
            return false;
        }
    }

    /**
     * compress image
     *
     * @param file     Files
     * @param callback callback
     * @param outFile  new out file
     */
    public static void imageCompressor(File file, File outFile, FileCallback callback) {
        // Returns without calling back when the context or either file is null, so callers waiting
        // on the callback hear nothing.
        if (ContextUtils.getContext() == null || file == null || outFile == null) {
            return;
        }
        // Sets a 200 KB size target and limits of height 672 and width 408; compressImage later
        // crops the result to 672 wide by 408 high.
        final ImageCompressor.Options options = (new ImageCompressor.Options())
            .targetSizeKb(200)
            .maxHeight(672)
            .maxWidth(408);
        new ImageCompressor().load(new FileSource(file)).compressAsync(outFile, options, callback);
    }
}
