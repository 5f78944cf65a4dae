/*
 * Lists seven report kinds as enum constants in a fixed declaration order.
 */
package com.hihonor.assistant.report;

public enum ReportType {

    HIVIEW, TRAINING, HIANALY, AWARENESS_HIANALY, COMMERCIAL, DAYLIVE, HAWITHUDID;
}
