/*
 * Shows one translation result: source text in an AutoExpandLayout, the translated text, copy and
 * play buttons, an empty-result view and a loading animation. fillContent applies a TransDataBean.
 * It resets both play buttons, decides whether the result counts as empty or failed, and enables
 * or disables the buttons to match. setOnChangeLang hides the translation and starts a loading
 * animation, which the next fillContent stops. loading, playing and breakPlay drive the source and
 * target play buttons by view id, and loading and playing stop the other side's animation first.
 */
package com.hihonor.assistant.translation.view.scrollview.business;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.translation.model.TransDataBean;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.nio.charset.StandardCharsets;
import java.util.List;

public abstract class TranslateContentLayout extends LinearLayout {
    /**
     * Limit in UTF-8 bytes above which a play button is disabled. For example, 400 CJK characters
     * take 1200 bytes and are over the limit, while 1000 ASCII characters take exactly 1000 bytes
     * and are not.
     */
    private static final int MAX_PLAY_BYTE_LENGTH = 1000;
    private static final String TAG = "TranslateContentLayout";
    /**
     * Appended to both texts when the bean reports isExceedLimitLen.
     */
    private static String ellipsis = "...";

    protected HwTextView mDstContentView;

    protected AutoExpandLayout mAutoExpandLayout;

    protected View mResultEmpty;

    protected View mCommonLayout;

    private HwProgressBar mPbSrc;

    private HwProgressBar mPbDst;

    private HwImageView pivDst;

    private HwImageView ivSrcPlay;

    private HwImageView ivDstPlay;

    private View mIvCopy;
    /**
     * The last bean accepted by fillContent; checkSrc reads its result list.
     */
    private TransDataBean mBean;
    /**
     * Source language of the first result entry; keeps its previous value when a bean has no
     * usable entry.
     */
    private String mRealSrcLan;
    /**
     * True when the translation is empty or the code is not "0". In that case the empty view shows
     * and the copy and play buttons are disabled.
     */
    private boolean mIsValid;

    /**
     * constructor
     *
     * @param context context
     */
    public TranslateContentLayout(Context context) {
        this(context, null);
    }

    /**
     * constructor
     *
     * @param context context
     * @param attrs attrs
     */
    public TranslateContentLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * constructor
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public TranslateContentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * initViews
     *
     * @param context context
     */
    public void initViews(Context context) {
        // Inflating with attachToRoot true makes the views children of this layout, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.translate_content_layout, this, true);
        mAutoExpandLayout = findViewById(R.id.tv_src);
        mDstContentView = findViewById(R.id.tv_dst_trans);
        ivSrcPlay = findViewById(R.id.iv_src_play);
        ivDstPlay = findViewById(R.id.iv_dst_play);
        mIvCopy = findViewById(R.id.iv_dst_copy);
        mResultEmpty = findViewById(R.id.translate_empty);
        mCommonLayout = findViewById(R.id.real_window);
        pivDst = findViewById(R.id.piv_val);
        mPbSrc = findViewById(R.id.pb_src);
        mPbDst = findViewById(R.id.pb_dst);
    }

    /**
     * 设置监听
     *
     * @param clickListener clickListener
     */
    public void setClickListener(OnClickListener clickListener) {
        // The same listener receives all four clicks. For mAutoExpandLayout, it fires only when
        // its expand button is tapped.
        ivSrcPlay.setOnClickListener(clickListener);
        ivDstPlay.setOnClickListener(clickListener);
        mIvCopy.setOnClickListener(clickListener);
        mAutoExpandLayout.setOnClickListener(clickListener);
    }

    /**
     * getSrcPlayViewHashCode
     *
     * @return int
     */
    public int getSrcPlayViewHashCode() {
        // Returns the view object's hash code, not its view id.
        return ivSrcPlay.hashCode();
    }

    /**
     * getDstPlayViewHashCode
     *
     * @return int
     */
    public int getDstPlayViewHashCode() {
        return ivDstPlay.hashCode();
    }

