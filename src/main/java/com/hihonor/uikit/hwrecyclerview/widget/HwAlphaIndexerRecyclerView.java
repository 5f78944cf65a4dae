package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwrecyclerview.R;

/**
 * The HwAlphaIndexerRecyclerView class
 * This class provides an alphabetical indexer on top of PinnedHeaderRecyclerView.
 *
 */
public class HwAlphaIndexerRecyclerView extends PinnedHeaderRecyclerView {
    private static final String TAG = "HwAlphaIndexerRecyclerView";

    /**
     * Section display at # digital
     */
    public static final String DIGIT_LABEL = "#";

    private static final int STATE_0 = 0;
    private static final int STATE_1 = 1;
    private static final int STATE_2 = 2;
    private static final int STATE_3 = 3;

    private static final int ALIGN_0 = 0;
    private static final int ALIGN_1 = 1;
    private static final int ALIGN_2 = 2;
    private static final int ALIGN_4 = 4;
    private static final int ALIGN_3 = 3;

    private final Context context;

    private AlphaIndexScroller alphaScroller;
    private int overlaySectionTextColor;
    private int overlaySectionBgColor;
    private int overlayBodyBgColor;
    private int alphaScrollerInactiveTextColor;
    private int alphaScrollerActiveTextColor;
    private int alphaScrollerSelectedTextColor;
    private int scrollerSlidingTextBgColor;
    private int overlayTopGradientRes;
    private int overlayBottomGradientRes;
    private boolean fastScrollEnabled = true;

    private AlphaIndexScroller.OnIndexedListener indexedListener;

    private int[] overlayColor = new int[3];
    private int[] scrollerColors = new int[4];

    private boolean includeStar = false; //boolean型; 目录包含*标识
    private boolean alphaGapMark = true;
    private boolean fixedSectionHeight = false;

