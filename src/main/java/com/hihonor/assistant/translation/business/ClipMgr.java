/*
 * Copies translated text to the system clipboard as plain text, using the Context stored by
 * ComponMgr.init, so init must run before clip.
 */
package com.hihonor.assistant.translation.business;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.hihonor.assistant.copypush.utils.LogUtil;

public class ClipMgr extends ComponMgr {

    /**
     * 将译文复制到粘粘板
     */
    public void clip(String result) {
        ClipboardManager mClipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // If the service lookup yields null, nothing is copied and only a log line is written.
        if (mClipboardManager == null) {
            LogUtil.info(TAG, "clip mClipboardManager is null");
            return;
        }
        ClipData clipData = ClipData.newPlainText("Translator", result);
        mClipboardManager.setPrimaryClip(clipData);
    }
}
