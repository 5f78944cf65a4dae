/*
 * Postcard configurator that tags a router navigation with a "from" extra of "feedback".
 */
package com.hihonor.support.module.feedback.ui

import com.alibaba.android.arouter.facade.Postcard

val FeedbackNavigationCallback: Postcard.() -> Unit = {
    withString("from", "feedback")
}
