/*
 * Defines the kit's numeric result codes and their English messages, and keeps a static map from
 * code to message that supports lookups in both directions. The codes fall into ranges: 0 to 0x1A
 * for general and service results, 0xC8 up to 0xD1 for P2P results, 0x12C to 0x130 for sensor
 * results, 0x191 to 0x195 for monitor results, and 0x1F5 for a device-info query.
 * getErrorMsgFromCode reads the map by key. getErrorCodeFromErrorMsg scans the map's values for an
 * exact text match and falls back to ERROR_CODE_GENERIC, and convertStringToErrorCode forwards to
 * it. Every method is static and reads only the map.
 */
package com.hihonor.mcs.fitness.wear.common;

import android.text.TextUtils;

import com.hihonor.mcs.fitness.wear.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;

/**
 * wear kit error code
 */
public final class WearKitErrorCode {
    /**
     * success code.
     *
     */
    public static final int ERROR_CODE_SUCCESS = 0;

    /**
     * generic error.
     *
     */
    public static final int ERROR_CODE_GENERIC = 1;

    /**
     * ERROR_CODE_UNINSTALL_HEALTH
     *
     */
    public static final int ERROR_CODE_UNINSTALL_HEALTH = 2;

    /**
     * ERROR_CODE_HEALTH_LOGOUT
     *
     */
    public static final int ERROR_CODE_HEALTH_LOGOUT = 3;

    /**
     * ERROR_CODE_UNBOUND_DEVICE
     *
     */
    public static final int ERROR_CODE_UNBOUND_DEVICE = 4;

    /**
     * ERROR_CODE_INVALID_ARGUMENT
     *
     */
    public static final int ERROR_CODE_INVALID_ARGUMENT = 5;

    /**
     * ERROR_CODE_SERVER_REMOTE_BINDER
     *
     */
    public static final int ERROR_CODE_SERVER_REMOTE_BINDER = 6;

    /**
     * ERROR_CODE_USER_UNAUTHORIZED_IN_HEALTH
     *
     */
    public static final int ERROR_CODE_USER_UNAUTHORIZED_IN_HEALTH = 7;

    /**
     * ERROR_CODE_SCOPE_UNAUTHORIZED
     *
     */
    public static final int ERROR_CODE_SCOPE_UNAUTHORIZED = 8;


    /**
     * ERROR_CODE_SCOPE_AUTHORIZED_INFO_OVERDUE
     *
     */
    public static final int ERROR_CODE_SCOPE_AUTHORIZED_INFO_OVERDUE = 9;


    /**
     * ERROR_CODE_USER_UNAUTHORIZED_IN_WEAR_KIT
     *
     */
    public static final int ERROR_CODE_USER_UNAUTHORIZED_IN_WEAR_KIT = 0X0A;

    /**
     * ERROR_CODE_INVALID_FILE
     *
     */
    public static final int ERROR_CODE_INVALID_FILE = 0X0B;

    /**
     * ERROR_CODE_OVERMUCH_RECEIVER
     *
     */
    public static final int ERROR_CODE_OVERMUCH_RECEIVER = 0X0C;

    /**
     * ERROR_CODE_INTERNAL_ERROR
     *
     */
    public static final int ERROR_CODE_INTERNAL_ERROR = 0X0D;

    /**
     * ERROR_CODE_DEVICE_VERSION_NOT_SUPPORT
     *
     */
    public static final int ERROR_CODE_DEVICE_VERSION_NOT_SUPPORT = 0X0E;

    /**
     * ERROR_CODE_HEALTH_VERSION_IS_LOW
     *
     */
    public static final int ERROR_CODE_HEALTH_VERSION_IS_LOW = 0X0F;

    /**
     * ERROR_CODE_HEALTH_NOT_AUTO_START
     *
     */
    public static final int ERROR_CODE_HEALTH_NOT_AUTO_START = 0X10;

    /**
     * ERROR_CODE_DEVICE_IS_NOT_CONNECTED
     *
     */
    public static final int ERROR_CODE_DEVICE_IS_NOT_CONNECTED = 0X11;

