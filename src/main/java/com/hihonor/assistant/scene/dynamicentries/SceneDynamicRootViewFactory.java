/*
 * Builds the size-keyed RemoteViews for a dynamic scene entry, based on the tags that
 * SceneDynamicInfo.find reports. A LOCK_NOTIFY entry gets a 4x1 lock-screen layout showing an
 * image loaded from a local file. Whenever that layout is not added, a default 2x2 layout takes
 * its place, so the map is never empty. A DYNAMIC_CAPSULE entry also gets capsule data attached to
 * the finished views.
 */
package com.hihonor.assistant.scene.dynamicentries;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.SizeF;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.R;
import com.hihonor.assistant.scene.model.SceneDynamicInfo;
import com.hihonor.assistant.scene.model.StaticCardInfo;
import com.hihonor.assistant.scene.utils.SceneBitmapUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * SceneDynamicRootViewFactory
 *
 */
public class SceneDynamicRootViewFactory {

    private static final String TAG = "SceneDynamicRootViewFactory";

    /**
     * buildRemoveViews
     *
     * @param context         context
     * @param sceneDynamicInfo sceneDynamicInfo
     * @return                 RemoteViews
     */
    @SuppressLint("RemoteViewLayout")
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static RemoteViews buildRemoveViews(Context context, @NonNull SceneDynamicInfo sceneDynamicInfo) {
        Map<SizeF, RemoteViews> templateViewMap = new HashMap<>();
        // The 4x1 layout goes into the map only after its image is set, so an invalid file or a
        // decode error drops it and leads to the 2x2 fallback.
        if (sceneDynamicInfo.find("LOCK_NOTIFY")) {
            // 构建收集类 支持4x1 （锁屏通知栏模板)
            RemoteViews lockViews = new RemoteViews(context.getPackageName(), R.layout.scene_dynamic_lock_view);
            String imgUrl = Optional.of(sceneDynamicInfo).map(SceneDynamicInfo::getStaticCardInfo)
                    .map(StaticCardInfo::getMaterialContent)
                    .map(StaticCardInfo.MaterialContent::getImgUrl)
                    .orElse("");
            File file = SceneBitmapUtil.getInstance().createLocalBitMap(sceneDynamicInfo.getBusinessId(), imgUrl,
                    "notify");
            if (SceneBitmapUtil.isValidBitMap(file)) {
                try {
                    lockViews.setImageViewBitmap(R.id.image_view, BitmapFactory.decodeFile(file.getCanonicalPath()));
                    templateViewMap.put(RemoteViewsEx.SIZE_4X1, lockViews);
                } catch (OutOfMemoryError e) {
                    LogUtil.error(TAG, "OutOfMemoryError in buildRemoveViews: " + e.getMessage());
                    System.gc();
                } catch (IOException e) {
                    LogUtil.debug(TAG, "deal file fail");
                }
            }
        }
        // The size-map RemoteViews constructor rejects an empty map, hence the 2x2 default.
        if (templateViewMap.isEmpty()) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_default_normal_land);
            templateViewMap.put(RemoteViewsEx.SIZE_2X2, remoteViews);
        }
        RemoteViews remoteViews = new RemoteViews(templateViewMap);

        // Capsule data is attached to the combined RemoteViews after construction, so it applies
        // whichever layout was chosen.
        if (sceneDynamicInfo.find("DYNAMIC_CAPSULE")) {
            AppClipData appClipData = new AppClipData();
            appClipData.setCapsuleData(DynamicInteractionBusinessHelper.getCapsuleInfo(sceneDynamicInfo));
            RemoteViewsEx.setHnExtraData(remoteViews, appClipData);
        }

        return remoteViews;
    }
}
