/*
 * Serialises all playback commands for the shared AudioTrackPlayer onto one background
 * HandlerThread. play, add and release only post messages, so the player sees commands in the
 * order they were posted, whatever thread posts them. A play message installs the end callback and
 * opens the track, buffer messages feed encoded audio, and an end message marks the input stream
 * finished. release first drops every pending message, then posts its own release.
 */
package com.hihonor.intelligent.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.intelligent.util.LogUtil;

/**
 * audio player wrapper
 */
public class AudioPlayerSingleton extends HandlerThread implements Handler.Callback {

    private static final String TAG = "AudioPlayerSingleton";

    private static final int MSG_PALY = 1;
    private static final int MSG_BUFF = 2;
    private static final int MSG_RELEASE = 3;
    private static final int MSG_CANCEL = 4;
    private static final int MSG_END = 5;

    /**
     * One player is shared by the whole process; it is also the monitor for lazy creation in
     * getInstance.
     */
    private static volatile AudioTrackPlayer audioPlayer = new AudioTrackPlayer();
    private static volatile AudioPlayerSingleton instance = null;
    private Handler workHandler;

    private AudioPlayerSingleton(String name) {
        super(name);
    }

    /**
     * singleton
     *
     * @return Player instance
     */
    public static AudioPlayerSingleton getInstance() {
        // Double-checked creation: the thread is started and its Handler built before instance is
        // published, so no caller can see an instance whose workHandler is still null.
        if (instance == null) {
            synchronized (audioPlayer) {
                if (instance == null) {
                    AudioPlayerSingleton player = new AudioPlayerSingleton("AudioPlayerSingleton");
                    player.start();
                    player.workHandler = new Handler(player.getLooper(), player);
                    instance = player;
                }
            }
        }
        return instance;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        LogUtil.info(TAG, "receive msg: " + msg.what);
        switch (msg.what) {
            case MSG_PALY: {
                setPlayerCallback((AudioTrackPlayer.Callback) msg.obj);
                audioPlayer.play(msg.getData());
                break;
            }
            case MSG_RELEASE: {
                audioPlayer.release();
                break;
            }
            case MSG_BUFF: {
                byte[] bytes = (byte[]) msg.obj;
                audioPlayer.add(bytes);
                break;
            }
            case MSG_END: {
                audioPlayer.setAudioStreamEnd(true);
                break;
            }
            default: {
                LogUtil.info(TAG, "illegal message");
            }
        }

        return false;
    }

    /**
     * play tts
     *
     * @param bundle   bundle properties
     * @param callback Callback
     */
    public void play(Bundle bundle, AudioTrackPlayer.Callback callback) {
        Message msg = workHandler.obtainMessage(MSG_PALY);
        msg.setData(bundle);
        msg.obj = callback;
        msg.sendToTarget();
    }

    /**
     * 释放播放资源
     */
    public void release() {
        LogUtil.info(TAG, "release");
        // Clearing the queue first discards buffers or a play still waiting, so the release runs
        // next instead of after them.
        workHandler.removeCallbacksAndMessages(null);
        workHandler.sendEmptyMessage(MSG_RELEASE);
    }

    /**
     * 添加缓冲池数据
     *
     * @param result SpeechSynthesizerResult
     */
    public void add(SpeechSynthesizerResult result) {
        if (result == null) {
            return;
        }

        // A result whose code is "1" is the end marker and its audio is ignored; any other code,
        // including null, posts its audio bytes, and AudioTrackPlayer.add drops null or empty
        // arrays.
        if ("1".equals(result.getCode())) {
            LogUtil.info(TAG, "send MSG_END");
            workHandler.obtainMessage(MSG_END, null).sendToTarget();
        } else {
            LogUtil.info(TAG, "add buffer");
            workHandler.obtainMessage(MSG_BUFF, result.getAudio()).sendToTarget();
        }
    }

    /**
     * 获取音频播放状态
     *
     * @return 是否正在播放
     */
    public boolean isSpeaking() {
        // Reads the player's flag directly on the calling thread rather than through the message
        // queue, so commands still pending are not yet reflected.
        LogUtil.info(TAG, "isSpeaking");
        if (audioPlayer != null) {
            return audioPlayer.isSpeaking();
        } else {
            return false;
        }
    }

    private void setPlayerCallback(AudioTrackPlayer.Callback callback) {
        if (audioPlayer != null) {
            audioPlayer.setCallback(callback);
        }
    }
}