    /**
     * HwAlphaIndexerRecyclerView constructor
     * Construct an indexer according to context information
     *
     * @param context context information of the current page
     */
    public HwAlphaIndexerRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * HwAlphaIndexerRecyclerView constructor
     * Construct an indexer according to context information and attribute set
     *
     * @param context context information of the current page
     * @param attrs a set of indexer parameters
     */
    public HwAlphaIndexerRecyclerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnAlphaIndexerRecyclerViewStyle);
    }

    /**
     * HwAlphaIndexerRecyclerView constructor
     * Construct an indexer according to context information, attribute set and current theme
     *
     * @param context context information of the current page
     * @param attrs a set of indexer parameters
     * @param defStyleAttr the current indexer theme
     */
    public HwAlphaIndexerRecyclerView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attributes must be read before the scroller is created, because the scroller takes its
        // text colors from scrollerColors only when it is first built; reversing these calls would
        // leave them all zero.
        initAttributes(context, attrs, defStyleAttr);
        // fastScrollEnabled defaults to true, so every instance starts with a scroller unless it
        // is turned off later.
        toggleAlphaScroller(this.fastScrollEnabled);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HwAlphaIndexerRecyclerView, defStyleAttr, 0);
        overlaySectionTextColor = typedArray.getColor(R.styleable.HwAlphaIndexerRecyclerView_hnOverlaySectionTextColor,
                ContextCompat.getColor(getContext(), R.color.hn_sub_tab_title_little));
        overlaySectionBgColor = typedArray.getColor(R.styleable.HwAlphaIndexerRecyclerView_hnOverlaySectionBgColor,
                ContextCompat.getColor(getContext(), R.color.hn_sub_tab_black));
        overlayBodyBgColor = typedArray.getColor(R.styleable.HwAlphaIndexerRecyclerView_hnOverlayBodyBgColor,
                ContextCompat.getColor(getContext(), R.color.hn_sub_tab_balck));
        overlayTopGradientRes = typedArray.getResourceId(R.styleable.HwAlphaIndexerRecyclerView_hnOverlayBodyTopGradient, R.drawable.hn_indexbar_overlay_gradient_up);
        overlayBottomGradientRes = typedArray.getResourceId(R.styleable.HwAlphaIndexerRecyclerView_hnOverlayBodyBottomGradient, R.drawable.hn_indexbar_overlay_gradient_down);
        // Order is fixed: [0] section text, [1] section background, [2] body background.
        // getOverlayColor returns this same array, so a caller that writes into it changes these
        // colors.
        overlayColor[0] = overlaySectionTextColor;
        overlayColor[1] = overlaySectionBgColor;
        overlayColor[2] = overlayBodyBgColor;
        alphaScrollerInactiveTextColor =
                typedArray.getColor(R.styleable.HwAlphaIndexerRecyclerView_hnAlphaScrollerInactiveTextColor,
                        ContextCompat.getColor(getContext(), R.color.hn_sub_tab_text_color));
        alphaScrollerActiveTextColor =
                typedArray.getColor(R.styleable.HwAlphaIndexerRecyclerView_hnAlphaScrollerActiveTextColor,
                        ContextCompat.getColor(getContext(), R.color.hn_sub_tab_selected_text_color));
        alphaScrollerSelectedTextColor =
                typedArray.getColor(R.styleable.HwAlphaIndexerRecyclerView_hnAlphaScrollerSelectedTextColor,
                        ContextCompat.getColor(getContext(), R.color.hn_sub_tab_white_text_background_color));
        scrollerSlidingTextBgColor =
                typedArray.getColor(R.styleable.HwAlphaIndexerRecyclerView_hnScrollerSlidingTextBgColor,
                        ContextCompat.getColor(getContext(), R.color.hn_sub_tab_white));
        // All attribute reads happen before this call. The TypedArray must not be used after it.
        typedArray.recycle();
        // Order is fixed: [0] inactive text, [1] active text, [2] selected text, [3] sliding text
        // background. The array is handed to the scroller only when it is created.
        scrollerColors[0] = alphaScrollerInactiveTextColor;
        scrollerColors[1] = alphaScrollerActiveTextColor;
        scrollerColors[2] = alphaScrollerSelectedTextColor;
        scrollerColors[3] = scrollerSlidingTextBgColor;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // when the AlphaIndexScroller takes the event, disallow parents to intercept touch events
        if (alphaScroller != null && alphaScroller.onInterceptTouchEvent(ev)) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Cancels the pending dismissal of the overlay.
     */
    public void cancelDismissOverlay() {
        // All three overlay-dismiss calls do nothing while fast scroll is off or no scroller
        // exists.
        if (fastScrollEnabled && alphaScroller != null) {
            alphaScroller.cancelDismissOverlay();
        }
    }

    /**
     * Posts a delayed dismissal of the overlay.
     */
    public void postDismissOverlay() {
        if (fastScrollEnabled && alphaScroller != null) {
            alphaScroller.postDismissOverlay();
        }
    }

    /**
     * Refreshes the delayed dismissal of the overlay.
     */
    public void refreshDismissOverlay() {
        if (fastScrollEnabled && alphaScroller != null) {
            alphaScroller.refreshDismissOverlay();
        }
    }

    /**
     * Obtain the indexer information attached to the current recycler view.
     *
     * @return the indexer information in the recycler view
     */
    public AlphaIndexScroller getAlphaScroller() {
        return alphaScroller;
    }

    /**
     * Obtains the resource ID for the gradient below the overlay.
     *
     * @return the resource ID for the gradient below the overlay
     */
    public int getOverlayBottomGradientRes() {
        return overlayBottomGradientRes;
    }

    /**
     * Obtains the array value of the color displayed when the indexer is dragged.
     *
     * @return the array value of the color displayed when the indexer is dragged
     */
    public int[] getOverlayColor() {
        return overlayColor;
    }

    /**
     * Obtains the resource ID for the gradient above the overlay.
     *
     * @return the resource ID for the gradient above the overlay
     */
    public int getOverlayTopGradientRes() {
        return overlayTopGradientRes;
    }

    @Override
    public String getHonorWidgetName() {
        return HwAlphaIndexerRecyclerView.class.getName();
    }

    /**
     * Obtains whether the alpha scroller is reduced.
     *
     * @return true if the alpha scroller is reduced; false otherwise
     */
    public boolean isAlphaScrollerReduce() {
        // Without a scroller this reports not reduced.
        if (this.alphaScroller == null) {
            return false;
        }
        return this.alphaScroller.isAlphaScrollerReduce();
    }

    /**
     * Checks whether the section height is fixed.
     *
     * @return true if the section height is fixed; false otherwise
     */
    public boolean isFixedSectionHeight() {
        return fixedSectionHeight;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Sets an adapter for this RecyclerView. If the adapter implements
     * AlphaIndexScroller.OnIndexedListener, it is also set as the indexer listener.
     *
     * @param adapter Adapter to assign.
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The adapter's listener is attached before the adapter itself. An adapter that is not a
        // listener leaves the previous listener in place.
        if (adapter instanceof AlphaIndexScroller.OnIndexedListener) {
            setOverLayIndexerListener(((AlphaIndexScroller.OnIndexedListener) adapter));
        }
        super.setAdapter(adapter);
    }

    /**
     * Sets whether to provide a quick drag rope
     *
     * @param fastScrollEnabled true is used to provide the quick drag and drop function. false is
     *                          used to cancel creating the alphaScroller
     */
    public void setFastScrollEnabled(boolean fastScrollEnabled) {
        // The flag is stored before the toggle so the overlay calls guarded by it see the new
        // state.
        this.fastScrollEnabled = fastScrollEnabled;
        toggleAlphaScroller(fastScrollEnabled);
    }

    /**
     * Sets whether the indexer includes the star label.
     *
     * @param includeStar whether the indexer includes the star label
     */
    public void setIncludeStar(boolean includeStar) {
        this.includeStar = includeStar;
    }

    /**
     * Sets whether the default gap mark is used.
     *
     * @param alphaGapMark whether the default gap mark is used
     */
    public void setAlphaGapMark(boolean alphaGapMark) {
        this.alphaGapMark = alphaGapMark;
    }

    /**
     * Sets whether the section height is fixed.
     *
     * @param fixedSectionHeight whether the section height is fixed
     */
    public void setFixedSectionHeight(boolean fixedSectionHeight) {
        // This flag is only stored and read back here.
        this.fixedSectionHeight = fixedSectionHeight;
    }

    /**
     * Sets the method for the indexer to monitor updates.
     *
     * @param listener Indexer listener to be set.
     */
    public void setOverLayIndexerListener(AlphaIndexScroller.OnIndexedListener listener) {
        // The listener is recorded only when a scroller exists. A listener passed while fast
        // scroll is off is dropped and will not come back when fast scroll is enabled again.
        if (alphaScroller != null) {
            alphaScroller.setOnIndexedListener(listener);
            this.indexedListener = listener;
        }
    }

    /**
     * Set the color of the selected index text
     *
     * @param selectedTextColor font color
     */
    public void setSelectedTextColor(@ColorInt int selectedTextColor) {
        // This overrides the selected color from scrollerColors on the current scroller only. A
        // scroller created later starts again from the attribute value.
        if (alphaScroller != null) {
            alphaScroller.setSelectedTextColor(selectedTextColor);
        }
    }

    /**
     * Set whether vibration is enabled for the index drag.
     *
     * @param vibrateEnabled whether vibration is enabled
     */
    public void setVibrateEnabled(boolean vibrateEnabled) {
        if (alphaScroller != null) {
            alphaScroller.setVibrateEnabled(vibrateEnabled);
        }
    }

    /**
     * Update the current AlphaIndexScroller after the indexer is initialized.
     *
     */
    public void updateAlphaScroller() {
        // Call this after the indexed data changes. Section positions are rebuilt first, then the
        // draw properties. It does nothing while fast scroll is off.
        if (fastScrollEnabled && alphaScroller != null) {
            alphaScroller.initSectionPosition();
            alphaScroller.initOnDrawProp(this);
        }
    }

    /**
     * Obtains the variable value of vertical margin of the current pop-up window.
     *
     * @return vertical margin of the current pop-up window
     */
    public int getOverlayTopMargin() {
        // Without a scroller this reports a zero margin and not an error.
        if (alphaScroller == null) {
            return 0;
        } else {
            return alphaScroller.getOverlayTopMargin();
        }
    }

    /**
     * Checks whether the given point is inside the alpha scroller.
     *
     * @param x abscissas of the touch point
     * @param y coord of touch point on ordinate
     * @return true if the point is inside the alpha scroller; otherwise, return false.
     */
    public boolean isPointInsideAlphaScroller(float x, float y) {
        // Without a scroller no point counts as inside, so touch handling falls through to the
        // list.
        if (alphaScroller == null) {
            return false;
        } else {
            return alphaScroller.isPointInside(x, y);
        }
    }

    /**
     * Scrolls the indexer to the given section.
     *
     * @param index the section index
     */
    public void scrollToSection(int index) {
        // The scroll, margin and alignment setters below are ignored without a scroller. Nothing
        // is stored, so values given while fast scroll is off are lost.
        if (alphaScroller == null) {
            return;
        }
        alphaScroller.scrollToSection(index);
    }

    /**
     * Sets the end margin of the overlay.
     *
     * @param px the end margin of the overlay
     */
    public void setOverlayEndMargin(int px) {
        if (alphaScroller == null) {
            return;
        }
        alphaScroller.setOverlayEndMargin(px);
    }

    /**
     * Sets the top margin of the overlay.
     *
     * @param pixel the top margin of the overlay
     */
    public void setOverlayTopMargin(int pixel) {
        if (alphaScroller == null) {
            return;
        }
        alphaScroller.setOverlayTopMargin(pixel);
    }

    /**
     * Set whether the index list is aligned to the top.
     *
     * @param alignTop true to align the index list to the top
     */
    public void setTopAlign(boolean alignTop) {
        if (alphaScroller == null) {
            return;
        }
        alphaScroller.setTopAlign(alignTop);
    }

    /*
     * whether open the custom indexer
     */
    private void toggleAlphaScroller(boolean toggle) {
        // Creating the scroller applies only the colors. includeStar, the gap mark and the dynamic
        // properties are pushed only when fast scroll is enabled again while a scroller already
        // exists, so setIncludeStar and setAlphaGapMark take effect only through a later
        // setFastScrollEnabled(true).
        if (toggle) {
            if (alphaScroller == null) {
                alphaScroller = new AlphaIndexScroller(getContext(), this);
                // 给index设置色值
                alphaScroller.setScrollerTextColor(scrollerColors);
            } else {
                alphaScroller.setIncludeStar(includeStar);
                alphaScroller.useDefaultGap(alphaGapMark);
                alphaScroller.initDynamicProp(getContext());
            }
            // indexedListener outlives the scroller, so enabling fast scroll again reattaches the
            // last listener that was recorded.
            alphaScroller.setOnIndexedListener(indexedListener);
        } else {
            // The scroller is also an item decoration on this view, so it is detached before the
            // reference is dropped.
            removeItemDecoration(alphaScroller);
            alphaScroller = null;
        }
    }
}
