/*
 * Plain holder with getters and setters for a clock alarm's id, hour, minutes, repeat days,
 * enabled and vibrate values and label. It has no logic, and its setters accept any int.
 */
package com.hihonor.assistant.flight.model;

/**
 * One row of the system clock's alarm table, as SysAlarmReader reads it.
 */
public class AlarmSysInfo {
    private int clockId;

    private int hour;

    private int minutes;

    /**
     * Kept as the single int that was read; this class does not interpret it.
     */
    private int daysOfWeek;

    private int enabled;

    private int vibrate;

    /**
     * The alarm's label; null until set.
     */
    private String message;

    public int getClockId() {
        return clockId;
    }

    public void setClockId(int clockId) {
        this.clockId = clockId;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getDaysOfWeek() {
        return daysOfWeek;
    }

    public void setDaysOfWeek(int daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public int getVibrate() {
        return vibrate;
    }

    public void setVibrate(int vibrate) {
        this.vibrate = vibrate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
