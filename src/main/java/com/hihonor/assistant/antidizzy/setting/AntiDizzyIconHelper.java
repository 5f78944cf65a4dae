/*
 * Drives the icon part of the anti-dizzy settings screen: a dot/pattern radio choice, a
 * five-column grid of pattern images and a pattern-opacity seek bar. Each choice is written to
 * preferences through AntiDizzyUtils, and the owning activity is told through OnRefreshCallback to
 * redraw its own views. initIconViews must run before the other methods, and in its own order,
 * because the pattern and opacity setup read the pattern radio button. A one-shot global-layout
 * listener waits until the type selector has a real size, then sets the pattern grid spacing and
 * asks the callback to do the same for the dot grid. release detaches listeners and drops the
 * activity.
 */
package com.hihonor.assistant.antidizzy.setting;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.antidizzy.support.Constant;
import com.hihonor.assistant.antidizzy.utils.AntiDizzyUtils;
import com.hihonor.assistant.antidizzy.views.GridSpacingItemDecoration;
import com.hihonor.assistant.antidizzy.views.SelectableImageView;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwseekbar.widget.HwSeekBar;
import com.hihonor.uikit.phone.hwradiobutton.widget.HnRadioGroup;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.text.NumberFormat;
import java.util.HashMap;

public class AntiDizzyIconHelper {
    private static final String TAG = "AntiDizzyIconHelper";
    /**
     * The seek bar covers 50 to 100 percent opacity in steps of 5, so its progress runs from 0 to
     * 10.
     */
    private static final int OPACITY_MAX_VALUE = 100;
    private static final int OPACITY_MIN_VALUE = 50;
    private static final double OPACITY_MAX_PERCENT = 1d;
    private static final int OPACITY_LEVEL_STEP = 5;
    private String mLastPatternPath = "";
    private AntiDizzyActivityForSettings activity;
    private HwRadioButton mDotRb;
    private HwRadioButton mPatternRb;
    private HnRadioGroup mIconTypeRadioGroup;
    private HwRecyclerView mRecyclerPatternView;
    private PatternAdapter mPatternAdapter;

    private View mIconTypeSelectLayout;
    private View mDisaplyContentTitle;

    private GridSpacingItemDecoration mPatternGridSpacingItemDecoration;
    private OnRefreshCallback callback;
    /**
     * Set once the user taps a pattern, so only later child attaches move focus to the selected
     * cell.
     */
    private boolean isPatternSwitchStateAct = false;

    private HwSeekBar mOpacitySeekBar;
    private HwTextView mOpacityBarRightTitle;
    private ViewGroup mPatternOpacityRoot;

    private View mListDivider;

    public AntiDizzyIconHelper(
            AntiDizzyActivityForSettings activity, OnRefreshCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void initIconViews() {
        initDisaplyContentTitleView();
        initIconPagerSelectView();
        initPatternView();
        initOpacitySeekBar();
    }

    /**
     * Removes the layout listener before nulling the field, because removal needs the same
     * listener instance that was added.
     */
    public void release() {
        if (mIconTypeRadioGroup != null) {
            mIconTypeRadioGroup.setOnCheckedChangeListener(null);
        }
        if (mRecyclerPatternView != null) {
            mRecyclerPatternView.setAdapter(null);
            mRecyclerPatternView = null;
        }
        if (mPatternAdapter != null) {
            mPatternAdapter.clear();
            mPatternAdapter = null;
        }
        removeListener();
        mGlobalListener = null;
        activity = null;
        callback = null;
    }

    private void initDisaplyContentTitleView() {
        mDisaplyContentTitle = activity.findViewById(R.id.display_content_title);
        if (mDisaplyContentTitle != null) {
            HwTextView textView = mDisaplyContentTitle.findViewById(R.id.type_title);
            if (textView != null) {
                textView.setText(
                        activity.getResources().getText(
                                R.string.anti_dizzy_display_content_title_icon));
            }
        }
    }

    /**
     * Re-adds the one-shot layout listener, so spacing is computed again each time the selector is
     * shown through setIconViewVisible(true).
     */
    public void setupViewListener() {
        if (mIconTypeSelectLayout != null && mGlobalListener != null) {
            mIconTypeSelectLayout.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalListener);
        } else {
            LogUtil.error(TAG, "mIconTypeSelectLayout null or mGlobalListener null");
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener mGlobalListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Removes itself first, so each setupViewListener call triggers at most one spacing
            // pass; a zero-size layout returns without re-adding, so no spacing is set until
            // setupViewListener is called again.
            removeListener();
            if (mIconTypeSelectLayout.getWidth() <= 0
                    || mIconTypeSelectLayout.getHeight() <= 0) {
                return;
            }
            LogUtil.debug(TAG, "mIconTypeSelectLayout onGlobalLayout getWidth valid");
            refresePatternGridSpacingItemDecoration();
            if (callback != null) {
                callback.refreshDotGridItemSpace();
            }
        }
    };

