/*
 * Keeps the float ball window's target rectangle and state, and turns them into WindowManager
 * coordinates. Callers must run initFloatBallPositionInfo first: it records the screen size, sets
 * state FIRST, places the rectangle near the right edge at 42% of screen height and builds the
 * delete area. applyPosition moves the rectangle, and applyConfigChange rescales it between the
 * old and new safe regions when the screen size changes. getCheckPosition snaps it to a side edge
 * by state and clamps it vertically into the safe region; keyboard visibility and text width, set
 * from outside, feed into that region. The delete area and bucket rectangles serve drag-to-delete.
 */
package com.hihonor.assistant.floatball.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.hihonor.assistant.R;
import com.hihonor.assistant.floatball.base.FloatBallState;
import com.hihonor.assistant.floatball.common.HwExtDisplaySizeUtil;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * FloatBallPositionManager 用于维护悬浮球的位置与状态
 */
@SuppressLint("NewApi")
public class FloatBallPositionManager {
    public static final int DP_MAX_TRANS = 88;

    public static final int DP_WINDOW_WIDTH2 = 146;
    private static final int HAS_NAVBAR = 0;
    /**
     * navigationbar_is_min 取该值时表示最小化导航栏
     */
    private static final int NO_NAVBAR = 1;
    private static final String TAG = "FloatBallPositionManager";
    private final Context mContext = ContextUtils.getContext();
    /**
     * 记录想要达到的坐标
     */
    private final Rect mBallPosRect = new Rect();
    /**
     * Last resolved top-left of the window, written by refreshLocation and getCheckPosition;
     * getBallPoint hands out this same instance, so holders see later updates.
     */
    private final Point mBallPosPoint = new Point();
    //  修改FabWindow展开历史记录
    private boolean mIsLastStateExpand;
    /**
     * Null until initFloatBallPositionInfo runs; a null state falls into the last branch of
     * getCheckPosition and snaps to the bare region edge.
     */
    private FloatBallState mState;
    /**
     * 小窗口展开宽度
     */
    private int mTextWidth = 0;
    /**
     * 当前屏幕宽度
     */
    private int mNowScreenWidth;
    /**
     * 当前屏幕高度
     */
    private int mNowScreenHeight;
    /**
     * 上一次配置宽度，如果和刷新时一致，可以别刷新
     */
    private int mLastScreenWidth;
    /**
     * 上一次配置高度，如果和刷新时一致，可以别刷新
     */
    private int mLastScreenHeight;
    /**
     * 删除区域
     */
    private Rect deleteArea;
    /**
     * Pixel size of the big circle; it is the minimum half-width of the delete area and the bucket
     * width, and both areas are three times this tall.
     */
    private int mFastDeleteWidth;
    /**
     * 键盘高度，用于refresh过程中计算
     */
    private int mImeHeight;
    /**
     * 键盘是否弹起
     */
    private boolean mIsImeShown;
    /**
     * Set by init and refreshLocation only; applyPosition and getCheckPosition leave it alone.
     */
    private int nowY = 0;
    private OnFloatBallPostionAndStateChangedListener onFloatBallPostionAndStateChangedListener;

    /**
     * Reads only the on-screen position and leaves mBallPosRect untouched; with a null view the
     * array stays {0,0}, so the point and nowY reset to 0.
     */
    public void refreshLocation(View view) {
        int[] location = new int[2];
        // 获取控件在屏幕中的位置，返回数组分别为控件左顶点的 x、y 的值
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        mBallPosPoint.x = location[0];

        mBallPosPoint.y = location[1];
        nowY = location[1];
        Log.d(TAG, "refreshLocation() called with: view = [" + location[0] + "]" + location[1]);
    }

    /**
     * fab初始化
     */
    public void initFloatBallPositionInfo() {
        LogUtil.info(TAG, "FloatBallPositionManager init ");
        // 记录当前屏幕的height和width
        mLastScreenWidth = mNowScreenWidth = ScreenUtil.getScreenWidth(mContext);
        mLastScreenHeight = mNowScreenHeight = ScreenUtil.getScreenHeight(mContext);
        mFastDeleteWidth = mContext.getResources().getDimensionPixelSize(R.dimen.floatball_big_circle_size);
        // 悬浮球初始状态
        mState = FloatBallState.FIRST;
        mBallPosPoint.x = mNowScreenWidth;
        init();
        initDeleteArea();
    }

