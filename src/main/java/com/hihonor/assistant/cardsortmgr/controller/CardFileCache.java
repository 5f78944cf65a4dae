/*
 * Copies a card's images and its icon into the app's files directory and rewrites the request's
 * icon entry to point at the copy. saveOrUpdateFileRes first deletes any earlier copies for the
 * request's business and businessId, then copies each image descriptor's content uri, then handles
 * the "cardIcon" extra data, which holds either a content uri or a base64 data URL. Every cache
 * path is built by getCardFileAbsolutePath or getCardIconAbsolutePath and checked by
 * keepInFilesDir. The lookup methods getFileUri and getCardIconUri rebuild the same paths later,
 * and delete removes them. A path that fails the check becomes "", and the write, lookup and
 * delete steps all treat "" as a no-op.
 */
package com.hihonor.assistant.cardsortmgr.controller;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestMultiArgs;
import com.hihonor.assistant.cardmgrsdk.model.ImageDescriptor;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.model.CardDisplayRequestArgWrapper;
import com.hihonor.assistant.utils.JsonUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * CardFileCache
 **/
public class CardFileCache {
    /**
     * Prefix that a base64 icon must start with; checkIconBase64 rejects anything else.
     */
    public static final String DATA_SCHEME_IMAGE = "data:image";
    /**
     * Suffix that the part before the first comma of a data URL must end with.
     */
    public static final String BASE64_TAG = ";base64";
    public final Context mContext;
    public final ContentResolver mContentResolver;
    public String TAG = "CardImageCache";

    /**
     * CardFileCache
     *
     * @param context context
     */
    public CardFileCache(Context context) {
        this.mContext = context;
        // Used only by saveFile(Uri, File) to open the source image stream.
        mContentResolver = mContext.getContentResolver();
    }

    /**
     * saveOrUpdateFileRes
     *
     * @param requestArgWrapper requestArgWrapper
     * @return requestArgWrapper
     */
    public CardDisplayRequestArgWrapper saveOrUpdateFileRes(
            CardDisplayRequestArgWrapper requestArgWrapper) {
        // A null wrapper or a null real argument skips all work, and the same wrapper is returned
        // unchanged.
        Optional.ofNullable(requestArgWrapper)
                .map(CardDisplayRequestArgWrapper::getRealArg)
                .ifPresent(args -> {
                    // Deleting first means that if a new copy fails, no stale file is left for
                    // getFileUri to find, so lookups fall back to the source uri. It also drops an
                    // old icon when the new request carries none.
                    clearDeprecatedFile(args);
                    saveDescriptorUri(requestArgWrapper);
                    saveIconUri(requestArgWrapper);
                });
        return requestArgWrapper;
    }

    /**
     * saveDescriptorUri
     *
     * @param requestArgWrapper requestArgWrapper
     */
    public final void saveDescriptorUri(CardDisplayRequestArgWrapper requestArgWrapper) {
        // requestArgWrapper must be non-null here because getRealArg is called directly.
        // saveOrUpdateFileRes guarantees this.
        Optional.ofNullable(requestArgWrapper.getRealArg())
                .map(CardDisplayRequestMultiArgs::getImageDescriptors)
                .ifPresent(new Consumer<ArrayList<ImageDescriptor>>() {
                    @Override
                    public void accept(ArrayList<ImageDescriptor> imageDescriptors) {
                        imageDescriptors.forEach(new java.util.function.Consumer<ImageDescriptor>() {
                            @Override
                            public void accept(ImageDescriptor descriptor) {

                                // Null descriptors and descriptors without an image uri are
                                // skipped.
                                Uri imageUri = descriptor == null ? null : descriptor.getImageUri();
                                if (imageUri != null) {
                                    String sizeDesc = descriptor.getSizeDescriptor();
                                    // With filesDir "/data/x/files", business "w", id "7", size
                                    // "2x2" and last segment "a.png", this gives
                                    // "/data/x/files/w_7_2x2_a.png".
                                    String srcFileAbsPath = CardFileCache.this.getCardFileAbsolutePath(
                                            requestArgWrapper.getBusiness(), requestArgWrapper.getBusinessId(),
                                            imageUri, sizeDesc);
                                    if (LogUtils.isDebuggable()) {
                                        LogUtils.debug(TAG,
                                                "ready to cache file from " + imageUri + " to" + srcFileAbsPath);
                                    }
                                    // The result is ignored and the descriptor keeps its original
                                    // uri. The copy is found later through
                                    // getFileUri(requestMultiArgs, srcUri, sizeDescriptor), which
                                    // rebuilds this same path.
                                    saveFile(imageUri, new File(srcFileAbsPath));
                                }
                            }
                        });
                    }
                });
    }

