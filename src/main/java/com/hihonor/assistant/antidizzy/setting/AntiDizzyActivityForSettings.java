/*
 * Runs the anti-dizzy settings screen. It mirrors the stored switch, intensity, color and
 * display-usage values into views, writes user changes back through AntiDizzyUtils, and reports
 * them through SettingReportUtil. It also plays an auto-advancing pager of intro videos. onCreate
 * builds the views and registers one change callback for five global settings URIs; onResume syncs
 * the UI from storage, attaches listeners and rebuilds the pager adapter; onPause stops and
 * releases the videos. Video durations are read on a pool thread and published through a volatile
 * field, which LoopAnimeHandler on the main looper uses to time page steps, while
 * PageChangeListener starts each selected page's video after a delay.
 */
package com.hihonor.assistant.antidizzy.setting;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.antidizzy.business.AntiDizzyManager;
import com.hihonor.assistant.antidizzy.support.AntiDizzyDataChangeNotifier;
import com.hihonor.assistant.antidizzy.support.Constant;
import com.hihonor.assistant.antidizzy.utils.AntiDizzyUtils;
import com.hihonor.assistant.antidizzy.views.AntiDizzyTextureView;
import com.hihonor.assistant.antidizzy.views.GridSpacingItemDecoration;
import com.hihonor.assistant.antidizzy.views.LinkSpan;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.pdk.setting.report.SettingReportUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;
import com.hihonor.uikit.hwcardview.widget.HnListCardLayout;
import com.hihonor.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.hwseekbar.widget.HwSeekBar;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Anti-dizzy setting activity.
 *
 */
public class AntiDizzyActivityForSettings extends BaseFragmentActivity implements AntiDizzyIconHelper.OnRefreshCallback {
    /**
     * Phone intro videos, one per pager page; getGlobalVideoResIds picks this list when the device
     * is not a tablet, and its length sets the page count.
     */
    private static final int[] GLOBAL_VIDEO_RAWS =
            new int[]{R.raw.anti_dizzy_video1, R.raw.anti_dizzy_video2, R.raw.anti_dizzy_video3,
                    R.raw.anti_dizzy_video4, R.raw.anti_dizzy_video5};

    /**
     * Tablet versions of the five intro videos, in the same page order as the phone list, so the
     * page count stays five on either device.
     */
    private static final int[] GLOBAL_VIDEO_PAD_RAWS =
            new int[]{R.raw.anti_dizzy_video1_pad, R.raw.anti_dizzy_video2_pad, R.raw.anti_dizzy_video3_pad,
                    R.raw.anti_dizzy_video4_pad, R.raw.anti_dizzy_video5_pad};

    /**
     * Per-page summary strings, indexed by pager position alongside the video lists; a 0 entry is
     * treated as no text, which hides the landscape summary and skips the accessibility
     * announcement.
     */
    private static final int[] GLOBAL_SUMMARIES =
            new int[]{R.string.anti_dizzy_summary2, R.string.anti_dizzy_summary3, R.string.anti_dizzy_summary4,
                    R.string.anti_dizzy_summary5, R.string.anti_dizzy_summary6};

    /**
     * Per-page plain descriptions, used when the package checked in announceAccessibilityDes and
     * initDescription is not installed; a 0 entry hides the landscape description.
     */
    private static final int[] GLOBAL_DESCRIPTIONS =
            new int[]{R.string.anti_dizzy_describ2, R.string.anti_dizzy_describ3, R.string.anti_dizzy_describ4,
                    R.string.anti_dizzy_describ5, R.string.anti_dizzy_describ6};

    /**
     * Per-page description formats that take the link text as their argument, used instead of the
     * plain descriptions when that package is installed.
     */
    private static final int[] GLOBAL_LINK_DESCRIPTIONS =
            new int[]{R.string.anti_dizzy_describ_link2, R.string.anti_dizzy_describ_link3,
                    R.string.anti_dizzy_describ_link4, R.string.anti_dizzy_describ_link5,
                    R.string.anti_dizzy_describ_link6};

    private static final String TAG = "AntiDizzyActivityForSettings";

    /**
     * Message that advances the pager by one page; it is re-sent after every step, so removing it
     * is what stops auto-advance.
     */
    private static final int MSG_NEXT_PAGE = 1000;

    /**
     * Message that starts the selected page's video once the page switch has settled.
     */
    private static final int MSG_PLAY_VIDEO = 2000;

    /**
     * Extra milliseconds added to each video's duration before turning the page, so a clip can
     * finish before the pager moves.
     */
    private static final int MSG_NEXT_PAGE_DELAY = 200;

    /**
     * Fallback first-page delay in milliseconds, used by startAnimeLoop when the first video's
     * duration reads as 0; with the extra step delay the first turn comes after 3200 ms.
     */
    private static final int DEFAULT_DURATION = 3000;

    private HwToolbar mToolbar;

    private HwRadioButton mDisplayAlwaysRb;
    private HwRadioButton mDisplayAutoRb;
    private View mDisplayUsageLayout;

    protected AntiDizzyPagerAdapter mPageAdapter;

    private HwSeekBar mSeekBar;

    private View mColorTitle;

    private View mSensitivityTitle;

    private HnListCardLayout mLclSensitivityIntensity;

    private HwTextView mSensitivityIntroduce;

    private HwRecyclerView mRecyclerView;

    private ColorAdapter mColorAdapter;

    private HwDotsPageIndicator mIndicatorBanner;

    private GridSpacingItemDecoration mGridSpacingItemDecoration;

    protected HwTextView mSummary;

    protected HwTextView mDesc;

    private HwSwitch mHwSwitch;

    private HwSwitch mGameHwSwitch;

    private HnListCardLayout mColorListLayout;

    protected HwViewPager mViewPager;

    private static final int NUMBER_ONE = 1;

    private static final int NUMBER_TWO = 2;

    private static final int NUMBER_THREE = 3;

    private static final int NUMBER_FOUR = 4;

    /**
     * Page whose video was last started; onPageSelected pauses and rewinds the video at this
     * index, then replaces it with the new position that MSG_PLAY_VIDEO plays.
     */
    private int mPreviousPos = 0;

    private Handler mLoopAnimeHandler = new LoopAnimeHandler(this);

    /**
     * Set by stopAnimLoop and by a user drag, cleared by startAnimeLoop; while true the handler
     * ignores MSG_NEXT_PAGE, and the page video loops instead of playing once.
     */
    private boolean mIsStopAnimeLoop = false;

