/*
 * Builds the widget RemoteViews for a takeout order card in a 2x2 and a 4x2 size, choosing layout,
 * images and branding by the platform TakeoutDataHelper reports for the order's package: 1 gets
 * the Honor resources, any other value gets the delivery-app resources plus an operation row. The
 * 4x2 builder starts image downloads keyed by business id, and for non-Honor orders also under
 * "<id>_logo" and "<id>_arrow", which setOperationView then looks up; the 2x2 builder downloads
 * nothing and reuses whatever those keys already hold. Both builders fill the card texts and store
 * the image list they pass to TakeoutBitmapUtil under the business id in the caller's map, so that
 * map is state shared between builds.
 */
package com.hihonor.assistant.takeout.business.factory;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.takeout.R;
import com.hihonor.assistant.takeout.model.CardText;
import com.hihonor.assistant.takeout.model.MeiTuanOperationData;
import com.hihonor.assistant.takeout.model.TakeoutCardData;
import com.hihonor.assistant.takeout.utils.LogUtil;
import com.hihonor.assistant.takeout.utils.TakeoutBitmapUtil;
import com.hihonor.assistant.takeout.utils.TakeoutDataHelper;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TakeoutRemoteViewsFactory {
    public static final String TAG = "TakeoutRemoteViewsFactory";

    /**
     * Set only by downloadImgResource on platform 0. Being static, it holds the key of the last
     * order downloaded, not of the order being built; setOperationView builds the same key from
     * its own business id instead of reading this field.
     */
    public static String sLogoKey;

    /**
     * Same lifecycle as sLogoKey, for the arrow image key.
     */
    public static String sArrowKey;

    @SuppressLint("RemoteViewLayout")
    public static RemoteViews generateView2x2(TakeoutCardData takeoutCardData,
            Map<String, List<ImageEntity>> imagesMap) {
        String businessId = takeoutCardData.getBusinessId();
        RemoteViews remoteViews = new RemoteViews(ContextUtils.getContext().getPackageName(),
                R.layout.layout_takeout_order_2x2);
        String packageName = takeoutCardData.getPackageName();
        // Takes out the list an earlier build stored for this order so the 2x2 reuses it; it is
        // put back at the end. The cast requires the stored list to be an ArrayList, which the 4x2
        // builder stores. No entry starts an empty list.
        ArrayList<ImageEntity> images = (ArrayList<ImageEntity>) imagesMap.remove(businessId);
        if (images == null) {
            images = new ArrayList<>();
        }
        // platform 1 is the Honor takeout platform
        if (TakeoutDataHelper.getTakeoutPlatform(packageName)
                == 1) {
            TakeoutBitmapUtil.showImageIcon(businessId, R.drawable.ic_takeout_honor, remoteViews,
                    R.id.content_img, images);
            remoteViews.setViewVisibility(R.id.image_arrow, View.GONE);
            remoteViews.setImageViewResource(R.id.title_for_logo, R.drawable.ic_honor_tag);
            remoteViews.setImageViewResource(R.id.takeout_brand_bg_fl, R.drawable.icon_honor_bg);
            remoteViews.setInt(R.id.takeout_background_fl, "setBackgroundResource",
                    R.drawable.takeout_honor_card_bg);
        } else {
            TakeoutBitmapUtil.showImageIcon(businessId, R.drawable.ic_takeout_meituan, remoteViews,
                    R.id.content_img, images);
            MeiTuanOperationData operationData = TakeoutDataHelper.getMeiTuanOperationData(takeoutCardData);
            // No download runs on this path, so the logo and arrow are whatever a platform-0 4x2
            // build of this order downloaded.
            setOperationView(operationData, remoteViews, images, takeoutCardData);
            // Hidden after setOperationView runs, so the 2x2 never shows the activity name even
            // when setOperationView made it visible; the arrow keeps the visibility
            // setOperationView chose.
            remoteViews.setViewVisibility(R.id.order_details_tv, View.GONE);
            remoteViews.setImageViewResource(R.id.takeout_brand_bg_fl, R.drawable.icon_takeout_bg);
            remoteViews.setInt(R.id.takeout_background_fl, "setBackgroundResource",
                    R.drawable.takeout_card_bg);
        }
        setTextView2x2(takeoutCardData, remoteViews);
        imagesMap.put(businessId, images);
        return remoteViews;
    }

    @SuppressLint("RemoteViewLayout")
    public static RemoteViews generateView4x2(TakeoutCardData takeoutCardData,
            Map<String, List<ImageEntity>> imagesMap) {
        LogUtil.info(TAG, "generateView4x2 in ");
        // Unlike the 2x2, the 4x2 always starts a fresh list, and the put at the end replaces any
        // list stored earlier for this business id.
        ArrayList<ImageEntity> images = new ArrayList<>();
        String businessId = takeoutCardData.getBusinessId();
        RemoteViews remoteViews;

        // Any platform other than 1 takes the else branch and reaches downloadImgResource as 0, so
        // a platform value of 2, for example, still downloads the logo and arrow.
        if (TakeoutDataHelper.getTakeoutPlatform(takeoutCardData.getPackageName())
                == 1) {
            remoteViews = new RemoteViews(ContextUtils.getContext().getPackageName(),
                    R.layout.layout_takeout_order_4x2_honor);
            remoteViews.setTextViewText(R.id.order_details_btn,
                    ContextUtils.getContext().getResources().getString(R.string.order_details));
            remoteViews.setImageViewResource(R.id.title_for_logo, R.drawable.ic_honor_tag);
            // Platform 1 downloads only the order icon and leaves sLogoKey and sArrowKey
            // unchanged.
            downloadImgResource(takeoutCardData, null, businessId, 1);
            TakeoutBitmapUtil.showImageIcon(businessId, R.drawable.ic_takeout_honor, remoteViews,
                    R.id.goods_img, images);
        } else {
            remoteViews = new RemoteViews(ContextUtils.getContext().getPackageName(),
                    R.layout.layout_takeout_order_4x2);
            MeiTuanOperationData operationData = TakeoutDataHelper.getMeiTuanOperationData(takeoutCardData);
            // Must run before setOperationView, which reads the logo and arrow images this call
            // downloads.
            downloadImgResource(takeoutCardData, operationData, businessId,
                    0);
            TakeoutBitmapUtil.showImageIcon(businessId, R.drawable.ic_takeout_meituan, remoteViews,
                    R.id.goods_img, images);
            setOperationView(operationData, remoteViews, images, takeoutCardData);
            // A null or empty button text falls back to the order_details string, the same label
            // the Honor branch always uses.
            String btnText = takeoutCardData.getCommonCardBean().getButtonText();
            if (TextUtils.isEmpty(btnText)) {
                remoteViews.setTextViewText(R.id.order_details_btn,
                        ContextUtils.getContext().getString(R.string.order_details));
            } else {
                remoteViews.setTextViewText(R.id.order_details_btn, btnText);
            }
        }

        setTextView4x2(takeoutCardData, remoteViews);
        imagesMap.put(takeoutCardData.getBusinessId(), images);
        return remoteViews;
    }

    public static void
            setOperationView(MeiTuanOperationData operationData, RemoteViews remoteViews,
                    ArrayList<ImageEntity> images, TakeoutCardData takeoutCardData) {
        // Exact, case-sensitive match: "com.sankuai.meituan" gets the Meituan logo, and every
        // other package gets the Eleme logo as the fallback drawable.
        int logoRes = takeoutCardData.getPackageName().equals("com.sankuai.meituan")
                ? R.drawable.ic_meituan_logo : R.drawable.ic_eleme_logo;
        // With a title logo URI, the image is looked up under this order's logo key, the key
        // downloadImgResource downloads that URI to. Without one, the bundled logo is set
        // directly.
        String businessId = takeoutCardData.getBusinessId();
        if (!TextUtils.isEmpty(
                JsonUtil.getString(takeoutCardData.getExtra(), "titleLogoUri"))) {
            TakeoutBitmapUtil.showImageIcon(businessId + "_logo", logoRes, remoteViews,
                    R.id.title_for_logo, images);
        } else {
            remoteViews.setImageViewResource(R.id.title_for_logo, logoRes);
        }
        String activityName = operationData.getActivityName();
        // Both values must be non-empty; an activity name with no deep link hides the arrow and
        // the text together.
        if (!TextUtils.isEmpty(activityName)
                && !TextUtils.isEmpty(operationData.getDeepLink())) {
            TakeoutBitmapUtil.showImageIcon(businessId + "_arrow", R.drawable.ic_arrow_salmon,
                    remoteViews, R.id.image_arrow, images);
            remoteViews.setViewVisibility(R.id.image_arrow, View.VISIBLE);
            remoteViews.setTextViewText(R.id.order_details_tv, activityName);
            remoteViews.setViewVisibility(R.id.order_details_tv, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.image_arrow, View.GONE);
            remoteViews.setViewVisibility(R.id.order_details_tv, View.GONE);
        }
    }

    public static void downloadImgResource(TakeoutCardData takeoutCardData,
            MeiTuanOperationData operationData, String bussId, int takeoutPlatform) {
        // A null or empty id starts no download at all, and the static keys keep the previous
        // order's values.
        if (TextUtils.isEmpty(bussId)) {
            LogUtil.warn(TAG, "businessId is empty ");
            return;
        }
        // The icon is stored under the bare business id, the key both builders pass to
        // showImageIcon for the goods or content image.
        TakeoutBitmapUtil.downUrlImage(bussId, takeoutCardData.getCommonCardBean().getIconUrl());
        if (takeoutPlatform == 0) {
            // For business id "123" the keys become "123_logo" and "123_arrow", matching what
            // setOperationView builds from the same id.
            sLogoKey = bussId.concat("_logo");
            sArrowKey = bussId.concat("_arrow");
            String titleLogoUri = JsonUtil.getString(takeoutCardData.getExtra(),
                    "titleLogoUri");
            // operationData must be non-null on platform 0; the 4x2 builder passes null only
            // together with platform 1.
            String arrowUrl = operationData.getIconUrl();
            TakeoutBitmapUtil.downUrlImage(sLogoKey, titleLogoUri);
            TakeoutBitmapUtil.downUrlImage(sArrowKey, arrowUrl);
        }
    }

    /**
     * Each of the three text views is shown with its text when the value is non-empty and hidden
     * when it is null or "", so visibility always follows the current data rather than the layout
     * default.
     */
    public static void setTextView2x2(TakeoutCardData takeoutCardData, RemoteViews remoteViews) {
        CardText cardText = takeoutCardData.getCommonCardBean().getCardText();
        String title = cardText.getTitle();
        if (TextUtils.isEmpty(title)) {
            remoteViews.setViewVisibility(R.id.title_tv, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.title_tv, View.VISIBLE);
            remoteViews.setTextViewText(R.id.title_tv, title);
        }

        if (TextUtils.isEmpty(cardText.getContent())) {
            remoteViews.setViewVisibility(R.id.order_status_tv, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.order_status_tv, View.VISIBLE);
            remoteViews.setTextViewText(R.id.order_status_tv, cardText.getContent());
        }

        if (TextUtils.isEmpty(cardText.getSubContent())) {
            remoteViews.setViewVisibility(R.id.des_tv, View.GONE);
        } else {
            remoteViews.setTextViewText(R.id.des_tv, cardText.getSubContent());
            remoteViews.setViewVisibility(R.id.des_tv, View.VISIBLE);
        }
    }

    /**
     * Same rule as setTextView2x2, plus the footer, which only the 4x2 layouts show in
     * takeout_time_tv.
     */
    public static void setTextView4x2(TakeoutCardData takeoutCardData, RemoteViews remoteViews) {
        CardText cardText = takeoutCardData.getCommonCardBean().getCardText();
        if (TextUtils.isEmpty(cardText.getTitle())) {
            remoteViews.setViewVisibility(R.id.title_tv, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.title_tv, View.VISIBLE);
            remoteViews.setTextViewText(R.id.title_tv, cardText.getTitle());
        }
        if (TextUtils.isEmpty(cardText.getContent())) {
            remoteViews.setViewVisibility(R.id.order_status_tv, View.GONE);
        } else {
            remoteViews.setTextViewText(R.id.order_status_tv, cardText.getContent());
            remoteViews.setViewVisibility(R.id.order_status_tv, View.VISIBLE);
        }

        if (TextUtils.isEmpty(cardText.getSubContent())) {
            remoteViews.setViewVisibility(R.id.des_tv, View.GONE);
        } else {
            remoteViews.setTextViewText(R.id.des_tv, cardText.getSubContent());
            remoteViews.setViewVisibility(R.id.des_tv, View.VISIBLE);
        }

        if (TextUtils.isEmpty(cardText.getFooter())) {
            remoteViews.setViewVisibility(R.id.takeout_time_tv, View.GONE);
        } else {
            remoteViews.setTextViewText(R.id.takeout_time_tv, cardText.getFooter());
            remoteViews.setViewVisibility(R.id.takeout_time_tv, View.VISIBLE);
        }
    }
}
