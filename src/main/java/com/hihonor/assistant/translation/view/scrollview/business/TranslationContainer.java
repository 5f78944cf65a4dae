/*
 * A custom translation panel that inflates its layout in the constructor, caches the child views,
 * and drives what the user sees by toggling visibility between a loading view, a network-error
 * view and the word layout. It mirrors the window status (FULL, MEDIUM, BOTTOM) from the
 * TranslationLinearLayout base onto an arrow icon and its accessibility text, and cycles that
 * status when the arrow bar is clicked. On configuration changes it reports the change, recomputes
 * notch-related padding and margins, and asks the float window manager to refresh. Playback,
 * content and language calls are forwarded to TranslateWordLayout and TranslateLangChoiceLayout,
 * whose fields are set during construction, before any public method can run.
 */
package com.hihonor.assistant.translation.view.scrollview.business;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.hihonor.android.util.HwNotchSizeUtil;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.floatball.common.HwExtDisplaySizeUtil;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.translation.business.TranslateManager;
import com.hihonor.assistant.translation.model.TransDataBean;
import com.hihonor.assistant.translation.support.ITransViewWinAction;
import com.hihonor.assistant.translation.view.scrollview.TranslationLinearLayout;
import com.hihonor.assistant.translation.view.scrollview.TranslationLinearLayoutHelp;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.util.List;

public class TranslationContainer extends TranslationLinearLayout implements View.OnClickListener {

    /**
     * Public, mutable fractions of the screen width used by initViews when the display supports
     * split mode; changing them affects only panels built afterwards.
     */
    public static float HALF_SCREEN_WIDTH_WIDTH = 0.5F;
    public static float PERCENT_75_SCREEN_WIDTH_WIDTH = 0.75F;
    private static final String TAG = "TranslationContainer";
    private RelativeLayout mArrowedIconView;
    private HwImageView arrow;
    private View mLoadingView;
    private View mNetworkErrorView;
    private TranslateWordLayout mTranslateWordLayout;
    private View mContentLayout;
    private View mScrollView;
    private FrameLayout frameLayout;
    private TranslateLangChoiceLayout mTranslateLangChoiceLayout;
    private View mSpinnersView;

    private HwColumnLinearLayout mRootView;

    public TranslationContainer(Context context) {
        this(context, null);
    }

