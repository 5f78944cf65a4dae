package com.hihonor.assistant.train.model;

/**
 * A calendar date picked for an itinerary: month is zero-based as in Calendar, weekDay runs from 0
 * (Sunday) to 6 (Saturday).
 */
public class DateBean {
    private int year;

    private int month;

    private int day;

    private int weekDay;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }
}
