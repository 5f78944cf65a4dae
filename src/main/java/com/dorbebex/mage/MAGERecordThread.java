/*
 * Records 8000 Hz mono 16-bit microphone audio on its own thread and reports sudden loudness jumps
 * to a Handler. Each buffer read is turned into a decibel-like level and compared with the average
 * of up to the last 12 levels plus 10. A level above that threshold sends a message carrying the
 * relative excess, and the thread then sleeps for one second. Recording starts in the constructor;
 * run loops until pause() sets the cancel flag or reads keep failing, then stops and releases the
 * AudioRecord.
 */
package com.dorbebex.mage;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MAGERecordThread extends Thread {
    private AudioRecord audioRecord;

    private int bufferSize;

    private Handler handler;

    private short[] recordShortBuffer;

    /**
     * Written by pause() on another thread and read by the loop, hence volatile. It is checked
     * only between reads, so a blocked read or the post-trigger sleep delays the exit.
     */
    private volatile boolean isCancel = false;

    private static final String TAG = MAGERecordThread.class.getSimpleName();

    /**
     * Sliding window of recent levels, oldest first, capped at DB_STATE_LENTH entries and emptied
     * after each trigger.
     */
    private List<Float> dbStatList = new ArrayList<Float>(DB_STATE_LENTH);

    private static final int SIMPLE_RATE = 8000;

    private static final int MSG_ARG = 55;

    private static final int DB_STATE_LENTH = 12;

    private static final int DB_STATE_CHANGE_THRESHOLD = 10;

    private int threshold = DB_STATE_CHANGE_THRESHOLD;

    /**
     * Cleared when startRecording fails, which keeps run from entering its read loop.
     */
    private boolean isRecordStarted = true;

    private static final float DEFAULT = 3.0F;

    private static final int MIN_BUFFER_SIZE = 6400;

    private static final int SLEEP_TIME = 1000;
    private static final int DB_CHANGE = 10;


    public MAGERecordThread(Handler handler) {
        int simpleRate = getSimpleRate();
        int minBufferSize = AudioRecord.getMinBufferSize(getSimpleRate(),
            AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
        this.bufferSize = getBufferSize(minBufferSize, simpleRate);
        this.recordShortBuffer = new short[this.bufferSize];
        try {
            this.audioRecord =
                new AudioRecord(1, simpleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, this.bufferSize);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "AudioRecord construction Exception");
        }
        try {
            // If construction threw, audioRecord is still null at this point; the resulting
            // exception is caught by the general handler, which also clears isRecordStarted.
            this.audioRecord.startRecording();
        } catch (IllegalStateException e) {
            Log.e(TAG, "AudioRecord startRecording Exception" + ":" + e.getLocalizedMessage());
            this.isRecordStarted = false;
        } catch (Exception e) {
            this.isRecordStarted = false;
        }
        this.handler = handler;
    }

    /**
     * When the platform minimum is smaller than MIN_BUFFER_SIZE, rounds MIN_BUFFER_SIZE down to a
     * multiple of that minimum; the result is then raised to at least three times the minimum. For
     * a minimum of 1000: 6400 / 1000 * 1000 = 6000, which beats 3000. For 640 the result is 6400.
     * For 8000 the minimum itself is kept but raised to 24000.
     */
    private int getBufferSize(int minBufferSize, int simpleRate) {
        int adjustBufferSize;
        if (minBufferSize > MIN_BUFFER_SIZE) {
            adjustBufferSize = minBufferSize;
        } else {
            adjustBufferSize = MIN_BUFFER_SIZE / minBufferSize * minBufferSize;
        }
        int minBufferSize2 = (int) (minBufferSize * 3.0F);
        return adjustBufferSize < minBufferSize2 ? minBufferSize2 : adjustBufferSize;
    }

    @Override
    public void run() {
        int recordReadBytes = 0;
        boolean isRealRun = false;
        boolean isRun = true;
        while (this.isRecordStarted) {
            try {
                System.currentTimeMillis();
                // read returns the number of shorts read, or a negative error code.
                recordReadBytes = this.audioRecord.read(this.recordShortBuffer, 0,
                    this.bufferSize);
                if (this.isCancel) {
                    break;
                }
                // One empty or failed read is retried; a second one in a row, with no successful
                // buffer between them, ends the loop.
                if (recordReadBytes <= 0) {
                    if (isRun) {
                        isRun = false;
                        continue;
                    }
                    break;
                }
                if (!isRealRun) {
                    if (this.isCancel) {
                        break;
                    }
                    isRealRun = true;
                }
                if (this.isCancel) {
                    break;
                }
                isRun = true;
                doProcessRecordBuffer(this.recordShortBuffer, recordReadBytes);
                isRun = true;
            } catch (IllegalStateException e) {
                Log.e(TAG, "run:" + e.getLocalizedMessage());
            } catch (Throwable e) {
                Log.e(TAG, "run exception");
            }
            if (this.isCancel) {
                break;
            }
        }
        // Reached on cancel, on repeated read failure, or when recording never started. The
        // AudioRecord is released on this thread, and this is the exit that onStopBlowAir's join
        // waits for.
        try {
            this.audioRecord.stop();
            this.audioRecord.release();
        } catch (IllegalStateException e) {
            Log.e(TAG, "stop&release:" + e.getLocalizedMessage());
        } catch (Exception e) {
            Log.e(TAG, "stop audioRecord failed " + e.getLocalizedMessage());
        }
    }

    /**
     * A trigger needs a non-empty history, so the first buffer after start or after a trigger only
     * seeds the window. Example: a history of 30, 32 and 34 gives a threshold of 42, and a level
     * of 52 then sends (52 - 42) / 42, about 0.24.
     */
    public void doProcessRecordBuffer(short[] shortBuffer, int readBytes) {
        float dbValue = getDbValueFromBuffer(shortBuffer);
        float dbThresHold = getDbThresHold();
        Log.i(TAG, "doProcessRecordBuffer, dbValue: " + dbValue + ", getDbThresHold: "
            + dbThresHold);
        if (dbValue > dbThresHold && this.dbStatList.size() != 0) {
            handleVoiceCapture((dbValue - dbThresHold) / dbThresHold);
            try {
                // Blocks this thread for one second after a trigger, so triggers are at least that
                // far apart and no audio is read in the meantime.
                Thread.sleep(SLEEP_TIME);
            } catch (InterruptedException e) {
                Log.d(TAG, " doProcessRecordBuffer exception " + e.getMessage());
            } catch (Exception e) {
                Log.d(TAG, " doProcessRecordBuffer exception");
            }
        }
        // Runs after handleVoiceCapture has cleared the window, so a triggering level becomes the
        // only entry of the new history.
        changeDbStatValue(dbValue);
    }

    private void handleVoiceCapture(float volume) {
        this.dbStatList.clear();
        Message message = Message.obtain();
        message.what = 1;
        message.arg1 = MSG_ARG;
        // Autoboxed to Float, which BlowAirHandler casts back.
        message.obj = volume;
        this.handler.sendMessage(message);
    }

    private void changeDbStatValue(float dbValue) {
        if (this.dbStatList.size() < DB_STATE_LENTH) {
            this.dbStatList.add(dbValue);
        } else {
            this.dbStatList.remove(0);
            this.dbStatList.add(dbValue);
        }
    }

    /**
     * Averages the stored levels and adds threshold. An empty window returns 0, but
     * doProcessRecordBuffer never triggers in that case.
     */
    private float getDbThresHold() {
        int dstatSize = this.dbStatList.size();
        if (dstatSize == 0) {
            return 0.0F;
        }
        float sum = 0.0F;
        int dbStateLength =
            this.dbStatList.size() < DB_STATE_LENTH ? this.dbStatList.size() : DB_STATE_LENTH;
        for (int index = 0; index < dbStateLength; index++) {
            sum += this.dbStatList.get(index).floatValue();
        }
        return sum / dbStateLength + this.threshold;
    }

    /**
     * Sums the squares of every second sample but divides by the full length, then takes 10 *
     * log10. For samples 100, 0, 100, 0 the sum is 20000, and 20000 / 4 = 5000 gives a level of
     * about 37. An all-zero buffer returns 0. The square of a short's absolute value fits in an
     * int, and the sum is kept in a long.
     */
    private float getDbValueFromBuffer(short[] buffer) {
        int bufferSize = buffer.length;
        if (bufferSize == 0) {
            return 0.0F;
        }
        long sum = 0L;
        for (int index = 0; index < buffer.length; index += 2) {
            sum += (Math.abs(buffer[index]) * Math.abs(buffer[index]));
        }
        return sum > 0L ? (float) Math.log10((float) sum / buffer.length) * DB_CHANGE : 0.0F;
    }

    private int getSimpleRate() {
        return SIMPLE_RATE;
    }

    /**
     * Only requests the stop; callers wait for the exit with join, as onStopBlowAir does.
     */
    public void pause() {
        this.isCancel = true;
    }
}
