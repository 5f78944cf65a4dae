/*
 * Holds the single FileDownloadInfo for the app download and changes it in place.
 * setupDownloadInfo fills the upgrade flag and size from a config, restoreDownloadInfo copies
 * saved progress into it, and updatePauseStatus sets the pause flag. Each method mutates or
 * returns that same object, so all callers share one download state.
 */
package com.hihonor.assistant.flight.download;

import com.hihonor.assistant.flight.model.FileDownloadInfo;
import com.hihonor.assistant.flight.model.UmeConfig;

/**
 * Flight downloader status listener.
 *
 */
public class UmeDownloadObserver {
    public static final String TAG = "UmeDownloadObserver";

    public final FileDownloadInfo mFileDownloadInfo = new FileDownloadInfo();

    public FileDownloadInfo setupDownloadInfo(UmeConfig config) {
        // check app upgrade
        mFileDownloadInfo.setUpgrade(UnAuthClickHandler.getAppVersion(UnAuthClickHandler.UME_PACKAGE_NAME) > 0);
        // config must be non-null; UmeDownloadClient returns early on a null config before calling
        // this.
        mFileDownloadInfo.setConfigSize(config.getSize());
        return mFileDownloadInfo;
    }

    /**
     * Returns the downloadId
     *
     * @return download Id
     */
    public long getDownloadId() {
        return mFileDownloadInfo.getDownloadId();
    }

    /**
     * Restore download progress and status
     *
     * @param downloadInfo File download details
     */
    public void restoreDownloadInfo(FileDownloadInfo downloadInfo) {
        // Only the id, byte counts and progress are copied; the pause flag, upgrade flag and
        // config size keep their current values.
        this.mFileDownloadInfo.setDownloadId(downloadInfo.getDownloadId());
        this.mFileDownloadInfo.setTotalBytes(downloadInfo.getTotalBytes());
        this.mFileDownloadInfo.setLoadBytes(downloadInfo.getLoadBytes());
        this.mFileDownloadInfo.setProgress(downloadInfo.getProgress());
    }

    public FileDownloadInfo updatePauseStatus(boolean isPause) {
        mFileDownloadInfo.setPause(isPause);
        return mFileDownloadInfo;
    }

    public FileDownloadInfo getDownloadInfo() {
        return this.mFileDownloadInfo;
    }
}