    /**
     * Per-video durations in milliseconds, written once by the pool thread in initVideoDuration
     * and read on the main thread; null until loading finishes, which makes startAnimeLoop and the
     * handler skip scheduling.
     */
    private volatile int[] mVideoDurations;

    /**
     * Color index last shown or chosen here; -1 until the first comparison in refreshColorUI.
     */
    private int mOldColorPosition = -1;

    /**
     * Becomes true on the first color tap and stays true; from then on an attached color item
     * whose radio is checked takes focus and raises a focus accessibility event.
     */
    private boolean isSwitchStateAct = false;
    
    /**
     * Created in onCreate only when the manager reports icon support, and released in onDestroy;
     * everything that uses it checks for null first.
     */
    private AntiDizzyIconHelper iconHelper;

    /**
     * Read once in onCreate before initView, because initDisplayUsageView and every display-usage
     * path test it to decide whether the usage card exists.
     */
    private boolean mIsSupportVehicleTurbo = false;

    /**
     * Delay in milliseconds between a page being selected and its video being started.
     */
    private static final long PLAY_VIDEO_DELAY_MISS = 1000L;

    /**
     * Maximum seek bar progress, giving the three intensity steps 0, 1 and 2.
     */
    private static final int SENSITIVITY_LEVEL_SEGMENT = 2;

    /**
     * True when the activity was opened by an ACTION_VIEW intent that carries data; the switch
     * report then uses "homepage" as the entrance instead of "all".
     */
    private boolean mIsFromDeeplink = false;

    /**
     * Builds the spoken text for a page as its summary, a comma, then a description, and announces
     * it through the pager.
     */
    private void announceAccessibilityDes(int position) {
        if (GLOBAL_SUMMARIES[position] == 0) {
            LogUtil.error(TAG, "announceForAccessibility title content is null");
            return;
        }
        String helpContent = getString(GLOBAL_SUMMARIES[position]) + ",";
        // With the checked package installed, the link variant is used, with the link text put
        // into its format argument, so the spoken text matches what initDescription shows.
        if (PackageUtil.isAppInstalled("com.hihonor.tips")) {
            if (GLOBAL_LINK_DESCRIPTIONS[position] != 0) {
                helpContent = helpContent + String.format(getString(GLOBAL_LINK_DESCRIPTIONS[position]),
                        getString(R.string.anti_dizzy_describ_link2_text));
            } else {
                LogUtil.error(TAG, "announceForAccessibility description content is null,link");
            }
        } else {
            if (GLOBAL_DESCRIPTIONS[position] != 0) {
                helpContent = helpContent + getString(GLOBAL_DESCRIPTIONS[position]);
            } else {
                LogUtil.error(TAG, "announceForAccessibility description content is null");
            }
        }
        mViewPager.announceForAccessibility(helpContent);
    }

    /**
     * Shared by all five registered URIs; it dispatches on the URI's last path segment, so switch,
     * game-switch and display-usage changes rebuild the whole UI, color changes only touch the
     * color grid, and a pattern path change goes to the icon helper.
     */
    AntiDizzyDataChangeNotifier.ChangeCallback mDataChangeCallback = new AntiDizzyDataChangeNotifier.ChangeCallback() {
        @Override
        public void onDataChanged(Uri data) {
            if (data == null) {
                return;
            }
            String key = data.getLastPathSegment();
            if (key == null || key.isEmpty()) {
                return;
            }
            LogUtil.info(TAG, "data change key: " + key);
            // These keys are matched with contains, while the pattern key further down must match
            // exactly.
            if (key.contains("secure_key_relieve_carsickness")
                    || key.contains("secure_key_relieve_game_dizziness")
                    || key.contains("anti_dizzy_display_usage")) {
                refreshUi();
            } else if (key.contains("anti_color_value")) {
                refreshColorUI();
            } else if ("anti_pattern_path".equals(key) && iconHelper != null) {
                iconHelper.refreshPatternUI();
            }
        }
    };

