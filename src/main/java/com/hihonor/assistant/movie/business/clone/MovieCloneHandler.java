/*
 * Backs up and restores the movie business switches during device cloning. The constructor
 * registers the business switches first. handleQuerySp hands the detail switches to backupSwitch,
 * and handleInsertSp restores them through recoverSwitch and then recomputes
 * "aod_dynamic_display_movie" from "yoyo_movie" and the AOD card setting. onRecoverComplete
 * notifies the brain after the base completion, and both data paths do nothing on unsupported
 * devices.
 */
package com.hihonor.assistant.movie.business.clone;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hihonor.assistant.movie.business.setting.MovieBusinessHelper;
import com.hihonor.assistant.movie.utils.MovieUtil;
import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;

public class MovieCloneHandler extends AbstractBusinessCloneHandler {

    public static final String TAG = "MovieCloneHandler";

    public final Context mContext;

    /**
     * The context is captured once, and createBusinessSwitch runs before any backup or restore
     * call can reach getDetailBusinessSwitch.
     */
    public MovieCloneHandler() {
        this.mContext = ContextUtils.getContext();
        MovieBusinessHelper.createBusinessSwitch();
    }

    @Override
    public String getBusiness() {
        return "movie";
    }

    @Override
    public void handleInsertSp(Uri uri, ContentValues values) {
        if (values == null || !MovieUtil.isDeviceSupport()) {
            LogUtil.error(TAG, "values is null or handleInsertSp unSupport");
            return;
        }
        // This is read from the incoming values before anything is restored, so it tells whether
        // the backup carried the AOD card key at all.
        boolean containsAod = values.containsKey("aod_card_set_movie");

        boolean supportAod = YoYoInteractionUtils.isSupportAOD();
        // This is read before recoverSwitch, so it holds the local value before the restore.
        // Without AOD support it defaults to true, so it never forces the computed switch off.
        boolean aodOldValue = supportAod
                ? SwitchAbilityUtils.getSwitchStates("aod_card_set_movie") : true;

        // The steps below read "yoyo_movie" after this call, so they use the restored push switch
        // value.
        recoverSwitch(values, MovieBusinessHelper.getDetailBusinessSwitch());

        // Example: on an AOD device whose backup lacks "aod_card_set_movie", with a local old
        // value of true and a restored "yoyo_movie" of true, the dynamic display switch becomes
        // true; if either is false it becomes false.
        if (!containsAod && supportAod) {
            // 之前没灭屏的数据，从旧设备恢复需要根据推送开关设置
            SwitchAbilityUtils.setSwitchStatusByKey("aod_dynamic_display_movie",
                    SwitchAbilityUtils.getSwitchStates("yoyo_movie") && aodOldValue);
        }

        // 之前没低版本没有灭屏开关，恢复要根据备份过来的是否点亮还是默认是否点亮点亮设置灭屏开关，然后计算灭屏开关
        if (!values.containsKey("aod_dynamic_display_movie")) {
            // This prefers the backed-up AOD card value, and getBoolean is given aodOldValue as
            // the default. When both branches run, this second write is the one that stays.
            boolean newAodValue = getBoolean(values, "aod_card_set_movie", aodOldValue);
            SwitchAbilityUtils.setSwitchStatusByKey("aod_dynamic_display_movie",
                    SwitchAbilityUtils.getSwitchStates("yoyo_movie") && newAodValue);
        }
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        return new MovieCloneStrategy();
    }

    @Nullable
    @Override
    public HashMap<String, Object> handleQuerySp(Uri uri,
                                                 String[] projection,
                                                 String selection,
                                                 String[] selectionArgs,
                                                 String sortOrder) {
        // Returning null means no movie data is contributed to the backup on unsupported devices.
        if (!MovieUtil.isDeviceSupport()) {
            LogUtil.error(TAG, "handleQuerySp unSupport");
            return null;
        }
        return backupSwitch(uri, MovieBusinessHelper.getDetailBusinessSwitch());
    }

    @Override
    public Bundle onRecoverComplete(String business, Bundle result) {
        // The base completion result is returned unchanged, and the brain notification is sent
        // only after the base handling has finished.
        Bundle completeBundle = super.onRecoverComplete(business, result);
        notifyBrainUpdate("movie",
                "MovieAsm");
        return completeBundle;
    }
}