    public TranslationContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TranslationContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * attachToRoot is true, so the inflated views become children of this container and initViews
     * can find them with findViewById; initViews must run after this inflate.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ia_translation_view, this, true);
        initViews();
    }

    private void initViews() {
        LogUtil.info(TAG, "initViews");
        mContentLayout = findViewById(R.id.layout_translation_content_layout);
        mRootView=findViewById(R.id.layout_translation_root_ui);
        arrow = (HwImageView) findViewById(R.id.translation_arrow_imageview);
        mArrowedIconView = (RelativeLayout) findViewById(R.id.translation_topbar_draghdlr_layout);
        mScrollView = findViewById(R.id.text_scroll_dstlayout);
        frameLayout=findViewById(R.id.head_view_);
        mArrowedIconView.setOnClickListener(this);
        mLoadingView = findViewById(R.id.loading_view_id_);
        mNetworkErrorView = findViewById(R.id.emptynetworkview_placeholder);
        mTranslateWordLayout = findViewById(R.id.translation_word_layout);
        mSpinnersView = findViewById(R.id.ia_spinner_layout);
        mTranslateLangChoiceLayout = findViewById(R.id.translation_dband_spinner_layout);
        // Split-capable displays get a rounded background and a fixed root width. Example with
        // screen width 1000 and windowGap 24: tablet landscape gives 500 + 48 = 548, fold state 2
        // gives 1000 + 48 = 1048, any other case gives 750 + 48 = 798.
        if (CommonLibTools.isDisplaySupportSplit()) {
            mRootView.setBackgroundResource(R.drawable.magic_corner_drawable);
            ViewGroup.LayoutParams layoutParams = mRootView.getLayoutParams();
            // A root without layout params keeps its inflated width; only the background is
            // changed.
            if(layoutParams!= null){
                int windowGap = (int)
                        ContextUtils.getContext().getResources().getDimension(R.dimen.windows_gap_margin);
                if (IaUtils.isTablet() && IaUtils.isLandscape()) {
                    layoutParams.width =
                            (int) (ScreenUtil.getScreenWidth(ContextUtils.getContext()) * HALF_SCREEN_WIDTH_WIDTH)
                                    + windowGap * 2;
                } else {
                    if(CommonLibTools.getFold() == 2){
                        layoutParams.width = ScreenUtil.getScreenWidth(ContextUtils.getContext())  + windowGap * 2;
                    }else{
                        layoutParams.width = (int) (ScreenUtil.getScreenWidth(ContextUtils.getContext()) * PERCENT_75_SCREEN_WIDTH_WIDTH)
                                + windowGap * 2;
                    }
                }
                mRootView.setLayoutParams(layoutParams);
            }
        }
        // Both calls with false hide the loading and error views, so a new panel starts with the
        // word layout visible.
        showOrHideLoading(false);
        showOrHideNetError(false);
    }

    public int getSrcPlayViewHashCode(){
        return mTranslateWordLayout.getSrcPlayViewHashCode();
    }

    public int getDstPlayViewHashCode(){
        return mTranslateWordLayout.getDstPlayViewHashCode();
    }

    public void setLanguageChanged(TranslateLangChoiceLayout.LanguageChangeListener languageChangeListener) {
        mTranslateLangChoiceLayout.setLanguageChangeListener(languageChangeListener);
    }

    /**
     * The status is first handed to the language choice layout, then each of the three states gets
     * its own arrow drawable and content description; any other value leaves the icon and
     * description as they were.
     */
    public void refreshArrowedState(WindowStatus currentContentStatus) {
        LogUtil.info(TAG, "refreshArrowedState = " + currentContentStatus);
        mTranslateLangChoiceLayout.setCurrentContentState(currentContentStatus);
        switch (currentContentStatus) {
            case FULL:
                //全屏状态
                arrow.setImageResource(R.drawable.skill_translation_console_arrow_down_icon);
                mArrowedIconView.setContentDescription(ContextUtils.getContext().getString(R.string.translation_shrink_desc));
                break;
            case MEDIUM:
                //半屏状态
                arrow.setImageResource(R.drawable.skill_translation_console_arrow_up_icon);
                mArrowedIconView.setContentDescription(ContextUtils.getContext().getString(R.string.translation_full_screen_desc));
                break;
            case BOTTOM:
                //收起状态
                arrow.setImageResource(R.drawable.skill_translation_console_drag_icon);
                mArrowedIconView.setContentDescription(ContextUtils.getContext().getString(R.string.translation_half_screen_desc));
                break;
            default:
                break;
        }
    }

    /**
     * One listener is shared by the word layout, the network error view and the empty-text view;
     * the empty view is looked up on each call instead of being cached in a field.
     */
    public void setContentClickListener(@Nullable OnClickListener listener) {
        mTranslateWordLayout.setClickListener(listener);
        mNetworkErrorView.setOnClickListener(listener);
        View mEmptyView = findViewById(R.id.empty_char_textview_id_);
        mEmptyView.setOnClickListener(listener);
    }

    /**
     * After the base class updates the layout, the arrow is resynced with whatever status the base
     * now reports, so icon and status stay in step.
     */
    @Override
    public void startUpdateViewLayout(boolean outViewChange, AnimInterpolatorStatus status) {
        super.startUpdateViewLayout(outViewChange, status);
        refreshArrowedState(getTranslationWindowStatus());
    }

    /**
     * Loading and network error are mutually exclusive: showing loading hides the word layout, and
     * the error view is hidden in either case. Only mLoadingView is null-checked here.
     */
    public void showOrHideLoading(boolean isShow) {
        if (mLoadingView == null) {
            LogUtil.warn(TAG, "mLoadingView is null");
            return;
        }
        LogUtil.info(TAG, "showOrHideLoading isShow  " + isShow);
        mLoadingView.setVisibility(isShow ? VISIBLE : GONE);
        mTranslateWordLayout.setVisibility(isShow ? GONE : VISIBLE);
        mNetworkErrorView.setVisibility(GONE);
    }

    /**
     * Mirrors showOrHideLoading: the loading view is always hidden, and the word layout is visible
     * exactly when the error view is not.
     */
    public void showOrHideNetError(boolean isShow) {
        if (mNetworkErrorView == null) {
            LogUtil.warn(TAG, "mNetworkErrorView is null");
            return;
        }
        LogUtil.info(TAG, "showOrHideNetError isShow  " + isShow);
        mLoadingView.setVisibility(GONE);
        mNetworkErrorView.setVisibility(isShow ? VISIBLE : GONE);
        mTranslateWordLayout.setVisibility(isShow ? GONE : VISIBLE);
    }

    public void setLangResource(List<String> keyList, String srcKey, String dstKey) {
        LogUtil.info(TAG, " src : " + srcKey + "  dst ： " + dstKey);
        mTranslateLangChoiceLayout.setLanguageResource(keyList, srcKey, dstKey);
        // The real source language is read from the word layout after the language list is set, so
        // the choice layout receives it last.
        mTranslateLangChoiceLayout.setRealLan(mTranslateWordLayout.getRealSrcLan());
    }

    public void fillContent(TransDataBean knowledgeData) {
        mTranslateWordLayout.setVisibility(VISIBLE);
        mTranslateWordLayout.fillContent(knowledgeData);
    }

    /**
     * The language-change hint reaches the word layout only while it is visible; during loading or
     * a network error the call is dropped.
     */
    public void setBrainChangingLang() {
        if (mTranslateWordLayout.getVisibility() == VISIBLE) {
            mTranslateWordLayout.setOnChangeLang();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicking from BOTTOM restores the default status. From FULL the target is BOTTOM when
        // isOrientation() is true and the device is not a split-capable non-flip display,
        // otherwise MEDIUM. Example: isOrientation() true on a split-capable non-flip device gives
        // MEDIUM. A click in MEDIUM only logs.
        if (getTranslationWindowStatus() == WindowStatus.BOTTOM) {
            setTranslationWindowStatus(TranslationLinearLayoutHelp.getDefaultWindowStatus(), true, AnimInterpolatorStatus.ANIMATE_TYPE_CHANGE_STATE);
        } else if (getTranslationWindowStatus() == WindowStatus.FULL) {
            WindowStatus windStatus = TranslationLinearLayoutHelp.isOrientation() && !(CommonLibTools.isDisplaySupportSplit()
                    && !CommonLibTools.isHonorFlipDevice()) ? WindowStatus.BOTTOM : WindowStatus.MEDIUM;
            setTranslationWindowStatus(windStatus, true, AnimInterpolatorStatus.ANIMATE_TYPE_CHANGE_STATE);
        } else {
            LogUtil.info(TAG, "onClick onClick() called with: v = [" + v + "]");
        }
    }


    /**
     * Order: report first, let the base class apply the configuration, then refresh the arrow and
     * padding from the updated status, and finally notify the float window manager when one
     * exists.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.info(TAG, " config changed " + newConfig.orientation);
        ViewTranslationReporter.reportOrientationChanged();
        super.onConfigurationChanged(newConfig);
        refreshArrowedState(getTranslationWindowStatus());
        adjustContentWidth();
        ITransViewWinAction transActionMgr = TranslateManager.getInstance()
                .getTranslationFloatWinMgr();
        if (transActionMgr == null) {
            return;
        }
        transActionMgr.refreshWindowModeChange();

    }

    /**
     * Nothing changes on screens without a notch. When isOrientation() is false, horizontal
     * padding and the head view's margins are cleared; otherwise the cutout's left inset, passed
     * through dp2px, becomes the head view's right margin before rotation-based padding is
     * applied.
     */
    private void adjustContentWidth() {
        LogUtil.debug(TAG, "adjustContentWidth adjustContentWidth() called");

        if (!HwNotchSizeUtil.hasNotchInScreen()) {
            LogUtil.debug(TAG, "hasNotchInScreen()");
            return;
        }
        if (!TranslationLinearLayoutHelp.isOrientation()) {
            LogUtil.debug(TAG, "TranslationLinearLayoutHelp ORIENTATION_PORTRAIT");
            setPadding(0, getPaddingTop(), 0, getPaddingBottom());
            setMargins(frameLayout,0, 0, 0, 0);
        } else {
            Rect displayCutoutRect = HwExtDisplaySizeUtil.getInstance().getDisplaySafeInsets();
            LogUtil.debug(TAG, "getDisplaySafeInsets rect:" + displayCutoutRect);
            if (displayCutoutRect != null) {
                setMargins(frameLayout, 0, 0,
                        CommonLibTools.dp2px(displayCutoutRect.left), 0);
            }
            realAdjustContentWidth();
        }
    }

    /**
     * Horizontal padding follows the screen rotation, using notchSize[1] as the inset; top and
     * bottom padding are kept. Example with notchSize[1] = 80: ROTATION_90 sets left padding 80,
     * ROTATION_270 sets right padding 80 unless the navigation bar is shown, in which case both
     * sides become 0.
     */
    public void realAdjustContentWidth() {
        int[] notchSize = HwNotchSizeUtil.getNotchSize();
        if (notchSize == null) {
            return;
        }
        // 竖屏时清除左右内边距，横屏时按刘海尺寸调整左右内边距
        if (ScreenUtil.getScreenRotation(ContextUtils.getContext()) == Surface.ROTATION_0
                || ScreenUtil.getScreenRotation(ContextUtils.getContext()) == Surface.ROTATION_180) {
            // At rotation 0 or 180 padding is only reset when it is non-zero, avoiding a needless
            // relayout.
            if (getPaddingLeft() != 0 || getPaddingRight() != 0) {
                setPadding(0, getPaddingTop(), 0, getPaddingBottom());
            }
        } else if (ScreenUtil.getScreenRotation(ContextUtils.getContext()) == Surface.ROTATION_90) {
            setPadding(notchSize[1], getPaddingTop(), 0, getPaddingBottom());
        } else if (ScreenUtil.getScreenRotation(ContextUtils.getContext())== Surface.ROTATION_270) {
            if (ScreenUtil.isNavigationBarShow()) {
                setPadding(0, getPaddingTop(), 0, getPaddingBottom());
            } else {
                setPadding(0, getPaddingTop(), notchSize[1], getPaddingBottom());
            }
        }
    }

    public String getSrcPreviousLan(){
        return mTranslateLangChoiceLayout.getPreviousSrcLan();
    }

    public String getDstPreviousLan(){
        return mTranslateLangChoiceLayout.getPreviousDstLan();
    }

    /**
     * hashCode picks which play view changes state; the values come from getSrcPlayViewHashCode or
     * getDstPlayViewHashCode.
     */
    public void playing(int hashCode) {
        mTranslateWordLayout.playing(hashCode);
    }

    public void preparePlay(int hashCode) {
        mTranslateWordLayout.loading(hashCode);
    }

    public void stopPlaying(int hashCode) {
        mTranslateWordLayout.breakPlay(hashCode);
    }

    /**
     * Any status other than FULL collapses the word layout and scrolls the text back to the top,
     * so re-expanding starts from the beginning.
     */
    @Override
    public void windowChanged(WindowStatus status) {
        if (WindowStatus.FULL != status) {
            mTranslateWordLayout.shrink();
            mScrollView.scrollTo(0, 0);
        }
    }

    /**
     * Margins are applied only when the view's params support them; otherwise the call does
     * nothing. requestLayout makes the new margins take effect.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof MarginLayoutParams) {
            ((MarginLayoutParams)view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

}
