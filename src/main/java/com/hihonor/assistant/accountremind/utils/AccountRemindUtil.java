/*
 * Helpers for account reminder cards: the device support check, deep-link jumps with click
 * reporting, app launching that also updates the cached card data, toasts on the main thread, and
 * asset reading for the app-name-to-package lookup. processAppByPackageName gets the displayed
 * rows from AccountRemindDataHelper, writes changes into BrainDataCacheManager and posts an
 * AppWidgetMsgEvent so card views receive the changed rows.
 */
package com.hihonor.assistant.accountremind.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.hihonor.assistant.accountremind.model.AccountRemindCardData;
import com.hihonor.assistant.accountremind.model.AppMapperConfig;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.AppWidgetMsgEvent;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账单提醒工具类
 */
public class AccountRemindUtil {
    /**
     * The value InputStream.read returns at end of stream; the loop in getContentFromAsset stops
     * on it.
     */
    public static final int END = -1;
    /**
     * Size of the read buffer in bytes.
     */
    public static final int MAX_BYTE_LENGTH = 1024;
    public static final String TAG = "AccountRemindUtil";

    /**
     * 判断设备是否支持
     *
     * @return true代表支持
     */
    public static boolean isDeviceSupport() {
        return CommonLibTools.isSimDevice();
    }

    /**
     * 跳转智能语音内部页面
     *
     * @param cardData  AccountRemindCardData
     * @param boothName 卡片组件名称
     */
    public static void jumpToMagicVoice(AccountRemindCardData cardData, String boothName) {
        // cardData must be non-null; an absent or empty link list only logs an error.
        List<AccountRemindCardData.LinkInfo> linkList = cardData.getLinkList();
        if (linkList == null || linkList.isEmpty()) {
            LogUtil.error(TAG, "linkList is null or empty");
            return;
        }

        // 点击卡片调起的APP对应的totalAmount
        String totalAmount = cardData.getReceiptAmount();
        boolean isJumpSuccess;
        // Links are tried in list order, and the first successful jump reports the click and
        // returns; if every link fails, only an error is logged.
        for (int i = 0; i < linkList.size(); i++) {
            AccountRemindCardData.LinkInfo linkInfo = linkList.get(i);
            String deepLink = linkInfo.getDeepLink().replace("_AMOUNT_", totalAmount);
            isJumpSuccess = AppJumpUtil.jumpAppByDeepLink(deepLink);
            if (isJumpSuccess) {
                AccountRemindReportUtils.reportFinancialCardClick(linkInfo.getPkgName(), linkInfo.getPkgName(),
                        "operationArea", cardData.getMaterialId(), boothName);
                LogUtil.info(TAG, "jumpToMagicVoice jumpAppByDeepLink success");
                return;
            }
            LogUtil.info(TAG, "jumpToMagicVoice isJumpSuccess：%s", isJumpSuccess);
        }
        LogUtil.error(TAG, "jumpToMagicVoice can not jump to any valid deep link");
    }

