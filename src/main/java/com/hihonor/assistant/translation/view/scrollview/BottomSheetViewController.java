/*
 * Drives the content of a translation bottom sheet. It inflates the view and listens to its
 * clicks, height changes and language picks. Window work goes to the window action object, and
 * translation work (playback, copy, retry, language update) goes to the function action object.
 * getContentView must run before any call that touches the container, because the container is
 * only assigned there. fillContent keeps the latest accepted result and its languages, which later
 * play, copy and language-change actions read. Audio focus is requested before each playback and
 * given up when the window closes.
 */
package com.hihonor.assistant.translation.view.scrollview;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.hihonor.aipluginengine.pdk.utils.terminal.NetworkUtil;
import com.hihonor.assistant.R;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.translation.business.TranslateManager;
import com.hihonor.assistant.translation.business.TranslateReportMgr;
import com.hihonor.assistant.translation.business.WindowMgr;
import com.hihonor.assistant.translation.model.TransDataBean;
import com.hihonor.assistant.translation.support.ITransViewFunAction;
import com.hihonor.assistant.translation.support.ITransViewWinAction;
import com.hihonor.assistant.translation.support.TransCallback;
import com.hihonor.assistant.translation.support.TransWinCloseInterface;
import com.hihonor.assistant.translation.utils.TranslationEventReporter;
import com.hihonor.assistant.translation.view.scrollview.business.TranslateLangChoiceLayout;
import com.hihonor.assistant.translation.view.scrollview.business.TranslationContainer;
import com.hihonor.assistant.translation.view.scrollview.business.ViewTranslationReporter;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;

