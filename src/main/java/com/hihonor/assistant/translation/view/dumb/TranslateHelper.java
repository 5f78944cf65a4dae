/*
 * Binds and drives the system translation panel inside a given root view. init looks up the child
 * views, shows the loading state and wires the click handlers, then sets up the draggable
 * TranslateScrollLayout. Results arrive through fillContent, which stores the TransDataBean that
 * the play, copy and language-change handlers read later, so those handlers expect fillContent to
 * have run first. Playback, copying and language updates go to the float-window function manager
 * from TranslateManager, and playback callbacks are posted to the main thread to update the word
 * layout. release drops the view references and clears the WindowMgr shown flags.
 */
package com.hihonor.assistant.translation.view.dumb;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.DimenRes;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.translation.business.TranslateManager;
import com.hihonor.assistant.translation.business.WindowMgr;
import com.hihonor.assistant.translation.model.SysUpdateLangBean;
import com.hihonor.assistant.translation.model.TransDataBean;
import com.hihonor.assistant.translation.support.ITransViewFunAction;
import com.hihonor.assistant.translation.support.TransCallback;
import com.hihonor.assistant.translation.view.scrollview.business.TranslateLangChoiceLayout;
import com.hihonor.assistant.translation.view.scrollview.business.TranslateScrollLayout;
import com.hihonor.assistant.translation.view.scrollview.business.TranslateSpinner;
import com.hihonor.assistant.translation.view.scrollview.business.TranslateWordLayout;
import com.hihonor.assistant.translation.view.scrollview.business.ViewTranslationReporter;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

import java.util.HashMap;
import java.util.List;

/**
 * 翻译的辅助类，
 *
 */
public class TranslateHelper {
    private static final String TAG = "TranslateHelper";

    /**
     * Upper bound of a Drawable alpha, so scroll progress from 0 to 1 maps onto the 255..0
     * background opacity.
     */
    private static final int PERCENT_MAX = 255;

    /**
     * Window in milliseconds within which repeated taps on the copy and play buttons are ignored.
     */
    private static final long DOUBLE_CLICK_TIME = 500L;

    /**
     * Static, so one debounce window is shared by the three buttons and by every helper instance.
     */
    private static final QuickClickPrevention QUICK_CLICK_PREVENTION =
        QuickClickPrevention.get();

    /**
     * Languages of the first result entry, captured by fillContent.
     */
    private String srcLang;

    private String dstLang;

    /**
     * Identifier given to init. It is the key into the exceed-limit map and the id passed to
     * startSystemTranslate and SysUpdateLangBean.
     */
    private String hashInt;

    private String curPage;

    /**
     * Counts taps on the network error view so that retries can be throttled; see
     * networkErrorListener.
     */
    private int errorCount;

    /**
     * Last successful result. It is null until fillContent stores one and is cleared again by
     * release.
     */
    private TransDataBean mDataBean;

    private HwImageView mDstPlayView;

    private HwImageView mIvCopy;

    private TranslateLangChoiceLayout mTranslateLangChoiceLayout;

    private HwImageView mSrcPlayView;

    private HwProgressBar mPbSrc;

    private HwProgressBar mPbDst;

    private View mContainer;

    private View mAutoExpandLayout;

    private HwScrollView mScrollView;

    private View mLoadingView;

    private TranslateSpinner mSrcSpinner;

    private TranslateSpinner mDtsSpinner;

    /**
     * Volatile because playback callbacks read it before posting to the main thread;
     * updateTransView copies it into a local first.
     */
    private volatile TranslateWordLayout mTranslateWordLayout;

    private View mNetworkErrorView;

    private HwImageView mArrowImageView;

    private TranslateScrollLayout mScrollLayout;

    private View mIvChange;

    private View mChange;

    /**
     * height is a dimension resource id, not pixels. initView must run before initTranslateLayout,
     * because the scroll layout is linked to mScrollView, which initView looks up.
     */
    public void init(View rootView, String hashInt, @DimenRes int height) {
        LogUtil.info(TAG, "init");
        this.mContainer = rootView;
        this.hashInt = hashInt;
        initView();
        initTranslateLayout(height);
    }

    /**
     * After this call handleToastWin, showOrHideLoading and setMinHeight become no-ops through
     * their null checks.
     */
    public void release() {
        mContainer = null;
        mScrollLayout = null;
        mSrcSpinner = null;
        mDtsSpinner = null;
        mTranslateWordLayout = null;
        mTranslateLangChoiceLayout = null;
        mLoadingView = null;
        mNetworkErrorView = null;
        mSrcPlayView = null;
        mDstPlayView = null;
        mPbSrc = null;
        mPbDst = null;
        mDataBean = null;
        mArrowImageView = null;
        WindowMgr.setIsShown(false);
        WindowMgr.setIsShownSmallActivity(false);
    }

