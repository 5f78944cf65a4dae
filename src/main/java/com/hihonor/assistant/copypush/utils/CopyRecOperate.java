/*
 * Gathers one copy-recommendation event record in static fields, which callers fill through the
 * setters. sendToBrain then copies them into a map under the key constants, passes the map to
 * BrainMessageSender and resets everything with clearData. The fields are process-wide and nothing
 * synchronizes access, so every caller shares one record until the next send or clear. The
 * expected order is to set fields, then send.
 */
package com.hihonor.assistant.copypush.utils;

import com.hihonor.assistant.support.BrainMessageSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 复制智能推荐流水打点对象
 *
 */
public class CopyRecOperate {

    /**
     * Each key constant below matches the field of the same name, and sendToBrain uses them as the
     * map keys.
     */
    public static final String TAG = "CopyRecOperate";
    public static final String ENTITY_TYPE = "entityType";
    public static final String ACTION_SERVICE = "actionService";
    public static final String CLICK_EXPAND = "clickExpand";
    public static final String REMOVE_MENU = "removeMenu";
    public static final String REMOVE_FLOAT_BALL = "removeFloatBall";
    public static final String FLOAT_BALL_AUTO_DISAPPEAR = "floatBallAutoDisappear";
    public static final String TRIGGER = "trigger";
    public static final String TRIGGER_APP = "triggerApp";
    public static final String SERVICE_LIST = "serviceList";

    public static String actionService = "";
    public static String entityType = "";
    public static boolean clickExpand = false;
    public static boolean removeMenu = false;
    public static boolean removeFloatBall = false;
    public static boolean floatBallAutoDisappear = false;
    public static String trigger = "";
    public static String triggerApp = "";
    /**
     * Starts empty rather than null, so an event sent without setServiceList carries an empty
     * list.
     */
    public static List<String> serviceList = new ArrayList<>();

    /**
     * 清空数据
     */
    public static void clearData() {
        entityType = "";
        actionService = "";
        clickExpand = false;
        removeMenu = false;
        removeFloatBall = false;
        floatBallAutoDisappear = false;
        trigger = "";
        triggerApp = "";
        // A new list is assigned rather than the old one cleared. A list already placed in a sent
        // map, or handed in through setServiceList, is left untouched.
        serviceList = new ArrayList<>();
    }

    /**
     * 发送业务数据给AI
     *
     * @param bizId      业务id
     * @param bizIdChild 业务id子项
     */
    public static void sendToBrain(String bizId, String bizIdChild) {
        // A fresh map is built for each send. The booleans are autoboxed, and the service list is
        // put in by reference, not copied.
        Map<String, Object> context = new HashMap<>();
        context.put(ENTITY_TYPE, entityType);
        context.put(ACTION_SERVICE, actionService);
        context.put(CLICK_EXPAND, clickExpand);
        context.put(REMOVE_MENU, removeMenu);
        context.put(REMOVE_FLOAT_BALL, removeFloatBall);
        context.put(FLOAT_BALL_AUTO_DISAPPEAR, floatBallAutoDisappear);
        context.put(TRIGGER, trigger);
        context.put(TRIGGER_APP, triggerApp);
        context.put(SERVICE_LIST, serviceList);
        // Only entityType and actionService are logged; the other fields go to the map alone.
        LogUtil.debug(TAG, "copyRec data to brain, entityType:" + entityType + " actionService:" + actionService);
        // The fourth argument is passed as null.
        BrainMessageSender.getInstance().send(bizId, bizIdChild, context, null);
        // The reset runs only after send returns. If send throws, the current values stay in place
        // and are carried into the next event.
        clearData();
    }

    public static void setActionService(String actionService) {
        CopyRecOperate.actionService = actionService;
    }

    public static void setClickExpand(boolean clickExpand) {
        CopyRecOperate.clickExpand = clickExpand;
    }

    public static void setEntityType(String entityType) {
        CopyRecOperate.entityType = entityType;
    }

    public static void setFloatBallAutoDisappear(boolean floatBallAutoDisappear) {
        CopyRecOperate.floatBallAutoDisappear = floatBallAutoDisappear;
    }

    public static void setRemoveFloatBall(boolean removeFloatBall) {
        CopyRecOperate.removeFloatBall = removeFloatBall;
    }

    public static void setRemoveMenu(boolean removeMenu) {
        CopyRecOperate.removeMenu = removeMenu;
    }

    public static void setServiceList(List<String> serviceList) {
        // The caller's list is stored by reference, and a null is accepted and later sent as a
        // null map value.
        CopyRecOperate.serviceList = serviceList;
    }

    public static void setTrigger(String trigger) {
        CopyRecOperate.trigger = trigger;
    }

    public static void setTriggerApp(String triggerApp) {
        CopyRecOperate.triggerApp = triggerApp;
    }
}
