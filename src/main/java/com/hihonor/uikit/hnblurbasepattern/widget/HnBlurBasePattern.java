/*
 * Lays out a content view under a top container and a bottom container, and pads the scrollable
 * content so the containers do not hide it; blur controllers then blur the containers over the
 * scrolled content. Window insets arrive through a listener installed by the constructor and go to
 * computeAroundPadding, which fills AroundPadding for the current rotation and requests layout
 * when the filtered rect changes. onMeasure pads the containers from those values, then pads the
 * scrollable views from the container heights. onLayout places the children, refreshes the blur
 * states and, after a padding change, scrolls the scrollable view once so its first visible child
 * keeps its place. Children must arrive through addView, which hands each one to instantiateChild,
 * and measure and layout read both containers without a null check, so both must be children
 * before the first measure pass.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnblurbasepattern.R;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurHeaderFrameLayoutListener;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnSearchCeilingListener;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;
import com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Children are sorted by type in instantiateChild: any child that is not a top, bottom or mask
 * container becomes the content view. Drawing order comes from mChildDrawingOrders instead of
 * child index order.
 */
public class HnBlurBasePattern extends ViewGroup {
    /**
     * These two names and GET_ACTIVITY_WINDOW_MODE_METHOD are used only by queryWindowMode, which
     * calls a static getActivityWindowMode(Activity) through reflection.
     */
    private static final String ACTIVITY_CLASS_NAME = "android.app.Activity";
    /**
     * With this pattern type the top container is measured to zero size, and scrollable views keep
     * their own top padding instead of taking the top container's height.
     */
    public static final int LARGE_TITLE_TYPE = 1;
    private static final String ACTIVITY_MANAGER_EX_CLASS_NAME = "com.hihonor.android.app.ActivityManagerEx";
    private static final String GET_ACTIVITY_WINDOW_MODE_METHOD = "getActivityWindowMode";
    private static final int DEFAULT_PATTERN_TYPE = 0;
    public static final int DEFAULT_TYPE = 0;
    public static final float CONTENT_HEADER_TRANSLATION_Z = 0.01f;
    /**
     * Sentinel for "not set": the custom scrollable paddings fall back to the container heights,
     * and queryWindowMode and getNavBarHeight return it when they cannot produce a value.
     */
    public static final int INVALID_VALUE = -1;
    private static final String LOG_TAG = "HnBlurBasePattern";
    /**
     * In this class the position constants serve only as drawing-position keys in
     * mChildDrawingOrders. Key 1 (BLUR_POSITION_TOP) holds the bottom container's index and key 2
     * holds the top container's index, so the top container is drawn after the bottom one.
     */
    private static final int BLUR_POSITION_NONE = 0;
    private static final int BLUR_POSITION_TOP = 1;
    private static final int BLUR_POSITION_BOTTOM = 1 << 1;
    private static final int BLUR_POSITION_MASK = BLUR_POSITION_TOP;
    /**
     * Used for both mask alphas when the style attributes give none.
     */
    private static final float DEFAULT_MASK_COLOR_ALPHA = 0.82f;
    /**
     * WINDOW_MODE_UNDEFINED also serves as a literal zero top padding. FULLSCREEN and PINNED also
     * mark the choices stored in mStatusBarLandscapeMode.
     */
    private static final int WINDOW_MODE_UNDEFINED = 0;
    private static final int WINDOW_MODE_FULLSCREEN = 1;
    private static final int WINDOW_MODE_PINNED = 2;
    private static final int WINDOW_MODE_SPLIT_PRIMARY = 3;
    private static final int WINDOW_MODE_FLOATING = 102;
    private static final int WINDOW_MODE_MINIMIZED = 105;

    /**
     * pattern type
     */
    protected int mPatternType = DEFAULT_PATTERN_TYPE;
    private Context mContext;
    // callback to get the height of navigation bar and keyboard from pattern layer.
    private BottomInsetsHeightCallback mBottomInsetsHeightCallback;
    /**
     * A custom padding top for scrollable views; INVALID_VALUE makes setViewPaddingParams use the
     * measured top container height instead.
     */
    private int mScrollableViewPaddingTop = INVALID_VALUE;
    /**
     * A custom padding bottom; INVALID_VALUE makes setViewPaddingParams use the measured bottom
     * container height instead.
     */
    private int mScrollableViewPaddingBottom = INVALID_VALUE;
    private LayoutInflater mLayoutInflater;
    /**
     * mContentView is the non-container child. mPaddingContentView is the view that takes the
     * horizontal insets, and it starts as the first content view.
     */
    private View mContentView;
    private View mPaddingContentView;
    /**
     * mPaddingForView is padded the same way as the scrollable view; it is skipped when it is the
     * scrollable view itself, so that view is not padded twice.
     */
    private View mPaddingForView;
    private View mScrollbarView;
    /**
     * Read once at construction, and used only while mAroundPadding is still null, before any
     * insets have been seen.
     */
    private int mStatusBarHeight;
    private int mNavigationBarHeight;
    private HnBlurTopContainer mTopContainer;
    private HnBlurBottomContainer mBottomContainer;
    private HnBlurController mBlurController;
    /**
     * Blur type from the hnBlurType attribute. It is pushed to the controllers when both
     * containers are bound.
     */
    private int mBlurType;
    private HnBlurMaskContainer mMaskContainer;

    private int mTopBlurMaskColor;
    private int mBottomBlurMaskColor;
    private float mTopMaskColorAlpha;
    private float mBottomMaskColorAlpha;
    private boolean mBlurEnabled;
    private View mScrollableView;
    private View mSecondScrollableView;
    /**
     * When false, a second blur controller exists and setScrollableViews accepts a second
     * scrollable view.
     */
    private boolean mIsSingleScrollable;
    boolean mIgnoreNullScrollView;
    /**
     * These accumulators are reset at the start of each onMeasure and grown by measureContainer
     * for each measured child.
     */
    private int mMeasuredWidth;
    private int mMeasuredHeight;
    private int mMeasuredState;
    /**
     * Created only when mIsSingleScrollable is false. Every use in this class checks for null, or
     * sits behind that flag, first.
     */
    private HnBlurController mSecondBlurController;
    /**
     * Default blur type chosen from night mode; it applies only when the hnBlurType attribute is
     * absent.
     */
    private int mDefaultBlurType;
    private boolean mBottomUseTranNav;
    private float mBottomCornerRadius;
    private float mTopCornerRadius;
    private Drawable mDivider;
    private HnContainerMeasuredCallBack mContainerMeasuredCallBack;
    /**
     * The scrollable view's top padding as last applied or read. Minus
     * mScrollableViewOriginPaddingTop, it gives the distance that setScrollableViewPosition
     * compensates for.
     */
    private int mLastScrollableViewPaddingTop;
    private int mCurFragmentPosition = 0;
    private View mCurContentHeader;
    /**
     * Maps a drawing position to a child index, filled as containers and content are added.
     * getChildDrawingOrder falls back to the default order for positions not present.
     */
    private Map<Integer, Integer> mChildDrawingOrders = new HashMap<>();
    /**
     * Per-fragment header info keyed by fragment position. It is cleared when the pattern is
     * detached from the window.
     */
    private Map<Integer, HnBlurFragmentInfo> mContentHeaderInfoMap = new HashMap<>();
    /**
     * Chooses the landscape top inset. UNDEFINED takes the system window top; FULLSCREEN takes the
     * larger of the system and status bar tops (above R); PINNED sets it to zero.
     */
    private int mStatusBarLandscapeMode = WINDOW_MODE_UNDEFINED;
    /**
     * Raw inset padding, filtered by the need-avoid flags when read. It stays null until the
     * insets listener is installed or computeAroundPadding runs, and the padding code falls back
     * to the status and navigation bar heights until then.
     */
    private AroundPadding mAroundPadding;
    private boolean mAvoidSplitBar = false;
    /**
     * Each need-avoid flag zeroes its side when AroundPadding is read, and all default to true.
     */
    private boolean mNeedAvoidHorizontal = true;
    private boolean mNeedAvoidHorizontalWhenSplit = true;
    private boolean mNeedAvoidVertical = true;
    private boolean mNeedAvoidLeft = true;
    private boolean mNeedAvoidTop = true;
    private boolean mNeedAvoidRight = true;
    private boolean mNeedAvoidBottom = true;
    private boolean mManualBottomPadding = false;
    private boolean mMaskAvoidTopContainer = false;
    private boolean mMaskAvoidBottomContainer = false;
    /**
     * Reset to false at the start of every computeAroundPadding, so the setter lasts only until
     * the next insets dispatch.
     */
    private boolean mEnableTopContainerOriginPadding = false;
    private List<HnBlurHeaderFrameLayoutListener> mBlurHeaderFrameLayoutListeners;
    private boolean mClearContentViewPaddingH = false;
    private boolean mAvoidWaterfall = true;
    private boolean mScrollBarNeedAvoidRight = true;
    /**
     * Set when the scrollable view's top padding changes, and cleared by
     * setScrollableViewPosition. While it is set, each onLayout tries to correct the scroll
     * position.
     */
    private boolean mIsAdjustScrollableViewPosition = false;
    private boolean mEnableWindowInsetsListener = true;
    /**
     * The scrollable view's top padding from before the first padding change since the last
     * correction.
     */
    private int mScrollableViewOriginPaddingTop;
    private boolean mIsSearchViewAutoHide = false;
    private boolean mEnableScrollAdjust = true;
    /**
     * Taken from the bottom container. While it reports blur forbidden, bottom blur is forced off.
     */
    private YoYoBysideHelper mYoYoBysideHelper;
    private boolean mForbidDrawTopDivider;
    /**
     * Reused for every divider draw, so no Rect is allocated per frame.
     */
    private Rect mDividerRect = new Rect();
    /**
     * The first child of the scrollable view, its top and its adapter or list position, recorded
     * before a padding change. computeAnchorScrollDelta compares them against the current values.
     */
    private View mAnchorView;
    private int mAnchorChildTop;
    private int mAnchorPosition;
    /**
     * true once the top blur state was set explicitly.
     */
    protected boolean mIsSetTopBlurState;
    /**
     * true once the bottom blur state was set explicitly.
     */
    protected boolean mIsSetBottomBlurState;
    /**
     * true once the blur state was set explicitly; the container blur states are then no longer updated on layout.
     */
    protected boolean mIsSetBlurState;
    protected HnWebViewBlurCallBack mWebViewBlurCallBack;
    protected HnBlurCallBack mBlurCallBack;
    private boolean mChildContrastEnhance;
    /**
     * The filtered around padding last acted on. A difference from the current values triggers
     * requestLayout.
     */
    private Rect mPaddingRect;
    /**
     * Installed only below Android R, where the keyboard height is derived from the visible
     * display frame.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    /**
     * Created once and shared by every setSearchCeilingAnim call.
     */
    private View.OnLayoutChangeListener mSearchViewLayoutChangeListener;
    /**
     * Chooses whether the insets listener goes on this view or on the activity's decor view.
     */
    private boolean mSetInsetsListenerOnPattern;

    /**
     * constructor
     */
    public HnBlurBasePattern(Context context) {
        // Delegates with no attributes, so every value comes from the default style.
        this(context, null);
    }

    /**
     * constructor
     */
    public HnBlurBasePattern(@NonNull Context context, AttributeSet attrs) {
        // Passes a fixed default style attribute resource.
        this(context, attrs, 2130969113);
    }

    /**
     * constructor
     */
    public HnBlurBasePattern(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        // initAttributes must run first: the insets setup reads the listener flags and mContext
        // that it sets, and initBlurControllers reads mIsSingleScrollable.
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
        setupWindowInsetsListener();
        mLayoutInflater = LayoutInflater.from(context);
        initBlurControllers();
    }

    /**
     * static method instantiation
     *
     */
    public static HnBlurBasePattern instantiate(Context context) {
        // Resolves a class name for this context through the instantiator and creates that class.
        // The result is returned only when it is a HnBlurBasePattern, otherwise null.
        String className = HwWidgetInstantiator.getDeviceClassName(context,
                HnBlurBasePattern.class, HwWidgetInstantiator.getCurrentType(context, 1, 1));
        Object object = HwWidgetInstantiator.instantiate(context, className, HnBlurBasePattern.class);
        return object instanceof HnBlurBasePattern ? (HnBlurBasePattern) object : null;
    }

    /**
     * These static accessors let the inner AroundPadding read the need-avoid flags of its
     * enclosing pattern.
     */
    public static boolean getNeedAvoidHorizontal(HnBlurBasePattern hnBlurBasePattern) {
        return hnBlurBasePattern.mNeedAvoidHorizontal;
    }

    public static boolean getNeedAvoidLeft(HnBlurBasePattern hnBlurBasePattern) {
        return hnBlurBasePattern.mNeedAvoidLeft;
    }

    public static boolean getNeedAvoidVertical(HnBlurBasePattern hnBlurBasePattern) {
        return hnBlurBasePattern.mNeedAvoidVertical;
    }

    public static boolean getNeedAvoidTop(HnBlurBasePattern hnBlurBasePattern) {
        return hnBlurBasePattern.mNeedAvoidTop;
    }

    public static boolean getNeedAvoidRight(HnBlurBasePattern hnBlurBasePattern) {
        return hnBlurBasePattern.mNeedAvoidRight;
    }

    public static boolean getNeedAvoidBottom(HnBlurBasePattern hnBlurBasePattern) {
        return hnBlurBasePattern.mNeedAvoidBottom;
    }

    /**
     * When searchView layout changed
     *
     * @param hnBlurBasePattern set hnBlurBasePattern
     */
    public static void onSearchViewLayoutChange(HnBlurBasePattern hnBlurBasePattern) {
        // Static bridge used by the search view layout listener to reach the private notifier.
        hnBlurBasePattern.notifySearchViewLayoutChanged();
    }

