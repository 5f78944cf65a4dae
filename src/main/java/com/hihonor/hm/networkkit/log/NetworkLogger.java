/*
 * Writes each non-empty message to the Android log at info level under the tag NetworkKit.
 */
package com.hihonor.hm.networkkit.log;

import android.text.TextUtils;
import android.util.Log;

public class NetworkLogger implements INetworkLogger {

  @Override
  public void log(String message) {
    if (!TextUtils.isEmpty(message)) {
      Log.i("NetworkKit", message);
    }
  }
}
