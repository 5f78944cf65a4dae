/*
 * Lays out one card of a stacked list-card group, styled as a single card or as the top, middle or
 * bottom card. The constructor resolves styled attributes through a wrapped context, then insets
 * the divider layer of a LayerDrawable background and keeps its GradientDrawable card layer.
 * setCardType later switches padding, background resource and minimum height for the chosen
 * position, picking the drawable from that position and the style type read from attributes.
 * instantiate asks HwWidgetInstantiator for a device-specific class and returns null unless the
 * result is an HnListCardLayout.
 */
package com.hihonor.uikit.hwcardview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwcardview.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;
import com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator;

/**
 * HnListCardLayout
 *
 */
public class HnListCardLayout extends LinearLayout {
    /**
     * 单卡
     */
    public static final int CARD_SINGLE = 0;
    /**
     * 首卡
     */
    public static final int CARD_TOP = 1;
    /**
     * 中间卡
     */
    public static final int CARD_MIDDLE = 2;
    /**
     * 尾卡
     */
    public static final int CARD_BOTTOM = 3;

    private static final String TAG = "HnListCardLayout";

    private static final int DEFAULT_CARD_TYPE = HnListCardLayout.CARD_SINGLE;
    /**
     * -1 marks a divider padding attribute that was not set, so only values of zero or more are
     * applied as insets.
     */
    private static final int INVALID_VALUE = -1;

    /**
     * Style types come from hnStyleType, and any value other than 1 or 2 selects the same
     * drawables as 0.
     */
    private static final int STYLE_DEFAULT = 0;
    private static final int STYLE_ALT_ONE = 1;
    private static final int STYLE_ALT_TWO = 2;

    private int mCardType;
    private int mDividerPaddingStart;
    private int mDividerPaddingEnd;
    private int mStyleType;

    private int mCardTopPadding;
    private int mCardBottomPadding;
    private int mSingleCardMinHeight;

    /**
     * Non-null only when the initial background is a LayerDrawable with a GradientDrawable card
     * layer, and setCardType does nothing while it is null.
     */
    private GradientDrawable mCardBackground;

    public HnListCardLayout(Context context) {
        this(context, null);
    }

    public HnListCardLayout(Context context, @Nullable AttributeSet attrs) {
        // Falls back to the theme's hnListCardLayoutDefStyle attribute as the default style.
        this(context, attrs, R.attr.hnListCardLayoutDefStyle);
    }

    public HnListCardLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    /**
     * 构造方法
     *
     * @param context      Context
     * @param attrs        AttributeSet
     * @param defStyleAttr 参数
     * @param defStyleRes  参数
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public HnListCardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The wrapped context is passed to super, and super.getContext() returns it, so attributes
        // are read against the wrapped theme.
        super(createWrappedContext(context, defStyleAttr), attrs, defStyleAttr, defStyleRes);
        initAttributes(super.getContext(), attrs, defStyleAttr);
    }

    /**
     * 获取当前布局的名字
     *
     * @return String
     */
    public String getHonorWidgetName() {
        return HnListCardLayout.class.getName();
    }

    /**
     * 实例化View, 根据不同设备，获取不同View
     *
     * @param context Context
     * @return 返回HnListCardLayout
     */
    @Nullable
    public static HnListCardLayout instantiate(@NonNull Context context) {
        Class baseClass = HnListCardLayout.class;
        // The class name chosen depends on the device type reported for this context.
        int type = HwWidgetInstantiator.getCurrentType(context, 1, 1);
        String cls = HwWidgetInstantiator.getDeviceClassName(context, baseClass, type);
        Object instance = HwWidgetInstantiator.instantiate(context, cls, baseClass);
        // Returns null if instantiation yields nothing or an object of another type.
        return instance instanceof HnListCardLayout ? (HnListCardLayout) instance : null;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // With no attrs, every attribute-derived field keeps its Java default: paddings 0, card
        // type 0 and mCardBackground null, so later setCardType calls are rejected.
        if (attrs == null || getResources() == null) {
            HnLogger.error(TAG, "Attrs or resources is null");
            return;
        }

        // Values come from the XML attrs first, then from defStyleAttr, then from the
        // listCardLayoutDefStyle style.
        TypedArray arr = context.obtainStyledAttributes(
            attrs, R.styleable.HnListCardLayout, defStyleAttr, R.style.listCardLayoutDefStyle);

        mDividerPaddingStart = arr.getDimensionPixelSize(
            R.styleable.HnListCardLayout_hnDividerPaddingStart, INVALID_VALUE);
        mDividerPaddingEnd = arr.getDimensionPixelSize(
            R.styleable.HnListCardLayout_hnDividerPaddingEnd, INVALID_VALUE);
        mCardType = arr.getInt(R.styleable.HnListCardLayout_hnCardLayoutType, DEFAULT_CARD_TYPE);
        mStyleType = arr.getInt(R.styleable.HnListCardLayout_hnStyleType, STYLE_DEFAULT);
        HnLogger.info(TAG, "mCardType = " + mCardType
            + " mDividerPaddingStart = " + mDividerPaddingStart
            + " mDividerPaddingEnd = " + mDividerPaddingEnd);
        // Recycled once every value has been copied out, so the array must not be read after this.
        arr.recycle();

        Drawable layerDrawable = getBackground();
        if (layerDrawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) layerDrawable;
            int index = layers.findIndexByLayerId(R.id.idListCardDivider);
            // Insets are applied only if the divider layer exists and both paddings were set; for
            // example, 16 and 0 px are applied, but a missing end value (-1) leaves both insets
            // untouched.
            if (index >= 0 && mDividerPaddingStart >= 0 && mDividerPaddingEnd >= 0) {
                layers.setLayerInsetStart(index, mDividerPaddingStart);
                layers.setLayerInsetEnd(index, mDividerPaddingEnd);
            }

            Drawable background = layers.findDrawableByLayerId(R.id.idListCardBackground);
            if (background instanceof GradientDrawable) {
                mCardBackground = (GradientDrawable) background;
            }
        }