    /**
     * 拉起应用
     *
     * @param dataEntity 上次缓存数据
     * @param pkgName    pkgName
     */
    public static void processAppByPackageName(BrainDataEntity dataEntity, String pkgName) {
        // An empty package name shows a toast and may shorten the card end times; otherwise the
        // app is launched and every displayed card is marked "disappear".
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.info(TAG, "processAppByPackageName context is null");
            return;
        }
        if (TextUtils.isEmpty(pkgName)) {
            LogUtil.info(TAG, "packageName is empty");

            // 给个吐司提示
            showToast(context.getString(2131820595));
            // Example: now = 1,000,000 and endTimeStamp = 1,600,000. A stored end time of
            // 1,500,000 returns with no change; 2,000,000 sets every displayed row's end time to
            // 1,600,000. dataEntity must be non-null here.
            long currentTimeMillis = System.currentTimeMillis();
            long endTimeStamp = currentTimeMillis + AccountRemindConstants.TIME_10_MINUTE;
            if (endTimeStamp > dataEntity.getEndTime()) {
                LogUtil.info(TAG, "have endTime: " + dataEntity.getEndTime());
                return;
            }
            List<BrainDataEntity> brainDataEntities = AccountRemindDataHelper.getBrainDataEntityList();
            if (brainDataEntities.isEmpty()) {
                LogUtil.info(TAG, "dataEntities is empty");
                return;
            }
            List<BrainDataEntity> data = new ArrayList<>();
            for (BrainDataEntity entity : brainDataEntities) {
                entity.setEndTime(endTimeStamp);
                // Business params are cleared along with the end-time change before the row is
                // re-cached.
                entity.setBusinessParams(null);
                BrainDataCacheManager.getInstance().add(entity);
                data.add(entity);
            }
            // 为了让卡片10分钟才请求
            if (!data.isEmpty()) {
                EventBusInstance.getInstance().post(new AppWidgetMsgEvent(data));
            }
        } else {
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(pkgName);
            if (launchIntentForPackage != null) {
                // NEW_TASK is needed because the application context is not an Activity, and
                // Android requires this flag to start an activity from such a context.
                launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityUtil.safeStartActivity(context, launchIntentForPackage);
                List<BrainDataEntity> brainDataEntities = AccountRemindDataHelper.getBrainDataEntityList();
                if (brainDataEntities.isEmpty()) {
                    LogUtil.info(TAG, "dataEntities is empty");
                    // Returning here also skips the brain remove-card message below, so it is only
                    // sent when displayed rows exist.
                    return;
                }
                List<BrainDataEntity> data = new ArrayList<>();
                for (BrainDataEntity entity : brainDataEntities) {
                    entity.setAction("disappear");
                    BrainDataCacheManager.getInstance().add(entity);
                    data.add(entity);
                }
                if (!data.isEmpty()) {
                    EventBusInstance.getInstance().post(new AppWidgetMsgEvent(data));
                }
                Map<String, Object> params = new HashMap<>();
                // 发送消息，通知消失卡片
                BrainMessageSender.getInstance()
                        .send(AccountRemindConstants.BRAIN_TRIGGER_REMOVE_CARD,
                                AccountRemindConstants.BRAIN_ACCOUNT_REMIND, params,
                                null);
                LogUtil.info(TAG, "start activity end");
            } else {
                // 给个吐司提示
                showToast(context.getString(2131820602));
            }
        }
    }

    /**
     * 显示Toast
     *
     * @param msg msg
     */
    public static void showToast(String msg) {
        // A Toast has to be shown from a Looper thread; off the main thread, the call is posted to
        // it with msg captured.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ContextUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            ThreadPoolUtils.runInMainThread(() -> Toast.makeText(ContextUtils.getContext(), msg, Toast.LENGTH_SHORT)
                    .show());
        }
    }

    /**
     * 从assets目录下读取对应资源文件
     *
     * @param context  context
     * @param filePath filePath
     * @return content
     */
    public static String getContentFromAsset(Context context, String filePath) {
        // Returns "" when the asset cannot be opened or read. Bytes are collected in 1024-byte
        // chunks and decoded as UTF-8 only at the end, so a multi-byte character split across
        // chunks still decodes correctly. try-with-resources closes both streams.
        String content = "";
        try (InputStream is = context.getAssets().open(filePath);
             ByteArrayOutputStream byteStream = new ByteArrayOutputStream()) {
            // 创建数据缓冲区
            byte[] buffer = new byte[MAX_BYTE_LENGTH];

            // 定义变量记录从流中读取到的数据
            int len;

            // 循环读取数据
            while (END != (len = is.read(buffer))) {
                byteStream.write(buffer, 0, len);
            }
            content = byteStream.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.warn(TAG, "IOException: " + e.getMessage());
        }
        return content;
    }

    /**
     * 根据App名称获取包名
     *
     * @param context context
     * @param appName appName
     * @return pkgName
     */
    public static String getPackageNameByAppName(Context context, String appName) {
        // Returns "" for a null context, an empty name, unparsable mapping data or no match. The
        // asset is read and parsed again on every call.
        String pkgStr = "";
        if (context == null) {
            return pkgStr;
        }
        if (TextUtils.isEmpty(appName)) {
            LogUtil.warn(TAG, "appName is empty");
            return pkgStr;
        }
        // A failed asset read yields "", and unparsable content leaves the Optional empty, which
        // becomes null here.
        AppMapperConfig appMapperConfig = JsonUtil.jsonToBean(
                getContentFromAsset(context, "app_bank.json"),
                AppMapperConfig.class).orElse(null);
        if (appMapperConfig == null) {
            LogUtil.warn(TAG, "app mapper is not initialized");
            return pkgStr;
        }
        long start = System.currentTimeMillis();
        if (appMapperConfig.getAppMap() != null) {
            // The first entry whose name list contains appName, compared case-insensitively, gives
            // the package name.
            for (AppMapperConfig.AppMapperInfo appMapperInfo : appMapperConfig.getAppMap()) {
                if (appMapperInfo.contains(appName)) {
                    pkgStr = appMapperInfo.getPackageName();
                    break;
                }
            }
        }
        long time = System.currentTimeMillis() - start;
        // The lookup time is logged only in debuggable builds.
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "getPackageNameByAppName packageName is: %s time cost is: %s", pkgStr, time);
        }
        return pkgStr;
    }
}
