/*
 * Serves a zip of diagnostic logs to permitted callers through openFile. A request must be
 * read-only and pass PackageUtil.safeCheckProvider with the read permission and two listed
 * packages. It must also ask for AssistantLog.zip in its fileName query parameter and come from
 * HN_READ_PACKAGE. Files from the DFXLog folder, plus those from every IDfxHandler found through
 * SpiServiceLoader, are zipped into one file in the app's files directory. The handlers are told
 * zipping has finished, and the zip is opened read-only. Every other provider operation returns
 * null or zero.
 */
package com.hihonor.assistant.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.utils.ConstantUtil;
import com.hihonor.assistant.utils.FileUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;
import com.hihonor.assistant.utils.SpiServiceLoader;
import com.hihonor.assistant.utils.dfx.IDfxHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class LogFileProvider extends ContentProvider {
    public static final String TAG = "LogFileProvider";

    public static final int HN_READ_LOG_CODE = 1;

    /**
     * Maps the readLog path under the log-file authority to HN_READ_LOG_CODE.
     */
    public static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    public static final String HN_READ_LOG = "readLog";

    public static final String LOG_ZIP_NAME = "AssistantLog.zip";

    static {
        URI_MATCHER.addURI("com.hihonor.assistant.provider.logFile", HN_READ_LOG, HN_READ_LOG_CODE);
    }

    public static final String SYNC_AUTHORITY = "com.hihonor.assistant.provider.logFile";

    public static final String HN_READ_PACKAGE = "com.hihonor.hiview";

    public static final String READ_PERMISSION = "com.hihonor.awareness.logfile.READ_LOG_PERMISSION";

    @Override
    public boolean onCreate() {
        LogUtil.info(TAG, "LogFileProvider onCreate");
        return true;
    }

    @Nullable
    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode)
        throws FileNotFoundException {
        // 判断模式为只读
        if (!"r".equals(mode)) {
            // Only the exact mode "r" gets past this check; "rw" or "rt" return null.
            LogUtil.warn(TAG, "mode is %s.", mode);
            return null;
        }
        Context context = getContext();
        if (context == null) {
            LogUtil.warn(TAG, "context is null");
            return null;
        }

        // This step admits either listed package, but the zip branch below narrows it to
        // HN_READ_PACKAGE alone.
        if (!PackageUtil.safeCheckProvider(context, this, READ_PERMISSION,
            Arrays.asList(HN_READ_PACKAGE, ConstantUtil.PACKAGE_NAME_BETA_CLUB))) {
            return null;
        }

        if (uri == null) {
            LogUtil.error(TAG, "uri is null.");
            return null;
        }

        ParcelFileDescriptor fd = null;

        String fileName = uri.getQueryParameter("fileName");
        LogUtil.info(TAG, "fileName = " + fileName);
        if (TextUtils.isEmpty(fileName)) {
            return fd;
        }

        // Only this one name is served; any other fileName falls through to the not-exist log and
        // returns null.
        if (LOG_ZIP_NAME.equals(fileName)) {
            if (!HN_READ_PACKAGE.equals(getCallingPackage())) {
                LogUtil.error(TAG, "calling package is not illegal");
                return null;
            }
            // Gives an empty list when no handlers are found, so the code below needs no null
            // check.
            List<IDfxHandler> dfxHandlerList = SpiServiceLoader.loadSpiServices(IDfxHandler.class)
                .orElse(Collections.emptyList());
            Optional<File> zipFile = getZipFile(dfxHandlerList);
            // Every handler is told zipping has finished after getZipFile returns, whether or not
            // a zip was made.
            dfxHandlerList.forEach(IDfxHandler::onZipFinished);
            if (zipFile.isPresent()) {
                // A FileNotFoundException from open is passed on to the caller.
                fd = ParcelFileDescriptor.open(zipFile.get(), ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }

        if (fd == null) {
            LogUtil.error(TAG, fileName + " not exist.");
        }
        return fd;
    }

    /**
     * Adds each handler's non-empty upload list to the DFXLog files, so the list from getLogFiles
     * must be mutable. The cast also requires it to be an ArrayList. An old zip is deleted first
     * so stale contents are replaced. Returns empty when there are no files, no context, or
     * zipping throws IOException.
     */
    public final Optional<File> getZipFile(List<IDfxHandler> dfxHandlerList) {
        List<File> fileList = getLogFiles();
        try {
            dfxHandlerList.forEach(handler -> {
                List<File> files = handler.getUploadFileList();
                if (files != null && !files.isEmpty()) {
                    fileList.addAll(files);
                }
            });
            if (getContext() == null) {
                return Optional.empty();
            }
            if (!fileList.isEmpty()) {
                File zipFile = new File(getContext().getFilesDir(), LOG_ZIP_NAME);
                if (zipFile.exists()) {
                    LogUtil.error(TAG, "delete dfx zip " + zipFile.delete());
                }
                FileUtil.zipFiles((ArrayList<File>) fileList, zipFile);
                return Optional.of(zipFile);
            } else {
                LogUtil.error(TAG, "no files to upload");
            }
        } catch (IOException e) {
            LogUtil.error(TAG, "Zip Log file Exception");
        }
        return Optional.empty();
    }

    /**
     * Lists only the top-level entries of filesDir/DFXLog, because listFiles is not recursive.
     * Returns an empty list when there is no context, the folder is missing or the folder is
     * empty.
     */
    public final List<File> getLogFiles() {
        List<File> fileList = new ArrayList<>();
        if (getContext() == null) {
            return fileList;
        }
        File dfxLogFile = new File(getContext().getFilesDir(), "DFXLog");
        if (!dfxLogFile.exists()) {
            LogUtil.error(TAG, "dfx log fold not exist");
            return fileList;
        }
        File[] fileArray = dfxLogFile.listFiles();
        if (fileArray != null && fileArray.length != 0) {
            return Arrays.stream(fileArray).collect(Collectors.toList());
        }
        LogUtil.error(TAG, "dfx log fold is empty");
        return fileList;
    }

    /**
     * Queries return no cursor; this provider serves data only through openFile.
     */
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
        @Nullable String[] selectionArgs) {
        return 0;
    }

}
