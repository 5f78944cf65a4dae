package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/** Stand-in for the REST client's ResponseBody: the body stream of a response, its length, charset and type. */
public class ResponseBody implements Closeable {
    private final InputStream inputStream;

    private final long contentLength;

    private final Charset charSet;

    private final String contentType;

    private ResponseBody(Builder builder) {
        this.inputStream = builder.inputStream;
        this.contentLength = builder.contentLength;
        this.charSet = builder.charSet;
        this.contentType = builder.contentType;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public long getContentLength() {
        return contentLength;
    }

    public Charset getCharSet() {
        return charSet;
    }

    public String getContentType() {
        return contentType;
    }

    @Override
    public void close() throws IOException {
        if (inputStream != null) {
            inputStream.close();
        }
    }

    /** Builds a body. */
    public static final class Builder {
        private InputStream inputStream;

        private long contentLength = -1;

        private Charset charSet;

        private String contentType;

        public Builder inputStream(InputStream inputStream) {
            this.inputStream = inputStream;
            return this;
        }

        public Builder contentLength(long contentLength) {
            this.contentLength = contentLength;
            return this;
        }

        public Builder charSet(Charset charSet) {
            this.charSet = charSet;
            return this;
        }

        public Builder contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public ResponseBody build() {
            return new ResponseBody(this);
        }
    }
}
