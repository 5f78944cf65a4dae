/*
 * Holds compile-time constants shared across the support module: server status codes, HTTP header
 * names, web page paths, media picking limits, keys for the suggestion screens, URL tokens and
 * upload state codes. Being const vals, each one is inlined at its use sites.
 */
package com.hihonor.support.common.constants

@Suppress("ConstParameterName")
object Constants {
    // server data status
    const val SUCCESS = 0
    const val ACCESS_TOKEN_ERROR = 21707
    const val ACCESS_TOKEN_EXPIRED = 21708

    // network request
    const val HW_ID = "X-HW-ID"
    const val HW_APP_KEY = "X-HW-APPKEY"
    const val USER_ID = "X-HN-UID"
    const val SIGNATURE = "X-HN-AUTH"
    const val USER_TYPE = "X-HN-LOGIN-TYPE"
    const val APP_CODE = "X-HN-APP-CODE"
    const val USER_ACCESS_TOKEN = "X-HN-UAT"
    /**
     * Ends with the equals sign, so a token value can follow it directly in key=value text.
     */
    const val ACCESS_TOKEN_KEY = "accessToken="
    const val CONTENT_TYPE_KEY = "Content-Type"
    const val CONTENT_TYPE_VALUE_JSON = "application/json;charset=UTF-8"

    // web page
    const val HIHONOR_DOMAIN = ".support-portal.example"
    const val HONOR_DOMAIN = ".vendor-site.example"
    const val APPEAL_FORM_PAGE = "/h5/myHonor/appealForm/index.html"
    const val LOGIN_CHECK = "chkServiceAuthCode.html"
    const val LOGIN = "login"
    const val LOGIN_TEST = "Login"

    // media data
    const val REQUEST_ALBUMS = 1
    const val REQUEST_EXTERNAL_STORAGE_READ = 2
    /**
     * Total size limit in bytes: 100 * 1024 * 1024 = 104,857,600, which fits in Int.
     */
    const val MAX_FILE_SIZE = 100 * 1024 * 1024
    const val SINGLE_FILE_SIZE = 100
    /**
     * IMAGE_VIDEO_TYPE lists two MIME wildcards separated by a semicolon.
     */
    const val FILE_NUM = 4
    const val IMAGE_VIDEO_TYPE = "image/*;video/*"

    // hiSuggestion
    const val HOTLINE_PHONE = "12345"
    const val SUGGESTION_TYPE = "suggestionType"
    const val DEVICE_POS = "devicePos"
    const val FREQUENCY_TYPE = "frequencyType"
    const val QUESTION_TYPE = "questionType"
    const val DIALOG_FREQUENCY_TYPE = "dialogFrequencyType"
    const val DIALOG_QUESTION_TYPE = "dialogQuestionType"
    const val DIALOG_SUGGESTION_TYPE = "dialogSuggestionType"
    const val DEVICE_DIALOG_POS = "deviceDialogPos"
    const val OPERATION_TYPE_ISSUE = "issue"
    const val OPERATION_TYPE_LOG = "log"
    const val FROM_FEEDBACK = "feedback"
    const val FROM = "from"
    const val IMA_LIST = "imgList"
    /**
     * Content URI prefixes identifying media and file-manager providers.
     */
    const val GALLERY_RESOURCES = "content://media"
    const val MEI_ZU_PHOTOS = "content://com.meizu.media.gallery.store"
    const val MIUI_PHOTOS = "content://com.miui.gallery"
    const val MIUI_OVERSEA_PHOTOS = "content://com.mi.android.globalFileexplorer.myprovider"
    const val PHOTOS = "content://com.google.android.apps.photos.contentprovider"
    const val MIUI_FOLDER = "content://com.android.fileexplorer.myprovider"
    /**
     * Single-character and scheme tokens for splitting or assembling URLs and query strings.
     */
    const val HASHTAG = "#"
    const val QUESTION_MARK = "?"
    const val HTTP = "http"
    const val HTTPS = "https"
    const val AND_MARK = "&"
    const val MAX_LENGTH = 500
    const val JUMP_TO_LOGIN_LABEL = "clientLoginV2"
    const val UPLOAD_TASK = "uploadTask"
    const val YO_YO_LABEL = "yoyo"
    /**
     * Already in key=value form, unlike the bare labels around it.
     */
    const val YO_YO_DARK_MODE_LABEL = "darkMode=1"
    const val YO_YO_BOT_CODE_LABEL = "botcode"
    const val URL_LABEL = "url"
    const val COMMA_SEPARATOR = ","
    const val IS_UPLOADING = "isUploading"
    const val IS_SELECT_ERROR = "isSelectError"
    const val IS_CLICK_LOG = "isClickLog"
    const val IS_FROM_HOME = "isFromHome"

    // upload file status
    const val UPLOAD_STATE_WAITING = 0
    const val UPLOAD_STATE_UPLOADING = 1
    const val UPLOAD_STATE_FINISH = 2
    const val UPLOAD_STATE_INTEND_CANCEL = 3
    const val UPLOAD_STATE_CANCELED = 4
}
