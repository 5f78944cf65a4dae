/*
 * Downloads a URL on a pool thread with OkHttp and writes the body to fileName plus ".bin" in the
 * app's external Documents files directory. It reports through DownloadCallback: true with the
 * absolute path on success, or false with a message on a non-2xx response, a missing body or an
 * exception inside the try. Streams and the response are closed in finally, and close failures are
 * ignored.
 */
package com.hihonor.assistant.globalreach.business.watch;

import android.os.Environment;

import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FileDownLoader {
    public static final String TAG = "FileDownLoader";


    /**
     * onResult runs on the pool thread that did the download, not on the caller's thread.
     */
    public interface DownloadCallback {
        void onResult(boolean success, String message);
    }

    public static void downloadBinFile(String fileUrl, String fileName, DownloadCallback callback) {
        ThreadPoolUtils.execute(() -> {
            // A new OkHttpClient is created on each call, so downloads do not share a client or
            // its connection pool.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(fileUrl).build();
            Response response = null;
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;

            try {
                response = client.newCall(request).execute();

                if (!response.isSuccessful()) {
                    String msg = "request failed, code=" + response.code();
                    // With a null callback, failures are not reported at all, because the log line
                    // sits inside the callback check.
                    if (callback != null) {
                        callback.onResult(false, msg);
                        LogUtil.info(TAG, "fileDownloader: " +msg);
                    }
                    return;
                }

                ResponseBody body = response.body();
                if (body == null) {
                    String msg = "file stream is not fetched";
                    if (callback != null) {
                        callback.onResult(false, msg);
                        LogUtil.info(TAG, "fileDownloader: " +msg);
                    }
                    return;
                }

                inputStream = body.byteStream();

                // 存储到应用专属目录
                File file = new File(ContextUtils.getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), fileName + ".bin");
                if (file.exists()) {
                    LogUtil.info(TAG, "fileDownloader: file is exists");
                } else {
                    LogUtil.info(TAG, "fileDownloader: file is not exists");
                    // Missing parent directories are created first; a createNewFile failure is
                    // only logged, and opening the stream below then decides whether the copy can
                    // go on.
                    File parentFile = file.getParentFile();
                    if (parentFile != null && !parentFile.exists()) {
                        LogUtil.info(TAG, "fileDownloader: parentFile is not exists");
                        parentFile.mkdirs();
                    }
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        LogUtil.error(TAG, "fileDownloader: " + e.getMessage());
                    }
                }

                // FileOutputStream without append truncates any existing file, so an earlier
                // download under the same name is overwritten.
                fileOutputStream = new FileOutputStream(file);
                // Copies until read returns -1, writing at most 4096 bytes per pass; a 10000-byte
                // body therefore takes at least three passes.
                byte[] buffer = new byte[4096];
                int len = 0;

                while ((len = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                }
                fileOutputStream.flush();

                if (callback != null) {
                    callback.onResult(true, file.getAbsolutePath());
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onResult(false, e.getMessage());
                }
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    if (response != null) {
                        response.close();
                    }
                } catch (IOException e) {
                    // 关闭失败时忽略
                }
            }
        }, TAG);
    }
}