    /**
     * fillContent
     *
     * @param bean bean
     */
    public void fillContent(TransDataBean bean) {
        // A null bean or null code leaves the previously shown content unchanged.
        if (bean == null || bean.getCode() == null) {
            return;
        }
        this.mBean = bean;
        // Both play buttons go back to idle: spinners hidden, icons shown and any playing
        // animation stopped.
        resetIconState(ivSrcPlay.getId());
        resetIconState(ivDstPlay.getId());
        setBreakPlayingSound(ivSrcPlay);
        setBreakPlayingSound(ivDstPlay);
        // The source is trimmed before its length check, while dst is checked untrimmed and
        // trimmed only for display.
        final String oldSrc = trimStr(bean.getSrc());
        // Must follow the assignment to mBean, which checkSrc reads.
        checkSrc();
        final String dst = bean.getDst();
        // For example, code "0" with a non-empty dst gives false, code "1" gives true, and an
        // empty or null dst gives true whatever the code.
        mIsValid = TextUtils.isEmpty(dst) || !TextUtils.equals(bean.getCode(), "0");
        final boolean isSrcGreaterThanMaxLength = isIsLengthLimit(oldSrc);
        final boolean isDstGreaterThanMaxLength = isIsLengthLimit(dst);
        LogUtil.info(TAG, " fillContent : " + mIsValid);
        mResultEmpty.setVisibility(mIsValid ? VISIBLE : GONE);
        // Play needs a non-empty, successful result of at most 1000 UTF-8 bytes.
        ivDstPlay.setEnabled(!mIsValid && !isDstGreaterThanMaxLength);
        ivSrcPlay.setEnabled(!mIsValid && !isSrcGreaterThanMaxLength);
        final boolean exceedLimitLen = mBean.isExceedLimitLen();
        // With exceedLimitLen set, the source "hello" is shown as "hello...".
        final String srcContentDesc = exceedLimitLen ? oldSrc + ellipsis : oldSrc;
        mAutoExpandLayout.setContentText(srcContentDesc);
        mIvCopy.setEnabled(!mIsValid);
        mDstContentView.setVisibility(mIsValid ? INVISIBLE : VISIBLE);
        // Stops and hides any loading animation started by setOnChangeLang.
        Drawable stateCheck = pivDst.getDrawable();
        if (stateCheck instanceof AnimationDrawable) {
            ((AnimationDrawable) stateCheck).stop();
        }
        pivDst.setVisibility(GONE);
        final String newDst = trimStr(dst);
        final String dstContentDesc = exceedLimitLen ? newDst + ellipsis : newDst;
        mDstContentView.setText(dstContentDesc);
    }

    /**
     * Null or empty input gives false; otherwise the result is whether the UTF-8 byte count
     * exceeds MAX_PLAY_BYTE_LENGTH.
     */
    private boolean isIsLengthLimit(String mSrcContent) {
        boolean isSrcGreaterThanMaxLength = false;
        if (!TextUtils.isEmpty(mSrcContent)) {
            final byte[] bytes = mSrcContent.getBytes(StandardCharsets.UTF_8);
            if (bytes != null) {
                isSrcGreaterThanMaxLength = bytes.length > MAX_PLAY_BYTE_LENGTH;
                LogUtil.info(TAG, "isIsLengthLimit : " + bytes.length);
            }
        }
        return isSrcGreaterThanMaxLength;
    }

    /**
     * 隐藏译文并显示加载动画
     */
    public void setOnChangeLang() {
        mDstContentView.setVisibility(INVISIBLE);
        // While the empty view shows, no loading animation starts, but the translation stays
        // hidden.
        if (mResultEmpty.getVisibility() != VISIBLE) {
            pivDst.setImageResource(R.drawable.anim_loading);
            Drawable stateCheck = pivDst.getDrawable();
            if (stateCheck instanceof AnimationDrawable) {
                ((AnimationDrawable) stateCheck).start();
            }
            pivDst.setVisibility(VISIBLE);
        }
    }

    private void checkSrc() {
        final List<TransDataBean.ResultDTO> transData = mBean.getResult();
        // A missing or empty result list, or a null first entry, leaves mRealSrcLan unchanged.
        if (transData == null || transData.isEmpty()) {
            return;
        }
        final TransDataBean.ResultDTO dto = transData.get(0);
        if (dto == null) {
            return;
        }
        mRealSrcLan = dto.getSrcLanguage();
    }

