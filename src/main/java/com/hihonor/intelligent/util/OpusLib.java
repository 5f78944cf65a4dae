/*
 * Singleton wrapper over the native library "opus", which the static block loads once per class
 * load. A failed load is only logged, so later native calls would throw UnsatisfiedLinkError when
 * invoked. initLibrary, encodeAudio and destoryLibary are synchronized on the single instance, so
 * their native calls never overlap. byteMergerAll and intToByteArray are plain unsynchronized byte
 * helpers.
 */
package com.hihonor.intelligent.util;

import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;

import java.util.Locale;

public class OpusLib {

    private static final Logger LOG = LoggerFactoryImpl.getLogger(OpusLib.class);

    private static OpusLib sInstance = null;
    private static final int MASK = 0xff;
    private static final int BIT_24 = 24;
    private static final int BIT_16 = 16;
    private static final int BIT_8 = 8;


    static {
        try {
            System.loadLibrary("opus");
        } catch (UnsatisfiedLinkError err) {
            LOG.error(String.format(Locale.ROOT, "loadLibary err: %s", err.getMessage()));
        }
    }

    /**
     * Lazy creation under the class lock guarantees one shared instance across threads.
     */
    public static synchronized OpusLib getInstance() {
        if (sInstance == null) {
            sInstance = new OpusLib();
        }
        return sInstance;
    }

    /**
     * 接口方法：opusInit
     *
     * @return 原生方法返回值
     */
    public synchronized int initLibrary() {
        return nativeOpusInit();
    }

    /**
     * 接口方法：opusEnc
     *
     * @param data 数据。
     * @return 数据
     */
    public synchronized byte[] encodeAudio(byte[] data) {
        return nativeOpusEnc(data);
    }

    /**
     * 接口方法：opusDestroy
     *
     * @return 原生方法返回值
     */
    public synchronized int destoryLibary() {
        return nativeOpusDestroy();
    }

    /**
     * byte合拼,byte数组
     *
     * @param values 数组
     * @return byte数组
     */

    public byte[] byteMergerAll(byte[]... values) {
        // Two passes: the first sums lengths to size the result exactly, and the second copies
        // each array in argument order. For example, {1,2} and {3} give length 3 and {1,2,3}. A
        // null element throws NullPointerException.
        int length = 0;
        for (byte[] value : values) {
            length += value.length;
        }
        byte[] allByte = new byte[length];
        int countLength = 0;
        for (byte[] value : values) {
            System.arraycopy(value, 0, allByte, countLength, value.length);
            countLength += value.length;
        }
        return allByte;
    }

    private native byte[] nativeOpusEnc(byte[] data);

    private native int nativeOpusDestroy();

    private native int nativeOpusInit();

    /**
     * Big-endian, most significant byte first. For example, 0x01020304 gives {1,2,3,4}, and -1
     * gives four 0xFF bytes. The mask keeps only the low 8 bits after each shift.
     */
    public byte[] intToByteArray(int value) {
        byte[] tmp = new byte[4];
        tmp[0] = (byte) (value >> BIT_24 & MASK);
        tmp[1] = (byte) (value >> BIT_16 & MASK);
        tmp[2] = (byte) (value >> BIT_8 & MASK);
        tmp[3] = (byte) (value & MASK);
        return tmp;
    }
}
