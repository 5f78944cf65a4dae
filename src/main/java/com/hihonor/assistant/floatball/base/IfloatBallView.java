package com.hihonor.assistant.floatball.base;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.hihonor.assistant.eventbus.FloatBallMsgEvent;

/**
 * 顶层悬浮球view接口
 *
 */
public interface IfloatBallView {

    /**
     * 设置悬浮球信息
     *
     * @param floatBallContent 悬浮球消息
     */
    void setFloatBallInfo(FloatBallMsgEvent floatBallContent);

    /**
     * 获取当前的 business
     *
     * @return business
     */
    String getBusiness();

    /**
     * get current business id
     *
     * @return business id
     */
    String getBusinessId();


    /**
     * 悬浮球图标
     *
     * @param floatBallIcon 悬浮球图标
     */
    void refreshFloatBallIcon(Drawable floatBallIcon);

    /**
     * 更新悬浮球信息
     *
     * @param business 悬浮球消息
     */
    void updateFloatBallInfo(FloatBallMsgEvent business);

    /**
     * is float ball view visible
     */
    boolean isVisible();

    /**
     * 检测悬浮球是否需要退出临时隐藏
     */
    void checkFloatBallIfNeedExitHideTemporary();

    /**
     * 检测悬浮球是否需要临时隐藏
     */
    void checkFloatBallIfNeedHideTemporary();

    /**
     * 创建悬浮球窗口
     */
    void createFloatBallWindow();

    /******** new interfaces ********/

    /**
     * 移除悬浮球窗口
     */
    void removeFloatBallWindow();

    /**
     * 更新删除视图布局
     */
    void updateDeleteViewLayout();

    /**
     * 获取当前标签名字
     */
    String getCurrentBusinessName();

    /**
     * 获取当前标签关闭提示内容
     */
    String getCloseDialogContent();

    /**
     * 计时变化时隐藏悬浮球
     */
    void hideFloatBallViewForTimerChanged(long remaining);

    /**
     * 在悬浮球窗体为隐藏状态时，执行隐藏动画
     */
    void hideFloatBallViewInHideState();

    /**
     * 在悬浮球导览刷新过程中，改变悬浮球的状态
     */
    void changeStateWhenGuide();

    /**
     * 检测悬浮球导览是否展示，如果需要展示，刷新时进行导览衔接
     */
    void checkGuideShow();

    /**
     * 显示悬浮球
     */
    void showFloatBallView();

    /**
     * 移除删除窗口
     */
    void removeDeleteViewWindow();

    /**
     * 横竖屏/内外屏切换时刷新悬浮球
     */
    void refreshFloatBallForScreenRotate();

    /**
     * 获取引导类视图，如果需要
     */
    IfloatBallGuideView provideGuideView(Context context, EventCallBack eventCallBack);

    /**
     * 更新悬浮球图标
     *
     * @param icons 图标信息
     * @param event 悬浮球消息
     */
    void setFloatBallIcon(Drawable[] icons, FloatBallMsgEvent event);

    /**
     * 悬浮球透明度减半
     */
    void setFloatBallHalfAlpha();
}
