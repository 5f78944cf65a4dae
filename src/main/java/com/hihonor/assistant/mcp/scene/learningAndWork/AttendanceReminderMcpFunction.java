/*
 * Declares the attendance clock-in reminder scene for the base MCP function. It supplies fixed
 * business and scene keys, a display name, three check flags and a table of reply texts keyed by
 * small integers. The scene-existence and authorization checks are off, and the card-set check is
 * on.
 */
package com.hihonor.assistant.mcp.scene.learningAndWork;

import com.hihonor.assistant.mcp.scene.base.BaseMcpFunction;

import java.util.HashMap;
import java.util.Map;

public class AttendanceReminderMcpFunction extends BaseMcpFunction {
    /**
     * The digits after REPLY_ read as a binary number that gives the map key in msgContent, so
     * 0010 is stored under 2 and 0011 under 3.
     */
    public static final String ATTENDANCE_REMINDER_MCP_REPLY_0000
            = "好的，YOYO已为你开启考勤提醒。它会根据你的打卡习惯，提供贴心及时的提醒。";
    public static final String ATTENDANCE_REMINDER_MCP_REPLY_0001
            = "好的，YOYO已为你开启考勤打卡提醒。会根据你的考勤打卡习惯提供贴心及时的打卡提醒。";
    public static final String ATTENDANCE_REMINDER_MCP_REPLY_0010
            = "好的，已为你添卡到桌面。考勤打卡提醒服务已开启，YOYO会根据你的打卡习惯，为你提供贴心及时的提醒。";
    public static final String ATTENDANCE_REMINDER_MCP_REPLY_0011
            = "考勤打卡提醒服务已开启，YOYO会根据你的考勤打卡习惯提供贴心及时的打卡提醒。";

    @Override
    public Map<Integer, String> msgContent() {
        // A new map is built on each call, so a caller that changes it does not affect later
        // results.
        Map<Integer, String> map = new HashMap<Integer, String>();
        map.put(0, ATTENDANCE_REMINDER_MCP_REPLY_0000);
        map.put(1, ATTENDANCE_REMINDER_MCP_REPLY_0001);
        map.put(2, ATTENDANCE_REMINDER_MCP_REPLY_0010);
        map.put(3, ATTENDANCE_REMINDER_MCP_REPLY_0011);
        return map;
    }

    @Override
    public String getBusinessKey() {
        return "attendance";
    }

    @Override
    public boolean needCheckSceneExist() {
        return false;
    }

    @Override
    public String getSceneKey() {
        return "yoyo_attendance";
    }

    @Override
    public String getSceneName() {
        return "考勤打卡提醒";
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
