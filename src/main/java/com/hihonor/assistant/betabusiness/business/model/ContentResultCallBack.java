package com.hihonor.assistant.betabusiness.business.model;

import com.hihonor.assistant.betabusiness.business.bean.ContentBean;

import java.util.List;

/**
 * 获取数据的回调
 **/
public interface ContentResultCallBack {
    /**
     * 获取数据回调
     *
     * @param dataList 数据，需要过滤已完成的记录
     */
    void onResult(List<ContentBean> dataList);
}