    private void initTranslateLayout(@DimenRes int height) {
        mScrollLayout = mContainer.findViewById(R.id.scroll_content);
        mScrollLayout.setMinOffset(0);
        // The drag range is capped at half the screen, so a 2400 px high screen gives a maximum
        // offset of 1200.
        mScrollLayout.setMaxOffset((int) (ScreenUtil.getScreenHeight() * 0.5));
        mScrollLayout.setIsSupportExit(true);
        mScrollLayout.setAllowHorizontalScroll(true);
        mScrollLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        mScrollLayout.setAssociatedScrollView(mScrollView);
        // Needs mScrollLayout to be assigned already, otherwise setMinHeight only logs and
        // returns.
        setMinHeight(height);
        // Re-applies the layout's current status so the panel position matches it, then the arrow
        // icon is synced to the same status.
        switch (mScrollLayout.getCurrentStatus()) {
            case CLOSED:
                mScrollLayout.setToClosed();
                break;
            case EXIT:
                mScrollLayout.setToExit();
                break;
            default:
                mScrollLayout.setToOpen();
                break;
        }
        refreshBarIcon(mScrollLayout.getCurrentStatus());
    }

    private final TranslateScrollLayout.OnScrollChangedListener mOnScrollChangedListener =
        new TranslateScrollLayout.OnScrollChangedListener() {
        @Override
        public void onScrollProgressChanged(float currentProgress) {
            float alpha;
            // Negative progress leaves the alpha unchanged. Progress is clamped to 0..255 after
            // scaling, so values above 1 give full transparency.
            if (currentProgress >= 0) {
                float number = (float) PERCENT_MAX * currentProgress;
                if (number > PERCENT_MAX) {
                    number = PERCENT_MAX;
                }
                if (number < 0) {
                    number = 0;
                }
                // The background fades as the panel moves: progress 0 gives 255 (opaque), and 0.5
                // gives 255 - 127 = 128.
                alpha = PERCENT_MAX - (int) number;
                mScrollLayout.getBackground().setAlpha((int) alpha);
            }

        }

        @Override
        public void onChildScroll(int currentStatus) {

        }

        @Override
        public void onScrollFinished(TranslateScrollLayout.Status status) {
            // Each time a scroll settles, the arrow icon and the word layout follow the new status
            // through refreshBarIcon.
            refreshBarIcon(status);
        }
    };

    /**
     * 加载动画控制
     *
     * @param isShow 显示/隐藏
     */
    private void showOrHideLoading(boolean isShow) {
        // The guards check only the container and the loading view; the word layout and the error
        // view are assumed to have been found by initView.
        if (mContainer == null) {
            LogUtil.warn(TAG, "mContainer is null");
            return;
        }
        if (mLoadingView == null) {
            LogUtil.warn(TAG, "mLoadingView is null");
            return;
        }
        LogUtil.info(TAG, "showOrHideLoading isShow  " + isShow);
        // Loading and content are exclusive and the error view is always hidden. The WindowMgr
        // shown flags are set to true whether loading is shown or hidden.
        mLoadingView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mTranslateWordLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mNetworkErrorView.setVisibility(View.GONE);
        WindowMgr.setIsShown(true);
        WindowMgr.setIsShownSmallActivity(true);
    }

