/*
 * Base touch listener that gives subclasses shared gesture state: window manager, layout params, a
 * velocity tracker, and start, raw and move positions. onTouch consumes nothing here, so real
 * handling lives in subclasses. setFirstTouchPosition must be called at the start of a gesture,
 * because isTouchEvent measures movement from the start point it stores. judgeNeedShowDialog
 * counts removals per business in shared preferences on a worker, shows a close prompt on every
 * third removal, and then destroys the window through the callback.
 */
package com.hihonor.assistant.floatball.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.floatball.base.delete.FloatBallFastDeleteView;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;

/**
 * 触摸事件 基类
 *
 */
public class BaseOnTouch implements View.OnTouchListener {

    private static final String TAG = "BaseOnTouch";
    /**
     * isFirstPointer compares the id of the pointer behind the current action with this value.
     */
    protected static final int FIRST_POINTER_ID = 0;
    protected final Context mContext;
    protected final WindowManager mWindowManager;
    protected final IfloatBallView mFloatBallViewContext;
    protected final FloatBallFastDeleteView mDeleteView;
    protected final EventCallBack mEventCallBack;
    protected final WindowManager.LayoutParams mFloatBallLayoutParams;
    /**
     * Obtained once per listener in the constructor and kept for subclasses to feed with events.
     */
    protected final VelocityTracker mVelocityTracker;
    /**
     * Start point written by setFirstTouchPosition; isTouchEvent measures distance from it.
     */
    protected float mTouchStartX;
    protected float mTouchStartY;
    protected float mRawX;
    protected float mRawY;
    /**
     * Accumulated move offsets, reset to 0 whenever a new start position is set.
     */
    protected int mMoveX;
    protected int mMoveY;

    /**
     * Float ball Base On Touch
     *
     * @param context 视图显示场景
     * @param view IFloatBallView对象
     * @param fastDeleteView 删除视图
     * @param windowManager 窗口管理
     * @param eventCallBack 回调
     * @param layoutParams 布局参数
     */
    public BaseOnTouch(
            Context context,
            IfloatBallView view,
            FloatBallFastDeleteView fastDeleteView,
            WindowManager windowManager,
            EventCallBack eventCallBack,
            WindowManager.LayoutParams layoutParams) {
        mContext = context;
        mWindowManager = windowManager;
        mFloatBallViewContext = view;
        mDeleteView = fastDeleteView;
        mEventCallBack = eventCallBack;
        mFloatBallLayoutParams = layoutParams;
        mVelocityTracker = VelocityTracker.obtain();
    }

    /**
     * 是否触摸事件
     *
     * @param motionEvent motionEvent
     * @return 是否继续处理
     */
    public boolean isTouchEvent(@NonNull MotionEvent motionEvent) {
        // Each axis is checked on its own against a 10 px threshold in raw screen coordinates.
        // Example: start (100, 200) and event (105, 212) give dy = 12 > 10, so the gesture counts
        // as a move and true is returned.
        if (Math.abs(motionEvent.getRawX() - mTouchStartX) > 10 || Math.abs(motionEvent.getRawY() - mTouchStartY) > 10) {
            return true;
        }
        LogUtil.info(TAG, "isTouchEvent false");
        return false;
    }

    /**
     * 移除的时候, 按次数决定是否显示关闭提示弹窗
     *
     * @param closeDialogContent 关闭提示内容
     * @param lastBusiness 最后一个标签
     */
    public void judgeNeedShowDialog(String closeDialogContent, String lastBusiness) {
        // With no last business, the counter and dialog are skipped and the window is destroyed at
        // once.
        if (TextUtils.isEmpty(lastBusiness)) {
            LogUtil.info(TAG, "judgeNeedShowDialog ， business is null! ");
            mEventCallBack.destroyWindowByUser();
            return;
        }
        // The key uses the view's current business, not lastBusiness, so each business keeps its
        // own counter, e.g. business X gives "float_time-X".
        final String spKey = String.format("%s-%s", "float_time", mFloatBallViewContext.getBusiness());
        ThreadPoolUtils.handleConsumeWork(new ThreadPoolUtils.Callback<Boolean>() {
            @Override
            public Boolean doWork() {
                // Any negative stored value is clamped to 0 before counting.
                int times = Math.max(SharePreferenceUtil.getIntServicePro(spKey), 0);
                int nowTimes = times + 1;
                LogUtil.info(TAG, "judgeNeedShowDialog ， nowTimes = " + nowTimes);
                // The prompt appears on counts 3, 6, 9 and so on; a stored 2 becomes 3 and shows
                // it, while a stored 3 becomes 4 and does not.
                boolean needShowDialog = nowTimes % 3 == 0;
                SharePreferenceUtil.putIntServicePro(spKey, nowTimes);
                return needShowDialog;
            }

            @Override
            public void result(Boolean param) {
                // The window is destroyed whether or not the prompt is shown, and the prompt is
                // requested first.
                if (param) {
                    AppJumpUtil.showFloatCloseDialog(closeDialogContent, lastBusiness, mFloatBallViewContext.getBusiness(),
                            mFloatBallViewContext.getBusinessId());
                }
                mEventCallBack.destroyWindowByUser();
            }
        }, TAG);
    }

    /**
     * getBusinessName
     *
     * @return businessName
     */
    public String getBusinessName() {
        return mFloatBallViewContext.getCurrentBusinessName();
    }

    /**
     * 是否第一个触摸点
     *
     * @param motionEvent motionEvent
     * @return 是否第一个
     */
    public boolean isFirstPointer(@NonNull MotionEvent motionEvent) {
        // getActionIndex identifies the pointer that changed for pointer down or up actions; for
        // other actions it is index 0.
        return motionEvent.getPointerId(motionEvent.getActionIndex()) == FIRST_POINTER_ID;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false so nothing is consumed by default; subclasses override this to handle
        // gestures.
        return false;
    }

    /**
     * Resets the move offsets so a new gesture starts counting from zero.
     */
    public void setFirstTouchPosition(float x, float y) {
        mTouchStartX = x;
        mTouchStartY = y;
        mMoveX = 0;
        mMoveY = 0;
    }

    public void setRawPosition(float rawX, float rawY) {
        mRawX = rawX;
        mRawY = rawY;
    }

    /**
     * 获取当前是否是半隐藏模式
     *
     * @return 是否是半隐藏模式, 默认false
     */
    public boolean isHalfHideMode() {
        // Default is not half-hidden; subclasses can override it.
        return false;
    }

}
