/*
 * Learns a remote file's size and identity without downloading it. queryDownloadInfo sends an
 * asynchronous HEAD request and blocks the caller on a latch for up to five seconds.
 * fillDownloadInfo copies range support, total size and an identity tag from the response headers
 * into a new FileDownloadInfo.
 */
package com.hihonor.assistant.flight.download;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.flight.model.FileDownloadInfo;
import com.hihonor.assistant.flight.util.LogUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载器
 *
 */

public class Downloader {
    public static final String TAG = "Downloader";

    // 网络请求客户端
    public OkHttpClient okHttpClient = new OkHttpClient().newBuilder().retryOnConnectionFailure(true)
        .readTimeout(60, TimeUnit.SECONDS).build();

    /**
     * 查询文件的下载信息
     *
     * @param url 文件地址
     * @return FileDownloadInfo 文件下载信息
     */
    @Nullable
    public FileDownloadInfo queryDownloadInfo(String url) {
        if (TextUtils.isEmpty(url)) {
            LogUtil.info(TAG, "url is empty");
            return null;
        }

        FileDownloadInfo downloadInfo = new FileDownloadInfo();
        downloadInfo.setUrl(url);
        Request request = new Request.Builder().url(url)
            .addHeader("connection", "close")
            .addHeader("Accept-Encoding", "identity") // 不使用压缩，
            // 以获取文件准确大小
            .head()
            .build();
        try {
            // Both callbacks release the latch, so the wait ends as soon as OkHttp reports back;
            // the client's 60-second read timeout is longer than this wait.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            Call queryCall = okHttpClient.newCall(request);
            queryCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // After a failure the caller gets a FileDownloadInfo with only the URL set.
                    countDownLatch.countDown();
                    LogUtil.info(TAG, "Failed to query download file information: " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response != null) {
                        LogUtil.info(TAG, "responseCode:" + response.code());
                        fillDownloadInfo(downloadInfo, response);
                    }
                    countDownLatch.countDown();
                }
            });
            // After a timeout, the call is cancelled and null is returned, so a partly filled
            // downloadInfo is never handed to the caller.
            if (!countDownLatch.await(5L, TimeUnit.SECONDS)) {
                queryCall.cancel();
                LogUtil.info(TAG, "queryDownloadInfo timed out");
                return null;
            }
        } catch (InterruptedException e) {
            // On interruption the info is returned in whatever state the callback has reached.
            LogUtil.error(TAG, "queryDownloadInfo:" + e.getMessage());
        }
        return downloadInfo;
    }

    /**
     * 文件下载信息填充
     *
     * @param downloadInfo 下载文件信息
     * @param response 网络请求响应结果
     */
    public final void fillDownloadInfo(FileDownloadInfo downloadInfo, Response response) {
        // Range support needs Accept-Ranges equal to bytes in any letter case and a
        // Transfer-Encoding other than exactly chunked, e.g. bytes with chunked gives false.
        String transferEncoding = response.header("Transfer-Encoding");

        // 是否支持断点续传，分块传输不支持
        boolean isSupportRange =
            "bytes".equalsIgnoreCase(response.header("Accept-Ranges")) && !"chunked".equals(transferEncoding);

        // isSupportRangeDownload服务器响应头是否包含Accept-Ranges: bytes
        downloadInfo.setSupportRangeDownload(isSupportRange);

        // 设置文件总大小
        if (downloadInfo.isSupportRangeDownload()) {
            String contentLength = response.header("Content-Length");
            try {
                // A missing or non-numeric Content-Length makes parseLong throw, which turns range
                // support off and leaves the total size unset.
                downloadInfo.setTotalBytes(Long.parseLong(contentLength));
            } catch (NumberFormatException e) {
                downloadInfo.setSupportRangeDownload(false);
            }
        }

        // 唯一标识符
        String identityTag = response.header("ETag") + response.header("Last-Modified")
            + downloadInfo.getTotalBytes() + isSupportRange;
        LogUtil.info(TAG, "identityTag:" + identityTag);
        // The tag joins ETag, Last-Modified, total size and the local isSupportRange, and a
        // missing header becomes the text null. For example, ETag abc, no Last-Modified, size 100
        // and range support give abcnull100true. Because the local flag is used, a failed
        // Content-Length parse does not change the tag.
        String base64String = Base64.getEncoder().encodeToString(identityTag.getBytes(StandardCharsets.UTF_8));
        downloadInfo.setIdentityTag(base64String);
        // The id is the String hash of the Base64 text, so identical headers always give the same
        // id.
        downloadInfo.setDownloadId(base64String.hashCode());
    }

}
