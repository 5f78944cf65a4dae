/*
 * Builds the ongoing train-trip notifications shown while waiting for and during ticket checking,
 * and routes their clicks and dismissals. The constructor registers channel 1012 at default
 * importance if it is missing. generate parses brainInfo into TrainCardData and a TrainDataParser,
 * reads the reason from the stored record's type, and formats texts only for wait and
 * checkticketstart, returning empty for any other type. The built notification also gets wearable
 * extras through buildWearNotification. Clicks branch on the type extra to detail, login,
 * settings, web or app jumps, and deletes clear the remembered guide-bind id when it matches.
 */
package com.hihonor.assistant.train.business.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.manager.notificationmgr.WearNotificationUtil;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.model.WearNotificationInfo;
import com.hihonor.assistant.train.activity.TrainBind12306Activity;
import com.hihonor.assistant.train.activity.TrainSwitchSettingActivity;
import com.hihonor.assistant.train.business.appwidget.OldWidgetImpl;
import com.hihonor.assistant.train.business.report.TrainReportUtil;
import com.hihonor.assistant.train.model.TrainCardData;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.TrainCloudConfigUtil;
import com.hihonor.assistant.train.utils.TrainDataParser;
import com.hihonor.assistant.train.utils.TrainJumpUtils;
import com.hihonor.assistant.train.utils.TrainMmkvManager;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.DateFormatUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.StatusBarUtil;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.Locale;
import java.util.Optional;

/**
 * 火车出行通知上下文创建
 */
@BusinessAnnotation(summaryNotificationId = 2012,
        business = "train",
        channelId = "1012")
public class TrainNotificationCreator implements NotificationCreatorInterface {
    public static final String TAG = "TrainNotificationCreator";

    public TrainNotificationCreator() {
        NotificationManager notificationManager = ContextUtils.getContext().getSystemService(
                NotificationManager.class);
        // With no NotificationManager, the constructor logs and returns without creating channel
        // 1012.
        if (notificationManager == null) {
            LogUtil.info(TAG, "create notificationManager is null");
            return;
        }
        NotificationChannel notificationChannel = notificationManager.getNotificationChannel(
                "1012");
        if (notificationChannel == null) {
            notificationManager.createNotificationChannel(getChannel());
        }
    }