    private void refreshColorUI() {
        // mOldColorPosition tracks the last value shown, so this page's own writes do not
        // trigger a second refresh while external changes do; -1 initially means any external
        // value refreshes.
        if (AntiDizzyUtils.getColorAntiDizzy(this, "anti_color_value") != mOldColorPosition) {
            mOldColorPosition = AntiDizzyUtils.getColorAntiDizzy(this, "anti_color_value");
            if (mColorAdapter != null) {
                mColorAdapter.setCurrentColor(AntiDizzyUtils.getColorAntiDizzy(this, "anti_color_value"));
                mColorAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * OnRefreshCallback hook called by the icon helper so the color grid's visibility follows
     * whichever of its dot or pattern radios is checked.
     */
    @Override
    public void refreshRecyclerView() {
        LogUtil.debug(TAG, "refreshRecyclerView begin");
        setRecyclerViewVisible();
    }

    /**
     * OnRefreshCallback hook that recomputes the grid spacing from the icon helper's view width
     * instead of the grid's own width.
     */
    @Override
    public void refreshDotGridItemSpace() {
        LogUtil.debug(TAG, "refreshDotGridItemSpace begin");
        refreseGridItemSpacing();
    }

    /**
     * ColorAdapter.OnColorItemClickListener
     */
    ColorAdapter.OnColorItemClickListener mOnColorItemClickListener = new ColorAdapter.OnColorItemClickListener() {
        // The clicked position is recorded before the value is stored, so the change notification
        // that follows compares equal in refreshColorUI and only this notifyDataSetChanged redraws
        // the grid.
        @Override
        public void onColorItemClick(View view, int position, boolean isSelected) {
            isSwitchStateAct = true;
            mOldColorPosition = position;
            AntiDizzyUtils.setColorAntiDizzy(AntiDizzyActivityForSettings.this, "anti_color_value", position);
            if (mColorAdapter != null) {
                mColorAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The fullscreen flag is applied before the content view is set, and the layout file is
        // chosen from the same checks that buildPagerAdapter and initOther use later.
        super.onCreate(savedInstanceState);
        shouldHideStatusBar();
        if (shouldUseLandscapeLayout()) {
            setContentView(R.layout.anti_dizzy_activity_settings_land);
        } else {
            setContentView(R.layout.anti_dizzy_activity_settings);
        }
        // Must be read before initView, whose display-usage setup hides or wires the usage card
        // based on this flag.
        mIsSupportVehicleTurbo = AntiDizzyUtils.isSupportVehicleTurbo(this);
        initView();
        // The icon helper is created after initView because it works with views and with the grid
        // set up there, and it calls back into this activity.
        if (AntiDizzyManager.getInstance().getIsIconSupportAntiDizzy()) {
            iconHelper = new AntiDizzyIconHelper(this, this);
            iconHelper.initIconViews();
        }
        // Registered once here and removed in onDestroy, so changes made while the screen is
        // paused still update the views.
        registerDataChangeObserver();
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            Uri data = intent.getData();
            // Only a VIEW intent with data counts as a deeplink; any other intent, or a VIEW
            // intent without data, clears the flag.
            if (Intent.ACTION_VIEW.equals(action) && data != null) {
                mIsFromDeeplink = true;
            } else {
                mIsFromDeeplink = false;
            }
        }
    }

    /**
     * Only in landscape, and only when CommonLibTools.getFold() returns 2, the window is made
     * fullscreen by OR-ing FLAG_FULLSCREEN into its current flags, which keeps any other flags
     * already set.
     */
    private void shouldHideStatusBar() {
        if (!IaUtils.isLandscape()) {
            return;
        }
        if (CommonLibTools.getFold() == 2) {
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                window.setAttributes(lp);
            }
        }
    }

    /**
     * The separate landscape layout is used only when all four checks agree: for example a phone
     * in landscape outside split mode gets it, while a tablet, a split window or a device whose
     * getFold() returns 1 keeps the portrait layout.
     */
    private boolean shouldUseLandscapeLayout() {
        boolean isLandscape = IaUtils.isLandscape();
        boolean isNotSplitMode = !IaUtils.isSplitMode(this);
        boolean isFoldDevice = CommonLibTools.getFold() == 1;
        boolean isTablet = IaUtils.isTablet();
        return isLandscape && isNotSplitMode && !isFoldDevice && !isTablet;
    }

    /**
     * 判断是否需要固定高度
     *
     * @return 如果是平板分屏并且竖屏为true
     */
    private boolean isTabletUseFixedHeight() {
        // The result goes to the pager through PageInfo.setIsFixedHeight in buildPagerAdapter.
        final boolean isTablet = IaUtils.isTablet();
        final boolean isSplitMode = IaUtils.isSplitMode(this);
        final boolean isPortrait = !IaUtils.isLandscape();
        return isTablet && isSplitMode && isPortrait;
    }

    /**
     * The UI is synced from storage before the listeners are attached, so on the first resume the
     * programmatic setChecked calls in refreshUi do not reach the listeners that write and report.
     * The pager is then rebuilt, because onPause released its videos.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUi();
        setSwitchChangeListener();
        if (Constant.IS_SUPPORT_GAME_DIZZ) {
            setGameSwitchChangeListener();
        }
        initIntroAnime();
    }

    /**
     * The old listener is cleared first, and each toggle stores the game switch state and reports
     * it as the game scene.
     */
    private void setGameSwitchChangeListener() {
        if (mGameHwSwitch == null) {
            return;
        }
        mGameHwSwitch.setOnCheckedChangeListener(null);
        mGameHwSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AntiDizzyUtils.setGameSwitchEnable(AntiDizzyActivityForSettings.this, isChecked);
            LogUtil.info(TAG, "relieve_game_dizziness isGameChecked:" + isChecked);
            SettingReportUtil.reportSwitchSceneOnOff("settingMenu", isChecked ? "on"
                    : "off", "game_antidizzy", "all", false);
        });
    }

    /**
     * Re-run on every resume; clearing the main switch listener before setting a new one leaves
     * only one handler attached.
     */
    private void setSwitchChangeListener() {
        if (mHwSwitch != null) {
            mHwSwitch.setOnCheckedChangeListener(null);
            // A toggle stores the state, shows or hides the dependent cards at once, and reports
            // the change with the deeplink-dependent entrance; when usage is supported and the
            // switch turns on, the current usage mode is also reported as 1 for auto and 0 for
            // always.
            mHwSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                AntiDizzyUtils.setSwitchEnable(AntiDizzyActivityForSettings.this, isChecked);
                LogUtil.info(TAG, "relieve_carsickness isChecked:" + isChecked);
                setViewVisible(isChecked);
                String state = isChecked ? "on" : "off";
                String switchEntrance = mIsFromDeeplink ? "homepage" : "all";
                SettingReportUtil.reportSwitchSceneOnOff("settingMenu", state,
                        "antidizzy", switchEntrance, false);
                if (mIsSupportVehicleTurbo && isChecked) {
                    SettingReportUtil.reportDisplayUsageValue(
                            AntiDizzyUtils.isDisplayAutoEnable(this) ? 1 : 0,
                            "AntiDizzySettingPage");
                }
            });
        }

