/*
 * Byte stream built from a queue of written chunks, read back in write order across chunk
 * boundaries. write wraps each chunk as its own input stream and queues it; read drains the
 * current one and moves to the next when it runs dry. isStreamEnd is a separate volatile flag set
 * by the producer, telling the reader that an empty read marks the end of input.
 */
package com.hihonor.intelligent.player;

import com.hihonor.intelligent.util.FileUtils;
import com.hihonor.intelligent.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SequentialByteStream implements ByteStream {
    private static final int READ_END_CODE = -1;
    private static final String TAG = "ByteStreamContainer";

    private Queue<InputStream> streams = new ConcurrentLinkedQueue<>();
    private InputStream currentStream;
    private volatile boolean isStreamEnd = false;

    /**
     * Returns the count from a single chunk and never combines chunks in one call. For example,
     * after writes of 3 and 5 bytes, a read of 8 returns 3, the next returns 5, then -1 until more
     * is written.
     */
    @Override
    public int read(byte[] buffer, int offset, int length) {
        checkArguments(buffer, offset, length);
        int n;

        if (currentStream == null) {
            nextStream();
        }

        try {
            while (currentStream != null) {
                n = currentStream.read(buffer, offset, length);
                if (n > 0) {
                    LogUtil.info(TAG, "read new buf: " + n);
                    return n;
                } else {
                    nextStream();
                }
            }
        } catch (IOException e) {
            LogUtil.error(TAG, "stream read error");
        }

        return READ_END_CODE;
    }

    private InputStream nextStream() {
        if (currentStream != null) {
            FileUtils.close(currentStream);
        }

        currentStream = streams.poll();

        return currentStream;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) {
        checkArguments(buffer, offset, length);
        LogUtil.info(TAG, "input new buf: " + buffer.length);
        InputStream newStream = new ByteArrayInputStream(buffer, offset, length);
        streams.offer(newStream);
    }

    /**
     * Closes chunks still queued and resets the end flag, so the stream can be reused for a new
     * session.
     */
    @Override
    public void release() {
        Iterator<InputStream> closeIt = streams.iterator();
        while (closeIt.hasNext()) {
            FileUtils.close(closeIt.next());
        }
        streams.clear();
        currentStream = null;
        isStreamEnd = false;
    }

    /**
     * Rejects empty arrays and zero lengths; for a 10-byte array with offset 4, length must be 1
     * to 6.
     */
    private void checkArguments(byte[] buffer, int offset, int length) {
        Objects.requireNonNull(buffer);

        if (buffer.length < 1) {
            throw new IllegalArgumentException("empty bytes array");
        }

        if (offset < 0 || offset > buffer.length) {
            throw new IllegalArgumentException("offset not legal");
        }

        if (length < 1 || length > buffer.length - offset) {
            throw new IllegalArgumentException("length not legal");
        }
    }

    public boolean isStreamEnd() {
        return isStreamEnd;
    }

    public void setStreamEnd(boolean isAudioStreamEnd) {
        this.isStreamEnd = isAudioStreamEnd;
    }
}
