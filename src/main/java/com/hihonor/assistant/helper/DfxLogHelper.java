/*
 * Builds a single zip of diagnostic logs. getLogZipFile gathers recent files from the app's DFXLog
 * folder, each upload file reported by the given handlers, and one file copied out of a content
 * provider into the cache. It zips them into AssistantLog.zip under the external files directory,
 * replacing any earlier zip. prepareAndCreateLog loads the handlers through the service loader and
 * calls onZipFinished on each only after zipping, so handlers keep their files until then. The
 * copied provider file is deleted once zipped, while the zip itself stays in place.
 */
package com.hihonor.assistant.helper;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.hihonor.assistant.utils.FileUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SpiServiceLoader;
import com.hihonor.assistant.utils.dfx.IDfxHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * The type Dfx log helper.
 *
 */
public class DfxLogHelper {
    /** 拾光abilities全量dfx文件名 */
    public static final String DFX_LOG_FILE_NAME = "BrainDfxLog.zip";
    public static final String LOG_FILE_NAME = "AssistantLog.zip";
    public static final String PROVIDER_AUTHORITY = "com.hihonor.brain.provider.logFile";
    public static final String TAG = "DfxLogHelper";
    public static final int BUFFER_SIZE = 64 * 1024;

    /**
     * Gets log zip file.
     *
     * @param context       the context
     * @param dfxHandlerList the dfx handler list
     * @return the zip file
     */
    public static Optional<File> getLogZipFile(Context context, List<IDfxHandler> dfxHandlerList) {
        // Returns empty, writing no zip, on a null context or when there are no handlers, even if
        // the DFXLog folder has files.
        if (context == null) {
            return Optional.empty();
        }
        if (dfxHandlerList == null || dfxHandlerList.isEmpty()) {
            return Optional.empty();
        }
        // getLogFiles always builds an ArrayList, which the cast before zipFiles relies on.
        List<File> commonFileList = getLogFiles(context);
        try {
            // 各业务dfx文件
            dfxHandlerList.forEach(dfxHandler -> {
                List<File> files = dfxHandler.getUploadFileList();
                if (files == null || files.isEmpty()) {
                    return;
                }
                LogUtil.debug(TAG, " business " + files);
                commonFileList.addAll(files);
            });
            // 拾光全量dfx文件
            File dfxLogFile = fetchSyncBrainDfxLog(context);
            if (dfxLogFile != null && dfxLogFile.exists()) {
                commonFileList.add(dfxLogFile);
            } else {
                LogUtil.info(TAG, "brain dfx file not exist");
            }
            if (!commonFileList.isEmpty()) {
                // log zip file name
                File zipFile = getLogFile(context.getExternalFilesDir(null));
                if (zipFile.exists()) {
                    LogUtil.error(TAG, "delete dfx zip " + zipFile.delete());
                }
                // 执行压缩
                FileUtil.zipFiles((ArrayList<File>) commonFileList, zipFile);
                // 拾光dfx文件
                if (dfxLogFile != null && dfxLogFile.exists()) {
                    LogUtil.debug(TAG, "delete brain dfx file " + dfxLogFile);
                    dfxLogFile.delete();
                }
                return Optional.of(zipFile);
            } else {
                LogUtil.error(TAG, "no files to upload");
            }
        } catch (IOException exception) {
            LogUtil.error(TAG, "Zip Log file Exception ");
        }
        // Reached when no files were collected or when zipping threw IOException.
        return Optional.empty();
    }

    /**
     * 准备创建Dfx日志，通知各端准备上传文件
     *
     * @param context the context
     */
    public static void prepareAndCreateLog(Context context) {
        if (context == null) {
            return;
        }
        // A failed service lookup gives an empty list, so getLogZipFile writes nothing and no
        // handler is notified.
        List<IDfxHandler> dfxHandlerList = SpiServiceLoader.loadSpiServices(IDfxHandler.class)
                .orElse(Collections.emptyList());
        // The returned Optional is ignored; the zip stays at the fixed path built by getLogFile.
        getLogZipFile(context, dfxHandlerList);
        // 压缩文件后通知可以释放文件
        dfxHandlerList.forEach(IDfxHandler::onZipFinished);
    }

