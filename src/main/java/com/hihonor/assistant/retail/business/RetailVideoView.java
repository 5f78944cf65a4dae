/*
 * Plays a guided video on a TextureView, pausing at scheduled offsets to show a pulsing tip marker
 * and a text card, then resuming on user input or after an idle timeout. Callers set the lists,
 * URIs and activity, then call initVideoInfo, which installs player listeners and prepares the
 * main URI. On prepare, playback starts, the first card appears and delayVideoPause schedules the
 * first pause. Each pause calls startTip and arms checkClickRunnable, and any resume goes through
 * handlePlayContinueEvent, which schedules the next pause. On completion an optional finish video
 * plays, and the activity is then finished after a delay. Progress is shared through index,
 * tipIndex and the mode flags.
 */
package com.hihonor.assistant.retail.business;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Retail video view
 *
 */
public class RetailVideoView extends RelativeLayout implements TextureView.SurfaceTextureListener {
    public static final String TAG = "RetailVideoView";

    /**
     * When a tip title contains this text, the tip marker must be long-pressed to resume (see
     * initCardView).
     */
    public static final String FLAG_LONG_PRESS = "长按";

    /**
     * When a tip title contains this text, a click anywhere on this view resumes playback.
     */
    public static final String FLAG_PRESS_ANY_PLACE = "任意位置";

    public static final int DEFAULT_INT = -1;

    /**
     * Densities below FIT_DEVICE_DPI are replaced by this value before tip margins are scaled.
     */
    public static final float NO_FIT_DEVICE_DPI = 3.4f;

    public static final float FIT_DEVICE_DPI = 3.5f;

    /**
     * Pixel bounds of the top-right region: an ACTION_UP with x >= 1100 and y <= 200 finishes the
     * activity when isNeedSetFinish is set.
     */
    public static final float X_MIN_LOCATION = 1100f;

    public static final float Y_MAX_LOCATION = 200f;

    /**
     * Idle time after a pause before checkClickRunnable resumes playback by itself.
     */
    public static final long DELAY_PLAY_TIME = 30000L;

    public static final long ANIMATOR_DURATION_TIME = 700L;

    /**
     * The marker pulses between 60% and 100% scale, taking 700 ms in each direction.
     */
    public static final float ANIMATOR_START_START = 0.6f;

    public static final float ANIMATOR_START_END = 1f;

    public static final int LAYOUT_WIDTH = 55;

    /**
     * Holding the marker this long fires checkClickRunnable as a long press.
     */
    public static final long LONG_PRESS_RESPONSE_TIME = 300L;

    /**
     * Gap between the end of the main video and the start of the finish video.
     */
    public static final long DELAY_PLAY_FINISH_VIDEO_TIME = 1000L;

    /**
     * Cumulative playback offsets in ms; each scheduled delay is the difference between
     * consecutive entries.
     */
    public final List<Long> pauseTimeList = new ArrayList<>();

    /**
     * Marker position per pause, indexed in parallel with pauseTimeList; an x of DEFAULT_INT marks
     * a pause that is resumed by clicking the view.
     */
    public final List<Pair<Integer, Integer>> placeList = new ArrayList<>();

    /**
     * Card title and content pairs; tipIndex walks through them, and the last entry is shown when
     * the video completes.
     */
    public final List<Pair<String, String>> tipsList = new ArrayList<>();

    public MediaPlayer mMediaPlayer = new MediaPlayer();

    /**
     * Stops the prepared callback from acting twice for one source; setUri clears it before each
     * prepareAsync.
     */
    public boolean mIsVideoPrepared = false;

    public final Handler mHandler = new Handler(Looper.getMainLooper());

    public Surface mSurface;

    public SurfaceTexture mSurfaceTexture;

    public Activity activity;

    public RelativeLayout tipView;

    /**
     * Position of the next pause in pauseTimeList and placeList; it is advanced when a pause fires
     * and reset by releaseVideo.
     */
    public int index = 0;

