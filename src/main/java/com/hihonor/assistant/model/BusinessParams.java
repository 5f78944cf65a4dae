/*
 * Carries business parameters as a plain mutable bean: an expected location, a source type, an
 * urgency value and a nested Time holding a deadline string and an expected duration. Nothing here
 * checks or converts the values.
 */
package com.hihonor.assistant.model;

public class BusinessParams {
    private String expectedLocation;

    private String sourceType;

    private Time time;

    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int urgentImportance;

    public String getExpectedLocation() {
        return expectedLocation;
    }

    public String getSourceType() {
        return sourceType;
    }

    public Time getTime() {
        return time;
    }

    public int getUrgentImportance() {
        return urgentImportance;
    }

    public void setExpectedLocation(String expectedLocation) {
        this.expectedLocation = expectedLocation;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setTime(Time time) {
        this.time = time;
    }

    public void setUrgentImportance(int urgentImportance) {
        this.urgentImportance = urgentImportance;
    }

    /**
     * Declared as a non-static inner class, so each Time instance must be created through an
     * enclosing BusinessParams instance.
     */
    public class Time {
        private String deadline;

        private int expectedDuration;

        public String getDeadline() {
            return deadline;
        }

        public int getExpectedDuration() {
            return expectedDuration;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public void setExpectedDuration(int expectedDuration) {
            this.expectedDuration = expectedDuration;
        }
    }
}