    /**
     * saveIconUri
     *
     * @param requestArg requestArg
     * @return requestArg
     */
    public final CardDisplayRequestArgWrapper saveIconUri(CardDisplayRequestArgWrapper requestArg) {
        // The extra is a JSON object with "type" and "icon" fields. If it is absent or not an
        // object, nothing happens.
        JsonUtil.getJsonObject(requestArg.getExtraData("cardIcon"))
                .ifPresent(cardIcon -> {
                    String type = JsonUtil.getString(cardIcon, "type");
                    String iconData = JsonUtil.getString(cardIcon, "icon");
                    if (TextUtils.isEmpty(type) || TextUtils.isEmpty(iconData)) {
                        LogUtils.info(TAG, "cardIcon type or icon data is null");
                        return;
                    }
                    typeIconLog(type, iconData);

                    String cardIconAbsolutePath = getCardIconAbsolutePath(requestArg.getBusiness(),
                            requestArg.getBusinessId(), "cardIcon");
                    // Only content-scheme uris are copied. Uris of other schemes are left in the
                    // request as given.
                    if (TextUtils.equals(type, "uri")
                            && !TextUtils.isEmpty(iconData)
                            && iconData.startsWith("content")) {
                        // YOYO business icons are left as they are
                        if (!CardMgrUtil.isYOYOBusiness(requestArg.getRealArg())) {
                            // Yields the original uri when the copy fails, so putUri then writes
                            // back the same value.
                            Uri nonYOYOIconUri = handleNonYOYOIconUri(Uri.parse(iconData), cardIconAbsolutePath);
                            putUri(requestArg, cardIcon, nonYOYOIconUri);
                        }

                    } else if (TextUtils.equals(type, "base64")) {
                        // An invalid data URL replaces the icon extra with an empty JSON object,
                        // which drops the icon.
                        if (!checkIconBase64(iconData)) {
                            requestArg.putExtraData("cardIcon", new JsonObject().toString());
                            return;
                        }
                        // Yields null when decoding or writing fails, and putUri then stores an
                        // empty object.
                        Uri base64SaveUri = getBase64SaveUri(iconData, cardIconAbsolutePath);
                        putUri(requestArg, cardIcon, base64SaveUri);
                    }
                });
        return requestArg;
    }

    /**
     * A null uri swaps in a fresh empty object, so every icon property is dropped. Otherwise the
     * parsed object is changed in place, so any other properties it holds are kept.
     */
    public final void putUri(CardDisplayRequestArgWrapper requestArg, JsonObject cardIcon, Uri desUri) {
        if (desUri == null) {
            cardIcon = new JsonObject();
        } else {
            cardIcon.addProperty("type",
                    "uri");
            cardIcon.addProperty("icon",
                    desUri.toString());
        }
        requestArg.putExtraData("cardIcon", cardIcon.toString());
    }

    /**
     * For uris, only the scheme and last path segment are logged; for base64, only the data
     * length, so the full value never reaches the log.
     */
    public final void typeIconLog(String type, String iconData) {
        if (TextUtils.equals(type, "uri")) {
            Uri uri = Uri.parse(iconData);
            if (uri != null) {
                LogUtils.info(TAG, "cardIcon type: " + type + " icon: "
                        + uri.getScheme() + "_" + uri.getLastPathSegment());
            } else {
                LogUtils.info(TAG, "cardIcon type: " + type + " icon: " + iconData);
            }

        } else if (TextUtils.equals(type, "base64")) {
            LogUtils.info(TAG, "type: " + type + " iconData length: " + iconData.length());
        } else {
            LogUtils.info(TAG, "cardIcon type: " + type + " icon: " + iconData);
        }
    }

    /**
     * Example: "data:image/png;base64,AAAA" passes because its comma is found and
     * "data:image/png;base64" ends with ";base64". "data:image/png,AAAA" fails the suffix test.
     */
    public final boolean checkIconBase64(String iconData) {
        if (!iconData.startsWith(DATA_SCHEME_IMAGE)) {
            LogUtils.info(TAG, "Not a valid image data.");
            return false;
        }

        int idx = iconData.indexOf(',');
        if (idx == -1) {
            LogUtils.info(TAG, "Missing comma in data.");
            return false;
        }

        String base64Prefix = iconData.substring(0, idx);
        if (!base64Prefix.endsWith(BASE64_TAG)) {
            LogUtils.info(TAG, "Not a base64 image data.");
            return false;
        }
        return true;
    }