    /**
     * Gets upload files.
     *
     * @param context the context
     * @return the common file list
     */
    public static List<File> getLogFiles(Context context) {
        List<File> commonFileList = new ArrayList<>();
        // add common files
        File fileDir = new File(context.getFilesDir(), "DFXLog");
        if (!fileDir.exists()) {
            LogUtil.error(TAG, "dfx log fold not exist");
            return commonFileList;
        }
        File[] files = fileDir.listFiles();
        if (files != null && files.length != 0) {
            // Keeps only entries that pass checkFileDate, so older log files in the folder are
            // left out of the zip.
            Arrays.stream(files).filter(DfxLogHelper::checkFileDate).forEach(commonFileList::add);
            LogUtil.debug(TAG, "dfx log files :" + commonFileList.toString());
            return commonFileList;
        }
        LogUtil.error(TAG, "dfx log fold is empty");
        return commonFileList;
    }

    public static File getLogFile(File desFile) {
        return new File(desFile, LOG_FILE_NAME);
    }

    /**
     * Accepts any directory, and a file only if it was last modified at or after local midnight at
     * the start of yesterday; for example, when called at 15:00 on day D the cutoff is 00:00 on
     * day D-1, so a file written at 23:59 on day D-2 is rejected and one written at 00:01 on day
     * D-1 is kept.
     */
    public static boolean checkFileDate(File file) {
        ZoneId zoneId = ZoneId.systemDefault();
        LocalDate localDate = LocalDate.now(zoneId).minusDays(1);
        ZonedDateTime zonedDateTime = localDate.atStartOfDay(zoneId);
        Instant instant = zonedDateTime.toInstant();
        long time = instant.toEpochMilli();
        if (file.isDirectory() || file.lastModified() >= time) {
            return true;
        }
        return false;
    }

    public static File fetchSyncBrainDfxLog(Context context) {
        // The provider is told which file to serve through the fileName query parameter.
        Uri uri = Uri.parse("content://" + PROVIDER_AUTHORITY).buildUpon()
            .appendQueryParameter("fileName", DFX_LOG_FILE_NAME)
            .build();

        // The external cache may be unavailable, so the internal cache serves as the fallback
        // location for both the temp and final files.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            LogUtil.info(TAG, "External cache dir is null, using internal cache dir.");
            cacheDir = context.getCacheDir();
        }

        File destinationFile = new File(cacheDir, DFX_LOG_FILE_NAME);
        // The copy goes to a temporary name and is renamed only after it completes, so a partial
        // copy never appears under the final name; a temp file left from an earlier run is removed
        // first.
        File tempFile = new File(cacheDir, DFX_LOG_FILE_NAME + ".tmp");

        if (tempFile.exists() && !tempFile.delete()) {
            LogUtil.warn(TAG, "Failed to delete existing temp file");
        }

        try (ParcelFileDescriptor fileDescriptor = context.getContentResolver()
            .openFileDescriptor(uri, "r")) {
            if (fileDescriptor == null) {
                LogUtil.error(TAG, "Failed to open file descriptor: " + uri);
                return null;
            }
            long fileSize = fileDescriptor.getStatSize();
            // getStatSize returns -1 when the size is unknown; that passes this check and is
            // copied with the 64 KB buffer.
            if (fileSize == 0) {
                LogUtil.warn(TAG, "File size is 0, aborting copy.");
                return null;
            }
            long largeFileSize = 10 * 1024 * 1024L; // 10MB
            // larger files are copied with a 128KB buffer
            int bufferSize = (fileSize > largeFileSize) ? 2 * BUFFER_SIZE : BUFFER_SIZE;

            try (FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor());
                FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[bufferSize];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
            }
        } catch (Exception exception) {
            LogUtil.error(TAG, "Unexpected error while fetching DFX log file", exception);
            // A failed copy leaves no temp file behind, so the next call starts clean; the rename
            // below is not reached on this path.
            if (tempFile.exists() && !tempFile.delete()) {
                LogUtil.warn(TAG, "Failed to delete incomplete temp file");
            }
            return null;
        }

        // When no temp file exists, the rename fails and
        // null is returned.
        if (tempFile.renameTo(destinationFile)) {
            return destinationFile;
        } else {
            LogUtil.warn(TAG, "Failed to rename temp file to final file.");
            return null;
        }
    }
}