    /**
     * ERROR_CODE_DEVICE_UUID_IS_INVALID
     *
     */
    public static final int ERROR_CODE_DEVICE_UUID_IS_INVALID = 0X12;

    /**
     * ERROR_CODE_INTERFACE_IS_NOT_SUPPORTED
     *
     */
    public static final int ERROR_CODE_INTERFACE_IS_NOT_SUPPORTED = 0X13;

    /**
     * ERROR_CODE_SERVICE_TIMEOUT
     *
     */
    public static final int ERROR_CODE_SERVICE_TIMEOUT = 0X14;

    /**
     * ERROR_CODE_SERVICE_IS_BINDING
     *
     */
    public static final int ERROR_CODE_SERVICE_IS_BINDING = 0X15;

    /**
     * ERROR_CODE_CALL_FREQUENTLY
     */
    public static final int ERROR_CODE_CALL_FREQUENTLY = 0X16;


    /**
     * ERROR_CODE_SERVICE_CONNECTION_NO_PERMISSION
     */
    public static final int ERROR_CODE_SERVICE_CONNECTION_NO_PERMISSION = 0X17;

    /**
     * ERROR_CODE_GET_HEALTH_VERSIONCODE_FAILED
     */
    public static final int ERROR_CODE_GET_HEALTH_VERSIONCODE_FAILED = 0X18;

    /**
     * ERROR_CODE_DAEMON_SERVICE_RESULT_ERROR
     */
    public static final int ERROR_CODE_DAEMON_SERVICE_RESULT_ERROR = 0X19;

    /**
     * ERROR_CODE_DAEMON_SERVICE_DATA_ERROR
     */
    public static final int ERROR_CODE_DAEMON_SERVICE_DATA_ERROR = 0X1A;

    /**
     * ERROR_CODE_P2P_WATCH_APP_NOT_EXIT
     *
     */
    public static final int ERROR_CODE_P2P_WATCH_APP_NOT_EXIT = 0XC8;

    /**
     * ERROR_CODE_P2P_WATCH_APP_NOT_RUNNING
     *
     */
    public static final int ERROR_CODE_P2P_WATCH_APP_NOT_RUNNING = 0XC9;

    /**
     * ERROR_CODE_P2P_WATCH_APP_RUNNING
     *
     */
    public static final int ERROR_CODE_P2P_WATCH_APP_RUNNING = 0XCA;

    /**
     * ERROR_CODE_P2P_OTHER_ERROR
     *
     */
    public static final int ERROR_CODE_P2P_OTHER_ERROR = 0XCB;

    /**
     * ERROR_CODE_P2P_PHONE_APP_NOT_EXIT
     *
     */
    public static final int ERROR_CODE_P2P_PHONE_APP_NOT_EXIT = 0XCC;

    /**
     * ERROR_CODE_P2P_PHONE_APP_EXIT
     *
     */
    public static final int ERROR_CODE_P2P_PHONE_APP_EXIT = 0XCD;

    /**
     * ERROR_CODE_COMM_FAIL
     *
     */
    public static final int ERROR_CODE_COMM_FAIL = 0XCE;

    /**
     * ERROR_CODE_COMM_SUCCESS
     *
     */
    public static final int ERROR_CODE_COMM_SUCCESS = 0XCF;

    /**
     * ERROR_CODE_OFFLINE_MSG_SUCCESS
     *
     */
    public static final int ERROR_CODE_OFFLINE_MSG_SUCCESS = 0XD1;

    /**
     * ERROR_CODE_SENSOR_WATCH_WEAR_OFF
     *
     */
    public static final int ERROR_CODE_SENSOR_WATCH_WEAR_OFF = 0X12C;

    /**
     * ERROR_CODE_SENSOR_WATCH_LEAD_OFF
     *
     */
    public static final int ERROR_CODE_SENSOR_WATCH_LEAD_OFF = 0X12D;

    /**
     * ERROR_CODE_SENSOR_WATCH_USER_STOP
     *
     */
    public static final int ERROR_CODE_SENSOR_WATCH_USER_STOP = 0X12E;

    /**
     * ERROR_CODE_SENSOR_WATCH_SENSOR_USED
     *
     */
    public static final int ERROR_CODE_SENSOR_WATCH_SENSOR_USED = 0X12F;

