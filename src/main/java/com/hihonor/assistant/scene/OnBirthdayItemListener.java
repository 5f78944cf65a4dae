package com.hihonor.assistant.scene;

import com.hihonor.assistant.scene.bean.OtherBirthdayItem;

/**
 * OnBirthdayItemListener
 *
 */
public interface OnBirthdayItemListener {
    /**
     * 自己的点击事件
     */
    default void onMyBirthdayItemClick() {
    }

    /**
     * 其他生日的点击事件
     *
     * @param item item
     */
    void onOtherBirthdayItemClick(OtherBirthdayItem item);

    /**
     * 户主删除事件
     */
    default void onOwnerDeleteBtnClick() {
    }

    /**
     * 其他生日删除事件
     *
     * @param item item
     */
    void onOtherDeleteBtnClick(OtherBirthdayItem item);
}
