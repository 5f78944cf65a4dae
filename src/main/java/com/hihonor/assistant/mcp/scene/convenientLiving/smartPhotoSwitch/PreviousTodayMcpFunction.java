/*
 * Supplies the on-this-day-in-past-years photo scene to the shared smart photo switch logic in
 * SmartPhotoSwitchBase. It gives fixed scene and business keys, the display name the base class
 * matches on, the check flags, and reply texts keyed by a two-bit code.
 */
package com.hihonor.assistant.mcp.scene.convenientLiving.smartPhotoSwitch;

import java.util.HashMap;
import java.util.Map;

/**
 * 图库-往年今日
 */
public class PreviousTodayMcpFunction extends SmartPhotoSwitchBase {
    public static final String REPLY_0000 = "好的，YOYO已为你开启往年今日推荐并添加桌面卡片。开启后可回顾曾经的美好时光。";
    public static final String REPLY_0001 = "好的，YOYO已为你开启往年今日推荐。将根据你的照片，带你回顾曾经的美好时光。";
    public static final String REPLY_0011 = "往年今日推荐服务已开启，正在根据你的照片带你回顾曾经的美好时光。";
    public static final String REPLY_0010 = "已为你添加桌面卡片，往年今日推荐服务已开启，正在根据照片带你回顾曾经的美好时光。";

    @Override
    public Map<Integer, String> msgContent() {
        // Keys are two-bit codes. Going by the texts, 0b00 and 0b01 announce the service as just
        // opened, 0b1x as already on, and 0b00 and 0b10 also mention an added desktop card.
        Map<Integer, String> replyMap = new HashMap<>();
        replyMap.put(0b01, REPLY_0001);
        replyMap.put(0b11, REPLY_0011);
        replyMap.put(0b00, REPLY_0000);
        replyMap.put(0b10, REPLY_0010);
        return replyMap;
    }

    @Override
    public String getSceneKey() {
        return "previousToday";
    }

    @Override
    public String getBusinessKey() {
        return "previousToday";
    }

    @Override
    public String getSceneName() {
        // Must equal the literal compared in SmartPhotoSwitchBase.checkSceneSwitchDisplay, or this
        // scene is never reported as displayed.
        return "往年今日";
    }

    @Override
    public boolean needCheckAuthorization() {
        return false;
    }

    @Override
    public boolean needCheckCardSetExist() {
        return true;
    }

    @Override
    public boolean needCheckSceneExist() {
        return true;
    }
}