    private void removeListener() {
        if (mIconTypeSelectLayout != null && mIconTypeSelectLayout.getViewTreeObserver() != null) {
            if (!mIconTypeSelectLayout.getViewTreeObserver().isAlive()) {
                LogUtil.error(TAG, "observer isAlive false");
                return;
            }
            mIconTypeSelectLayout
                    .getViewTreeObserver()
                    .removeOnGlobalLayoutListener(mGlobalListener);
        } else {
            LogUtil.error(TAG, "mIconTypeSelectLayout null or getViewTreeObserver null");
        }
    }

    private void initIconPagerSelectView() {
        mIconTypeSelectLayout = activity.findViewById(R.id.type_select_view);
        // The selector is shown only while the feature switch is on; the listener is added only
        // then.
        if (AntiDizzyUtils.isSwitchEnable(activity)) {
            mIconTypeSelectLayout.setVisibility(View.VISIBLE);
            setupViewListener();
        }
        // mIconTypeSelectLayout is dereferenced without a null check, so the layout must contain
        // type_select_view.
        mDotRb = mIconTypeSelectLayout.findViewById(R.id.rb_dot);
        mPatternRb = mIconTypeSelectLayout.findViewById(R.id.rb_paper);
        if (mDotRb != null && mPatternRb != null) {
            // If the stored type matches neither value, both buttons keep the checked state from
            // the layout.
            if ("anti_pot".equals(
                    AntiDizzyUtils.getAntiDizzyIconType(activity, "anti_icon_type_value"))) {
                mDotRb.setChecked(true);
                mPatternRb.setChecked(false);
            } else if ("anti_pattern".equals(
                    AntiDizzyUtils.getAntiDizzyIconType(activity, "anti_icon_type_value"))) {
                mDotRb.setChecked(false);
                mPatternRb.setChecked(true);
            }
        }

        mIconTypeRadioGroup = mIconTypeSelectLayout.findViewById(R.id.pager_select);
        if (mIconTypeRadioGroup != null) {
            mIconTypeRadioGroup.setOnCheckedChangeListener(checkedChangeListener);
        }

        mListDivider = activity.findViewById(R.id.list_divider);
    }

