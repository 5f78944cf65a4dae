/*
 * Fetches text and files over HTTP through one OkHttp client that retries on connection failure,
 * uses one-minute connect and read timeouts, and keeps a response cache under the "httpCache"
 * resource directory. Both public entry points turn OkHttp's asynchronous enqueue into a blocking
 * call: the callback releases a CountDownLatch, the caller waits on it with a timeout, and a
 * one-element array carries the outcome out of the callback. Each request or download is attempted
 * up to RETRY_COUNT times. Files are written into targetDir, which createRootDir sets, and
 * downloadFile refuses to run while it is null.
 */
package com.hihonor.assistant.retail.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 资源下载
 */
public class Downloader {
    public static final String TAG = "RetailDownloader";

    /**
     * The value InputStream.read returns at end of stream, and the value
     * ResponseBody.contentLength returns when the length is unknown.
     */
    public static final int NONE = -1;

    // 网络请求超时时长 min
    public static final long DOWNLOAD_TIMEOUT = 2L;

    /**
     * The total number of attempts, counting the first one, not extra retries after it.
     */
    public static final int RETRY_COUNT = 3;

    // 缓冲区
    public static final int BUFFER_SIZE = 1024 * 500;

    // 缓存大小
    public static final long CACHE_SIZE = 500L;

    public final OkHttpClient okHttpClient;

    /**
     * The directory downloads land in; it stays null when the constructor got an empty path, and
     * it is not reassigned while it exists on disk.
     */
    public File targetDir;

    /**
     * RetailDownloader constructor function
     *
     * @param targetDirPath 下载路径
     */
    public Downloader(String targetDirPath) {
        // 设置可以缓存
        File sdcache = new File(RetailDownloadUtil.getResDirPath("httpCache"));

        Cache cache = new Cache(sdcache, CACHE_SIZE);

        // Built once per Downloader, so every request and download of this instance shares its
        // connections and cache.
        okHttpClient = new OkHttpClient().newBuilder()
            .retryOnConnectionFailure(true)
            .connectTimeout(1, TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES)
            .cache(cache).build();

        createRootDir(targetDirPath);
    }

    public final void createRootDir(String dirPath) {
        // While the current directory exists, a later call with a different path is ignored.
        if (targetDir != null && targetDir.exists()) {
            return;
        }
        if (TextUtils.isEmpty(dirPath)) {
            LogUtil.error(TAG, "file dir path empty!");
            return;
        }
        targetDir = new File(dirPath);
        // mkdir creates only the last path component, so the parent must already exist; on failure
        // targetDir stays set and only a log line records it.
        if (!targetDir.exists()) {
            boolean ret = targetDir.mkdir();
            if (!ret) {
                LogUtil.info(TAG, "mkDir failed!");
            }
        }
    }

    /**
     * 请求http
     *
     * @param url     url
     * @param timeout timeout
     * @return result http result
     */
    public Optional<String> requestHttp(@NonNull String url, long timeout) {
        Request httpRequest = new Request.Builder().url(url).build();
        // The callback hands the body back through this one-element array; it starts as an empty
        // string, which is what the caller gets when every attempt fails.
        String[] result = new String[] {""};
        for (int retry = 0; retry < RETRY_COUNT; retry++) {
            if (requestHttp(httpRequest, timeout, result)) {
                break;
            }
        }
        return Optional.of(result[0]);
    }