        // The two radios are kept mutually exclusive by hand: each listener stores the mode and
        // sets the other radio to the opposite state. That radio's listener then stores the same
        // value, and the chain ends because setting an unchanged check state fires no callback.
        if (mDisplayAlwaysRb != null && mDisplayAutoRb != null) {
            mDisplayAlwaysRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                LogUtil.info(TAG, "mDisplayAlwaysRb isChecked:" + isChecked);
                AntiDizzyUtils.setAntiDizzyDisplayUsage(this, !isChecked);
                mDisplayAutoRb.setChecked(!isChecked);
                // Reports 0 when "always" becomes checked and 1 when it is cleared, matching the
                // auto flag stored just above.
                SettingReportUtil.reportDisplayUsageValue(
                        isChecked ? 0 : 1,
                        "AntiDizzySettingPage");
            });

            mDisplayAutoRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                LogUtil.info(TAG, "mDisplayAutoRb isChecked:" + isChecked);
                AntiDizzyUtils.setAntiDizzyDisplayUsage(this, isChecked);
                mDisplayAlwaysRb.setChecked(!isChecked);
            });
        }
    }

    /**
     * Stopping here cancels auto-advance and releases every page video; initIntroAnime on the next
     * resume builds a new adapter with fresh videos.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopAnimLoop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterDataChangeObserver();
        // Pending page and play messages are dropped before the handler is cleared; methods that
        // read the field afterwards use it without a null check.
        if (mLoopAnimeHandler != null) {
            mLoopAnimeHandler.removeCallbacksAndMessages(null);
            mLoopAnimeHandler = null;
        }
        if (mHwSwitch != null) {
            mHwSwitch.setOnCheckedChangeListener(null);
            mHwSwitch = null;
        }
        if (mGameHwSwitch != null) {
            mGameHwSwitch.setOnCheckedChangeListener(null);
            mGameHwSwitch = null;
        }
        // Detaching the adapter lets the grid release its item views along with this activity.
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }

        if (AntiDizzyManager.getInstance().getIsIconSupportAntiDizzy()) {
            if (iconHelper != null) {
                iconHelper.release();
                iconHelper = null;
            }
        }
    }

    private void initIntroAnime() {
        // In landscape the texts live outside the pager, so only the description is reset to page
        // 0; a new adapter replaces the texture views released in onPause.
        mViewPager.setCurrentItem(0);
        if (shouldUseLandscapeLayout()) {
            initDescription(0);
        }
        buildPagerAdapter();
        // The adapter is set only after setCurrentItem(0) and the landscape text reset, so the
        // pager opens on the first page.
        mViewPager.setAdapter(mPageAdapter);

        // The first page's video plays once rather than looping, since auto-advance will move on
        // when it finishes.
        AntiDizzyTextureView textureView = mPageAdapter.getTargetTextureView(0);
        if (textureView != null) {
            textureView.setLooping(false);
            textureView.start();
        }
        // Returns early without scheduling when the durations have not loaded yet; the pool
        // thread's callback in initViewPager starts the loop later in that case.
        startAnimeLoop();
    }

    /**
     * Pulls the current stored values into the views. The seek bar is only updated when the switch
     * is on, because its card is hidden otherwise. The game switch is only touched when game
     * support is on and its view was found.
     */
    private void refreshUi() {
        boolean isEnable = AntiDizzyUtils.isSwitchEnable(this);
        if (mHwSwitch != null) {
            mHwSwitch.setChecked(isEnable);
        }
        setViewVisible(isEnable);
        if (isEnable) {
            mSeekBar.setProgress(AntiDizzyUtils.getIntensityProgress(this));
        }

        refreshDisplayUsageView();

        if (Constant.IS_SUPPORT_GAME_DIZZ && mGameHwSwitch != null) {
            isEnable = AntiDizzyUtils.isGameSwitchEnable(this);
            mGameHwSwitch.setChecked(isEnable);
        }
    }

    /**
     * Shows or hides every card that depends on the main switch. With icon support the helper's
     * views replace the color title and the grid's visibility is chosen by its radios; without it
     * the grid spacing is recomputed, because the card may just have become visible and its width
     * known.
     */
    private void setViewVisible(boolean isEnable) {
        if (isEnable) {
            mSensitivityTitle.setVisibility(View.VISIBLE);
            mLclSensitivityIntensity.setVisibility(View.VISIBLE);
            mSensitivityIntroduce.setVisibility(View.VISIBLE);
            mColorListLayout.setVisibility(View.VISIBLE);

            if (AntiDizzyManager.getInstance().getIsIconSupportAntiDizzy() && iconHelper != null) {
                mColorTitle.setVisibility(View.GONE);
                iconHelper.setIconViewVisible(true);
                setRecyclerViewVisible();
            } else {
                mColorTitle.setVisibility(View.VISIBLE);
                //对于非icon适配，重新计算颜色选择器的间距
                refreseGridSpacingItemDecoration();
            }

            if (mIsSupportVehicleTurbo) {
                mDisplayUsageLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mSensitivityTitle.setVisibility(View.GONE);
            mLclSensitivityIntensity.setVisibility(View.GONE);
            mSensitivityIntroduce.setVisibility(View.GONE);
            mColorListLayout.setVisibility(View.GONE);
            mColorTitle.setVisibility(View.GONE);
            if (mIsSupportVehicleTurbo) {
                mDisplayUsageLayout.setVisibility(View.GONE);
            }

            if (AntiDizzyManager.getInstance().getIsIconSupportAntiDizzy()) {
                if (iconHelper != null) {
                    iconHelper.setIconViewVisible(false);
                }
            }
        }
    }

    /**
     * Chooses between the dot color grid and the pattern views from the helper's radios: dot shows
     * the grid and hides the pattern; pattern hides the grid, shows the pattern and refreshes its
     * opacity. If neither reports checked, both stay as they are.
     */
    private void setRecyclerViewVisible() {
        if (iconHelper == null || mRecyclerView == null) {
            LogUtil.error(TAG, "iconHelper or  mRecyclerView is null");
        } else {
            if (iconHelper.isDotRbChecked()) {
                iconHelper.setPatternVisible(false);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            if (iconHelper.isPatternRbChecked()) {
                mRecyclerView.setVisibility(View.GONE);
                iconHelper.setPatternVisible(true);
                iconHelper.updateOpacityProgress();
            }
        }
    }

    /**
     * 按RecyclerView宽度重新计算颜色列表的间距
     */
    private void refreseGridSpacingItemDecoration() {
        // The work is posted so it runs after layout, when the measured width is known. The space
        // left after the item widths is split across the gaps between columns: for example a width
        // of 1000 px, 100 px items and 4 columns leave 600 px, so each of the 3 gaps gets 200 px.
        if (mRecyclerView != null && mGridSpacingItemDecoration != null && mColorAdapter != null) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    int paceTotal = (mRecyclerView.getMeasuredWidth()
                            - getResources().getDimensionPixelSize(R.dimen.anti_dizzy_color_item_width) * showColumnNum());
                    mGridSpacingItemDecoration
                            .setSpacing(paceTotal / (showColumnNum() - 1));
                    mColorAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Same spacing rule as refreseGridSpacingItemDecoration, but measured against the icon
     * helper's type-select view width, and posted to that view so its width is measured first.
     */
    private void refreseGridItemSpacing() {
        if (mGridSpacingItemDecoration != null && iconHelper != null
                && iconHelper.getIconTypeSelectView() != null && mColorAdapter != null) {
            iconHelper.getIconTypeSelectView().post(() -> {
                int paceTotal = iconHelper.getIconTypeViewWidth()
                        - getResources().getDimensionPixelSize(R.dimen.anti_dizzy_color_item_width) * showColumnNum();
                LogUtil.debug(TAG, "refreseGridItemSpacing paceTotal=" + paceTotal);
                mGridSpacingItemDecoration.setSpacing(paceTotal / (showColumnNum() - 1));
                mColorAdapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * The order matters: the action bar must exist before initBlurPattern uses mToolbar, initOther
     * creates the landscape text views that initViewPager's pages update, and the card views must
     * exist before refreshUi and setViewVisible run in onResume.
     */
    private void initView() {
        initActionBar();
        initOther();
        initViewPager();
        initBlurPattern();
        initSeekBar();
        initColorView();
        initDisplayUsageView();
    }

    private void initDisplayUsageView() {
        mDisplayUsageLayout = findViewById(R.id.display_usage_list_card_layout);
        // Without usage support the card is hidden and its radios stay null, which every other
        // usage method checks for.
        if (!mIsSupportVehicleTurbo) {
            mDisplayUsageLayout.setVisibility(View.GONE);
            LogUtil.info(TAG, "not support vehicle turbo, so hide display usage layout");
            return;
        }

        mDisplayAlwaysRb = mDisplayUsageLayout.findViewById(R.id.display_always_rb);
        mDisplayAutoRb = mDisplayUsageLayout.findViewById(R.id.display_auto_rb);

        View displayAlwaysLayout = mDisplayUsageLayout.findViewById(R.id.display_always_layout);
        View displayAutoLayout = mDisplayUsageLayout.findViewById(R.id.display_auto_layout);

        // Tapping anywhere on a row checks that row's radio and clears the other; the radios' own
        // listeners, set in onResume, do the storing.
        if (displayAlwaysLayout != null) {
            displayAlwaysLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDisplayAlwaysRb != null && mDisplayAutoRb != null) {
                        mDisplayAlwaysRb.setChecked(true);
                        mDisplayAutoRb.setChecked(false);
                    } else {
                        LogUtil.warn(TAG, "mDisplayAlwaysRb or mDisplayAutoRb is null");
                    }
                }
            });
        }

        if (displayAutoLayout != null) {
            displayAutoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDisplayAlwaysRb != null && mDisplayAutoRb != null) {
                        mDisplayAlwaysRb.setChecked(false);
                        mDisplayAutoRb.setChecked(true);
                    } else {
                        LogUtil.warn(TAG, "mDisplayAlwaysRb or mDisplayAutoRb is null");
                    }
                }
            });
        }

        View titleView = mDisplayUsageLayout.findViewById(R.id.display_title_view);
        if (titleView != null) {
            HwTextView title = titleView.findViewById(R.id.setting_main_title);
            if (title != null) {
                title.setText(getResources().getText(R.string.anti_dizzy_display_title_usage));
            }
        }

        // Sets the radios from the stored value right away, before any listener is attached.
        refreshDisplayUsageView();
    }

    /**
     * Reads whether auto display is on, sets the two radios to match, and writes the same value
     * back through setAntiDizzyDisplayUsage.
     */
    private void refreshDisplayUsageView() {
        if (!mIsSupportVehicleTurbo) {
            LogUtil.info(TAG, "refreshDisplayUsageView, not support vehicle turbo");
            return;
        }

        if (mDisplayAlwaysRb == null || mDisplayAutoRb == null) {
            LogUtil.error(TAG, "mDisplayAlwaysRb or mDisplayAutoRb is null");
            return;
        }

        boolean isAutoEnable = AntiDizzyUtils.isDisplayAutoEnable(this);
        mDisplayAlwaysRb.setChecked(!isAutoEnable);
        mDisplayAutoRb.setChecked(isAutoEnable);
        AntiDizzyUtils.setAntiDizzyDisplayUsage(this, isAutoEnable);
    }

    private void initColorView() {
        mColorListLayout = findViewById(R.id.anti_dizzy_color_list_card_layout);
        // With icon support, children are allowed to draw outside the card's bounds.
        if (AntiDizzyManager.getInstance().getIsIconSupportAntiDizzy()) {
            mColorListLayout.setClipChildren(false);
        }
        mColorTitle = findViewById(R.id.color_title_view);
        if (mColorTitle !=null) {
            HwTextView title = mColorTitle.findViewById(R.id.setting_main_title);
            if (title != null) {
                title.setText(getResources().getText(R.string.anti_dizzy_color_title));
            }
        }
        mRecyclerView = findViewById(R.id.anti_dizzy_color_recycler_view);
        // The grid's column count comes from showColumnNum, the same value the item decoration and
        // both spacing calculations use, so they stay in step.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, showColumnNum()));

        mColorAdapter = new ColorAdapter(this, mOnColorItemClickListener);
        mColorAdapter.setCurrentColor(AntiDizzyUtils.getColorAntiDizzy(this, "anti_color_value"));
        mGridSpacingItemDecoration = new GridSpacingItemDecoration(mRecyclerView.getContext(), showColumnNum());

        mRecyclerView.addItemDecoration(mGridSpacingItemDecoration);
        // After a user color tap, whichever item is attached with its radio checked takes focus
        // and sends a focus event, so a screen reader follows the selection when the grid rebinds.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                HwRadioButton radio = view.findViewById(R.id.color_rb);
                if (radio != null && radio.isChecked() && isSwitchStateAct) {
                    view.requestFocus();
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        mRecyclerView.setAdapter(mColorAdapter);

        // With icon support the spacing is instead computed through the helper's
        // refreshDotGridItemSpace callback, against its own view width.
        if (!AntiDizzyManager.getInstance().getIsIconSupportAntiDizzy()) {
            refreseGridSpacingItemDecoration();
        }
    }

    /**
     * All colors fit on one row on an unsplit device whose getFold() returns 1 and on an unsplit
     * tablet; every other case uses half as many columns, for example 4 columns for a list of 8
     * colors, giving two rows.
     */
    private int showColumnNum() {
        boolean isFoldedDevice = CommonLibTools.getFold() == 1;
        boolean isNotSplitMode = !IaUtils.isSplitMode(this);
        boolean isTablet = IaUtils.isTablet();
        if ((isFoldedDevice && isNotSplitMode) || (isTablet && isNotSplitMode)) {
            return Constant.ANTI_DIZZY_COLOR_LIST.length;
        } else {
            return Constant.ANTI_DIZZY_COLOR_LIST.length / 2;
        }
    }

    /**
     * Progress runs 0 to 2. Only changes made by the user are stored, so the setProgress call in
     * refreshUi does not write the value back or report it.
     */
    private void initSeekBar() {
        ViewGroup seekbarContainer = findViewById(R.id.anti_dizzy_seek_bar_layout);
        mSeekBar = seekbarContainer.findViewById(R.id.hw_seekbar);
        mSeekBar.setMax(SENSITIVITY_LEVEL_SEGMENT);
        mSeekBar.setTip(false, SENSITIVITY_LEVEL_SEGMENT, false);
        mSeekBar.setOnSeekBarChangeListener(new HwSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(HwSeekBar seekBar, int progress, boolean fromUser) {
                // The listener only acts for this activity's own seek bar.
                if (seekBar != mSeekBar) {
                    LogUtil.error(TAG, "onProgressChanged invalid seek bar");
                    return;
                }

                LogUtil.debug(TAG, "onProgressChanged progress:" + progress + ", isFromUser:" + fromUser);
                if (fromUser) {
                    AntiDizzyUtils.setIntensityProgress(AntiDizzyActivityForSettings.this, progress, "AntiDizzySettingPage");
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

    /**
     * Looks up the switch and card views and fills their static texts; the numbered intro lines
     * get the numbers 1 to 4 as format arguments.
     */
    private void initOther() {
        mHwSwitch = findViewById(R.id.anti_dizzy_swicth);

        mSensitivityTitle = findViewById(R.id.sensitivity_title_view);
        if (mSensitivityTitle != null) {
            HwTextView title = mSensitivityTitle.findViewById(R.id.setting_main_title);
            if (title != null) {
                title.setText(getResources().getText(R.string.anti_dizzy_sensitivity_title));
            }
        }
        mLclSensitivityIntensity = findViewById(R.id.anti_dizzy_indent_card_layout);
        mSensitivityIntroduce = findViewById(R.id.anti_dizzy_sensitivity_description);

        HwTextView disclaimer = findViewById(R.id.anti_dizzy_introduce_disclaimer);
        disclaimer.setText(getBoldString(this));

        // Only when IaUtils.isChinaVersion() is true does the English intro line get a clickable
        // span over the EULA text inside the formatted sentence.
        if (IaUtils.isChinaVersion()) {
            HwTextView englishDetail = findViewById(R.id.anti_dizzy_introduce_english);
            String eulaText = getString(R.string.anti_dizzy_eula);
            String fullDesc = String.format(getString(R.string.anti_dizzy_introduce_english), eulaText);
            AntiDizzyUtils.setClickableSpanForTextView(englishDetail,
                    eulaText, fullDesc, new LinkSpan(this, 0));
        }

        HwTextView numberOne = findViewById(R.id.anti_dizzy_introduce_number_one);
        HwTextView numberTwo = findViewById(R.id.anti_dizzy_introduce_number_two);
        HwTextView numberThree = findViewById(R.id.anti_dizzy_introduce_number_three);
        HwTextView numberFour = findViewById(R.id.anti_dizzy_introduce_number_four);

        String numberDescOne = getResources().getString(R.string.anti_dizzy_introduce_number1, NUMBER_ONE);
        String numberDescTwo = getResources().getString(R.string.anti_dizzy_introduce_number2, NUMBER_TWO);
        String numberDescThree = getResources().getString(R.string.anti_dizzy_introduce_number3, NUMBER_THREE);
        String numberDescFour = getResources().getString(R.string.anti_dizzy_introduce_number4, NUMBER_FOUR);

        numberOne.setText(numberDescOne);
        numberTwo.setText(numberDescTwo);
        numberThree.setText(numberDescThree);
        numberFour.setText(numberDescFour);

        // In the landscape layout the summary and description sit outside the pager, so they are
        // found here and filled for page 0; the portrait pages carry their own texts through
        // PageInfo.
        if (shouldUseLandscapeLayout()) {
            mSummary = findViewById(R.id.anti_dizzy_subtitile);
            mDesc = findViewById(R.id.hw_mandatory_describ);
            initSummary(0);
            initDescription(0);
        }

        // The game switch card is only made visible and its switch looked up when game support is
        // on; otherwise mGameHwSwitch stays null and the game code paths skip it.
        if (Constant.IS_SUPPORT_GAME_DIZZ) {
            HnListCardLayout gameSwitch = findViewById(R.id.game_dizziness_switch);
            mGameHwSwitch = findViewById(R.id.anti_dizzy_swicth_game);
            gameSwitch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Splits the disclaimer string on its bold tags and rebuilds it without them, so every
     * odd-indexed piece is a bold range. For example "A <b>B</b> C" splits into "A ", "B" and "
     * C", and the span covers "B" at offsets 2 to 3 of "A B C".
     */
    private SpannableString getBoldString(Context context) {
        final String[] partString = context.getResources().getString(R.string.anti_dizzy_introduce_disclaimer)
                .split("<b>|</b>");
        ArrayList<int[]> boldIndexs = new ArrayList<>();
        int currentIndex = 0;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < partString.length; i++) {
            sb.append(partString[i]);
            if ((i & 1) != 0) {
                boldIndexs.add(new int[] {currentIndex, currentIndex + partString[i].length()});
            }
            currentIndex += partString[i].length();
        }
        SpannableString result = new SpannableString(sb);
        for (int[] boldIndex : boldIndexs) {
            result.setSpan(new TextAppearanceSpan(context , R.style.antiDizzyIntroDisclaimerBoldTextStyle),
                boldIndex[0], boldIndex[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    private void initViewPager() {
        // The adapter is built right away, but it is only attached after the durations load, so
        // the page listener and offscreen limit are installed together with it.
        mViewPager = findViewById(R.id.anti_dizzy_view_pager);

        buildPagerAdapter();

        // Reading the duration of each video takes a long time,
        // so it is done in a child thread before the ui is updated.
        ThreadPoolUtils.execute(() -> {
            initVideoDuration();
            runOnUiThread(() -> {
                mViewPager.setAdapter(mPageAdapter);
                // The limit of page count minus one (4 for five videos) keeps every page, and so
                // every texture view, alive for the adapter's getTargetTextureView lookups.
                if (mPageAdapter.getCount() >= getPageCount()) {
                    PageChangeListener pageChangeListener = new PageChangeListener();
                    mViewPager.setOnPageChangeListener(pageChangeListener);
                    mViewPager.setOffscreenPageLimit(getPageCount() - 1);
                    // When the pager gains accessibility focus it announces the current page's
                    // summary and description.
                    mViewPager.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                        @Override
                        public void onInitializeAccessibilityEvent(@NonNull View host,
                                                                   @NonNull AccessibilityEvent event) {
                            super.onInitializeAccessibilityEvent(host, event);
                            if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                                announceAccessibilityDes(mViewPager.getCurrentItem());
                            }
                        }
                    });
                }
                mViewPager.setCurrentItem(0);
                initSpotView();
                // The loop is not started if onPause or a user drag already stopped it while the
                // durations were loading.
                if (!mIsStopAnimeLoop) {
                    startAnimeLoop();
                }
            });

        }, TAG);
    }

    /**
     * Builds the duration array locally and assigns it only after every entry is filled, so the
     * main thread sees either null or a complete array.
     */
    private void initVideoDuration() {
        final Context context = getBaseContext();
        if (getGlobalVideoResIds() == null) {
            return;
        }
        final int videoCount = getGlobalVideoResIds().length;
        final int[] durations = new int[videoCount];
        for (int i = 0; i < videoCount; i++) {
            Uri uri = AntiDizzyUtils.getVideoUri(context, getGlobalVideoResIds()[i]);
            durations[i] = AntiDizzyUtils.getVideoDurationMillisecond(context, uri);
        }
        mVideoDurations = durations;
    }

    /**
     * Binds the dots indicator to the pager; this is called from the post-load callback, after the
     * adapter is attached.
     */
    private void initSpotView() {
        mIndicatorBanner = findViewById(R.id.anti_dizzy_indicator_banner);
        mIndicatorBanner.setViewPager(mViewPager);
    }

    /**
     * Sets the toolbar as the action bar with an up arrow and the card color as its background,
     * then gives the status bar, navigation bar and window background the same color.
     */
    private void initActionBar() {
        mToolbar = findViewById(R.id.settings_toolbar);
        setActionBar(mToolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.anti_dizzy_title));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
            int backgroundColor = getResources().getColor(R.color.hn_emui_card);
            actionBar.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        }
        setStatusBarColor();
        setActivityBackground();
    }

    /**
     * In the landscape layout the content view gets padding from
     * AntiDizzyUtils.setPaddingForContentView before the blur pattern is applied to the toolbar
     * and scroll view.
     */
    private void initBlurPattern() {
        HnBlurBasePattern searchBar = findViewById(R.id.hw_blur_pattern);
        HwScrollView scrollView = findViewById(R.id.scroll_view);
        if(shouldUseLandscapeLayout()) {
            final View contentView = findViewById(R.id.content);
            AntiDizzyUtils.setPaddingForContentView(searchBar, contentView);
        }
        ActivityUtil.setBlurPattern(this, mToolbar, searchBar, scrollView);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow closes the screen; the item is still passed to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setStatusBarColor() {
        Window window = getWindow();
        if (window != null) {
            window.setStatusBarColor(getColor(R.color.hn_emui_card));
            window.setNavigationBarColor(getColor(R.color.hn_emui_card));
        }
    }

    /**
     * Set view background by standard.
     */
    public void setActivityBackground() {
        final Window window = getWindow();
        if (window == null) {
            return;
        }
        window.getDecorView().setBackgroundColor(getColor(R.color.hn_emui_card));
    }

    /**
     * Build view pager adapter.
     */
    public void buildPagerAdapter() {
        final AntiDizzyPagerAdapter.PageInfo pageInfo = new AntiDizzyPagerAdapter.PageInfo();
        pageInfo.setVideoRaws(getGlobalVideoResIds());
        if (!shouldUseLandscapeLayout()) {
            pageInfo.setSummaries(GLOBAL_SUMMARIES);
            pageInfo.setDescriptions(GLOBAL_DESCRIPTIONS);
            pageInfo.setLinkDescriptions(GLOBAL_LINK_DESCRIPTIONS);
        }
        pageInfo.setIsLand(shouldUseLandscapeLayout());
        pageInfo.setIsFixedHeight(isTabletUseFixedHeight());
        mPageAdapter = new AntiDizzyPagerAdapter(this, pageInfo);
    }

    /**
     * Shows the page's summary, or hides the view when the entry is 0; does nothing in the
     * portrait layout, where mSummary is never found.
     */
    private void initSummary(int curPosition) {
        if (mSummary == null) {
            return;
        }
        if (GLOBAL_SUMMARIES[curPosition] != 0) {
            LogUtil.info(TAG, "setText mSummary:" + mSummary);
            mSummary.setText(GLOBAL_SUMMARIES[curPosition]);
        } else {
            mSummary.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the same link or plain description as announceAccessibilityDes. With the link, only
     * the link text inside the formatted sentence is made clickable.
     */
    private void initDescription(int curPosition) {
        if (mDesc == null) {
            LogUtil.error(TAG, "initDescription mDesc is null");
            return;
        }
        if (PackageUtil.isAppInstalled("com.hihonor.tips")) {
            if (GLOBAL_LINK_DESCRIPTIONS[curPosition] != 0) {
                String linkContent = getString(R.string.anti_dizzy_describ_link2_text);
                String helpContent = String.format(getString(GLOBAL_LINK_DESCRIPTIONS[curPosition]), linkContent);
                AntiDizzyUtils.setClickableSpanForTextView(mDesc,
                        linkContent, helpContent, new LinkSpan(this, 1));
            } else {
                mDesc.setVisibility(View.GONE);
            }
        } else {
            if (GLOBAL_DESCRIPTIONS[curPosition] != 0) {
                mDesc.setText(GLOBAL_DESCRIPTIONS[curPosition]);
            } else {
                mDesc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * stop play anti-dizzy video.
     */
    public void stopAnimLoop() {
        LogUtil.info(TAG, "stop anime loop");
        mLoopAnimeHandler.removeMessages(MSG_NEXT_PAGE);
        mIsStopAnimeLoop = true;
        final int videoCount = getGlobalVideoResIds().length;
        for (int i = 0; i < videoCount; i++) {
            AntiDizzyTextureView textureView = mPageAdapter.getTargetTextureView(i);
            if (textureView != null) {
                textureView.pause();
                textureView.seekTo(0);
                textureView.release();
            }
        }
    }

    /**
     * Begin the anti-dizzy video animator loop.
     */
    public void startAnimeLoop() {
        LogUtil.info(TAG, "start anime loop");
        mIsStopAnimeLoop = false;
        mLoopAnimeHandler.removeMessages(MSG_NEXT_PAGE);
        if (mVideoDurations == null) {
            return;
        }
        int delay = mVideoDurations[0];
        if (delay == 0) {
            delay = DEFAULT_DURATION;
        }
        mLoopAnimeHandler.sendEmptyMessageDelayed(MSG_NEXT_PAGE, delay + MSG_NEXT_PAGE_DELAY);
    }

    private int getPageCount() {
        return getGlobalVideoResIds().length;
    }

    /**
     * Handle anim loop.
     */
    public static class LoopAnimeHandler extends Handler {
        public WeakReference<AntiDizzyActivityForSettings> mActivityRef;

        public LoopAnimeHandler(AntiDizzyActivityForSettings activity) {
            super(Looper.getMainLooper());
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AntiDizzyActivityForSettings activity = mActivityRef.get();
            // Auto-advance runs only while the activity exists, the loop is not stopped and no
            // screen reader is on; it wraps from the last page back to 0, so with five videos page
            // 4 goes to page 0.
            if (msg.what == MSG_NEXT_PAGE && activity != null && !activity.mIsStopAnimeLoop
                    && !AntiDizzyUtils.isScreenReaderEnable(activity) && activity.mViewPager != null) {
                int nowItem = activity.mViewPager.getCurrentItem();
                if (nowItem < AntiDizzyActivityForSettings.getGlobalVideoResIds().length - 1) {
                    nowItem++;
                } else {
                    nowItem = 0;
                }
                activity.mViewPager.setCurrentItem(nowItem, true);
                activity.mLoopAnimeHandler.removeMessages(MSG_NEXT_PAGE);
                if (activity.mVideoDurations == null) {
                    return;
                }
                // The next turn waits for the new page's own duration plus the step delay; the
                // DEFAULT_DURATION fallback applies only in startAnimeLoop.
                if (nowItem >= 0 && nowItem < activity.mVideoDurations.length) {
                    activity.mLoopAnimeHandler.sendEmptyMessageDelayed(MSG_NEXT_PAGE,
                            activity.mVideoDurations[nowItem] + MSG_NEXT_PAGE_DELAY);
                }
                return;
            }
            if (msg.what == MSG_PLAY_VIDEO) {
                if (activity.mViewPager == null) {
                    return;
                }
                // Plays the page stored in mPreviousPos by onPageSelected. It loops only when
                // auto-advance has been stopped, for example after a drag, and plays once while
                // the pager is still turning itself.
                AntiDizzyTextureView textureView = activity.mPageAdapter.getTargetTextureView(activity.mPreviousPos);
                if (textureView != null) {
                    textureView.setLooping(activity.mIsStopAnimeLoop);
                    textureView.start();
                }
            } else {
                LogUtil.debug(TAG, "handleMessage: msg.what = " + msg.what);
            }
        }
    }

    /**
     * All five global settings URIs share mDataChangeCallback, which sorts them by their last path
     * segment; unregisterDataChangeObserver removes the same five.
     */
    private void registerDataChangeObserver() {
        AntiDizzyDataChangeNotifier.getInstance().register(this,
                "content://settings/global/secure_key_relieve_carsickness", mDataChangeCallback);
        AntiDizzyDataChangeNotifier.getInstance().register(this,
                "content://settings/global/anti_color_value", mDataChangeCallback);
        AntiDizzyDataChangeNotifier.getInstance().register(this,
                "content://settings/global/secure_key_relieve_game_dizziness", mDataChangeCallback);
        AntiDizzyDataChangeNotifier.getInstance().register(this,
                "content://settings/global/anti_pattern_path", mDataChangeCallback);
        AntiDizzyDataChangeNotifier.getInstance().register(this,
                "content://settings/global/anti_dizzy_display_usage", mDataChangeCallback);
    }

    private void unregisterDataChangeObserver() {
        AntiDizzyDataChangeNotifier.getInstance().unregister(this,
                "content://settings/global/secure_key_relieve_carsickness");
        AntiDizzyDataChangeNotifier.getInstance().unregister(this, "content://settings/global/anti_color_value");
        AntiDizzyDataChangeNotifier.getInstance().unregister(this,
                "content://settings/global/secure_key_relieve_game_dizziness");
        AntiDizzyDataChangeNotifier.getInstance().unregister(this, "content://settings/global/anti_pattern_path");
        AntiDizzyDataChangeNotifier.getInstance().unregister(this,
                "content://settings/global/anti_dizzy_display_usage");
    }

    /**
     * Turns page moves into video control: a drag stops auto-advance, and each selected page
     * resets the old video and schedules the new one.
     */
    public class PageChangeListener implements HwViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            // 1: the user starts dragging the pager
            if (state != 1) {
                return;
            }
            if (mLoopAnimeHandler == null) {
                return;
            }
            // Auto-advance stays off after a drag until startAnimeLoop runs again, which happens
            // on the next resume through initIntroAnime.
            mIsStopAnimeLoop = true;
            mLoopAnimeHandler.removeMessages(MSG_NEXT_PAGE);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            LogUtil.info(TAG, "onPageSelected, position = " + position);
            // The previous page's video is paused and rewound, so returning to it starts from the
            // beginning.
            AntiDizzyTextureView textureView = mPageAdapter.getTargetTextureView(mPreviousPos);
            if (textureView != null) {
                textureView.pause();
                textureView.seekTo(0);
            }
            // Any pending play request is replaced, so quick swipes start only the page that was
            // settled on, once the delay has passed.
            mLoopAnimeHandler.removeMessages(MSG_PLAY_VIDEO);
            mPreviousPos = position;
            mLoopAnimeHandler.sendEmptyMessageDelayed(MSG_PLAY_VIDEO, PLAY_VIDEO_DELAY_MISS);
            // Only the landscape layout keeps the texts outside the pager, so only there are they
            // updated per page.
            if (shouldUseLandscapeLayout()) {
                initSummary(position);
                initDescription(position);
            }
            if (GLOBAL_SUMMARIES[position] != 0) {
                announceAccessibilityDes(position);
            }
        }
    }

    // Video raw resource id lists.
    private static int[] getGlobalVideoResIds() {
        if (IaUtils.isTablet()) {
            return GLOBAL_VIDEO_PAD_RAWS;
        } else {
            return GLOBAL_VIDEO_RAWS;
        }
    }

    /**
     * Overrides the base activity's hook with a constant false.
     */
    @Override
    public boolean isRejected() {
        return false;
    }
}