        // These paddings and the minimum height are the values setCardType applies for each
        // position.
        mCardTopPadding = getResources().getDimensionPixelSize(R.dimen.magic_padding_max_m);
        mCardBottomPadding = getResources().getDimensionPixelSize(R.dimen.magic_padding_max_s);
        mSingleCardMinHeight = getResources().getDimensionPixelSize(R.dimen.magic_clickable_min_size);
    }

    /**
     * 设置列表卡类型
     *
     * @param cardType 列表卡类型
     */
    public void setCardType(int cardType) {
        // Rejects a repeat of the current type, an out-of-range type (below 0 or above 3) and any
        // call made when no card background was found, and each of these cases only logs.
        if (cardType == mCardType || mCardBackground == null || cardType < CARD_SINGLE || cardType > CARD_BOTTOM) {
            HnLogger.warning(TAG, "Set card type meaningless. target type = " + cardType
                + " current type = " + mCardType);
            return;
        }

        // Start and end padding are kept and only top and bottom change: single and top cards get
        // top padding, and single and bottom cards get bottom padding.
        switch (cardType) {
            case CARD_SINGLE:
                setPaddingRelative(
                    getPaddingStart(), mCardTopPadding, getPaddingEnd(), mCardBottomPadding);
                setBackgroundResource(getCardBackgroundRes(cardType));
                // Only a single card gets the minimum clickable height, and the other positions
                // reset it to 0.
                setMinimumHeight(mSingleCardMinHeight);
                break;

            case CARD_TOP:
                setPaddingRelative(getPaddingStart(), mCardTopPadding, getPaddingEnd(), 0);
                setBackgroundResource(getCardBackgroundRes(cardType));
                setMinimumHeight(0);
                break;

            case CARD_MIDDLE:
                setPaddingRelative(getPaddingStart(), 0, getPaddingEnd(), 0);
                setBackgroundResource(getCardBackgroundRes(cardType));
                setMinimumHeight(0);
                break;

            case CARD_BOTTOM:
                setPaddingRelative(getPaddingStart(), 0, getPaddingEnd(), mCardBottomPadding);
                setBackgroundResource(getCardBackgroundRes(cardType));
                setMinimumHeight(0);
                break;

            default:
                break;
        }
        mCardType = cardType;
        invalidate();
    }

    /**
     * 获取列表卡类型
     *
     * @return 列表卡类型
     */
    public int getCardType() {
        return mCardType;
    }

    private static Context createWrappedContext(Context context, int defStyleAttr) {
        // Passes the same default style resource that initAttributes uses.
        return HwWidgetCompat.wrapContext(context, defStyleAttr, R.style.listCardLayoutDefStyle);
    }

    /**
     * Maps position and style type to a drawable: style 1 picks the unsuffixed resource, style 2
     * the alt2 resource, and style 0 or any other value the alt1 resource; for example, CARD_TOP
     * with style 2 gives hwcardview_list_card_background_first_alt2.
     */
    private int getCardBackgroundRes(int cardType) {
        switch (cardType) {
            case CARD_SINGLE:
                if (mStyleType == STYLE_ALT_ONE) {
                    return R.drawable.hwcardview_list_card_background_single;
                } else if (mStyleType == STYLE_ALT_TWO) {
                    return R.drawable.hwcardview_list_card_background_single_alt2;
                } else {
                    return R.drawable.hwcardview_list_card_background_single_alt1;
                }

            case CARD_TOP:
                if (mStyleType == STYLE_ALT_ONE) {
                    return R.drawable.hwcardview_list_card_background_first;
                } else if (mStyleType == STYLE_ALT_TWO) {
                    return R.drawable.hwcardview_list_card_background_first_alt2;
                } else {
                    return R.drawable.hwcardview_list_card_background_first_alt1;
                }

            case CARD_MIDDLE:
                if (mStyleType == STYLE_ALT_ONE) {
                    return R.drawable.hwcardview_list_card_background_middle;
                } else if (mStyleType == STYLE_ALT_TWO) {
                    return R.drawable.hwcardview_list_card_background_middle_alt2;
                } else {
                    return R.drawable.hwcardview_list_card_background_middle_alt1;
                }

            case CARD_BOTTOM:
                if (mStyleType == STYLE_ALT_ONE) {
                    return R.drawable.hwcardview_list_card_background_last;
                } else if (mStyleType == STYLE_ALT_TWO) {
                    return R.drawable.hwcardview_list_card_background_last_alt2;
                } else {
                    return R.drawable.hwcardview_list_card_background__last_alt1;
                }

            default:
                // setCardType passes only 0 to 3, so this fallback to the default single-card
                // drawable is reached only by other values.
                return R.drawable.hwcardview_list_card_background_single_alt1;
        }
    }
}