    private void initScreen() {
        mNowScreenWidth = ScreenUtil.getScreenWidth(mContext);
        mNowScreenHeight = ScreenUtil.getScreenHeight(mContext);
    }

    /**
     * FAB初始位置
     */
    private void init() {
        LogUtil.info(TAG, "init");
        // 悬浮窗Y坐标设置为当前屏幕高度的0.42
        nowY = (int) (ScreenUtil.getScreenHeight(mContext) * 0.42f);
        mBallPosRect.top = (int) (ScreenUtil.getScreenHeight(mContext) * 0.42f);

        // 悬浮窗left坐标为屏幕宽度-悬浮球背景最大宽度-padding值-悬浮球最小移出宽度值
        mBallPosRect.left = ScreenUtil.getScreenWidth(mContext) - FloatBallUtils.getBackgroundWidth(mContext)
                - FloatBallUtils.getBallWindowPadding(mContext) - FloatBallUtils.getDimensionPixelSize(mContext, R.dimen.floatball_out_height);
        // 悬浮窗right坐标等于left坐标+悬浮球最大宽度
        mBallPosRect.right = mBallPosRect.left + FloatBallUtils.getBallWindowWidth(mContext);
        // 悬浮窗bottom坐标等于top坐标+悬浮窗高度
        mBallPosRect.bottom = mBallPosRect.top + FloatBallUtils.getBallWindowHeight(mContext);

        LogUtil.info(TAG, "init1: " + mBallPosRect);
        // 整体Y坐标上移padding值
        int padding = FloatBallUtils.getBallWindowPadding(mContext);
        // Only the position shifts, not the size: with padding 20 a top of 1008 becomes 988.
        mBallPosRect.offset(0, -padding);

        LogUtil.info(TAG, "init2: " + mBallPosRect);
        // 记录悬浮球位于左侧或右侧
        FloatBallUtils.setRotateScreenFlag(isRight() ? Surface.ROTATION_90 : Surface.ROTATION_0);
    }

    /**
     * Keeps width and height and does no clamping into the safe region; that happens later in
     * getCheckPosition. No listener is called here.
     */
    public void applyPosition(int left, int top) {
        LogUtil.info(TAG, "applyPosition left: " + left + ", top: " + top);
        mBallPosRect.offsetTo(left, top);
        LogUtil.info(TAG, "applyPosition mBallPosRect: " + mBallPosRect);
        FloatBallUtils.setRotateScreenFlag(isRight() ? Surface.ROTATION_90 : Surface.ROTATION_0);

        LogUtil.info(TAG, "applyPosition notifyPositionChange");
    }

