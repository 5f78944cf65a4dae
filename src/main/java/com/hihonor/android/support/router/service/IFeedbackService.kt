/*
 * Provider contract that lets the feedback module update the submit button state for a given
 * activity.
 */
package com.hihonor.android.support.router.service

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

interface IFeedbackService : IProvider {

    /**
     * 处理发送右上角发送按钮的状态
     */
    fun dealWithSubmitBtnState(activity: Activity?)

}
