/*
 * Converts GlobalReachCardData into RemoteViews cards, click PendingIntents and side data.
 * onStaticCardSetLayout and onDynamicCardSetLayout drive the build by calling the subclass's
 * size-specific builders and collecting the results by size. In the dynamic case it also builds
 * capsule and watch data, hands them to GlobalReachDataHelper and attaches the clip data to the
 * returned views before the onBuildCompleted hook runs. A click can start an activity (detail page
 * URL, named activity or mini program) or send a broadcast to GlobalReachDynamicWidgetProvider
 * with the ITEM_CLICK action. In either case the intent carries the card's identifying extras. The
 * other helpers apply colors, backgrounds, images and layout sizes, using resource ids that
 * ResourcePalette picks from the card's color type.
 */
package com.hihonor.assistant.globalreach.business.template;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.SizeF;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.app.PendingIntentEx;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.android.interaction.model.WatchData;
import com.hihonor.android.os.UserHandleEx;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.globalreach.MiniProgramJumpTransparentActivity;
import com.hihonor.assistant.globalreach.business.appwidget.GlobalReachDynamicWidgetProvider;
import com.hihonor.assistant.globalreach.business.template.event.EventLayoutHelper;
import com.hihonor.assistant.globalreach.business.template.plan.PlanLayoutHelper;
import com.hihonor.assistant.globalreach.business.template.res.ResourcePalette;
import com.hihonor.assistant.globalreach.model.AodTextBean;
import com.hihonor.assistant.globalreach.model.ButtonInfo;
import com.hihonor.assistant.globalreach.model.CardMaterialInfo;
import com.hihonor.assistant.globalreach.model.CardTextBean;
import com.hihonor.assistant.globalreach.model.ColorInfo;
import com.hihonor.assistant.globalreach.model.GlobalReachCardData;
import com.hihonor.assistant.globalreach.model.LinkInteraction;
import com.hihonor.assistant.globalreach.utils.DrawableUtil;
import com.hihonor.assistant.globalreach.utils.FileCacheManager;
import com.hihonor.assistant.globalreach.utils.GlobalReachBitmapCacheManager;
import com.hihonor.assistant.globalreach.utils.GlobalReachDataHelper;
import com.hihonor.assistant.globalreach.utils.GlobalReachUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses supply the five size-specific builders and getTag. Every other step can be overridden
 * except the final helpers for activity checks, click extras and the existence check.
 */
public abstract class AbsCommonTemplate implements ITemplate {

    public static final String TAG = "AbsCommonTemplate";

    /**
     * Token inside detail-page URLs. When the normal click intent is built, every occurrence is
     * replaced by the current date, formatted with DATE_PATTERN_TIME_FORMAT.
     */
    public static final String DATA_PLACE_HOLDER = "$DATA";

    /**
     * 替换链接中 $DATA 占位符时使用的日期格式
     */
    public static final String DATE_PATTERN_TIME_FORMAT = "MM月dd日";

    public final ICardOperateHandler mCardOperateHandler;

    public AbsCommonTemplate(ICardOperateHandler cardOperateHandler) {
        this.mCardOperateHandler = cardOperateHandler;
    }

    @Override
    @Nullable
    public ArrayList<RemoteViewsDescriptor> onStaticCardSetLayout(Context context, GlobalReachCardData data) {
        // The result is never null. Null data or a missing card text yields an empty list instead.
        ArrayList<RemoteViewsDescriptor> arrayList = new ArrayList<>();
        if (data == null) {
            return arrayList;
        }
        CardTextBean cardText = data.getCardText();
        if (cardText == null) {
            return arrayList;
        }
        // The order is fixed: first the 4x2 descriptor tagged normal, then the 2x2 tagged
        // normal_2x2. A null view from the subclass is still wrapped and added.
        RemoteViews card4x2RemoteView = createStaticCard4X2(context, data);
        RemoteViewsDescriptor remoteViewsV1Group = new RemoteViewsDescriptor(
                card4x2RemoteView, "normal");
        arrayList.add(remoteViewsV1Group);

        RemoteViews staticCard2x2 = createStaticCard2X2(context, data);
        RemoteViewsDescriptor v12x2 = new RemoteViewsDescriptor(staticCard2x2,
                "normal_2x2");
        arrayList.add(v12x2);
        return arrayList;
    }

