package com.hihonor.uikit.hnstackviewitempattern.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hnstackviewitempattern.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

@RemoteViews.RemoteView
public class HnStackViewItemView extends CardView {
    /**
     * Top card type for HnStackViewItemView.
     */
    public static final int CARD_TYPE_TOP = 0;

    /**
     * Second card type for HnStackViewItemView.
     */
    public static final int CARD_TYPE_SECOND = 1;

    private static final String logTag = "HnStackViewItemView";

    private static final float defaultFraction = 0;

    private static final int animationDuration = 300;

    private static final int typeTop = 3;

    private static final int typeSecond = 2;

    /**
     * View coordinates are divided by this to address the background bitmap, which is sampled at
     * one tenth of view scale.
     */
    private static final int backgroundScaleDivisor = 10;

    private static final int defaultCardType = typeSecond;

    private static final LinearLayout.LayoutParams MATCH_PARAMS =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private static final int NO_VALUE = -1;

    /**
     * This is the mirrored canvas built by setBackgroundBitmap, not the bitmap passed in. Items
     * crop their own backgrounds from it.
     */
    private static Bitmap sBackgroundBitmap;

    private static int sBackgroundWidth;

    private static int sBackgroundHeight;

    /**
     * These are static, so a scale set through setViewScale applies to every item.
     */
    private static float viewScaleX = 1.0f;

    private static float viewScaleY = 1.0f;

    private Context context;

    private int contentId;

    private Drawable titleIcon;

    private String titleContent;

    private View contentView;

    private boolean useContentView;

    private Drawable animationIcon;

    private LinearLayout cardView;

    private CardView backgroundView;

    private ImageView titleIconView;

    private ImageView titleIconAnimationView;

    private LayoutInflater layoutInflater;

    private Drawable oldBackground;

    private int colorA;

    private int colorB;

    private int colorC;

    private int colorD;

    private int cardType;

    private int titleIconId;

    private boolean pureContentNoPadding = false;

    private boolean colorModeChange = false;

    private HnStackViewInformation stackViewInformation;

    /**
     * NO_VALUE means no background has been cropped yet, so the first updateBackground call is
     * never skipped as unchanged.
     */
    private int lastLeft = NO_VALUE;

    private int lastTop = NO_VALUE;

    /**
     * -1 means no fraction has been applied or set yet.
     */
    private float cardForeBackgroundFraction = -1;

    private boolean forbiddenUpdateBackground = false;

    private boolean cancelColorAndBlurLayer = false;

    private RectF clipRect = new RectF();

    private Path clipPath = new Path();

    /**
     * Instantiates a new HnStackViewItemView object.
     *
     * @param context the context of the view
     */
    public HnStackViewItemView(Context context) {
        this(context, null);
    }

    /**
     * Maps a view-space coordinate into the mirrored canvas: divide by backgroundScaleDivisor,
     * then shift by one source width so that 0 lands on the original tile's left edge. With W =
     * 108, position 50 gives 50 / 10 + 108 = 113. Integer division truncates toward zero, so -15
     * gives -1 + 108 = 107.
     */
    private int scaleWidth(int position) {
        return position / backgroundScaleDivisor + sBackgroundWidth;
    }

    private int scaleHeight(int position) {
        return position / backgroundScaleDivisor + sBackgroundHeight;
    }

