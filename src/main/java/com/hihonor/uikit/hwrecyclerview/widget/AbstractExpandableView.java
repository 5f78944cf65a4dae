/*
 * Gives subclasses a shared base for expandable-view helpers. When a child is attached,
 * initExpandableViewWhenAttached asks the subclass's getExpandableView for the view and caches it
 * in mExpandableView. getTotalExpandHeight and isExpandableViewExists answer from that cache until
 * destroyExpandableViewWhenDetached clears it, so they give 0 and false outside an attach/detach
 * pair. createExpandableView picks the implementation by platform API level.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 可展开view的抽象类
 */
public abstract class AbstractExpandableView implements ExpandableView {
    /**
     * 未设置时的默认值
     */
    static final int UNSET_VALUE = -1;
    /**
     * 可展开view
     */
    protected View mExpandableView;

    public String getHonorWidgetName() {
        return AbstractExpandableView.class.getName();
    }

    /**
    * Attach子view时初始化扩展view
    *
    * @param child 当前子view
    * @return 待扩展的view
    */
    @Override
    public View initExpandableViewWhenAttached(@NonNull View child) {
        mExpandableView = getExpandableView(child);
        return mExpandableView;
    }

    /**
     * 创建展开扩展的view，使用ExpandableView处理
     *
     * @return 返回展开view
     */
    @NonNull
    public static ExpandableView createExpandableView() {
        // API 34 (UPSIDE_DOWN_CAKE) and newer get ExpandableViewImpl34; anything older gets
        // ExpandableViewImpl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return new ExpandableViewImpl34();
        } else {
            return new ExpandableViewImpl();
        }
    }

    /**
    * 获取当前view高度
    *
    * @return 返回当前view高度
    */
    @Override
    public int getTotalExpandHeight() {
        if (mExpandableView != null) {
            // Measured height reflects the last measure pass, so a view that has not been measured
            // yet reports 0.
            return mExpandableView.getMeasuredHeight();
        }
        return 0;
    }

    /**
     * RecyclerView 分离 子view
     */
    @Override
    public void destroyExpandableViewWhenDetached() {
        mExpandableView = null;
    }

    /**
     * 用于子类重写，执行具体操作
     *
     * @param child 当前子view
     * @return 返回当前子view
     */
    public abstract View getExpandableView(@NonNull View child);

    /**
     * 判断子view是否存在
     * @return true：存在子view; false: 不存在子view
     */
    @Override
    public boolean isExpandableViewExists() {
        return mExpandableView != null;
    }
}
