package com.dorbebex.updater.upsdk.api;

/**
 * Follows an update started through the updater: the request's answer, then each download and
 * install status, and the updater service going away.
 */
public interface UpdateListener {
    void onCall(AppResponseInfo responseInfo);

    void onDownloadStart(AppStatusInfo statusInfo);

    void onDownloadProgress(AppStatusInfo statusInfo);

    void onDownloadSuccess(AppStatusInfo statusInfo);

    void onDownloadFail(AppStatusInfo statusInfo);

    void onDownloadPause(AppStatusInfo statusInfo);

    void onDownloadWaiting(AppStatusInfo statusInfo);

    void onDownloadInstallCancel(AppStatusInfo statusInfo);

    void onInstallStart(AppStatusInfo statusInfo);

    void onInstallSuccess(AppStatusInfo statusInfo);

    void onInstallFail(AppStatusInfo statusInfo);

    void onServiceShutdown();
}