    /**
     * ERROR_CODE_DEVICE_NOT_SENSOR
     *
     */
    public static final int ERROR_CODE_DEVICE_NOT_SENSOR = 0X130;

    /**
     * ERROR_CODE_MONITOR_NOT_SUPPORT_QUERY
     *
     */
    public static final int ERROR_CODE_MONITOR_NOT_SUPPORT_QUERY = 0X191;

    /**
     * ERROR_CODE_MONITOR_NOT_SUPPORT_SUBSCRIBE
     *
     */
    public static final int ERROR_CODE_MONITOR_NOT_SUPPORT_SUBSCRIBE = 0X192;

    /**
     * ERROR_CODE_MONITOR_QUERY_ERROR
     *
     */
    public static final int ERROR_CODE_MONITOR_QUERY_ERROR = 0X193;

    /**
     * ERROR_CODE_MONITOR_SUBSCRIBE_ERROR
     *
     */
    public static final int ERROR_CODE_MONITOR_SUBSCRIBE_ERROR = 0X194;


    /**
     * ERROR_CODE_MONITOR_UNSUBSCRIBE_ERROR
     *
     */
    public static final int ERROR_CODE_MONITOR_UNSUBSCRIBE_ERROR = 0X195;

    /**
     * ERROR_CODE_DEVICE_INFO_QUERY_ERROR
     *
     */
    public static final int ERROR_CODE_DEVICE_INFO_QUERY_ERROR = 0X1F5;


    /**
     * ERROR_MSG_SUCCESS
     *
     */
    public static final String ERROR_MSG_SUCCESS = "Success";

    /**
     * ERROR_MSG_GENERIC
     *
     */
    public static final String ERROR_MSG_GENERIC = "Generic error";

    /**
     * ERROR_MSG_UNINSTALL_HEALTH
     */
    public static final String ERROR_MSG_UNINSTALL_HEALTH = "Health app not exist";

    /**
     * ERROR_MSG_HEALTH_LOGOUT
     */
    public static final String ERROR_MSG_HEALTH_LOGOUT = "Health app not login";

    /**
     * ERROR_MSG_UNBOUND_DEVICE
     */
    public static final String ERROR_MSG_UNBOUND_DEVICE = "Health app unbound device";

    /**
     * ERROR_MSG_INVALID_ARGUMENT
     */
    public static final String ERROR_MSG_INVALID_ARGUMENT = "Invalid argument";

    /**
     * ERROR_MSG_SERVER_REMOTE_BINDER
     */
    public static final String ERROR_MSG_SERVER_REMOTE_BINDER = "Server remote binder is null";

    /**
     * ERROR_MSG_USER_UNAUTHORIZED_IN_HEALTH
     */
    public static final String ERROR_MSG_USER_UNAUTHORIZED_IN_HEALTH = "User unauthorized in health";

    /**
     * ERROR_MSG_USER_UNAUTHORIZED_WEAR_KIT
     */
    public static final String ERROR_MSG_USER_UNAUTHORIZED_WEAR_KIT = "User unauthorized in wear kit";

    /**
     * ERROR_MSG_SCOPE_UNAUTHORIZED
     */
    public static final String ERROR_MSG_SCOPE_UNAUTHORIZED = "Scope unauthorized";


    /**
     * ERROR_MSG_SCOPE_AUTHORIZED_INFO_OVERDUE
     */
    public static final String ERROR_MSG_SCOPE_AUTHORIZED_INFO_OVERDUE = "Scope authorized info overdue wear kit";


    /**
     * ERROR_MSG_INVALID_FILE
     */
    public static final String ERROR_MSG_INVALID_FILE = "Invalid file";

    /**
     * ERROR_MSG_OVERMUCH_RECEIVER
     */
    public static final String ERROR_MSG_OVERMUCH_RECEIVER = "Too much receivers";

    /**
     * ERROR_MSG_INTERNAL_ERROR
     */
    public static final String ERROR_MSG_INTERNAL_ERROR = "Internal error";

    /**
     * ERROR_MSG_DEVICE_VERSION_NOT_SUPPORT
     */
    public static final String ERROR_MSG_DEVICE_VERSION_NOT_SUPPORT = "Device version is not supported";