    public void applyPosition() {
        LogUtil.info(TAG, "applyPosition appNum: ");
        applyPosition(mBallPosRect.left, mBallPosRect.top);
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    public void applyConfigChange() {
        LogUtil.info(TAG, "applyConfigChange");
        int newWidth = ScreenUtil.getScreenWidth(mContext);
        int newHeight = ScreenUtil.getScreenHeight(mContext);
        // 当前屏幕下的宽高和之前不一样才刷新，避免重复刷新
        if (mLastScreenWidth == newWidth && mLastScreenHeight == newHeight) {
            return;
        }
        // 左上角有效区域
        Rect oldRegion = getLeftTopSafeRegion(false, mLastScreenWidth, mLastScreenHeight);
        // 如果有效区域为空，不刷新位置
        if (oldRegion.isEmpty()) {
            // Returns before the last size is updated, so the next call again compares against the
            // same old size.
            return;
        }
        mFastDeleteWidth = mContext.getResources().getDimensionPixelSize(R.dimen.floatball_big_circle_size);
        // 屏幕宽高不一样才刷新
        mLastScreenWidth = newWidth;
        mLastScreenHeight = newHeight;
        // 确定新的控制点位置
        LogUtil.info(TAG, "applyConfigChange before:" + mBallPosRect);
        // 如果没有满意的位置，保持当前的位置，不调整
        if (mBallPosRect.isEmpty()) {
            // An empty rectangle, e.g. before init, is left as is.
            LogUtil.info(TAG, "applyConfigChange mBallPosRect is empty");
            return;
        }
        // Size must be restored before newRegion is computed, because the region's extent depends
        // on mBallPosRect's width and height.
        mBallPosRect.right = mBallPosRect.left + FloatBallUtils.getBallWindowWidth(mContext);
        mBallPosRect.bottom = mBallPosRect.top + FloatBallUtils.getBallWindowHeight(mContext);
        // 有效区域不为空，根据控制点相对于有效区域的坐标，比例调整相对于新有效区域的位置
        Rect newRegion = getLeftTopSafeRegion(false);

        // Keeps the relative offset inside the region. Example: old region left 0, width 1000,
        // ball left 900, new region left 0, width 2000, gives 900*2000/1000 = 1800. Multiplying
        // before the integer division keeps precision.
        mBallPosRect.offsetTo((mBallPosRect.left - oldRegion.left) * newRegion.width() / oldRegion.width()
                        + newRegion.left,
                (mBallPosRect.top - oldRegion.top) * newRegion.height() / oldRegion.height() + newRegion.top);

        LogUtil.info(TAG, "applyConfigChange after:" + mBallPosRect);
        LogUtil.info(TAG, "applyConfigChange notifyPositionChange");
        // getLeftTopSafeRegion(false) has just refreshed mNowScreenWidth/Height through
        // initScreen, so the delete area uses the new size.
        initDeleteArea();
    }


    /**
     * 填充fabWindow中悬浮球的位置
     */
    public void fillLayoutParams(@NonNull WindowManager.LayoutParams layoutParam) {
        LogUtil.info(TAG, "fillLayoutParams");
        // This also overwrites mBallPosPoint with the snapped coordinates.
        Point point = getCheckPosition();
        layoutParam.x = point.x;
        layoutParam.y = point.y;
    }

    /**
     * 弹出窗的位置有效区域，和FloatBall如果贴近不能overlap，所以要减掉floatball的size（否则有可能弹出窗的左侧cliprect
     * 无法避开有效区）
     */
    private Rect getLeftTopSafeRegion(boolean imeShown) {
        // Side effect: refreshes mNowScreenWidth/Height, which initDeleteArea, getBucketLidState
        // and isRight read.
        initScreen();
        return getLeftTopSafeRegion(imeShown, mNowScreenWidth, mNowScreenHeight);
    }

    /**
     * 弹出窗的位置有效区域，和FloatBall如果贴近不能overlap，所以要减掉floatball的size（否则有可能弹出窗的左侧cliprect
     * 无法避开有效区）
     *
     * @param imeShown       是否弹起输入法键盘
     * @param screenWidth    屏幕宽度
     * @param screenHeight   屏幕高度
     */
    private Rect getLeftTopSafeRegion(boolean imeShown, int screenWidth, int screenHeight) {
        int bottomInset = IaUtils.getNavigationBarHeight(mContext);
        int topInset = IaUtils.getStatusBarHeight(mContext);
        int ballPadding2;
        int winWidth;
        int winHeight;
        Rect rect;

        // padding 占位不可覆盖
        ballPadding2 = FloatBallUtils.getBallWindowPadding(mContext) * 2;
        // Window size without padding on both sides; e.g. rect width 200, padding 20, gives 160,
        // so on a 1080 wide screen the right bound is 920.
        winWidth = mBallPosRect.width() - ballPadding2;
        winHeight = mBallPosRect.height() - ballPadding2;

        if (FloatBallUtils.isCapsuleBall(mContext)) {
            rect = new Rect(0, topInset, screenWidth - winWidth, screenHeight - winHeight);
        } else {
            // The non-capsule ball gets one extra pixel of room on each side.
            rect = new Rect(-1, topInset, screenWidth - winWidth + 1, screenHeight - winHeight);
        }

        // 获取当前屏幕方向以及刘海宽度
        int rotation = ScreenUtil.getScreenRotation(mContext);
        int sideInsets = FloatBallUtils.getNotchSize()[1];
        // 最小化导航栏
        boolean mIsMinNavi = Settings.Global.getInt(mContext.getContentResolver(), "navigationbar_is_min",
                0) == NO_NAVBAR;
        // 最小化且视觉为条状
        boolean isStripNav = mIsMinNavi && !FloatBallUtils.isNavBarAlwaysBottom();
        // 最小化且始终为条状
        boolean isAlwaysStripNavBar = mIsMinNavi && FloatBallUtils.isNavBarAlwaysBottom();
        // 不同屏幕方向调整展示区域，顶部区域不作调整
        switch (rotation) {
            case Surface.ROTATION_90:
                // 左侧加上刘海宽度，条状增加导航栏宽度偏移展示区域
                rect.left += sideInsets;
                if (isStripNav) {
                    rect.right -= bottomInset;
                }
                // 底部减去导航栏高度，键盘弹起时改为减去键盘高度
                rect.bottom -= imeShown ? mImeHeight + (isAlwaysStripNavBar ? bottomInset : 0) : bottomInset;
                break;
            case Surface.ROTATION_270:
                // 右侧减去刘海宽度，条状对应增加导航栏宽度偏移展示区域
                rect.right -= sideInsets + (isStripNav ? bottomInset : 0);
                // 底部减去导航栏高度，键盘弹起时改为减去键盘高度
                rect.bottom -= imeShown ? mImeHeight + (isAlwaysStripNavBar ? bottomInset : 0) : bottomInset;
                break;
            default:
                // 底部减去导航栏高度，键盘弹起时改为减去键盘高度
                rect.bottom -= imeShown ? mImeHeight + (bottomInset << (mIsMinNavi ? 1 : 0)) : bottomInset;
                break;
        }
        // 半隐藏模式需预留更新展示区范围
        if (isHalfHideMode() && !FloatBallUtils.isCapsuleBall(mContext)) {
            // When the rectangle is wider than the half-hide width plus insets, this term is
            // negative and widens the region instead of narrowing it.
            rect.left += FloatBallUtils.getHalfHideWindowWidth(mContext) +
                    HwExtDisplaySizeUtil.getInstance().getDisplaySideSafeInsets().left -
                    mBallPosRect.width();
            rect.right -= FloatBallUtils.getHalfHideWindowWidth(mContext) +
                    HwExtDisplaySizeUtil.getInstance().getDisplaySideSafeInsets().right -
                    mBallPosRect.width();
        }
        // Rectangle coordinates include padding, so the region moves up and left by it; with
        // padding 20 a left of 0 becomes -20.
        rect.offset(-FloatBallUtils.getBallWindowPadding(mContext), -FloatBallUtils.getBallWindowPadding(mContext));
        return rect;
    }

    // 弹出窗的位置有效区域，和FloatBall如果贴近不能overlap，所以要减掉floatball的size（否则有可能弹出窗的左侧cliprect
    // 无法避开有效区）
    // @return 返回可以用的位置区域，这个区域都是相对上顶点坐标
    private Rect getLeftTopSafeRegion() {
        return getLeftTopSafeRegion(mIsImeShown);
    }

    // 根据dp值返回像素值
    public static int dp2px(int dp) {
        // The float result is truncated; e.g. 88 dp at density 3.0 gives 264 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ContextUtils.getContext()
                .getResources().getDisplayMetrics());
        return px;
    }