    /**
     * Used by the global layout listener below Android R to get the navigation bar height.
     */
    public static int getNavBarHeightOf(HnBlurBasePattern hnBlurBasePattern) {
        return hnBlurBasePattern.getNavBarHeight();
    }

    public static BottomInsetsHeightCallback getBottomInsetsCallback(HnBlurBasePattern pattern) {
        return pattern.mBottomInsetsHeightCallback;
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        // Night mode picks a different default blur type; the chosen value is used only when
        // hnBlurType is absent.
        int uiMode = context.getResources().getConfiguration().uiMode;
        if ((uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            mDefaultBlurType = 104;
        } else {
            mDefaultBlurType = 100;
        }
        // The last argument is the fallback style resource, used when neither the attributes nor
        // the theme attribute supply values.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HnBlurBasePattern, defStyleAttr,
                2131886944);
        mBottomCornerRadius = array.getDimension(R.styleable.HnBlurBasePattern_hnBottomCornerRadius, 0.0f);
        mTopCornerRadius = array.getDimension(R.styleable.HnBlurBasePattern_hnTopCornerRadius, 0.0f);
        mDivider = array.getDrawable(R.styleable.HnBlurBasePattern_hnBlurDivider);
        // Both mask colors fall back to the same color resource when their attributes are missing.
        mTopBlurMaskColor = array.getColor(R.styleable.HnBlurBasePattern_hnTopBlurMaskColor,
                getResources().getColor(2131101908));
        mTopMaskColorAlpha = array.getFloat(R.styleable.HnBlurBasePattern_hnTopMaskColorAlpha,
                DEFAULT_MASK_COLOR_ALPHA);
        mBottomBlurMaskColor = array.getColor(R.styleable.HnBlurBasePattern_hnBottomBlurMaskColor,
                getResources().getColor(2131101908));
        mBottomMaskColorAlpha = array.getFloat(R.styleable.HnBlurBasePattern_hnBottomMaskColorAlpha,
                DEFAULT_MASK_COLOR_ALPHA);
        mBlurType = array.getInt(R.styleable.HnBlurBasePattern_hnBlurType, mDefaultBlurType);
        mBlurEnabled = array.getBoolean(R.styleable.HnBlurBasePattern_hnBlurEnabled, true);
        mBottomUseTranNav = array.getBoolean(R.styleable.HnBlurBasePattern_hnBottomUseTranNav, false);
        mIsSingleScrollable = array.getBoolean(R.styleable.HnBlurBasePattern_hnIsSingleScrollable, true);
        mIgnoreNullScrollView = array.getBoolean(R.styleable.HnBlurBasePattern_hnIgnoreNullScrollView, false);
        mAvoidSplitBar = array.getBoolean(R.styleable.HnBlurBasePattern_hnAvoidSplitBar, false);
        mEnableWindowInsetsListener = array.getBoolean(
                R.styleable.HnBlurBasePattern_hnEnableWindowInsetsListener, true);
        mSetInsetsListenerOnPattern = array.getBoolean(
                R.styleable.HnBlurBasePattern_hnIsSetInsetsListenerOnPattern, false);
        mAvoidWaterfall = array.getBoolean(R.styleable.HnBlurBasePattern_hnAvoidWaterfall, true);
        mChildContrastEnhance = array.getBoolean(R.styleable.HnBlurBasePattern_hnChildContrastEnhance, true);
        // The typed array is recycled only after every attribute has been read; reading after
        // recycle is not allowed.
        array.recycle();
        // Fallback paddings used by setTopContainerPadding and setBottomContainerPadding while no
        // insets have been received.
        mStatusBarHeight = HnPatternHelper.getStatusBarHeight(context);
        mNavigationBarHeight = HnPatternHelper.getNavigationBarHeight(context);
        // Without this, getChildDrawingOrder would never be consulted and children would draw in
        // index order.
        setChildrenDrawingOrderEnabled(true);
    }

    private void initBlurControllers() {
        mBlurController = new HnBlurController(mContext);
        if (!mIsSingleScrollable) {
            mSecondBlurController = new HnBlurController(mContext);
        }
    }

    /**
     * Records the first child of the scrollable view and its current top so that
     * computeAnchorScrollDelta can measure how far it moved. Nothing is recorded for a
     * non-ViewGroup or an empty group. For groups other than RecyclerView and ListView, the anchor
     * view is updated but mAnchorPosition keeps its old value.
     */
    private void updateAnchorView() {
        if (!(mScrollableView instanceof ViewGroup)) {
            return;
        }
        if (((ViewGroup) mScrollableView).getChildCount() <= 0) {
            return;
        }
        mAnchorView = ((ViewGroup) mScrollableView).getChildAt(0);
        mAnchorChildTop = ((ViewGroup) mScrollableView).getChildAt(0).getTop();
        HnLogger.info(LOG_TAG, "anchorView: " + mAnchorView);
        if (mScrollableView instanceof RecyclerView) {
            // The adapter position is stored only when a holder is found; otherwise the previous
            // position stays.
            RecyclerView.ViewHolder holder = ((RecyclerView) mScrollableView).getChildViewHolder(mAnchorView);
            if (holder != null) {
                mAnchorPosition = holder.getAdapterPosition();
            }
            HnLogger.info(LOG_TAG, "recyclerView holder:" + holder + " anchorPosition:" + mAnchorPosition);
        } else if (mScrollableView instanceof ListView) {
            ListView listView = (ListView) mScrollableView;
            mAnchorPosition = listView.getPositionForView(mAnchorView);
            HnLogger.info(LOG_TAG, "listview anchorPosition:" + mAnchorPosition);
        }
    }

    /**
     * Add blurHeaderFrameLayout Listener
     *
     * @param listener HnBlurHeaderFrameLayoutListener
     */
    public void addBlurHeaderFrameLayoutListener(HnBlurHeaderFrameLayoutListener listener) {
        // The list is created lazily. Adding the same listener twice registers it twice, and it is
        // then notified twice.
        if (mBlurHeaderFrameLayoutListeners == null) {
            mBlurHeaderFrameLayoutListeners = new ArrayList<>();
        }
        mBlurHeaderFrameLayoutListeners.add(listener);
    }

    /**
     * Add fragment content header.
     *
     * @param position Fragment position
     * @param view     blur area
     */
    public void addFragmentContentHeaderInfo(int position, View view) {
        // A later call with the same position replaces the earlier header info.
        if (mContentHeaderInfoMap != null) {
            HnPatternHelper.printDebugLog(LOG_TAG, "addFragmentContentHeaderInfo position=" + position
                    + ", blurArea=" + view);
            mContentHeaderInfoMap.put(position, new HnBlurFragmentInfo(position, view));
        }
    }

    /**
     * Add a view to the top container.
     *
     * @param topView view added to the top container
     */
    public void addTopView(View topView) {
        // The top container must already be a child; before that mTopContainer is null.
        mTopContainer.addView(topView);
    }

    /**
     * Add a view to the bottom container.
     *
     * @param bottomView view added to the bottom container
     */
    public void addBottomView(View bottomView) {
        mBottomContainer.addView(bottomView);
    }

    /**
     * Remove all elements of topView.
     */
    public void clearTopView() {
        // The child count check skips removeAllViews when the container is already empty.
        if (mTopContainer.getChildCount() != 0) {
            mTopContainer.removeAllViews();
        }
    }

    /**
     * Remove all elements of bottomView.
     */
    public void clearBottomView() {
        if (mBottomContainer.getChildCount() != 0) {
            mBottomContainer.removeAllViews();
        }
    }

    /**
     * get the height of top container.
     *
     * @return the height of top container
     */
    public int getTopContainerHeight() {
        // Returns the height from the last measure pass, which is 0 before the first one.
        return mTopContainer.getMeasuredHeight();
    }

    /**
     * get the height of bottom container.
     *
     * @return the height of bottom container
     */
    public int getBottomContainerHeight() {
        return mBottomContainer.getMeasuredHeight();
    }

    /**
     * Set the content height used by the blur controller.
     *
     * @param topHeight content height
     */
    public void setContentHeight(int topHeight) {
        mBlurController.setContentHeight(topHeight);
    }

    /**
     * blur enabled
     *
     * @return Whether to enable Blur
     */
    public boolean isBlurEnabled() {
        return mBlurController.isBlurEnabled();
    }

    /**
     * top blur enabled
     *
     * @return Whether to enable Top container Blur
     */
    public boolean isTopBlurEnabled() {
        return mBlurController.isTopBlurEnabled();
    }

    /**
     * bottom blur enabled
     *
     * @return Whether to enable Bottom container Blur
     */
    public boolean isBottomBlurEnabled() {
        return mBlurController.isBottomBlurEnabled();
    }

    /**
     * Whether the device enables capacity smearing
     *
     * @return Whether the device enables capacity smearing
     */
    public boolean isDeviceBlurAbilityOn() {
        return mBlurController.isDeviceBlurAbilityOn();
    }

    /**
     * Set the scope of blur
     */
    public void setBlurRect(int left, int top, int right, int bottom) {
        // A new Rect is made on each call, so the controller never shares the caller's object.
        Rect rect = new Rect(left, top, right, bottom);
        mBlurController.setBlurRect(rect);
    }

    /**
     * Set the scope of blur
     *
     * @param rect The blurred area, the top container uses the left, top, right, bottom values
     *             of rect
     */
    public void setBlurRect(Rect rect) {
        mBlurController.setBlurRect(rect);
    }

    /**
     * Set the blur rectangle of top container, whose left, top and height parameters are
     * equal to top container,but whose right parameter is set by right
     *
     * @param right set right param of rect when blur.
     */
    public void setBlurRectRightForTopContainer(int right) {
        // Uses the measured height, so it should be called after a measure pass; before one, the
        // rect has zero height.
        int height = mTopContainer.getMeasuredHeight();
        Rect rect = new Rect(0, 0, right, height);
        mBlurController.setBlurRect(rect);
    }

    /**
     * Set blur Enabled
     *
     * @param blurEnabled Whether to turn on blur
     */
    public void setBlurEnabled(boolean blurEnabled) {
        // The flag is stored as well, because instantiateChild passes it to the controllers again
        // when containers are bound.
        mBlurEnabled = blurEnabled;
        mBlurController.setBlurEnabled(blurEnabled, true);
    }

    /**
     * set top container blur Enabled
     *
     * @param enabled Whether to turn on blur
     */
    public void setTopBlurEnabled(boolean enabled) {
        mBlurController.setTopBlurEnabled(enabled);
    }

    /**
     * set bottom container blur enabled
     *
     * @param enabled Whether to turn on blur
     */
    public void setBottomBlurEnabled(boolean enabled) {
        // When the helper forbids blur, the request is turned into a disable regardless of the
        // argument.
        if (mYoYoBysideHelper != null && mYoYoBysideHelper.isBlurForbidden()) {
            setControllerBlurEnabled(false, false);
        } else {
            setControllerBlurEnabled(enabled, false);
        }
    }

    /**
     * Forward the bottom blur switch to the blur controller.
     *
     * @param enabled  Whether to turn on blur
     * @param isUpdate second flag passed to the blur controller
     */
    public void setControllerBlurEnabled(boolean enabled, boolean isUpdate) {
        // The second argument is passed to the controller unchanged.
        if (mBlurController != null) {
            mBlurController.setBottomBlurEnabledAndUpdate(enabled, isUpdate);
        }
    }

    /**
     * Set the blur type
     *
     * @param blurType Blur type
     */
    public void setBlurType(int blurType) {
        mBlurController.setBlurType(blurType);
    }

    /**
     * Get the blur type
     *
     * @return Blur type
     */
    public int getBlurType() {
        return mBlurController.getBlurType();
    }

    /**
     * Set top container blured.
     *
     * @param isBlurred set topContainer blurred
     */
    public void setTopBlurred(boolean isBlurred) {
        // The change is posted, so it applies after the current message. Because the flag is set
        // inside the runnable, a setScrollableView call made before it runs does not clear it.
        post(() -> {
            mIsSetTopBlurState = true;
            mBlurController.setTopBlurred(isBlurred);
        });
    }

    /**
     * Set bottom container blured.
     *
     * @param isBlurred set bottomContainer blurred
     */
    public void setBottomBlurred(boolean isBlurred) {
        // Posted like setTopBlurred. Inside the runnable, the helper's blur-forbidden state wins
        // over the requested value.
        post(() -> {
            HnLogger.info(LOG_TAG, "post setBottomBlurred isBlurred= " + isBlurred);
            mIsSetBottomBlurState = true;
            if (mBlurController == null) {
                return;
            }
            if (mYoYoBysideHelper != null && mYoYoBysideHelper.isBlurForbidden()) {
                mBlurController.setBottomBlurred(false);
            } else {
                mBlurController.setBottomBlurred(isBlurred);
            }
        });
    }

    /**
     * Set whether the containers are blurred.
     *
     * @param isBlurred Whether to blur
     */
    public void setBlurred(final boolean isBlurred) {
        // Setting mIsSetBlurState stops updateContainerBlurStates in onLayout from overwriting the
        // states chosen here.
        post(() -> {
            mIsSetBlurState = true;
            mBlurController.setBlurred(isBlurred);
        });
    }

    /**
     * Set the containers blurred by type.
     *
     * @param startType start type
     * @param endType   end type
     */
    public void setBlurred(int startType, int endType) {
        // Unlike the single-flag overload, this applies at once and sets no explicit-state flag.
        mBlurController.setBlurred(startType, endType);
    }

    /**
     * Set the scrolled distance from the top.
     *
     * @param scrollY scrolling distance
     */
    public void setScrollTopDistance(int scrollY) {
        mBlurController.setScrollTopDistance(scrollY);
    }