    @Override
    public NotificationChannel getChannel() {
        // IMPORTANCE_DEFAULT, unlike the banner's high-importance channel, posts without a
        // heads-up banner; the name and description come from the same resource string.
        NotificationChannel channel =
                new NotificationChannel("1012",
                        ContextUtils.getContext().getResources().getString(R.string.assistant_auto_train_ticket),
                        NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(ContextUtils.getContext().getResources().getString(R.string.assistant_auto_train_ticket));
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        // 振动
        channel.enableVibration(true);
        return channel;
    }

    @Override
    public Optional<Notification> generate(String businessId, JsonObject brainInfo,
            JsonObject extraInfo, boolean isNeedShow, int type) {
        Context context = ContextUtils.getContext();
        if (context == null) {
            return Optional.empty();
        }

        // 获取通知的内容
        Optional<TrainCardData> alarmBrainInfo =
                JsonUtil.jsonToBean(brainInfo, TrainCardData.class);
        // Fails early when brainInfo cannot be mapped to TrainCardData, because the
        // checkticketstart title needs its departure time.
        if (!alarmBrainInfo.isPresent()) {
            LogUtil.info(TAG, "generate() called: alarmBrainInfo is empty");
            return Optional.empty();
        }
        // The reason that drives the switch comes from the database record, not from brainInfo.
        BrainDataEntity brainData = BrainDataDBManager.getInstance().queryBrainDataById(businessId);
        String updatedReason = brainData.getType();

        // 提醒时刻
        // 车次0G1569 七车11B号到达您身边 14:00开检 C区检票口
        TrainDataParser trainDataParser = TrainDataParser.newTrainDataParser(brainInfo);
        String trainNo = trainDataParser.getTrainNo();
        // TrainUtil.parseSite turns the raw card seat into the car-and-seat text used in every
        // body template.
        String carAndSeatNo = TrainUtil.parseSite(trainDataParser.getCardSeat());
        // A seat that is blank after trimming is replaced by the no_result text, so the templates
        // never receive an empty seat.
        carAndSeatNo = TextUtils.isEmpty(carAndSeatNo.trim()) ? context.getString(
                R.string.no_result) : carAndSeatNo;
        // The wicket gets the same no_result fallback. The raw parser value is still checked later
        // to choose between the gate and no-gate templates.
        String wicketNo = TextUtils.isEmpty(trainDataParser.getWicket()) ? context.getString(
                R.string.no_result) : trainDataParser.getWicket();
        if (TextUtils.isEmpty(carAndSeatNo)) {
            carAndSeatNo = ContextUtils.getContext().getString(R.string.no_result);
        }
        String title;
        String text;
        String textOnWatch = "";
        String subText;
        int requestPendingCode;

        PendingIntent pendingIntent;
        LogUtil.info(TAG, "type=" + updatedReason);
        // Only wait and checkticketstart produce a notification; any other type logs and returns
        // empty.
        switch (updatedReason) {
            case "wait":
                subText = context.getString(R.string.assistant_auto_train_ticket);
                title = context.getString(R.string.train_center_wait_check_card);
                // train_center_wait_body takes its arguments in this order: train number, wicket,
                // then car and seat. Locale.ROOT keeps the number formatting independent of the
                // device locale.
                text = String.format(Locale.ROOT,
                        context.getString(R.string.train_center_wait_body),
                        trainNo,
                        wicketNo,
                        carAndSeatNo);
                // Request codes 101 and 104 keep the content intents of the two types apart; the
                // delete intent uses 100.
                requestPendingCode = 101;
                pendingIntent =
                        getPendingIntent(businessId, context, updatedReason, requestPendingCode);
                break;

            case "checkticketstart":
                subText = context.getString(R.string.assistant_auto_train_ticket);
                // The check start time is the departure time minus the cloud-configured offset.
                // For example, a 14:20 departure minus a 20-minute offset formats as 14:00.
                String beginCheckTime =
                        DateFormatUtil.timeFormatHm(alarmBrainInfo.get().getDepartTime()
                                - TrainCloudConfigUtil.getCloudEndCheckTime());
                title = String.format(Locale.ROOT,
                        context.getString(R.string.notification_train_start_check),
                        beginCheckTime);
                // Tests the raw wicket rather than wicketNo, which is never empty after the
                // fallback. Without a wicket, the no_gate templates drop it and take only the
                // train number and the seat.
                if (!TextUtils.isEmpty(trainDataParser.getWicket())) {
                    text = String.format(Locale.ROOT,
                            context.getString(R.string.train_center_wait_body),
                            trainNo,
                            wicketNo,
                            carAndSeatNo);
                    // The watch text uses its own on_watch templates with the same arguments. The
                    // wait branch leaves textOnWatch empty, so the watch receives the phone text
                    // there.
                    textOnWatch = String.format(Locale.ROOT,
                            context.getString(R.string.train_notification_start_check_body_on_watch),
                            trainNo,
                            wicketNo,
                            carAndSeatNo);
                } else {
                    text = String.format(Locale.ROOT,
                            context.getString(
                                    R.string.train_notification_start_check_body_no_gate),
                            trainNo,
                            carAndSeatNo);
                    textOnWatch = String.format(Locale.ROOT,
                            context.getString(
                                    R.string.train_notification_start_check_body_no_gate_on_watch),
                            trainNo,
                            carAndSeatNo);
                }
                requestPendingCode = 104;
                pendingIntent =
                        getPendingIntent(businessId, context, updatedReason, requestPendingCode);
                break;

            default:
                // 其他的情况不处理
                LogUtil.info(TAG, "generate() called: updatedReason is empty");
                return Optional.empty();
        }

        // setOngoing(true) with setAutoCancel(false) keeps the notification posted after a tap. No
        // timeout is set, unlike the banner's 24-hour limit.
        Notification.Builder builder = new Notification.Builder(context,
                "1012").setSmallIcon(R.drawable.stat_notify_train)
                .setSubText(subText)
                .setLargeIcon(
                        Icon.createWithResource(ContextUtils.getContext(), R.drawable.train_icon))
                .setContentTitle(title)
                .setContentText(text)
                .setGroup("com.hihonor.assistant.NOTIFICATION")
                .setOngoing(true)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(getDeletePendingIntent(businessId))
                .setAutoCancel(false);
        // The switch is read on every generate call, so toggling it affects only notifications
        // built afterwards.
        if (!TrainUtil.queryPositionSwitchState("multi_device_card_set")) {
            // 多设备卡片开关关闭时仅在本机显示
            builder.setLocalOnly(true);
        }
        builder.setStyle(new Notification.BigTextStyle().setBigContentTitle(title).bigText(text));
        // Wear data is added to the already built Notification before it is returned. The caller's
        // int type is passed as the wear id.
        Notification notification = builder.build();
        buildWearNotification(notification,
                type,
                !TextUtils.isEmpty(textOnWatch) ? textOnWatch : text);
        return Optional.of(notification);
    }

    /**
     * Shares request code 100 with the banner's delete intent; the businessId data URI keeps each
     * record's intent separate.
     */
    private PendingIntent getDeletePendingIntent(String businessId) {
        Intent intent = new Intent("com.hihonor.assistant.notification.action.DELETE_NOTIFICATION");
        intent.putExtra("business", "train");
        intent.putExtra("businessId", businessId);
        // Per-business data keeps each delete intent distinct so its extras are not replaced.
        intent.setData(Uri.fromParts("train", String.valueOf(businessId), null));
        intent.setComponent(new ComponentName(ContextUtils.getContext().getPackageName(),
                "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));
        return PendingIntent.getService(ContextUtils.getContext(),
                100,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Packs the id, business "train", a fixed wear title and the content into
     * WearNotificationInfo, then passes it with the notification to
     * WearNotificationUtil.buildExtraData.
     */
    private void buildWearNotification(Notification notification, int id, String content) {
        WearNotificationInfo notificationInfo =
                new WearNotificationInfo(id, "train");
        notificationInfo.setTitle(
                ContextUtils.getContext().getString(R.string.train_notification_wear_title));
        notificationInfo.setContent(content);
        WearNotificationUtil.buildExtraData(notification, notificationInfo);
    }

    /**
     * Same click intent as the banner creator's. The type extra set here is what
     * handleNotificationClickEvent later reads.
     */
    private PendingIntent getPendingIntent(String businessId, Context context, String type,
            int code) {
        Intent intent = new Intent("com.hihonor.assistant.notification.action.ITEM_CLICK");
        intent.putExtra("business", "train");
        intent.putExtra("businessId", businessId);
        intent.putExtra("isJumpToThirdApp", true);
        intent.putExtra("type", type);
        intent.setData(Uri.fromParts("train", String.valueOf(businessId), null));
        intent.setComponent(new ComponentName(context.getPackageName(),
                "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));
        return PendingIntent.getService(context,
                code,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void handleNotificationClickEvent(Optional<BrainDataEntity> data, Intent intent) {
        LogUtil.info(TAG, "handleNotificationClickEvent");
        String type = "";
        String businessId = "";
        String dataSource = "";
        // A null intent leaves type, businessId and dataSource empty, so only the record-based
        // jump in the final else below can run.
        if (intent != null) {
            type = intent.getStringExtra("type");
            businessId = intent.getStringExtra("businessId");
            dataSource = intent.getStringExtra("dataSource");
            // Types that TrainUtil.isNewBusinessType accepts are handled entirely here and return;
            // all other types fall through to the legacy checks below.
            if (TrainUtil.isNewBusinessType(type)) {
                StatusBarUtil.collapseStatusBar(ContextUtils.getContext());
                // SMS- or user-added records pick a target from bind and authorization state. Any
                // other record opens the webUrl or deepLink carried in the intent extras.
                if (data.isPresent() && TrainUtil.isSmsOrUserAdd(data.get())) {
                    if (TrainUtil.isBind12306() && !TrainUtil.isUnauthorized()) {
                        // 已绑定且已授权，跳检票页或车次详情页
                        TrainUtil.jumpTrainDetailsNew(data.get(),
                                "notifier");
                    } else if (!TrainUtil.isBind12306()) {
                        // 未绑定，跳登录页
                        TrainJumpUtils.startThirdLoginActivity("notifier",
                                TrainBind12306Activity.class);
                    } else {
                        // 已绑定未授权，跳修改设置页
                        Intent switchSettingIntent =
                                new Intent(ContextUtils.getContext(), TrainSwitchSettingActivity.class);
                        // NEW_TASK is required because the activity is started from the
                        // application context, not from an activity.
                        switchSettingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ContextUtils.getContext().startActivity(switchSettingIntent);
                    }
                } else {
                    // 默认跳转
                    TrainJumpUtils.jump12306Page(intent.getStringExtra("webUrl"),
                            intent.getStringExtra("deepLink"));
                }
                // The click is reported after whichever jump ran, with the clickArea and boothName
                // extras from the intent.
                TrainReportUtil.report12306NotificationClick(type,
                        intent.getStringExtra("clickArea"),
                        intent.getStringExtra("boothName"));
                return;
            }
        } else {
            LogUtil.info(TAG, "intent is null");
        }

        StatusBarUtil.collapseStatusBar(ContextUtils.getContext());
        // guideBind opens login. screenInfo opens the jump target only if its package is installed
        // and otherwise shows the service dialog. trainSDKNotification jumps by authorization
        // using businessId and dataSource.
        if ("guideBind".equals(type)) {
            TrainReportUtil.reportClickBind(5);
            TrainJumpUtils.startThirdLoginActivity("notification");
        } else if ("screenInfo".equals(type)) {
            JumpAppInfo.Sdk jumpInfo = TrainJumpUtils.generateTrainScreenWxJumpInfo();
            if (!CommonLibTools.isInstallApp(jumpInfo.getPkgName(), 0L)) {
                LogUtil.err(TAG, "Not install WeChat.");
                TrainJumpUtils.showServiceProcessDialog();
            } else {
                TrainJumpUtils.jumpToWx(jumpInfo);
            }
        } else if ("trainSDKNotification".equals(type)) {
            OldWidgetImpl.jumpByAuth(new Bundle(), businessId, "notifier", dataSource);
        } else {
            // The fallback jumps only for records whose business is "train", passing
            // yoyo_notification as the source.
            data.ifPresent(e -> {
                if (TextUtils.equals("train", e.getBusiness())) {
                    OldWidgetImpl.jump(e, "yoyo_notification");
                }
            });
        }
    }

    @Override
    public void handleNotificationUserDeleteEvent(Optional<BrainDataEntity> data, Intent intent) {
        // An empty Optional only logs. The stored guide-bind id is removed only when it equals the
        // dismissed record's businessId.
        if (data.isPresent()) {
            String bindTrainSdkNoticeCode =
                    TrainMmkvManager.getInstance().getBindNotificationBusinessId(
                            "guideBindNotificationKey");
            if (!TextUtils.isEmpty(bindTrainSdkNoticeCode)
                    && bindTrainSdkNoticeCode.equals(data.get().getBusinessId())) {
                TrainMmkvManager.getInstance().removeBindNotificationKey(
                        "guideBindNotificationKey");
            }
        }
        LogUtil.info(TAG, "handleNotificationUserDeleteEvent");
    }
}
