package com.hihonor.assistant.floatball.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.IntProperty;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.floatball.R;
import com.hihonor.assistant.floatball.base.BaseWindowView;
import com.hihonor.assistant.floatball.base.IfloatBallView;

import java.util.Optional;

/**
 * Window view of the default float ball: it hosts the ball view and its task-info container, and
 * is moved by changing its window layout params.
 */
public class FloatBallWindowView extends BaseWindowView {
    private IntProperty mXaxisProp;

    private IntProperty mYaxisProp;

    private View mInfoContainer;

    public FloatBallWindowView(@NonNull Context context) {
        super(context);
    }

    public FloatBallWindowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatBallWindowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mInfoContainer = findViewById(R.id.float_ball_info_container);
    }

    @Override
    public IntProperty<BaseWindowView> getXaxisAnimProp() {
        return Optional.ofNullable(mXaxisProp)
                .orElseGet(() -> mXaxisProp = new WindowLpProperty<>("x"));
    }

    @Override
    public IntProperty<BaseWindowView> getYaxisAnimProp() {
        return Optional.ofNullable(mYaxisProp)
                .orElseGet(() -> mYaxisProp = new WindowLpProperty<>("y"));
    }

    /**
     * The ball view hosted by this window.
     *
     * @return float ball view, null until set
     */
    public IfloatBallView getFloatBallViewContext() {
        return mFloatBallViewContext;
    }

    /**
     * Container of the task info shown beside the ball; the window itself when the layout has none.
     *
     * @return info container
     */
    public View getInfoContainer() {
        return mInfoContainer != null ? mInfoContainer : this;
    }
}