    @Nullable
    public final Uri getBase64SaveUri(String iconData, String saveFileName) {
        // Keeps only the text after the first comma. checkIconBase64 has already ensured a comma
        // exists.
        String data = iconData.substring(iconData.indexOf(',') + 1);
        if (saveFile(data, new File(saveFileName))) {
            // A null source uri is passed, so the result is null when the written file is missing
            // or empty.
            Uri fileUri = getFileUri(null, saveFileName);
            LogUtils.info(TAG, "Base64 change to YOYO uri:" + (fileUri == null ? ""
                    : fileUri.getLastPathSegment()));
            return fileUri;
        }
        return null;
    }

    /**
     * Returns srcUri unchanged if the copy fails. On success, it returns a FileProvider uri, or
     * srcUri again if the file ended up empty.
     */
    public final Uri handleNonYOYOIconUri(Uri srcUri, String iconFileName) {
        if (saveFile(srcUri, new File(iconFileName))) {
            srcUri = getFileUri(srcUri, iconFileName);
            LogUtils.info(TAG, "srcUri change to YOYO uri:" + (srcUri == null ? ""
                    : srcUri.getLastPathSegment()));
        }
        return srcUri;
    }

    /**
     * Returns true only when the stream opened and writFile succeeded. The input stream is closed
     * in finally on every path.
     */
    public final boolean saveFile(Uri srcUri, File file) {
        InputStream imageStream = null;
        try {
            imageStream = mContentResolver.openInputStream(srcUri);
            if (imageStream == null) {
                LogUtils.error(TAG, "imageStream openInputStream is null, srcUri = " + srcUri);
                return false;
            } else {
                if (LogUtils.isDebuggable()) {
                    LogUtils.debug(TAG, "cache file to cardManager : " + imageStream.available());
                }

                // writFile does not close the input stream, so the finally block below must.
                return writFile(file, imageStream);
            }
        } catch (FileNotFoundException e) {
            LogUtils.error(TAG, "cache file failed cause File Not Found");
        } catch (IOException e) {
            LogUtils.error(TAG, "cache file failed cause File cant read");
        } finally {
            try {
                if (imageStream != null) {
                    imageStream.close();
                }
            } catch (IOException e) {
                LogUtils.error(TAG, "cache file failed cause some error");
            }
        }
        return false;
    }

    /**
     * Same contract as the uri overload, but the source is base64 text decoded fully into memory.
     */
    public final boolean saveFile(String data, File file) {
        InputStream imageStream = null;
        try {
            // The basic decoder throws IllegalArgumentException on characters outside the base64
            // alphabet, including line breaks. That case is caught below and yields false.
            byte[] imageData = Base64.getDecoder().decode(data);
            imageStream = new ByteArrayInputStream(imageData);
            if (LogUtils.isDebuggable()) {
                LogUtils.debug(TAG, "cache file to cardManager : " + imageStream.available());
            }
            return writFile(file, imageStream);
        } catch (FileNotFoundException e) {
            LogUtils.error(TAG, "cache file cause File Not Found");
        } catch (IOException e) {
            LogUtils.error(TAG, "cache file cause File cant read");
        } catch (IllegalArgumentException e) {
            LogUtils.error(TAG, "cache file cause invalid base64 data");
        } finally {
            try {
                if (imageStream != null) {
                    imageStream.close();
                }
            } catch (IOException e) {
                LogUtils.error(TAG, "cache file cause some error");
            }
        }
        return false;
    }