    /**
     * Set the Bitmap to use for the HnStackViewItemView background.
     *
     * @param bitmap the Bitmap to use for the HnStackViewItemView background.
     */
    public static void setBackgroundBitmap(Bitmap bitmap) {
        // Null or recycled input leaves any previously set background canvas in place.
        if (bitmap == null || bitmap.isRecycled()) {
            HnLogger.error(logTag, "Bitmap is null when setBackgroundBitmap.");
            return;
        }
        sBackgroundWidth = bitmap.getWidth();
        sBackgroundHeight = bitmap.getHeight();
        if (sBackgroundWidth <= 0 || sBackgroundHeight <= 0) {
            HnLogger.error(logTag, "Size is not correct.");
            return;
        }
        Bitmap bitmapScaleCut = Bitmap.createScaledBitmap(bitmap, sBackgroundWidth, sBackgroundHeight,
            false);
        Matrix matrix = new Matrix();
        int scaleBitmapWidth = bitmapScaleCut.getWidth();
        int scaleBitmapHeight = bitmapScaleCut.getHeight();
        if (scaleBitmapWidth <= 0 || scaleBitmapHeight <= 0) {
            HnLogger.error(logTag, "scaleBitmapWidth or scaleBitmapHeight <= 0");
            return;
        }
        // Scale (1, -1) flips the image vertically; (-1, 1) below mirrors it horizontally.
        matrix.setScale(1, -1);
        Bitmap upBitmap = Bitmap.createBitmap(bitmapScaleCut, 0, 0, scaleBitmapWidth,
            scaleBitmapHeight, matrix, false);
        matrix.setScale(-1, 1);
        Bitmap leftBitmap = Bitmap.createBitmap(bitmapScaleCut, 0, 0, scaleBitmapWidth,
            scaleBitmapHeight, matrix, false);

        // The mirrored canvas is three tiles wide and two tall, and the original sits in the
        // bottom-middle tile at (W, H). A vertically flipped copy goes above it, and horizontally
        // mirrored copies go left and right of it. The top-left and top-right tiles stay
        // transparent. For example, a 100x200 source gives a 300x400 canvas. Crops that spill up,
        // left or right of the original therefore read mirrored pixels instead of failing.
        Bitmap aroundBitmap = Bitmap.createBitmap(sBackgroundWidth * 3, sBackgroundHeight * 2,
            Bitmap.Config.ARGB_8888);
        Canvas aroundCanvas = new Canvas(aroundBitmap);
        aroundCanvas.drawBitmap(upBitmap, sBackgroundWidth, 0, null);
        aroundCanvas.drawBitmap(leftBitmap, 0, sBackgroundHeight, null);
        aroundCanvas.drawBitmap(bitmapScaleCut, sBackgroundWidth, sBackgroundHeight, null);
        aroundCanvas.drawBitmap(leftBitmap, sBackgroundWidth * 2,
            sBackgroundHeight, null);
        // The canvas is shared by all items through a static field, so every card crops from the
        // last bitmap set here.
        sBackgroundBitmap = aroundBitmap;
        HnLogger.info(logTag,
            "Set background bitmap successfully, center pixel value is " + bitmap.getPixel(
                sBackgroundWidth / 2, sBackgroundHeight / 2));
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (viewWidth == 0 || viewHeight == 0) {
            super.dispatchDraw(canvas);
            return;
        }

        // The canvas is clipped to the curvature-rounded shape around the children only, then
        // restored, so the clip does not reach later drawing. At zero size there is nothing to
        // clip.
        int saveCount = canvas.save();
        clipRect.set(0, 0, viewWidth, viewHeight);
        HnCurvatureRoundUtils.clipCanvasWithType(getContext(), canvas, clipPath,
                HnCurvatureRoundUtils.getWidgetsRoundType(this), clipRect, getRadius());
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    public String getHonorWidgetName() {
        return HnStackViewItemView.class.getName();
    }

    /**
     * This wraps the view in a LinearLayout that does not clip children. It returns null when the
     * view already has a parent, because a view can only be attached once.
     */
    public LinearLayout getLinearLayoutItem() {
        if (getParent() == null) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.addView(this, MATCH_PARAMS);
            /*
             * Top one LinearLayout should set layout clip false to ensure that its all
             * children will not be clipped.
             */
            linearLayout.setClipToPadding(false);
            linearLayout.setClipChildren(false);
            return linearLayout;
        } else {
            HnLogger.error("HnStackViewItemView", "cardView is already in parent layout, can't add to linearlayout");
            return null;
        }
    }

    /**
     * Refresh background and foreground colors from resources when color mode changed.
     */
    public void reInitColorWhenModeChanged() {
        colorA = context.getResources().getColor(R.color.theme);
        colorB = context.getResources().getColor(R.color.foreground_card_second);
        colorC = context.getResources().getColor(R.color.lightmode_background_card);
        colorD = context.getResources().getColor(R.color.foreground_card_top);
    }

    /**
     * Set this HnStackViewItem canceling color and blur layer.
     *
     * @param cancel true: this HnStackViewItem cancel color and blur layer
     */
    public void setCancelColorAndBlurLayer(boolean cancel) {
        HnLogger.info(logTag, "This card cancel color and blur layer: " + cancel);
        cancelColorAndBlurLayer = cancel;
        // The round background is installed only when cancelling, but the background view's
        // drawable is cleared in both cases.
        if (cardView != null) {
            if (cancelColorAndBlurLayer) {
                Drawable curvatureRoundBackground = getResources().getDrawable(R.drawable.round_rect_normal_background);
                cardView.setBackground(curvatureRoundBackground);
            }
        }
        if (backgroundView != null) {
            backgroundView.setBackground(null);
        }
    }

    /**
     * Set title icon,title of title of title bar and content view.
     *
     * @param titleIcon   your title icon drawable
     * @param titleString your title string
     * @param contentView the content view
     */
    public void setCardViewPattern(Drawable titleIcon, String titleString, View contentView) {
        if (titleIcon == null) {
            HnLogger.warning(logTag, "title icon is null, will clear title icon in setCardViewPattern.");
        }
        if (titleString == null) {
            HnLogger.warning(logTag, "title is null, will clear title in setCardViewPattern.");
        }
        if (contentView == null) {
            HnLogger.warning(logTag, "contentView is null, will clear contentView in setCardViewPattern.");
        }
        useContentView = true;
        this.contentView = contentView;
        this.titleIcon = titleIcon;
        this.titleContent = titleString;
        refreshView();
    }

