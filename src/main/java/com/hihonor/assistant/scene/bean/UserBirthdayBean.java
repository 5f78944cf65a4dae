/*
 * Public-field data record with no methods; every int, including isOwner and isLunarCal, defaults
 * to 0 and every String to null.
 */
package com.hihonor.assistant.scene.bean;

/**
 * birthday
 *
 */
public class UserBirthdayBean {
    public int confidence;

    public String source;

    public String sceneName;

    public String businessId;

    public String name;

    public String appellation;

    public String rawId;

    public int isOwner;

    public int isLunarCal;

}