public class BottomSheetViewController implements View.OnClickListener,
        TranslationLinearLayout.RootViewHeightChangedListener,
        TranslateLangChoiceLayout.LanguageChangeListener, TransWinCloseInterface {

    private static final String TAG = "BottomSheetViewController";

    /**
     * Click guard used only by the two play buttons, with DOUBLE_CLICK_TIME as its window; it is
     * checked after the general 500 ms check in onClick has passed.
     */
    private static final QuickClickPrevention QUICK_CLICK_PREVENTION =
            QuickClickPrevention.get();
    private static final long DOUBLE_CLICK_TIME = 800;

    private Context mContext;

    private ITransViewWinAction mTranslationFloatWinMgr;
    private ITransViewFunAction mTransViewFunActionMgr;
    private TranslationContainer mTranslationContainer;
    /**
     * General click guard checked against every click in onClick with a 500 ms window.
     */
    private QuickClickPrevention mQuickClickPrevention = QuickClickPrevention.get();
    /**
     * Last result accepted by fillContent; while it is null, play and copy clicks do nothing.
     */
    private TransDataBean mDataBean;
    /**
     * Languages passed to speech playback; they keep the constructor defaults until a result with
     * a non-empty result list arrives.
     */
    private String srcLang;
    private String dstLang;
    private int errorCount;
    /**
     * Both are set once in the constructor and cleared in onWinClosed.
     */
    private AudioManager audioManager;
    private AudioFocusRequest mAudioFocusRequest;

    public BottomSheetViewController(Context context,
                                     ITransViewWinAction translationWinLayoutMgr,
                                     ITransViewFunAction transViewFunActionMgr) {
        mContext = context;
        mTransViewFunActionMgr = transViewFunActionMgr;
        //窗口管理类，展示窗口，移动窗口，刷新窗口信息
        mTranslationFloatWinMgr = translationWinLayoutMgr;
        srcLang = "en-GB";
        dstLang = "zh-CN";
        //注册关闭窗口回调
        mTranslationFloatWinMgr.registerWindowLifeCycleObserver(this);
        initAudioManager();
    }

    private void initAudioManager() {
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // USAGE_MEDIA with AUDIOFOCUS_GAIN asks for long-term media focus, so other apps playing
        // media are told they lost focus while text is spoken.
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build();
        mAudioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(attributes)
                .build();
    }

    /**
     * Each call inflates a new view and rebinds the container and its three listeners to this
     * controller; fillContent, onClick and the other container users need this to have run.
     */
    public View getContentView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View contentView = inflater.inflate(2131494040, null);
        mTranslationContainer = contentView.findViewById(R.id.container);
        mTranslationContainer.setContentClickListener(this);
        mTranslationContainer.setRootViewHeightChangedListener(this);
        mTranslationContainer.setLanguageChanged(this);
        return contentView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Clicks rejected by the 500 ms guard are dropped before any branch runs.
        if (mQuickClickPrevention.preventShake(500)) {
            return;
        }
        // 1) 关闭悬浮窗
        // 2) 最大化到全屏
        // 3) 错误重试
        if (id == R.id.translation_window_close_layout) {
            ViewTranslationReporter.reportCloseWindow();
            mTranslationFloatWinMgr.hideTranslationWindow(String.valueOf(0), 0);
        } else if (id == R.id.translation_window_max_layout) {
            mTranslationContainer.setTranslationWindowStatus(TranslationLinearLayout.WindowStatus.FULL
                    , TranslationLinearLayout.AnimInterpolatorStatus.ANIMATE_TYPE_CHANGE_STATE);
        } else if (id == R.id.network_retry) {
            LogUtil.info(TAG, "networkRetry" + errorCount);
            // The counter starts at 0, so the first three retries run. The fourth press makes it
            // 4, shows a toast, resets it to 1 and skips the retry, after which only two more
            // retries run before the next toast.
            errorCount++;
            if (errorCount > 3) {
                errorCount = 1;
                mTranslationFloatWinMgr.handleToastWin(2131821709);
                return;
            } else {
                mTransViewFunActionMgr.networkRetry(String.valueOf(0));
                // The loading view is shown while the retry is pending.
                mTranslationContainer.showOrHideLoading(true);
            }
        } else {
            LogUtil.warn(TAG, "other onClick event");
        }
        /*
         * 以下操作数据为空，不进行处理
         */
        if (mDataBean == null) {
            // Close, maximize and retry clicks also reach this check; with a null bean they stop
            // here, otherwise no id below matches theirs and they only log.
            LogUtil.warn(TAG, "mDataBean null , can't execute onClick event");
            return;
        }
        // 原始语音播放
        if (id == R.id.translation_window_src_play_layout) {
            // Play buttons get the stricter DOUBLE_CLICK_TIME guard on top of the general one.
            if (QUICK_CLICK_PREVENTION.preventShake(DOUBLE_CLICK_TIME)) {
                return;
            }
            // Speech needs the network; without it the net-error view is shown and nothing plays.
            if (!NetworkUtil.isNetworkConnected(mContext)) {
                mTranslationContainer.showOrHideNetError(true);
                return;
            }
            ViewTranslationReporter.reportSoundPlay("original");
            // The null check covers the state after onWinClosed has cleared these fields, in which
            // case playback runs without a focus request.
            if (audioManager != null && mAudioFocusRequest != null) {
                audioManager.requestAudioFocus(mAudioFocusRequest);
            }
            playSrcSound(mDataBean.getSrc(), srcLang);
        } else if (id == R.id.translation_window_dst_play_layout) {
            if (QUICK_CLICK_PREVENTION.preventShake(DOUBLE_CLICK_TIME)) {
                return;
            }
            if (!NetworkUtil.isNetworkConnected(mContext)) {
                mTranslationContainer.showOrHideNetError(true);
                return;
            }
            if (audioManager != null && mAudioFocusRequest != null) {
                audioManager.requestAudioFocus(mAudioFocusRequest);
            }
            playDstSound(mDataBean.getDst(), dstLang);
        } else if (id == R.id.translation_window_dst_copy_layout) {
            // 结果复制
            ViewTranslationReporter.reportCopy();
            // Copies the translated text, not the source text.
            mTransViewFunActionMgr.copy(mDataBean.getDst());
            mTranslationFloatWinMgr.handleToastWin(2131823232);
        } else {
            LogUtil.warn(TAG, "other2 onClick event");
        }
    }

    /**
     * Puts the source button into its preparing state, then plays the text with its language and
     * the source play view's hash code. Callbacks are posted to the main thread before they touch
     * the container.
     */
    private void playSrcSound(String text, String fromLang) {
        mTranslationContainer.preparePlay(R.id.translation_window_src_play_layout);
        mTransViewFunActionMgr.play(text, fromLang,
                mTranslationContainer.getSrcPlayViewHashCode(), new TransCallback<String>() {

                    @Override
                    public void onSuccess(String rst) {
                        ThreadPoolUtils.runInMainThread(() -> {
                            LogUtil.info(TAG, " play src sound onSuccess");
                            mTranslationContainer.playing(R.id.translation_window_src_play_layout);
                        });
                    }

                    @Override
                    public void onFail(String msg) {

                        ThreadPoolUtils.runInMainThread(() -> {
                            LogUtil.info(TAG, " play src sound onFail");
                            mTranslationContainer.stopPlaying(R.id.translation_window_src_play_layout);
                            // A failure with message "1" or "cancel" only resets the button; any
                            // other failure also shows a toast.
                            if (!"1".equals(msg) && !"cancel".equals(msg)) {
                                mTranslationFloatWinMgr.handleToastWin(2131823239);
                            }
                        });
                    }
                });
    }

    /**
     * Same flow as playSrcSound, but with the translated text, its language and the destination
     * button.
     */
    private void playDstSound(String text, String toLang) {
        mTranslationContainer.preparePlay(R.id.translation_window_dst_play_layout);
        mTransViewFunActionMgr.play(text, toLang,
                mTranslationContainer.getDstPlayViewHashCode(), new TransCallback<String>() {
                    @Override
                    public void onSuccess(String rst) {
                        ThreadPoolUtils.runInMainThread(() -> {
                            LogUtil.info(TAG, " play dst sound onSuccess");
                            mTranslationContainer.playing(R.id.translation_window_dst_play_layout);
                        });
                    }

                    @Override
                    public void onFail(String msg) {
                        ThreadPoolUtils.runInMainThread(() -> {
                            LogUtil.info(TAG, " play dst sound onFail");
                            mTranslationContainer.stopPlaying(R.id.translation_window_dst_play_layout);
                            if (!"1".equals(msg) && !"cancel".equals(msg)) {
                                mTranslationFloatWinMgr.handleToastWin(2131823239);
                            }
                        });
                    }
                });
    }

    /**
     * Any current speech is stopped first, so audio for the previous result does not continue over
     * new content.
     */
    public void fillContent(TransDataBean dataBean) {
        LogUtil.info(TAG, "fillContent() called with: dataBean =" + dataBean);
        if (mTransViewFunActionMgr.isPlaying()) {
            mTransViewFunActionMgr.stopPlaying();
        }
        // A null bean shows loading and leaves the previous mDataBean and languages in place.
        if (null == dataBean) {
            LogUtil.warn(TAG, "dataBean is null");
            mTranslationContainer.showOrHideLoading(true);
            return;
        }

        // Code "2" shows the network error and also keeps the previous mDataBean, so play and copy
        // still use the old result.
        if (TextUtils.equals("2", dataBean.code)) {
            LogUtil.warn(TAG, "net error " + dataBean.code);
            mTranslationContainer.showOrHideNetError(true);
            return;
        }
        // Languages come from the first result entry; with no entries the previous src and dst
        // languages stay.
        if (null != dataBean.getResult() && dataBean.getResult().size() > 0) {
            srcLang = dataBean.getResult().get(0).getSrcLanguage();
            dstLang = dataBean.getResult().get(0).getDstLanguage();
        }
        mTranslationContainer.showOrHideNetError(false);
        mTranslationContainer.showOrHideLoading(false);
        mDataBean = dataBean;
        judgeContentValid(dataBean);
    }

    /**
     * dataBean.languages must not be null, since its size is read for logging before the container
     * is filled.
     */
    private void judgeContentValid(TransDataBean dataBean) {
        LogUtil.info(TAG, "fillContent : lan size :" + dataBean.languages.size()
                + " code =" + dataBean.code);
        mTranslationContainer.fillContent(dataBean);
        mTranslationContainer.setLangResource(dataBean.languages, dataBean.srcLanguage,
                dataBean.dstLanguage);
    }

    public void showOrHideLoading(boolean isShow, TransDataBean dataBean) {
        mTranslationContainer.showOrHideLoading(isShow);
        LogUtil.info(TAG, "showOrHideLoading:" + isShow);
        // 结果码不为0时刷新内容
        if (null != dataBean && !TextUtils.equals(dataBean.code, String.valueOf(0))) {
            // Any code other than "0" is handed to fillContent, which shows the net error for "2"
            // and otherwise renders the bean.
            fillContent(dataBean);
        }
    }

    public void showOrHideNetWorkError(boolean isShow, TransDataBean dataBean) {
        mTranslationContainer.showOrHideNetError(isShow);
        // Only code "2" is forwarded, and fillContent then keeps the error view shown.
        if (null != dataBean && TextUtils.equals(dataBean.code, "2")) {
            fillContent(dataBean);
        }
    }

    @Override
    public void changedRootViewOffsetY(int value) {
        // Moves the window vertically only; the horizontal offset passed is always 0.
        mTranslationFloatWinMgr.updateTranslateWindowViewOffset(0, value);
    }

    @Override
    public int getCurrentRootViewOffsetY() {
        // Returns the window's current y from its layout params, the counterpart of
        // changedRootViewOffsetY.
        return mTranslationFloatWinMgr.getLayoutParams().y;
    }

    @Override
    public void handleVirtualWin(boolean show) {
        mTranslationFloatWinMgr.handleVirtualWin(show);
    }

    @Override
    public void refreshLayoutParamsFlag(boolean isFullScreen) {
        mTranslationFloatWinMgr.refreshLayoutParamsFlags(isFullScreen);
    }

    @Override
    public HwScrollView getScrollerView() {
        // Looks the scroll view up inside the container, so getContentView must have run.
        return mTranslationContainer.findViewById(R.id.scrollView);
    }

    @Override
    public void languageChange(View view, String previousSrc, String srcKey,
                               String previousDst, String dstKey) {
        LogUtil.info(TAG, "languageChange src: " + srcKey + " dst:" + dstKey);
        if (mTransViewFunActionMgr.isPlaying()) {
            mTransViewFunActionMgr.stopPlaying();
        }
        mTranslationContainer.setBrainChangingLang();
        // Retranslates the current source text with the new language pair; mDataBean must be set,
        // since its source text is read here.
        mTransViewFunActionMgr.updateLang("0",
                srcKey, dstKey, mDataBean.getSrc(), new TransCallback<TransDataBean>() {
                    @Override
                    public void onSuccess(TransDataBean data) {
                        LogUtil.info(TAG, "languageChange previousSrc: " + previousSrc + " previousDst:"
                                + previousDst);
                        if (data != null) {
                            // Reports the previous and new languages with the result's
                            // srcLanguage; nothing is reported when data is null.
                            ViewTranslationReporter.reportLanguageChanged(
                                    mTranslationContainer.getSrcPreviousLan(),
                                    srcKey, mTranslationContainer.getDstPreviousLan(),
                                    dstKey, data.srcLanguage);
                        }
                        // While system translation is open the new result is not rendered here;
                        // otherwise a null data reaching fillContent shows loading.
                        if (!WindowMgr.isIsOpenSystemTranslation()) {
                            fillContent(data);
                        }
                    }

                    @Override
                    public void onFail(String errCode) {
                        LogUtil.info(TAG, "call back onFail");
                        // Failure is still reported, with an empty string in place of the result's
                        // source language.
                        ViewTranslationReporter.reportLanguageChanged(
                                mTranslationContainer.getSrcPreviousLan(), srcKey,
                                mTranslationContainer.getDstPreviousLan(), dstKey, "");
                    }
                });
    }

    @Override
    public void onWinClosed(boolean isSystemTranslate, int closeType) {
        LogUtil.info(TAG, "onWinClosed closeType " + closeType
                + ", isSystemTranslate:" + isSystemTranslate);
        // Playback stops on every close, whatever the close type.
        mTransViewFunActionMgr.stopPlaying();
        if (isSystemTranslate) {
            // For system translation, reports usage time and count for the current package, then
            // resets the collected data so the next session starts from zero.
            TranslateReportMgr translateReportMgr = TranslateManager.getInstance().getTranslateReportMgr();
            String curPkname = TranslateManager.getInstance().getTranslationMemMgr().getCurPkname();
            TranslationEventReporter.reportSystemTranslation(
                    curPkname,
                    translateReportMgr.getTotalTime(curPkname),
                    translateReportMgr.getTimes(curPkname));
            translateReportMgr.resetData();
        }
        if (audioManager != null && mAudioFocusRequest != null) {
            // Focus is released once and both fields are nulled; initAudioManager runs only in the
            // constructor, so later playbacks in this instance skip the focus request.
            audioManager.abandonAudioFocusRequest(mAudioFocusRequest);
            audioManager = null;
            mAudioFocusRequest = null;
        }
    }

    @Override
    public void onWinExpanded() {
        boolean isSystemTranslation = WindowMgr.isIsOpenSystemTranslation();
        LogUtil.info(TAG, "onWinExpanded isSystemTranslation:" + isSystemTranslation);
        // Expanding during system translation discards the collected report data, so the totals
        // reported on close start from this expansion.
        if (isSystemTranslation) {
            TranslateManager.getInstance().getTranslateReportMgr().resetData();
        }
    }

    /**
     * Returns the container, which is null until getContentView runs.
     */
    public TranslationLinearLayout getTranslationLinearLayout() {
        return mTranslationContainer;
    }
}
