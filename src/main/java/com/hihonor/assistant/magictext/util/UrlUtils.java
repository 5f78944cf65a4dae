package com.hihonor.assistant.magictext.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.utils.ContextUtils;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Header Info Util
 */
public class UrlUtils {
    private static final String TAG = "UrlUtils";

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes. OkHttp reports an unknown length as -1, which passes
     * this check, so such bodies are read in full.
     */
    private static final long BIG_LENG = 50 * 1024 * 1024;

    // File extensions of urls that are not fetched
    private static Pattern downloadPattern = Pattern.compile("\\." +
        "(zip|rar|tar|gz|bz2|7z|exe|msi|dmg|pkg|pdf|" +
        "doc|docx|xls|xlsx|ppt|pptx|" +
        "mp3|wav|aac|flac|mp4|avi|mkv|mov|wmv|" +
        "jpg|jpeg|png|gif|bmp|svg|" +
        "sh|bat|ps1|txt|py|java|cpp|c|h|js|css|sql|db|sqlite|ini|conf|cfg|" +
        "torrent|iso|apk|ipa)$", Pattern.CASE_INSENSITIVE);

    private static final int TIME_OUT = 2000;
    private static final int CODE_200 = 200;
    private static final int CODE_301 = 301;
    private static final int CODE_302 = 302;
    private static final int BITMAP_HEIGHT = 480;
    private static final int BITMAP_WIDTH = 480;

    private static OkHttpClient client;

    /**
     * Built lazily under the class lock. callTimeout bounds the whole call at 2000 ms.
     */
    private static synchronized OkHttpClient getInstant() {
        if (client == null) {
            client = new OkHttpClient().newBuilder().callTimeout(TIME_OUT, TimeUnit.MILLISECONDS).build();
        }
        return client;
    }


    /**
     * Access the corresponding url and get the title of the url
     *
     * @param url Address to be converted
     * @return String url-converted title
     */
    public static String url2Title(String url) {
        // The pattern is anchored at the end, so "a.pdf" is skipped but "a.pdf?x=1" is not.
        if (downloadPattern.matcher(url).find()) {
            // Directly return if the file extension is included in the excluded list
            return "";
        }
        Optional<String> optionalUrl = processUrl(url);
        if (!optionalUrl.isPresent()) {
            return "";
        }
        String title = "";
        Response response = null;
        try {
            Request request = new Request.Builder().url(optionalUrl.get()).build();
            // execute() blocks, so callers must run this off the main thread.
            response = getInstant().newCall(request).execute();
            int code = response.code();
            if (code == CODE_200) {
                // Get the response body
                ResponseBody responseBody = response.body();
                // Determine whether the connection meets the requirements
                if (responseBody != null) {
                    // If the size is too large, it will generally not be a web page, do not parse the title
                    if (responseBody.contentLength() < BIG_LENG) {
                        // string() loads the whole body into memory. OutOfMemoryError is caught
                        // below and leaves the title "".
                        String html = responseBody.string();
                        title = parseTitle(html);
                    }
                }
            } else if (code == CODE_301 || code == CODE_302) {
                LogUtil.debug(TAG, "redirect code is " + code);
                // The target goes through url2Title again, including the extension and scheme
                // checks. The response is closed first so its connection is released before the
                // nested call.
                String newUrl = response.headers().get("Location");
                if (!TextUtils.isEmpty(newUrl)) {
                    response.close();
                    return url2Title(newUrl);
                }
            }
        } catch (IOException e) {
            LogUtil.error(TAG, "getBody IOException");
        } catch (OutOfMemoryError e) {
            LogUtil.error(TAG, "getBody OutOfMemoryError");
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "getBody IllegalArgumentException");
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return title;
    }

    private static Optional<String> processUrl(String originUrl) {
        if (TextUtils.isEmpty(originUrl)) {
            return Optional.empty();
        }
        java.net.URI uri = null;
        try {
            uri = new java.net.URI(originUrl);
        } catch (URISyntaxException e) {
            LogUtil.error(TAG, "processUrl URISyntaxException");
        }
        if (uri == null) {
            LogUtil.warn(TAG, "uri is null ");
            return Optional.empty();
        }
        String host = uri.getHost();
        if (host == null) {
            String url = "https://" + originUrl;
            return Optional.of(url);
        }
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            LogUtil.warn(TAG, "Only allow http and https requests");
            return Optional.empty();
        }
        return Optional.of(originUrl);
    }

    /**
     * Parse title from http response
     *
     * @param html Links the HTML of the page obtained
     * @return String The title of the link page
     */
    private static String parseTitle(String html) {
        // Example: "<title>Hi</title>" gives "Hi". Only the first "</title>" is used, the match is
        // case-sensitive, and the text is returned untrimmed and unescaped.
        if (TextUtils.isEmpty(html)) {
            LogUtil.debug(TAG, "getTitle: html is null");
            return "";
        }
        // 1. Query whether there is a close-up of title
        // 2. Divide the string and find the end of the nearest >
        // 3. Divide the string and cut the close angle
        final String endTag = "</title>";
        int endIndex = html.indexOf(endTag);
        if (endIndex < 0) {
            return "";
        }
        final String startTag = ">";
        html = html.substring(0, endIndex);
        int startIndex = html.lastIndexOf(startTag);
        if (startIndex < 0) {
            return "";
        }
        html = html.substring(startIndex + startTag.length());
        return html;
    }

    /**
     * Load the image of the url, or its site favicon for normal urls, as a bitmap
     *
     * @param url                Address to be converted
     * @param type               Item type of the url
     * @return Bitmap url-converted drawable
     */
    @Nullable
    public static Bitmap url2Bitmap(String url, String type) {
        if (downloadPattern.matcher(url).find()) {
            // Directly return if the file extension is included in the excluded list
            return null;
        }
        // Glide's get() blocks until the 480x480 load finishes, so this must run off the main
        // thread. Failures return null.
        Bitmap bitmap = null;
        // Only "url_normalUrl" items load the site favicon. If none can be derived, the original
        // url is loaded.
        if ("url_normalUrl".equals(type)) {
            String faviconUrl = getFaviconUrl(url);
            if (!TextUtils.isEmpty(faviconUrl)) {
                url = faviconUrl;
            }
        }
        try {
            bitmap = Glide.with(ContextUtils.getContext()).asBitmap().load(url)
                .submit(BITMAP_WIDTH, BITMAP_HEIGHT).get();
        } catch (ExecutionException | InterruptedException e) {
            LogUtil.error(TAG, "glide drawable error");
        }
        return bitmap;
    }

    @Nullable
    private static String getFaviconUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String faviconUrl = "";
        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            if (host == null) {
                return "";
            }
            if (host.contains(":")) {
                String[] parts = host.split(":");
                host = parts[0];
            }
            String scheme = uri.getScheme();
            if (scheme == null) {
                scheme = "https";
            }
            // Construct a favicon URL
            faviconUrl = scheme + "://" + host + "/favicon.ico";
        } catch (URISyntaxException e) {
            LogUtil.error(TAG, "Invalid URL syntax: " + url);
        } catch (Exception e) {
            LogUtil.error(TAG, "Error parsing URL: " + url);
        }
        return faviconUrl;
    }
}