    /**
     * 获取移动时的位置信息
     *
     * @param mState
     */
    public Point getCheckPosition(FloatBallState mState) {
        // Works on a copy and never changes mBallPosRect; only mBallPosPoint is updated. The
        // parameter shadows the field of the same name.
        Rect region = getLeftTopSafeRegion();
        // 获取ballRect
        Rect ballRect = new Rect(mBallPosRect);
        // 获取mSideSafeDistance
        int mSideSafeDistance = FloatBallUtils.hasSideInScreenInner() ? FloatBallUtils.getDimensionPixelSize(mContext, R.dimen.floatball_out_height) : 0;
        LogUtil.info(TAG, "getCheckPosition ballRect: " + ballRect + " , and textWidth is " + mTextWidth);
        int diffLeft = 0;
        if (mState == FloatBallState.FIRST) {
            LogUtil.info(TAG, "first mode");
            int notchSize = 0;
            // The notch width is added only in ROTATION_270, where it sits on the right.
            if (ScreenUtil.getScreenRotation(mContext) == Surface.ROTATION_270) {
                notchSize = FloatBallUtils.getNotchSize()[1];
            }
            // FIRST pushes the window past the region edge: on the right by the half-hide width
            // plus notch, on the left by padding, side distance, text width and icon width,
            // leaving it partly off screen.
            int left = isRight() ? (region.right) + FloatBallUtils.getHalfHideWindowWidth(mContext) +
                    notchSize : region.left - FloatBallUtils.getBallWindowPadding(mContext) - mSideSafeDistance -
                    mTextWidth - FloatBallUtils.getBallIconWidth(mContext);
            diffLeft = left - ballRect.left;
        } else if (mState == FloatBallState.EXPAND) {
            LogUtil.info(TAG, "expand mode");
            // On the right, EXPAND pulls the window in by the text and flag-image widths so the
            // expanded text stays on screen.
            int left = isRight() ? region.right - FloatBallUtils.getDimensionPixelSize(mContext,
                    R.dimen.floatball_out_height) - mTextWidth - FloatBallUtils.getDimensionPixelSize(mContext,
                    R.dimen.half_hide_flag_img_width) - mSideSafeDistance
                    : region.left + FloatBallUtils.getDimensionPixelSize(mContext, R.dimen.floatball_out_height);
            diffLeft = left - ballRect.left;
        } else if (mState == FloatBallState.NORMAL) {
            LogUtil.info(TAG, "NORMAL mode");
            int left = isRight() ? region.right - FloatBallUtils.getDimensionPixelSize(mContext,
                    R.dimen.floatball_out_height) : region.left + FloatBallUtils.getDimensionPixelSize(mContext,
                    R.dimen.floatball_out_height);
            diffLeft = left - ballRect.left;
        } else {
            // HALF_HIDE and any other state, including null, sit exactly on the region edge.
            int left = isRight() ? region.right : region.left;
            diffLeft = left - ballRect.left;
        }
        int diffTop = 0;
        // Only the top is clamped; if the region's top lies below its bottom, the second check
        // runs last and wins.
        if (ballRect.top > region.bottom) {
            diffTop = region.bottom - ballRect.top; // 位置超出底部的时候，把控制点拉回到底部
        }
        if (ballRect.top < region.top) {
            diffTop = region.top - ballRect.top;
        }
        ballRect.offset(diffLeft, diffTop);
        LogUtil.info(TAG, "getCheckPoint:" + ballRect + ",safeRegion:" + region + ",mBallPosRect:" + mBallPosRect);
        mBallPosPoint.x = ballRect.left;
        mBallPosPoint.y = ballRect.top;
        // A fresh Point is returned, while mBallPosPoint holds the same values.
        return new Point(ballRect.left, ballRect.top);
    }

