package com.hihonor.mcs.fitness.wear.api.monitor;

import java.util.HashMap;

/**
 * the data of MonitorData, holding a boolean, int, String and map value.
 */
public class MonitorData {
    /**
     * the boolean param of monitor data
     */
    public boolean paramBoolean;

    /**
     * the int param of monitor data
     */
    public int paramInt;

    /**
     * the String param of monitor data
     */
    public String paramString;

    /**
     * the HashMap param of monitor data
     */
    public HashMap<String, MonitorData> paramMap;

    /**
     * Construct the monitor data using the monitor data details
     *
     * @param b the boolean param of monitor data
     * @param i the int param of monitor data
     * @param s the String param of monitor data
     * @param paramMap the HashMap param of monitor data
     */
    public MonitorData(
            boolean b, int i, String s, HashMap<String, MonitorData> paramMap) {
        // All four values are stored as given, and the as* accessors never check which one is
        // meaningful. asInt on string data just returns whatever i was passed. paramMap is kept by
        // reference, so later changes to the caller's map show through asMap.
        this.paramBoolean = b;
        this.paramInt = i;
        this.paramString = s;
        this.paramMap = paramMap;
    }

    @Override
    public String toString() {
        // Nested values in paramMap print through their own toString, so deep maps give long
        // output.
        return "MonitorData{"
                + "paramBoolean="
                + paramBoolean
                + ", paramInt="
                + paramInt
                + ", paramString='"
                + paramString
                + '\''
                + ", paramMap="
                + paramMap
                + '}';
    }

    /**
     * get the boolean param of monitor data
     *
     * @return boolean
     */
    public boolean asBool() {
        return paramBoolean;
    }

    /**
     * get the int param of monitor data
     *
     * @return int
     */
    public int asInt() {
        return paramInt;
    }

    /**
     * get the HashMap param of monitor data
     *
     * @return HashMap
     */
    public HashMap<String, MonitorData> asMap() {
        // Returns the stored map itself, so callers that modify it change this MonitorData. It is
        // null when null was passed in.
        return paramMap;
    }

    /**
     * get the String param of monitor data
     *
     * @return String
     */
    public String asString() {
        return paramString;
    }
}
