/*
 * Listens for a files-deleted broadcast and wipes the cardmgr_sp shared preferences on a pooled
 * background thread. It first clears and commits the preferences held in memory, then deletes the
 * backing XML file.
 */
package com.hihonor.assistant.cardsortmgr.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.FileUtil;

public class CommonReceiver extends BroadcastReceiver {
    public static final String TAG = "CommonReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without a data URI are ignored, even when the action matches.
        if (intent == null || intent.getData() == null) {
            return;
        }

        String action = intent.getAction();
        LogUtils.info(TAG, "onReceive action:" + action);
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if ("com.hihonor.assistant.files.deleted".equals(action)) {
            clearSpProcessCache(context, "cardmgr_sp");
        }
    }

    public final void clearSpProcessCache(Context context, String spName) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                LogUtils.info(TAG, "clearSpProcessCache in");
                SharedPreferences prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();
                // Clearing through the editor empties this process's cached preferences; deleting
                // only the file would leave the old values in memory.
                edit.clear();
                // commit writes synchronously, so the write finishes before the file is deleted on
                // the next line.
                edit.commit();
                FileUtil.deleteFile(context, "/shared_prefs/" + spName + ".xml");
            }

            @NonNull
            @Override
            public String toString() {
                return TAG;
            }
        }, TAG);
    }
}