    /**
     * ERROR_MSG_HEALTH_VERSION_IS_LOW
     */
    public static final String ERROR_MSG_HEALTH_VERSION_IS_LOW = "Health version is low";

    /**
     * ERROR_MSG_HEALTH_NOT_AUTO_START
     */
    public static final String ERROR_MSG_HEALTH_NOT_AUTO_START = "Health does not has permission to start";

    /**
     * ERROR_MSG_DEVICE_IS_NOT_CONNECTED
     */
    public static final String ERROR_MSG_DEVICE_IS_NOT_CONNECTED = "Device is not connected";

    /**
     * ERROR_MSG_DEVICE_UUID_IS_INVALID
     */
    public static final String ERROR_MSG_DEVICE_UUID_IS_INVALID = "Device uuid is invalid";

    /**
     * ERROR_MSG_INTERFACE_IS_NOT_SUPPORTED
     */
    public static final String ERROR_MSG_INTERFACE_IS_NOT_SUPPORTED = "Interface is not supported";

    /**
     * ERROR_MSG_SERVICE_TIMEOUT
     */
    public static final String ERROR_MSG_SERVICE_TIMEOUT = "Service Timeout";

    /**
     * ERROR_MSG_SERVICE_IS_BINDING
     */
    public static final String ERROR_MSG_SERVICE_IS_BINDING = "Service is binding";

    /**
     * ERROR_MSG_CALL_FREQUENTLY
     */
    public static final String ERROR_MSG_CALL_FREQUENTLY = "Kit call is frequently";

    /**
     * ERROR_MSG_SERVICE_CONNECTION_NO_PERMISSION
     */
    public static final String ERROR_MSG_SERVICE_CONNECTION_NO_PERMISSION = "Service connection no permission";

    /**
     * ERROR_MSG_GET_HEALTH_VERSIONCODE_FAILED
     */
    public static final String ERROR_MSG_GET_HEALTH_VERSIONCODE_FAILED = "Get health app versionCode failed";

    /**
     * ERROR_MSG_DAEMON_SERVICE_RESULT_ERROR
     */
    public static final String ERROR_MSG_DAEMON_SERVICE_RESULT_ERROR = "Daemon service result error";

    /**
     * ERROR_MSG_DAEMON_SERVICE_DATA_ERROR
     */
    public static final String ERROR_MSG_DAEMON_SERVICE_DATA_ERROR = "Daemon service data error";

    /**
     * ERROR_MSG_SENSOR_WATCH_WEAR_OFF
     */
    public static final String ERROR_MSG_SENSOR_WATCH_WEAR_OFF = "Sensor Watch Wear Off";

    /**
     * ERROR_MSG_SENSOR_WATCH_LEAD_OFF
     */
    public static final String ERROR_MSG_SENSOR_WATCH_LEAD_OFF = "Sensor Watch Lead Off";

    /**
     * ERROR_MSG_SENSOR_WATCH_USER_STOP
     */
    public static final String ERROR_MSG_SENSOR_WATCH_USER_STOP = "Sensor Watch User Stop";

    /**
     * ERROR_MSG_SENSOR_WATCH_SENSOR_USED
     */
    public static final String ERROR_MSG_SENSOR_WATCH_SENSOR_USED = "Sensor Watch Sensor Used";

    /**
     * ERROR_MSG_EVICE_NOT_SENSOR
     */
    public static final String ERROR_MSG_EVICE_NOT_SENSOR = "Sensor Not Abilites";

    /**
     * ERROR_MSG_MONITOR_NOT_SUPPORT_QUERY
     */
    public static final String ERROR_MSG_MONITOR_NOT_SUPPORT_QUERY = "Not Support Query";

    /**
     * ERROR_MSG_MONITOR_NOT_SUPPORT_SUBSCRIBE
     */
    public static final String ERROR_MSG_MONITOR_NOT_SUPPORT_SUBSCRIBE = "Not Support Subscribe";

    /**
     * ERROR_MSG_MONITOR_QUERY_ERROR
     */
    public static final String ERROR_MSG_MONITOR_QUERY_ERROR = "Query Error";