    /**
     * Runs one request and blocks the calling thread for at most timeout seconds; it returns true
     * only when the callback has stored a successful body in result.
     */
    public final boolean requestHttp(Request request, long timeout, @NonNull String[] result) {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        boolean[] resultArray = {false};
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.warn(TAG, "request http error, msg:%s", e.getMessage());
                countDownLatch.countDown();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    ResponseBody responseBody = response.body();
                    // A non-2xx response or one without a body is closed here and leaves
                    // resultArray false, so the caller tries again.
                    if (!response.isSuccessful() || responseBody == null) {
                        response.close();
                        LogUtil.error(TAG, "request http failed!");
                    } else {
                        result[0] = responseBody.string();
                        resultArray[0] = true;
                    }
                } catch (IOException e) {
                    LogUtil.error(TAG, "request http IOException");
                }
                // Counted down on every path, including the IOException one, so the waiting thread
                // wakes as soon as the callback finishes.
                countDownLatch.countDown();
            }
        });
        try {
            // The timeout here is in seconds, unlike the minute-based DOWNLOAD_TIMEOUT; when it
            // expires the call is not cancelled and the flag is returned as it stands.
            boolean await = countDownLatch.await(timeout, TimeUnit.SECONDS);
            if (!await) {
                LogUtil.error(TAG, "request http timeout!");
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code further up the stack can still see it.
            Thread.currentThread().interrupt();
            LogUtil.error(TAG, "request http interrupt!");
        }
        return resultArray[0];
    }

    /**
     * 下载文件
     *
     * @param url            url
     * @param resNameNoCache 资源名称
     * @return result
     */
    public boolean downloadFile(String url, String resNameNoCache) {
        // A null directory means createRootDir was given an empty path.
        if (targetDir == null) {
            LogUtil.warn(TAG, "target dir path empty!");
            return false;
        }
        LogUtil.debug(TAG, "start download res:%s", resNameNoCache);
        // The resource name serves both as the file name inside targetDir and as the suffix of the
        // URL.
        File targetFile = new File(
            targetDir + File.separator + resNameNoCache);
        // An older copy is removed first, so after a failed download no file of that name remains.
        if (targetFile.exists()) {
            targetFile.delete();
        }
        // Plain concatenation, so url must already end with its separator: for example, .../res/
        // plus a.zip gives .../res/a.zip.
        Request request = new Request.Builder().url(url + resNameNoCache).build();
        boolean flag = false;
        long startTime = System.currentTimeMillis();
        // Each attempt reuses the same Request and rewrites targetFile from the start, because
        // FileOutputStream truncates it.
        for (int retry = 0; retry < RETRY_COUNT; retry++) {
            flag = handleDownloadFile(request, targetFile, resNameNoCache);
            if (flag) {
                break;
            } else {
                LogUtil.info(TAG, "retry download file:%s, retryCount:%d", resNameNoCache, retry + 1);
            }
        }
        boolean ret = false;
        // When all attempts fail, any partial file is deleted; ret stays false after a success, so
        // the logged delete result only means something on failure.
        if (!flag) {
            ret = targetFile.delete();
        }
        LogUtil.info(TAG,
            "tid:%d, tName:%s," +
                "download result:%s, name:%s, delete result:%s, consume time:%d",
            Thread.currentThread().getId(),
            Thread.currentThread().getName(),
            flag,
            resNameNoCache,
            ret,
            (System.currentTimeMillis() - startTime));
        return flag;
    }

    /**
     * Makes one download attempt, blocking up to DOWNLOAD_TIMEOUT minutes for the callback; it
     * returns true only if handleResponse wrote the whole body.
     */
    public final boolean handleDownloadFile(
        @NonNull Request request,
        @NonNull File targetFile,
        String resNameNoCache) {
        final boolean[] isSuccess = {false};
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        Call downloadCall = okHttpClient.newCall(request);
        downloadCall.enqueue(new Callback() {
            // 请求失败
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.error(TAG, "download failed:" + e.getMessage());
                countDownLatch.countDown();
            }

            // 请求成功
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // An unsuccessful status or a missing body leaves isSuccess false without touching
                // the file.
                if (response.isSuccessful() && (response.body() != null)) {
                    try {
                        isSuccess[0] = handleResponse(response.body(), targetFile);
                    } catch (IOException e) {
                        LogUtil.error(TAG, "handleResponse IOException, fileName:" + resNameNoCache);
                    }
                }
                // Closed whether or not the body was read, and before the latch is released.
                response.close();
                countDownLatch.countDown();
            }
        });
        try {
            // On timeout the call is cancelled, and the attempt returns the flag as it stands.
            boolean await = countDownLatch.await(DOWNLOAD_TIMEOUT, TimeUnit.MINUTES);
            if (!await) {
                downloadCall.cancel();
                LogUtil.error(TAG, "download file timeout! fileName:%s", resNameNoCache);
            }
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "download file interrupt! fileName:%s", resNameNoCache);
        }
        return isSuccess[0];
    }

    /**
     * Streams the body into targetFile and then compares the byte count with the declared length,
     * deleting the file on a mismatch; an IOException from reading or writing propagates to the
     * caller.
     */
    public final boolean handleResponse(ResponseBody responseBody, @NonNull File targetFile)
        throws IOException {
        if (responseBody == null) {
            LogUtil.error(TAG, "response body was null.");
            return false;
        }
        boolean isSuccess;
        try (InputStream inputStream = responseBody.byteStream();
            OutputStream outputStream = new FileOutputStream(targetFile)) {
            byte[] buff = new byte[BUFFER_SIZE];
            int len;
            int downloadSize = 0;
            // Reads until read returns NONE, writing each chunk at once, so at most one buffer of
            // data is held in memory.
            while ((len = inputStream.read(buff)) != NONE) {
                outputStream.write(buff, 0, len);
                downloadSize += len;
            }
            // contentLength is -1 when the server sends no length; such responses are accepted
            // once the stream reaches its end.
            isSuccess = (responseBody.contentLength() == NONE || downloadSize == responseBody.contentLength());
            // For example, a declared length of 1000 with 800 bytes received fails this check and
            // removes the file.
            if (!isSuccess) {
                targetFile.delete();
                LogUtil.debug(TAG, "Download failed for size not match, fileLength:%d, download size:%d",
                    responseBody.contentLength(), downloadSize);
            }
        }
        return isSuccess;
    }
}