    public Point getCheckPosition() {
        return getCheckPosition(mState);
    }

    /**
     * 判断左右侧
     */
    public boolean isRight() {
        initScreen();
        // A ball centred exactly on the midline counts as right; e.g. width 1080, centre 540,
        // gives true.
        return mBallPosRect.centerX() >= (mNowScreenWidth >> 1);
    }

    /*
     * 判断当前坐标是否在安全区域内
     * @param point 当前window的top-left坐标
     */
    public boolean isSafePoint(Point point) {
        return getLeftTopSafeRegion().contains(point.x, point.y);
    }

    /**
     * 悬浮球状态变更
     */
    public void onStateChanged(FloatBallState newState) {
        LogUtil.info(TAG, "onStateChanged " + newState);
        // Setting the same state does not notify. The listener gets the live rectangle and the new
        // state before mState changes, so getState still returns the old state during the
        // callback.
        if (newState != mState) {
            // 通知监听者状态变化
            if (onFloatBallPostionAndStateChangedListener != null) {
                onFloatBallPostionAndStateChangedListener.onChanged(mBallPosRect, newState);
            }
            mState = newState;
        }
    }

    public boolean isHalfHideMode() {
        return mState == FloatBallState.HALF_HIDE;
    }

    public boolean isNormalMode() {
        return mState == FloatBallState.NORMAL;
    }

