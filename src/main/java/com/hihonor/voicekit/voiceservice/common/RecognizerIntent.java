package com.hihonor.voicekit.voiceservice.common;

/**
 * recognizer intent
 */
public final class RecognizerIntent {
    /**
     * voice context
     */
    public static final String EXT_VOICE_CONTEXT = "client_context";
    /**
     * init if necessary
     */
    public static final String EXT_INIT_IF_NECESSARY = "ext_init_if_necessary";
    /**
     * recognize session
     */
    public static final String EXT_RECOGNIZE_SESSION = "recognize_session";
    /**
     * recognize mode
     */
    public static final String EXT_RECOGNIZE_MODE = "recognize_mode";
    /**
     * voice recognize text
     */
    public static final String EXT_RECOGNIZE_TEXT = "recognizeText";
    /**
     * voice hwAt
     */
    public static final String EXT_AUTH_HWAT = "authHwAt";
    /**
     * voice ak
     */
    public static final String EXT_AUTH_AK = "authAk";
    /**
     * voice sk
     */
    public static final String EXT_AUTH_SK = "authSk";
    /**
     * voice audio encoding
     */
    public static final String EXT_AUDIO_ENCODING = "audioEncoding";
    /**
     * voice gps lon
     */
    public static final String EXT_GPS_LONGITUDE = "gps_longitude";
    /**
     * gps lat
     */
    public static final String EXT_GPS_LATITUDE = "gps_latitude";
    /**
     * app name
     */
    public static final String EXT_APP_NAME = "app_name";
    /**
     * app version
     */
    public static final String EXT_APP_VERSION = "app_version";
    /**
     * package name
     */
    public static final String EXT_PACKAGE_NAME = "package_name";
    /**
     * text value
     */
    public static final String EXT_TEXT_VALUE = "text";
    /**
     * text mode
     */
    public static final String EXT_TEXT_MODE = "text_mode";
    /**
     * speech accent
     */
    public static final String EXT_SPEECH_ACCENT = "speechAccent";
    /**
     * default speech accent
     */
    public static final String DEFAULT_SPEECH_ACCENT = "zh-CN";
    /**
     * recognize scene
     */
    public static final String EXT_RECOGNIZE_SCENE = "recognizeScene";
    /**
     * recognize scene normal
     */
    public static final String EXT_RECOGNIZE_SCENE_NORMAL = "Normal";
    /**
     * isDispatch
     */
    public static final String EXT_IS_DISPATCHED = "isDispatched";
    /**
     * isNeedDisCallback
     */
    public static final String EXT_IS_NEED_DIS_CALLBACK = "isNeedDisCallback";


    /**
     * scope
     */
    public static final String EXT_SCOPE = "scope";

    /**
     * user id
     */
    public static final String EXT_UID = "uid";

    /**
     * check id
     */
    public static final String EXT_CHECK_ID = "checkId";

    /**
     * home country code
     */
    public static final String EXT_HOME_COUNTRY_CODE = "HomeCountry.countryCode";

    /**
     * roaming country code
     */
    public static final String EXT_ROAMING_COUNTRY_CODE = "RoamingCountry.countryCode";

    /**
     * is or not simcard exist
     */
    public static final String EXT_IS_SIMCARD_EXIST = "isSimCardExist";

    /**
     * login status
     */
    public static final String EXT_LOGIN_STATUS = "loginStatus";

    /**
     * device name
     */
    public static final String EXT_DEVICE_NAME = "deviceName";

    /**
     * full scene
     */
    public static final String EXT_FULL_SCENE = "isSupportFullScene";

    /**
     * client id
     */
    public static final String EXT_CLIENT_ID = "clientId";

    /**
     * is Need to Open asr Aec
     */
    public static final String EXT_IS_NEED_OPEN_AEC = "isOpenAsrAec";

    /**
     * task id
     */
    public static final String EXT_TASK_ID = "taskId";

    /**
     * device id three
     */
    public static final String EXT_DEVICE_ID_3RD = "deviceId3rd";

    /**
     * is experience plan
     */
    public static final String EXT_IS_EXPERIENCE_PLAN = "isExperiencePlan";

    /**
     * utterance id
     */
    public static final String EXT_UTTERANCE_ID = "utteranceId";
    /**
     * hot words type
     */
    public static final String HOTWORDS_TYPE = "hotWordsType";

    /**
     * hot words content
     */
    public static final String HOTWORDS_CONTENT = "hotWordsContent";

    /**
     * command type data
     */
    public static final String COMMAND_DATA_TYPE = "COMMAND";