    public Uri videoUri;

    public Uri finishVideoUri;

    /**
     * Set when the current pause has no marker, so a click on the view resumes it.
     */
    public boolean isNeedClick;

    /**
     * True while the finish video plays; in that state the prepared callback skips cards and
     * pauses, and handlePlayContinueEvent returns early.
     */
    public boolean isOnlyPlay = false;

    /**
     * Index of the next card to show from tipsList.
     */
    public int tipIndex = 0;

    public int actionType = DEFAULT_INT;

    public boolean isNeedSetFinish = false;

    public CardView mCardView;

    /**
     * Once the finish video has started, completion no longer shows the last card.
     */
    public boolean isStartFinishVideo = false;

    public boolean isLongPress = true;

    public boolean isPressAnyPlace = false;

    public float density = 0f;

    private ObjectAnimator tipAnimatorX;

    private ObjectAnimator tipAnimatorY;

    /**
     * RetailVideoView
     *
     * @param context context
     */
    public RetailVideoView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * RetailVideoView
     *
     * @param context context
     * @param attrs attrs
     */
    public RetailVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * RetailVideoView
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public RetailVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * set pause time
     *
     * @param timeList pause time
     */
    public void setPauseTimeList(List<Long> timeList) {
        // Entries are copied into the final list, so later changes to the caller's list have no
        // effect here.
        pauseTimeList.clear();
        pauseTimeList.addAll(timeList);
    }

    /**
     * set place local
     *
     * @param placeList place local
     */
    public void setPlaceList(List<Pair<Integer, Integer>> placeList) {
        this.placeList.clear();
        this.placeList.addAll(placeList);
    }

    /**
     * set tips info
     *
     * @param tipsLis tips info
     */
    public void setTipsList(List<Pair<String, String>> tipsLis) {
        this.tipsList.clear();
        this.tipsList.addAll(tipsLis);
    }

    /**
     * Adds a full-size TextureView whose surface callbacks come back to this view, and installs
     * the view-wide click handler.
     */
    public final void init(Context context) {
        TextureView textureView = new TextureView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textureView.setLayoutParams(params);
        addView(textureView);
        textureView.setSurfaceTextureListener(this);
        // Order matters here. An any-place pause is resumed first. Otherwise a click resumes only
        // when the current pause has no marker and the player is paused; it cancels the idle
        // timeout and schedules the next pause.
        setOnClickListener(view -> {
            if (isPressAnyPlace) {
                handlePlayContinueEvent();
                isPressAnyPlace = false;
                return;
            }
            if (mMediaPlayer == null) {
                LogUtil.error(TAG, "mediaPlayer was null");
                return;
            }
            if (isNeedClick && !mMediaPlayer.isPlaying()) {
                isNeedClick = false;
                mHandler.removeCallbacks(checkClickRunnable);
                if (mMediaPlayer != null) {
                    mMediaPlayer.start();
                }
                LogUtil.info(TAG, "OnClickListener size = " + pauseTimeList.size() + " index = " + index);
                delayVideoPause();
            }
        });
        density = getResources().getDisplayMetrics().density;
    }

    /**
     * Gives the player a new Surface before releasing the old one, so the player is not left
     * holding a released surface. It does nothing until the texture is available.
     */
    public final void setSurfaceAdapterWindow() {
        if (mSurfaceTexture != null) {
            Surface oldSurface = mSurface;
            mSurface = new Surface(mSurfaceTexture);
            mMediaPlayer.setSurface(mSurface);
            if (oldSurface != null) {
                oldSurface.release();
            }
        }
    }

    /**
     * Initialize video info
     */
    public void initVideoInfo() {
        LogUtil.debug(TAG, "videoUri:%s, finishVideoUri:%s", videoUri, finishVideoUri);
        initVideoInfo(this.videoUri);
    }

