/*
 * Declares the class reminder scene with the same shape as the attendance scene. It differs in
 * asking for the scene-existence check as well as the card-set check, and it leaves authorization
 * unchecked.
 */
package com.hihonor.assistant.mcp.scene.learningAndWork;

import com.hihonor.assistant.mcp.scene.base.BaseMcpFunction;

import java.util.HashMap;
import java.util.Map;

public class ClassReminderMcpFunction extends BaseMcpFunction {
    public static final String CLASS_REMINDER_MCP_REPLY_0000
            = "好的，YOYO已为你开启上课提醒。开启后即可快速查看课程时间、上课地点和任课老师等信息。";

    public static final String CLASS_REMINDER_MCP_REPLY_0001
            = "YOYO已为你开启上课提醒。会根据你的课程信息提供课程时间、上课位置、任课教师等服务。";

    /**
     * The two literals are concatenated at compile time into one message.
     */
    public static final String CLASS_REMINDER_MCP_REPLY_0010
            = "好的，已为你添卡到桌面。上课提醒服务已开启，YOYO会根据你的课程信息，"
            + "帮助你快速查看课程时间、上课地点和任课老师等信息。";

    public static final String CLASS_REMINDER_MCP_REPLY_0011
            = "上课提醒服务已开启，YOYO会根据你的课程信息提供课程时间、上课位置、任课教师等服务。";

    @Override
    public Map<Integer, String> msgContent() {
        // Keys 0 to 3 match the binary suffixes 0000 to 0011 of the reply names. The texts for
        // 0010 and 0011 report the service as already on, and the 0010 text also says a card was
        // added to the desktop.
        Map<Integer, String> map = new HashMap<>();
        map.put(0, CLASS_REMINDER_MCP_REPLY_0000);
        map.put(1, CLASS_REMINDER_MCP_REPLY_0001);
        map.put(2, CLASS_REMINDER_MCP_REPLY_0010);
        map.put(3, CLASS_REMINDER_MCP_REPLY_0011);
        return map;
    }

    @Override
    public String getBusinessKey() {
        return "classReminder";
    }

    @Override
    public boolean needCheckSceneExist() {
        return true;
    }

    @Override
    public String getSceneKey() {
        return "yoyo_classReminder";
    }

    @Override
    public String getSceneName() {
        return "上课提醒";
    }

    @Override
    public boolean needCheckAuthorization() {
        return false;
    }

    @Override
    public boolean needCheckCardSetExist() {
        return true;
    }
}
