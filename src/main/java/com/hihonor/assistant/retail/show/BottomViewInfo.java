/*
 * Holds one bottom-view entry: a business key, two int values for the checked and unchecked
 * states, and a Point. They are public mutable fields, also reachable through getters and setters.
 */
package com.hihonor.assistant.retail.show;

import android.graphics.Point;

/**
 * 业务信息类
 *
 */
public class BottomViewInfo {
    public int resCheck;
    /**
     * 业务类型
     */
    public String business;
    public int resUnCheck;
    /**
     * 坐标信息
     */
    public Point point;

    /**
     * Keeps the given Point reference itself, so later changes to that Point show through this
     * object.
     */
    public BottomViewInfo(String business, int resCheck, int resUnCheck, Point point) {
        this.business = business;
        this.resCheck = resCheck;
        this.resUnCheck = resUnCheck;
        this.point = point;
    }

    public String getBusiness() {
        return business;
    }

    public Point getPoint() {
        return point;
    }

    public int getResCheck() {
        return resCheck;
    }

    public int getResUnCheck() {
        return resUnCheck;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public void setResCheck(int resCheck) {
        this.resCheck = resCheck;
    }

    public void setResUnCheck(int resUnCheck) {
        this.resUnCheck = resUnCheck;
    }
}
