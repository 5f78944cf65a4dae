/*
 * Supplies the music desktop widget's content to the RetailAppWidget base. It builds one
 * RemoteViews from retail_music_card and one click intent on the card root. It picks a background
 * plus four images by the entity's "type" field ("sports" or "sleep"), and gives the fixed icon
 * and title. A click comes back through handleClickEvent, which reads the same "type" key from the
 * stored entity data and jumps to the matching music page.
 */
package com.hihonor.assistant.retail.business.music;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.retail.business.RetailAppWidget;
import com.hihonor.assistant.retail.page.CommonBusinessJump;
import com.hihonor.assistant.retail.util.RetailBitmapUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 音乐桌面小组件适配
 *
 */
@BusinessAnnotation(business = "music",
        type = "retail")
public class RetailMusicWidget extends RetailAppWidget {
    public static final String TAG = "RetailMusicWidget";

    public static final String TYPE_SPORTS = "sports"; // 运动
    public static final String TYPE_SLEEP = "sleep"; // 睡眠

    /**
     * Gives empty business id and type; RetailMusicFactory uses the two-argument form with real
     * values.
     */
    public RetailMusicWidget() {
        super("","");
    }


    public RetailMusicWidget(String businessId, String type) {
        super(businessId, type);
    }

    /**
     * 小组件点击事件
     */
    @Override
    public void handleClickEvent(Optional<BrainDataEntity> brainData, Bundle extras) {
        // With no stored entity the click is only logged and nothing opens.
        if (!brainData.isPresent()) {
            LogUtil.info(TAG, "handleClickEvent null");
            return;
        }
        // Same "type" key that genaraImageEntities reads, so the page opened matches the image set
        // shown.
        String type = JsonUtil.getString(brainData.get().getData(), "type");
        LogUtil.info(TAG, "handleClickEvent:%s", type);
        // A missing or empty type opens nothing; an unknown value falls to the default case and
        // also opens nothing.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        switch (type) {
            case TYPE_SPORTS: // 运动
                CommonBusinessJump.jumpMusicSports();
                break;
            case TYPE_SLEEP: // 睡眠
                CommonBusinessJump.jumpMusicSleep();
                break;
            default:
                break;
        }
    }



    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject brainData,
            JsonObject extras) {
        LogUtil.info(TAG, "constructRemoteViewsList");
        ArrayList<RemoteViewsDescriptor> rvList = new ArrayList<>();
        // The layout is inflated under the app's own package name.
        RemoteViews remoteViews = new RemoteViews(ContextUtils.getContext().getPackageName(),
                R.layout.retail_music_card);
        // The music background is applied only outside transparent mode; in transparent mode the
        // layout's own background stays.
        if (!RomUtil.isInTransparentMode()) {
            remoteViews.setInt(R.id.music_card_root, "setBackgroundResource", R.drawable.music_bg);
        }
        // Exactly one descriptor is returned whatever brainData holds.
        rvList.add(new RemoteViewsDescriptor(remoteViews));
        return rvList;
    }

    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject brainData, JsonObject extras) {
        LogUtil.info(TAG, "setClickEvent");
        List<ClickPendingIntent> pendingList = new ArrayList<>();
        // The whole card root is the only click area. The intent carries the package, this
        // widget's businessId, business "music" and the view id, with the ITEM_CLICK action, sent
        // to this widget's component.
        pendingList.add(ClickPendingIntent.newBuilder().putParamString("packageName", ContextUtils.getContext().getPackageName())
                .putParamString("businessId", businessId)
                .putParamString("business", "music")
                .putParamInt("viewId", R.id.music_card_root)
                .setEventResId(R.id.music_card_root)
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(getWidgetComponent())
                .build());
        return pendingList;
    }

    @Nullable
    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject brainData, JsonObject dataInner) {
        String type = JsonUtil.getString(brainData, "type");
        LogUtil.info(TAG, "genaraImageEntities:%s", type);
        // Returns null, not an empty list, when type is missing, so callers must handle null as
        // the @Nullable marks.
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        int[][] dataArr;
        List<Pair<Integer, byte[]>> dataList;
        switch (type) {
            case TYPE_SPORTS:
                // Each row is {target view id, drawable}: row 0 is the background, rows 1 to 4
                // fill the four image slots. For example, row 2 puts music_card_sports_img_2 into
                // img_music_card_img_2.
                dataArr = new int[][] {
                        {2131298428, R.drawable.music_card_sports_bg},
                        {R.id.img_music_card_img_1, R.drawable.music_card_sports_img_1},
                        {R.id.img_music_card_img_2, R.drawable.music_card_sports_img_2},
                        {R.id.img_music_card_img_3, R.drawable.music_card_sports_img_3},
                        {R.id.img_music_card_img_4, R.drawable.music_card_sports_img_4},
                };
                dataList = new ArrayList<>();
                // Each drawable is encoded as PNG bytes by RetailBitmapUtil; a null result is
                // dropped in the loop below.
                dataList.add(new Pair<>(dataArr[0][0],
                        RetailBitmapUtil.getInstance().getImageBytes(Bitmap.CompressFormat.PNG, dataArr[0][1], 6)));
                dataList.add(new Pair<>(dataArr[1][0],
                        RetailBitmapUtil.getInstance().getImageBytes(Bitmap.CompressFormat.PNG, dataArr[1][1], 6)));
                dataList.add(new Pair<>(dataArr[2][0],
                        RetailBitmapUtil.getInstance().getImageBytes(Bitmap.CompressFormat.PNG, dataArr[2][1], 6)));
                dataList.add(new Pair<>(dataArr[3][0],
                        RetailBitmapUtil.getInstance().getImageBytes(Bitmap.CompressFormat.PNG, dataArr[3][1], 6)));
                dataList.add(new Pair<>(dataArr[4][0],
                        RetailBitmapUtil.getInstance().getImageBytes(Bitmap.CompressFormat.PNG, dataArr[4][1], 6)));
                break;
            case TYPE_SLEEP:
                // Same view ids as the sports rows, so the two types differ only in their
                // drawables.
                dataArr = new int[][] {
                        {2131298428, R.drawable.music_card_sleep_bg},
                        {R.id.img_music_card_img_1, R.drawable.music_card_sleep_img_1},
                        {R.id.img_music_card_img_2, R.drawable.music_card_sleep_img_2},
                        {R.id.img_music_card_img_3, R.drawable.music_card_sleep_img_3},
                        {R.id.img_music_card_img_4, R.drawable.music_card_sleep_img_4},
                };
                dataList = new ArrayList<>();
                dataList.add(new Pair<>(dataArr[0][0],
                        RetailBitmapUtil.getInstance().getImageBytes(Bitmap.CompressFormat.PNG, dataArr[0][1], 6)));
                dataList.add(new Pair<>(dataArr[1][0],
                        RetailBitmapUtil.getInstance().getImageBytes(Bitmap.CompressFormat.PNG, dataArr[1][1], 6)));
                dataList.add(new Pair<>(dataArr[2][0],
                        RetailBitmapUtil.getInstance().getImageBytes(Bitmap.CompressFormat.PNG, dataArr[2][1], 6)));
                dataList.add(new Pair<>(dataArr[3][0],
                        RetailBitmapUtil.getInstance().getImageBytes(Bitmap.CompressFormat.PNG, dataArr[3][1], 6)));
                dataList.add(new Pair<>(dataArr[4][0],
                        RetailBitmapUtil.getInstance().getImageBytes(Bitmap.CompressFormat.PNG, dataArr[4][1], 6)));
                break;
            default:
                // Any type other than sports or sleep yields null, the same as a missing type.
                dataList = null;
                break;
        }
        if (dataList == null) {
            return null;
        }
        List<ImageEntity> entityList = new ArrayList<>();
        for (Pair<Integer, byte[]> item : dataList) {
            // Pairs with null bytes are skipped, so the list can hold fewer than five images. If
            // one drawable fails to encode, four entities are returned.
            if (item != null && item.second != null) {
                entityList.add(new ImageEntity(item.first, item.second));
            }
        }
        return entityList;
    }

    @Override
    public Number getIcon() {
        return R.drawable.icon_music_logo;
    }

    @Override
    public String getTitle() {
        // Fixed Chinese title, returned the same whatever the locale.
        return "音乐";
    }
}