    /**
     * ERROR_MSG_MONITOR_SUBSCRIBE_ERROR
     */
    public static final String ERROR_MSG_MONITOR_SUBSCRIBE_ERROR = "Subscribe Error";


    /**
     * ERROR_MSG_MONITOR_UNSUBSCRIBE_ERROR
     */
    public static final String ERROR_MSG_MONITOR_UNSUBSCRIBE_ERROR = "Unsubscribe Error";

    /**
     * ERROR_MSG_DEVICE_INFO_QUERY_ERROR
     */
    public static final String ERROR_MSG_DEVICE_INFO_QUERY_ERROR = "Query Device Info Error";


    /**
     * ERROR_MSG_COMM_SUCCESS
     */
    public static final String ERROR_MSG_COMM_SUCCESS = "Success";

    /**
     * ERROR_MSG_COMM_FAIL
     */
    public static final String ERROR_MSG_COMM_FAIL = "Fail";


    /**
     * ERROR_MSG_OFFLINE_MSG_SUCCESS
     */
    public static final String ERROR_MSG_OFFLINE_MSG_SUCCESS = "Send Offline Msg Success";


    /**
     * ERROR_MSG_P2P_WATCH_APP_NOT_EXIT
     */
    public static final String ERROR_MSG_P2P_WATCH_APP_NOT_EXIT = "Watch app not exist";

    /**
     * ERROR_MSG_P2P_WATCH_APP_NOT_RUNNING
     */
    public static final String ERROR_MSG_P2P_WATCH_APP_NOT_RUNNING = "Watch app not running";

    /**
     * ERROR_MSG_P2P_WATCH_APP_RUNNING
     */
    public static final String ERROR_MSG_P2P_WATCH_APP_RUNNING = "Watch app running";


    /**
     * ERROR_MSG_P2P_OTHER_ERROR
     */
    public static final String ERROR_MSG_P2P_OTHER_ERROR = "Other error";

    /**
     * ERROR_MSG_P2P_PHONE_APP_NOT_EXIT
     */
    public static final String ERROR_MSG_P2P_PHONE_APP_NOT_EXIT = "Phone app not exist";

    /**
     * ERROR_MSG_P2P_PHONE_APP_EXIT
     */
    public static final String ERROR_MSG_P2P_PHONE_APP_EXIT = "Phone app exist";


    /**
     * Log tag for the error that getErrorCodeFromErrorMsg writes when no message matches.
     */
    public static final String TAG = "WearKitErrorCode";

    /**
     * Keys are the distinct code values, so each code has exactly one message. Messages need not
     * be distinct: ERROR_MSG_SUCCESS and ERROR_MSG_COMM_SUCCESS are both "Success". Both lookups
     * read this map directly, so whatever it holds when they are called decides their results.
     */
    public static Map<Integer, String> ERROR_CODE_TO_MSG_MAP = new HashMap<>();