    /**
     * Set the color of the top container when it is blurred
     *
     * @param maskColor Set the color of the top container when it is blurred
     */
    public void setTopBlurMaskColor(int maskColor) {
        // The color is also stored, so it is applied again when the containers are bound in
        // instantiateChild.
        mTopBlurMaskColor = maskColor;
        mBlurController.setTopBlurMaskColor(mTopBlurMaskColor);
    }

    /**
     * Set the color of the bottom container when it is blurred
     *
     * @param maskColor Set the color of the bottom container when it is blurred
     */
    public void setBottomBlurMaskColor(int maskColor) {
        mBottomBlurMaskColor = maskColor;
        // The controller takes the bottom color together with a flag set to true.
        mBlurController.setBottomBlurMaskColor(mBottomBlurMaskColor, true);
    }

    /**
     * Set the blur mask color
     *
     * @param blurMaskColor Set the blur mask color
     */
    public void setBlurMaskColor(int blurMaskColor) {
        mTopBlurMaskColor = blurMaskColor;
        mBottomBlurMaskColor = blurMaskColor;
        mBlurController.setTopBlurMaskColor(mTopBlurMaskColor);
        mBlurController.setBottomBlurMaskColor(mBottomBlurMaskColor, true);
    }

    /**
     * set the alpha of the mask color for the top container
     *
     * @param maskAlpha Set the alpha of the mask color for the top container
     */
    public void setTopMaskColorAlpha(float maskAlpha) {
        // The controller takes both alphas at once, so the unchanged top or bottom alpha is passed
        // along with the new one.
        mTopMaskColorAlpha = maskAlpha;
        mBlurController.setBlurMaskColorAlpha(mTopMaskColorAlpha, mBottomMaskColorAlpha);
    }

    /**
     * set the alpha of the mask color for the bottom container
     *
     * @param maskAlpha Set the alpha of the mask color for the bottom container
     */
    public void setBottomMaskColorAlpha(float maskAlpha) {
        mBottomMaskColorAlpha = maskAlpha;
        mBlurController.setBlurMaskColorAlpha(mTopMaskColorAlpha, mBottomMaskColorAlpha);
    }

    /**
     * Set the alpha for the mask color, including the mask color of the top container and the
     * mask color of the bottom container
     *
     * @param maskAlpha Set the alpha for the mask color
     */
    public void setMaskColorAlpha(float maskAlpha) {
        mTopMaskColorAlpha = maskAlpha;
        mBottomMaskColorAlpha = maskAlpha;
        mBlurController.setBlurMaskColorAlpha(mTopMaskColorAlpha, mBottomMaskColorAlpha);
    }

    /**
     * Set the original background of the top container.
     *
     * @param background the original background
     */
    public void setTopOriginalBackground(Drawable background) {
        // The background is kept as the top container's original background as well as applied
        // now.
        mTopContainer.setBackground(background);
        mTopContainer.mOriginalBackground = background;
    }

    /**
     * Set the original background of the bottom container.
     *
     * @param background the original background
     */
    public void setBottomOriginalBackground(Drawable background) {
        mBottomContainer.setBackground(background);
        mBottomContainer.setOriginalBackground(background);
    }

    /**
     * Set the scrollable view.
     */
    public void setScrollableView(View scrollableView) {
        // Setting the same view again returns early, so it does not reset the explicit blur-state
        // flags.
        if (mScrollableView == scrollableView) {
            return;
        }
        // Re-determine whether blur is effective
        mIsSetBlurState = false;
        mIsSetTopBlurState = false;
        mIsSetBottomBlurState = false;
        mScrollableView = scrollableView;
        // A scrollable view tagged with a fragment id switches to that fragment. Top blur is
        // cleared first, then the controllers get that fragment's content header.
        if (scrollableView != null && scrollableView.getTag(R.id.hn_blur_fragment_id) != null) {
            if (mBlurController.isTopBlurred()) {
                mBlurController.setTopBlurred(false);
            }
            // Obtains the position of the scrolled fragment.
            setCurFragmentPosition((int) mScrollableView.getTag(R.id.hn_blur_fragment_id));
        }
        // A null view detaches the controller's scrollable view and skips all padding and clipping
        // work.
        if (scrollableView == null) {
            mBlurController.setScrollableView(null);
            return;
        }
        // Requests layout so that the next measure pass applies the container paddings to this
        // view.
        scrollableView.requestLayout();
        // Only ViewGroups get their clipping set and are handed to the controller; other views are
        // only laid out again.
        if (scrollableView instanceof ViewGroup) {
            setClipToPaddingInner(scrollableView);
            mBlurController.setScrollableView((ViewGroup) scrollableView);
        }
        if (scrollableView instanceof HwScrollView) {
            ((HwScrollView) scrollableView).setPaddingAreaVisibleToUser(false);
        }
    }

    /**
     * Set two scrollable views, used when the pattern is not single scrollable.
     *
     * @param scrollableView       Scrollable view
     * @param secondScrollableView Another scrollable view
     */
    public void setScrollableViews(View scrollableView, View secondScrollableView) {
        // Ignored in single-scrollable mode, where no second controller exists.
        if (mIsSingleScrollable) {
            return;
        }
        if (mScrollableView == scrollableView && mSecondScrollableView == secondScrollableView) {
            return;
        }

        // Unlike setScrollableView, this does not reset the explicit blur-state flags, and a view
        // that is null or not a ViewGroup is not passed to its controller.
        mScrollableView = scrollableView;
        if (mScrollableView != null) {
            mScrollableView.requestLayout();

            if (mScrollableView.getTag(R.id.hn_blur_fragment_id) != null) {
                if (mBlurController.isTopBlurred()) {
                    mBlurController.setTopBlurred(false);
                }
                setCurFragmentPosition((int) mScrollableView.getTag(R.id.hn_blur_fragment_id));
            }
        }

        // The second scrollable view takes no part in fragment tracking; only the first one's tag
        // is read.
        mSecondScrollableView = secondScrollableView;
        if (mSecondScrollableView != null) {
            mSecondScrollableView.requestLayout();
        }

        if (mScrollableView instanceof ViewGroup) {
            // Enable scrollbar of scrollable view
            setClipToPaddingInner(mScrollableView);
            mBlurController.setScrollableView((ViewGroup) mScrollableView);
        }
        if (mSecondScrollableView instanceof ViewGroup) {
            // Enable scrollbar of scrollable view
            setClipToPaddingInner(mSecondScrollableView);
            mSecondBlurController.setScrollableView((ViewGroup) mSecondScrollableView);
        }

        if (mScrollableView instanceof HwScrollView) {
            ((HwScrollView) mScrollableView).setPaddingAreaVisibleToUser(false);
        }
        if (mSecondScrollableView instanceof HwScrollView) {
            ((HwScrollView) mSecondScrollableView).setPaddingAreaVisibleToUser(false);
        }
    }

