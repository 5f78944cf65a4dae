/*
 * A FrameLayout holding four icon views, bound after inflation, that hands out FloatProperty
 * objects so animators can drive start margins as fractions. ChildMarginProperty is selected by
 * the name "top", "mid", "bottom" or "yoyo" and scales a child's start margin by
 * FloatBallUtils.getIconDistance. IconContainerMarginProperty, named "all_icon", scales the
 * container's own start margin by the left side safe inset from HwExtDisplaySizeUtil. Both inner
 * classes are non-static, so they read and write the fields of the container that created them,
 * not the view passed to setValue or get. The icon fields stay null until onFinishInflate runs, so
 * use the properties only after inflation.
 */
package com.hihonor.assistant.floatball.view.floatball.implview.defaultimpl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.FloatProperty;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hihonor.assistant.core.R;
import com.hihonor.assistant.floatball.common.BitmapUtils;
import com.hihonor.assistant.floatball.common.HwExtDisplaySizeUtil;
import com.hihonor.assistant.floatball.util.FloatBallUtils;

import java.util.Objects;
import java.util.Optional;

/**
 * IconContainerView
 * Icon container
 */
public class IconContainerView extends FrameLayout {
    /**
     * TAG
     */
    public static final String TAG = "IconContainerView";
    /**
     * Property names. ChildMarginProperty matches YOYO, TOP, MIDDLE and BOTTOM, and
     * IconContainerMarginProperty matches ALL_ICON, to choose whose margin is animated.
     */
    public static final String YOYO = "yoyo";
    public static final String TOP = "top";
    public static final String MIDDLE = "mid";
    public static final String BOTTOM = "bottom";
    public static final String ALL_ICON = "all_icon";
    /**
     * These children are bound in onFinishInflate. They are null before that, or if the layout has
     * no view with the matching id.
     */
    public ImageView mMiddleIconView;
    public ImageView mBottomIconView;
    public FloatBallIconView mTopIconView;
    public FloatBallIconView mYoyoIconView;

    /**
     * constructor
     *
     * @param context context
     * @param attrs   Attribute
     */
    public IconContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public IconContainerView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    /**
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     * @param defStyleRes  defStyleRes
     */
    public IconContainerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Return float property for icon container.
     *
     * @param name property name
     * @return float property
     */
    public FloatProperty getIconViewContainerMarginAnimProp(String name) {
        // Only the name ALL_ICON has an effect. With any other name, get returns 0 and set does
        // nothing.
        return new IconContainerMarginProperty(name);
    }

    /**
     * Return float property for a child icon view.
     *
     * @param name property name
     * @return float property
     */
    public FloatProperty getMarginAnimProp(String name) {
        // The name should be TOP, MIDDLE, BOTTOM or YOYO. With other names, get returns 0 and set
        // does nothing.
        return new ChildMarginProperty(name);
    }

    /**
     * Return bitmap of app icon on the top.
     *
     * @return bitmap of top icon
     */
    public Optional<Bitmap> getTopAppIcon() {
        if (mTopIconView != null) {
            // ofNullable gives an empty Optional when the conversion yields null, as well as when
            // the top view is missing.
            return Optional.ofNullable(BitmapUtils.drawable2Bitmap(mTopIconView.getDrawable()));
        }
        return Optional.empty();
    }

    public FloatBallIconView getTopIconView() {
        return mTopIconView;
    }

    public FloatBallIconView getYoyoIconView() {
        return mYoyoIconView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mYoyoIconView = findViewById(R.id.floatball_icon_yoyo);
        mTopIconView = findViewById(R.id.floatball_icon_top);
        mMiddleIconView = findViewById(R.id.floatball_icon_middle);
        mBottomIconView = findViewById(R.id.floatball_icon_bottom);
    }

    public class ChildMarginProperty extends FloatProperty<IconContainerView> {
        public ChildMarginProperty(String name) {
            super(name);
        }

        @Override
        public void setValue(IconContainerView view, float value) {
            if (view == null) {
                return;
            }
            // This writes the margin of this container's child picked by the property name. The
            // view argument is only checked for null.
            setMargin(value);
        }

        @Override
        public Float get(IconContainerView view) {
            View childView;
            if (Objects.equals(getName(), TOP)) {
                childView = mTopIconView;
            } else if (Objects.equals(getName(), MIDDLE)) {
                childView = mMiddleIconView;
            } else if (Objects.equals(getName(), BOTTOM)) {
                childView = mBottomIconView;
            } else {
                // Unknown names return 0 before any child is touched.
                if (!Objects.equals(getName(), YOYO)) {
                    return 0f;
                }
                childView = mYoyoIconView;
            }

            ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                // This is the inverse of setMargin. A 48px start margin with an icon distance of
                // 96 reads back as 0.5.
                float iconDistance = FloatBallUtils.getIconDistance(getContext());
                return (float) ((ViewGroup.MarginLayoutParams) layoutParams).getMarginStart() / iconDistance;
            }
            return 0f;
        }

        private void setMargin(float value) {
            View imageView;
            if (Objects.equals(getName(), TOP)) {
                imageView = mTopIconView;
            } else if (Objects.equals(getName(), MIDDLE)) {
                imageView = mMiddleIconView;
            } else if (Objects.equals(getName(), BOTTOM)) {
                imageView = mBottomIconView;
            } else if (Objects.equals(getName(), YOYO)) {
                imageView = mYoyoIconView;
            } else {
                return;
            }
            float iconDistance = FloatBallUtils.getIconDistance(getContext());
            // The fraction is turned into pixels and truncated. A value of 0.5 with an icon
            // distance of 96 gives 48; 1.25 gives 120.
            int margin = (int) (iconDistance * value);

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).setMarginStart(margin);
            }
            // The params are re-applied even if they are not margin params. This requests a new
            // layout so each animation frame's margin is shown.
            imageView.setLayoutParams(layoutParams);
        }
    }

    public class IconContainerMarginProperty extends FloatProperty<IconContainerView> {

        public IconContainerMarginProperty(String name) {
            super(name);
        }

        @Override
        public void setValue(IconContainerView view, float value) {
            if (view == null) {
                return;
            }
            setMargin(value);
        }

        @Override
        public Float get(IconContainerView view) {
            if (Objects.equals(getName(), ALL_ICON)) {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    // The margin is returned as a fraction of the left side safe inset. For
                    // example, 30px over an inset of 60 gives 0.5.
                    float maxWidth = HwExtDisplaySizeUtil.getInstance().getDisplaySideSafeInsets().left;
                    return (float) ((ViewGroup.MarginLayoutParams) layoutParams).getMarginStart() / maxWidth;
                }
            }
            return 0f;
        }

        private void setMargin(float value) {
            if (Objects.equals(getName(), ALL_ICON)) {
                // A value of 1 makes the start margin equal to the left inset, and 0 removes it.
                // The product is truncated to an int.
                int maxWidth = (int) (HwExtDisplaySizeUtil.getInstance().getDisplaySideSafeInsets().left * value);
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).setMarginStart(maxWidth);
                }
                // Re-setting the params triggers a layout pass so the moved container is redrawn.
                setLayoutParams(layoutParams);
            }
        }
    }
}
