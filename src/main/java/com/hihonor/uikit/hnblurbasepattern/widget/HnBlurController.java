/*
 * Decides, from the scroll position of one content view, whether a pattern's top and bottom
 * containers show a blurred or their original background. It then drives the blur switches,
 * divider flags and callbacks to match. bindContainers must run before most methods, since they
 * dereference pattern, topContainer and bottomContainer. setScrollableView sorts the view into a
 * scroll type, and that type later picks how offsets and content height are computed. Scroll
 * events flow through onScrollChanged into setBlurred(int,int) and then the container setters,
 * while layout changes flow through updateControllerParams into updateBlurState. The availability
 * flags combine device ability, the global enable and the per-side enables, and they gate both
 * state checks.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurContentInterface;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwoverscrolllayout.widget.HwOverScrollLayout;

public class HnBlurController {
    private static final String LOG_TAG = "HnBlurController";

    /**
     * Marks the height overrides and scrollType as not set; computeContentHeight also returns it
     * when no height rule matches the scroll type.
     */
    private static final int UNSET_VALUE = -1;

    /**
     * ScrollType constant.
     * when content view inherite from the ScrollView class
     */
    private static final int SCROLL_TYPE_SCROLL_VIEW = 0;

    /**
     * ScrollType constant.
     * when content view implements the HnBlurContentInterface
     */
    private static final int SCROLL_TYPE_CONTENT_INTERFACE = 1;

    /**
     * ScrollType constant.
     * when content view inherites from the AbsListView class
     */
    private static final int SCROLL_TYPE_ABS_LIST = 2;

    /**
     * ScrollType constant.
     * when content view inherits from the NestedScrollView class
     */
    private static final int SCROLL_TYPE_NESTED_SCROLL = 3;

    /**
     * ScrollType constant.
     * when content view inherits from the WebView class
     */
    private static final int SCROLL_TYPE_WEB_VIEW = 4;

    /**
     * ScrollType constant.
     * when content view is other type(inherite from the View class(except for above type)and
     * ViewGroup)
     */
    private static final int SCROLL_TYPE_OTHER = 5;

    /**
     * ScrollType constant.
     * when content view inherits from the RecyclerView class
     */
    private static final int SCROLL_TYPE_RECYCLER = 6;

    /**
     * ScrollType constant.
     * when content view inherits from the HwOverScrollLayout class
     */
    private static final int SCROLL_TYPE_OVER_SCROLL = 7;

    private Context context;

    private ViewGroup scrollableView;

    /**
     * Stays UNSET_VALUE until setScrollableView runs; until then computeScrollOffset falls to its
     * final branch and yields zero offsets.
     */
    private int scrollType = UNSET_VALUE;

    /**
     * Off until setBlurEnabled(true); together with deviceBlurAbility and the per-side flags it
     * forms topBlurAvailable and bottomBlurAvailable.
     */
    private boolean blurEnabled;
    private boolean topBlurEnabled = true;
    private boolean bottomBlurEnabled = true;
    /**
     * Hold the state last applied by the blurred setters; setBlurred(int,int) compares against
     * them to skip redundant updates.
     */
    private boolean topBlurred;
    private boolean bottomBlurred;
    /**
     * Read through isDrawTopDivider/isDrawBottomDivider; set whenever that side blurs, and in
     * counted mode also while more than one blur request is outstanding.
     */
    private boolean topDividerDrawn;
    private boolean bottomDividerDrawn;

    // whether the device has the blur algorithm or not
    private boolean deviceBlurAbility;

    // a comprehensive judgment mark of whether the blur is available
    private boolean bottomBlurAvailable = true;
    /**
     * Both start true and are recomputed only by the enable setters and
     * updateBottomBlurAvailability, so before any of those runs they do not block blur.
     */
    private boolean topBlurAvailable = true;

    // the height of top container
    private int topHeight;
    // the height of content
    private int contentHeight;
    // the height of total from the top container to  top position of the bottom container
    private int fromTopToBottomDistance;
    // the blur type
    private int blurType;

    // the scroll offset used for the bottom blur state
    private int scrollY;
    // the scroll offset used for the top blur state
    private int curTransScrollY;

    private HnBlurTopContainer topContainer;

    private HnBlurBottomContainer bottomContainer;

    /**
     * When true (the default), the container setters apply blur at once; when false, they count
     * requests in each container's mCountableBlurState.
     */
    private boolean directBlur = true;

    // the custom component that implements the HnBlurContentInterface
    private HnBlurContentInterface contentInterface;
    /**
     * Typed references cached by setScrollableView for list-specific offset math; they are cleared
     * only when the scrollable view is set to null.
     */
    private AbsListView listView;
    private RecyclerView recyclerView;

    /**
     * Overrides from setTopHeight and setContentHeight; UNSET_VALUE means the measured value is
     * used instead.
     */
    private int topHeightOverride = UNSET_VALUE;
    private int contentHeightOverride =  UNSET_VALUE;
    private HnBlurSwitch topBlurSwitch;
    private HnBlurSwitch bottomBlurSwitch;
    /**
     * Created only by setBlurContentHeader, with the blurType current at that moment.
     */
    private HnBlurSwitch contentHeaderSwitch;
    /**
     * A user color, once set, always wins over the default; the has-flags record which colors were
     * set, because any int, including 0, is a valid color.
     */
    private int userBottomMaskColor;
    private int defaultBottomMaskColor;
    private HnBlurBasePattern pattern;
    private boolean hasUserBottomMaskColor;
    private boolean hasDefaultBottomMaskColor;
    private View blurContentHeader;
    // When HwBlurController controller a header view container
    // (it like a custom view and no implement its interface),the
    // mScrollTopDistance is used as the real distance that
    // its header container's bottom camber to the top boarder of content view.
    private int scrollTopDistance;

    /**
     * 1 or 0 for the bottom state last computed by updateBlurState or updateContainerBlurState.
     */
    protected int mBottomBlurStateAsInt;
    protected boolean mIsBottomHasUpdated;
    /**
     * to store the blur state of the last update to judge whether the top blur state is changed
     */
    protected int mTopBlurStateAsInt;
    protected boolean mIsTopHasUpdated;
    /**
     * Used with mIsTopHasUpdated/mIsBottomHasUpdated to detect changes in
     * updateContainerBlurState; setScrollableView resets both to false.
     */
    private boolean lastTopBlurState;
    private boolean lastBottomBlurState;
    /**
     * Taken from the bottom container in bindContainers; while it reports isBySide, bottom blur is
     * disallowed whatever bottomBlurEnabled says.
     */
    private YoYoBysideHelper bottomSideHelper;
    /**
     * Reused by checkBottomBlurState, so each getLocationOnScreen call writes into the same
     * two-element array.
     */
    private int[] location;

    public HnBlurController(Context context) {
        this.context = context;
        // Read once here and never re-read, so later changes in device ability go unseen by this
        // instance.
        deviceBlurAbility = HnBlurSwitch.isDeviceBlurAbilityOn(context);
        location = new int[2];
    }

    /**
     * whether the bottom blur is allowed
     *
     * @return false when bottom is side, otherwise whether the bottom blur is enabled
     */
    public boolean isBottomBlurAllowed() {
        // The by-side check takes priority, so bottom blur stays disallowed while the bottom is by
        // side, even if enabled.
        if (bottomSideHelper != null && bottomSideHelper.isBySide()) {
            return false;
        }
        return bottomBlurEnabled;
    }

    /**
     * update the bottom blur overall status
     */
    public void updateBottomBlurAvailability() {
        // Only recomputes the flag; nothing is redrawn until the next state update.
        bottomBlurAvailable = deviceBlurAbility && blurEnabled && isBottomBlurAllowed();
        HnLogger.debug(LOG_TAG, "updateBottomBlurOverallAvailability: mBlurAbility " + deviceBlurAbility
                + ", , mIsBlurEnabled " + blurEnabled + ", mBottomBlurOverallAvailability " + bottomBlurAvailable);
    }

    /**
     * set the mask color of top and bottom
     *
     * @param topColor the mask color of top blur
     * @param bottomColor the mask color of bottom blur
     */
    public void setBlurMaskColor(int topColor, int bottomColor) {
        setTopBlurMaskColor(topColor);
        // Passing false stores the color as the default bottom color, so a user color set earlier
        // with true still wins.
        setBottomBlurMaskColor(bottomColor, false);
    }

    /**
     * Set the blur state of the top and bottom area of the content.
     *
     * @param value True for blurring the top and bottom area; false for not doing so.
     */
    public void setBlurred(boolean value) {
        setTopBlurred(value);
        if (bottomSideHelper != null && bottomSideHelper.isBySide()) {
            // when bottom is side, disable blur
            setBottomBlurred(false);
        }  else {
            setBottomBlurred(value);
        }
    }

    public void setBottomBlurEnabled(boolean value) {
        // With update false, the call is a no-op when value already equals the allowed state.
        setBottomBlurEnabledAndUpdate(value, false);
    }

    /**
     * update the blur state of the top and bottom area of the content.
     */
    public void updateContainerBlurState() {
        // A null view is tolerated only when the pattern asks to ignore it;
        // setScrollableView(null) leaves the type SCROLL_TYPE_OTHER, which gives zero offsets.
        if (scrollableView == null && !pattern.mIgnoreNullScrollView) {
            HnLogger.debug(LOG_TAG, "Scrollable View is null");
            return;
        }
        HnLogger.info(LOG_TAG, "updateContainerBlurState");
        computeScrollOffset();

        // The top side is left alone when the pattern marks its top state as set by the user.
        if (!pattern.mIsSetTopBlurState) {
            int topBlurState = checkTopBlurState(curTransScrollY) ? 1 : 0;
            // Applies only on the first pass or on a change; for example, scrolling from 0 to 30
            // flips the state 0→1 and calls setTopBlurred(true), while going on to 60 keeps it at
            // 1 and does nothing.
            if (!mIsTopHasUpdated || topBlurState != (lastTopBlurState ? 1 : 0)) {
                mIsTopHasUpdated = true;
                lastTopBlurState = topBlurState == 1;
                mTopBlurStateAsInt = topBlurState;
                setTopBlurred(topBlurState == 1);
            }
        }

        if (pattern.mIsSetBottomBlurState) {
            HnLogger.debug(LOG_TAG, "updateContainerBlurState: return");
            return;
        }
        int bottomBlurState = checkBottomBlurState(scrollY) ? 1 : 0;
        HnLogger.debug(LOG_TAG, "updateContainerBlurState: blurState " + (bottomBlurState == 1)
                + " , mIsBottomHasUpdated " + mIsBottomHasUpdated + ", mPreBottomUpdateBlurState "
                + lastBottomBlurState);
        // When the bottom state is unchanged, the method returns, unless the side helper asks for
        // a refresh through shouldUpdateBlur(false).
        if (mIsBottomHasUpdated && bottomBlurState == (lastBottomBlurState ? 1 : 0)) {
            if (bottomSideHelper == null || !bottomSideHelper.shouldUpdateBlur(false)) {
                return;
            }
        }
        mIsBottomHasUpdated = true;
        lastBottomBlurState = bottomBlurState == 1;
        mBottomBlurStateAsInt = bottomBlurState;
        setBottomBlurred(bottomBlurState == 1);
    }

    public void updateControllerParams() {
        // Top height comes from the pattern's content header for this view if there is one, else
        // from the top container's measured height; a non-unset override replaces both.
        int newHeight = computeContentHeight();
        View contentHeader = pattern.getContentHeaderFromViewTag(scrollableView);
        topHeight = contentHeader == null ? topContainer.getMeasuredHeight() :
                contentHeader.getMeasuredHeight();
        if (topHeightOverride != UNSET_VALUE) {
            topHeight = topHeightOverride;
        }

        // Space between the top area and the bottom container; for example, a bottom top of 1800
        // and a topHeight of 200 give 1600, which checkBottomBlurState compares content against.
        int newDistance = bottomContainer.getTop() - topHeight;
        // if container height and content height are not changed.
        // blur background is not changed.
        if ((newHeight == contentHeight) && (newDistance == fromTopToBottomDistance)) {
            return;
        }
        fromTopToBottomDistance = newDistance;
        contentHeight = newHeight;
        updateBlurState();
    }

    private boolean checkTopBlurState(int scrollY) {
        if (!topBlurAvailable) {
            HnPatternHelper.printDebugLog("HnBlurController", "the blur of top container is unavailable");
            return false;
        }
        // Blur starts as soon as content scrolls past its start; an offset of 0 or below leaves
        // the top clear.
        return scrollY > 0;
    }

    public void setBottomBlurEnabledAndUpdate(boolean value, boolean update) {
        // The helper is told the new value even when the early return below follows.
        if (bottomSideHelper != null) {
            bottomSideHelper.setBottomBlurEnabled(value);
        }
        // Compares with the allowed state rather than the raw flag, so while the bottom is by
        // side, passing false counts as unchanged.
        if (!update && value == isBottomBlurAllowed()) {
            HnLogger.warning(LOG_TAG, "The set bottom blur enable is the same as the original, bottomBlurEnabled = "
                    + value);
            return;
        }
        bottomBlurEnabled = value;
        boolean bottomBlurAllowed = isBottomBlurAllowed();
        bottomBlurAvailable = deviceBlurAbility && blurEnabled && bottomBlurAllowed;
        HnLogger.info(LOG_TAG, "setBottomBlurEnabled " + value + ", mBottomBlurOverallAvailability "
                + bottomBlurAvailable);
        // A disallowed bottom is cleared at once; otherwise both sides are recomputed from the
        // current scroll.
        if (!bottomBlurAllowed) {
            setBottomBlurred(false);
        } else {
            updateBlurState();
        }
    }

    public  void computeScrollOffset() {
        // Produces two offsets: curTransScrollY feeds the top check and scrollY the bottom check,
        // and for most types they are the same value.
        if (scrollType == SCROLL_TYPE_SCROLL_VIEW) {
            scrollY = curTransScrollY = scrollableView.getScrollY();
        } else if (scrollType == SCROLL_TYPE_CONTENT_INTERFACE) {
            // Subtracts the view's translation; for example, offset 120 with the view moved down
            // 40 gives 80.
            scrollY = curTransScrollY = contentInterface.computeViewVerticalScrollOffset() -
                (int)(scrollableView.getTranslationY());
        } else if (scrollType == SCROLL_TYPE_ABS_LIST) {
            // The top offset is measured from the first visible child against topHeight (topHeight
            // 200 with a child top of 150 gives 50), while the bottom uses the list's own
            // getScrollY.
            View view = listView.getChildAt(0);
            int top = view != null ? view.getTop() : 0;
            curTransScrollY = topHeight - top;
            scrollY = listView.getScrollY();
        } else if (scrollType == SCROLL_TYPE_NESTED_SCROLL) {
            scrollY = curTransScrollY = scrollableView.getScrollY();
        } else if (scrollType == SCROLL_TYPE_RECYCLER) {
            scrollY = curTransScrollY = recyclerView.computeVerticalScrollOffset();
        } else if (scrollType == SCROLL_TYPE_WEB_VIEW) {
            // Without a callback, scrollY keeps its previous value, and the top offset copies it.
            if (pattern != null && pattern.getWebViewBlurCallBack() != null) {
                scrollY = pattern.getWebViewBlurCallBack().getScrollY();
            }
            curTransScrollY = scrollY;
        } else if (scrollType == SCROLL_TYPE_OVER_SCROLL) {
            scrollY = curTransScrollY = scrollableView.getScrollY();
        } else {
            // SCROLL_TYPE_OTHER and an unset type both get zero offsets.
            curTransScrollY = 0;
            scrollY = 0;
        }
        HnPatternHelper.printDebugLog(LOG_TAG, "curTransScrollY" + curTransScrollY + "scrollY" + scrollY);
    }

    public  void setBlurContentHeader(View view) {
        // Null is ignored and the previous header and switch are kept; setBlurType later does not
        // rebuild this switch.
        if (view != null) {
            blurContentHeader = view;
            HnPatternHelper.printDebugLog(LOG_TAG, "setBlurContentHeader: mContentHeaderSwitch init");
            contentHeaderSwitch = new HnBlurSwitch(context, view, blurType);
            contentHeaderSwitch.setCustomizeBlurMaskColor(context.getResources().getColor(2131101105));
        }
    }

    /**
     * Set to enable the background blur effect. When the background blur effect
     * is disabled, the container area is displayed in the UI design style, depending on
     * the background color and the blur color.
     *
     * @param value true if background blur is enabled;
     *              false if background blur is disabled.
     * @param isUpdateState whether need to update the blur state.
     */
    public void setBlurEnabled(boolean value, boolean isUpdateState) {
        // An unchanged value returns at once, and isUpdateState is ignored in that case.
        if (blurEnabled == value) {
            HnLogger.warning(LOG_TAG, "The set blur enable is the same as the original");
            return;
        }
        blurEnabled = value;
        // Both side availabilities are rebuilt from the new global flag.
        boolean enableAlgorithm = deviceBlurAbility && blurEnabled;
        topBlurAvailable = enableAlgorithm && topBlurEnabled;
        bottomBlurAvailable = enableAlgorithm && isBottomBlurAllowed();
        HnLogger.info(LOG_TAG, "setBlurEnabled " + value + ", mBottomBlurOverallAvailability "
                + bottomBlurAvailable);

        // Without isUpdateState, availability changes but the containers keep their look until a
        // later update.
        if (!isUpdateState) {
            HnLogger.warning(LOG_TAG, "setBlurEnabled !isUpdateState : return");
            return;
        }
        if (value) {
            updateBlurState();
        } else {
            setTopBlurred(false);
            setBottomBlurred(false);
        }
    }

    public void setBlurMaskColorAlpha(float topValue, float bottomValue) {
        // Switches exist only after setBlurType has created them, so earlier calls change nothing.
        if (topBlurSwitch != null) {
            topBlurSwitch.setBlurMaskColorAlpha(topValue);
        }
        if (bottomBlurSwitch != null) {
            bottomBlurSwitch.setBlurMaskColorAlpha(bottomValue);
        }
    }

    public void setBlurRect(Rect rect) {
        if (topBlurSwitch != null) {
            topBlurSwitch.setBlurOutLine(rect);
        }
    }

    public  void setBottomBlurred(boolean value) {
        // A null view counts as visible; a non-visible view forces the unblurred branch even when
        // value is true.
        boolean isVisible = scrollableView != null ? (scrollableView.getVisibility() == View.VISIBLE) : true;
        if (bottomBlurSwitch != null) {
            // The contrast setting is pushed on every call, before the switch is enabled or
            // disabled.
            bottomBlurSwitch.setIsChildColorEnhanced(pattern.isChildContrastEnhance());
        }
        HnLogger.info(LOG_TAG, "BlurSwitch--setBottomBlurred " + value + ", isVisible " + isVisible);
        if (value && isVisible) {
            HnPatternHelper.printDebugLog(LOG_TAG, "enable bottom view blur");
            // Enabling swaps in the blurred background, turns on the switch, sets the divider
            // flag, notifies the callback, then invalidates the divider.
            bottomContainer.setBackground(bottomContainer.mBlurredBackground);
            if (bottomBlurSwitch != null) {
                bottomBlurSwitch.setViewBlurEnable(true);
            }
            bottomDividerDrawn = true;
            if (pattern.mBlurCallBack != null) {
                pattern.mBlurCallBack.bottomBlurEnabled();
            }
            pattern.invalidateDivider();
            bottomBlurred = true;
        } else {
            bottomContainer.setBackground(bottomContainer.getOriginalBackground());
            if (bottomBlurSwitch != null) {
                bottomBlurSwitch.setViewBlurEnable(false);
            }
            bottomDividerDrawn = false;
            if (pattern.mBlurCallBack != null) {
                pattern.mBlurCallBack.bottomBlurDisabled();
            }
            pattern.invalidateDivider();
            bottomBlurred = false;
        }
    }

    public  void setBottomContainerBlurred(boolean value) {
        // In direct mode the request is applied at once, with no counting.
        if (directBlur) {
            setBottomBlurred(value);
            return;
        }

        bottomBlurred = value;
        // Counting example: a request from 0 gives 1 and blurs; a second gives 2 and only sets the
        // divider; one release gives 1 and clears only the divider; a second release gives 0 and
        // unblurs.
        bottomContainer.mCountableBlurState = value ? bottomContainer.mCountableBlurState + 1
                : bottomContainer.mCountableBlurState - 1;
        bottomContainer.mCountableBlurState = bottomContainer.mCountableBlurState;

        if (bottomContainer.mCountableBlurState > 1) {
            bottomDividerDrawn = true;
        } else if (value || bottomContainer.mCountableBlurState <= 0) {
            setBottomBlurred(value);
        } else {
            bottomDividerDrawn = false;
        }
    }

    public void setTopBlurEnabled(boolean value) {
        // Same value is a no-op.
        if (value == topBlurEnabled) {
            HnLogger.warning(LOG_TAG, "The set top blur enable is the same as the original");
            return;
        }
        topBlurEnabled = value;
        // Only top availability is rebuilt here; bottom availability is left as is.
        topBlurAvailable = deviceBlurAbility && blurEnabled && topBlurEnabled;
        if (value) {
            updateBlurState();
        } else {
            setTopBlurred(false);
        }
    }

    public void setTopBlurMaskColor(int maskColor) {
        // Ignored while no top switch exists; the color is not kept for later.
        if (topBlurSwitch != null) {
            topBlurSwitch.setCustomizeBlurMaskColor(maskColor);
        }
    }

    public void setTopBlurred(boolean value) {
        // The top also needs a nonzero topHeight, which starts at 0, so no top blur appears until
        // updateControllerParams or setTopHeight gives it a height.
        boolean isVisible = scrollableView != null ? (scrollableView.getVisibility() == View.VISIBLE && topHeight != 0) : (topHeight != 0);
        if (contentHeaderSwitch != null) {
            contentHeaderSwitch.setIsChildColorEnhanced(pattern.isChildContrastEnhance());
        }
        if (topBlurSwitch != null) {
            topBlurSwitch.setIsChildColorEnhanced(pattern.isChildContrastEnhance());
        }

        if (value && isVisible) {
            HnPatternHelper.printDebugLog(LOG_TAG, "enable top view blur");
            // Blur moves to the content header only when its switch, its view and the pattern's
            // header for this scrollable view all exist; the header gets a transparent background
            // so the blur shows through.
            if (contentHeaderSwitch != null && blurContentHeader != null
                    && pattern.getContentHeaderFromViewTag(scrollableView) != null) {
                blurContentHeader.setBackground(new ColorDrawable(Color.TRANSPARENT));
                contentHeaderSwitch.setViewBlurEnable(true);
                HnPatternHelper.printDebugLog(LOG_TAG, "mContentHeaderSwitch.setViewBlurEnable(true)");
            } else if (topBlurSwitch != null) {
                topBlurSwitch.setViewBlurEnable(true);
            }
            // The top container takes its blurred background in both the header and non-header
            // cases.
            topContainer.setBackground(topContainer.mBlurredBackground);
            pattern.recordCurHeaderBlurStatus(true);
            if (pattern.mBlurCallBack != null) {
                pattern.mBlurCallBack.topBlurEnabled();
            }
            topDividerDrawn = true;
            pattern.invalidateDivider();
            topBlurred = true;
        } else {
            HnPatternHelper.printDebugLog(LOG_TAG, "disable top view blur");
            // In the header case, only the header's background is restored with a resource color,
            // and the top container's background is left unchanged.
            if (contentHeaderSwitch != null && blurContentHeader != null
                    && pattern.getContentHeaderFromViewTag(scrollableView) != null) {
                contentHeaderSwitch.setViewBlurEnable(false);
                blurContentHeader.setBackground(new ColorDrawable(context.getResources().getColor(2131101105)));
                HnPatternHelper.printDebugLog(LOG_TAG, "mContentHeaderSwitch.setViewBlurEnable(false)");
            } else {
                topContainer.setBackground(topContainer.mOriginalBackground);
                if (topBlurSwitch != null) {
                    topBlurSwitch.setViewBlurEnable(false);
                }
            }
            pattern.recordCurHeaderBlurStatus(false);
            if (pattern.mBlurCallBack != null) {
                pattern.mBlurCallBack.topBlurDisabled();
            }
            topDividerDrawn = false;
            pattern.invalidateDivider();
            topBlurred = false;
        }
    }

    public  void setTopContainerBlurred(boolean value) {
        // Same direct/counted split as the bottom side, using the top container's counter.
        if (directBlur) {
            setTopBlurred(value);
            return;
        }
        topBlurred = value;
        topContainer.mCountableBlurState = value ? topContainer.mCountableBlurState + 1
                : topContainer.mCountableBlurState - 1;
        topContainer.mCountableBlurState = topContainer.mCountableBlurState;
        if (topContainer.mCountableBlurState > 1) {
            topDividerDrawn = true;
        } else if (value || topContainer.mCountableBlurState <= 0) {
            setTopBlurred(value);
        } else {
            topDividerDrawn = false;
        }
    }

    /**
     * update the blur state of the top and bottom area of the content.
     */
    public void updateBlurState() {
        // Unlike updateContainerBlurState, there is no ignore flag and no change detection; both
        // sides are applied every time.
        if (scrollableView == null) {
            HnLogger.debug(LOG_TAG, "Scrollable View is null");
            return;
        }
        computeScrollOffset();

        if (!pattern.mIsSetTopBlurState) {
            boolean topBlurState = checkTopBlurState(curTransScrollY);
            mTopBlurStateAsInt = topBlurState ? 1 : 0;
            setTopBlurred(topBlurState);
        }

        if (pattern.mIsSetBottomBlurState) {
            HnLogger.debug(LOG_TAG, "updateBlurState: return ");
            return;
        }
        boolean bottomBlurState = checkBottomBlurState(scrollY);
        mBottomBlurStateAsInt = bottomBlurState ? 1 : 0;
        setBottomBlurred(bottomBlurState);
    }

    private int computeContentHeight() {
        // A user override skips measuring entirely.
        if (contentHeightOverride != UNSET_VALUE) {
            HnPatternHelper.printDebugLog(LOG_TAG, "mContentHeightFromUser:" + contentHeightOverride);
            return contentHeightOverride;
        }

        // These types report height through the vertical scroll range.
        if (scrollType == SCROLL_TYPE_CONTENT_INTERFACE || scrollType == SCROLL_TYPE_RECYCLER) {
            return HnPatternHelper.getVerticalScrollRange(scrollableView);
        } else if (scrollType == SCROLL_TYPE_SCROLL_VIEW || scrollType == SCROLL_TYPE_NESTED_SCROLL
                || scrollType == SCROLL_TYPE_OVER_SCROLL) {
            // when the scrollableView doesn't have any content view
            if (scrollableView.getChildCount() == 0) {
                // the calculate method that get the ScrollView's measured height
                return scrollableView.getMeasuredHeight() - scrollableView.getPaddingTop() - scrollableView
                        .getPaddingBottom();
            } else {
                // if the scrollableView has content, get the child view's measured height directly
                return scrollableView.getChildAt(0).getMeasuredHeight();
            }
        } else if (scrollType == SCROLL_TYPE_WEB_VIEW && pattern.getWebViewBlurCallBack() != null) {
            // Web content height comes from the pattern's callback, minus the view's top and
            // bottom padding.
            int height = pattern.getWebViewBlurCallBack().getContentHeight() - scrollableView
                    .getPaddingTop() - scrollableView.getPaddingBottom();
            HnPatternHelper.printDebugLog("HnBlurController", "contentHeight = " + height);
            return height;
        }
        // For other types the result is -1, so the bottom check compares -1 minus the scroll
        // offset against the distance.
        return UNSET_VALUE;
    }

    /**
     * Set the blur effect type for the top and bottom areas.
     *
     * @param type Blur effect type.
     */
    public  void setBlurType(int type) {
        // Because blurType starts at 0, calling with 0 before any other type creates no switches.
        if (blurType == type) {
            return;
        }

        blurType = type;
        // Each type change replaces both switches; the top one gets a resource mask color and the
        // bottom one the default color from getBottomMaskColor.
        topBlurSwitch = new HnBlurSwitch(context, topContainer, blurType);
        bottomBlurSwitch = new HnBlurSwitch(context, bottomContainer, blurType);

        topBlurSwitch.setCustomizeBlurMaskColor(context.getResources().getColor(2131101105));
        bottomBlurSwitch.setCustomizeBlurMaskColor(getBottomMaskColor());
    }

    public void setTopHeight(int height) {
        // UNSET_VALUE is stored as the override, but topHeight then keeps its last value.
        topHeightOverride = height;
        if (topHeightOverride != UNSET_VALUE) {
            topHeight = topHeightOverride;
        }

        // An update runs only when the resulting height differs from the top container's measured
        // height.
        if (topHeight != topContainer.getMeasuredHeight()) {
            updateBlurState();
        }
    }

    public boolean isTopBlurred() {
        return topBlurred;
    }

    // update the container blur states from the top and bottom scroll offsets
    public void setBlurred(int top, int bottom) {
        // Each side is changed only when the computed state differs from the current one, and it
        // goes through the container setters so counted mode applies.
        if (!pattern.mIsSetTopBlurState) {
            boolean topValue = checkTopBlurState(top);
            if (topValue != topBlurred) {
                setTopContainerBlurred(topValue);
            }
        }

        if (pattern.mIsSetBottomBlurState) {
            HnLogger.debug(LOG_TAG, "setBlurred return");
            return;
        }
        boolean bottomValue = checkBottomBlurState(bottom);
        if (bottomValue != bottomBlurred) {
            setBottomContainerBlurred(bottomValue);
        }
    }

    /**
     * Set the scrollable view.
     *
     * @param scrollView ViewGroup to set
     */
    public  void setScrollableView(ViewGroup scrollView) {
        // Both change-detection states are reset, so the next comparison is against unblurred.
        scrollableView = scrollView;
        lastTopBlurState = false;
        lastBottomBlurState = false;
        if (scrollableView == null) {
            listView = null;
            recyclerView = null;
        }
        HnPatternHelper.printDebugLog(LOG_TAG, "setScrollableView" + scrollableView);
        // The first matching check wins; for example, a ScrollView subclass that implements
        // HnBlurContentInterface is handled as SCROLL_TYPE_SCROLL_VIEW.
        if (scrollableView instanceof ScrollView) {
            scrollType = SCROLL_TYPE_SCROLL_VIEW;
        } else if (scrollableView instanceof HnBlurContentInterface) {
            scrollType = SCROLL_TYPE_CONTENT_INTERFACE;
            contentInterface = (HnBlurContentInterface)scrollableView;
        } else if (scrollableView instanceof AbsListView) {
            scrollType = SCROLL_TYPE_ABS_LIST;
            listView = (AbsListView)scrollableView;
        } else if (scrollableView instanceof NestedScrollView) {
            scrollType = SCROLL_TYPE_NESTED_SCROLL;
        } else if (scrollableView instanceof RecyclerView) {
            scrollType = SCROLL_TYPE_RECYCLER;
            recyclerView = (RecyclerView)scrollableView;

        } else if (scrollableView instanceof WebView) {
            scrollType = SCROLL_TYPE_WEB_VIEW;
        } else if (scrollableView instanceof HwOverScrollLayout) {
            scrollType = SCROLL_TYPE_OVER_SCROLL;
        } else {
            scrollType = SCROLL_TYPE_OTHER;
        }
        // The blur state for the new view is applied immediately.
        updateBlurState();

        // if blur pattern is embedded web can not call onScroll, set padding specially
        if (scrollType == SCROLL_TYPE_WEB_VIEW) {
            pattern.setViewPaddingParams(scrollView, true);
        }
    }

    public  void setBottomBlurMaskColor(int maskColor, boolean value) {
        // true stores a user color, false a default color.
        if (value) {
            userBottomMaskColor = maskColor;
            hasUserBottomMaskColor = true;
        } else {
            defaultBottomMaskColor = maskColor;
            hasDefaultBottomMaskColor = true;
        }

        // Once set, the user color wins on every later call, whichever kind is being set.
        if (hasUserBottomMaskColor) {
            maskColor = userBottomMaskColor;
        }
        if (bottomBlurSwitch != null) {
            bottomBlurSwitch.setCustomizeBlurMaskColor(maskColor);
        }
    }

    public void bindContainers(HnBlurBasePattern pattern, HnBlurTopContainer topContainer,
                               HnBlurBottomContainer bottomContainer) {
        this.pattern = pattern;
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        if (this.bottomContainer != null) {
            bottomSideHelper  = this.bottomContainer.getYoYoBysideHelper();
            // The helper receives the current bottom enable, so by-side handling starts in sync.
            bottomSideHelper.setBottomBlurEnabled(bottomBlurEnabled);
        }
    }


    public void onScrollChanged(View clip, int l, int t, int oldl, int oldt) {
        // Events from any view other than the current scrollable view are ignored.
        if (clip != scrollableView) {
            HnLogger.error(LOG_TAG, "not a currently scrollable view");
            return;
        }

        // A blur state set by the user freezes scroll-driven updates.
        if (pattern.mIsSetBlurState) {
            HnPatternHelper.printDebugLog(LOG_TAG, "the user has already set a blurred state");
            return;
        }

        if (scrollType == SCROLL_TYPE_SCROLL_VIEW) {
            // Only the top offset is shifted by scrollTopDistance; for example, t=300 with a
            // distance of 100 gives a top of 200 and a bottom of 300.
            setBlurred(t - scrollTopDistance, t);
        } else if (scrollType == SCROLL_TYPE_CONTENT_INTERFACE) {
            // Both sides use the same value here, with the translation and header distance
            // removed.
            int value = contentInterface.computeViewVerticalScrollOffset() - scrollTopDistance - (int)scrollableView
                    .getTranslationY();
            setBlurred(value, value);
        } else if (scrollType == SCROLL_TYPE_RECYCLER) {
            int value = recyclerView.computeVerticalScrollOffset() - scrollTopDistance;
            setBlurred(value, value);
        } else if (scrollType == SCROLL_TYPE_ABS_LIST) {
            View view = listView.getChildAt(0);
            int top = view != null ? view.getTop() : 0;
            // The list's top offset is t + topHeight - scrollTopDistance - firstChildTop.
            // SCROLL_TYPE_OTHER falls through and changes nothing.
            int step = topHeight - scrollTopDistance - top;
            setBlurred(t + step, t);
        } else if (scrollType == SCROLL_TYPE_NESTED_SCROLL) {
            setBlurred(t - scrollTopDistance, t);
        } else if (scrollType == SCROLL_TYPE_WEB_VIEW) {
            HnPatternHelper.printDebugLog("HnBlurController", "mScrollType:WEB_VIEW" + "scrollY:" + t);
            setBlurred(t - scrollTopDistance, t);
        } else if (scrollType == SCROLL_TYPE_OVER_SCROLL) {
            setBlurred(t - scrollTopDistance, t);
        }
    }

    private int getBottomMaskColor() {
        // The default bottom color is loaded from resources on first use and cached in the default
        // fields.
        if (hasDefaultBottomMaskColor) {
            return defaultBottomMaskColor;
        }

        defaultBottomMaskColor = context.getResources().getColor(2131101908);
        hasDefaultBottomMaskColor = true;
        return defaultBottomMaskColor;
    }

    /**
     * evaluate the bottom blur state
     *
     * @param scrollY
     * @return value
     */
    private boolean checkBottomBlurState(int scrollY) {
        HnPatternHelper.printDebugLog(LOG_TAG, "checkBottomBlurState scrollY = " + scrollY);

        // Unavailability and a zero-height bottom container both rule out blur before any geometry
        // is read.
        if (!bottomBlurAvailable) {
            HnPatternHelper.printDebugLog(LOG_TAG, "the blur of bottom container is unavailable");
            return false;
        }
        if (bottomContainer.getMeasuredHeight() == 0) {
            HnPatternHelper.printDebugLog(LOG_TAG, "the height of bottom container is 0");
            return false;
        }
        // For lists, blur applies when the last visible child reaches below the bottom container's
        // top; for example, a child bottom of 2000 at scroll 0 against a top of 1800 blurs.
        if (scrollType == SCROLL_TYPE_ABS_LIST) {
            View bottomView = listView.getChildAt(listView.getChildCount() - 1);
            if (bottomView == null) {
                return false;
            }
            int bottomViewBottom = bottomView.getBottom();
            return (bottomViewBottom - scrollY) > bottomContainer.getTop();
        }

        // This also refreshes the contentHeight field that updateControllerParams compares
        // against.
        contentHeight = computeContentHeight();

        int offset = 0;
        // For pattern type 1, the scrollable view's on-screen distance below the pattern reduces
        // the distance that content must exceed.
        if (scrollableView != null && pattern.mPatternType == 1) {
            scrollableView.getLocationOnScreen(location);
            int scrollableViewTop = location[1];
            pattern.getLocationOnScreen(location);
            offset = scrollableViewTop - location[1];
        }
        HnPatternHelper.printDebugLog(LOG_TAG, "mContentHeight = " + contentHeight + "scrollY = " + scrollY
                + "mFromTopToBottomDistance = " + fromTopToBottomDistance);
        // Example: content 3000 at scroll 1000 gives 2000, which exceeds a distance of 1600 and
        // blurs; at scroll 1500 it gives 1500 and the bottom clears.
        return (contentHeight - scrollY) > (fromTopToBottomDistance - offset);
    }

    /**
     * Sets whether blur state changes are applied directly instead of being counted on the containers.
     *
     * @param value Whether to apply blur state changes directly.
     */
    public void setDirectBlur(boolean value) {
        // Takes effect on the next call to a container setter.
        directBlur = value;
    }

    public int getBlurType() {
        return blurType;
    }

    public boolean isBlurEnabled() {
        return blurEnabled;
    }


    public boolean isBottomBlurEnabled() {
        return bottomBlurEnabled;
    }

    public  boolean isDeviceBlurAbilityOn() {
        return deviceBlurAbility;
    }

    public boolean isDrawBottomDivider() {
        return bottomDividerDrawn;
    }

    public boolean isDrawTopDivider() {
        return topDividerDrawn;
    }

    public boolean isTopBlurEnabled() {
        return topBlurEnabled;
    }

    public void setContentHeight(int value) {
        // Used the next time content height is computed; nothing is recomputed here.
        contentHeightOverride = value;
    }

    public void setScrollTopDistance(int value) {
        // Read only by onScrollChanged to shift the top offset.
        scrollTopDistance = value;
    }
}
