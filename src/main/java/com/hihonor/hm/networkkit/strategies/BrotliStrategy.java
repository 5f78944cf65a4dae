/*
 * Adds compressed-response handling to an OkHttp pipeline. interceptRequest advertises br and gzip
 * in Accept-Encoding. interceptResponse decodes bodies whose Content-Encoding is exactly "br" or
 * "gzip" by wrapping the body source in a Brotli or gzip decoding source, then rebuilds the
 * response around it. Other encodings and bodiless responses pass through as they are. A static
 * flag lets only the first constructed instance register a report provider.
 */
package com.hihonor.hm.networkkit.strategies;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.auto.service.AutoService;
import com.hihonor.hm.networkkit.base.AbsNetworkStrategy;
import com.hihonor.hm.networkkit.report.ReportManager;
import com.hihonor.hm.networkkit.strategy.IStrategy;
import com.hihonor.hm.networkkit.util.NKLogger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import org.brotli.dec.BrotliInputStream;
import org.json.JSONObject;

/**
 * NetworkKit HTTP 网络请求加固
 * <p>
 * HTTP 响应报文压缩：基于 OkHttp Build 过程中的 Interceptor 将 Brotli 压缩整合到 HTTP 网络层。 支持 Brotli 与 gzip 解压
 *
 */
@AutoService(IStrategy.class)
public class BrotliStrategy extends AbsNetworkStrategy {
    public static final String TAG = "BrotliStrategy";
    public static final String STRATEGY_NAME = "brotli";
    public static final String CONTENT_ENCODING = "Content-Encoding";
    public static final String ACCEPT_ENCODING = "Accept-Encoding";
    public static final String CONTENT_LENGTH = "Content-Length";
    /**
     * Key for this strategy's entry in the report map.
     */
    public final String EVENT_DATA_DNS_VERSION = "brotli_strategy_version";

    /**
     * Shared by every instance; compareAndSet lets exactly one constructor call register the
     * provider, even when threads race.
     */
    private static final AtomicBoolean sReportInfoAdded = new AtomicBoolean(false);

    /**
     * The report provider is registered only once, however many instances are made, including by build().
     */
    public BrotliStrategy() {
        addStrategyReportInfo();
    }

    @NonNull
    @Override
    public String getName() {
        return STRATEGY_NAME;
    }

    @Override
    public IStrategy build(Context context, JSONObject strategyConfig) {
        // Ignores context and config; the static flag stops the fresh instance from registering a
        // second provider.
        return new BrotliStrategy();
    }

    /**
     * 请求拦截
     *
     * @param originRequest 原始请求
     * @return 返回新的请求
     * @throws IOException
     */
    @NonNull
    @Override
    public Request interceptRequest(@NonNull Request originRequest) throws IOException {
        NKLogger.d(TAG, "interceptRequest: brotli");
        String acceptEncoding = originRequest.header(ACCEPT_ENCODING);
        NKLogger.d(TAG, "interceptRequest: " + ACCEPT_ENCODING + " = " + acceptEncoding);
        // Matches are exact and case-sensitive. null becomes "br,gzip"; "br" goes to the base
        // class untouched; "gzip" becomes "gzip,br"; anything else, for example "deflate" or
        // "gzip, deflate", gets ",br,gzip" appended.
        if (acceptEncoding == null) {
            // 客户单未设置压缩格式，默认使用 gzip_brotli 模式压缩
            return originRequest.newBuilder().header(ACCEPT_ENCODING, "br,gzip").build();
        } else if ("br".equals(acceptEncoding)) {
            // 只支持 br 压缩
            return super.interceptRequest(originRequest);
        } else if ("gzip".equals(acceptEncoding)) {
            // gzip 压缩格式下，追加 br
            return originRequest.newBuilder().header(ACCEPT_ENCODING, acceptEncoding + ",br").build();
        } else {
            // 支持 br或 gzip 压缩
            return originRequest.newBuilder().header(ACCEPT_ENCODING, acceptEncoding + ",br,gzip")
                    .build();
        }
    }

    @NonNull
    @Override
    public Response interceptResponse(@NonNull Response originResponse) throws IOException {
        NKLogger.d(TAG, "interceptResponse: brotli");
        // OkHttp's hasBody is false for responses that by HTTP rules carry no body, such as
        // replies to HEAD.
        if (HttpHeaders.hasBody(originResponse)) {
            ResponseBody originResponseBody = originResponse.body();

            // 如果响应体没有内容，直接返回
            if (originResponseBody == null) {
                NKLogger.d(TAG, "interceptResponse: response body is null");
                return originResponse;
            }

            String contentEncoding = originResponse.header(CONTENT_ENCODING);

            // 未压缩，不用处理，直接返回
            if (TextUtils.isEmpty(contentEncoding)) {
                NKLogger.d(TAG, "interceptResponse: response is not compressed");
                return originResponse;
            } else {
                BufferedSource newResponseBody;
                // Only the exact values "br" and "gzip" are decoded; "BR" or "gzip, br" reach the
                // unsupported branch and stay compressed.
                if ("br".equals(contentEncoding)) {
                    newResponseBody = decompressBrotli(originResponseBody.source());
                } else if ("gzip".equals(contentEncoding)) {
                    newResponseBody = decompressGzip(originResponseBody.source());
                } else { // 不支持的压缩格式，直接返回
                    return originResponse;
                }
                NKLogger.d(TAG, "interceptResponse: response is compressed: " + CONTENT_ENCODING
                        + " = " + contentEncoding);
                // 构建新的 ResponseBody
                ResponseBody newBody = ResponseBody.create(originResponseBody.contentType(), -1,
                        newResponseBody);
                // Content-Encoding is removed so later layers don't decode again, and
                // Content-Length is removed because it counted compressed bytes; hence the length
                // of -1 in the new body.
                return originResponse.newBuilder().removeHeader(CONTENT_ENCODING)
                        .removeHeader(CONTENT_LENGTH).body(newBody).build();
            }
        }

        // 没有 body，直接返回
        return originResponse;
    }

    /**
     * Decodes lazily: nothing is read here, and Brotli data is pulled from the original body's
     * stream only as the new source is consumed.
     */
    public final BufferedSource decompressBrotli(BufferedSource sourceBody) throws IOException {
        return Okio.buffer(
                Okio.source(new BufferedInputStream(new BrotliInputStream(sourceBody.inputStream()))));
    }

    public final BufferedSource decompressGzip(BufferedSource sourceBody) throws IOException {
        // GzipSource also decodes on read, so a malformed gzip header surfaces as an IOException
        // when the body is read.
        return Okio.buffer(new GzipSource(sourceBody));
    }

    private void addStrategyReportInfo() {
        if (!sReportInfoAdded.compareAndSet(false, true)) {
            return;
        }
        ReportManager.getInstance().addReportInfoProvider(() -> {
            Map<String, Object> map = new HashMap<>();
            map.put(EVENT_DATA_DNS_VERSION, "1.0.3");
            return map;
        });
    }

}
