/*
 * Supplies the gallery highlight-moments scene to the shared smart photo switch logic in
 * SmartPhotoSwitchBase. It gives fixed scene and business keys, the display name the base class
 * matches on, the check flags, and reply texts keyed by a two-bit code.
 */
package com.hihonor.assistant.mcp.scene.convenientLiving.smartPhotoSwitch;

import java.util.HashMap;
import java.util.Map;

/**
 * 图库-精彩时刻
 */
public class GalleryMcpFunction extends SmartPhotoSwitchBase {
    public static final String REPLY_0000 = "好的，YOYO已为你开启精彩时刻推荐并添加桌面卡片。将根据照片智能推荐精彩瞬间。";
    public static final String REPLY_0001 = "好的，YOYO已为你开启精彩时刻推荐。将根据你的照片，智能推荐值得回忆的精彩瞬间。";
    public static final String REPLY_0010 = "已为你添加桌面卡片，精彩时刻推荐服务已开启，正在智能推荐值得回忆的精彩瞬间。";
    public static final String REPLY_0011 = "精彩时刻推荐服务已开启，正在根据你的照片智能推荐值得回忆的精彩瞬间。";

    @Override
    public Map<Integer, String> msgContent() {
        // Keys are two-bit codes. Going by the texts, 0b00 and 0b01 say the service was just
        // opened, 0b10 and 0b11 say it was already on, and 0b00 and 0b10 also report an added
        // desktop card.
        Map<Integer, String> replyMap = new HashMap<>();
        replyMap.put(0b01, REPLY_0001);
        replyMap.put(0b11, REPLY_0011);
        replyMap.put(0b00, REPLY_0000);
        replyMap.put(0b10, REPLY_0010);
        return replyMap;
    }

    @Override
    public String getSceneKey() {
        return "Gallery";
    }

    @Override
    public String getBusinessKey() {
        return "Gallery";
    }

    @Override
    public String getSceneName() {
        // Must equal the literal compared in SmartPhotoSwitchBase.checkSceneSwitchDisplay, or this
        // scene is never reported as displayed.
        return "精彩时刻";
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
