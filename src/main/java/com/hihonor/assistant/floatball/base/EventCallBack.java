package com.hihonor.assistant.floatball.base;

import android.graphics.PointF;

import com.hihonor.assistant.eventbus.FloatBallMsgEvent;

/**
 * 事件回调接口类
 *
 */
public interface EventCallBack {
    /**
     * click float ball event callback
     *
     * @param event click event
     */
    void handleClickEvent(FloatBallMsgEvent event);

    /**
     * destroy float ball view
     */
    void destroyWindow();

    /**
     * destroy float ball view on user request
     */
    void destroyWindowByUser();

    /**
     * onScreen float ball view
     */
    void redisplayFloatBall(FloatBallMsgEvent event);

    /**
     * hide float ball when the hide timer changes
     */
    void hideFloatBallTimerChanged(long hideTimerVal);

    /**
     * hide float ball when the screen fold state changes
     */
    void hideFloatBallScreenFoldStateChanged();

    /****************************** new interfaces *************************************************/

    /**
     * 创建悬浮球 view 接口
     */
    void createFloatBallView();

    /**
     * 创建悬浮球 view 接口
     */
    void createFloatBallView(String floatBallMsgEvent);

    /**
     * check whether the float ball should exit temporary hide
     */
    void checkFloatBallIfNeedExitHideTemporary();

    /**
     * 检测是否需要隐藏
     */
    void hideCallBack();

    /**
     * 移除悬浮球窗口
     */
    @Deprecated
    void removeFloatBallView();

    /**
     * 根据条件移除悬浮球窗口
     *
     * @param floatBallMsgEvent 悬浮球消息, 用于判断条件
     */
    default void removeFloatBallView(FloatBallMsgEvent floatBallMsgEvent) {
    }

    /**
     * 刷新悬浮球信息
     *
     * @param floatBallMsgEvent 悬浮球信息
     */
    void refreshFloatBallInfo(FloatBallMsgEvent floatBallMsgEvent);

    /**
     * 拖动悬浮球结束回调
     *
     * @param pointF 终点
     * @param start 起点
     */
    void onFloatBallDragFinished(PointF pointF, PointF start);

    /**
     * 创建悬浮球删除指示视图
     */
    void createFloatBallDeleteGuideView();

    /**
     * 移除悬浮球删除指示视图
     */
    void removeFloatBallDeleteGuideView();

    /**
     * 悬浮球内容为空时回调
     *
     * @param event 悬浮球数据
     * @param isDelete 是否执行删除操作
     */
    void onFloatBallViewEmpty(FloatBallMsgEvent event, boolean isDelete);

    /**
     * 横竖屏切换刷新悬浮球
     *
     * @param isLandscape 是否横屏
     */
    void refreshFloatBallForScreenRotate(int isLandscape);

    /**
     * 横竖屏切换刷新删除View
     *
     * @param isLandscape 是否横屏
     */
    void refreshDeleteViewForScreenRotate(int isLandscape);
}