    /**
     * 收缩
     */
    public void shrink() {
        mAutoExpandLayout.resetExpandStatus();
    }

    private String trimStr(String content) {
        // Null and empty strings are returned as they are; anything else loses leading and
        // trailing whitespace.
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        return content.trim();
    }

    /**
     * 加载中
     *
     * @param viewId viewId
     */
    public void loading(int viewId) {
        // Replaces the chosen play icon with its spinner after stopping the other side and
        // restoring its icon; an id matching neither button does nothing.
        if (viewId == ivSrcPlay.getId()) {
            setBreakPlayingSound(ivDstPlay);
            resetIconState(ivDstPlay.getId());
            LogUtil.info(TAG, "loading src");
            mPbSrc.setVisibility(VISIBLE);
            ivSrcPlay.setVisibility(GONE);
        } else if (viewId == ivDstPlay.getId()) {
            setBreakPlayingSound(ivSrcPlay);
            resetIconState(ivSrcPlay.getId());
            LogUtil.info(TAG, "loading dst");
            mPbDst.setVisibility(VISIBLE);
            ivDstPlay.setVisibility(GONE);
        }
    }

    /**
     * 播放中
     *
     * @param viewId viewId
     */
    public void playing(int viewId) {
        // Hides the spinner that loading showed for this side before its animation starts.
        resetIconState(viewId);
        if (viewId == ivSrcPlay.getId()) {
            setBreakPlayingSound(ivDstPlay);
            setPlayingSound(ivSrcPlay);
        } else if (viewId == ivDstPlay.getId()) {
            setBreakPlayingSound(ivSrcPlay);
            setPlayingSound(ivDstPlay);
        }
    }

    private void setPlayingSound(HwImageView voiceView) {
        // Replaces the icon with the listening animation and starts it if the drawable is an
        // AnimationDrawable.
        voiceView.setImageResource(R.drawable.anim_listening);
        Drawable d = voiceView.getDrawable();
        if (d instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) d;
            animationDrawable.start();
        }
    }

    /**
     * setBreakPlayingSound
     *
     * @param voiceView voiceView
     */
    public void setBreakPlayingSound(HwImageView voiceView) {
        // A null view is ignored.
        if (voiceView == null) {
            return;
        }
        // Acts only while the icon is an AnimationDrawable, stopping it and replacing it with a
        // fixed drawable; a static icon is left as it is.
        Drawable d = voiceView.getDrawable();
        if (d instanceof AnimationDrawable) {
            AnimationDrawable mDrawable = (AnimationDrawable) d;
            mDrawable.stop();
            voiceView.setImageResource(R.drawable.anim_listening_03);
        }
    }

    /**
     * 初始化加载控件状态
     *
     * @param viewId viewId
     */
    private void resetIconState(int viewId) {
        // An id matching neither play button changes nothing.
        if (viewId == ivSrcPlay.getId()) {
            LogUtil.info(TAG, "resetIconState src");
            mPbSrc.setVisibility(GONE);
            ivSrcPlay.setVisibility(VISIBLE);
        } else if (viewId == ivDstPlay.getId()) {
            LogUtil.info(TAG, "resetIconState dst");
            mPbDst.setVisibility(GONE);
            ivDstPlay.setVisibility(VISIBLE);
        }
    }

    /**
     * 停止中
     *
     * @param viewId viewId
     */
    public void breakPlay(int viewId) {
        // Touches only the given side: it hides the spinner, shows the icon and stops its
        // animation.
        resetIconState(viewId);
        if (viewId == ivSrcPlay.getId()) {
            setBreakPlayingSound(ivSrcPlay);
        } else if (viewId == ivDstPlay.getId()) {
            setBreakPlayingSound(ivDstPlay);
        }
    }

    /**
     * getRealSrcLan
     *
     * @return real source language
     */
    public String getRealSrcLan() {
        return mRealSrcLan;
    }
}
