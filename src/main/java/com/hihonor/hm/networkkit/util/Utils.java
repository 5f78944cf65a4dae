package com.hihonor.hm.networkkit.util;

import androidx.annotation.NonNull;

import java.io.EOFException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Response;

import okio.Buffer;

/**
 * Common utils
 *
 */
public final class Utils {

    public static short PLAINTEXT_CHECK_BYTE_COUNT = 64;

    /**
     * Stream content types collection
     * <p>
     * Contains the following file formats: - application/octet-stream (binary stream) -
     * application/json-stream (streamed JSON) - text/event-stream (server-sent events) -
     * application/x-ndjson (newline-delimited JSON)
     */
    public static final List<String> STREAM_CONTENT_TYPES = Arrays.asList(
            // Generic binary stream
            "application/octet-stream",

            // Streamed JSON
            "application/json-stream",

            // Server-Sent Events (SSE)
            "text/event-stream",

            // Newline-delimited JSON
            "application/x-ndjson"
    );

    /**
     * Check if buffer contains plaintext content.
     *
     * @param buffer The byte buffer to check
     * @return true if content appears to be plaintext, false otherwise
     */
    public static boolean isPlaintext(Buffer buffer) {
        // At most the first 64 bytes are copied, so the source buffer stays unread. Up to 16 code
        // points are checked, and any control character other than whitespace means the content is
        // not plaintext. An empty buffer counts as plaintext.
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64L ? buffer.size() : 64L;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * Check whether the body uses a "Content-Encoding" other than identity or gzip.
     *
     * @param headers headers of the message
     * @return true if the body has an unknown encoding
     */
    public static boolean bodyHasUnknownEncoding(Headers headers) {
        // A missing header counts as known. A value like "gzip, br" counts as unknown because only
        // exact single values match.
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase(
                "identity") && !contentEncoding.equalsIgnoreCase("gzip");
    }


    /**
     * Convert Headers object to string representation
     *
     * @param headers Request headers to convert
     * @return String representation of headers in "name: value" format, separated by newlines
     */
    public static String headersToString(Headers headers) {
        StringBuilder msgBuilder = new StringBuilder();
        for (int i = 0, count = headers.size(); i < count; i++) {
            String name = headers.name(i);
            msgBuilder
                    .append(name)
                    .append(": ")
                    .append(headers.value(i))
                    .append("\n");
        }
        return msgBuilder.toString();
    }

    /**
     * Check if content with media type is text.
     */
    public static boolean isTextContentType(@NonNull MediaType mediaType) {
        // Only the type and subtype are compared, and parameters such as charset are ignored.
        // Suffix types such as application/vnd.api+json are not treated as text.
        if (mediaType.type().equalsIgnoreCase("text")){
            return true;
        }
        if (mediaType.type().equalsIgnoreCase("application") ) {
            switch (mediaType.subtype().toLowerCase()) {
                case "json":
                case "xml":
                case "xhtml+xml":
                case "msword":
                case "pdf":
                case "atom+xml":
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Check whether the response is stream.
     *
     * @param response response
     * @return is stream
     */
    public static boolean isStreamResponse(Response response) {
        // The checks run in order: chunked transfer, then a stream type appearing anywhere in
        // Content-Type (parameters allowed), then an unknown body length. Any one of them is
        // enough.
        if (response == null) {
            return false;
        }
        // check Transfer-Encoding:chunked
        boolean isChunked = "chunked".equalsIgnoreCase(response.header("Transfer-Encoding"));
        if (isChunked) {
            return true;
        }
        // check Content-Type
        String contentType = response.header("Content-Type");
        if (contentType != null) {
            for (String streamType : STREAM_CONTENT_TYPES) {
                if (contentType.toLowerCase().contains(streamType)) {
                    return true;
                }
            }
        }
        // A body with no declared length (-1) counts as a stream even when its content type is not
        // a stream type.
        return response.body() != null && response.body().contentLength() == -1;
    }
}