    /**
     * Set title icon,title of title of title bar and content view.
     *
     * @param titleIcon   your title icon drawable
     * @param titleString your title string
     * @param layoutId    the content view
     */
    public void setCardViewPatternWithLayoutId(Drawable titleIcon, String titleString, int layoutId) {
        if (titleIcon == null) {
            HnLogger.warning(logTag, "title icon is null, will clear title icon in setCardViewPattern.");
        }
        if (titleString == null) {
            HnLogger.warning(logTag, "title is null, will clear title in setCardViewPattern.");
        }
        if (layoutId == 0) {
            HnLogger.warning(logTag, "contentView is null, will clear contentView in setCardViewPattern.");
        }
        useContentView = false;
        this.contentId = layoutId;
        this.titleIcon = titleIcon;
        this.titleContent = titleString;
        refreshView();
    }

    /**
     * Set content view's layout ID for this HnStackViewItemView.
     *
     * @param layoutId the content view's layout Id
     */
    public void setContentId(int layoutId) {
        if (layoutId == 0) {
            HnLogger.warning(logTag, "contentId is 0, will clear content in cardview.");
        }
        useContentView = false;
        this.contentId = layoutId;
        pureContentNoPadding = false;
        refreshView();
    }

    /**
     * Set content view's layout ID for this HnStackviewItemView，and no padding
     * will be applied on this layout.
     *
     * @param layoutId the content view 's layout Id
     */
    public void setContentIdWithoutPadding(int layoutId) {
        // The padding-free layout has no title bar, so a card that already has a title or icon
        // rejects this call and keeps its current state.
        if (titleIcon != null || !TextUtils.isEmpty(titleContent)) {
            HnLogger.error(logTag, "This card has title, not support to set no padding");
            return;
        }
        if (layoutId == 0) {
            HnLogger.warning(logTag, "Will clear content in setContentIdWithoutPadding.");
        }
        pureContentNoPadding = true;
        useContentView = false;
        this.contentId = layoutId;
        refreshView();
    }

    /**
     * Set content view for this HnStackViewItemView and no padding will be applied
     * on this layout.
     *
     * @param contentView the content view
     */
    public void setContentViewWithoutPadding(View contentView) {
        if (titleIcon != null || !TextUtils.isEmpty(titleContent)) {
            HnLogger.error(logTag, "This card has title, not support to set no padding");
            return;
        }

        if (contentView == null) {
            HnLogger.warning(logTag, "Will clear content in setContentViewWithoutPadding.");
        }
        pureContentNoPadding = true;
        useContentView = true;
        this.contentView = contentView;
        refreshView();
    }

    /**
     * Set title icon for this HnStackViewItemView.
     *
     * @param titleIcon the title icon drawable
     */
    public void setIcon(Drawable titleIcon) {
        if (titleIcon == null) {
            HnLogger.warning(logTag, "title icon is null, will clear title icon in cardview pattern.");
        }
        this.titleIcon = titleIcon;
        // Setting an icon or title switches to the titled layout, so the padding-free flag no
        // longer applies and is cleared.
        pureContentNoPadding = false;
        refreshView();
    }

    /**
     * Set contentview for this HnStackViewItemView.
     *
     * @param patternContentView the content view
     */
    public void setPatternContentView(View patternContentView) {
        if (patternContentView == null) {
            HnLogger.warning(logTag, "patternContentView is null, will clear content in cardview.");
        }
        useContentView = true;
        this.contentView = patternContentView;
        pureContentNoPadding = false;
        refreshView();
    }