    public boolean isExpandMode() {
        return mState == FloatBallState.EXPAND;
    }

    // 删除区域位于屏幕底部中间
    private void initDeleteArea() {
        // Half-width is 30% of half the screen, floored at mFastDeleteWidth: width 1080 gives 162,
        // and with mFastDeleteWidth 200 the area spans x 340 to 740, top at height minus 600.
        float ratioWidth1 = (mNowScreenWidth / 2) * 0.3f; // 期望的删除区域半宽
        float ratioWidth2 = mFastDeleteWidth;

        deleteArea = new Rect((int) ((mNowScreenWidth / 2) - Math.max(ratioWidth1, ratioWidth2)), mNowScreenHeight - (mFastDeleteWidth * 3), (int) ((mNowScreenWidth / 2) + Math.max(ratioWidth1,
                ratioWidth2)), mNowScreenHeight);
    }

    // 判断坐标是否在删除区域内
    public boolean isInDeleteArea(float x, float y) {
        // Built lazily when init has not run yet.
        if (deleteArea == null) {
            initDeleteArea();
        }
        return deleteArea.contains((int) x, (int) y);
    }

    // 根据坐标是否在删除区域及所在侧返回垃圾桶盖状态
    public BucketLidState getBucketLidState(float x, float y) {
        if (!isInDeleteArea(x, y)) {
            return BucketLidState.CLOSE;
        }
        // Splits at the screen width last stored by initScreen, not a fresh reading.
        if (x < (mNowScreenWidth >> 1)) {
            return BucketLidState.LEFT;
        } else {
            return BucketLidState.RIGHT;
        }
    }

    /**
     * 垃圾桶位置
     */
    public Rect getBucketRect() {
        initScreen();
        // Centred horizontally with width mFastDeleteWidth: width 1080 and 200 give 440 to 640;
        // same vertical span as the delete area.
        return new Rect((mNowScreenWidth - mFastDeleteWidth) >> 1, mNowScreenHeight - (mFastDeleteWidth * 3),
                (mNowScreenWidth + mFastDeleteWidth) >> 1, mNowScreenHeight);
    }

    public int getFloatBallWindowWidth() {
        // Includes the window padding on both sides.
        return mBallPosRect.right - mBallPosRect.left;
    }

    public Point getBallPoint() {
        // Returns the internal instance, not a copy.
        return mBallPosPoint;
    }

    public int getNowY() {
        return nowY;
    }

    public FloatBallState getState() {
        return mState;
    }

    public int getmTextWidth() {
        return mTextWidth;
    }

    public boolean isLastStateExpand() {
        return mIsLastStateExpand;
    }

    /**
     * Only stored; it takes effect when the no-argument region overload runs (getCheckPosition,
     * isSafePoint). applyConfigChange always passes false.
     */
    public void onImeVisibilityChanged(boolean shown, int height) {
        mIsImeShown = shown;
        mImeHeight = height;
    }

    public void setLastStateExpand(boolean expand) {
        this.mIsLastStateExpand = expand;
    }

    public void setOnFloatBallPostionAndStateChangedListener(OnFloatBallPostionAndStateChangedListener listener) {
        this.onFloatBallPostionAndStateChangedListener = listener;
    }

    public void setTextWidth(int textWidth) {
        this.mTextWidth = textWidth;
    }

    // 垃圾桶盖状态
    public enum BucketLidState {
        LEFT, RIGHT, CLOSE;
    }

    /**
     * 位置状态监听
     */
    public interface OnFloatBallPostionAndStateChangedListener {
        /**
         * The rectangle passed is the manager's live mBallPosRect.
         */
        void onChanged(Rect mBallRect, FloatBallState state);
    }
}
