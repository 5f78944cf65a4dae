package com.hihonor.mcs.fitness.wear.utils;

import android.text.TextUtils;

import com.hihonor.mcs.fitness.wear.common.WearKitErrorCode;

/** Stand-in for the wear kit's ErrorCodeHelper: maps a health-app error code the kit has no message for to the generic code. */
public final class ErrorCodeHelper {
    private ErrorCodeHelper() {
    }

    public int convertErrorCode(int code) {
        return TextUtils.isEmpty(WearKitErrorCode.getErrorMsgFromCode(code)) ? WearKitErrorCode.ERROR_CODE_GENERIC : code;
    }

    public int getErrorCode(int code) {
        return convertErrorCode(code);
    }

    /** Holds the one instance. */
    public static final class SingleTonHolder {
        public static final ErrorCodeHelper INSTANCE = new ErrorCodeHelper();

        private SingleTonHolder() {
        }
    }
}
