/*
 * Adds nothing to DeviceCallback; it only gives that callback a type in this package.
 */
package com.hihonor.android.support.global;

import com.hihonor.support.common.callback.DeviceCallback;

public interface DeviceInfo extends DeviceCallback {

}
