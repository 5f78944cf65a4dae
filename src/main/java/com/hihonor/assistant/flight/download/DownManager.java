/*
 * Holds one shared record of the file to download. The constructor restores a saved
 * FileDownloadInfo from UmeDownloadCache and marks it paused. initDownloadInfo replaces that
 * record with details Downloader reads from a HEAD request to the configured URL. Once a query
 * yields a nonzero total size, isDownloadInfoGet stops further network queries, and
 * loadDownloadInfo runs that step and returns the record.
 */
package com.hihonor.assistant.flight.download;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.flight.model.FileDownloadInfo;
import com.hihonor.assistant.flight.util.LogUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.NetworkUtil;

import java.io.File;

/**
 * 下载管理
 *
 */

public class DownManager {
    public static final String TAG = "DownManager";

    public static DownManager instance;

    // 上下文对象
    public Context context = ContextUtils.getContext();

    // 文件下载文件夹
    public File downloadDir;

    // 网络下载器
    public Downloader downloader;

    // 文件下载缓存
    public UmeDownloadCache cache;

    // 文件下载信息
    public FileDownloadInfo fileDownloadInfo;

    // 是否已获取下载信息
    public volatile boolean isDownloadInfoGet;

    /**
     * 构造方法
     */
    public DownManager() {
        // 获取文件下载文件夹
        this.downloadDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
            "ume");
        // 构建网络下载器
        this.downloader = new Downloader();
        // 构建下载缓存并从缓存中获取下载信息
        this.cache = new UmeDownloadCache();
        this.fileDownloadInfo = this.cache.getCache();
        // A null cache leaves fileDownloadInfo null until a query succeeds.
        if (fileDownloadInfo != null) {
            this.fileDownloadInfo.setPause(true);
        }
        LogUtil.info(TAG, "init cache info:" + this.fileDownloadInfo);
    }

    /**
     * 获取下载管理器实例对象
     *
     * @return 下载管理器实例对象
     */
    public static DownManager getInstance() {
        if (instance == null) {
            instance = new DownManager();
        }
        return instance;
    }

    /**
     * 初始化下载文件信息
     */
    public final void initDownloadInfo() {
        if (isDownloadInfoGet) {
            LogUtil.info(TAG, "has get already!");
            return;
        }

        if (!NetworkUtil.isNetworkEnable()) {
            LogUtil.info(TAG, "no network");
            return;
        }

        // 获取下载地址并查询文件下载信息(从网络下)
        String downloadUrl = context.getString(R.string.file_download_url);
        // The field is overwritten even when the query returns null, as on an empty URL or a
        // five-second timeout, so the restored record is then lost.
        fileDownloadInfo = downloader.queryDownloadInfo(downloadUrl);

        if (fileDownloadInfo == null) {
            LogUtil.info(TAG, "fileDownloadInfo null");
            return;
        }

        // 文件夹不存在则创建文件夹
        if (downloadDir != null && !downloadDir.exists()) {
            downloadDir.mkdirs();
        }

        // The local path is downloadDir plus the info's file name, e.g. a.zip becomes ume/a.zip
        // under the app's external Downloads folder.
        fileDownloadInfo.setDownloadFile(getDownloadFile(fileDownloadInfo));

        LogUtil.info(TAG, "initDownloadInfo:" + fileDownloadInfo);
        // A zero total size leaves the flag false, so the next call queries the network again.
        isDownloadInfoGet = fileDownloadInfo != null && fileDownloadInfo.getTotalBytes() != 0;
    }

    public FileDownloadInfo getCache() {
        return cache.getCache();
    }

    /**
     * 获取下载文件的 File 对象
     *
     * @param downloadInfo 下载文件信息
     * @return File 对象
     */
    @Nullable
    public File getDownloadFile(FileDownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return null;
        }

        return new File(downloadDir, downloadInfo.getFileName());
    }

    /**
     * 下载文件信息并获取
     *
     * @return 网络下载文件信息
     */
    public FileDownloadInfo loadDownloadInfo() {
        // After an early return (already fetched, or no network), this yields whatever record is
        // held, which may be the paused cached one or null.
        initDownloadInfo();
        return fileDownloadInfo;
    }
}
