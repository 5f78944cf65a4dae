/*
 * Route path constants for the support SDK's pages and service providers, grouped by feature and
 * passed to SdkRouter as the ARouter build path.
 */
package com.hihonor.android.support.router

object SdkPath {
    //yoyo
    const val PATH_YO_YO_ACTIVITY = "/support_yoYo/support/page/YoYoActivity"
    const val SUPPORT_SERVICE = "/support_sdk/support/service"

    //suggestion
    const val PATH_SUGGESTION_ACTIVITY = "/support_suggestion/support/page/SuggestionsActivity"

    //feedback
    const val PATH_FEEDBACK_ACTIVITY = "/support_feedback/support/page/FeedbackActivity"
    const val SUPPORT_FEEDBACK_SERVICE = "/support_module/support/feedback/service"

    //log upload
    const val PATH_LOG_UPLOAD_ACTIVITY = "/support_logUpload/support/page/LogUploadActivity"
    const val PATH_LOG_HIST_ACTIVITY = "/support_logList/support/page/LogUpHistActivity"

    //preload
    const val PATH_SUPPORT_START_ACTIVITY = "/support_preload/support/SupportStartActivity"
    /**
     * Its first segment differs from the preload activity's, so under ARouter's default rule the
     * two fall in separate groups.
     */
    const val SUPPORT_PRELOAD_SERVICE = "/support_start/support/service"

    //knowledge
    const val PATH_HOME_ACTIVITY = "/support_home/support/page/HomeActivity"
    const val SUPPORT_HOME_SERVICE = "/support_knowledge/support/home/service"

    //tips
    const val PATH_SUPPORT_DEFAULT_ACTIVITY = "/support_tips/support/DefaultActivity"
}
