package com.hihonor.assistant.floatball.common;

import android.os.Message;

/**
 * 悬浮球Handler命令消息
 */
public class MessageUtils {
    private MessageUtils() {
    }

    /**
     * 生成命令消息
     *
     * @param what 命令
     * @param obj  命令参数
     * @return 消息
     */
    public static Message getCommandMessage(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        return message;
    }
}
