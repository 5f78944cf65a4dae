package com.hihonor.assistant.floatball.base.delete;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * Quick-delete view with the bucket that the floating ball is thrown into.
 *
 *
 */
public class FloatBallFastDeleteView extends RelativeLayout {

    /**
     * Quickly Delete the Cover of a Bucket
     */
    private HwImageView mBucketLid;

    /**
     * Quickly delete large circular helper classes
     */
    private FastDeleteCircleViewHelper mBigBackgroundHelper;

    /**
     * Quickly delete the smaller circular helper classes.
     */
    private FastDeleteCircleViewHelper mSmallBackgroundHelper;

    public FloatBallFastDeleteView(Context context) {
        super(context);
    }

    public FloatBallFastDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatBallFastDeleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mBucketLid = (HwImageView)findViewById(R.id.iv_float_ball_bucket_lid);
        Context context = getContext();

        HwImageView bigPressBackground = (HwImageView)findViewById(R.id.float_ball_big_press_bg);
        Drawable bigBgPressDrawable = ContextCompat.getDrawable(context,
            R.drawable.ic_background_press_big);
        Drawable bigBgNormDrawable = ContextCompat.getDrawable(context,
            R.drawable.ic_background_norm_big);
        // The helper takes the press drawable before the normal one. Swapping them would invert
        // the cross-fade.
        mBigBackgroundHelper = new FastDeleteCircleViewHelper(bigPressBackground, bigBgPressDrawable,
            bigBgNormDrawable);

        HwImageView smallPressBackground = (HwImageView)findViewById(
            R.id.float_ball_small_press_bg);
        Drawable smallBgPressDrawable = ContextCompat.getDrawable(context,
            R.drawable.ic_background_press_small);
        Drawable smallBgNormDrawable = ContextCompat.getDrawable(context,
            R.drawable.ic_background_norm_small);
        // The small circle follows the same press-then-normal order as the big one.
        mSmallBackgroundHelper = new FastDeleteCircleViewHelper(smallPressBackground,
            smallBgPressDrawable,
            smallBgNormDrawable);
    }

    /**
     * Obtains the cover of a quick-delete barrel.
     *
     * @return Bucket lid
     */
    public HwImageView getBucketLid() {
        return mBucketLid;
    }

    /**
     * Quickly delete the large circle helper class.
     *
     * @return Large circle helper class
     */
    public FastDeleteCircleViewHelper getDeleteViewBigBackgroundHelper() {
        return mBigBackgroundHelper;
    }

    /**
     * Quickly deletes the small circle helper class.
     *
     * @return helper class
     */
    public FastDeleteCircleViewHelper getDeleteViewSmallBackgroundHelper() {
        return mSmallBackgroundHelper;
    }
}
