/*
 * Collects the float ball's shared numbers: message codes passed between the UI and the model, the
 * left/right screen side, a touch click threshold, fling and expand durations, a velocity cap, and
 * area, height, radius and alpha ratios plus a border color. Most integers are built from NUM_
 * sums, so their values must be worked out: UI_CHECK_FLOAT_BALL_IF_NEED_HIDE_TEMPORARY is 10 + 4 =
 * 14, its exit counterpart 14 + 4 = 18, UI_UPDATE_FLOAT_BALL_INFO 10 * 2 + 1 = 21 and
 * UI_ROTATE_DELAY 10 * 10 = 100. Different names can share a value, such as UI_SET_FLOAT_BALL_ICON
 * and UI_FLOAT_BALL_SCREEN_RIGHT, both 1.
 */
package com.hihonor.assistant.floatball.other;

/**
 * 常量信息
 */
public final class FloatBallConstants {
    /**
     * NUM_0
     */
    public static final int NUM_0 = 0;
    /**
     * NUM_1
     */
    public static final int NUM_1 = 1;
    /**
     * NUM_2
     */
    public static final int NUM_2 = NUM_1 + NUM_1;
    /**
     * NUM_3
     */
    public static final int NUM_3 = NUM_2 + NUM_1;
    /**
     * NUM_4
     */
    public static final int NUM_4 = NUM_3 + NUM_1;
    /**
     * NUM_5
     */
    public static final int NUM_5 = NUM_4 + NUM_1;
    /**
     * NUM_6
     */
    public static final int NUM_6 = NUM_5 + NUM_1;
    /**
     * NUM_10
     */
    public static final int NUM_10 = NUM_5 + NUM_5;
    /**
     * UI向FloatBallModel发送消息常量区域 create start
     */
    public static final int CREATE_NEW_FLOAT_BALL = NUM_0;
    /**
     * FloatBallModel向UI发送消息常量区域 ui create start
     */
    public static final int UI_CREATE_FLOAT_BALL_WINDOW = NUM_0;
    /**
     * 浮球位于屏幕左侧
     */
    public static final int UI_FLOAT_BALL_SCREEN_LEFT = NUM_0;
    /**
     * 浮球位于屏幕右侧
     */
    public static final int UI_FLOAT_BALL_SCREEN_RIGHT = NUM_1;
    /**
     * ui设置浮球图标
     */
    public static final int UI_SET_FLOAT_BALL_ICON = NUM_1;
    /**
     * ui移除浮球窗口
     */
    public static final int UI_REMOVE_FLOAT_BALL_WINDOW = NUM_3;
    /**
     * ui旋转之后重新创建浮球
     */
    public static final int UI_REFRESH_FLOAT_BALL_FOR_SCREEN_ROTATE = NUM_6;
    /**
     * ui旋转之后重新创建删除按钮
     */
    public static final int UI_REFRESH_DELETE_VIEW_FOR_SCREEN_ROTATE = NUM_6 + NUM_1;
    /**
     * RESET_FLOAT_BALL_DELETE_TIMES
     */
    public static final int RESET_FLOAT_BALL_DELETE_TIMES = NUM_2;
    /**
     * 浮球点击阈值
     */
    public static final int UI_FLOAT_BALL_TOUCH_CLICK_THRESHOLD = NUM_10;
    /**
     * UI_CREATE_DELETE_GUIDE_VIEW
     */
    public static final int UI_CREATE_DELETE_GUIDE_VIEW = NUM_10;
    /**
     * UI_REMOVE_DELETE_GUIDE_VIEW
     */
    public static final int UI_REMOVE_DELETE_GUIDE_VIEW = NUM_10 + NUM_1;
    /**
     * UI_SET_FLOAT_BALL_INFO, 浮球设置数据内容
     */
    public static final int UI_SET_FLOAT_BALL_INFO = NUM_10 - NUM_1;
    /**
     * UI_CHECK_FLOAT_BALL_IF_NEED_HIDE_TEMPORARY
     */
    public static final int UI_CHECK_FLOAT_BALL_IF_NEED_HIDE_TEMPORARY = NUM_10 + NUM_4;
    /**
     * UI_HIDE_FLOATBALL_FOR_SCREEN_FOLD
     */
    public static final int UI_HIDE_FLOATBALL_FOR_SCREEN_FOLD = NUM_10 + NUM_3;
    /**
     * UI_CHECK_FLOAT_BALL_IF_NEED_EXIT_HIDE_TEMPORARY
     */
    public static final int UI_CHECK_FLOAT_BALL_IF_NEED_EXIT_HIDE_TEMPORARY =
        UI_CHECK_FLOAT_BALL_IF_NEED_HIDE_TEMPORARY + NUM_4;
    /**
     * 使用定时器显示浮球
     */
    public static final int UI_DISPLAY_FLOATBALL_VIEW_FOR_TIMER = NUM_10 + NUM_5 + NUM_1;
    /**
     * UI_ROTATE_DELAY
     */
    public static final int UI_ROTATE_DELAY = NUM_10 * NUM_10;
    /**
     * UI_ONLY_REFRESH_ICON
     */
    public static final int UI_ONLY_REFRESH_ICON = NUM_10 + NUM_10;
    /**
     * ui更新浮球信息
     */
    public static final int UI_UPDATE_FLOAT_BALL_INFO = NUM_10 * NUM_2 + NUM_1;
    /**
     * REFRESH_FLOAT_ICON
     */
    public static final int REFRESH_FLOAT_ICON = NUM_10 * NUM_2 - NUM_1;
    /**
     * 滑动动画最短时长
     */
    public static final int FLING_DURATION_MIN = 150;
    /**
     * 滑动动画最长时长
     */
    public static final int FLING_DURATION_MAX = 250;

    /**
     * 最大速度
     */
    public static final int MAX_VELOCITY = 60;

    /**
     * The private constructor and the final class keep this a static holder that is never
     * instantiated or subclassed. BORDER_PAINT_COLOR is a packed ARGB int whose 0xff alpha makes
     * it fully opaque. HIDE_ALPHA_RATIO 0.4 against SHOW_ALPHA_RATIO 1.0 gives the ball 40 percent
     * opacity when hidden at the edge.
     */
    private FloatBallConstants() {
    }

    /**
     * 快速删除区域宽度比例
     */
    public static final float FAST_DELETE_AREA_WIDTH_RATIO = 0.3f;

    /**
     * 浮球初始高度
     */
    public static final float FLOAT_INIT_HEIGHT = 0.42f;

    /**
     * 灰色边框画笔颜色
     */
    public static final int BORDER_PAINT_COLOR = 0xffd3d3d3;

    /**
     * 半径比例
     */
    public static final float RADIUS_RATIO = 0.84f;

    /**
     * 浮球展开的时长
     */
    public static final int EXPAND_DURATION = 950;

    /**
     * 浮球展示的透明度比例
     */
    public static final float SHOW_ALPHA_RATIO = 1.0f;

    /**
     * 浮球隐藏至边界时的透明度比例
     */
    public static final float HIDE_ALPHA_RATIO = 0.4f;
}
