/*
 * Callback that takes the list of display results once a display request finishes.
 */
package com.hihonor.assistant.third;

import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;

import java.util.List;

/**
 * 回调卡片数据对象
 */
public interface IThirdDisplayAppwidgetCallback {
    void onFinish(List<DisplayResult> displayResultList);
}
