package com.hihonor.support.webview.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Stand-in for the help SDK's SelectFileUtils: hands the files picked for a web page's file chooser
 * (request code 1) back to the page; a cancelled pick answers null so the page can choose again.
 */
public class SelectFileUtils {
    private static final int REQUEST_CODE_CHOOSE_FILE = 1;

    public static void dealWithResult(int requestCode, int resultCode, Intent data, ValueCallback<Uri[]> callback) {
        if (requestCode != REQUEST_CODE_CHOOSE_FILE || callback == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    results[i] = clipData.getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                results = new Uri[] {data.getData()};
            }
        }
        callback.onReceiveValue(results);
    }
}