    /**
     * 网络异常时展示UI
     */
    public void showSysNetworkError() {
        // Hides both loading and content so only the error view stays visible; tapping it triggers
        // the retry in networkErrorListener.
        if (mContainer == null) {
            LogUtil.error(TAG, "mContainer is null");
            return;
        }
        if (mLoadingView == null) {
            LogUtil.error(TAG, "mLoadingView is null");
            return;
        }
        LogUtil.info(TAG, "showSysNetworkError");
        mLoadingView.setVisibility(View.GONE);
        mTranslateWordLayout.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mArrowImageView = mContainer.findViewById(R.id.arrow);
        mSrcSpinner = mContainer.findViewById(R.id.src_tv);
        mSrcSpinner.setText(R.string.translate_lang_auto_detect);
        mDtsSpinner = mContainer.findViewById(R.id.dst_tv);
        mChange = mContainer.findViewById(R.id.layout_change);
        mIvChange = mContainer.findViewById(R.id.iv_change);
        mTranslateWordLayout = mContainer.findViewById(R.id.translate_content);
        mLoadingView = mContainer.findViewById(R.id.loading);
        mNetworkErrorView = mContainer.findViewById(R.id.network_error);
        mTranslateLangChoiceLayout = mContainer.findViewById(R.id.choice_layout);
        mSrcPlayView = mContainer.findViewById(R.id.iv_src_play);
        mDstPlayView = mContainer.findViewById(R.id.iv_dst_play);
        mIvCopy = mContainer.findViewById(R.id.iv_copy);
        mPbSrc = mContainer.findViewById(R.id.pb_src);
        mPbDst = mContainer.findViewById(R.id.pb_dst);
        mScrollView = mContainer.findViewById(R.id.root_scroll);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setVerticalScrollBarEnabled(false);
        mScrollView.setOverScrollMode(HwScrollView.OVER_SCROLL_NEVER);
        mAutoExpandLayout = mContainer.findViewById(R.id.auto_expand_layout);
        // The panel starts in the loading state and leaves it only when fillContent receives a
        // non-error bean.
        showOrHideLoading(true);
        // Runs after every lookup because each listener is attached to one of the views found
        // above.
        initEvent();
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        // 原文播放
        srcPlayListener();
        // 译文播放
        dstPlayListener();
        // 复制按钮
        clipListener();
        // 语言切换
        languageChangeListener();
        // 网络异常
        networkErrorListener();
        // 自适应区域点击
        autoExpandListener();
        //箭头点击事件处理
        arrowBarListener();
    }

    private void arrowBarListener() {
        // Tapping the arrow only opens the panel from CLOSED or EXIT; in any other state the tap
        // does nothing.
        mArrowImageView.setOnClickListener(v -> {
            if (mScrollLayout == null) {
                return;
            }
            TranslateScrollLayout.Status status = mScrollLayout.getCurrentStatus();
            switch (status) {
                case CLOSED:
                case EXIT:
                    mScrollLayout.setToOpen();
                    break;
                default:
                    break;
            }
        });
    }

    private void autoExpandListener() {
        // Tapping the auto-expand area collapses the panel to CLOSED, which refreshBarIcon then
        // shows with the open arrow.
        mAutoExpandLayout.setOnClickListener(v -> mScrollLayout.setToClosed());
    }

    private void networkErrorListener() {
        mNetworkErrorView.setOnClickListener(v -> {
            // Taps 1 to 3 retry. Tap 4 resets the counter to 1 and shows a toast instead, so after
            // that only taps 2 and 3 retry before the next toast.
            errorCount++;
            if (errorCount > 3) {
                errorCount = 1;
                ToastUtils.show(v.getContext(), R.string.translate_too_many_error);
            } else {
                showOrHideLoading(true);
                // Retries with the bean that TranslationActivity stored through setSysBean. If
                // there is none, the loading view stays visible and nothing is requested.
                TransDataBean childBean = TranslateManager.getInstance()
                    .getTranslationMemMgr().getSysBean();
                if (childBean != null) {
                    TranslateManager.getInstance().getTranslationActionMgr()
                        .startSystemTranslate(hashInt, childBean.getSrc(),
                            childBean.getSrcLanguage(),
                            childBean.getDstLanguage(), childBean.getCurpage());
                }
            }
        });
    }

    private void languageChangeListener() {
        mTranslateLangChoiceLayout
            .setLanguageChangeListener(new TranslateLangChoiceLayout.LanguageChangeListener() {
                @Override
                public void languageChange(
                    View view, String brand, String src, String curr, String target) {
                    LogUtil.info(TAG, "languageChange src: " + src + " dst:" + target);
                    ITransViewFunAction translationFloatWinFunMgr = TranslateManager
                        .getInstance().getTranslationFloatWinFunMgr();
                    // Stops any running playback before the language changes, so audio for the old
                    // pair does not keep playing.
                    if (translationFloatWinFunMgr.isPlaying()) {
                        translationFloatWinFunMgr.stopPlaying();
                    }
                    if (mTranslateWordLayout.getVisibility() == View.VISIBLE) {
                        mTranslateWordLayout.setOnChangeLang();
                    }
                    if (mDataBean == null) {
                        return;
                    }
                    boolean exceedLimit = false;
                    HashMap<String, Boolean> exceedLimitHashMap =
                        TranslateManager.getInstance()
                            .getTranslationMemMgr().getExceedLimit();
                    if (exceedLimitHashMap == null) {
                        LogUtil.error(TAG, "exceedLimit is null");
                    } else {
                        // Boolean.TRUE.equals treats a missing key as false, and so does a null
                        // map after the error log.
                        exceedLimit = Boolean.TRUE.equals(exceedLimitHashMap.get(hashInt));
                    }
                    // Bundles the current source text with the chosen languages and the limit
                    // flag, and sends them to the function manager to translate again.
                    SysUpdateLangBean sysUpdateLangBean = new SysUpdateLangBean();
                    sysUpdateLangBean.setActivity(hashInt);
                    sysUpdateLangBean.setSrc(mDataBean.getSrc());
                    sysUpdateLangBean.setLimit(exceedLimit);
                    sysUpdateLangBean.setDstLan(target);
                    sysUpdateLangBean.setSrcLan(src);
                    sysUpdateLangBean.setCurPage(curPage);
                    translationFloatWinFunMgr.sysUpdateLang(sysUpdateLangBean);
                }
            });
    }