    /**
     * With the transparent navigation bar active and the package outside the theme, content always
     * draws into the padding. Otherwise it is clipped to padding only when blur is off both in the
     * controller and on the device, so that whenever blur can apply the content scrolls under the
     * containers.
     */
    private void setClipToPaddingInner(View view) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        if (mBottomUseTranNav
                && YoYoBysideHelper.isTransparentNavEnabled(mContext)
                && !HnBlurSwitch.isPackageInTheme(mContext.getResources(), mContext.getPackageName())) {
            viewGroup.setClipToPadding(false);
        } else {
            viewGroup.setClipToPadding(!isBlurEnabled() && !HnBlurSwitch.isDeviceBlurAbilityOn(mContext));
        }
    }

    /**
     * Does nothing unless the listener is enabled and the context is an Activity. The insets
     * listener is installed on every API level, and below Android R a global layout listener is
     * added as well to track the keyboard.
     */
    private void setupWindowInsetsListener() {
        int version = Build.VERSION.SDK_INT;
        View.OnApplyWindowInsetsListener searchListener = (view, insets) -> {
            computeAroundPadding(insets);
            return insets;
        };
        if (mEnableWindowInsetsListener && mContext instanceof Activity) {
            if (version < Build.VERSION_CODES.R) {
                View contentView = ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content);
                mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Starting at -1 makes the first layout always report, because a keyboard
                    // height is never negative.
                    private int lastKeyboardHeight = -1;

                    @Override
                    public void onGlobalLayout() {
                        // Below R, derive the keyboard height from the visible display frame.
                        Rect rect = new Rect();
                        contentView.getWindowVisibleDisplayFrame(rect);
                        // The height of the window hidden below the visible frame, covering both
                        // the navigation bar and any keyboard.
                        int totalBottomHeight = contentView.getRootView().getHeight() - rect.bottom;
                        int navigationBarHeight = getNavBarHeightOf(HnBlurBasePattern.this);
                        int keyboardHeight = 0;
                        // Only heights above the nav bar count as a keyboard. For example, 800
                        // total with a 120 nav bar gives 680.
                        if (totalBottomHeight > navigationBarHeight) {
                            keyboardHeight = totalBottomHeight - navigationBarHeight;
                        }
                        // The callback is called only when the keyboard height changes, and the
                        // total bottom height is reported only then too.
                        if (getBottomInsetsCallback(HnBlurBasePattern.this) != null) {
                            if (keyboardHeight != lastKeyboardHeight) {
                                HnLogger.debug(LOG_TAG, "keyboardHeight: "
                                        + keyboardHeight + " totalBottomHeight: " + totalBottomHeight
                                        + " navBarHeight: " + navigationBarHeight);
                                getBottomInsetsCallback(HnBlurBasePattern.this).onKeyboardHeightReceived(keyboardHeight);
                                getBottomInsetsCallback(HnBlurBasePattern.this).onTotalBottomHeightReceived(totalBottomHeight);
                            }
                        }
                        // The last height is saved even with no callback, so a callback set later
                        // hears about the next change only.
                        lastKeyboardHeight = keyboardHeight;
                    }
                };
                contentView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
            }

            // Created here so that padding computations have a target before the first insets
            // dispatch.
            mAroundPadding = new AroundPadding();
            // The listener returns the insets unconsumed. When installed on the decor view it
            // replaces any listener already set there, since a view holds only one.
            if (mSetInsetsListenerOnPattern) {
                setOnApplyWindowInsetsListener(searchListener);
            } else {
                ((Activity) mContext).getWindow().getDecorView().setOnApplyWindowInsetsListener(searchListener);
            }
        }
    }

    /**
     * Compute the safe padding around the content from the window insets.
     *
     * @param windowInsets WindowInsets
     */
    public void computeAroundPadding(@NonNull WindowInsets windowInsets) {
        // Any origin-padding request from setEnableTopContainerOriginPadding ends here, with each
        // insets dispatch.
        mEnableTopContainerOriginPadding = false;
        int screenRotate = HnPatternHelper.getScreenRotate(mContext);
        // Created lazily for callers that invoke this directly while the insets listener was never
        // installed.
        if (mAroundPadding == null) {
            mAroundPadding = new AroundPadding();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Insets naviBarInsets = windowInsets.getInsets(WindowInsets.Type.navigationBars());
            Insets cutOutInsets = windowInsets.getInsets(WindowInsets.Type.displayCutout());
            Insets statusInsets = windowInsets.getInsets(WindowInsets.Type.statusBars());
            Insets windowInsetsIme = windowInsets.getInsets(WindowInsets.Type.ime());
            Insets systemWindowInsets = windowInsets.getSystemWindowInsets();
            // The keyboard height is the IME inset minus the navigation bar, never below zero. For
            // example an IME bottom of 900 and a navigation bar of 120 gives 780 and a reported
            // total of 900. With no IME, the IME bottom is 0, so the keyboard is 0 and the total
            // equals the navigation bar, 120.
            if (mBottomInsetsHeightCallback != null) {
                int navigationBarHeight = naviBarInsets.bottom;
                int totalBottomHeight = windowInsetsIme.bottom;
                int keyboardHeight = Math.max(0, totalBottomHeight - navigationBarHeight);
                HnPatternHelper.printDebugLog(LOG_TAG,
                        "navigationBarHeight = "
                                + navigationBarHeight
                                + ", insetsBottom = "
                                + totalBottomHeight
                                + ", keyboardHeight = "
                                + keyboardHeight);
                mBottomInsetsHeightCallback.onNavigationHeightReceived(navigationBarHeight);
                mBottomInsetsHeightCallback.onKeyboardHeightReceived(keyboardHeight);
                mBottomInsetsHeightCallback.onTotalBottomHeightReceived(keyboardHeight + navigationBarHeight);
            }
            HnPatternHelper.printDebugLog(LOG_TAG, "SDK version >= R, computeAroundPadding,"
                    + " screenRotate = " + screenRotate
                    + ", naviBarInsets = " + naviBarInsets
                    + ", cutOutInsets = " + cutOutInsets
                    + ", statusInsets = " + windowInsets.getInsets(WindowInsets.Type.statusBars())
                    + ", SystemWindowInsets = " + systemWindowInsets
                    + ", windowInsets = " + windowInsets
                    + ", getStatusBarHeight = " + HnPatternHelper.getStatusBarHeight(mContext));
            applyWindowInsetsPadding(screenRotate, statusInsets, naviBarInsets, cutOutInsets, systemWindowInsets, windowInsets);
        } else {
            // SDK version < R
            int left = windowInsets.getSystemWindowInsetLeft();
            int top = windowInsets.getSystemWindowInsetTop();
            int right = windowInsets.getSystemWindowInsetRight();
            int bottom = windowInsets.getSystemWindowInsetBottom();
            if (mBottomInsetsHeightCallback != null) {
                HnPatternHelper.printDebugLog(LOG_TAG, "navigationBarHeight = " + bottom);
                mBottomInsetsHeightCallback.onNavigationHeightReceived(bottom);
            }
            HnPatternHelper.printDebugLog(LOG_TAG, "SDK version < R, computeAroundPadding, screenRotate:"
                    + screenRotate
                    + ", left = " + left
                    + ", top = " + top
                    + ", right = " + right
                    + ", bottom = " + bottom);
            applySystemInsetsPadding(screenRotate, left, top, right, bottom);
        }
        // The split bar adjustment must come after the rotation values are set and before the
        // change check, so the comparison sees the final top. Listeners are notified on every
        // call, even when nothing changed.
        adjustAvoidSplitBarTop();
        updateAroundPaddingRect();
        notifyAroundPaddingChanged();
    }

    /**
     * Compares the filtered values, so a change of the need-avoid flags is picked up here only on
     * the next insets dispatch. requestLayout is called only on a real change.
     */
    private void updateAroundPaddingRect() {
        if (mPaddingRect == null) {
            mPaddingRect = new Rect();
        }
        if (mPaddingRect.left != AroundPadding.getLeft(mAroundPadding)
                || mPaddingRect.top != AroundPadding.getTop(mAroundPadding)
                || mPaddingRect.right != AroundPadding.getRight(mAroundPadding)
                || mPaddingRect.bottom != AroundPadding.getBottom(mAroundPadding)) {
            mPaddingRect.left = AroundPadding.getLeft(mAroundPadding);
            mPaddingRect.top = AroundPadding.getTop(mAroundPadding);
            mPaddingRect.right = AroundPadding.getRight(mAroundPadding);
            mPaddingRect.bottom = AroundPadding.getBottom(mAroundPadding);
            requestLayout();
        }
    }

    /**
     * Each listener gets its own new filtered Rect, so one listener changing it cannot affect
     * another. Null entries are skipped.
     */
    private void notifyAroundPaddingChanged() {
        if (mBlurHeaderFrameLayoutListeners != null) {
            for (int i = 0, size = mBlurHeaderFrameLayoutListeners.size(); i < size; i++) {
                HnBlurHeaderFrameLayoutListener listener = mBlurHeaderFrameLayoutListeners.get(i);
                if (listener != null) {
                    listener.aroundPaddingChange(AroundPadding.getPaddingRect(mAroundPadding));
                }
            }
        }
    }

    /**
     * Fired by the search view layout listener that setSearchCeilingAnim installs.
     */
    private void notifySearchViewLayoutChanged() {
        if (mBlurHeaderFrameLayoutListeners != null) {
            for (int i = 0, size = mBlurHeaderFrameLayoutListeners.size(); i < size; i++) {
                HnBlurHeaderFrameLayoutListener listener = mBlurHeaderFrameLayoutListeners.get(i);
                if (listener != null) {
                    listener.searchViewLayoutChange();
                }
            }
        }
    }

    /**
     * Passes the current scrollbar view to each listener, including null.
     */
    private void notifyScrollbarViewChanged() {
        if (mBlurHeaderFrameLayoutListeners != null) {
            for (int i = 0, size = mBlurHeaderFrameLayoutListeners.size(); i < size; i++) {
                HnBlurHeaderFrameLayoutListener listener = mBlurHeaderFrameLayoutListeners.get(i);
                if (listener != null) {
                    listener.setScrollbarView(mScrollbarView);
                }
            }
        }
    }

    /**
     * Applies only when split-bar avoidance is on and the activity reports a split multi-window
     * mode. The filtered top is then raised to at least the status bar height; for example a top
     * of 0 with a status bar of 80 becomes 80.
     */
    private void adjustAvoidSplitBarTop() {
        if (!mAvoidSplitBar) {
            return;
        }
        if (!isSplitWindowMode(mContext)) {
            return;
        }
        AroundPadding.setTop(mAroundPadding, Math.max(AroundPadding.getTop(mAroundPadding),
                HnPatternHelper.getStatusBarHeight(mContext)));
    }

    /**
     * Children are placed at the left padding plus their left margin, with their measured width.
     * The bottom container is anchored to the bottom edge: with height 2000, no padding, a
     * container of 160 and no margin, its top is 1840. The mask goes below the search view when
     * there is one, otherwise below the top container or at the top. Every other child goes at the
     * top.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();

        final int parentLeft = getPaddingLeft();
        final int parentTop = getPaddingTop();
        final int parentBottom = bottom - top - getPaddingBottom();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();

                final int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();

                int childLeft = parentLeft;
                int childTop;

                childLeft += lp.leftMargin;

                if (child == mBottomContainer) {
                    childTop = parentBottom - height - lp.bottomMargin;
                } else if (child == mMaskContainer) {
                    // With a search view, the mask starts below the search view's height plus the
                    // top container's top padding, whatever mMaskAvoidTopContainer says.
                    if (mTopContainer.getTopPattern() != null && mTopContainer.getTopPattern().getSearchView() != null) {
                        childTop = parentTop + lp.topMargin
                                + mTopContainer.getTopPattern().getSearchView().getMeasuredHeight()
                                + mTopContainer.getPaddingTop();
                    } else if (mMaskAvoidTopContainer) {
                        childTop = parentTop + lp.topMargin + mTopContainer.getMeasuredHeight();
                    } else {
                        childTop = parentTop + lp.topMargin;
                    }
                    // Shrinking the height keeps the mask's bottom edge above the bottom
                    // container.
                    if (mMaskAvoidBottomContainer) {
                        height -= mBottomContainer.getMeasuredHeight();
                    }
                } else {
                    childTop = parentTop + lp.topMargin;
                }
                child.layout(childLeft, childTop, childLeft + width, childTop + height);
            }
        }
        // Bottom blur availability is refreshed only after every child has its final position.
        if (mBottomContainer != null && mBlurController != null) {
            mBlurController.updateBottomBlurAvailability();
        }
        if (mBottomContainer != null && mSecondBlurController != null) {
            mSecondBlurController.updateBottomBlurAvailability();
        }
        // Blur states are recomputed on each layout unless the user pinned them.
        updateContainerBlurStates();
        // set padding for passed scrollableView.
        // Some cases ScrollableView may not be set before the above padding calculated.
        // we want to adjust padding top afterwards.
        HnLogger.info(LOG_TAG, "mEnableScrollAdjust = " + mEnableScrollAdjust
                + " mIsAdjustScrollableViewPosition = " + mIsAdjustScrollableViewPosition);
        if (mEnableScrollAdjust && mIsAdjustScrollableViewPosition) {
            setScrollableViewPosition(mScrollableView);
        }
    }

    /**
     * The pending flag is cleared first, so each padding change gets at most one correction,
     * including when one of the checks below returns early. A list with no adapter, or an anchor
     * whose position is at or beyond the item count, ends the correction without scrolling.
     */
    private void setScrollableViewPosition(View scrollableView) {
        HnLogger.info(LOG_TAG, "mIsSearchViewAutoHide = " + mIsSearchViewAutoHide);
        mIsAdjustScrollableViewPosition = false;
        if (scrollableView instanceof ListView) {
            ListView listView = (ListView) scrollableView;
            if (listView.getAdapter() == null) {
                return;
            }
            int listViewCount = listView.getAdapter().getCount();
            // The position check applies only while the anchor is still a child of the list; a
            // detached anchor is handled later by computeAnchorScrollDelta.
            if (mAnchorView != null && listView.indexOfChild(mAnchorView) != -1) {
                int positionForView = listView.getPositionForView(mAnchorView);
                if (positionForView >= listViewCount) {
                    HnLogger.error(LOG_TAG, "positionForView = " + positionForView
                            + " listviewCount = "
                            + listViewCount + " " + "The position of anchor view is greater than itemcount");
                    return;
                }
            }
        } else if (scrollableView instanceof RecyclerView) {
            RecyclerView rvParent = (RecyclerView) scrollableView;
            if (mAnchorView != null && rvParent.indexOfChild(mAnchorView) != -1) {
                RecyclerView.ViewHolder holder = rvParent.getChildViewHolder(mAnchorView);
                if (holder != null) {
                    int rvPosition = holder.getAdapterPosition();
                    if (rvParent.getAdapter() == null) {
                        return;
                    }
                    int itemCount = rvParent.getAdapter().getItemCount();
                    if (rvPosition >= itemCount) {
                        HnLogger.error(LOG_TAG,
                                "rvPosition = " + rvPosition + " itemCount = "
                                        + itemCount + " " + "The position of anchor view is greater than itemcount");
                        return;
                    }
                }
            }
        }
        // With auto-hiding search, no correction is made. Otherwise the padding delta is reduced
        // by how far the anchor already moved: a delta of 200 with an anchor that moved 200
        // scrolls 0, and one that did not move scrolls 200.
        if (!mIsSearchViewAutoHide) {
            int delta = mLastScrollableViewPaddingTop - mScrollableViewOriginPaddingTop;
            int scrollDelta = computeAnchorScrollDelta(delta);
            HnPatternHelper.adjustScrollableViewPosition(scrollableView, scrollDelta);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the first controller's top and bottom updated flags are cleared here.
        if (mBlurController != null) {
            mBlurController.mIsTopHasUpdated = false;
            mBlurController.mIsBottomHasUpdated = false;
        }
    }

    /**
     * When rotate, the default statusbar display mode of landscape.
     *
     * @param showStatusBar true means show.
     */
    public void setShowStatusBarLandscape(boolean showStatusBar) {
        // The choice takes effect on the next computeAroundPadding.
        if (showStatusBar) {
            mStatusBarLandscapeMode = WINDOW_MODE_FULLSCREEN;
        } else {
            mStatusBarLandscapeMode = WINDOW_MODE_PINNED;
        }
    }

    /**
     * Children are measured in a fixed order: top container, bottom container, then the paddings
     * and the content. The content paddings depend on both container heights, so the containers
     * must be measured first.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMeasuredWidth = 0;
        mMeasuredHeight = 0;
        mMeasuredState = 0;
        // Saved so that a change in the top container's height can be detected after it is
        // measured again.
        int originTopHeight = mTopContainer.getMeasuredHeight();
        if (mPatternType == LARGE_TITLE_TYPE) {
            // The large title type collapses the top container to zero size; only the scrollbar's
            // right margin is updated from the insets.
            mTopContainer.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
            updateScrollbarRightMargin();
        } else {
            setTopContainerPadding();
            measureContainer(mTopContainer, widthMeasureSpec, heightMeasureSpec);
        }
        // Without a custom padding top, the scrollable views are padded by the top container's
        // height, so a height change asks them to lay out again.
        if (mScrollableViewPaddingTop == INVALID_VALUE && mTopContainer.getMeasuredHeight() != originTopHeight) {
            if (mScrollableView != null) {
                mScrollableView.requestLayout();
            }
            if (mSecondScrollableView != null) {
                mSecondScrollableView.requestLayout();
            }
        }
        setBottomContainerPadding();
        measureContainer(mBottomContainer, widthMeasureSpec, heightMeasureSpec);
        applyContentPaddings(widthMeasureSpec, heightMeasureSpec);
        // For the large title type the bottom container is measured a second time after the
        // content. If its size changed, the paddings are applied again so the bottom padding
        // matches the new height.
        if (mPatternType == LARGE_TITLE_TYPE) {
            int width = mBottomContainer.getMeasuredWidth();
            int height = mBottomContainer.getMeasuredHeight();
            measureContainer(mBottomContainer, widthMeasureSpec, heightMeasureSpec);
            if (width != mBottomContainer.getMeasuredWidth() || height != mBottomContainer.getMeasuredHeight()) {
                applyContentPaddings(widthMeasureSpec, heightMeasureSpec);
            }
        }
        mMeasuredWidth += getPaddingLeft() + getPaddingRight();
        mMeasuredHeight += getPaddingTop() + getPaddingBottom();
        // Check against our minimum height and width
        mMeasuredHeight = Math.max(mMeasuredHeight, getSuggestedMinimumHeight());
        mMeasuredWidth = Math.max(mMeasuredWidth, getSuggestedMinimumWidth());

        // The height state is shifted by 16 bits, as resolveSizeAndState expects for the height
        // dimension.
        setMeasuredDimension(resolveSizeAndState(mMeasuredWidth, widthMeasureSpec, mMeasuredState),
                resolveSizeAndState(mMeasuredHeight, heightMeasureSpec, mMeasuredState << 16));
    }

    /**
     * Sets the scrollbar's right margin to the filtered right inset, or to 0 when the scrollbar
     * need not avoid the right. Only margin layout params are changed.
     */
    private void updateScrollbarRightMargin() {
        if (mScrollbarView != null && mAroundPadding != null) {
            ViewGroup.LayoutParams lp = mScrollbarView.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLP = (ViewGroup.MarginLayoutParams) lp;
                marginLP.rightMargin = mScrollBarNeedAvoidRight ? AroundPadding.getRight(mAroundPadding) : 0;
            }
        }
    }

    /**
     * With insets: left and right come from AroundPadding, and top does too unless origin padding
     * is enabled, in which case the container keeps its own top. Without insets: left and right
     * stay as they are, and top becomes the status bar height when vertical avoidance is on. The
     * bottom padding is never changed.
     */
    private void setTopContainerPadding() {
        Rect contentViewPadding = new Rect();
        if (mTopContainer == null) {
            HnLogger.warning(LOG_TAG, "setTopContainerPadding,mTopContainer is null.");
            return;
        }
        if (mAroundPadding != null) {
            contentViewPadding.left = AroundPadding.getLeft(mAroundPadding);
            contentViewPadding.top = mEnableTopContainerOriginPadding ? mTopContainer.getPaddingTop() : AroundPadding.getTop(mAroundPadding);
            contentViewPadding.right = AroundPadding.getRight(mAroundPadding);
        } else {
            contentViewPadding.left = mTopContainer.getPaddingLeft();
            contentViewPadding.top = mNeedAvoidVertical ? mStatusBarHeight : mTopContainer.getPaddingTop();
            contentViewPadding.right = mTopContainer.getPaddingRight();
        }
        contentViewPadding.bottom = mTopContainer.getPaddingBottom();
        // setPadding is called only when the helper reports a change, which spares a needless
        // layout request.
        if (HnPatternHelper.checkPaddingChanged(mTopContainer, contentViewPadding.left, contentViewPadding.top,
                contentViewPadding.right, contentViewPadding.bottom)) {
            mTopContainer.setPadding(contentViewPadding.left, contentViewPadding.top,
                    contentViewPadding.right, contentViewPadding.bottom);
        }
        HnPatternHelper.printDebugLog(LOG_TAG, "TopContainer:paddingLeft:" + contentViewPadding.left + "paddingTop:"
                + contentViewPadding.top + "paddingRight:" + contentViewPadding.right + "paddingBottom:" +
                contentViewPadding.bottom);
    }

    /**
     * Only horizontal padding is managed; top and bottom are kept. The target is
     * mPaddingContentView, which may differ from the content view after setPaddingContentView.
     */
    private void setContentViewPadding() {
        Rect contentViewPadding = new Rect();
        if (mPaddingContentView == null) {
            HnLogger.warning(LOG_TAG, "setContentViewPadding,mPaddingContentView is null.");
            return;
        }
        contentViewPadding.top = mPaddingContentView.getPaddingTop();
        contentViewPadding.bottom = mPaddingContentView.getPaddingBottom();
        if (mAroundPadding != null) {
            contentViewPadding.left = AroundPadding.getLeft(mAroundPadding);
            contentViewPadding.right = AroundPadding.getRight(mAroundPadding);
        } else {
            contentViewPadding.left = mPaddingContentView.getPaddingLeft();
            contentViewPadding.right = mPaddingContentView.getPaddingRight();
        }
        // Clearing wins over the insets, so the content spans the full width.
        if (mClearContentViewPaddingH) {
            contentViewPadding.left = 0;
            contentViewPadding.right = 0;
        }
        if (HnPatternHelper.checkPaddingChanged(mPaddingContentView, contentViewPadding.left, contentViewPadding.top,
                contentViewPadding.right, contentViewPadding.bottom)) {
            mPaddingContentView.setPadding(contentViewPadding.left, contentViewPadding.top, contentViewPadding.right,
                    contentViewPadding.bottom);
        }
        HnPatternHelper.printDebugLog(LOG_TAG, "ContentView:paddingLeft:" + contentViewPadding.left + "paddingTop:"
                + contentViewPadding.top + "paddingRight:" + contentViewPadding.right + "paddingBottom:" +
                contentViewPadding.bottom);
    }

    /**
     * The top padding is kept. With insets: left, right and bottom come from AroundPadding.
     * Without insets: bottom becomes the navigation bar height when vertical avoidance is on.
     */
    private void setBottomContainerPadding() {
        Rect bottomPadding = new Rect();
        if (mBottomContainer == null) {
            HnLogger.warning(LOG_TAG, "setBottomContainerPadding,mBottomContainer is null.");
            return;
        }
        bottomPadding.top = mBottomContainer.getPaddingTop();
        if (mAroundPadding != null) {
            bottomPadding.left = AroundPadding.getLeft(mAroundPadding);
            bottomPadding.right = AroundPadding.getRight(mAroundPadding);
            bottomPadding.bottom = AroundPadding.getBottom(mAroundPadding);
        } else {
            bottomPadding.left = mBottomContainer.getPaddingLeft();
            bottomPadding.right = mBottomContainer.getPaddingRight();
            bottomPadding.bottom = mNeedAvoidVertical ? mNavigationBarHeight : mBottomContainer.getPaddingBottom();
        }
        // Manual mode keeps the container's own bottom padding, overriding both branches above.
        if (mManualBottomPadding) {
            bottomPadding.bottom = mBottomContainer.getPaddingBottom();
        }
        if (HnPatternHelper.checkPaddingChanged(mBottomContainer, bottomPadding.left, bottomPadding.top,
                bottomPadding.right, bottomPadding.bottom)) {
            mBottomContainer.setPadding(bottomPadding.left, bottomPadding.top, bottomPadding.right,
                    bottomPadding.bottom);
        }
        HnPatternHelper.printDebugLog(LOG_TAG, "BottomContainer:paddingLeft:" + bottomPadding.left + "paddingTop:"
                + bottomPadding.top + "paddingRight:" + bottomPadding.right + "paddingBottom:" +
                bottomPadding.bottom);
    }

    /**
     * A GONE child is measured exactly 0 by 0, so paddings taken from its height become 0. A
     * visible child is measured with no space used and adds its size plus margins to the running
     * maxima. Child states are combined in both cases.
     */
    private void measureContainer(View container, int parentWidthMeasureSpec,
            int parentHeightMeasureSpec) {
        if (container.getVisibility() == GONE) {
            container.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
        } else {
            measureChildWithMargins(container, parentWidthMeasureSpec, 0, parentHeightMeasureSpec, 0);
            final HnBlurBasePattern.LayoutParams lp = (HnBlurBasePattern.LayoutParams) container.getLayoutParams();
            mMeasuredWidth = Math.max(mMeasuredWidth,
                    container.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            mMeasuredHeight = Math.max(mMeasuredHeight,
                    container.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        mMeasuredState = combineMeasuredStates(mMeasuredState, container.getMeasuredState());
    }

    /**
     * The measured callback runs before any padding is applied. The scrollable views are padded
     * before the content is measured, so the content's measure pass sees their new padding.
     */
    private void applyContentPaddings(int widthMeasureSpec, int heightMeasureSpec) {
        if (mContainerMeasuredCallBack != null) {
            mContainerMeasuredCallBack.onFinishMeasure();
        }
        if (mPaddingForView != mScrollableView) {
            setViewPaddingParams(mPaddingForView);
        }
        setViewPaddingParams(mScrollbarView);
        setViewPaddingParams(mScrollableView);
        setViewPaddingParams(mSecondScrollableView);
        if (mContentView != null) {
            setContentViewPadding();
            measureContainer(mContentView, widthMeasureSpec, heightMeasureSpec);
        }

        if (mMaskContainer != null) {
            measureContainer(mMaskContainer, widthMeasureSpec, heightMeasureSpec);
        }
        // this is for case that content view has set his padding.
        if (mScrollableView != null) {
            // Records padding the scrollable view may have set itself, so it can serve as the
            // baseline for the next correction.
            mLastScrollableViewPaddingTop = mScrollableView.getPaddingTop();
        }
    }

    /**
     * check is floating window mode. {@link #WINDOW_MODE_FLOATING}
     *
     * @param windowMode window mode
     */
    private boolean isFloatingWindowMode(int windowMode) {
        return windowMode == WINDOW_MODE_FLOATING;
    }

    /**
     * 根据窗口模式判断当前是否处于分屏模式内
     *
     * @param mode window mode
     * @return true for split window.
     */
    private boolean isSplitWindowMode(int mode) {
        // Only called with results of queryWindowMode(context, true), which returns INVALID_VALUE
        // outside multi-window. Inside it, every reported mode except floating and minimized
        // counts as split: mode 3 gives true and 102 gives false.
        if (mode == INVALID_VALUE) {
            return false;
        }
        if (mode == WINDOW_MODE_FLOATING) {
            return false;
        }
        if (mode == WINDOW_MODE_MINIMIZED) {
            return false;
        }
        return true;
    }

    private boolean isFloatingWindowMode(Context context) {
        // Checks multi-window first, so a single-window activity is never floating here.
        int windowMode = queryWindowMode(context, true);
        return isFloatingWindowMode(windowMode);
    }

    private boolean isSplitWindowMode(Context context) {
        int windowMode = queryWindowMode(context, true);
        return isSplitWindowMode(windowMode);
    }

    private int getWindowMode(Context context) {
        // Skips the multi-window check and returns the raw reported mode.
        return queryWindowMode(context, false);
    }

    /**
     * Returns INVALID_VALUE for a non-Activity context, for an activity outside multi-window when
     * checking, when the manager class is missing, and for any non-Integer result, null included.
     */
    private int queryWindowMode(Context context, boolean checkMultiWindow) {
        if (!(context instanceof Activity)) {
            return INVALID_VALUE;
        }
        Activity activity = (Activity) context;
        if (checkMultiWindow) {
            if (!activity.isInMultiWindowMode()) {
                return INVALID_VALUE;
            }
        }
        Object obj;
        try {
            obj = HwReflectUtil.callMethod(null, GET_ACTIVITY_WINDOW_MODE_METHOD,
                    new Class[] {Class.forName(ACTIVITY_CLASS_NAME)}, new Object[] {activity},
                    ACTIVITY_MANAGER_EX_CLASS_NAME);
        } catch (ClassNotFoundException cne) {
            return INVALID_VALUE;
        }
        if (!(obj instanceof Integer)) {
            return INVALID_VALUE;
        }
        return (Integer) obj;
    }

    @RequiresApi(api = 29)
    private void applyWindowInsetsPadding(int screenRotate, Insets statusInsets,
            Insets naviBarInsets, Insets cutOutInsets, Insets systemWindowInsets,
            WindowInsets windowInsets) {
        // Horizontal cutouts are avoided unless the window is split and split-time avoidance was
        // turned off.
        boolean shouldAvoidCutOutInH = mNeedAvoidHorizontalWhenSplit || !isSplitWindowMode(mContext);
        int left = 0;
        int right = 0;
        // Waterfall edges feed the left and right values, which stay 0 when waterfall avoidance is
        // off or the region cannot be read.
        if (isAvoidWaterfall()) {
            Rect waterfallRect = getWaterFallRect(windowInsets);
            if (waterfallRect != null) {
                left = waterfallRect.left;
                right = waterfallRect.right;
            }
            HnLogger.debug(LOG_TAG, "waterfallRect = " + waterfallRect);
        }
        switch (screenRotate) {
            case Surface.ROTATION_90:
                // Rotated 90 degrees, the navigation bar and waterfall give the right padding and
                // the cutout, when allowed, gives the left. The top follows the landscape status
                // bar mode.
                if (mStatusBarLandscapeMode == WINDOW_MODE_FULLSCREEN) {
                    AroundPadding.setTop(mAroundPadding, Math.max(systemWindowInsets.top, statusInsets.top));
                } else if (mStatusBarLandscapeMode == WINDOW_MODE_PINNED) {
                    AroundPadding.setTop(mAroundPadding, WINDOW_MODE_UNDEFINED);
                } else {
                    AroundPadding.setTop(mAroundPadding, systemWindowInsets.top);
                }
                AroundPadding.setRight(mAroundPadding, Math.max(naviBarInsets.right, right));
                AroundPadding.setBottom(mAroundPadding, naviBarInsets.bottom);
                AroundPadding.setLeft(mAroundPadding, shouldAvoidCutOutInH
                        ? Math.max(cutOutInsets.left, left) : left);
                break;
            // Rotated 270 degrees, the left takes only the waterfall, while the right takes the
            // largest of navigation bar, waterfall and, when allowed, cutout.
            case Surface.ROTATION_270:
                AroundPadding.setLeft(mAroundPadding, left);
                if (mStatusBarLandscapeMode == WINDOW_MODE_FULLSCREEN) {
                    AroundPadding.setTop(mAroundPadding, Math.max(systemWindowInsets.top, statusInsets.top));
                } else if (mStatusBarLandscapeMode == WINDOW_MODE_PINNED) {
                    AroundPadding.setTop(mAroundPadding, WINDOW_MODE_UNDEFINED);
                } else {
                    AroundPadding.setTop(mAroundPadding, systemWindowInsets.top);
                }
                AroundPadding.setBottom(mAroundPadding, naviBarInsets.bottom);
                int rt = Math.max(naviBarInsets.right, right);
                AroundPadding.setRight(mAroundPadding, shouldAvoidCutOutInH
                        ? Math.max(rt, cutOutInsets.right)
                        : rt);
                break;
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                AroundPadding.setLeft(mAroundPadding, left);
                AroundPadding.setRight(mAroundPadding, right);
                AroundPadding.setBottom(mAroundPadding, naviBarInsets.bottom);
                // In portrait, the top is the largest of the system, status bar and cutout tops:
                // 0, 96 and 110 give 110.
                AroundPadding.setTop(mAroundPadding, Math.max(systemWindowInsets.top,
                        Math.max(statusInsets.top, cutOutInsets.top)));
                break;
            // Other rotation values leave the previous padding in place.
            default:
                break;
        }
        // 分屏小窗FullScreen模式下CutOuOutInsets 与statusBarInsets获得的高度均为0
        if (AroundPadding.getTop(mAroundPadding) == 0
                && Build.VERSION.SDK_INT >= 34
                && isFloatingWindowMode(mContext)) {
            AroundPadding.setTop(mAroundPadding, HnPatternHelper.getStatusBarHeight(mContext));
        }
    }

    /**
     * Reads the display side region through two reflective calls. If the method, its result or the
     * Rect is missing at any step, an empty Rect is returned, so waterfall padding becomes 0.
     */
    private Rect getWaterFallRect(WindowInsets windowInsets) {
        Rect resultRect = new Rect();
        if (windowInsets == null) {
            HnLogger.warning(LOG_TAG, "getWaterFallRect, windowInsets is null!");
            return resultRect;
        }
        Class<?>[] paramTypes = {WindowInsets.class};
        String methodName = "getDisplaySideRegion";
        String className = "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx";
        Method methodGetDisplaySideRegion = HwReflectUtil.getMethod(methodName, paramTypes, className);
        if (methodGetDisplaySideRegion == null) {
            HnLogger.warning(LOG_TAG, "getWaterFallRect, methodGetDisplaySideRegion is null!");
            return resultRect;
        }
        Object[] objects = {windowInsets};
        Object resultDisplaySideRegionEx = HwReflectUtil.invokeMethod(null, methodGetDisplaySideRegion, objects);
        if (resultDisplaySideRegionEx == null) {
            HnLogger.warning(LOG_TAG, "getWaterFallRect, resultDisplaySideRegionEx is null!");
            return resultRect;
        }

        String methodNameGetSafeInsets = "getSafeInsets";
        String classNameDisplaySideRegionEx = "com.hihonor.android.view.DisplaySideRegionEx";
        Class<?>[] paramTypesGetSafeInsets = null;
        Method methodGetSafeInsets = HwReflectUtil.getMethod(methodNameGetSafeInsets, paramTypesGetSafeInsets,
                classNameDisplaySideRegionEx);
        if (methodGetSafeInsets == null) {
            HnLogger.warning(LOG_TAG, "getWaterFallRect, methodGetSafeInsets is null!");
            return resultRect;
        }
        Object[] objectsGetSafeInsets = null;
        Object resultRectObject = HwReflectUtil.invokeMethod(resultDisplaySideRegionEx, methodGetSafeInsets,
                objectsGetSafeInsets);
        if (resultRectObject instanceof Rect) {
            resultRect = (Rect) resultRectObject;
            return resultRect;
        } else {
            HnLogger.warning(LOG_TAG, "getWaterFallRect, resultRect not instanceof Rect!");
            return resultRect;
        }
    }

    /**
     * Below R, the FULLSCREEN and undefined landscape modes both use the system top and PINNED
     * uses 0. At 90 degrees all four system insets are used; at 270 the left is 0; in portrait
     * left and right are 0.
     */
    private void applySystemInsetsPadding(int screenRotate, int left, int top, int right, int bottom) {
        switch (screenRotate) {
            case Surface.ROTATION_90:
                if (mStatusBarLandscapeMode == WINDOW_MODE_FULLSCREEN) {
                    AroundPadding.setTop(mAroundPadding, top);
                } else if (mStatusBarLandscapeMode == WINDOW_MODE_PINNED) {
                    AroundPadding.setTop(mAroundPadding, WINDOW_MODE_UNDEFINED);
                } else {
                    AroundPadding.setTop(mAroundPadding, top);
                }
                AroundPadding.setRight(mAroundPadding, right);
                AroundPadding.setBottom(mAroundPadding, bottom);
                AroundPadding.setLeft(mAroundPadding, left);
                break;
            case Surface.ROTATION_270:
                AroundPadding.setLeft(mAroundPadding, 0);
                if (mStatusBarLandscapeMode == WINDOW_MODE_FULLSCREEN) {
                    AroundPadding.setTop(mAroundPadding, top);
                } else if (mStatusBarLandscapeMode == WINDOW_MODE_PINNED) {
                    AroundPadding.setTop(mAroundPadding, WINDOW_MODE_UNDEFINED);
                } else {
                    AroundPadding.setTop(mAroundPadding, top);
                }
                AroundPadding.setBottom(mAroundPadding, bottom);
                AroundPadding.setRight(mAroundPadding, right);
                break;
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                AroundPadding.setLeft(mAroundPadding, 0);
                AroundPadding.setRight(mAroundPadding, 0);
                AroundPadding.setBottom(mAroundPadding, bottom);
                AroundPadding.setTop(mAroundPadding, top);
                break;
            default:
                break;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Every child gets this class's margin params, which onLayout and measureContainer cast to
        // without checking.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the pattern.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public android.view.ViewGroup.LayoutParams generateLayoutParams(
            android.view.ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
        // Rejecting other params makes the framework convert them through generateLayoutParams(p).
        return p instanceof LayoutParams;
    }

    /**
     * add view to container
     **/
    public void instantiateChild(View child) {
        // Called after super.addView, so indexOfChild already gives the new child's index. The
        // mask layout is passed when either the top container or the mask arrives, so their order
        // of adding does not matter.
        if (child instanceof HnBlurTopContainer) {
            mTopContainer = (HnBlurTopContainer) child;
            mTopContainer.setTopCornerRadius(mTopCornerRadius);
            mChildDrawingOrders.put(BLUR_POSITION_BOTTOM, indexOfChild(mTopContainer));
            setMaskLayout(mMaskContainer);
        } else if (child instanceof HnBlurBottomContainer) {
            mBottomContainer = (HnBlurBottomContainer) child;
            // The bottom container supplies the helper that can forbid bottom blur, and it
            // receives both controllers, the second of which may be null.
            mYoYoBysideHelper = mBottomContainer.getYoYoBysideHelper();
            mBottomContainer.setDivider(mDivider);
            mBottomContainer.setBottomCornerRadius(mBottomCornerRadius);
            mBottomContainer.setBlurControllers(mBlurController, mSecondBlurController);
            mChildDrawingOrders.put(BLUR_POSITION_TOP, indexOfChild(mBottomContainer));
        } else if(child instanceof HnBlurMaskContainer){
            mMaskContainer = (HnBlurMaskContainer) child;
            mChildDrawingOrders.put(3, indexOfChild(mMaskContainer));
            setMaskLayout(mMaskContainer);
        } else {
            // Any other child replaces the content view; only the first one also becomes the
            // padding content view, unless one was set before.
            mContentView = child;
            if (mContentView != null) {
                mChildDrawingOrders.put(DEFAULT_PATTERN_TYPE, indexOfChild(mContentView));
            }
            if (mPaddingContentView == null) {
                mPaddingContentView = mContentView;
            }
        }

        // Controllers are bound only once both containers exist. Every later addView binds them
        // again and reapplies the stored attributes.
        if (mTopContainer == null || mBottomContainer == null) {
            HnLogger.info(LOG_TAG, "TopContainer is null or BottomContainer is null");
            return;
        }

        if (mContext instanceof Activity && mBottomContainer.isAddToolbarMenu()) {
            // Tag the decor view with the bottom container.
            View rootView = ((Activity) mContext).getWindow().getDecorView();
            // The id is looked up by name; a result of 0 means it was not found, so nothing is
            // tagged.
            int viewId = getResources().getIdentifier("blur_bottom_pattern_id", "id", "androidhnext");
            HnPatternHelper.printDebugLog(LOG_TAG, "viewId:" + viewId);
            if (viewId > 0) {
                rootView.setTag(viewId, mBottomContainer);
            }
        }

        // init controller's parameters
        mBlurController.bindContainers(this, mTopContainer, mBottomContainer);
        mBlurController.setBlurType(mBlurType);
        // Binding passes false as the second flag, while setBlurEnabled passes true.
        mBlurController.setBlurEnabled(mBlurEnabled, false);
        mBlurController.setBlurMaskColor(mTopBlurMaskColor, mBottomBlurMaskColor);
        mBlurController.setBlurMaskColorAlpha(mTopMaskColorAlpha, mBottomMaskColorAlpha);
        if (!mIsSingleScrollable) {
            mSecondBlurController.bindContainers(this, mTopContainer, mBottomContainer);
            mSecondBlurController.setBlurType(mBlurType);
            mSecondBlurController.setBlurEnabled(mBlurEnabled, false);
            mSecondBlurController.setBlurMaskColor(mTopBlurMaskColor, mBottomBlurMaskColor);

            mSecondBlurController.setBlurMaskColorAlpha(mTopMaskColorAlpha, mBottomMaskColorAlpha);
        }
    }

    /**
     * Pass the mask layout to the top pattern of the top container.
     *
     * @param view mask layout
     */
    public void setMaskLayout(View view) {
        // Does nothing until the top container has a top pattern and a mask view exists.
        if (mTopContainer == null || mTopContainer.getTopPattern() == null || view == null) {
            return;
        }
        mTopContainer.getTopPattern().setMaskLayout(view);
    }

    /**
     * give a anchor position to calculate offset of padding
     **/
    public void setupAnchorPosition(int anchorPosition) {
        // Replaces the anchor only while a correction is pending and the scrollable view is a
        // RecyclerView. The holder must exist and still belong to this RecyclerView, or the anchor
        // from updateAnchorView stays.
        HnLogger.info(LOG_TAG, "setupAnchorPosition:" + anchorPosition);
        if (mIsAdjustScrollableViewPosition) {
            if (mScrollableView instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) mScrollableView;
                RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(anchorPosition);
                if (vh != null && vh.itemView.getParent() == mScrollableView) {
                    mAnchorChildTop = vh.itemView.getTop();
                    mAnchorView = vh.itemView;
                    mAnchorPosition = anchorPosition;
                    HnLogger.info(LOG_TAG, "Anchor holder:" + vh + " mAnchorChildTop:" + mAnchorChildTop);
                }
            }
        }
    }

    /**
     * set Padding For ScrollableView.
     */
    public void setPaddingForView(View view) {
        // The view is padded now as well as in every later measure pass.
        mPaddingForView = view;
        setViewPaddingParams(mPaddingForView);
    }

    /**
     * Set the view whose horizontal padding is taken over by the content view.
     *
     * @param view padding content view
     */
    public void setPaddingContentView(View view) {
        // Copies the old view's current padding onto the new one, so insets already applied carry
        // over before the next measure. A null view leaves no target, and setContentViewPadding
        // then only logs.
        if (mPaddingContentView != null && view != null) {
            view.setPadding(mPaddingContentView.getPaddingLeft(), mPaddingContentView.getPaddingTop(),
                    mPaddingContentView.getPaddingRight(), mPaddingContentView.getPaddingBottom());
        }
        mPaddingContentView = view;
    }

    /**
     * Set the padding of a view so that it is not covered by the containers.
     *
     * @param view view to pad
     */
    public void setViewPaddingParams(View view) {
        setViewPaddingParams(view, false);
    }

    /**
     * Set the padding of a view so that it is not covered by the containers.
     *
     * @param view          view to pad
     * @param isForceUpdate apply the padding even if it did not change
     */
    public void setViewPaddingParams(View view, boolean isForceUpdate) {
        // Reads both container heights, so both containers must exist. Left and right padding are
        // kept. For example, with a measured top container of 240 and a bottom container of 160
        // and no custom values, the view gets top 240 and bottom 160, unless the type is large
        // title, which keeps the view's own top.
        if (view == null) {
            return;
        }
        // The view's padding is saved through the helper before it is overwritten.
        HnPatternHelper.saveViewOriginPadding(view);
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingTop;
        if (mPatternType == LARGE_TITLE_TYPE) {
            paddingTop = view.getPaddingTop();
        } else {
            paddingTop = mScrollableViewPaddingTop;
            if (paddingTop == INVALID_VALUE) {
                paddingTop = mTopContainer.getMeasuredHeight();
            }
        }
        int paddingBottom = mScrollableViewPaddingBottom;
        if (paddingBottom == INVALID_VALUE) {
            paddingBottom = mBottomContainer.getMeasuredHeight();
        }
        HnPatternHelper.printDebugLog(LOG_TAG,
                "setViewPaddingParams:paddingTop:" + paddingTop + "paddingBottom:" + paddingBottom);
        if (HnPatternHelper.checkPaddingChanged(view, paddingLeft, paddingTop, paddingRight, paddingBottom)
                || isForceUpdate) {
            // Captured before setPadding, so it is the padding the content was laid out with
            // before this change.
            int originPaddingTop = view.getPaddingTop();
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            // A web view callback receives the same four values as the view.
            if (mWebViewBlurCallBack != null) {
                mWebViewBlurCallBack.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            // Scroll correction is tracked only for the main scrollable view, and not for the
            // large title type.
            if (mPatternType != LARGE_TITLE_TYPE && view == mScrollableView) {
                mLastScrollableViewPaddingTop = paddingTop;
                // Only the first change before a correction records the origin, so several changes
                // before the next layout add up to one total delta.
                if (!mIsAdjustScrollableViewPosition) {
                    // Remember the first visible child so the position can be kept after the padding change.
                    mScrollableViewOriginPaddingTop = originPaddingTop;
                    mIsAdjustScrollableViewPosition = true;
                    updateAnchorView();
                }
            }
        }
        // Clipping is reapplied even when the padding did not change, so it follows the current
        // blur state.
        setClipToPaddingInner(view);
    }

    /**
     * set Scrollbar View.
     */
    public void setScrollbarView(View view) {
        // Listeners are told at once; the view itself is padded in the next measure pass.
        mScrollbarView = view;
        notifyScrollbarViewChanged();
    }

    /**
     * Set a custom padding top for the scrollable view instead of the top container's height.
     *
     * @param paddingTop padding top
     */
    public void setScrollableViewPaddingTop(int paddingTop) {
        // The controller receives the same top height. INVALID_VALUE brings back the fallback to
        // the top container's height in setViewPaddingParams.
        mScrollableViewPaddingTop = paddingTop;
        mBlurController.setTopHeight(mScrollableViewPaddingTop);
    }

    /**
     * @param paddingBottom need custom padding bottom
     */
    public void setScrollableViewPaddingBottom(int paddingBottom) {
        // Takes effect when setViewPaddingParams next runs; INVALID_VALUE restores the bottom
        // container's height.
        mScrollableViewPaddingBottom = paddingBottom;
    }

    /**
     * Set the position of the current fragment and update the content header of the blur controllers.
     *
     * @param index fragment position
     */
    public void setCurFragmentPosition(int index) {
        // When the fragment has no registered head view, both controllers get a null header.
        mCurFragmentPosition = index;
        mCurContentHeader = getCurContentHeader();
        // According to the location of the fragment, reset the header for mController.
        mBlurController.setBlurContentHeader(mCurContentHeader);
        if (mSecondBlurController != null) {
            mSecondBlurController.setBlurContentHeader(mCurContentHeader);
        }
        HnPatternHelper.printDebugLog(LOG_TAG, "setCurFragmentPosition: mCurFragmentPosition=" + mCurFragmentPosition);
    }

    /**
     * Get the contentHeader view based on the position of the fragment.
     *
     * @param position HnBlurFragmentInfo
     * @return head view
     */
    public View getContentHeader(int position) {
        // Returns null unless an entry exists and marks its view as a fragment head view.
        View view = null;
        if (mContentHeaderInfoMap != null && mContentHeaderInfoMap.containsKey(position)) {
            HnBlurFragmentInfo info = mContentHeaderInfoMap.get(position);
            if (info != null && info.isFragmentHeadView()) {
                view = info.getBlurArea();
            }
        }
        return view;
    }

    /**
     * Get contentHeader based on viewTag for the current recyclerView.
     *
     * @return contentHeader
     * @see #getContentHeader(int)
     */
    public View getContentHeaderFromViewTag(View recyclerView) {
        // The fragment id tag must hold an Integer, because it is cast to int.
        if (recyclerView == null) {
            return null;
        }
        View contentHeader = null;
        if (recyclerView.getTag(R.id.hn_blur_fragment_id) != null) {
            contentHeader = getContentHeader((int) recyclerView.getTag(R.id.hn_blur_fragment_id));
        }
        return contentHeader;
    }

    /**
     * Get the contentHeader view based on the position of the current fragment.
     *
     * @return contentHeader
     * @see #getContentHeader(int)
     */
    public View getCurContentHeader() {
        return getContentHeader(mCurFragmentPosition);
    }

    /**
     * check whether there is a contentHeader view based on the position of the fragment.
     *
     * @param position Fragment position
     * @return Whether there is contentHeader or not
     */
    public boolean isHasContentHeader(int position) {
        return getContentHeader(position) != null;
    }

    /**
     * Check if the current fragment has a contentHeader view
     *
     * @return Whether there is contentHeader or not
     */
    public boolean isCurHasContentHeader() {
        return getCurContentHeader() != null;
    }

    /**
     * Record the blur status of the header at the current fragment position.
     *
     * @param scrollTop blur status
     */
    public void recordCurHeaderBlurStatus(boolean scrollTop) {
        // No status is recorded when the current position has no header entry.
        if (mContentHeaderInfoMap != null && mContentHeaderInfoMap.containsKey(mCurFragmentPosition)) {
            HnBlurFragmentInfo blurFragmentInfo = mContentHeaderInfoMap.get(mCurFragmentPosition);
            if (blurFragmentInfo == null) {
                return;
            }
            blurFragmentInfo.setBlur(scrollTop);
        }
    }

    /**
     * Get the recorded blur status of the header at the given position.
     *
     * @return the recorded blur status, false if none
     */
    public boolean getHeaderBlurStatus(int position) {
        if (mContentHeaderInfoMap != null && mContentHeaderInfoMap.containsKey(position)) {
            HnBlurFragmentInfo blurFragmentInfo = mContentHeaderInfoMap.get(position);
            return blurFragmentInfo == null ? false : blurFragmentInfo.isBlur();
        }
        return false;
    }

    /**
     * Get the widget name of this pattern.
     *
     * @return class name
     */
    public String getHonorWidgetName() {
        // Uses the class literal, so subclasses report this class's name too.
        return HnBlurBasePattern.class.getName();
    }

    /**
     * Draw the children in the order registered for the containers.
     *
     * @param childCount  The current ViewGroup is the total number of child items.
     * @param curPosition drawing position
     * @return return indexOfChild
     */
    @Override
    public int getChildDrawingOrder(int childCount, int curPosition) {
        // Maps a drawing position to a child index. With content at index 0, top at 1, bottom at 2
        // and mask at 3, the map is {0→0, 1→2, 2→1, 3→3}, so the order drawn is content, bottom
        // container, top container, mask.
        if (mChildDrawingOrders != null && mChildDrawingOrders.containsKey(curPosition)) {
            return mChildDrawingOrders.get(curPosition);
        }
        return super.getChildDrawingOrder(childCount, curPosition);
    }

    /**
     * Add a child and register it as container or content.
     *
     * @param child add view
     */
    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // Replace view's params if it is not instance of LayoutParams.
        super.addView(child, index, !(params instanceof LayoutParams) ? generateLayoutParams(params) : params);
        // The other addView overloads of ViewGroup end in this one, so every child is registered.
        instantiateChild(child);
    }

    @Override
    public void removeView(View view) {
        // Only the content reference is cleared here; the container fields and drawing order
        // entries are left as they are.
        if (view == mContentView) {
            mContentView = null;
        }
        super.removeView(view);
    }

    /**
     * Inflate a layout and set it as content view.
     *
     * @param layoutResId layout resource id
     */
    public void setContentView(int layoutResId) {
        // Inflating with no parent drops the root's XML layout params, so MATCH_PARENT params are
        // used instead.
        setContentView(mContentView = mLayoutInflater.inflate(layoutResId, null));
    }

    /**
     * Set the content view.
     *
     * @param view content view
     */
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Set the content view.
     *
     * @param view   content view
     * @param params layout params
     */
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // addView then calls instantiateChild, which assigns mContentView again unless the view is
        // a container.
        mContentView = view;
        addView(view, params);
    }

    /**
     * Invalidate the area of the top divider and the divider of the bottom container.
     */
    public void invalidateDivider() {
        // Redraws the strip below the current fragment header, or below the top container, with
        // the divider's height; then the bottom container redraws its own divider. Both containers
        // must exist.
        View headerView = getContentHeaderFromViewTag(mScrollableView);
        if (headerView == null) {
            headerView = mTopContainer;
        }
        invalidate(headerView.getLeft(), headerView.getBottom(),
                headerView.getRight(), headerView.getBottom() + (mDivider != null ? mDivider.getIntrinsicHeight() : 0));
        mBottomContainer.invalidateDivider();
    }

    /**
     * When set the top container to blur, you can set whether to draw splitters based on your needs
     */
    public void setForbidDrawTopDivider(boolean forbidDrawTopDivider) {
        // The flag is read in dispatchDraw, and the redraw makes it visible at once.
        this.mForbidDrawTopDivider = forbidDrawTopDivider;
        invalidateDivider();
    }

    /**
     * Draw the top divider when a blur controller asks for it.
     */
    @Override
    public void dispatchDraw(@NonNull final Canvas canvas) {
        // The divider is drawn after the children, so it lies over the content. It is drawn when
        // either controller asks for it, unless drawing is forbidden.
        super.dispatchDraw(canvas);
        if (mBlurController == null) {
            return;
        }
        if (mSecondBlurController == null) {
            if (mBlurController.isDrawTopDivider() && !mForbidDrawTopDivider) {
                drawTopDivider(canvas);
            }
            return;
        } else {
            if ((mBlurController.isDrawTopDivider() && !mForbidDrawTopDivider)
                    || (mSecondBlurController.isDrawTopDivider() && !mForbidDrawTopDivider)) {
                drawTopDivider(canvas);
            }
        }
    }

    /**
     * Below a fragment header the divider spans the header's full width. Below the top container
     * it is inset by the top corner radius on each side: left 0, right 1080 and radius 24 give 24
     * to 1056. Nothing is drawn without a divider drawable.
     */
    private void drawTopDivider(Canvas canvas) {
        View divideTargetView = getContentHeaderFromViewTag(mScrollableView);
        boolean isDivideTargetViewValid = true;
        if (divideTargetView == null) {
            divideTargetView = mTopContainer;
            isDivideTargetViewValid = false;
        }
        final float dividerRadius = isDivideTargetViewValid ? 0 : mTopCornerRadius;
        if (mDivider != null && divideTargetView != null) {
            mDividerRect.left = (int) (divideTargetView.getLeft() + dividerRadius);
            mDividerRect.right = (int) (divideTargetView.getRight() - dividerRadius);
            mDividerRect.top = divideTargetView.getBottom();
            mDividerRect.bottom = divideTargetView.getBottom() + mDivider.getIntrinsicHeight();
            mDivider.setBounds(mDividerRect);
            mDivider.draw(canvas);
        }
    }

    /**
     * get whether the mask avoids the bottom container
     *
     * @return true if the mask avoids the bottom container
     */
    public boolean isMaskAvoidBottomContainer() {
        return mMaskAvoidBottomContainer;
    }

    /**
     * get the height of navigation bar and the height of keyboard
     *
     * @return Report the height of navigation bar and keyboard from invocation to pattern adaptation layer
     */
    public BottomInsetsHeightCallback getBottomInsetsHeightCallback() {
        return mBottomInsetsHeightCallback;
    }

    /**
     * set BottomInsets HeightCallback will receive navigationbar height and keyboard height
     *
     * @param callback call back
     */
    public void setBottomInsetsHeightCallback(BottomInsetsHeightCallback callback) {
        // Both the insets listener and the global layout listener below R report through this
        // callback.
        mBottomInsetsHeightCallback = callback;
    }

    /**
     * get patternType
     *
     * @return type
     */
    public int getPatternType() {
        return mPatternType;
    }

    /**
     * set manualBottomPadding
     *
     * @param enable enable or not
     */
    public void setManualBottomPadding(boolean enable) {
        // The bottom container then keeps its own bottom padding instead of the inset or
        // navigation bar height.
        mManualBottomPadding = enable;
    }

    /**
     * get layout inflater
     *
     * @return LayoutInflater
     */
    public LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    /**
     * set whether the mask avoids the bottom container.
     *
     * @param avoidBottomContainer true if the mask avoids the bottom container.
     */
    public void setMaskAvoidBottomContainer(boolean avoidBottomContainer) {
        mMaskAvoidBottomContainer = avoidBottomContainer;
    }

    /**
     * set whether the mask avoids the top container.
     *
     * @param avoidTopContainer true if the mask avoids the top container.
     */
    public void setMaskAvoidTopContainer(boolean avoidTopContainer) {
        mMaskAvoidTopContainer = avoidTopContainer;
    }

    /**
     * Set whether to clear the Content view's horizontal Padding.
     *
     * @param clearContentViewPaddingH clear the Content view's horizontal Padding.
     */
    public void setClearContentViewPaddingH(boolean clearContentViewPaddingH) {
        this.mClearContentViewPaddingH = clearContentViewPaddingH;
    }

    /**
     * Set whether the left, top, right and bottom insets are avoided.
     *
     * @param avoidLeft   avoid the left inset.
     * @param avoidTop    avoid the top inset.
     * @param avoidRight  avoid the right inset.
     * @param avoidBottom avoid the bottom inset.
     */
    public void setNeedAvoid(boolean avoidLeft,
            boolean avoidTop, boolean avoidRight, boolean avoidBottom) {
        // Only the AroundPadding getters change; the new values are used at the next insets
        // dispatch and measure.
        mNeedAvoidLeft = avoidLeft;
        mNeedAvoidTop = avoidTop;
        mNeedAvoidRight = avoidRight;
        mNeedAvoidBottom = avoidBottom;
    }

    /**
     * set whether need avoid Horizontal direction
     *
     * @param needAvoid if need
     */
    public void setNeedAvoidHorizontal(boolean needAvoid) {
        // Also sets top and bottom to true, so an earlier setNeedAvoidTop(false) is undone.
        mNeedAvoidHorizontal = needAvoid;
        setNeedAvoid(needAvoid, true, needAvoid, true);
    }

    /**
     * set whether need avoid Vertical direction
     *
     * @param needAvoid if need
     */
    public void setNeedAvoidVertical(boolean needAvoid) {
        // Also sets left and right to true, so the horizontal side flags are reset.
        mNeedAvoidVertical = needAvoid;
        setNeedAvoid(true, needAvoid, true, needAvoid);
    }

    /**
     * set whether need avoid the top inset
     *
     * @param needAvoid if need
     */
    public void setNeedAvoidTop(boolean needAvoid) {
        // Sets left, right and bottom back to true and leaves mNeedAvoidVertical alone; the top is
        // used only while vertical avoidance is also on.
        setNeedAvoid(true, needAvoid, true, true);
    }

    /**
     * Set whether the horizontal cutout insets are avoided in split screen.
     *
     * @param needAvoid if need
     */
    public void setNeedAvoidHorizontalWhenSplit(boolean needAvoid) {
        // Read in applyWindowInsetsPadding to decide whether cutouts are avoided while split.
        mNeedAvoidHorizontalWhenSplit = needAvoid;
    }

    /**
     * @return if need
     */
    public boolean isNeedAvoidHorizontal() {
        return mNeedAvoidHorizontal;
    }

    public boolean isNeedAvoidHorizontalWhenSplit() {
        return mNeedAvoidHorizontalWhenSplit;
    }

    public boolean isNeedAvoidVertical() {
        return mNeedAvoidVertical;
    }

    public boolean isNeedAvoidTop() {
        return mNeedAvoidTop;
    }

    /**
     * get top container.
     *
     * @return view.
     */
    public View getTopContainer() {
        return mTopContainer;
    }

    /**
     * set enable for top Container OriginPadding.
     *
     * @param enable if need.
     */
    public void setEnableTopContainerOriginPadding(boolean enable) {
        // Effective only until the next computeAroundPadding, which resets it.
        this.mEnableTopContainerOriginPadding = enable;
    }

    /**
     * setPatternType set the type of the BasePattern
     *
     * @param type type
     */
    public void setPatternType(int type) {
        // Read in onMeasure and setViewPaddingParams, so it should be set before the first
        // measure.
        mPatternType = type;
    }

    /**
     * Set whether a null scrollable view is ignored.
     *
     * @param ignore ignore or not
     */
    public void setIgnoreNullScrollView(boolean ignore) {
        mIgnoreNullScrollView = ignore;
    }

    /**
     * Whether the top padding avoids the split bar in split screen.
     *
     * @return true if the split bar is avoided
     */
    public boolean isAvoidSplitBar() {
        return mAvoidSplitBar;
    }

    /**
     * setAvoidSplitBar.
     *
     * @param avoid if need avoid split
     */
    public void setAvoidSplitBar(boolean avoid) {
        // Checked in adjustAvoidSplitBarTop on each insets dispatch.
        mAvoidSplitBar = avoid;
    }

    public boolean isAvoidWaterfall() {
        return mAvoidWaterfall;
    }

    /**
     * Read in applyWindowInsetsPadding above R; the path below R has no waterfall handling.
     */
    public void setAvoidWaterfall(boolean avoidWaterfall) {
        mAvoidWaterfall = avoidWaterfall;
    }

    public boolean isChildContrastEnhance() {
        return mChildContrastEnhance;
    }

    public void setScrollBarNeedAvoidRight(boolean scrollBarNeedAvoidRight) {
        mScrollBarNeedAvoidRight = scrollBarNeedAvoidRight;
    }

    /**
     * Margin layout params for every child of the pattern, used for the margins read in measure
     * and layout.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /**
         * constructor
         */
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * constructor
         */
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * constructor
         */
        public LayoutParams(android.view.ViewGroup.LayoutParams source) {
            super(source);
        }

        /**
         * constructor
         */
        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }
    }

    /**
     * get HnBlurController
     *
     * @return the mBlurController
     */
    public HnBlurController getBlurController() {
        return mBlurController;
    }

    /**
     * Gets whether to enable scroll correction
     *
     * @return whether to enable scroll correction
     */
    public boolean isEnableScrollAdjust() {
        return mEnableScrollAdjust;
    }

    /**
     * Set whether to enable scroll correction
     *
     * @param enableScrollAdjust whether to enable scroll correction
     */
    public void setEnableScrollAdjust(boolean enableScrollAdjust) {
        HnLogger.info(LOG_TAG, "setEnableScrollAdjust = " + enableScrollAdjust);
        mEnableScrollAdjust = enableScrollAdjust;
    }

    /**
     * get ScrollableView.
     *
     * @return the mScrollableView
     */
    public View getScrollableView() {
        return mScrollableView;
    }

    /**
     * get ScrollableViewPaddingBottom.
     *
     * @return the mScrollableViewPaddingBottom
     */
    public int getScrollableViewPaddingBottom() {
        return mScrollableViewPaddingBottom;
    }

    /**
     * Whether to automatically hide the search box SearchView.
     *
     * @return Return whether to automatically hide the search view.
     */
    public boolean getSearchViewAutoHide() {
        return mIsSearchViewAutoHide;
    }

    /**
     * Set whether to automatically hide the search view.
     *
     * @param isAutoHide 是否要自动隐藏搜索框。
     */
    public void setSearchViewAutoHide(boolean isAutoHide) {
        HnLogger.info(LOG_TAG, "setSearchViewAutoHide= " + isAutoHide);
        mIsSearchViewAutoHide = isAutoHide;
    }

    /**
     * Set whether to use the transparent navigation bar.
     *
     * @param isUseTranNav whether to use a transparent navigation bar
     */
    public void useTransparentNav(boolean isUseTranNav) {
        // Does nothing until the bottom container has been added and supplied the helper.
        if (mYoYoBysideHelper != null) {
            mYoYoBysideHelper.useTransparentNav(this, isUseTranNav);
        }
    }

    /**
     * remove Blur HeaderFrameLayout Listener.
     *
     * @param listener HnBlurHeaderFrameLayoutListener.
     */
    public void removeBlurHeaderFrameLayoutListener(@NonNull HnBlurHeaderFrameLayoutListener listener) {
        if (mBlurHeaderFrameLayoutListeners != null) {
            mBlurHeaderFrameLayoutListeners.remove(listener);
        }
    }

    /**
     * get SecondBlurController.
     *
     * @return mSecondBlurController
     */
    public HnBlurController getSecondBlurController() {
        return mSecondBlurController;
    }

    /**
     * set WebView BlurCallBack.
     *
     * @param blurCallBack WebViewBlurCallBack.
     */
    public void setWebViewBlurCallBack(HnWebViewBlurCallBack blurCallBack) {
        HnPatternHelper.printDebugLog(LOG_TAG, "setWebViewBlurCallBack callBack = " + blurCallBack);
        mWebViewBlurCallBack = blurCallBack;
    }

    /**
     * get WebView BlurCallBack.
     *
     * @return mWebViewBlurCallBack
     */
    public HnWebViewBlurCallBack getWebViewBlurCallBack() {
        return mWebViewBlurCallBack;
    }

    public void setBlurCallBack(HnBlurCallBack blurCallBack) {
        mBlurCallBack = blurCallBack;
    }

    /**
     * set Container Measured CallBack.
     *
     * @param containerMeasuredCallBack set Container Measured CallBack
     */
    public void setContainerMeasuredCallBack(HnContainerMeasuredCallBack containerMeasuredCallBack) {
        mContainerMeasuredCallBack = containerMeasuredCallBack;
    }

    /**
     * Apply or release the blur state set by the user.
     *
     * @param isApply whether the user blur state is applied
     */
    public void setApplyUserBlurState(boolean isApply) {
        // True pins all three states, so onLayout stops updating the container blur. False
        // releases them and asks the controller to recompute at once.
        HnLogger.info(LOG_TAG, "setApplyUserBlurState isApply = " + isApply);
        mIsSetBlurState = isApply;
        mIsSetTopBlurState = isApply;
        mIsSetBottomBlurState = isApply;
        if (!isApply) {
            mBlurController.updateBlurState();
        }
    }

    /**
     * Holds the raw inset padding. The reads filter each side through the enclosing pattern's
     * need-avoid flags, so the same stored values can be hidden or shown without another insets
     * dispatch. The static wrappers give the pattern access to the private members.
     */
    public final class AroundPadding {
        private Rect mPadding;

        /**
         * The constructor is private, so only code inside the pattern can create an instance.
         */
        private AroundPadding() {
            mPadding = new Rect();
        }

        public static void setTop(AroundPadding aroundPadding, int top) {
            aroundPadding.setTop(top);
        }

        public static void setLeft(AroundPadding aroundPadding, int left) {
            aroundPadding.setLeft(left);
        }

        public static void setRight(AroundPadding aroundPadding, int right) {
            aroundPadding.setRight(right);
        }

        public static void setBottom(AroundPadding aroundPadding, int bottom) {
            aroundPadding.setBottom(bottom);
        }

        public static Rect getPaddingRect(AroundPadding aroundPadding) {
            return aroundPadding.getPaddingRect();
        }

        public static int getTop(AroundPadding aroundPadding) {
            return aroundPadding.getTop();
        }

        public static int getLeft(AroundPadding aroundPadding) {
            return aroundPadding.getLeft();
        }

        public static int getRight(AroundPadding aroundPadding) {
            return aroundPadding.getRight();
        }

        public static int getBottom(AroundPadding aroundPadding) {
            return aroundPadding.getBottom();
        }

        private void setTop(int top) {
            mPadding.top = top;
        }

        private void setLeft(int left) {
            mPadding.left = left;
        }

        private void setRight(int right) {
            mPadding.right = right;
        }

        private void setBottom(int bottom) {
            mPadding.bottom = bottom;
        }

        /**
         * The top is used only when both vertical and top avoidance are on; otherwise it reads as
         * 0.
         */
        private int getTop() {
            return (getNeedAvoidVertical(HnBlurBasePattern.this)
                    && getNeedAvoidTop(HnBlurBasePattern.this) ? mPadding.top : 0);
        }

        /**
         * The left is used only when both horizontal and left avoidance are on.
         */
        private int getLeft() {
            return (getNeedAvoidHorizontal(HnBlurBasePattern.this)
                    && getNeedAvoidLeft(HnBlurBasePattern.this) ? mPadding.left : 0);
        }

        private int getRight() {
            return (getNeedAvoidHorizontal(HnBlurBasePattern.this)
                    && getNeedAvoidRight(HnBlurBasePattern.this)
                    ? mPadding.right : 0);
        }

        /**
         * The bottom is used only when both vertical and bottom avoidance are on.
         */
        private int getBottom() {
            return (getNeedAvoidVertical(HnBlurBasePattern.this)
                    && getNeedAvoidBottom(HnBlurBasePattern.this) ? mPadding.bottom : 0);
        }

        /**
         * Returns a new filtered Rect on each call, never the stored one.
         */
        private Rect getPaddingRect() {
            return new Rect(getLeft(), getTop(), getRight(), getBottom());
        }
    }

    /**
     * The anchor is cleared on entry, so each recorded anchor is used once. With no anchor the
     * result is 0 and no scroll happens. A detached anchor or a changed item position returns the
     * full delta. Otherwise the anchor's own movement is subtracted: delta 200 with a top going
     * from 50 to 250 gives 0.
     */
    private int computeAnchorScrollDelta(int delta) {
        HnLogger.info(LOG_TAG, "checkAnchorPosition: delta:" + delta);
        // whatever,clear anchor view
        View anchor = mAnchorView;
        mAnchorView = null;
        if (anchor == null) {
            HnLogger.info(LOG_TAG, "checkAnchorPosition: anchor is null, don't scroll.");
            return 0;
        }

        // check parent
        if (anchor.getParent() != mScrollableView) {
            HnLogger.info(LOG_TAG, "anchor has detached!");
            return delta;
        }

        // check if the anchor changed its position.
        if (mScrollableView instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) mScrollableView;
            RecyclerView.ViewHolder vh = rv.getChildViewHolder(anchor);
            if (vh != null && mAnchorPosition != vh.getAdapterPosition()) {
                HnLogger.info(LOG_TAG, "Binding position has changed, prev:" + mAnchorPosition
                        + " now:" + vh.getAdapterPosition());
                return delta;
            }
        } else if (mScrollableView instanceof ListView) {
            ListView rv = (ListView) mScrollableView;
            int position = rv.getPositionForView(anchor);
            if (mAnchorPosition != position) {
                HnLogger.info(LOG_TAG, "Binding position has changed, prev:" + mAnchorPosition
                        + " now:" + position);
                return delta;
            }
        }

        int change = anchor.getTop() - mAnchorChildTop;
        HnLogger.info(LOG_TAG, "anchor change:" + change);
        return (delta - change);
    }

    /**
     * Reads the platform's navigation_bar_height dimension by name.
     */
    private int getNavBarHeight() {
        if (mContext == null) {
            return INVALID_VALUE;
        }
        Resources resources = mContext.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Skipped while the user pinned the blur state. Both container counters restart at 0 and then
     * add each controller's top and bottom state values. Each controller updates its container
     * state before its parameters, and only then are its values read.
     */
    private void updateContainerBlurStates() {
        if (mIsSetBlurState) {
            return;
        }
        mTopContainer.mCountableBlurState = 0;
        mBottomContainer.mCountableBlurState = 0;
        mBlurController.updateContainerBlurState();
        mBlurController.updateControllerParams();
        mTopContainer.mCountableBlurState += mBlurController.mTopBlurStateAsInt;
        mBottomContainer.mCountableBlurState += mBlurController.mBottomBlurStateAsInt;
        if (mSecondBlurController != null) {
            mSecondBlurController.updateContainerBlurState();
            mSecondBlurController.updateControllerParams();
            mTopContainer.mCountableBlurState += mSecondBlurController.mTopBlurStateAsInt;
            mBottomContainer.mCountableBlurState += mSecondBlurController.mBottomBlurStateAsInt;
        }
    }

    /**
     * Checks for a top pattern, then delegates with no ceiling listener.
     */
    public void setSearchCeilingAnim(boolean enabled, View view) {
        if (mTopContainer.getTopPattern() == null) {
            HnLogger.error(LOG_TAG, "setSearchCeilingAnim: mTopContainer.getTopPattern() is null");
            return;
        }
        setSearchCeilingAnim(enabled, view, null);
    }

    /**
     * 设置吸顶动画
     *
     * @param enabled  是否开启吸顶动画
     * @param view     传给顶部样式的视图
     * @param listener 吸顶监听回调
     */
    public void setSearchCeilingAnim(boolean enabled, View view, HnSearchCeilingListener listener) {
        if (mTopContainer.getTopPattern() == null) {
            HnLogger.error(LOG_TAG, "setSearchCeilingAnim: mTopContainer.getTopPattern() is null");
            return;
        }
        // The top pattern gets the request first; then the search view's layout changes are
        // forwarded to the header listeners.
        mTopContainer.getTopPattern().setSearchCeilingAnim(enabled, view, listener);

        View searchView = mTopContainer.getTopPattern().getSearchView();
        if (searchView == null) {
            HnLogger.error(LOG_TAG, "setSearchCeilingAnim: mTopContainer.getTopPattern().getSearchView() is null");
            return;
        }
        // One shared listener is registered, so repeated calls do not add further search view
        // layout notifications.
        if (mSearchViewLayoutChangeListener == null) {
            mSearchViewLayoutChangeListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                           int oldRight,
                                           int oldBottom) {
                    HnBlurBasePattern.onSearchViewLayoutChange(HnBlurBasePattern.this);
                }
            };
        }
        // Removing before adding keeps exactly one registration of the shared listener.
        searchView.removeOnLayoutChangeListener(mSearchViewLayoutChangeListener);
        searchView.addOnLayoutChangeListener(mSearchViewLayoutChangeListener);
    }

    /**
     * 设置挂载属性的searchView
     *
     * @param resId 布局资源id
     */
    public void setSearchView(int resId) {
        // Does nothing without a top pattern.
        if (mTopContainer.getTopPattern() == null) {
            return;
        }
        mTopContainer.getTopPattern().setSearchView(resId);
    }

    @Override
    public void onDetachedFromWindow() {
        // Fragment headers are cleared, so they must be registered again after reattaching. The
        // global layout listener is removed from the same content view it was added to below
        // Android R.
        super.onDetachedFromWindow();
        if (mContentHeaderInfoMap != null) {
            mContentHeaderInfoMap.clear();
        }
        if (mGlobalLayoutListener != null && mContext instanceof Activity) {
            ViewTreeObserver observer = ((Activity) mContext).getWindow()
                    .getDecorView().findViewById(android.R.id.content).getViewTreeObserver();
            observer.removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }
        HnPatternHelper.printDebugLog(LOG_TAG, "onDetachedFromWindow");
    }

}