    /**
     * The target is created first. FileOutputStream then truncates it, so an existing copy is
     * overwritten rather than appended to. The caller owns and closes imageStream.
     */
    public final boolean writFile(File file, InputStream imageStream) {
        if (!checkOrCreateFile(file)) {
            LogUtils.warn(TAG, "can't cache this file!");
            return false;
        }
        OutputStream outputStream = null;
        int totallen = 0;
        try {
            outputStream = new FileOutputStream(file);
            // Copies in 1024-byte chunks until read returns -1, counting the bytes for the log in
            // finally, which runs on failure too.
            byte[] buf = new byte[1024];
            int bytesRead;
            while ((bytesRead = imageStream.read(buf, 0, buf.length)) != -1) {
                outputStream.write(buf, 0, bytesRead);
                totallen += bytesRead;
            }
            outputStream.flush();
            return true;
        } catch (FileNotFoundException e) {
            LogUtils.error(TAG, "cache file failed cause src file not found");
        } catch (SecurityException e) {
            LogUtils.error(TAG, "cache file failed cause security");
        } catch (NullPointerException e) {
            LogUtils.error(TAG, "cache file failed cause NPE");
        } catch (IndexOutOfBoundsException e) {
            LogUtils.error(TAG, "cache file failed cause indexoutofbound");
        } catch (IOException e) {
            LogUtils.error(TAG, "cache file failed cause IO");
        } finally {
            LogUtils.info(TAG, "writFile :" + totallen + " bytes");
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LogUtils.error(TAG, "outputStream can't close");
                }
            }
        }
        return false;
    }

    /**
     * An existing file counts as ready. Otherwise, missing parent directories are created and then
     * the file itself.
     */
    public final boolean checkOrCreateFile(File file) {
        if (file.exists()) {
            return true;
        }

        try {
            String parent = file.getParent();
            if (LogUtils.isDebuggable()) {
                LogUtils.debug(TAG, "parent path:" + parent);
            }
            // A path of "" from keepInFilesDir has no parent, so it stops here and nothing is
            // written.
            if (TextUtils.isEmpty(parent)) {
                LogUtils.error(TAG, "parent file is empty, can't cache file on a invalid dir");
                return false;
            }
            File parentFile = new File(parent);
            boolean needCreate = !parentFile.exists();
            if (needCreate) {
                boolean isSuccess = parentFile.mkdirs();
                if (!isSuccess) {
                    LogUtils.error(TAG, "can not create this cache file, so we can't cache this file");
                    return false;
                }
            }

            // Returns false if another writer created the file in between. In that case the caller
            // gives up on the write.
            return file.createNewFile();
        } catch (IOException e) {
            LogUtils.error(TAG, "can't cache file cause IO");
        }

        return false;
    }

    public String getCardFileAbsolutePath(String business,
            String businessId, Uri srcUri, String descriptor) {
        // A null uri gives "", which later save, lookup and delete calls treat as a no-op.
        if (srcUri == null) {
            LogUtils.info(TAG, "srcUri is null");
            return "";
        }
        String imgName = srcUri.getLastPathSegment();
        // Business, id, size descriptor and image name all come from the request. The result is
        // kept only if it resolves inside filesDir.
        String cardImgPath = keepInFilesDir(String.format(Locale.ROOT, "%s/%s_%s_%s_%s",
                mContext.getFilesDir(), business, businessId,
                descriptor, imgName));

        if (LogUtils.isDebuggable()) {
            LogUtils.debug(TAG, "cardFile srcUri is %s, Absolute Path is %s", srcUri, cardImgPath);
        }
        return cardImgPath;
    }

    public final String getCardIconAbsolutePath(String business, String businessId, String endsWith) {
        // Example: "/data/x/files/cardIcon_w_7". There is one icon file per business and
        // businessId, regardless of the source uri.
        String cardIconFilePath = keepInFilesDir(String.format(Locale.ROOT, "%s/%s_%s_%s",
                mContext.getFilesDir(), endsWith, business, businessId));
        if (LogUtils.isDebuggable()) {
            LogUtils.debug(TAG, "cardFile Absolute Path " + cardIconFilePath);
        }
        return cardIconFilePath;
    }

    /**
     * Returns path unchanged only when its canonical form lies under filesDir; otherwise it
     * returns "". For example, a name containing "../" that leads out of filesDir is rejected.
     */
    private String keepInFilesDir(String path) {
        try {
            // The trailing separator stops a sibling such as "/data/x/files2/a" from matching the
            // "/data/x/files" prefix. It also rejects filesDir itself.
            String base = mContext.getFilesDir().getCanonicalPath() + File.separator;
            if (new File(path).getCanonicalPath().startsWith(base)) {
                return path;
            }
        } catch (IOException e) {
            LogUtils.error(TAG, "can't resolve cardFile path cause IO");
        }
        LogUtils.error(TAG, "cardFile path is outside of files dir");
        return "";
    }

    /**
     * get file Uri from a spec path, and if path is empty return srcUri itself.
     *
     * @param srcUri   original uri, if action is not capable, return this uri as result Uri itself.
     * @param fileName Uri file name
     * @return specific File uri or srcUri itself
     */
    public Uri getFileUri(Uri srcUri, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return srcUri;
        }

        File iconFile = new File(fileName);
        // A zero-length file is treated as absent, so a failed or empty copy never replaces the
        // source uri.
        if (!iconFile.exists() || iconFile.length() == 0) {
            LogUtils.info(TAG, "file not found");
            return srcUri;
        }
        LogUtils.info(TAG, "is File ready:" + iconFile.exists());
        // FileProvider throws IllegalArgumentException if the file is outside the paths configured
        // for this authority.
        return FileProvider.getUriForFile(mContext,
                "com.hihonor.assistant.displaycard.fileProvider",
                iconFile);
    }

    /**
     * Rebuilds the path used by saveDescriptorUri. It returns the cached copy's uri if that copy
     * exists and is non-empty, or else srcUri.
     */
    public Uri getFileUri(CardDisplayRequestMultiArgs requestMultiArgs, Uri srcUri, String sizeDescriptor) {
        String srcFileAbsPath = getCardFileAbsolutePath(requestMultiArgs.getBusiness(),
                requestMultiArgs.getBusinessId(), srcUri, sizeDescriptor);
        return getFileUri(srcUri, srcFileAbsPath);
    }

    /**
     * Resolves the icon copy written by saveIconUri, falling back to srcUri.
     */
    public Uri getCardIconUri(String business, String businessId, Uri srcUri) {
        String cardIconFile = getCardIconAbsolutePath(business, businessId,
                "cardIcon");
        return getFileUri(srcUri, cardIconFile);
    }

    /**
     * The icon path is always included, even for YOYO requests, which have no image paths.
     */
    public final boolean clearDeprecatedFile(CardDisplayRequestMultiArgs requestArg) {
        List<String> deprecatedFile = new ArrayList<>();
        deprecatedFile.add(getCardIconAbsolutePath(
                requestArg.getBusiness(), requestArg.getBusinessId(), "cardIcon"));
        deprecatedFile.addAll(getDeprecatedPath(requestArg));

        boolean isDeleteAll = true;
        for (String file : deprecatedFile) {
            // "&=" does not short-circuit, so every file is attempted. The result is false if any
            // single deletion failed.
            isDeleteAll &= deleteFile(file);
        }
        return isDeleteAll;
    }

    /**
     * A missing file, including the "" path, counts as deleted.
     */
    public final boolean deleteFile(String filePath) {
        File cardImgFile = new File(filePath);
        if (cardImgFile.exists()) {
            return cardImgFile.delete();
        }
        return true;
    }

    public final List<String> getDeprecatedPath(CardDisplayRequestMultiArgs requestArg) {
        // YOYO requests return no image paths, so their images are never deleted here.
        if (CardMgrUtil.isYOYOBusiness(requestArg)) {
            LogUtils.info(TAG, "yoyo card no need be deleted");
            return new ArrayList<>();
        }
        List<ImageDescriptor> imageDescriptors = requestArg.getImageDescriptors();
        if (imageDescriptors == null || imageDescriptors.isEmpty()) {
            LogUtils.info(TAG, "imageDescriptors is null");
            return new ArrayList<>();
        }

        List<String> deprecatedImgPathList = new ArrayList<>();
        for (ImageDescriptor descriptor : imageDescriptors) {
            if (descriptor == null) {
                continue;
            }
            // These paths use the new request's uris and size descriptors. They match earlier
            // copies only when those values are unchanged.
            String imgPath = getCardFileAbsolutePath(requestArg.getBusiness(), requestArg.getBusinessId(),
                    descriptor.getImageUri(), descriptor.getSizeDescriptor());
            deprecatedImgPathList.add(imgPath);
            if (LogUtils.isDebuggable()) {
                LogUtils.debug(TAG, "card info place holder file " + imgPath);
            }
        }
        return deprecatedImgPathList;
    }

    /**
     * delete
     *
     * @param requestArg requestArg
     * @return true if delete success,otherwise return false
     */
    public boolean delete(CardDisplayRequestMultiArgs requestArg) {
        // A null request has nothing to delete and counts as success.
        if (requestArg == null) {
            return true;
        }
        return clearDeprecatedFile(requestArg);
    }
}