    /**
     * Recreates the player if releaseVideo has set it to null, installs the prepare, error and
     * completion listeners, and starts asynchronous preparation of the given URI.
     */
    public final void initVideoInfo(Uri videoUri) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        // On the first prepare, playback starts. Unless the finish video is playing, the first
        // card is shown when there is more than one card and the first pause is scheduled. The
        // surface is attached last.
        mMediaPlayer.setOnPreparedListener(mp -> {
            if (mIsVideoPrepared) {
                LogUtil.debug(TAG, "mIsVideoPrepared: true");
                return;
            }
            LogUtil.info(TAG, "setOnPreparedListener, isOnlyPlay:%s", isOnlyPlay);
            mIsVideoPrepared = true;
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
            }
            if (!isOnlyPlay) {
                if (tipsList.size() > 1) {
                    initCardView(tipIndex);
                    tipIndex++;
                }
                if (!pauseTimeList.isEmpty() && index == 0) {
                    delayVideoPause();
                }
            }
            setSurfaceAdapterWindow();
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            LogUtil.error(TAG, "mediaPlayer error, what %d, extra %d", what, extra);
            // Returning false makes MediaPlayer go on to call the completion listener after an
            // error.
            return false;
        });
        setMediaPlayUri(videoUri);
        // Shows the last card unless the finish video has started. It then queues the finish video
        // after 1 s if a finish URI is set, or schedules the activity finish. reset runs before
        // the delayed step so the next setUri starts from an idle player.
        mMediaPlayer.setOnCompletionListener(mp -> {
            boolean isPlayFinishVideo = (this.finishVideoUri != null);
            LogUtil.info(TAG, "play onComplete, isPlayFinishVideo:%s", isPlayFinishVideo);
            if (!isStartFinishVideo) {
                initCardView(tipsList.size() - 1);
            }
            if (isPlayFinishVideo) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handlePlayFinishVideo();
                    }
                }, DELAY_PLAY_FINISH_VIDEO_TIME);
            } else {
                delayFinishActivity();
            }
            mMediaPlayer.reset();
        });
    }

    /**
     * On the first call, switches to the finish video: hides the card, loads finishVideoUri and
     * clears it, so the next completion takes the delayFinishActivity branch. A call made while
     * the finish video is playing schedules the finish instead.
     */
    public final void handlePlayFinishVideo() {
        if (!isOnlyPlay) {
            isOnlyPlay = true;
            changeCardViewState(false);
            if (tipView != null) {
                tipView.setVerticalGravity(View.GONE);
            }
            setMediaPlayUri(finishVideoUri);
            finishVideoUri = null;
            isStartFinishVideo = true;
        } else {
            isOnlyPlay = false;
            delayFinishActivity();
        }
    }

    /**
     * Probes the URI with a MediaMetadataRetriever, logs failures without stopping, and releases
     * the retriever in finally. The URI goes to setUri whether or not the probe succeeded.
     */
    private void setMediaPlayUri(Uri videoUri) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            if (videoUri != null) {
                retr.setDataSource(ContextUtils.getContext(), videoUri);
            }
        } catch (IllegalArgumentException | SecurityException ex) {
            LogUtil.error(TAG, "set media play uri error ");
        } finally {
            try {
                retr.release();
            } catch (IOException e) {
                LogUtil.error(TAG, "initVideoInfo release error ");
            }
        }
        setUri(videoUri);
    }

    /**
     * The activity finishes 8 s after this call unless releaseVideo clears the handler first.
     */
    public final void delayFinishActivity() {
        mHandler.postDelayed(() -> {
            finishActivity();
        }, 8000L);
    }

    /**
     * Cancels the idle timer, releases the player, surface and texture, then finishes the host
     * activity; setActivity must have been called first.
     */
    public final void finishActivity() {
        mHandler.removeCallbacks(checkClickRunnable);
        releaseVideo();
        activity.finish();
    }

    /**
     * Stop play video
     */
    public void stopPlayer() {
        // The player is stopped only while it is playing; an IllegalStateException from a player
        // in the wrong state is logged.
        try {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            LogUtil.error(TAG, "video stop failed by :%s", e.getMessage());
        }
    }

    /**
     * Stop and release video
     */
    public void releaseVideo() {
        // Resets index and tipIndex so a later initVideoInfo starts from the first pause and card.
        // It releases the player, surface and texture and drops every pending handler callback,
        // including scheduled pauses, card shows and finishes.
        tipIndex = 0;
        cancelTipAnimator();
        index = 0;
        stopPlayer();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        LogUtil.info(TAG, "onSurfaceTextureAvailable " + mIsVideoPrepared);
        mSurfaceTexture = surface;
        try {
            if (mIsVideoPrepared && mMediaPlayer != null) {
                setSurfaceAdapterWindow();
                if (!mMediaPlayer.isPlaying()) {
                    setUri(videoUri);
                }
            }
        } catch (IllegalStateException e) {
            LogUtil.error(TAG, "onSurfaceTextureAvailable");
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        // no code
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // Returning true lets TextureView release the texture itself once the reference here is
        // dropped.
        mSurfaceTexture = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
        // no code
    }

    /**
     * mIsVideoPrepared is cleared before the null-player check, so the prepared listener acts once
     * for this source. A null URI or a null player is logged and the method returns.
     */
    private void setUri(Uri uri) {
        if (uri == null) {
            LogUtil.error(TAG, "video uri was null");
            return;
        }
        try {
            mIsVideoPrepared = false;
            if (mMediaPlayer == null) {
                LogUtil.error(TAG, "mMediaPlayer was null");
                return;
            }
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(getContext(), uri);
            mMediaPlayer.prepareAsync();
            LogUtil.info(TAG, "mIsVideoPrepared:%s, prepare mediaPlayer", mIsVideoPrepared);
        } catch (IOException | IllegalStateException | IllegalArgumentException | SecurityException e) {
            LogUtil.error(TAG, "set uri error " + e.getMessage());
        }
    }

    /**
     * Listen to the pause event after the video has jumped
     *
     * @param timeList continue play time after pause
     */
    public void setVideoPause(List<Integer> timeList) {
        mMediaPlayer.setOnSeekCompleteListener(mp -> {
            LogUtil.info(TAG, "setVideoPause mediaPlayer is " + mp.getCurrentPosition());
            if (timeList.contains(mp.getCurrentPosition())) {
                mp.pause();
            }
        });
    }

    /**
     * Places the pulsing marker from the bottom-left, offset by (x, y) times density. In
     * long-press mode, holding the marker for 300 ms runs checkClickRunnable and lifting earlier
     * cancels it; otherwise a click resumes. Both coordinates equal to DEFAULT_INT mean no marker.
     */
    public final void startTip(int x, int y) {
        if (x == DEFAULT_INT && y == DEFAULT_INT) {
            return;
        }
        tipView = findViewById(R.id.relative_del_root);
        tipView.setVisibility(View.VISIBLE);
        int width = DisplayUtil.dp2px(LAYOUT_WIDTH);
        RelativeLayout.LayoutParams rl =
                new RelativeLayout.LayoutParams(width, width);
        rl.addRule(RelativeLayout.ALIGN_PARENT_START);
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // For example, at density 3.0 the value becomes 3.4, so x = 100 gives a 340 px left
        // margin; a density of 4.0 is kept.
        if (density < FIT_DEVICE_DPI) {
            density = NO_FIT_DEVICE_DPI;
        }
        rl.setMargins((int) (x * density), 0, 0, (int) (y * density));
        tipView.setLayoutParams(rl);
        tipView.setVerticalGravity(View.VISIBLE);
        ImageView imageView = findViewById(R.id.image_video_tip);
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (!isLongPress) {
                    LogUtil.debug(TAG, "isLongPress:true, not response touch event");
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Returning true on ACTION_DOWN keeps the later UP or CANCEL events coming
                        // to this listener.
                        mHandler.postDelayed(checkClickRunnable, LONG_PRESS_RESPONSE_TIME);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mHandler.removeCallbacks(checkClickRunnable);
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLongPress) {
                    LogUtil.debug(TAG, "isLongPress:true, not response click event");
                    return;
                }
                handlePlayContinueEvent();
            }
        });
        addAnimator(imageView);
    }

    public final void addAnimator(View imageView) {
        // Cancelling first keeps only one pair of animators running. A repeat count of -1 repeats
        // without end, and REVERSE makes the scale pulse back and forth.
        cancelTipAnimator();
        ObjectAnimator animatorX = ObjectAnimator
                .ofFloat(imageView, "scaleX", ANIMATOR_START_START, ANIMATOR_START_END);
        ObjectAnimator animatorY = ObjectAnimator
                .ofFloat(imageView, "scaleY", ANIMATOR_START_START, ANIMATOR_START_END);
        animatorX.setDuration(ANIMATOR_DURATION_TIME);
        animatorY.setDuration(ANIMATOR_DURATION_TIME);
        animatorX.setRepeatCount(-1);
        animatorX.setRepeatMode(ValueAnimator.REVERSE);
        animatorY.setRepeatCount(-1);
        animatorY.setRepeatMode(ValueAnimator.REVERSE);
        animatorX.start();
        animatorY.start();
        tipAnimatorX = animatorX;
        tipAnimatorY = animatorY;
    }

    private void cancelTipAnimator() {
        if (tipAnimatorX != null) {
            tipAnimatorX.cancel();
            tipAnimatorX = null;
        }
        if (tipAnimatorY != null) {
            tipAnimatorY.cancel();
            tipAnimatorY = null;
        }
    }

    /**
     * Cancels any pending idle or long-press runnable and leaves long-press mode. Unless the
     * finish video is playing, it hides the marker, restarts playback, hides the card and sets up
     * the next card and pause.
     */
    public final void handlePlayContinueEvent() {
        mHandler.removeCallbacks(checkClickRunnable);
        isLongPress = false;
        LogUtil.debug(TAG, "isLongPress:false");
        if (isOnlyPlay) {
            return;
        }
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
        changeCardViewState(false);
        // The next card appears when playback reaches the next pause offset. For example, with
        // pauses [5000, 12000] and index 1, the card shows after 7000 ms; after the last pause it
        // shows at once. Nothing is scheduled when tipIndex is already at the last card.
        if (tipIndex != tipsList.size() - 1) {
            if (this.index < pauseTimeList.size()) {
                long time = this.index <= 0 ? pauseTimeList.get(this.index)
                        : pauseTimeList.get(this.index) - pauseTimeList.get(this.index - 1);
                mHandler.postDelayed(() -> {
                    initCardView(tipIndex);
                    tipIndex++;
                }, time);
                LogUtil.debug(TAG, "delay %d show card", time);
            } else {
                initCardView(tipIndex);
                tipIndex++;
            }
        }
        LogUtil.info(TAG, "tip onClick, size = " + pauseTimeList.size() + " index = " + index);
        if (index >= pauseTimeList.size()) {
            return;
        }
        // Marks the next pause as marker-less so a plain click on the view resumes it.
        if (index < placeList.size() && placeList.get(index).first == DEFAULT_INT) {
            isNeedClick = true;
        }
        delayVideoPause();
    }

    /**
     * Schedules the pause at pauseTimeList[index] relative to the previous one; with [5000,
     * 12000], index 0 waits 5000 ms and index 1 waits 7000 ms. When it fires, it pauses, shows the
     * marker, advances index and arms the 30 s idle resume. It does nothing once every pause has
     * been used.
     */
    public final void delayVideoPause() {
        if (index >= pauseTimeList.size()) {
            return;
        }
        long time = index <= 0 ? pauseTimeList.get(index)
                : pauseTimeList.get(index) - pauseTimeList.get(index - 1);
        mHandler.postDelayed(() -> {
            if (mMediaPlayer == null) {
                LogUtil.warn(TAG, "mediaPlayer was null.");
                return;
            }
            if (index < placeList.size()) {
                LogUtil.info(TAG, "stop play, index = " + index);
                mMediaPlayer.pause();
                startTip(placeList.get(index).first, placeList.get(index).second);
                index++;
            } else {
                LogUtil.error(TAG, "delayVideoPause interrupt, "
                        + "index:%d not match list:%s ", index, placeList);
            }
            mHandler.postDelayed(checkClickRunnable, DELAY_PLAY_TIME);
        }, time);
    }

    /**
     * Shared by the 30 s idle timeout and the 300 ms long press, so removing it cancels either
     * one.
     */
    public final Runnable checkClickRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.debug(TAG, "no operation more than 30s, continue play video");
            handlePlayContinueEvent();
        }
    };

    /**
     * Fills the card for tipsIndex and hides the content line when it is empty; an out-of-range
     * index or an empty title hides the card. The title text sets the resume mode through the two
     * flag strings, and the button finishes the activity.
     */
    public final void initCardView(int tipsIndex) {
        if (tipsList == null
                || tipsList.size() == 0
                || tipsList.size() <= tipsIndex
                || TextUtils.isEmpty(tipsList.get(tipsIndex).first)) {
            changeCardViewState(false);
            return;
        }
        if (mCardView == null) {
            mCardView = findViewById(R.id.card_video_tip);
        }
        TextView tipTitle = findViewById(R.id.tv_tip_title);
        TextView tipContent = findViewById(R.id.tv_tip_content);
        String tipTitleStr = tipsList.get(tipsIndex).first;
        String tipContentStr = tipsList.get(tipsIndex).second;
        tipTitle.setText(tipTitleStr);
        tipContent.setText(tipContentStr);
        tipContent.setVisibility(
            TextUtils.isEmpty(tipContentStr) ? View.GONE : View.VISIBLE
        );
        mCardView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(tipTitleStr)) {
            this.isLongPress = false;
        } else {
            boolean isShow = mCardView.getVisibility() == View.VISIBLE;
            this.isLongPress = isShow && tipTitleStr.contains(FLAG_LONG_PRESS);
            this.isPressAnyPlace = isShow && tipTitleStr.contains(FLAG_PRESS_ANY_PLACE);
        }
        Button button = findViewById(R.id.btn_global_i_know);
        button.setOnClickListener(view -> {
            finishActivity();
        });
        LogUtil.info(TAG, "set tips index:%d, isLongPress:%s",
                        tipsIndex, isLongPress);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isNeedSetFinish) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                actionType = event.getAction();
                break;
            case MotionEvent.ACTION_UP:
                if (actionType == MotionEvent.ACTION_DOWN
                        && event.getX() >= X_MIN_LOCATION && event.getY() <= Y_MAX_LOCATION) {
                    LogUtil.debug(TAG, "finish -> x:%s, y:%s", event.getX(), event.getY());
                    finishActivity();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * mCardView stays null until initCardView first finds it, so calls made before then do
     * nothing.
     */
    public final void changeCardViewState(boolean isShow) {
        if (mCardView != null) {
            mCardView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * set video activity
     *
     * @param activity activity
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * set main video uri
     *
     * @param uri uri
     */
    public void setVideoUri(Uri uri) {
        this.videoUri = uri;
    }

    /**
     * set finish video uri
     *
     * @param uri uri
     */
    public void setFinishVideoUri(Uri uri) {
        this.finishVideoUri = uri;
    }

    /**
     * set whether a touch in the top right corner finishes the activity
     *
     * @param isNeedSetFinish whether a touch in the top right corner finishes the activity
     */
    public void setNeedSetFinish(boolean isNeedSetFinish) {
        this.isNeedSetFinish = isNeedSetFinish;
    }

}
