/*
 * Session subtype with no fields of its own; its copy constructor passes the source straight to
 * Session's copy constructor.
 */
package com.hihonor.voicekit.voiceservice.common;

import android.os.Parcelable;

/**
 * Common header
 *
 */
public class CommonHeader extends Session implements Parcelable {
    public CommonHeader(CommonHeader commonHeader) {
        super(commonHeader);
    }

    public CommonHeader() {
    }
}
