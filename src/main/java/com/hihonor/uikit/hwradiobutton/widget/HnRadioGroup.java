/*
 * A radio group that draws a drawable indicator behind the checked child and slides it between
 * children when the check changes, with an optional shadow, an optional blurred "immersive"
 * background with text-colour crossfades, and an optional view pager that follows the checked
 * child. Construction wraps the context in a theme and reads attributes. It also installs the
 * group as the parent's check listener, so every check change passes through onCheckedChanged
 * before reaching the caller's listener. Layout recomputes the indicator bounds and vertical
 * insets, and on the first layout it builds the child id to index map that the pager and blur code
 * depend on. The fields indicatorLeft and indicatorRight are shared state: onDraw reads them, and
 * updateIndicator, the slide animator and the static setters write them.
 */
package com.hihonor.uikit.hwradiobutton.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hweffect.engine.HnShadow;
import com.hihonor.uikit.hwradiobutton.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;
import com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * HonorStyle RadioGroup
 *
 */
public class HnRadioGroup extends RadioGroup implements RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "HnRadioGroup";
    private static final int DEVICE_TYPE = 0b1111;
    private static final int DEFAULT_ANIMATOR_DURATION = 400;
    /**
     * Sentinel used for "no checked id yet", "no indicator position" and "not a direct child" from
     * indexOfChildId.
     */
    private static final int INIT_DATA = -1;
    private static final int ALPHA_DEFAULT = 183;
    private HnShadow shadow;
    private Drawable buttonBackground;
    /**
     * Gates indicator drawing, positioning and animation; when false, initAttributes returns
     * early, so shadow, interpolators and the default background are never set up.
     */
    private boolean needAnimation;
    /**
     * Id the indicator follows, kept separately from the parent's own checked id and updated only
     * by setCurrentCheckedId and switchCheckedWithAnimation.
     */
    private int checkedId = INIT_DATA;
    /**
     * Vertical insets for the indicator, rebuilt on each layout from padding plus the checked
     * child's margins.
     */
    private int bottomOffset;
    private int topOffset;
    /**
     * Indicator span in this view's coordinates; -1 means nothing is drawn.
     */
    private int indicatorLeft = INIT_DATA;
    private int indicatorRight = INIT_DATA;
    /**
     * 400 when animation is enabled and the attribute is absent; stays 0 when animation is
     * disabled unless setAnimatorDuration is called.
     */
    private int animatorDuration;
    /**
     * Caller's listener; the parent's listener slot always holds this group itself.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener;
    /**
     * Drives the outgoing child's text-colour fade; currentInterpolator drives the slide and the
     * incoming child's fade.
     */
    private Interpolator prevInterpolator;
    private Interpolator currentInterpolator;
    private ValueAnimator indicatorAnimator;
    /**
     * Combined run of the slide and colour fades, cancelled before any new switch or direct jump.
     */
    private AnimatorSet animatorSet;
    private boolean firstLayout = true;
    private boolean immersiveEffect = false;
    /**
     * Light and dark blur helpers are created lazily by setImmersiveEffect and then reused.
     */
    private HnBlurSwitch blurSwitch;
    private HnBlurSwitch darkBlurSwitch;
    private HwViewPager viewPager;
    private boolean isVoidTheme;
    /**
     * Last non-zero background alpha, kept so turning the immersive effect off can restore it.
     */
    private int backgroundAlpha = 0;
    /**
     * Child id to index, filled only on the first layout, so children added later are unknown to
     * the pager and blur code.
     */
    private final HashMap<Integer, Integer> childIndexMap = new HashMap<>();

    /**
     * 设置当前选中的id
     *
     * @param checkId 待设置的id
     */
    private void setCurrentCheckedId(int checkId) {
        // Cancelling first stops a running slide from overwriting the position set by this direct
        // jump.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        checkedId = checkId;
        // If the checked child has not been laid out yet (width 0), the indicator becomes -1 and
        // stays hidden until the next onLayout recomputes it.
        updateIndicator();
    }

    public String getHonorWidgetName() {
        return HnRadioGroup.class.getName();
    }

    /**
     * This method is called when the call back among radio button is changed
     *
     * @param group group of radio button this callback changed
     * @param checkId checked radio button's id
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // A cleared check arrives as -1 and is ignored, so the caller is not notified and the
        // indicator stays on the last checked child.
        if (checkId == INIT_DATA) {
            HnLogger.warning(TAG, "checkedId == INIT_DATA return");
            return;
        }
        // The caller's listener runs before the indicator starts moving.
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(group, checkId);
        }
        // The first check has no previous position to slide from, so the indicator jumps straight
        // to it.
        if (checkedId == INIT_DATA) {
            setCurrentCheckedId(checkId);
            return;
        }
        switchCheckedWithAnimation(checkId, animatorDuration);
    }

    /**
     * Call this when draw the radioButton
     *
     * @param canvas canvas from ondraw this will draw the radioButton
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            HnLogger.warning(TAG, "Parameter canvas of draw should not be null.");
            return;
        }
        // The shadow is drawn before the indicator, so the indicator sits on top of it; both are
        // drawn beneath the children.
        if (shadow != null && shadow.isShowShadow()) {
            shadow.onDraw(canvas);
        }
        if (!needAnimation) {
            HnLogger.info(TAG, "no need animation");
            return;
        }
        if (buttonBackground == null) {
            HnLogger.error(TAG, "radiobutton animator background is null");
            return;
        }
        // Skips the -1 sentinel and empty or inverted spans, such as a checked child that has not
        // been measured yet.
        if (indicatorLeft < 0 || indicatorRight <= indicatorLeft) {
            return;
        }
        // Example: height 48, padding 4 top and bottom, checked child margins 2 each gives bounds
        // from 6 to 42 vertically.
        buttonBackground.setBounds(indicatorLeft, topOffset, indicatorRight, getHeight() - bottomOffset);
        buttonBackground.draw(canvas);
    }

    /**
     * Call this when layout the radioButton
     *
     * @param changed the radioButton changed or not
     * @param left the pos of radioButton left
     * @param top the pos of radioButton top
     * @param right the pos of radioButton right
     * @param bottom the pos of radioButton bottom
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Skipped while the set runs so a relayout does not snap the sliding indicator to its end
        // point.
        if (animatorSet == null || !animatorSet.isRunning()) {
            updateIndicator();
        }
        // Reset from padding each pass before the checked child's margins are added, so the
        // margins are never counted twice.
        bottomOffset = getPaddingBottom();
        topOffset = getPaddingTop();
        if (checkedId != INIT_DATA) {
            View checkedButton = super.findViewById(checkedId);
            if (checkedButton != null && checkedButton.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams params = ((MarginLayoutParams) checkedButton.getLayoutParams());
                bottomOffset += params.bottomMargin;
                topOffset += params.topMargin;
            }
        }
        // Runs once: build the id map, move the pager to the parent's checked id, and apply the
        // immersive state now that bounds exist.
        if (firstLayout) {
            childIndexMap.clear();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                childIndexMap.put(child.getId(), i);
            }
            scrollViewPagerTo(this.getCheckedRadioButtonId());
            firstLayout = false;
            setImmersiveEffect(immersiveEffect);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Zero sizes and unchanged sizes are ignored; the blur is reapplied because its outline is
        // taken from the view's current bounds.
        if (shadow != null && shadow.isShowShadow() && width != 0 && height != 0) {
            if ((width != oldWidth || height != oldHeight)) {
                shadow.onApplyViewSize(width, height);
                setImmersiveEffect(immersiveEffect);
            }
        }
    }

    public HnRadioGroup(Context context) {
        this(context, null);
    }

    public HnRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnRadioGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The themed wrapper is passed to super, and initAttributes reads styles from
        // getContext(), which returns that wrapper.
        super(wrapContext(context, defStyleAttr), attrs);
        initAttributes(getContext(), attrs, defStyleAttr);
    }

    /**
     * 获取HnRadioGroup实例
     *
     * @param ctx 上下文
     * @return HnRadioGroup实例对象
     */
    @Nullable
    public static HnRadioGroup instantiate(@NonNull Context ctx) {
        // The concrete class name depends on the device type resolved from the context; null is
        // returned if the created object is not an HnRadioGroup.
        String className = HwWidgetInstantiator.getDeviceClassName(
                ctx, HnRadioGroup.class, HwWidgetInstantiator.getCurrentType(ctx, DEVICE_TYPE, 1));
        Object instance = HwWidgetInstantiator.instantiate(ctx, className, HnRadioGroup.class);
        if (instance instanceof HnRadioGroup) {
            return (HnRadioGroup) instance;
        }
        return null;
    }

    /**
     * Set immersive effect.
     *
     * @param isEffect Whether to enable immersive effect of HnRadioGroup or not
     */
    public void setImmersiveEffect(boolean isEffect) {
        if (getContext() == null) {
            HnLogger.warning(TAG, "setImmersiveEffect, context is null");
            return;
        }
        // Enabling on a device without blur ability changes nothing, not even the flag; disabling
        // always proceeds.
        if (isEffect && !HnBlurSwitch.isDeviceBlurAbilityOn(getContext(), isVoidTheme)) {
            HnLogger.warning(TAG, "setImmersiveEffect, not support device");
            return;
        }
        // Example: background alpha 183 is saved and set to 0 when the effect is on; turning it
        // off restores 183, while a zero alpha is never saved.
        if (getBackground() != null) {
            if (getBackground().getAlpha() != 0) {
                backgroundAlpha = getBackground().getAlpha();
            }
            getBackground().setAlpha(isEffect ? 0 : backgroundAlpha);
        }
        immersiveEffect = isEffect;
        // Night mode selects the dark helper; the helper for the other mode is left untouched.
        if ((getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES) {
            if (darkBlurSwitch == null) {
                darkBlurSwitch =
                        new HnBlurSwitch(getContext(), this, 105, isVoidTheme);
                darkBlurSwitch.setNeedClipToOutLine(false);
            }
            applyBlurSwitch(darkBlurSwitch);
        } else {
            if (blurSwitch == null) {
                blurSwitch = new HnBlurSwitch(getContext(), this, 101, isVoidTheme);
                blurSwitch.setNeedClipToOutLine(false);
            }
            applyBlurSwitch(blurSwitch);
        }
    }

    /**
     * setViewPagerFragment
     *
     * @param viewPager 关联的viewPager
     */
    public void setViewPagerFragment(HwViewPager viewPager) {
        //默认不支持viewPager的左右滑动
        if (viewPager != null) {
            viewPager.setScrollable(false);
        }
        // The stored pager is moved by scrollViewPagerTo on the first layout and on each animated
        // switch.
        this.viewPager = viewPager;
    }
    /**
     * The blur outline is the group's bounds in parent coordinates with a rounded-corner radius
     * taken from a dimension resource.
     */
    private void applyBlurSwitch(HnBlurSwitch hnBlurSwitch) {
        hnBlurSwitch.setBlurOutLine(getLeft(), getTop(), getRight(), getBottom(),
                getContext().getResources().getDimension(com.hihonor.uikit.hwresources.R.dimen.hwradio_8_dp));
        hnBlurSwitch.setBlurOnlyClip(true);
        hnBlurSwitch.setViewBlurEnable(immersiveEffect);
        // Every mapped child except the checked one gets contrast enhancement set to the current
        // immersive state.
        for (Integer childId : childIndexMap.keySet()) {
            View child = findViewById(childId);
            if (child != null) {
                if (childId == checkedId) {
                    continue;
                }
                hnBlurSwitch.setColorContrastEnhance(child, immersiveEffect);
            }
        }
    }

    /**
     * Ids missing from the map, including children added after the first layout, leave the pager
     * where it is.
     */
    private void scrollViewPagerTo(int checkId) {
        if (viewPager == null) {
            return;
        }
        Integer index = childIndexMap.get(checkId);
        if (index == null) {
            return;
        }
        viewPager.setCurrentItem(index);
    }

    /**
     * check button background
     *
     * @return button background
     */
    public Drawable getButtonBackground() {
        return buttonBackground;
    }

    /**
     * isEnableG2InDefault
     *
     * @return enable G2 in default
     */
    public boolean isEnableG2InDefault() {
        return true;
    }

    /**
     * Invalidating makes the new drawable appear at the current indicator bounds on the next
     * frame.
     */
    public void setButtonBackground(Drawable background) {
        buttonBackground = background;
        invalidate();
    }

    /**
     * 设置indicator动画时长
     *
     * @param duration indicate animator duration
     */
    public void setAnimatorDuration(int duration) {
        // Affects only switches animated after this call.
        this.animatorDuration = duration;
    }

    /**
     * 设置是否使用void主题
     *
     * @param voidTheme 是否使用void主题
     */
    public void setIsVoidTheme(boolean voidTheme) {
        // Read when a blur helper is first created and when device blur ability is checked, so
        // helpers that already exist keep the earlier value.
        this.isVoidTheme = voidTheme;
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Only stores the caller's listener, which onCheckedChanged forwards to; passing null
        // stops the forwarding.
        checkedChangeListener = listener;
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Calling super bypasses this class's override, so the group itself becomes the parent's
        // listener.
        super.setOnCheckedChangeListener(this);
        int defStyleRes = com.hihonor.uikit.hwresources.R.style.Widget_Control_Button_Radio;
        TypedArray attributes =
                context.obtainStyledAttributes(attrs, R.styleable.HnRadioGroup, defStyleAttr, defStyleRes);
        // With animation disabled, no indicator, shadow or interpolators are set up, the duration
        // stays 0 and the orientation is not changed.
        needAnimation = attributes.getBoolean(R.styleable.HnRadioGroup_hnRadioGroupNeedAnimation, false);
        if (!needAnimation) {
            attributes.recycle();
            return;
        }
        buttonBackground = attributes.getDrawable(R.styleable.HnRadioGroup_hnRadioButtonBg);
        animatorDuration = attributes.getInt(R.styleable.HnRadioGroup_hnRadioGroupAnimatorDuration,
                DEFAULT_ANIMATOR_DURATION);
        attributes.recycle();
        // Horizontal layout is forced because the indicator only slides along the x axis.
        setOrientation(LinearLayout.HORIZONTAL);
        if (buttonBackground == null) {
            buttonBackground = getResources().getDrawable(R.drawable.hwradiobutton_indicator_vector);
        }
        shadow = new HnShadow(this, attrs, defStyleAttr, 0);
        // Outline clipping is turned off so the shadow can draw outside the view bounds.
        if (shadow.isShowShadow()) {
            setClipToOutline(false);
        }
        prevInterpolator = AnimationUtils.loadInterpolator(context, R.anim.hnradiogroup_ease_interpolator_exit);
        currentInterpolator =
                AnimationUtils.loadInterpolator(context, R.anim.hnradiogroup_ease_interpolator_enter);
    }

    /**
     * 设置指示器位置
     *
     * @param left 指示器位置左边距
     * @param right 指示器位置右边距
     */
    private void setIndicatorPosition(int left, int right) {
        // Redraws only on a real change; postInvalidateOnAnimation lets many animation updates
        // share one frame.
        if (left != indicatorLeft || right != indicatorRight) {
            indicatorLeft = left;
            indicatorRight = right;
            postInvalidateOnAnimation();
        }
    }

    /**
     * 更新指示器
     */
    private void updateIndicator() {
        if (!needAnimation) {
            return;
        }
        View checkedView = super.findViewById(checkedId);
        int left = INIT_DATA;
        int right = INIT_DATA;
        // A child that has no width yet yields -1 on both sides, which onDraw treats as nothing to
        // draw.
        if (checkedView != null && checkedView.getWidth() > 0) {
            left = checkedView.getLeft();
            right = checkedView.getRight();
        }
        setIndicatorPosition(left, right);
    }

    private void switchCheckedWithAnimation(int checkId, int duration) {
        if (!needAnimation) {
            return;
        }
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        View checkButton = super.findViewById(checkId);
        // For an id that is not found, the indicator is refreshed from the previous checkedId and
        // the stored id is kept.
        if (checkButton == null) {
            updateIndicator();
            return;
        }
        // Both indexes are taken before checkedId is overwritten, because the starting index needs
        // the old id.
        int lastCheckedPosition = indexOfChildId(checkedId);
        int checkedPosition = indexOfChildId(checkId);
        // Updated even if animateIndicator later bails out, so the next layout still places the
        // indicator on the new child.
        checkedId = checkId;
        scrollViewPagerTo(checkId);
        animateIndicator(checkedPosition, lastCheckedPosition, duration);
    }

    private void animateIndicator(int targetPosition, int currentPosition, int duration) {
        // Either index can be -1 when its id is not a direct child; in that case nothing animates.
        if (targetPosition < 0 || targetPosition >= getChildCount()
                || currentPosition < 0 || currentPosition >= getChildCount()) {
            HnLogger.warning(TAG, "target or current is IndexOutOfBoundsException: target is "
                    + targetPosition + ", current is " + currentPosition + ", size is " + getChildCount());
            return;
        }

        // Both children must be TextViews because the immersive branch animates their text
        // colours.
        if (!(getChildAt(targetPosition) instanceof TextView)
                || !(getChildAt(currentPosition) instanceof TextView)) {
            HnLogger.warning(TAG, "radioButton is null or is not TextView");
            return;
        }
        TextView previewRadioButtonInterpolator = ((TextView) getChildAt(currentPosition));
        TextView currentRadioButtonInterpolator = ((TextView) getChildAt(targetPosition));
        final int targetLeft = currentRadioButtonInterpolator.getLeft();
        final int targetRight = currentRadioButtonInterpolator.getRight();
        // The start point is the indicator's live position, which may be partway through a slide
        // cancelled just before.
        final int currentLeft = indicatorLeft;
        final int currentRight = indicatorRight;
        // With no drawn start position, or when the indicator is already on the target, nothing
        // animates and the next layout places it.
        if (currentLeft == INIT_DATA
                || (currentLeft == targetLeft
                && currentRight == targetRight)) {
            return;
        }
        indicatorAnimator = new ValueAnimator();
        indicatorAnimator.setInterpolator(currentInterpolator);
        indicatorAnimator.setDuration(duration);
        indicatorAnimator.setFloatValues(0, 1);
        indicatorAnimator.addUpdateListener((ValueAnimator animator) -> {
            if (animator == null) {
                HnLogger.warning(TAG,
                        "Object animator in animateIndicatorToPosition should not be null.");
                return;
            }
            float fraction = animator.getAnimatedFraction();
            // Left is truncated and right is rounded: from 0..100 to 101..201 at fraction 0.5
            // gives left 50 and right 100 + round(50.5) = 151.
            int left = (int) (currentLeft + (targetLeft - currentLeft) * fraction);
            int right = currentRight + Math.round((targetRight - currentRight) * fraction);
            setIndicatorPosition(left, right);
        });
        indicatorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // At the end the span is set exactly to the target's bounds, removing rounding
                // drift; this writes the fields without invalidating.
                if (currentRadioButtonInterpolator != null && currentRadioButtonInterpolator.getWidth() > 0) {
                    indicatorLeft = currentRadioButtonInterpolator.getLeft();
                    indicatorRight = currentRadioButtonInterpolator.getRight();
                }
            }
        });
        ArrayList<Animator> animators = new ArrayList<>();
        animators.add(indicatorAnimator);
        // In immersive mode, two 150 ms text-colour fades run alongside the slide.
        if (immersiveEffect) {
            final int previousTextColor = getResources().getColor(R.color.hnradiobutton_color_text_s_control_normal);
            final int currentTextColor = getResources().getColor(R.color.hnradiobutton_color_text_p_control_normal);
            // The outgoing child fades from the primary to the secondary colour, and the incoming
            // child fades the opposite way.
            int[] previousColor = { currentTextColor, previousTextColor };
            int[] currentColor = { previousTextColor, currentTextColor };
            ValueAnimator colorAnimator1 = ValueAnimator.ofArgb(previousColor);
            colorAnimator1.setInterpolator(prevInterpolator);
            colorAnimator1.setDuration(150L);
            colorAnimator1.addUpdateListener(animation -> {
                if (animation == null) {
                    HnLogger.warning(TAG, "Object prevAnimator in getAnimatedValue should not be null.");
                    return;
                }
                previewRadioButtonInterpolator.setTextColor((int) animation.getAnimatedValue());
            });
            colorAnimator1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // After pinning the final colour, contrast enhancement is reapplied to the
                    // now-unchecked child, which applyBlurSwitch skips while it is checked.
                    previewRadioButtonInterpolator.setTextColor(previousTextColor);
                    if (getContext() == null || getContext().getResources() == null
                            || getContext().getResources().getConfiguration() == null) {
                        HnLogger.warning(TAG, "prevAnimator animationEnd, context or resources is null");
                        return;
                    }
                    // The same night-mode test as in setImmersiveEffect picks the helper that was
                    // actually created for this mode.
                    if ((getContext().getResources().getConfiguration().uiMode
                            & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                        if (getDarkBlurSwitch(HnRadioGroup.this) != null) {
                            getDarkBlurSwitch(HnRadioGroup.this).setColorContrastEnhance(
                                    previewRadioButtonInterpolator, isImmersiveEffect(HnRadioGroup.this));
                        }
                    } else {
                        if (getBlurSwitch(HnRadioGroup.this) != null) {
                            getBlurSwitch(HnRadioGroup.this).setColorContrastEnhance(
                                    previewRadioButtonInterpolator, isImmersiveEffect(HnRadioGroup.this));
                        }
                    }
                }
            });

            ValueAnimator colorAnimator2 = ValueAnimator.ofArgb(currentColor);
            colorAnimator2.setInterpolator(currentInterpolator);
            colorAnimator2.setDuration(150L);
            colorAnimator2.addUpdateListener(animation -> {
                if (animation == null) {
                    HnLogger.warning(TAG, "Object currentAnimator in getAnimatedValue should not be null.");
                    return;
                }
                currentRadioButtonInterpolator.setTextColor((int) animation.getAnimatedValue());
            });
            colorAnimator2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Pins the exact final colour once the interpolated fade ends.
                    currentRadioButtonInterpolator.setTextColor(currentTextColor);
                }
            });
            animators.add(colorAnimator1);
            animators.add(colorAnimator2);
        }
        animatorSet = new AnimatorSet();
        // All animators start together, so a single cancel of the set stops the slide and both
        // fades.
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    /**
     * Static accessors that the animation listeners use to reach the group's blur state.
     */
    public static HnBlurSwitch getBlurSwitch(HnRadioGroup hnBlurSwitch) {
        return hnBlurSwitch.blurSwitch;
    }

    public static HnBlurSwitch getDarkBlurSwitch(HnRadioGroup hnBlurSwitch) {
        return hnBlurSwitch.darkBlurSwitch;
    }

    public static boolean isImmersiveEffect(HnRadioGroup hnRadioGroup) {
        return hnRadioGroup.immersiveEffect;
    }

    private static Context wrapContext(Context context, int defStyleAttr) {
        // Applies the group's own theme over the caller's context for the given style attribute.
        int themeId = R.style.Theme_Magic_HnRadioGroup;
        return HwWidgetCompat.wrapContext(context, defStyleAttr, themeId);
    }

    /**
     * findViewById also finds deeper descendants, so the loop compares identity and returns an
     * index only for a direct child, otherwise -1.
     */
    private int indexOfChildId(int id) {
        View view = findViewById(id);
        if (view == null) {
            return INIT_DATA;
        }
        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            if (view == getChildAt(index)) {
                return index;
            }
        }
        return INIT_DATA;
    }

    /**
     * Writes the field without invalidating and returns the value it was given.
     */
    public static int setIndicatorLeft(HnRadioGroup hnRadioGroup, int indicatorLeft) {
        hnRadioGroup.indicatorLeft = indicatorLeft;
        return indicatorLeft;
    }

    /**
     * Writes the field without invalidating and returns the value it was given.
     */
    public static int setIndicatorRight(HnRadioGroup hnRadioGroup, int indicatorRight) {
        hnRadioGroup.indicatorRight = indicatorRight;
        return indicatorRight;
    }
}
