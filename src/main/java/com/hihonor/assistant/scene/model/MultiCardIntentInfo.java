/*
 * Carries multi-intent recognition settings: an int switch and a list of intent units, each with
 * three intent codes, an intent id and a unit id. Both classes implement Serializable and declare
 * no serialVersionUID, so the JVM computes one from the class shape. Adding, removing or retyping
 * fields therefore changes that id and makes earlier serialized forms fail to deserialize.
 */
package com.hihonor.assistant.scene.model;

import java.io.Serializable;
import java.util.List;

public class MultiCardIntentInfo implements Serializable {

    /**
     * 是否开启多意图识别能力
     */
    private int multiIntentEnable;
    /**
     * The List interface is not itself Serializable, so serializing this object succeeds only if
     * the list assigned at runtime is a serializable implementation such as ArrayList.
     */
    private List<IntentUnitsClass> intentUnits;

    public List<IntentUnitsClass> getIntentUnits() {
        return this.intentUnits;
    }

    /**
     * Returns 0 when never set; nothing in this class gives meaning to other values.
     */
    public int getMultiIntentEnable() {
        return this.multiIntentEnable;
    }

    public void setIntentUnits(List<IntentUnitsClass> intentUnits) {
        this.intentUnits = intentUnits;
    }

    public void setMultiIntentEnable(int multiIntentEnable) {
        this.multiIntentEnable = multiIntentEnable;
    }

    /**
     * Must stay Serializable because instances are reached through the intentUnits list; a
     * non-serializable element would make writing the outer object throw NotSerializableException.
     */
    public static class IntentUnitsClass implements Serializable {

        /**
         * 意图Code1
         */
        private String intentCode1;
        /**
         * 意图Code2
         */
        private String intentCode2;

        /**
         * 意图Code3
         */
        private String intentCode3;

        /**
         * 意图id
         */
        private String intentId;
        /**
         * Plain string id for the unit, stored and returned as given.
         */
        private String unitId;

        public String getIntentCode1() {
            return this.intentCode1;
        }

        public String getIntentCode2() {
            return this.intentCode2;
        }

        public String getIntentCode3() {
            return this.intentCode3;
        }

        public String getIntentId() {
            return this.intentId;
        }

        public String getUnitId() {
            return this.unitId;
        }

        public void setIntentCode1(String intentCode1) {
            this.intentCode1 = intentCode1;
        }

        public void setIntentCode2(String intentCode2) {
            this.intentCode2 = intentCode2;
        }

        public void setIntentCode3(String intentCode3) {
            this.intentCode3 = intentCode3;
        }

        public void setIntentId(String intentId) {
            this.intentId = intentId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }
    }
}