    /**
     * interruptInfo
     */
    public static final String EXT_INTERRUPT_INFO = "interruptInfo";
    /**
     * cloud business id info
     */
    public static final String CLOUD_BUSINESS_ID = "cloudBusinessId";

    /**
     * Each constant is a plain literal, so the string is what both sides must agree on: renaming a
     * constant is local, but editing its string changes the key everywhere. Spellings mix
     * snake_case, camelCase and dotted forms, so copy them exactly. All values here are distinct;
     * a new one must not reuse an existing string such as "text" or "uid", or the two would
     * collide in any map keyed by these strings.
     */
    public static final String EXT_NO_ASR = "no_asr";

    /**
     * The dep and des keys share the "GPSLocation." prefix and differ by a single letter, so check
     * which one is meant before using it.
     */
    public static final String EXT_DEP_LOCATION_UPDATE = "GPSLocation.depLocation";

    public static final String EXT_DES_LOCATION_UPDATE = "GPSLocation.desLocation";

    /**
     * use dm stream api
     */
    public static final String EXT_USE_DM_STREAM_API = "use_dm_stream";

    /**
     * start mode info
     */
    public static final String EXT_STARTUP_MODE = "startupMode";
    /**
     * This is a value, not a key, placed beside EXT_STARTUP_MODE, as is MODE_EDIT_ASR below.
     */
    public static final String MODE_DIRECT_DIALOG = "direct_dialog";

    /**
     * edit asr mode
     */
    public static final String MODE_EDIT_ASR = "edit_asr";

    /**
     * EXT_STOP_TYPE is the key. STOP_THIS_TURN and STOP_ALL_BUSINESS are values, not keys, and
     * differ from it in style, being camelCase rather than snake_case.
     */
    public static final String EXT_STOP_TYPE = "ext_stop_type";
    public static final String STOP_THIS_TURN = "stopThisTurn";
    public static final String STOP_ALL_BUSINESS = "stopAllBusiness";
    // intent for sdk
    public static final String EXT_INTENT_FOR_SDK = "intentForSdk";
    /**
     * 连续对话标识
     */
    public static final String EXT_CONTINUOUS_DIALOGUE = "continuousDialogue";

    /**
     * request params
     */
    public static final String KEY_INTERACTION_ID = "interactionId";
    /**
     * Continues the request params group started by KEY_INTERACTION_ID. Session has fields with
     * these names, but nothing here ties the two together.
     */
    public static final String KEY_DIALOG_ID = "dialogId";
    public static final String KEY_SESSION_ID = "sessionId";

    /**
     * recognize
     */
    public static final String HN_LOCAL_RECOGNIZER = "hn_local_recognizer";
    /**
     * Same group as HN_LOCAL_RECOGNIZER. The three values share the "hn_" prefix and differ only
     * in local, cloud or auto.
     */
    public static final String HN_CLOUD_RECOGNIZER = "hn_cloud_recognizer";
    public static final String HN_AUTO_RECOGNIZER = "hn_auto_recognizer";
    /**
     * record start type
     */
    public static final String RECORD_TYPE = "recordType";
    /**
     * isSettingLocation
     */
    public static final String EXT_SETTING_LOCATION = "settingLocation";
    /**
     * tts stream type
     */
    public static final String EXT_TTS_STREAM_TYPE = "streamType";
    /**
     * TTS stream type is tts.
     */
    public static final int TTS_STREAM_TYPE_TTS = 9;
    /**
     * TTS stream type is music.
     */
    public static final int TTS_STREAM_TYPE_MUSIC = 3;
    /**
     * contactInfoVoiceLang
     */
    public static final String EXT_CONTACT_INFO_VOICE_LANG = "contactInfoVoiceLang";
    /**
     * contactInfoByteArray
     */
    public static final String EXT_CONTACT_INFO_BYTE_ARRAY = "contactInfoByteArray";

    /**
     * 首轮协同后，首次对话标识
     */
    public static final String EXT_FIRST_DIALOG_AFTER_COORDINATION = "firstDialogAfterCoordination";
    /**
     * data type
     */
    public static final String EXT_DATA_TYPE = "dataType";
    /**
     * language
     */
    public static final String EXT_LANGUAGE = "language";

    /**
     * mediaTag
     */
    public static final String MEDIA_TAG = "mediaTag";
    /**
     * riskBusinessIdentify
     */
    public static final String RISK_BUSINESS_IDENTIFY = "riskBusinessIdentify";

    /**
     * 释放引擎
     */
    public static final String EXT_RELEASE_ENGINE = "releaseEngine";

    /**
     * user id
     */
    public static final String USER_ID = "userId";
}
