package com.hihonor.assistant.retail.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.retail.support.SwitchUtil;
import com.hihonor.assistant.service.BrainNotifyService;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 模拟发送信息工具类
 *
 */
public class ImitateSendMessageUtil {
    public static final String TAG = "ImitateSendMessageUtil";

    /**
     * 模拟根据本地资源文件名 发送信息
     *
     * @param fileName
     *            本地资源文件名
     * @param isCheckSwitch
     *            是否开启开关检查
     */
    public static void sendByFileName(String fileName, boolean isCheckSwitch) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        // The file is read on a pool thread. sendByContent then schedules a second task, so
        // delivery takes two hops.
        ThreadPoolUtils.execute(() -> {
            String contentFile = RetailFileUtil.getJsonData(ContextUtils.getContext(), fileName);
            if (TextUtils.isEmpty(contentFile)) {
                LogUtil.warn(TAG, "sendByFileName failed, fileName=" + fileName);
                return;
            }
            sendByContent(contentFile, isCheckSwitch);
        }, TAG);
    }

    /**
     * 模拟根据本地资源文件名 发送信息 默认开关检查
     *
     * @param fileName
     *            本地资源文件名
     */

    public static void sendByFileName(String fileName) {
        sendByFileName(fileName, true);
    }

    /**
     * 模拟服务端信息
     *
     * @param content
     *            模拟的服务端信息
     * @param isCheckSwitch
     *            是否开启开关检查
     */
    public static void sendByContent(String content, boolean isCheckSwitch) {
        ThreadPoolUtils.execute(() -> {
            // 需要检查开关且开关关闭时不发送
            if (!SwitchUtil.querySwitchState("retail", "card") && isCheckSwitch) {
                LogUtil.info(TAG, "business close = ");
                return;
            }
            JsonObject contentJson = JsonUtil.parseJson(content);
            if (contentJson == null) {
                LogUtil.error(TAG, "contentJson null");
                return;
            }
            // The simulated message goes where the engine's messages go: BrainNotifyService, in the
            // ":service" process, whose card, notification and float ball managers take it. Posted
            // here, in the caller's process, no subscriber would take it.
            Context context = ContextUtils.getContext();
            context.startService(new Intent(context, BrainNotifyService.class).putExtra("content", content));
        }, TAG);
    }

    /**
     * 模拟服务端信息 默认开关检查
     *
     * @param content
     *            模拟的服务端信息
     *
     */
    public static void sendByContent(String content) {
        sendByContent(content, true);
    }
}
