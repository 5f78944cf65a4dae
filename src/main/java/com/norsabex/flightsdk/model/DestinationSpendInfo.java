/*
 * Holds three int values (spendtime, distance and line) as public fields with getters and setters.
 * It adds a validity check and a readable toString.
 */
package com.norsabex.flightsdk.model;

/**
 * <pre>
 *  Description: 到目的地耗时信息
 * </pre>
 */
public class DestinationSpendInfo {
    public int spendtime;
    public int distance;
    public int line;

    /**
     * Valid only when all three values are strictly positive. A default instance, with all values
     * zero, fails, and so does any single zero or negative value; for example spendtime=30,
     * distance=0, line=1 returns false.
     */
    public boolean isValidSpendInfo() {
        return getSpendtime() > 0
                && getDistance() > 0
                && getLine() > 0;
    }

    @Override
    public String toString() {
        return "DestinationSpendInfo{"
                + "spendtime=" + spendtime
                + ", distance=" + distance
                + ", line=" + line
                + '}';
    }

    public int getDistance() {
        return distance;
    }

    public int getLine() {
        return line;
    }

    public int getSpendtime() {
        return spendtime;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public void setSpendtime(int spendtime) {
        this.spendtime = spendtime;
    }
}
