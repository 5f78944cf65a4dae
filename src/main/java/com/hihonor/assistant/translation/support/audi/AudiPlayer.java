/*
 * Plays up to two audio sources one after another on a fixed pool of MediaPlayer objects, held in
 * one shared instance. playUrls resets the pool, binds each path to the player at the same index
 * and prepares them all asynchronously. Each player's prepared listener raises a shared counter,
 * and when every player is ready startPlay chains completion listeners so each player starts the
 * next one, then starts the first. While a list plays, its hash code is kept so isPlaying can
 * match a list against it. init must run first because it builds the pool.
 */
package com.hihonor.assistant.translation.support.audi;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Pair;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.translation.business.ComponMgr;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AudiPlayer extends ComponMgr {
    /**
     * Size of the player pool and the longest list playUrls accepts.
     */
    static final int PLAYER_NUM = 2;

    /**
     * Created and initialised by the first call to with.
     */
    static AudiPlayer audioMgr;

    ArrayList<MediaPlayer> mPlayers; //规划两个media player

    ArrayList<Pair<Integer, MediaPlayer>> mPlayerController;//按顺序进行播放与释放的控制

    AtomicInteger mPrepared;//播放流程准备数

    /**
     * Hash code of the list being played, or 0 when idle; it is set in startPlay and cleared by
     * the last completion listener or stopPlaying.
     */
    int isPlaying;

    @Override
    public void init(Context context) {
        super.init(context);
        isPlaying = 0;
        mPlayers = new ArrayList<>();
        mPrepared = new AtomicInteger(0);
        for (int i = 0; i < PLAYER_NUM; i++) {
            mPlayers.add(new MediaPlayer());
        }
        mPlayerController = new ArrayList<>();
    }

    @Override
    public void terminate() {
        mPlayers.forEach((i) -> {
            i.stop();
            i.release();
        });
        mPlayerController = null;
        mPlayers = null;
    }


    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static AudiPlayer with(Context context) {
        if (audioMgr == null) {
            audioMgr = new AudiPlayer();
            audioMgr.init(context);
        }
        return audioMgr;
    }


    /**
     * 播放 分段音频 如果超出PLAYER_NUM 作舍弃处理
     *
     * @param sourcePaths 音频地址列表
     */
    public void playUrls(List<String> sourcePaths) {
        LogUtil.info(TAG, "AudiPlayer playUrls");
        if (sourcePaths == null || sourcePaths.size() == 0) return;
        // Example: a list of three paths returns here, and nothing is reset or played.
        if (sourcePaths.size() > PLAYER_NUM) return;//舍弃
        // reset returns every player to the idle state, which setDataSource needs before it can
        // bind a new path.
        mPlayers.forEach((i) -> {
            i.reset();

        });
        mPlayerController.clear();
        mPrepared.set(0);
        try {
            int urlsSize = sourcePaths.size();
            for (int i = 0; i < sourcePaths.size(); i++) {
                mPlayerController.add(new Pair<>(i, mPlayers.get(i)));
                mPlayers.get(i).setDataSource(sourcePaths.get(i));
                mPlayers.get(i).prepareAsync();
                // Example with two paths: the first prepared callback makes the count 1, and the
                // second makes it 2, which equals urlsSize, so playback starts.
                mPlayers.get(i).setOnPreparedListener((mp) -> {
                    mPrepared.addAndGet(1);
                    if (mPrepared.get() == urlsSize) {
                        startPlay(urlsSize, sourcePaths);
                    }

                });
            }
        } catch (IOException e) {
            LogUtil.error(TAG, "playUrls error");
        }
    }

    /**
     * 手动调用终止所有的播放
     */
    public void stopPlaying() {
        LogUtil.info(TAG, "AudiPlayer stopPlaying:");
        // When nothing is prepared yet, players are reset instead of stopped, and isPlaying is
        // left as it is.
        if (mPrepared.get() == 0) {
            mPlayers.forEach((i) -> {
                i.reset();
            });
            return;
        }

        // Only the players bound by the last playUrls call are stopped.
        mPlayerController.forEach((i) -> {
            i.second.stop();
        });
        mPrepared.set(0);

        isPlaying = 0;
    }


    /**
     * 判断是否播放
     *
     * @return 该列表是否正在播放
     */
    public boolean isPlaying(List<String> sourcePaths) {
        // Matching uses List.hashCode, so a different list object with the same paths in the same
        // order counts as playing.
        if (sourcePaths.hashCode() == isPlaying) {
            LogUtil.info(TAG, "AudiPlayer isPlaying:true");
            return true;
        } else {
            LogUtil.info(TAG, "AudiPlayer isPlaying:false");
            return false;
        }
    }

    /**
     * With two paths, player 0's completion starts player 1 and player 1's completion clears
     * isPlaying; with one path the loop reaches the last player at once and sets only the clearing
     * listener.
     */
    private void startPlay(int urlsSize, List<String> sourcePaths) {
        for (int i = 0; i < urlsSize; i++) {
            mPlayers.get(i).setLooping(false);//每个音频只播放一次
            if (i == (urlsSize - 1)) {
                mPlayers.get(i).setOnCompletionListener((mc) -> {
                    isPlaying = 0;
                });
                break;//检测到这是最后一个
            }
            // The lambda needs an effectively final copy of the loop index.
            int finalI = i;
            mPlayers.get(i).setOnCompletionListener((mc) -> {
                mPlayers.get(finalI + 1).start();
            });
        }
        mPlayers.get(0).start();
        isPlaying = sourcePaths.hashCode();

    }

    /**
     * True only when both lists have the same size and equal elements in the same order; two empty
     * lists give false because the loop never reaches its return.
     */
    private boolean isUrlsEqual(List<String> sourcePaths, List<String> urls) {
        try {
            if (sourcePaths.size() == urls.size()) for (int i = 0; i < urls.size(); i++) {
                if (urls.get(i).equals(sourcePaths.get(i))) {
                    if (i == (urls.size() - 1)) {
                        return true;
                    }
                    continue;
                }
                break;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
        return false;
    }
}
