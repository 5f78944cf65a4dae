/*
 * Shows a two-image radio toggle. The constructor inflates a layout that holds an unchecked image
 * and a checked image, and setImgRes supplies their drawables. setChecked stores the new state and
 * calls switchAnim. switchAnim fades and shrinks the outgoing image, then fades and grows the
 * incoming one, both from a bottom-centre pivot. A new switch cancels any running animation first.
 */
package com.hihonor.assistant.retail.show.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.retail.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public class RadioFlameLayout extends FrameLayout {
    public HwImageView unCheck;
    public HwImageView checked;
    public boolean isChecked;
    public AnimatorSet animatorSet;

    public RadioFlameLayout(@NonNull Context context) {
        this(context, null);
    }

    public RadioFlameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioFlameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // During construction there is no parent, so getRootView() returns this view. The layout
        // is therefore inflated into this FrameLayout, inflate returns this same view, and
        // findViewById searches the new children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.radio_layout, ((ViewGroup) getRootView()));
        unCheck = inflate.findViewById(R.id.un_check);
        checked = inflate.findViewById(R.id.checked);
    }

    public void setChecked(boolean isChecked) {
        // Repeating the current state returns without animating. The field starts false, so
        // setChecked(false) on a fresh view does nothing.
        if (this.isChecked == isChecked) {
            return;
        }
        this.isChecked = isChecked;
        switchAnim();
    }

    /**
     * 选中状态切换动画
     */
    public final void switchAnim() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        View unCheckView;
        View checkedView;
        if (isChecked) {
            unCheckView = unCheck;
            checkedView = checked;
        } else {
            unCheckView = checked;
            checkedView = unCheck;
        }
        // Both pivots sit at the bottom edge and horizontal centre of a 54 dp box. For example, at
        // density 3 that box is 162 px, giving a pivot of (81, 162).
        int height = DisplayUtil.dp2px(54);

        checkedView.setPivotY(height);
        unCheckView.setPivotY(height);

        checkedView.setPivotX(height >> 1);
        unCheckView.setPivotX(height >> 1);

        // An animator given a single value starts from the property's current value. So a switch
        // that interrupts a running animation continues from the half-faded, half-scaled state.
        ObjectAnimator hideCheckViewAlpha = ObjectAnimator.ofFloat(unCheckView, ALPHA, 0);
        ObjectAnimator hideCheckViewScaleX = ObjectAnimator.ofFloat(unCheckView, SCALE_X, 0.5f);
        ObjectAnimator hideCheckViewScaleY = ObjectAnimator.ofFloat(unCheckView, SCALE_Y, 0.5f);
        hideCheckViewAlpha.setDuration(200);
        hideCheckViewScaleX.setDuration(200);
        hideCheckViewScaleY.setDuration(200);

        ObjectAnimator showCheckViewAlpha = ObjectAnimator.ofFloat(checkedView, ALPHA, 1);
        ObjectAnimator showCheckViewScaleX = ObjectAnimator.ofFloat(checkedView, SCALE_X, 0.5f, 1);
        ObjectAnimator showCheckViewScaleY = ObjectAnimator.ofFloat(checkedView, SCALE_Y, 0.5f, 1);
        showCheckViewAlpha.setDuration(250);
        showCheckViewScaleX.setDuration(250);
        showCheckViewScaleY.setDuration(250);
        showCheckViewAlpha.setStartDelay(200);
        showCheckViewScaleX.setStartDelay(200);
        showCheckViewScaleY.setStartDelay(200);
        showCheckViewScaleX.setInterpolator(new SpringScalingInterpolator(10f));
        showCheckViewScaleY.setInterpolator(new SpringScalingInterpolator(10f));

        animatorSet = new AnimatorSet();
        // AnimatorSet.setDuration applies to every child, so all six animators run 350 ms instead
        // of 200 or 250 ms. The start delays are kept, so the hide runs from 0 to 350 ms and the
        // show from 200 to 550 ms.
        animatorSet.setDuration(350);
        animatorSet.playTogether(hideCheckViewAlpha, hideCheckViewScaleX, hideCheckViewScaleY,
                showCheckViewAlpha, showCheckViewScaleX, showCheckViewScaleY);
        animatorSet.start();
    }

    public void setImgRes(int res, int res2) {
        checked.setImageResource(res);
        unCheck.setImageResource(res2);
    }

    public boolean isChecked() {
        return isChecked;
    }
}