    static {
        // Filled once during class initialization, before any lookup can run. Every code constant
        // has an entry.
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_SUCCESS, ERROR_MSG_SUCCESS);
        // Code 1 is also the fallback that getErrorCodeFromErrorMsg returns for unmatched text, so
        // "Generic error" and an unknown message both yield 1.
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_GENERIC, ERROR_MSG_GENERIC);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_UNINSTALL_HEALTH, ERROR_MSG_UNINSTALL_HEALTH);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_HEALTH_LOGOUT, ERROR_MSG_HEALTH_LOGOUT);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_UNBOUND_DEVICE, ERROR_MSG_UNBOUND_DEVICE);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_INVALID_ARGUMENT, ERROR_MSG_INVALID_ARGUMENT);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_SERVER_REMOTE_BINDER, ERROR_MSG_SERVER_REMOTE_BINDER);
        // The two unauthorized messages differ ("in health" versus "in wear kit"), so the reverse
        // lookup can tell 7 from 0X0A.
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_USER_UNAUTHORIZED_IN_HEALTH, ERROR_MSG_USER_UNAUTHORIZED_IN_HEALTH);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_SCOPE_UNAUTHORIZED, ERROR_MSG_SCOPE_UNAUTHORIZED);
        // 0X0A is 10. Its message constant is named ERROR_MSG_USER_UNAUTHORIZED_WEAR_KIT, without
        // the "IN".
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_USER_UNAUTHORIZED_IN_WEAR_KIT, ERROR_MSG_USER_UNAUTHORIZED_WEAR_KIT);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_INVALID_FILE, ERROR_MSG_INVALID_FILE);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_OVERMUCH_RECEIVER, ERROR_MSG_OVERMUCH_RECEIVER);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_INTERNAL_ERROR, ERROR_MSG_INTERNAL_ERROR);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_DEVICE_VERSION_NOT_SUPPORT, ERROR_MSG_DEVICE_VERSION_NOT_SUPPORT);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_HEALTH_VERSION_IS_LOW, ERROR_MSG_HEALTH_VERSION_IS_LOW);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_HEALTH_NOT_AUTO_START, ERROR_MSG_HEALTH_NOT_AUTO_START);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_DEVICE_IS_NOT_CONNECTED, ERROR_MSG_DEVICE_IS_NOT_CONNECTED);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_DEVICE_UUID_IS_INVALID, ERROR_MSG_DEVICE_UUID_IS_INVALID);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_INTERFACE_IS_NOT_SUPPORTED, ERROR_MSG_INTERFACE_IS_NOT_SUPPORTED);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_SERVICE_TIMEOUT, ERROR_MSG_SERVICE_TIMEOUT);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_SERVICE_IS_BINDING, ERROR_MSG_SERVICE_IS_BINDING);
        // Code 9 is added after codes up to 0x15. Insertion order has no effect on lookups,
        // because the keys are distinct and HashMap iteration follows hash buckets, not insertion
        // order.
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_SCOPE_AUTHORIZED_INFO_OVERDUE, ERROR_MSG_SCOPE_AUTHORIZED_INFO_OVERDUE);
        // Codes 0X17 to 0X1A (23 to 26) continue the general range.
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_SERVICE_CONNECTION_NO_PERMISSION, ERROR_MSG_SERVICE_CONNECTION_NO_PERMISSION);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_GET_HEALTH_VERSIONCODE_FAILED, ERROR_MSG_GET_HEALTH_VERSIONCODE_FAILED);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_DAEMON_SERVICE_RESULT_ERROR, ERROR_MSG_DAEMON_SERVICE_RESULT_ERROR);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_DAEMON_SERVICE_DATA_ERROR, ERROR_MSG_DAEMON_SERVICE_DATA_ERROR);
        // The P2P codes start here: 0XC8 is 200, and the range runs through 0XCD (205).
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_P2P_WATCH_APP_NOT_EXIT, ERROR_MSG_P2P_WATCH_APP_NOT_EXIT);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_P2P_WATCH_APP_NOT_RUNNING, ERROR_MSG_P2P_WATCH_APP_NOT_RUNNING);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_P2P_WATCH_APP_RUNNING, ERROR_MSG_P2P_WATCH_APP_RUNNING);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_P2P_OTHER_ERROR, ERROR_MSG_P2P_OTHER_ERROR);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_P2P_PHONE_APP_NOT_EXIT, ERROR_MSG_P2P_PHONE_APP_NOT_EXIT);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_P2P_PHONE_APP_EXIT, ERROR_MSG_P2P_PHONE_APP_EXIT);
        // 0XCE is 206 and maps to "Fail".
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_COMM_FAIL, ERROR_MSG_COMM_FAIL);
        // 0XCF is 207. getErrorMsgFromCode(207) returns "Success", the same text as code 0.
        // Looking up "Success" the other way yields only one of 0 and 207, whichever entry the
        // map's iteration reaches first.
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_COMM_SUCCESS, ERROR_MSG_COMM_SUCCESS);
        // 0XD1 is 209, with the message "Send Offline Msg Success".
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_OFFLINE_MSG_SUCCESS, ERROR_MSG_OFFLINE_MSG_SUCCESS);
        // The sensor codes start here: 0X12C is 300, so getErrorMsgFromCode(300) returns "Sensor
        // Watch Wear Off". The range runs to 0X130 (304).
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_SENSOR_WATCH_WEAR_OFF, ERROR_MSG_SENSOR_WATCH_WEAR_OFF);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_SENSOR_WATCH_LEAD_OFF, ERROR_MSG_SENSOR_WATCH_LEAD_OFF);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_SENSOR_WATCH_USER_STOP, ERROR_MSG_SENSOR_WATCH_USER_STOP);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_SENSOR_WATCH_SENSOR_USED, ERROR_MSG_SENSOR_WATCH_SENSOR_USED);
        // The message is matched exactly as spelled, "Sensor Not Abilites", so
        // getErrorCodeFromErrorMsg returns 0X130 only for that exact text.
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_DEVICE_NOT_SENSOR, ERROR_MSG_EVICE_NOT_SENSOR);
        // The monitor codes start here, from 0X191 (401) to 0X195 (405).
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_MONITOR_NOT_SUPPORT_QUERY, ERROR_MSG_MONITOR_NOT_SUPPORT_QUERY);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_MONITOR_NOT_SUPPORT_SUBSCRIBE, ERROR_MSG_MONITOR_NOT_SUPPORT_SUBSCRIBE);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_MONITOR_QUERY_ERROR, ERROR_MSG_MONITOR_QUERY_ERROR);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_MONITOR_SUBSCRIBE_ERROR, ERROR_MSG_MONITOR_SUBSCRIBE_ERROR);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_MONITOR_UNSUBSCRIBE_ERROR, ERROR_MSG_MONITOR_UNSUBSCRIBE_ERROR);
        // 0X1F5 is 501, the only device-info code.
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_DEVICE_INFO_QUERY_ERROR, ERROR_MSG_DEVICE_INFO_QUERY_ERROR);

        // 0X16 (22) is added last, but it is reachable both ways like every other entry.
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_CALL_FREQUENTLY, ERROR_MSG_CALL_FREQUENTLY);
    }

    /**
     * The health kit SDK server returns the operation result.
     *
     * @param strError Error information character string.
     * @return Error code, which can be processed respectively based on error types.
     */
    public static int convertStringToErrorCode(String strError) {
        // Delegates unchanged, including the fallback to 1. For example, "Service Timeout" returns
        // 0X14, which is 20.
        return getErrorCodeFromErrorMsg(strError);
    }

    /**
     * getErrorCodeFromErrorMsg
     *
     * @param errorMsg errorMsg
     * @return errorCode
     */
    public static int getErrorCodeFromErrorMsg(String errorMsg) {
        // TextUtils.isEmpty is true for both null and "", so those inputs go straight to the
        // fallback. containsValue uses String.equals, so the match is exact and case-sensitive:
        // "service timeout" does not match "Service Timeout".
        if (!TextUtils.isEmpty(errorMsg) && ERROR_CODE_TO_MSG_MAP.containsValue(errorMsg)) {
            // A second linear scan finds the key for the matched value. Every value put into the
            // map is a non-null constant, so getValue().equals cannot throw here. findFirst keeps
            // a single match even when several codes share the text.
            Optional<Entry<Integer, String>> result = ERROR_CODE_TO_MSG_MAP.entrySet().stream().filter(
                entry -> entry.getValue().equals(errorMsg)).findFirst();
            // containsValue has just found this text in the same map, so the filtered stream
            // yields an entry for get() to return.
            Integer key = result.get().getKey();
            // The Integer key is unboxed to the int that callers receive. For example, "Invalid
            // file" yields 0X0B, which is 11.
            return key.intValue();
        } else {
            // The unmatched input itself, which may be null or empty, is logged as the error text.
            LogUtil.error(TAG, errorMsg);
            // Callers cannot tell this fallback apart from a genuine "Generic error" message,
            // because both return 1.
            return ERROR_CODE_GENERIC;
        }

    }


    /**
     * getErrorMsgFromCode
     *
     * @param errorCode errorCode
     * @return errorMsg
     */
    public static String getErrorMsgFromCode(int errorCode) {
        // errorCode is autoboxed for the lookup. Any code without an entry returns null, so callers
        // must handle null.
        return ERROR_CODE_TO_MSG_MAP.get(errorCode);
    }

}