    /**
     * 构建动态表格卡片
     *
     * @param context context
     * @param data    GlobalReachDynamicData
     * @return RemoteViewsV1
     */
    @SuppressLint("RemoteViewLayout")
    @Override
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.S)
    public RemoteViews onDynamicCardSetLayout(Context context, GlobalReachCardData data,
                                              long startTime, long endTime) {
        // data must be non-null here because it is dereferenced before any check.
        LogUtil.debug(TAG, "onDynamicCardSetLayout orderNo:%s", data.getOrderNo());

        // 构造普通点击事件
        PendingIntent normalClickIntent = buildClickNormalPendingIntent(context, data,
                "normalAreaClick");

        // The 4x2 and 2x2 views share the normal-area intent built just above. The 4x1 view gets
        // its own intent with a different click source.
        Map<SizeF, RemoteViews> remoteViewsMap = new HashMap<>();
        // The two literals never match, so this block always runs and both larger sizes are always
        // attempted.
        if (!TextUtils.equals("china", "oversea")) {
            RemoteViews card4x2RemoteView = createDynamicCard4X2(context, data,
                    normalClickIntent);
            // A missing card text discards the 4x2 view even when the subclass returned one. That
            // size is then left out of the map instead of being mapped to null.
            if (data.getCardText() == null) {
                card4x2RemoteView = null;
            }
            if (card4x2RemoteView != null) {
                remoteViewsMap.put(RemoteViewsEx.SIZE_4X2, card4x2RemoteView);
            } else {
                LogUtil.warn(getTag(), "4x2 card null");
            }

            RemoteViews card2x2RemoteView = createDynamicCard2X2(context, data,
                    normalClickIntent);
            // The same rule applies to 2x2: both larger sizes depend on card text, not on
            // notification text.
            if (data.getCardText() == null) {
                card2x2RemoteView = null;
            }
            if (card2x2RemoteView != null) {
                remoteViewsMap.put(RemoteViewsEx.SIZE_2X2, card2x2RemoteView);
            } else {
                LogUtil.warn(getTag(), "2x2 card null");
            }
        }

        // Built separately so that clicks on the 4x1 view report notification_normal_area_click as
        // their source.
        PendingIntent notificationClickIntent =
                buildClickNormalPendingIntent(context, data,
                        "notification_normal_area_click");

        RemoteViews card4x1RemoteView = createDynamicCard4X1(context, data,
                notificationClickIntent);
        // The 4x1 entry is always present. When notification text is missing or the subclass
        // returns null, a plain layout from a fixed resource id is used instead.
        if (data.getNotificationText() == null || card4x1RemoteView == null) {
            card4x1RemoteView = new RemoteViews(context.getPackageName(), 2131493569);
            LogUtil.warn(getTag(), "4x1 card null");
        }

        // Because this entry always exists, the map passed to the size-mapped RemoteViews
        // constructor is never empty, which that constructor requires.
        remoteViewsMap.put(RemoteViewsEx.SIZE_4X1, card4x1RemoteView);

        RemoteViews remoteViewsFinal = new RemoteViews(remoteViewsMap);
        CapsuleData capData = createCapsule(context, data);
        LogUtil.debug(TAG, "createWatchData");
        WatchData watchData = createWatchData(data, startTime, endTime);

        // An AppClipData is sent and attached even when the capsule data is null; in that case it
        // carries no capsule.
        AppClipData appClipData = new AppClipData();
        if (capData != null) {
            appClipData.setCapsuleData(capData);
        } else {
            LogUtil.warn(getTag(), "capData null");
        }
        // Watch and clip data go to the display framework before the same clip data is attached to
        // the returned views. onBuildCompleted runs last, after both steps.
        GlobalReachDataHelper.sendDataToServiceDisplayFramework(watchData,
                appClipData, data, TAG, 1);
        RemoteViewsEx.setHnExtraData(remoteViewsFinal, appClipData);
        onBuildCompleted(context, data);
        LogUtil.info(getTag(), "buildRemoteViews end");
        return remoteViewsFinal;
    }

    /**
     * onBuildCompleted
     *
     * @param context context
     * @param data    GlobalReachDynamicData
     */
    public void onBuildCompleted(Context context, GlobalReachCardData data) {
    }

    /**
     * 创建动态二级界面2*2
     *
     * @param context         context
     * @param data            GlobalReachDynamicData
     * @param normalClickIntent normalClickIntent
     * @return RemoteViewsV1
     */
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.S)
    public abstract RemoteViews createDynamicCard2X2(Context context,
                                                     GlobalReachCardData data, PendingIntent normalClickIntent);

    /**
     * createDynamicCard4X2
     *
     * @param context         context
     * @param data            GlobalReachDynamicData
     * @param normalClickIntent normalClickIntent
     * @return RemoteViewsV1
     */
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.S)
    public abstract RemoteViews createDynamicCard4X2(Context context,
                                                     GlobalReachCardData data, PendingIntent normalClickIntent);

    /**
     * createDynamicCard4X1
     *
     * @param context         context
     * @param data            GlobalReachDynamicData
     * @param normalClickIntent normalClickIntent
     * @return RemoteViewsV1
     */
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.S)
    public abstract RemoteViews createDynamicCard4X1(Context context,
                                                     GlobalReachCardData data, PendingIntent normalClickIntent);

    /**
     * createStaticCard2x2
     *
     * @param context context
     * @param data    GlobalReachDynamicData
     * @return RemoteViewsV1
     */
    @Nullable
    public abstract RemoteViews createStaticCard2X2(Context context, GlobalReachCardData data);

    /**
     * createStaticCard4X2
     *
     * @param context context
     * @param data    GlobalReachDynamicData
     * @return RemoteViewsV1
     */
    @Nullable
    public abstract RemoteViews createStaticCard4X2(Context context, GlobalReachCardData data);

    /**
     * 构造胶囊数据
     *
     * @param data GlobalReachDynamicData
     * @return CapsuleData
     */
    @Override
    @Nullable
    public CapsuleData createCapsule(Context context, GlobalReachCardData data) {
        // Passes the color from getBranColor, so the capsule follows the same color-type rules as
        // the card, including the item-type override.
        return EventLayoutHelper.createCapsule(context, data, getBranColor(data));
    }

    /**
     * 构造watchData
     *
     * @param data GlobalReachDynamicData
     * @return WatchData
     */
    @Override
    public WatchData createWatchData(GlobalReachCardData data, long startTime, long endTime) {
        // Forwards the display window unchanged; the start and end times are not validated here.
        return EventLayoutHelper.createWatchData(data, startTime, endTime);
    }

    /**
     * 构造动态普通区块点击事件
     *
     * @param context         context
     * @param data            GlobalReachDynamicData
     * @param sourceClickType 点击来源
     * @return PendingIntent
     */
    @Nullable
    public PendingIntent buildClickNormalPendingIntent(Context context,
                                                       GlobalReachCardData data, String sourceClickType) {
        // The detail page is required on every path, including the mini-program one, because its
        // userId chooses the user the activity starts as.
        LinkInteraction detailPage = data.getDetailPage();
        if (detailPage == null) {
            LogUtil.error(getTag(), "home page null , link error");
            return null;
        }
        LogUtil.info(getTag(), "is mini progream " + data.isMiniProgram());
        Intent intent = new Intent();
        // The request code is the hash of the current time in milliseconds written as a string.
        // For example, "123".hashCode() is 48690. Calls made in the same millisecond get the same
        // code.
        final int requestCode = String.valueOf(System.currentTimeMillis()).hashCode();
        // A mini-program card opens a transparent activity inside this app instead of the URL. The
        // link travels as the linkInfo JSON extra.
        if (data.isMiniProgram()) {
            intent.setClass(context, MiniProgramJumpTransparentActivity.class);
            intent.putExtra("isMiniProgram", true);
            try {
                // Restricts the intent to this app's package. A failure is only logged, and the
                // explicit class set above still applies.
                intent.setPackage(context.getPackageName());
            } catch (Exception exception) {
                LogUtil.error(TAG, "setPackage error");
            }
            addNormalClickIntentExtra(intent, data, sourceClickType);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            // A null or empty URL ends the build with null, so the caller gets no click action.
            String url = detailPage.getUrl();
            if (TextUtils.isEmpty(url)) {
                LogUtil.error(getTag(), "url null , link error");
                return null;
            }
            // A URL such as ActivityName::com.example.Foo names an activity class directly. The
            // text after the prefix becomes the class name, and the detail page's package name
            // becomes the package.
            if (url.startsWith("ActivityName::")) {
                // 处理跳activity的逻辑
                String activityName = url.substring("ActivityName::".length());
                String packageName = detailPage.getPkgName();
                intent.setComponent(new ComponentName(packageName, activityName));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If that component cannot be resolved, the app's launch intent replaces the built
                // intent entirely. If the app has no launch intent, null is returned.
                if (!isActivityAvailable(context, intent)) {
                    LogUtil.info(TAG, "Target Activity not found: ");
                    intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                    if (intent == null) {
                        LogUtil.error(TAG, "no such app");
                        return null;
                    }
                }
            } else {
                // Any other URL opens as a VIEW intent on the parsed URI, limited to the detail
                // page's package.
                intent.setAction(Intent.ACTION_VIEW);
                // String.replace swaps every $DATA occurrence for the current date, formatted by
                // PlanLayoutHelper with the MM月dd日 pattern. A URL without the token passes through
                // unchanged.
                String realUrl = url.contains(DATA_PLACE_HOLDER)
                        ? url.replace(DATA_PLACE_HOLDER, PlanLayoutHelper.formatFullPatternTime(
                        System.currentTimeMillis(), DATE_PATTERN_TIME_FORMAT)) : url;
                intent.setData(Uri.parse(realUrl));
                try {
                    intent.setPackage(detailPage.getPkgName());
                } catch (Exception exception) {
                    LogUtil.error(TAG, "setPackage error");
                }
                // For this one package the existing task is also cleared, so the page opens in a
                // fresh task. All other packages only get a new task.
                if ("com.hihonor.collectcenter".equals(detailPage.getPkgName())) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
        }
        // This must run before the PendingIntent is created, so the check sees what earlier builds
        // left rather than the PendingIntent about to be made.
        dealPendingIntentExist(context, intent, requestCode, true);
        PendingIntent normalPendingIntent;
        try {
            LogUtil.debug(TAG, "intent:" + intent);
            // Created for the detail page's user, with the same request code and flags that
            // dealPendingIntentExist checked. FLAG_UPDATE_CURRENT makes a matching existing
            // PendingIntent take this intent's extras.
            normalPendingIntent = PendingIntentEx.getActivityAsUser(
                    context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE |
                            PendingIntent.FLAG_UPDATE_CURRENT, null,
                    UserHandleEx.of(detailPage.userId));
        } catch (Exception exception) {
            // Any failure falls back to a plain activity PendingIntent for the current user,
            // keeping the same request code and flags.
            LogUtil.error(TAG, "getActivityAsUser error");
            normalPendingIntent = PendingIntent.getActivity(
                    context, requestCode, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return normalPendingIntent;
    }

    /**
     * With no explicit component, the intent counts as available when some activity resolves it.
     * With a component, its package must be installed, since getPackageInfo throws
     * NameNotFoundException otherwise. At least one activity must also match under
     * MATCH_DEFAULT_ONLY. Any other exception counts as unavailable.
     */
    public final boolean isActivityAvailable(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        ComponentName componentName = intent.getComponent();
        if (componentName == null) {
            return intent.resolveActivity(context.getPackageManager()) != null;
        }
        String packageName = componentName.getPackageName();
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getPackageInfo(packageName, 0);
            return !packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.info(TAG, "Package " + packageName + " is not installed.");
            return false;
        } catch (Exception e) {
            LogUtil.error(TAG, "isActivityAvailable error: " + e.getMessage());
            return false;
        }
    }

    public final void addNormalClickIntentExtra(Intent intent, GlobalReachCardData data,
                                                String sourceClickType) {
        // linkInfo holds the detail page as JSON. The relative id is added only when material info
        // exists, so receivers must allow it to be absent.
        LinkInteraction detailPage = data.getDetailPage();
        addClickIntentExtra(intent, data, sourceClickType);
        intent.putExtra("linkInfo", JsonUtil.beanToJson(detailPage));
        if (data.getMaterialInfo() != null) {
            intent.putExtra("globalReachRelativeId",
                    data.getMaterialInfo().getRelativeId());
        }
    }

    public final void dealPendingIntentExist(Context context, Intent intent,
                                             int requestCode, boolean isPendingIntentActivity) {
        // Queries GlobalReachUtil with the same request code, intent and flags the caller then
        // uses. The activity path passes true here and the broadcast paths pass false.
        boolean isPendingIntentExist = GlobalReachUtil.isPendingIntentExist(context, requestCode,
                intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT,
                isPendingIntentActivity);
        if (isPendingIntentExist) {
            LogUtil.info(TAG, "pendingIntent exist, requestCode is " + requestCode);
        }
        // The answer is stored on the intent itself, so whoever receives it can see whether a
        // PendingIntent with this request code already existed.
        intent.putExtra("isPendingIntentExist", isPendingIntentExist);
    }

    /**
     * 构造动态场景区域点击事件
     *
     * @param context         context
     * @param data            GlobalReachDynamicData
     * @param sourceClickType 点击来源
     * @return PendingIntent
     */
    @Nullable
    public PendingIntent buildClickScenePendingIntent(Context context,
                                                      GlobalReachCardData data,
                                                      String sourceClickType) {
        // 素材数据校验
        if (!SceneMaterialHelper.checkMaterialInfo(data)) {
            LogUtil.error(getTag(), "mater data error");
            return null;
        }
        // Material is checked before anything is built, so invalid material yields null and no
        // broadcast. A scene click is delivered as a broadcast to the widget provider, not as a
        // direct activity start.
        Intent intent = new Intent(context, GlobalReachDynamicWidgetProvider.class);
        intent.setAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK");
        addSceneClickIntentExtra(intent, data, sourceClickType);
        // Uses the same time-based request code and pre-creation check as the normal intent, but
        // checks it as a broadcast.
        final int requestCode = String.valueOf(System.currentTimeMillis()).hashCode();
        dealPendingIntentExist(context, intent, requestCode, false);
        PendingIntent scenePendingIntent = PendingIntent.getBroadcast(
                context, requestCode,
                intent, PendingIntent.FLAG_IMMUTABLE |
                        PendingIntent.FLAG_UPDATE_CURRENT);
        return scenePendingIntent;
    }

    /**
     * buildClickButtonPendingIntent
     *
     * @param context         context
     * @param data            GlobalReachDynamicData
     * @param sourceClickType sourceClickType
     * @return PendingIntent
     */
    public PendingIntent buildClickButtonPendingIntent(Context context, GlobalReachCardData data,
                                                       String sourceClickType) {
        // Unlike the scene path, this path needs only the detail page, whose JSON is sent as
        // linkInfo.
        LinkInteraction detailPage = data.getDetailPage();
        if (detailPage == null) {
            LogUtil.error(getTag(), "home page null , link error");
            return null;
        }
        Intent intent = new Intent(context, GlobalReachDynamicWidgetProvider.class);
        intent.setAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Writes the same extras as addClickIntentExtra except haOperateContent, which this click
        // does not send.
        intent.putExtra("globalReachbusinessName",
                "globalReach");
        intent.putExtra("globalReachBusinessId", data.getBusinessId());
        intent.putExtra("itemTypeId", data.getItemTypeId());
        intent.putExtra("orderNo", data.getOrderNo());
        intent.putExtra("globalReachbusinessType",
                data.getBusinessType());
        intent.putExtra("clickSource", sourceClickType);
        intent.putExtra("globalReachPackageName", data.getPackageName());
        intent.putExtra("linkInfo", JsonUtil.beanToJson(detailPage));
        final int requestCode = String.valueOf(System.currentTimeMillis()).hashCode();
        dealPendingIntentExist(context, intent, requestCode, false);
        PendingIntent buttonPendingIntent = PendingIntent.getBroadcast(
                context, requestCode,
                intent, PendingIntent.FLAG_IMMUTABLE |
                        PendingIntent.FLAG_UPDATE_CURRENT);
        return buttonPendingIntent;
    }

    /**
     * addSceneClickIntentExtra
     *
     * @param intent          intent
     * @param data            GlobalReachDynamicData
     * @param sourceClickType sourceClickType
     */
    public void addSceneClickIntentExtra(Intent intent,
                                         GlobalReachCardData data, String sourceClickType) {
        // The identifying extras are always written. The material extras below are added only when
        // checkMaterialInfo passes, so a caller that skips that check can still get a partly
        // filled intent.
        intent.putExtra("globalReachbusinessName",
                "globalReach");
        intent.putExtra("globalReachBusinessId", data.getBusinessId());
        intent.putExtra("itemTypeId", data.getItemTypeId());
        intent.putExtra("orderNo", data.getOrderNo());
        intent.putExtra("globalReachbusinessType",
                data.getBusinessType());
        intent.putExtra("clickSource", sourceClickType);
        intent.putExtra("haOperateContent",
                data.getHaOperateContent());
        if (!SceneMaterialHelper.checkMaterialInfo(data)) {
            return;
        }
        // After checkMaterialInfo has passed, the material content and link list are read with no
        // further null checks. Only the first link is sent as linkInfo.
        CardMaterialInfo materialInfo = data.getMaterialInfo();
        intent.putExtra("globalReachRelativeId",
                materialInfo.getRelativeId());
        intent.putExtra("globalReachPackageName", data.getPackageName());
        intent.putExtra("commercialType",
                data.getMaterialInfo().getMaterialContent().getCommercialType());

        intent.putExtra("linkInfo",
                JsonUtil.beanToJson(materialInfo.getMaterialLinkList().get(0)));
    }

    /**
     * setCardBackground
     *
     * @param remoteViews     remoteViews
     * @param viewId          viewId
     * @param setBackGroundId setBackGroundId
     * @param imageId         imageId
     * @param bitmap          bitmap
     */
    public void setCardBackground(RemoteViews remoteViews, int viewId, int setBackGroundId, int imageId,
                                  Bitmap bitmap) {
        // The background resource is set first. setImageView then shows or hides the image view
        // depending on whether the bitmap can be used.
        remoteViews.setInt(viewId, "setBackgroundResource", setBackGroundId);
        setImageView(remoteViews, bitmap, imageId);
    }

    /**
     * 设置背景
     *
     * @param remoteViews     remoteViews
     * @param viewId          viewId
     * @param setBackGroundId setBackGroundId
     */
    public void setBackgroundResource(RemoteViews remoteViews, int viewId, @DrawableRes int setBackGroundId) {
        remoteViews.setInt(viewId, "setBackgroundResource", setBackGroundId);
    }

    /**
     * 设置TextView
     *
     * @param remoteViews remoteViews
     * @param text        text
     * @param viewId      viewId
     */
    public void setTextView(RemoteViews remoteViews, CharSequence text, int viewId) {
        if (remoteViews == null) {
            return;
        }
        // Null or empty text hides the view with GONE so it takes no space. Non-empty text also
        // forces VISIBLE, which undoes any earlier hide of the same view id in these RemoteViews.
        if (TextUtils.isEmpty(text)) {
            remoteViews.setViewVisibility(viewId, View.GONE);
        } else {
            remoteViews.setViewVisibility(viewId, View.VISIBLE);
            remoteViews.setTextViewText(viewId, text);
        }
    }

    /**
     * setImageView
     *
     * @param remoteViews remoteViews
     * @param bitmap      bitmap
     * @param viewId      viewId
     */
    public void setImageView(RemoteViews remoteViews, Bitmap bitmap, int viewId) {
        if (remoteViews == null) {
            return;
        }
        // A recycled bitmap cannot be drawn, so it is treated like null and hides the view.
        if (bitmap == null || bitmap.isRecycled()) {
            remoteViews.setViewVisibility(viewId, View.GONE);
        } else {
            remoteViews.setViewVisibility(viewId, View.VISIBLE);
            remoteViews.setImageViewBitmap(viewId, bitmap);
        }
    }

    /**
     * setDynamicThemeBackground
     *
     * @param remoteViews   remoteViews
     * @param data          GlobalReachDynamicData
     * @param rootViewId    rootViewId
     * @param iconImageId   iconImageId
     * @param iconUrl       iconUrl
     * @param notification  notification
     */
    public void setDynamicThemeBackground(RemoteViews remoteViews, GlobalReachCardData data,
                                          int rootViewId, int iconImageId,
                                          String iconUrl, boolean notification) {
        // A ColorInfo flagged as having no background color overrides the card's color type with
        // "0". Notification views then take the notification shape for that type; other views take
        // the theme card shape.
        String colorType = data.getColorType();
        ColorInfo color = data.getColor();
        if (color != null && color.isNoBgColor()) {
            colorType = "0";
        }
        // The icon bitmap comes from the in-memory cache by URL. If it is missing, setImageView
        // hides the icon view.
        setCardBackground(remoteViews, rootViewId,
                notification ? ResourcePalette.getNotificationBgShape(colorType) :
                        ResourcePalette.convertThemeCardBgShape(colorType),
                iconImageId,
                GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(iconUrl));
    }

    /**
     * 设置卡片主文字色
     *
     * @param remoteViews RemoteViews
     * @param viewIds     view
     */
    public void setPrimaryTextColor(RemoteViews remoteViews, GlobalReachCardData data,
                                    int... viewIds) {
        if (viewIds == null || viewIds.length <= 0) {
            return;
        }
        // color is a color resource id, not a color value. The resolved ARGB value is used only in
        // the log: 0xFF1A1A1A, for example, logs as #FF1A1A1A.
        int color = ResourcePalette.getPrimaryTextColor(data.getColorType());
        int colorValue = ContextCompat.getColor(ContextUtils.getContext(), color);
        String hexString = String.format("#%08X", colorValue);
        LogUtil.info(TAG, "setPrimaryTextColor"
                        + " isDarkMode: %s color: %s colorValue: %s", GlobalReachUtil.isDarkMode(ContextUtils.getContext()),
                color, hexString);
        // setTextColor resolves the same resource again and applies it to each listed view.
        setTextColor(remoteViews, color, viewIds);
    }

    /**
     * 设置卡片副文字色
     *
     * @param remoteViews RemoteViews
     * @param viewIds     view
     */
    public void setSecondaryTextColor(RemoteViews remoteViews, GlobalReachCardData data,
                                      int... viewIds) {
        if (viewIds == null || viewIds.length <= 0) {
            return;
        }
        // Same flow as the primary color, using the secondary color resource for the card's color
        // type.
        int color = ResourcePalette.getSecondaryTextColor(data.getColorType());
        int colorValue = ContextCompat.getColor(ContextUtils.getContext(), color);
        String hexString = String.format("#%08X", colorValue);
        LogUtil.info(TAG, "setSecondaryTextColor"
                        + " isDarkMode: %s color: %s colorValue: %s", GlobalReachUtil.isDarkMode(ContextUtils.getContext()),
                color, hexString);
        setTextColor(remoteViews, color, viewIds);
    }

    /**
     * 设置文字色
     *
     * @param remoteViews RemoteViews
     * @param viewIds     view
     */
    public void setTextColor(RemoteViews remoteViews, int color, int... viewIds) {
        // A resource id of -1 or 0 counts as no color and leaves every view unchanged, as does an
        // empty or null id list.
        if (viewIds == null || viewIds.length <= 0 || color == -1 || color == 0) {
            return;
        }
        for (int viewId : viewIds) {
            // The resource is resolved against the context from ContextUtils, not one passed by
            // the caller.
            remoteViews.setTextColor(viewId, ContextUtils.getContext().getColor(color));
        }
    }

    /**
     * setDynamicThemeTextColor
     *
     * @param remoteViews RemoteViews
     * @param context     Context
     * @param data        GlobalReachDynamicData
     * @param notification  notification
     * @param viewIds       viewIds
     *
     */
    public void setDynamicThemeTextColor(RemoteViews remoteViews, Context context,
                                         GlobalReachCardData data, boolean notification,
                                         int... viewIds) {
        String dynamicColorType = data.getColorType();
        // Notification views and card views map the same color type to different color resources.
        // A result of -1 means no mapping and skips the text color.
        int colorTypeKey = notification ?
                ResourcePalette.convertThemeNotificationColor(dynamicColorType) :
                ResourcePalette.convertThemeColor(dynamicColorType);
        if (viewIds != null && colorTypeKey != -1) {
            for (int viewId : viewIds) {
                remoteViews.setTextColor(viewId, context.getColor(colorTypeKey));
            }
        }
        // Runs no matter what viewIds or the lookup returned, setting the background resource of a
        // fixed view id to -1.
        remoteViews.setInt(2131297240, "setBackgroundResource", -1);
    }

    /**
     * setDynamicThemeBgDrawable
     *
     * @param remoteViews RemoteViews
     * @param data        GlobalReachDynamicData
     * @param notification  notification
     * @param viewIds       viewIds
     *
     */
    public void setDynamicThemeBgDrawable(RemoteViews remoteViews, GlobalReachCardData data,
                                          boolean notification, int... viewIds) {
        String dynamicColorType = data.getColorType();
        // Picks the notification or the card button shape for the color type. A result of -1
        // leaves the backgrounds as they are.
        int colorTypeKey = notification ?
                ResourcePalette.convertThemeNotificationBtnShape(dynamicColorType) :
                ResourcePalette.convertThemeButtonShape(dynamicColorType);
        if (viewIds != null && colorTypeKey != -1) {
            for (int viewId : viewIds) {
                remoteViews.setInt(viewId, "setBackgroundResource", colorTypeKey);
            }
        }
    }

    /**
     * getBranColor
     *
     * @param data    GlobalReachDynamicData
     * @return int
     */
    public int getBranColor(GlobalReachCardData data) {
        // When GlobalReachUtil.isVersionOver9 is false, item type 810000002 is forced to color
        // type "0". Every other case uses the card's own color type.
        if (!GlobalReachUtil.isVersionOver9()) {
            boolean isMileSage = TextUtils.equals(data.getItemTypeId(),
                    "810000002");
            if (isMileSage) {
                return ResourcePalette.convertMagicColor("0");
            }
        }
        return ResourcePalette.convertMagicColor(data.getColorType());
    }

    /**
     * checkDataInvalid
     *
     * @param data dachuan card data
     * @return boolean
     */
    @Override
    public boolean checkDataInvalid(GlobalReachCardData data) {
        // Returns true only when data is non-null and its package name, business type, layout and
        // item type id are all non-empty. Any missing field returns false.
        if (data == null
                || TextUtils.isEmpty(data.getPackageName())
                || TextUtils.isEmpty(data.getBusinessType())
                || TextUtils.isEmpty(data.getLayout())
                || TextUtils.isEmpty(data.getItemTypeId())) {
            LogUtil.warn(getTag(), "card common data invalid");
            return false;
        }
        return true;
    }


    /**
     * isDisCardDataWithLoadBitmap
     *
     * @param data dachuan card data
     * @return boolean
     */
    @Override
    public boolean isDisCardDataWithLoadBitmap(GlobalReachCardData data) {
        // Always returns false; its only effect is caching the AOD icon. Without an AOD icon URL
        // nothing is cached.
        AodTextBean aodText = data.getAodText();
        if (aodText == null || TextUtils.isEmpty(aodText.getAodIconUrl())) {
            return false;
        }
        String aodIconUrl = aodText.getAodIconUrl();
        // The bitmap is read from the in-memory cache by URL. It is then written to the file cache
        // under a name derived from the URL with the png extension.
        Bitmap mapByUrl =
                GlobalReachBitmapCacheManager.getInstance().getBitmapByUrl(aodIconUrl);
        FileCacheManager.addCache(ContextUtils.getContext(),
                FileCacheManager.splitFileNameWithUrl(aodIconUrl,
                        "png"), mapByUrl);
        return false;
    }

    /**
     * buildButtonClickPendingIntent
     *
     * @param context         context
     * @param data            GlobalReachDynamicData
     * @param sourceClickType sourceClickType
     * @param buttonInfo      buttonInfo
     * @return PendingIntent
     */
    @Nullable
    public PendingIntent buildButtonClickPendingIntent(Context context, ButtonInfo buttonInfo,
                                                       GlobalReachCardData data,
                                                       String sourceClickType) {
        // A button with no jump type gets no click action.
        if (buttonInfo == null || TextUtils.isEmpty(buttonInfo.getJumpType())) {
            return null;
        }
        String jumpType = buttonInfo.getJumpType();
        Intent intent = new Intent(context, GlobalReachDynamicWidgetProvider.class);
        intent.setAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK");
        // Carries the common extras plus jumpType, with the button's jump info as linkInfo JSON in
        // place of the detail page.
        addClickIntentExtra(intent, data, sourceClickType);
        intent.putExtra("jumpType", jumpType);
        intent.putExtra("linkInfo",
                JsonUtil.beanToJson(buttonInfo.getJumpInfo()));
        // Unlike the time-based codes, this request code is stable. The same button, data and
        // click source always hash to the same code, so FLAG_UPDATE_CURRENT refreshes that
        // PendingIntent. Buttons with different string forms get separate PendingIntents. No
        // existence check is recorded for this intent.
        final String pendJumpKey = buttonInfo.toString() + data.toString() + sourceClickType;
        PendingIntent scenePendingIntent = PendingIntent.getBroadcast(
                context, pendJumpKey.hashCode(),
                intent, PendingIntent.FLAG_IMMUTABLE |
                        PendingIntent.FLAG_UPDATE_CURRENT);
        return scenePendingIntent;
    }

    /**
     * Shared extras for the normal and button-info click paths. The keys are the same strings the
     * other click builders write, so receivers read one set of names on every path.
     */
    public final void addClickIntentExtra(Intent intent, GlobalReachCardData data, String sourceClickType) {
        intent.putExtra("globalReachbusinessName",
                "globalReach");
        intent.putExtra("globalReachBusinessId", data.getBusinessId());
        intent.putExtra("itemTypeId", data.getItemTypeId());
        intent.putExtra("orderNo", data.getOrderNo());
        intent.putExtra("globalReachbusinessType",
                data.getBusinessType());
        intent.putExtra("clickSource", sourceClickType);
        intent.putExtra("globalReachPackageName", data.getPackageName());
        intent.putExtra("haOperateContent",
                data.getHaOperateContent());
    }

    /**
     * 事件类主题绘制背景，兼容深浅色
     *
     * @param remoteViews remoteViews
     * @param data       data
     * @param viewIds     viewIds
     */
    public void setTextChainBorderDrawable(RemoteViews remoteViews, GlobalReachCardData data,
                                           int... viewIds) {
        if (viewIds == null || viewIds.length <= 0) {
            return;
        }
        // A result of -1 from the palette means this color type has no border drawable, and the
        // views are left untouched.
        int drawableId = ResourcePalette.getTextChainBorderDrawable(data.getColorType());
        if (drawableId != -1) {
            for (int viewId : viewIds) {
                remoteViews.setInt(viewId, "setBackgroundResource", drawableId);
            }
        }
    }

    /**
     * 设置次要按钮背景，兼容深浅色
     *
     * @param remoteViews remoteViews
     * @param data       data
     * @param viewIds     viewIds
     */
    public void setSecondaryButtonDrawable(RemoteViews remoteViews, GlobalReachCardData data,
                                           int... viewIds) {
        if (viewIds == null || viewIds.length <= 0) {
            return;
        }
        // Same -1 rule as the text-chain border, applied to the secondary button drawable.
        int drawableId = ResourcePalette.getSecondaryButtonDrawable(data.getColorType());
        if (drawableId != -1) {
            for (int viewId : viewIds) {
                remoteViews.setInt(viewId, "setBackgroundResource", drawableId);
            }
        }
    }

    /**
     * 设置文字色为主题色，兼容深浅色
     *
     * @param remoteViews remoteViews
     * @param data       data
     * @param viewIds     viewIds
     */
    public void setTextThemeColor(RemoteViews remoteViews, GlobalReachCardData data,
                                  int... viewIds) {
        // drawableId here holds the theme color resource from convertThemeColor. A value of -1
        // skips the update.
        int drawableId = ResourcePalette.convertThemeColor(data.getColorType());
        if (viewIds != null && drawableId != -1) {
            for (int viewId : viewIds) {
                remoteViews.setTextColor(viewId, ContextUtils.getContext().getColor(drawableId));
            }
        }
    }

    /**
     * 使用工具获取 Drawable
     *
     * @param remoteViews  remoteViews
     * @param data       data
     * @param drawableId drawableId
     * @param dp         dp
     * @param viewIds    viewIds
     */
    public void setSceneAreaIconDrawable(RemoteViews remoteViews, GlobalReachCardData data,
                                         int drawableId, int dp, int... viewIds) {
        // The icon is tinted with the theme color and drawn to a square bitmap dp2px(dp) pixels on
        // each side, and that one bitmap is set on every listed view. Nothing changes if the tint,
        // the drawable or the id list is missing.
        int drawableTintId = ResourcePalette.convertThemeColor(data.getColorType());
        Drawable next = ContextUtils.getContext().getDrawable(drawableId);
        if (viewIds != null && drawableTintId != -1 && next != null) {
            next.setTint(ContextUtils.getContext().getColor(drawableTintId));
            Bitmap bitmap = DrawableUtil.drawableToBitmap(next, DisplayUtil.dp2px(dp),
                    DisplayUtil.dp2px(dp));
            for (int viewId : viewIds) {
                remoteViews.setImageViewBitmap(viewId, bitmap);
            }
        }
    }

    /**
     * 使用工具获取 Drawable
     *
     * @param data       data
     * @param drawableId drawableId
     * @param dp         dp
     */
    public Bitmap createSceneAreaIconBitmap(GlobalReachCardData data,
                                            int drawableId, int dp) {
        // Returns null when the color type has no theme color or the drawable cannot be loaded.
        // Otherwise it returns a tinted square bitmap dp2px(dp) pixels wide.
        int drawableTintId = ResourcePalette.convertThemeColor(data.getColorType());
        Drawable next = ContextUtils.getContext().getDrawable(drawableId);
        if (drawableTintId != -1 && next != null) {
            next.setTint(ContextUtils.getContext().getColor(drawableTintId));
            return DrawableUtil.drawableToBitmap(next, DisplayUtil.dp2px(dp),
                    DisplayUtil.dp2px(dp));
        }
        return null;
    }

    /**
     * setViewLayoutMargin
     *
     * @param remoteViews remoteViews
     * @param id          id
     * @param side        SDK::RemoteViews#setViewLayoutMargin side
     * @param dimension   dimension
     * @param units       尺寸单位，如 COMPLEX_UNIT_DIP、COMPLEX_UNIT_SP、COMPLEX_UNIT_PX
     */
    public void setViewLayoutMargin(RemoteViews remoteViews, int id, int side,
                                    float dimension, int units) {
        if (remoteViews == null) {
            return;
        }
        // RemoteViews.setViewLayoutMargin exists only from API 31, so on older releases the call
        // is skipped and the view keeps its current margin. Null RemoteViews are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            remoteViews.setViewLayoutMargin(id, side, dimension, units);
        }
    }

    /**
     * setViewLayoutWidth
     *
     * @param remoteViews remoteViews
     * @param id          id
     * @param dimension   dimension
     * @param units       尺寸单位，如 COMPLEX_UNIT_DIP、COMPLEX_UNIT_SP、COMPLEX_UNIT_PX
     */
    public void setViewLayoutWidth(RemoteViews remoteViews, int id,
                                   float dimension, int units) {
        if (remoteViews == null) {
            return;
        }
        // Same API 31 guard as the margin setter: on older releases the width stays as laid out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            remoteViews.setViewLayoutWidth(id, dimension, units);
        }
    }

    /**
     * setViewLayoutHeight
     *
     * @param remoteViews remoteViews
     * @param id          id
     * @param dimension   dimension
     * @param units       尺寸单位，如 COMPLEX_UNIT_DIP、COMPLEX_UNIT_SP、COMPLEX_UNIT_PX
     */
    public void setViewLayoutHeight(RemoteViews remoteViews, int id,
                                    float dimension, int units) {
        if (remoteViews == null) {
            return;
        }
        // Same API 31 guard: on older releases the height stays as laid out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            remoteViews.setViewLayoutHeight(id, dimension, units);
        }
    }

    /**
     * getTag
     *
     * @return String
     */
    public abstract String getTag();

}