    /**
     * Set title string for this HnStackViewItemView.
     *
     * @param title the title string
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            HnLogger.warning(logTag, "titleContent is empty, will clear title text in cardview pattern.");
        }
        this.titleContent = title;
        pureContentNoPadding = false;
        refreshView();
    }

    /**
     * Instantiates a new HnStackViewItemView object.
     *
     * @param context the context of the view
     * @param attrs   the attributes of the XML tag that is inflating the view
     */
    public HnStackViewItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.hnStackViewItemStyle);
    }

    private static Context wrapWidgetContext(Context context, int defStyle) {
        return HwWidgetCompat.wrapContext(context, defStyle, R.style.Theme_Emui_HwWidget);
    }

    /**
     * Instantiates a new HnStackViewItemView object.
     *
     * @param context  the context of the view
     * @param attrs    the attributes of the XML tag that is inflating the view
     * @param defStyle the style used for the HnStackViewItemView's default style
     */
    public HnStackViewItemView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        // Children are inflated through getContext(), so passing the wrapped context here makes
        // the widget theme apply to the inflated layouts as well as to attribute lookup.
        super(wrapWidgetContext(context, defStyle), attrs, defStyle);
        readStyleAttributes(wrapWidgetContext(context, defStyle), attrs, defStyle);
        initView();
    }

    private void readStyleAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HnStackViewItemPattern, defStyle,
            R.style.Widget_Emui_HwWidget_HnStackViewItem);
        try {
            contentId =
                typedArray.getResourceId(R.styleable.HnStackViewItemPattern_hnstackviewcontentid, 0);
            titleIconId =
                typedArray.getResourceId(R.styleable.HnStackViewItemPattern_hnstackviewtitleiconid, 0);
            if (titleIconId != 0) {
                titleIcon = getResources().getDrawable(titleIconId);
            }
            titleContent =
                typedArray.getString(R.styleable.HnStackViewItemPattern_hnstackviewtitlecontent);
            // noPadding is only honoured for a card with neither title nor icon, because only the
            // no-title layouts have a padding-free variant.
            if (TextUtils.isEmpty(titleContent) && titleIcon == null) {
                pureContentNoPadding = typedArray.getBoolean(R.styleable.HnStackViewItemPattern_noPadding, false);
            }
            // A missing attribute gives 0, which is CARD_TYPE_TOP.
            cardType = typedArray.getInteger(R.styleable.HnStackViewItemPattern_hnstackviewitemtype,
                0);
        } finally {
            typedArray.recycle();
        }
    }

    private void initView() {
        context = getContext();
        layoutInflater = LayoutInflater.from(context);
        colorA = context.getResources().getColor(R.color.theme);
        colorB = context.getResources().getColor(R.color.foreground_card_second);
        colorC = context.getResources().getColor(R.color.lightmode_background_card);
        colorD = context.getResources().getColor(R.color.foreground_card_top);
        // Elevation is zeroed and the CardView fill made transparent, so only the inner card and
        // background views are visible. The radius here is reused as the clip radius in
        // dispatchDraw.
        setCardElevation(0);
        setRadius(getResources().getDimension(R.dimen.round_rect_normal_size));
        setCardBackgroundColor(getResources().getColor(android.R.color.transparent));
        refreshView();
    }

    /**
     * Content view is set from outside view. So update now use it.
     *
     * @param patternContentView The used view.
     */
    public void replaceContentView(View patternContentView) {
        ViewGroup contentContainer;
        // The container is chosen with the same rules as refreshView. When the layout has no
        // matching container nothing changes, and contentView keeps its old value.
        if (titleIcon != null || !TextUtils.isEmpty(titleContent)) {
            contentContainer = findViewById(R.id.stack_view_item_content_and_title_view_id);
        } else {
            if (pureContentNoPadding) {
                contentContainer = findViewById(R.id.stack_view_item_content_only_layout_without_padding_id);
            } else {
                contentContainer = findViewById(R.id.stack_view_item_content_only_id);
            }
        }
        if (contentContainer != null) {
            contentContainer.removeAllViews();
            contentContainer.addView(patternContentView);
            contentView = patternContentView;
        }
    }

    /**
     * Set background and foreground for the top card.
     *
     * @see #CARD_TYPE_TOP
     * @see #CARD_TYPE_SECOND
     */
    private void setTopForeground() {
        if (cardView == null) {
            HnLogger.error(logTag, "cardview is null, set top foreground failed!");
            return;
        }

        // When the colour and blur layer is cancelled, the background set by
        // setCancelColorAndBlurLayer is kept and only the foreground is replaced.
        if (!cancelColorAndBlurLayer) {
            Drawable backCardBackground = getResources().getDrawable(R.drawable.round_rect_foreground_background);
            cardView.setBackground(backCardBackground);
        }

        Drawable backCardForeground = getResources().getDrawable(R.drawable.round_rect_foreground_normal);
        cardView.setForeground(backCardForeground);
    }

    /**
     * Set background and foreground for the second card.
     *
     * @see #CARD_TYPE_TOP
     * @see #CARD_TYPE_SECOND
     */
    private void setSecondForeground() {
        if (cardView == null) {
            HnLogger.error(logTag, "cardview is null, set second foreground failed!");
            return;
        }

        if (!cancelColorAndBlurLayer) {
            Drawable backCardBackground = getResources().getDrawable(R.drawable.round_rect_background);
            cardView.setBackground(backCardBackground);
        }

        Drawable backCardForeground = getResources().getDrawable(R.drawable.round_rect_background_normal);
        cardView.setForeground(backCardForeground);
    }

    private void setGradientCardViewBackground(Bitmap backgroundBitmap) {
        if (backgroundView == null) {
            HnLogger.error(logTag, "mBackgroundView is null, cannot set gradient background.");
            return;
        }
        if (backgroundBitmap == null) {
            HnLogger.error(logTag, "bitmap is null, cannot set gradient background.");
            return;
        }
        BitmapDrawable bitmapDrawable = new BitmapDrawable(backgroundBitmap);
        // With nothing stored yet to fade from, the new crop is shown directly.
        if (oldBackground == null) {
            backgroundView.setBackground(bitmapDrawable);

        } else {
            // This cross-fades from the last stored drawable to the new crop over
            // animationDuration milliseconds. oldBackground is only replaced by the non-rounded
            // bitmap path and by the Drawable setter, so repeated gradient updates all fade from
            // that same drawable.
            TransitionDrawable bitmapGradient = new TransitionDrawable(new Drawable[] { oldBackground,
                bitmapDrawable });
            backgroundView.setBackground(bitmapGradient);
            bitmapGradient.startTransition(animationDuration);
        }
    }

    /**
     * Set top or second animation icon to the view.
     *
     * @param animationIcon the animation icon drawable.
     */
    public void setAnimationIcon(Drawable animationIcon) {
        this.animationIcon = animationIcon;
        // titleIconAnimationView is only assigned when a titled layout is built with an icon.
        if (titleIconAnimationView != null) {
            titleIconAnimationView.setImageDrawable(animationIcon);
        }
    }

    /**
     * Set card background and foreground colors by fraction.
     *
     * @param fraction card background fraction
     */
    public void setCardGradientForeBackground(float fraction) {
        if (cardView == null) {
            HnLogger.error(logTag, "cardView is null, can't set foreground.");
            return;
        }
        // Out-of-range fractions are ignored entirely, and the stored fraction keeps its previous
        // value.
        if (fraction > 1.0f || fraction < 0.0f) {
            return;
        }
        cardForeBackgroundFraction = fraction;

        ArgbEvaluator evaluator = new ArgbEvaluator();
        int fractionBackgroundColor;
        if (!cancelColorAndBlurLayer) {
            // Fraction 0 gives colorD (top-card foreground) and 1 gives colorC (light-mode card
            // background). Each ARGB channel is interpolated linearly, so 0.5 lands halfway on
            // each channel.
            fractionBackgroundColor = (int) evaluator.evaluate(fraction, colorD, colorC);
            if (cardView.getBackground() != null) {
                // mutate() keeps the colour change from reaching other drawables loaded from the
                // same resource. The cast requires the card background to be a GradientDrawable,
                // as the shape resources set in the foreground helpers are expected to be.
                GradientDrawable backgroundDrawable = (GradientDrawable) cardView.getBackground().mutate();
                backgroundDrawable.setColor(fractionBackgroundColor);
            }
        }

        // The foreground interpolates from colorB at 0 to colorA at 1. Unlike the background, it
        // is updated even when the colour and blur layer is cancelled.
        int fractionForegroundColor = (int) evaluator.evaluate(fraction, colorB, colorA);
        if (cardView.getForeground() != null) {
            GradientDrawable foregroundDrawable = (GradientDrawable) cardView.getForeground().mutate();
            foregroundDrawable.setColor(fractionForegroundColor);
        }
    }

    /**
     * Set top or second card type for this HnStackViewItemView.
     *
     * @param type the card's type
     */
    public void setCardType(int type) {
        cardType = type;
        setHnStackViewItemBackForeBackGround();
    }

    /**
     * See setCardType
     * call setTopForeground for top card and call setSecondForeground for second card
     */
    public void setHnStackViewItemBackForeBackGround() {
        // Only CARD_TYPE_SECOND gets the second-card drawables. Every other value, including the
        // default 0 read from attributes, gets top-card styling.
        if (cardType == CARD_TYPE_SECOND) {
            setSecondForeground();
        } else {
            setTopForeground();
        }
    }

    /**
     * Set background drawable for CardView.
     *
     * @param cardViewBitmap The drawable to use for CardView.
     * @param roundingRect   True: need rounded
     */
    public void setCardViewBackground(Bitmap cardViewBitmap, boolean roundingRect) {
        // With the colour and blur layer cancelled, the background view keeps no bitmap, so
        // background requests are ignored.
        if (cancelColorAndBlurLayer) {
            return;
        }
        if (backgroundView == null) {
            HnLogger.error(logTag, "mBackgroundView is null, cannot set background.");
            return;
        }
        if (cardViewBitmap == null) {
            HnLogger.error(logTag, "bitmap is null when setCardViewBackground");
            return;
        }

        // The bitmap is first scaled to the view's current size, because RoundImageDrawable's
        // shader draws it unscaled from the origin. The corner radius matches the card radius set
        // in initView. This path does not update oldBackground.
        if (roundingRect) {
            cardViewBitmap = Bitmap.createScaledBitmap(cardViewBitmap, getWidth(), getHeight(), false);
            RoundImageDrawable roundImageDrawable = new RoundImageDrawable(cardViewBitmap);
            roundImageDrawable.setRound((int) getResources().getDimension(R.dimen.round_rect_normal_size));
            backgroundView.setBackground(roundImageDrawable);
        } else {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(cardViewBitmap);
            backgroundView.setBackground(bitmapDrawable);
            oldBackground = bitmapDrawable;
        }
    }

    /**
     * Set background drawable for CardView.
     *
     * @param centerWidthScale Width center ratio of the needed Bitmap in the background Bitmap.
     * @param centerHeightScale Height center ratio of the needed Bitmap in the background Bitmap.
     * @param translateDiffX Move CardView left or right, negative value indicates move to the left.
     * @param translateDiffY Move CardView up or down, negative value indicates move to the up.
     * @param isRoundRect True: need rounded.
     * @param isNeedG2 True: need gradient effect.
     * @param forceUpdate True: need force update regardless whether the Bitmap is different from the last time.
     */
    public void updateBackground(float centerWidthScale, float centerHeightScale, float translateDiffX,
                                 float translateDiffY, boolean isRoundRect, boolean isNeedG2, boolean forceUpdate) {
        if (cancelColorAndBlurLayer) {
            return;
        }
        if (stackViewInformation == null) {
            HnLogger.error(logTag, "HnStackView is null, can not set background.");
            return;
        }
        if (forbiddenUpdateBackground) {
            return;
        }
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // The static view scale applies to every item. A product below 1 truncates toward 0 and
        // makes the size check below reject the update.
        int bitmapWidth = (int) (viewWidth * centerWidthScale * viewScaleX);
        int bitmapHeight = (int) (viewHeight * centerHeightScale * viewScaleY);
        if (viewWidth <= 0 || viewHeight <= 0 || bitmapWidth <= 0 || bitmapHeight <= 0) {
            HnLogger.error(logTag, "width or height is <= 0, can not set background.");
            return;
        }
        // The crop window is centred on the card. For example, with viewWidth 1000,
        // centerWidthScale 0.8 and viewScaleX 1, bitmapWidth is 800. The left edge is then
        // firstCardLeft + (1000 - 800) / 2 + translateDiffX, which is firstCardLeft + 100 +
        // translateDiffX. The translation is truncated to int.
        int wholeLeftPosition = stackViewInformation.getFirstCardLeftPosition()
            + (viewWidth - bitmapWidth) / 2 + (int) translateDiffX;
        int wholeTopPosition = stackViewInformation.getFirstCardTopPosition()
            + (viewHeight - bitmapHeight) / 2 + (int) translateDiffY;
        // Skipping on an unchanged position applies only to plain, non-forced, non-gradient
        // updates. Rounded and gradient backgrounds are rebuilt on every call.
        if (!isRoundRect && !forceUpdate && !isNeedG2
                && lastLeft == wholeLeftPosition && lastTop == wholeTopPosition) {
            // 位置没有改变，就不做任何更新。
            return;
        }
        // The cached position is updated before cropping. If the crop then returns null, the next
        // call at the same position is still skipped.
        lastLeft = wholeLeftPosition;
        lastTop = wholeTopPosition;
        Bitmap cutOutBitmap = cropBackgroundBitmap(bitmapWidth, bitmapHeight, wholeLeftPosition, wholeTopPosition);

        if (isNeedG2) {
            setGradientCardViewBackground(cutOutBitmap);
        } else {
            setCardViewBackground(cutOutBitmap, isRoundRect);
        }
    }

    private Bitmap cropBackgroundBitmap(int bitmapWidth, int bitmapHeight, int wholeLeftPosition, int wholeTopPosition) {
        if (sBackgroundBitmap == null) {
            HnLogger.error(logTag, "sBackgroundBitmap is null when cropBackgroundBitmap!");
            return null;
        }
        // The stack's background offset is added in view pixels before scaling, and only
        // horizontally. The top coordinate gets no offset.
        wholeLeftPosition = wholeLeftPosition + stackViewInformation.getBackgroundOffSet();
        wholeLeftPosition = scaleWidth(wholeLeftPosition);
        wholeTopPosition = scaleHeight(wholeTopPosition);
        // The crop size is shrunk by the same divisor as the origin. An 800x1600 view-space window
        // becomes an 80x160 crop. Anything smaller than 10 px collapses to 0 and is rejected
        // below.
        bitmapWidth = bitmapWidth / backgroundScaleDivisor;
        bitmapHeight = bitmapHeight / backgroundScaleDivisor;
        // The crop must lie entirely inside the mirrored canvas. A null return makes both
        // background setters log and keep the current background.
        if (wholeLeftPosition < 0 || wholeTopPosition < 0
            || wholeLeftPosition + bitmapWidth > sBackgroundBitmap.getWidth()
            || wholeTopPosition + bitmapHeight > sBackgroundBitmap.getHeight()
            || bitmapWidth <= 0 || bitmapHeight <= 0) {
            HnLogger.error(logTag, "Position is out of background bitmap in cropBackgroundBitmap1");
            return null;
        }
        return Bitmap.createBitmap(sBackgroundBitmap, wholeLeftPosition, wholeTopPosition, bitmapWidth,
            bitmapHeight);
    }

    public void setHnStackView(Drawable titleIcon, String titleContent, View contentView, boolean isPureContentView) {
        this.titleIcon = titleIcon;
        this.pureContentNoPadding = isPureContentView;
        this.titleContent = titleContent;
        this.contentView = contentView;
        this.useContentView = true;
        refreshView();
    }

    private void buildTitleView(View layout) {
        if (layout == null || !(layout instanceof ViewGroup)) {
            HnLogger.error(logTag, "build title view failed, layout is null");
            return;
        }
        ViewGroup top = (ViewGroup) layout;
        if (titleIcon != null) {
            // Set the title view for title bar.
            titleIconAnimationView = top.findViewById(R.id.stack_view_item_animation_view_id);
            titleIconView = top.findViewById(R.id.stack_view_item_icon_view_id);
            titleIconView.setImageDrawable(titleIcon);
        }
        if (!TextUtils.isEmpty(titleContent)) {
            TextView title = top.findViewById(R.id.stack_view_item_title_content_id);
            title.setText(titleContent);
        }
        ViewGroup contentContainer =
            top.findViewById(R.id.stack_view_item_content_and_title_view_id);
        cardView = top.findViewById(R.id.stack_view_item_content_and_title_layout_id);
        backgroundView = top.findViewById(R.id.stack_view_item_background_id);
        backgroundView.setClipToOutline(false);
        setHnStackViewItemBackForeBackGround();
        // Add content view for CardView.
        if (useContentView && contentView != null) {
            // A view can have only one parent, so the content view is detached from any earlier
            // container, including the previous inflation of this card, before being re-added.
            ViewParent viewTop = contentView.getParent();
            if (viewTop != null) {
                ViewGroup previousTop = (ViewGroup) viewTop;
                previousTop.removeView(contentView);
            }
            contentContainer.addView(contentView, MATCH_PARAMS);
        } else if (!useContentView && contentId != 0) {
            // Inflating with attachToRoot true returns the container, so contentView then refers
            // to the container rather than the inflated root.
            contentView = layoutInflater.inflate(contentId, contentContainer, true);
        }
    }

    private void refreshView() {
        // Every setter rebuilds the whole subtree. Views found earlier, such as cardView,
        // backgroundView and the title icon views, are replaced by those of the new layout.
        removeAllViews();
        View layout;
        // Layout choice: a title or icon gives the titled layout; otherwise the padding-free or
        // padded content-only layout is chosen by pureContentNoPadding. An empty title string
        // counts as no title.
        if (TextUtils.isEmpty(titleContent) && titleIcon == null) {
            if (pureContentNoPadding) {
                layout = layoutInflater.inflate(R.layout.stack_view_item_layout_without_padding, this, false);
            } else {
                layout = layoutInflater.inflate(R.layout.stack_view_itemno_title_layout, this, false);
            }
            buildNoTitleView(layout);
        } else {
            layout = layoutInflater.inflate(R.layout.stack_view_item_layout, this, false);
            buildTitleView(layout);
        }
        addView(layout);
    }

    /**
     * Set background drawable for CardView.
     *
     * @param backgroundDrawable The drawable to use for CardView.
     */
    public void setCardViewBackground(Drawable backgroundDrawable) {
        if (cancelColorAndBlurLayer) {
            return;
        }
        if (backgroundView == null) {
            HnLogger.error(logTag, "mBackgroundView is null, cannot set background.");
            return;
        }
        if (backgroundDrawable == null) {
            HnLogger.error(logTag, "drawable is null, cannot set background.");
            return;
        }
        backgroundView.setBackground(backgroundDrawable);
        // This becomes the starting drawable for the next gradient cross-fade.
        oldBackground = backgroundDrawable;
    }

    private void buildNoTitleView(View layout) {
        if (layout == null || !(layout instanceof ViewGroup)) {
            HnLogger.error(logTag, "build no title view failed, layout is null");
            return;
        }
        ViewGroup noTopLayout = (ViewGroup) layout;
        if (pureContentNoPadding) {
            cardView = noTopLayout.findViewById(R.id.stack_view_item_content_only_layout_without_padding_id);
            backgroundView = noTopLayout.findViewById(R.id.stack_view_item_background_without_padding_id);
        } else {
            cardView = noTopLayout.findViewById(R.id.stack_view_item_content_only_id);
            backgroundView = noTopLayout.findViewById(R.id.stack_view_item_background);
        }
        backgroundView.setClipToOutline(false);
        // Set background and foreground for cardView.
        setHnStackViewItemBackForeBackGround();
        // Add content view for CardView.
        if (useContentView && contentView != null) {
            ViewParent viewTop = contentView.getParent();
            if (viewTop != null) {
                ViewGroup previousTop = (ViewGroup) viewTop;
                previousTop.removeView(contentView);
            }
            cardView.addView(contentView, MATCH_PARAMS);
        } else if (!useContentView && contentId != 0) {
            contentView = layoutInflater.inflate(contentId, cardView, true);
        }
    }

    /**
     * Instantiates a new HnStackViewItemView object.
     *
     * @param context   the context of the view
     * @param iconDrawable the title icon drawable
     * @param title     content of the title
     * @param layoutId  id of the layout
     */
    public HnStackViewItemView(Context context, Drawable iconDrawable, String title, int layoutId) {
        this(context, iconDrawable, title, layoutId, 0);
    }

    /**
     * Instantiates a new HnStackViewItemView object.
     *
     * @param context  the context of the view
     * @param iconDrawable   the title icon drawable
     * @param title    content of the title
     * @param layoutId id of the layout
     * @param type     card type
     */
    public HnStackViewItemView(Context context, Drawable iconDrawable, String title, int layoutId, int type) {
        super(context);
        titleIcon = iconDrawable;
        titleContent = title;
        contentId = layoutId;
        useContentView = false;
        cardType = type;
        initView();
    }

    /**
     * Instantiates a new HnStackViewItemView object.
     *
     * @param context           the context of the view
     * @param titleIconDrawable the title icon drawable
     * @param title             content of the title
     * @param contentView       content view
     */
    public HnStackViewItemView(Context context, Drawable titleIconDrawable, String title, View contentView) {
        this(context, titleIconDrawable, title, contentView, 0);
    }

    /**
     * Instantiates a new HnStackViewItemView object.
     *
     * @param context           the context of the view
     * @param titleIconDrawable the title icon drawable
     * @param title             content of the title
     * @param contentView       content view
     * @param type              card type
     */
    public HnStackViewItemView(Context context, Drawable titleIconDrawable, String title, View contentView, int type) {
        super(context);
        this.titleIcon = titleIconDrawable;
        this.titleContent = title;
        this.contentView = contentView;
        useContentView = true;
        cardType = type;
        initView();
    }

    /**
     * Instantiates a new HnStackViewItemView object.
     *
     * @param context  the context of the view
     * @param layoutId id of the content layout
     * @param type     card type
     */
    public HnStackViewItemView(Context context, int layoutId, int type) {
        // These content-only constructors set no title or icon, so the padding-free layout is
        // always used.
        super(context);
        pureContentNoPadding = true;
        useContentView = false;
        cardType = type;
        contentId = layoutId;
        initView();
    }

    /**
     * Instantiates a new HnStackViewItemView object.
     *
     * @param context     the context of the view
     * @param contentView contentview
     * @param type        card type
     */
    public HnStackViewItemView(Context context, View contentView, int type) {
        super(context);
        pureContentNoPadding = true;
        useContentView = true;
        cardType = type;
        this.contentView = contentView;
        initView();
    }

    public static Bitmap getBackgroundBitmap() {
        return sBackgroundBitmap;
    }

    public static float getViewScaleX() {
        return viewScaleX;
    }

    public static float getViewScaleY() {
        return viewScaleY;
    }

    public static void setViewScale(float x, float y) {
        viewScaleX = x;
        viewScaleY = y;
    }

    public float getCardForeBackgroundFraction() {
        return cardForeBackgroundFraction;
    }

    public View getHnStackViewContentView() {
        return contentView;
    }

    public HnStackViewInformation getHnStackViewInformation() {
        return stackViewInformation;
    }

    public String getHnStackViewTitleContent() {
        return titleContent;
    }

    public Drawable getHnStackViewTitleIcon() {
        return titleIcon;
    }

    public Drawable getOldBackgroundDrawable() {
        return oldBackground;
    }

    public ImageView getTitleIconAnimationView() {
        return titleIconAnimationView;
    }

    public ImageView getTitleIconView() {
        return titleIconView;
    }

    public boolean isCancelColorAndBlurLayer() {
        return cancelColorAndBlurLayer;
    }

    public boolean isColorModeChange() {
        return colorModeChange;
    }

    public boolean isEnableG2InDefault() {
        return true;
    }

    /**
     * Whether this HnStackViewItemView's Content view has no padding.
     *
     * @return the result
     */
    public boolean isPureContentWithNoPadding() {
        return pureContentNoPadding;
    }

    public void setColorModeChange(boolean colorModeChange) {
        this.colorModeChange = colorModeChange;
    }

    /**
     * Set the current color fraction.
     *
     * @param curColorFraction current color fraction.
     */
    public void setCurColorFraction(float curColorFraction) {
        cardForeBackgroundFraction = curColorFraction;
    }

    /**
     * Set whether updating the background is forbidden.
     *
     * @param forbidden set flag.
     */
    public void setForbiddenUpdateBackground(boolean forbidden) {
        forbiddenUpdateBackground = forbidden;
    }

    /**
     * Set cardview layout info.
     *
     * @param information cardview layout info.
     */
    public void setHnStackViewInformation(HnStackViewInformation information) {
        stackViewInformation = information;
    }
}
