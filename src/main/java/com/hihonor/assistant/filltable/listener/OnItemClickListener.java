package com.hihonor.assistant.filltable.listener;

/**
 * 点击响应的事件回调
 *
 * @param <D> 泛型
 */
public interface OnItemClickListener<D> {
    /**
     * 点击的响应事件
     *
     * @param object 数据源
     * @param position 点击的item的位置
     */
    void onItemClick(D object, int position);
}
