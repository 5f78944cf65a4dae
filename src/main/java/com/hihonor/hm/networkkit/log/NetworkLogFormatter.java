/*
 * Default formatter that renders requests, responses and failures as multi-line strings for the
 * network log. The level decides the detail: NONE yields an empty string, HEADERS adds the header
 * block, and BODY adds both headers and a rendering of the body. Any other level gives only the
 * first line. The body readers copy data into okio buffers so that logging does not consume the
 * body, and non-text or unreadable bodies are replaced with placeholder text.
 */
package com.hihonor.hm.networkkit.log;

import androidx.annotation.NonNull;

import com.hihonor.hm.networkkit.exception.AbsNetworkException;
import com.hihonor.hm.networkkit.strategies.DefaultLogStrategy;
import com.hihonor.hm.networkkit.util.Utils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

/**
 * This is the format that the framework provides by default.
 */
public class NetworkLogFormatter implements INetworkLogFormatter {

  public static final String BODY_IS_OMITTED = "<Body is omitted>";

  @Override
  public String formatRequest(DefaultLogStrategy.Level level, Request request) {
    if (level == DefaultLogStrategy.Level.NONE) {
      return "";
    }
    // BODY implies headers as well, so both HEADERS and BODY set useHeaderLog.
    boolean useBodyLog = level == DefaultLogStrategy.Level.BODY;
    boolean useHeaderLog = useBodyLog || level == DefaultLogStrategy.Level.HEADERS;
    StringBuilder sb = new StringBuilder();
    sb.append("-->").append(request.method()).append(' ').append(request.url()).append('\n');
    if (useHeaderLog) {
      appendHeader(sb, request.headers());
    }
    if (useBodyLog && request.body() != null) {
      sb.append(getReuqestBodyString(request.body())).append('\n');
    }
    return sb.toString();
  }

  @Override
  public String formatResponse(DefaultLogStrategy.Level level, Response response) {
    if (level == DefaultLogStrategy.Level.NONE) {
      return "";
    }
    boolean useBodyLog = level == DefaultLogStrategy.Level.BODY;
    boolean useHeaderLog = useBodyLog || level == DefaultLogStrategy.Level.HEADERS;
    StringBuilder sb = new StringBuilder();
    // The duration comes from OkHttp's send and receive timestamps, e.g. a request sent at 1880
    // and received at 2000 gives "(http/1.1 120ms)".
    long duration = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
    sb.append("<--").append(response.code()).append(' ').append(response.request().url())
        .append(" (").append(response.protocol()).append(' ').append(duration).append("ms)")
        .append('\n');
    if (useHeaderLog) {
      appendHeader(sb, response.headers());
    }
    if (useBodyLog && response.body() != null) {
      // Decompression is triggered only by an explicit gzip Content-Encoding, and the comparison
      // ignores case.
      boolean isGzip = "gzip".equalsIgnoreCase(response.header("Content-Encoding"));
      String bodyString;
      try {
        bodyString = getResponseBodyString(response.body(), isGzip);
      } catch (IOException e) {
        // If buffering the body fails, the entry is still completed, with a placeholder in place
        // of the body, instead of throwing.
        bodyString = "<Body is omitted>";
      }
      sb.append(bodyString).append('\n');
    }
    return sb.toString();
  }

  @Override
  public String formatException(Throwable e) {
    StringBuilder sb = new StringBuilder();
    sb.append("--> Failure: ");
    // Library exceptions render as "--> Failure: [code] message". Other throwables contribute only
    // their message, which appears as "null" when it is absent.
    if (e instanceof AbsNetworkException) {
      AbsNetworkException networkKitError = (AbsNetworkException) e;
      sb.append('[').append(networkKitError.getCode()).append("] ")
          .append(networkKitError.getMessage());
    } else {
      sb.append(e.getMessage());
    }
    return sb.toString();
  }

  @NonNull
  public final String getReuqestBodyString(@NonNull RequestBody body) {
    // A declared non-text type is omitted without being read, while a missing type falls through
    // to the byte-level plaintext check.
    MediaType mediaType = body.contentType();
    if (mediaType != null && !Utils.isTextContentType(mediaType)) {
      return BODY_IS_OMITTED;
    }
    try (Buffer buf = new Buffer()) {
      // The body writes into a private buffer, so the request's own body is not consumed here. The
      // charset defaults to UTF-8 when the type names none.
      body.writeTo(buf);
      if (!Utils.isPlaintext(buf)) {
        return BODY_IS_OMITTED;
      }
      Charset charset = mediaType != null ? mediaType.charset(StandardCharsets.UTF_8) : null;
      return buf.readString(charset == null ? StandardCharsets.UTF_8 : charset);
    } catch (IOException e) {
      return BODY_IS_OMITTED;
    }
  }

  @SuppressWarnings("squid:S2111")
  public final String getResponseBodyString(@NonNull ResponseBody responseBody, boolean isGzip)
      throws IOException {
    Buffer buf;
    MediaType contentType = responseBody.contentType();
    String bodySize = "";
    BufferedSource source = responseBody.source();
    if (contentType != null && Utils.isTextContentType(contentType)) {
      // request(Long.MAX_VALUE) pulls the whole body into the source's buffer without consuming
      // it, so the real consumer can still read it afterwards.
      source.request(Long.MAX_VALUE);
      buf = source.getBuffer();
      if (isGzip) {
        long gzippedLength = buf.size();
        // Decompression reads from a clone, so the buffered gzip bytes stay intact. The prefix
        // reports the compressed size, e.g. "<512-gzipped-byte-body>: ".
        try (GzipSource gizpSource = new GzipSource(buf.clone())) {
          buf = new Buffer();
          buf.writeAll(gizpSource);
        }
        bodySize = "<" + gzippedLength + "-gzipped-byte-body>: ";
      }
    } else {
      // For unknown or non-text types, only a sample of bytes is buffered first, to decide whether
      // the body is plaintext before all of it is loaded.
      source.request(Utils.PLAINTEXT_CHECK_BYTE_COUNT);
      if (!Utils.isPlaintext(source.getBuffer())) {
        return "<body is binary, omitted>";
      }
      source.request(Long.MAX_VALUE);
      buf = source.getBuffer();
    }

    Charset charset = contentType == null
        ? StandardCharsets.UTF_8 : contentType.charset(StandardCharsets.UTF_8);
    charset = charset == null ? StandardCharsets.UTF_8 : charset;
    // Reading from a clone leaves the buffered body untouched for the real consumer.
    return bodySize + buf.clone().readString(charset);
  }

  public final void appendHeader(@NonNull StringBuilder sb, Headers headers) {
    if (headers == null) {
      return;
    }
    sb.append(Utils.headersToString(headers));
  }
}