    private RadioGroup.OnCheckedChangeListener checkedChangeListener =
            new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Both buttons are set explicitly, the choice is saved, and the activity
                    // redraws its lists from the new type.
                    if (checkedId == R.id.rb_dot) {
                        mDotRb.setChecked(true);
                        mPatternRb.setChecked(false);
                        AntiDizzyUtils.setAntiDizzyIconType(
                                activity, "anti_icon_type_value", "anti_pot");
                        LogUtil.info(TAG, "select Dot button");
                        if (callback != null) {
                            callback.refreshRecyclerView();
                        }
                    } else if (checkedId == R.id.rb_paper) {
                        mDotRb.setChecked(false);
                        mPatternRb.setChecked(true);
                        AntiDizzyUtils.setAntiDizzyIconType(
                                activity, "anti_icon_type_value", "anti_pattern");
                        LogUtil.info(TAG, "select Pattern button");
                        if (callback != null) {
                            callback.refreshRecyclerView();
                        }
                    }
                }
            };

    private void initPatternView() {
        mRecyclerPatternView = activity.findViewById(R.id.pattern_recycler_view);
        // Reads mPatternRb, which initIconPagerSelectView must have set first.
        if (AntiDizzyUtils.isSwitchEnable(activity) && mPatternRb.isChecked()) {
            mRecyclerPatternView.setVisibility(View.VISIBLE);
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 5);
        mRecyclerPatternView.setLayoutManager(gridLayoutManager);

        // The adapter marks the stored pattern path as current before any images arrive.
        mPatternAdapter = new PatternAdapter(activity, mOnPatternItemClickListener);
        mLastPatternPath = AntiDizzyUtils.getPatternAntiDizzy(
                activity, "anti_pattern_path");
        mPatternAdapter.setCurrentPattern(mLastPatternPath);

        mPatternGridSpacingItemDecoration =
                new GridSpacingItemDecoration(mRecyclerPatternView.getContext(), 5);
        mRecyclerPatternView.addItemDecoration(mPatternGridSpacingItemDecoration);
        mRecyclerPatternView.addOnChildAttachStateChangeListener(
                new RecyclerView.OnChildAttachStateChangeListener() {
                    @Override
                    public void onChildViewAttachedToWindow(@NonNull View view) {
                        SelectableImageView selectableImageView = view.findViewById(R.id.pattern_item_icon);
                        if (selectableImageView != null && selectableImageView.getSelectedState()
                                && isPatternSwitchStateAct) {
                            view.requestFocus();
                            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        }
                    }

                    @Override
                    public void onChildViewDetachedFromWindow(@NonNull View view) {

                    }
                });
        AntiDizzyUtils.initAntiDizzyPatternData(activity,
                new ThreadPoolUtils.Callback<HashMap<String, Bitmap>>() {
            @Override
            public HashMap<String, Bitmap> doWork() {
                return null;
            }

            @Override
            public void result(HashMap<String, Bitmap> bitmaps) {
                // The adapter is attached only after the bitmaps arrive, on the main thread; the
                // null check skips this if release ran first.
                ThreadPoolUtils.runInMainThread(() -> {
                    if (mPatternAdapter != null && mRecyclerPatternView != null) {
                        mPatternAdapter.setData(bitmaps);
                        mRecyclerPatternView.setAdapter(mPatternAdapter);
                    }
                });
            }
        });
    }

    private void initOpacitySeekBar() {
        mPatternOpacityRoot = activity.findViewById(R.id.pattern_opacity_root);
        if (AntiDizzyUtils.isSwitchEnable(activity) && mPatternRb.isChecked()) {
            mPatternOpacityRoot.setVisibility(View.VISIBLE);
        }

        mOpacityBarRightTitle = mPatternOpacityRoot.findViewById(R.id.opacity_title);
        if (mOpacityBarRightTitle != null) {
            // Starts at 100 percent to match the initial progress of 10 set below;
            // updateOpacityProgress later replaces both with the stored value.
            mOpacityBarRightTitle.setText(
                    NumberFormat.getPercentInstance().format(OPACITY_MAX_PERCENT));
        }

        // progress 0..10 maps to opacity 50%..100% in steps of 5%
        mOpacitySeekBar = mPatternOpacityRoot.findViewById(R.id.pattern_opacity_seekBar);
        mOpacitySeekBar.setMax(10);
        mOpacitySeekBar.setProgress(10);
        // Not focusable.
        mOpacitySeekBar.setFocusable(false);
        mOpacitySeekBar.setOnSeekBarChangeListener(new HwSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(HwSeekBar seekBar, int progress, boolean isFromUser) {
                if (seekBar != mOpacitySeekBar) {
                    LogUtil.error(TAG, "OpacitySeekBar onProgressChanged invalid seek bar");
                    return;
                }
                // For example progress 4 gives 4 * 5 + 50 = 70, shown as 70% and stored as 0.7.
                int actualValue = (progress * OPACITY_LEVEL_STEP) + OPACITY_MIN_VALUE;
                LogUtil.debug(TAG, "Opacity onProgressChanged progress=" + progress
                        + ", isFromUser:" + isFromUser + " actualValue=" + actualValue);

                // Only user drags update the label and preference; programmatic setProgress calls
                // from updateOpacityProgress leave both alone, which is why that method sets the
                // label itself.
                if (isFromUser) {
                    mOpacityBarRightTitle.setText(NumberFormat.getPercentInstance()
                            .format(actualValue / (double) OPACITY_MAX_VALUE));
                    AntiDizzyUtils.setOpacityProgress(activity, (float) (actualValue / 100d));
                }
            }

            @Override
            public void onStartTrackingTouch(HwSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(HwSeekBar seekBar) {

            }
        });
    }

    private void refresePatternGridSpacingItemDecoration() {
        if (mIconTypeSelectLayout != null && mPatternGridSpacingItemDecoration != null) {
            // Posted so the width is read after the layout pass; activity and adapter are
            // rechecked because release may run before the post executes.
            mIconTypeSelectLayout.post(() -> {
                if (activity == null || mPatternAdapter == null) {
                    return;
                }
                // Free width is the selector width minus five item widths; it is split over the
                // four gaps between five columns. For example 1000 px wide with 160 px items gives
                // 200, so 50 px per gap.
                int paceTotal = mIconTypeSelectLayout.getMeasuredWidth()
                        - activity.getResources().getDimensionPixelSize(
                                R.dimen.pattern_pic_item_width) * 5;
                LogUtil.debug(TAG, "refresePatternGridSpacingItemDecoration paceTotal=" + paceTotal);
                mPatternGridSpacingItemDecoration.setSpacing(paceTotal / 4);
                mPatternAdapter.notifyDataSetChanged();
            });
        }
    }

    public void refreshPatternUI() {
        String newPattern = AntiDizzyUtils.getPatternAntiDizzy(activity,
                "anti_pattern_path");
        // Redraws only when the stored pattern differs from the last known path; newPattern must
        // not be null or equals throws.
        if (!newPattern.equals(mLastPatternPath) && mPatternAdapter != null) {
            LogUtil.info(TAG, "refreshPatternUI pattern=" + newPattern
                    + ", mLastPatternPath:" + mLastPatternPath);
            mPatternAdapter.setCurrentPattern(newPattern);
            mPatternAdapter.notifyDataSetChanged();
        }
    }

    PatternAdapter.OnPatternItemClickListener mOnPatternItemClickListener =
            new PatternAdapter.OnPatternItemClickListener() {
                @Override
                public void onPatternItemClick(int pos, boolean isCurrentSelected) {
                    isPatternSwitchStateAct = true;
                    // pos indexes the shared pattern list, so adapter positions must follow that
                    // list's order.
                    mLastPatternPath = Constant.ANTI_DIZZY_PATTERN_LIST.get(pos);
                    AntiDizzyUtils.setPatternAntiDizzy(activity,
                            "anti_pattern_path", Constant.ANTI_DIZZY_PATTERN_LIST.get(pos));
                    if (mPatternAdapter != null) {
                        LogUtil.debug(TAG, "onPatternItemClick position=" + pos
                                + ", mLastPatternPath:" + mLastPatternPath);
                        mPatternAdapter.notifyDataSetChanged();
                    }
                }
            };

    public boolean isDotRbChecked() {
        return mDotRb != null && mDotRb.isChecked();
    }

    public boolean isPatternRbChecked() {
        return mPatternRb != null && mPatternRb.isChecked();
    }

    public int getIconTypeViewWidth() {
        // Returns 0 when the view is missing or not yet measured.
        return mIconTypeSelectLayout == null ? 0 : mIconTypeSelectLayout.getMeasuredWidth();
    }

    public void setIconViewVisible(boolean isVisible) {
        if (mDisaplyContentTitle == null || mIconTypeSelectLayout == null) {
            LogUtil.error(TAG, "setIconViewVisible view is null");
            return;
        }

        if (isVisible) {
            mDisaplyContentTitle.setVisibility(View.VISIBLE);
            mIconTypeSelectLayout.setVisibility(View.VISIBLE);
            setupViewListener();
        } else {
            mDisaplyContentTitle.setVisibility(View.GONE);
            mIconTypeSelectLayout.setVisibility(View.GONE);
        }
    }

    public void setPatternVisible(boolean isVisible) {
        // The grid, divider and opacity row are shown or hidden together; if any is missing
        // nothing changes.
        if (mRecyclerPatternView == null || mPatternOpacityRoot == null || mListDivider == null) {
            LogUtil.error(TAG, "setPatternVisible view is null");
            return;
        }
        if (isVisible) {
            mRecyclerPatternView.setVisibility(View.VISIBLE);
            mListDivider.setVisibility(View.VISIBLE);
            mPatternOpacityRoot.setVisibility(View.VISIBLE);
        } else {
            mRecyclerPatternView.setVisibility(View.GONE);
            mListDivider.setVisibility(View.GONE);
            mPatternOpacityRoot.setVisibility(View.GONE);
        }
    }

    public void updateOpacityProgress() {
        if (mOpacitySeekBar == null || mOpacityBarRightTitle == null) {
            LogUtil.error(TAG, "updateOpacityProgress view is null");
            return;
        }
        // Inverts the seek bar mapping with integer division: a stored 0.75 gives 75, then (75 -
        // 50) / 5 = 5.
        int actualValue = (int) (AntiDizzyUtils.getOpacityProgress(activity) * OPACITY_MAX_VALUE);
        int value = (actualValue - OPACITY_MIN_VALUE) / OPACITY_LEVEL_STEP;
        LogUtil.debug(TAG, "mOpacitySeekBar set progress:" + value);
        mOpacitySeekBar.setProgress(value);
        mOpacityBarRightTitle.setText(NumberFormat.getPercentInstance()
                .format(AntiDizzyUtils.getOpacityProgress(activity)));
    }

    public View getIconTypeSelectView() {
        return mIconTypeSelectLayout;
    }

    public interface OnRefreshCallback {
        void refreshRecyclerView();

        void refreshDotGridItemSpace();
    }
}
