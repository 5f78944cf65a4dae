/*
 * Content provider that serves only call() requests asking the translation float ball to hide or
 * reappear. call() looks up the TranslateService through the TranslateManager singleton and
 * returns an empty Bundle when there is none. For the close notice it hides the ball. For the show
 * notice it redisplays the ball only when TranslateService.reInActivity is set, otherwise hides
 * it, and then clears the magic-voice flag. Either notice puts close_suc=true in the returned
 * Bundle, while any other method name gets an empty one. The query, insert, update, delete and
 * type overrides return null, 0 or an empty string.
 */
package com.hihonor.assistant.translation.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.translation.business.TranslateManager;
import com.hihonor.assistant.translation.business.TranslateService;

public class MagicVoiceTransProvider extends ContentProvider {
    private static final String TAG = "MagicVoiceTransProvider";

    private static final String CLOSE_SUC = "close_suc";
    private static final String NOTICE_ASSISTANT_CLOSE = "notice_assistant_close";
    private static final String NOTICE_ASSISTANT_SHOW = "notice_assistant_show";

    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        Bundle result = new Bundle();
        // Checked before logging, so a missing service returns early without recording which
        // method was asked for.
        if (TranslateManager.getInstance().getTranslateService() == null) {
            LogUtil.info(TAG, "translateService is null");
            return result;
        }
        LogUtil.info(TAG, "call method:%s, arg:%s", method, arg);
        if (TextUtils.equals(NOTICE_ASSISTANT_CLOSE, method)) {
            result.putBoolean(CLOSE_SUC, true);
            TranslateManager.getInstance().getTranslateService().hideFloatBall();
        } else if (TextUtils.equals(NOTICE_ASSISTANT_SHOW, method)) {
            result.putBoolean(CLOSE_SUC, true);
            // A static flag read at call time; when it is false, a show notice ends up hiding the
            // ball instead.
            if (TranslateService.reInActivity) {
                TranslateManager.getInstance().getTranslateService().redisplayFloatBall();
            } else {
                TranslateManager.getInstance().getTranslateService().hideFloatBall();
            }
            // Runs only for the show notice, after either branch; the close notice leaves this
            // flag unchanged.
            TranslateService.setIsShowMagicVoice(false);
        }
        return result;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }


    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public @Nullable
    Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                 @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return "";
    }
}
