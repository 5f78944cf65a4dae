package com.hihonor.assistant.filltable.listener;

import android.view.View;

import com.hihonor.assistant.filltable.settings.adapter.FillTableSlideItemAdapter;

/**
 * 滑动的监听器
 */
public interface WrapperOnTouchListener {
    /**
     * touch事件
     *
     * @param pViewHolder 滑动的item
     * @param pView 滑动的视图
     * @return 处理结果
     */
    boolean onTouch(FillTableSlideItemAdapter.ViewHolder pViewHolder, View pView);
}
