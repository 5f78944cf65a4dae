/*
 * Writes log lines to rotating files on disk for a LogNode. init resolves the directory from
 * LogParam, starts a new file whose index follows the highest index already present, and trims old
 * files down to the configured count. println appends each line and repeats that rotation when the
 * current file would pass the size limit. Files are named prefix-index-pid.log and are found again
 * on later runs by splitting on dashes. Shared state is mLogFile, the file being written, and
 * mIsOK, which turns false when the directory is unusable or a write fails, after which println
 * writes nothing.
 */
package com.hihonor.appgallery.log.nodes;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.appgallery.log.LogNode;
import com.hihonor.appgallery.log.LogParam;
import com.hihonor.secure.android.common.util.SafeString;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class FileNode implements LogNode {
    public static final String TAG = "FileNode";

    public static final String FILES_DIR = "/FilesDir/";
    public static final String EXT_FILES_DIRS = "/ExternalFilesDirs/";

    public static final String SPLIT_REGEX = "-";

    public File mLogDir;
    public String mFilePrefix;
    /**
     * Limit compared in println against the file's byte length plus the line's char count; passing
     * it starts a new file.
     */
    public int mFileSize;
    /**
     * Number of files kept; delLogFile deletes the lowest-indexed files beyond it.
     */
    public int mFileCount;

    /**
     * Set false if init cannot get the directory, and overwritten by each write's result, so one
     * failed write stops every later write.
     */
    public boolean mIsOK;

    public LogFile mLogFile;

    public FileNode() {
    }

    @Override
    public void init(Context context, LogParam param) {
        if (context == null || param == null) {
            throw new NullPointerException("context or param must not be null.");
        }

        mLogDir = mapLogDir(context, param.getLogDir());
        mFilePrefix = param.getFilePrefix();
        mFileSize = param.getFileSize();
        mFileCount = param.getFileCount();

        mIsOK = mLogDir != null && (mLogDir.isDirectory() || mLogDir.mkdirs());
        if (!mIsOK) {
            Log.e(TAG, "Failed to initialize the log-directory.");
        } else {
            List<LogFile> logFileList = getLogFileList(mLogDir);
            // The new file joins the list before trimming, so it counts toward mFileCount and,
            // having the highest index, is deleted last.
            newLogFile(logFileList);
            delLogFile(logFileList);
        }
    }

    @Override
    public void println(String logItem, int level, String tag, String message, Throwable throwable) {
        if (!TextUtils.isEmpty(logItem) && mIsOK && mLogFile != null && mLogDir != null) {
            // Example: 990 bytes written, limit 1000, 20-char line gives 1010 > 1000, so a new
            // file is opened and the line goes there.
            if (mLogFile.file.length() + logItem.length() > mFileSize) {
                List<LogFile> logFileList = getLogFileList(mLogDir);
                newLogFile(logFileList);
                delLogFile(logFileList);
            }
            logItem = logItem + "\n";
            mIsOK = writeFile(mLogFile.file, logItem);
        }
    }

    /**
     * Expects the list sorted ascending, so its last entry holds the highest index; an empty list
     * starts at index 1.
     */
    public void newLogFile(List<LogFile> logFileList) {
        int prevIndex = 0;
        if (!logFileList.isEmpty()) {
            prevIndex = logFileList.get(logFileList.size() - 1).index;
        }
        int index = getNextIndex(prevIndex);
        int pid = Process.myPid();
        // Example: prefix app, previous index 4, pid 1234 gives app-5-1234.log; the file appears
        // on the first write.
        String name = mFilePrefix + "-" + index + "-" + pid + ".log";
        mLogFile = new LogFile(new File(mLogDir, name), index);
        logFileList.add(mLogFile);
    }

    /**
     * Each pass removes and deletes the first, lowest-indexed entry. Example: 7 entries and
     * mFileCount 5 give delCount 2, so the two oldest go; zero or less deletes nothing. The entry
     * leaves the list even if deleting its file fails.
     */
    public void delLogFile(List<LogFile> logFileList) {
        final int delCount = logFileList.size() - mFileCount;
        for (int i = 0; i < delCount; i++) {
            for (Iterator<LogFile> iterator = logFileList.iterator(); iterator.hasNext(); ) {
                LogFile logFile = iterator.next();
                iterator.remove();
                if (!logFile.file.delete()) {
                    Log.e(TAG, "Failed to delete the log-file.");
                }
                break;
            }
        }
    }

    /**
     * The filter collects parsable regular files into the list as a side effect and rejects every
     * name, so the array listFiles returns is not used.
     */
    public static List<LogFile> getLogFileList(File logDir) {
        final List<LogFile> logFileList = new ArrayList<>();
        logDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                File file = new File(dir, filename);
                if (file.isFile()) {
                    LogFile logFile = LogFile.parse(dir, filename);
                    if (logFile != null) {
                        logFileList.add(logFile);
                    }
                }
                return false;
            }
        });
        Collections.sort(logFileList, new Comparator<LogFile>() {
            @Override
            public int compare(LogFile o1, LogFile o2) {
                return o1.index - o2.index;
            }
        });
        return logFileList;
    }

    /**
     * Paths starting with /FilesDir/ or /ExternalFilesDirs/ are resolved under the app's internal
     * or primary external files directory, anything else as a literal path; null when that app
     * directory is unavailable. logDir must not be null.
     */
    public static File mapLogDir(Context context, String logDir) {
        if (logDir.startsWith(FILES_DIR)) {
            File filesDir = context.getFilesDir();
            return filesDir != null
                    ? new File(filesDir, SafeString.substring(logDir, FILES_DIR.length()))
                    : null;
        } else if (logDir.startsWith(EXT_FILES_DIRS)) {
            File extFilesDir = context.getExternalFilesDir(null);
            return extFilesDir != null
                    ? new File(extFilesDir, SafeString.substring(logDir, EXT_FILES_DIRS.length()))
                    : null;
        } else {
            return new File(logDir);
        }
    }

    /**
     * Appends as UTF-8, creating the file if absent; returns true only after write and flush both
     * succeed, and any IOException is logged and gives false.
     */
    public static boolean writeFile(File file, String content) {
        FileOutputStream outputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        try {
            outputStream = new FileOutputStream(file, true);
            bufferedOutputStream = new BufferedOutputStream(outputStream);
            outputStreamWriter = new OutputStreamWriter(bufferedOutputStream, "UTF-8");
            outputStreamWriter.write(content);
            outputStreamWriter.flush();
            return true;
        } catch (FileNotFoundException e) {
            Log.w(TAG, "Exception when writing the log file.");
        } catch (IOException e) {
            Log.w(TAG, "Exception when writing the log file.");
        } finally {
            closeQuietly(outputStreamWriter);
            closeQuietly(bufferedOutputStream);
            closeQuietly(outputStream);
        }
        return false;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.w(TAG, "Exception when closing the closeable.");
            }
        }
    }

    /**
     * When prevIndex is Integer.MAX_VALUE the sum wraps negative and numbering restarts at 1.
     */
    public static int getNextIndex(int prevIndex) {
        int index = prevIndex + 1;
        return index > 0 ? index : 1;
    }

    public static class LogFile {
        public File file;
        public int index;

        public LogFile(File file, int index) {
            this.file = file;
            this.index = index;
        }

        /**
         * Accepts only names with exactly three dash-separated parts and an integer middle part.
         * Example: app-5-1234.log gives index 5; app-5.log, a prefix containing a dash, or a
         * non-numeric middle gives null.
         */
        public static LogFile parse(File logDir, String logName) {
            try {
                String[] nameArray = logName.split(SPLIT_REGEX);
                while (nameArray.length == 3) {
                    int index = Integer.parseInt(nameArray[1]);

                    return new LogFile(new File(logDir, logName), index);
                }
            } catch (NumberFormatException e) {
            }
            return null;
        }
    }
}