    private void clipListener() {
        mIvCopy.setOnClickListener(v -> {
            // Shares the debounce window with both play buttons, so a tap on any of them within
            // 500 ms of another is dropped.
            if (QUICK_CLICK_PREVENTION.preventShake(DOUBLE_CLICK_TIME)) {
                return;
            }
            // Copies the translated text of the current bean, then confirms with a toast through
            // the container's context.
            clip(mDataBean.getDst());
            handleToastWin(R.string.action_copy_success);
        });
    }

    private void dstPlayListener() {
        mDstPlayView.setOnClickListener(v -> {
            if (QUICK_CLICK_PREVENTION.preventShake(DOUBLE_CLICK_TIME)) {
                return;
            }
            // Stops when there are no results, because the language is taken from the first result
            // entry.
            if (mDataBean.getResult().isEmpty()) {
                return;
            }
            ViewTranslationReporter.reportSoundPlay("translate");
            // The button first shows its loading state. The callback then switches it to playing,
            // or to stopped when the call fails.
            mTranslateWordLayout.loading(mDstPlayView.getId());
            mTranslateWordLayout.setBreakPlayingSound(mDstPlayView);
            // The button's hashCode is passed as the view id, and the language comes from the
            // first result entry.
            play(mDataBean.getDst(), mDataBean.getResult().get(0).getDstLanguage(),
                mDstPlayView.hashCode(), new TransCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.info(TAG, "play dst sound onSuccess");
                        updateTransView(true, mDstPlayView);
                    }

                    @Override
                    public void onFail(String errorCode) {
                        LogUtil.info(TAG, "play dts sound onFail");
                        updateTransView(false, mDstPlayView);
                        handleNetError(errorCode);
                    }
                });
        });
    }

    /**
     * Error codes "1" and "cancel" end silently. Any other failure shows the network check toast
     * on the main thread.
     */
    private void handleNetError(String errorCode) {
        ThreadPoolUtils.runInMainThread(() -> {
            if (!"1".equals(errorCode) && !"cancel".equals(errorCode)) {
                handleToastWin(R.string.translate_confirm_netCheck);
            }
        });
    }

    private void srcPlayListener() {
        mSrcPlayView.setOnClickListener(v -> {
            if (QUICK_CLICK_PREVENTION.preventShake(DOUBLE_CLICK_TIME)) {
                return;
            }
            if (mDataBean.getResult().isEmpty()) {
                return;
            }
            ViewTranslationReporter.reportSoundPlay("original");
            mTranslateWordLayout.loading(mSrcPlayView.getId());
            mTranslateWordLayout.setBreakPlayingSound(mSrcPlayView);
            play(mDataBean.getSrc(), mDataBean.getResult().get(0).getSrcLanguage(),
                mSrcPlayView.hashCode(), new TransCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.info(TAG, "play src sound onSuccess");
                        updateTransView(true, mSrcPlayView);
                    }

                    @Override
                    public void onFail(String errorCode) {
                        LogUtil.info(TAG, "play src sound onFail");
                        updateTransView(false, mSrcPlayView);
                        handleNetError(errorCode);
                    }
                });
        });
    }

    /**
     * Copies the volatile field into a local so the posted task still has a layout to work on if
     * release runs in between. Success switches the button to its playing state; failure resets
     * it.
     */
    private void updateTransView(boolean isPlay, HwImageView playView) {
        TranslateWordLayout wordLayout = mTranslateWordLayout;
        if (playView == null || wordLayout == null) {
            return;
        }
        ThreadPoolUtils.runInMainThread(() -> {
            if (isPlay) {
                wordLayout.playing(playView.getId());
            } else {
                wordLayout.breakPlay(playView.getId());
                wordLayout.setBreakPlayingSound(playView);
            }
        });
    }

    /**
     * Passes the language tags and the current source and target through to the language choice
     * layout.
     */
    public void setLangResource(List<String> tagList, String src, String dst) {
        LogUtil.info(TAG, "src : " + src + "  dst ： " + dst);
        mTranslateLangChoiceLayout.setLanguageResource(tagList, src, dst);
    }

    /**
     * 填值
     *
     * @param dataBean 数据
     */
    public void fillContent(TransDataBean dataBean) {
        // A null bean is ignored. Code "2" shows the network error view and leaves the previous
        // mDataBean in place.
        if (dataBean == null) {
            LogUtil.error(TAG, "dataBean is null");
            return;
        }
        if (TextUtils.equals("2", dataBean.code)) {
            LogUtil.error(TAG, "net error " + dataBean.code);
            showSysNetworkError();
            return;
        }
        LogUtil.debug(TAG, "fillContent fillContent() called with: dataBean = [" + dataBean + "]");
        mDataBean = dataBean;
        // Turns the loading view off and the content on before the content is filled.
        showOrHideLoading(false);
        // The source and target languages are only updated when there is at least one result;
        // otherwise the previous values are kept.
        if (mDataBean.getResult() != null && mDataBean.getResult().size() > 0) {
            srcLang = mDataBean.getResult().get(0).getSrcLanguage();
            dstLang = mDataBean.getResult().get(0).getDstLanguage();
        }
        if (mTranslateWordLayout == null) {
            return;
        }
        mTranslateWordLayout.fillContent(dataBean);
    }

    private void play(String content, String tts, int viewId,
                      TransCallback<String> callback) {
        ITransViewFunAction funMgr = TranslateManager.getInstance()
            .getTranslationFloatWinFunMgr();
        funMgr.play(content, tts, viewId, callback);
    }

    private void clip(String dst) {
        TranslateManager.getInstance().getTranslationFloatWinFunMgr().copy(dst);
    }

    /**
     * Does nothing after release, because the toast needs the container's context.
     */
    private void handleToastWin(int id) {
        if (mContainer == null) {
            LogUtil.error(TAG, "handleToastWin return");
            return;
        }
        Context context = mContainer.getContext();
        ToastUtils.show(context, id);
    }


    /**
     * 隐藏
     */
    public void hideTranslationWindow(int instance) {
        // Finishes the hosting screen only when the container's context is an Activity; instance
        // is only logged.
        if (mContainer == null) {
            LogUtil.error(TAG, "hideTranslationWindow return");
            return;
        }
        LogUtil.info(TAG, "hideTranslationWindow:" + instance);
        Context context = mContainer.getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private void refreshBarIcon(TranslateScrollLayout.Status status) {
        LogUtil.info(TAG, "refreshBarIcon:" + status);
        int resource;
        // CLOSED shows the open arrow and EXIT the exit arrow. Any other status shrinks the word
        // layout, scrolls back to the top and shows the close arrow.
        switch (status) {
            case CLOSED:
                resource = R.drawable.translate_float_arrow_open;
                break;
            case EXIT:
                resource = R.drawable.translate_float_arrow_exit;
                break;
            default:
                if (mScrollView != null && mTranslateWordLayout != null) {
                    mTranslateWordLayout.shrink();
                    mScrollView.scrollTo(0, 0);
                }
                resource = R.drawable.translate_float_arrow_close;
                break;
        }

        // Checked after the switch, so the shrink and the scroll to the top still happen when
        // there is no arrow view.
        if (mArrowImageView == null) {
            return;
        }

        mArrowImageView.setImageResource(resource);
    }


    /**
     * 停止播放
     */
    public void stopPlaying() {
        ITransViewFunAction funMgr = TranslateManager.getInstance()
            .getTranslationFloatWinFunMgr();
        // The function manager is null-checked here, unlike at the other call sites in this class.
        if (funMgr != null) {
            funMgr.stopPlaying();
        }
    }

    /**
     * 设置最小布局高度
     *
     * @param minHeight 高度
     */
    public void setMinHeight(@DimenRes int minHeight) {
        // Converts the dimension resource to pixels, truncating, and uses it as the exit offset.
        // For example, 100dp at density 3 gives 300.
        if (mScrollLayout == null) {
            LogUtil.error(TAG, "setMinHeight return");
            return;
        }
        Context context = mScrollLayout.getContext();
        int height = (int) context.getResources().getDimension(minHeight);
        mScrollLayout.setExitOffset(height);

    }
}
