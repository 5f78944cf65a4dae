/*
 * Holds two static tables of SortConfig rules, each built with SortConfig.Builder, that other code
 * reads directly through the public fields. sortConfigList gives each pair of business and card
 * type its sort inputs: a source type, an urgency importance, an expected duration, a deadline,
 * the expected locations and, for some entries, remove-reason codes. removeConfigList keys on
 * business alone and carries only a comma-separated list of remove-reason codes for each business.
 * Both lists come from Arrays.asList, so they are fixed-size: add or remove throws
 * UnsupportedOperationException, while set replaces an entry in place. Because the fields are
 * static and not final, a replaced entry or a reassigned list is seen by every reader.
 */
package com.hihonor.assistant.cardsortmgr.configurations;

import com.hihonor.assistant.cardsortmgr.configurations.policy.SortConfig;

import java.util.Arrays;
import java.util.List;

/**
 模式卡片所有的排序规则以及不展示场景表示
 */
public class SortConfiguration {
    /**
     * Entries are identified by business and type together, because a type string can repeat
     * across businesses: guideBind appears under movie and train, startBoarding under flight and
     * retail, pickup under express and retail, and normal under weather and qrcodemetro. A lookup
     * by type alone would therefore return the wrong rule. Urgency importance is held as a string
     * and runs from "1" to "10" here. Every entry passes -1 as its deadline. Expected locations
     * are comma-separated names, and the text "null" is passed as a literal string, not as a Java
     * null. The weather, charge, movie and train entries never call setRemoveReason.
     */
    public static List<SortConfig> sortConfigList = Arrays.asList(
            new SortConfig.Builder().setBusiness("weatherCard").setType("ultraviolet")
             .setSourceType("Reminder").setUrgentImportance("6")
             .setExpectedDuration("86400").setDeadLine(-1).setExpectedLocation("null").build(),
            new SortConfig.Builder().setBusiness("weatherCard").setType("clothingAdvice")
             .setSourceType("Reminder").setUrgentImportance("7")
             .setExpectedDuration("86400").setDeadLine(-1).setExpectedLocation("null").build(),
            new SortConfig.Builder().setBusiness("weather").setType("normal")
             .setSourceType("Reminder").setUrgentImportance("6")
             .setExpectedDuration("86400").setDeadLine(-1)
             .setExpectedLocation("NeedAtHome,NeedAtCompany,NeedInAirPort,NeedInSubwayStation")
             .build(),
            new SortConfig.Builder().setBusiness("calendar").setType("tomorrow").setSourceType("Reminder")
             .setUrgentImportance("3").setExpectedDuration("300").setDeadLine(-1)
             .setExpectedLocation("NeedAtHome").setRemoveReason("1,2").build(),
            new SortConfig.Builder().setBusiness("calendar").setType("today").setSourceType("Reminder")
             .setUrgentImportance("5").setExpectedDuration("1800").setDeadLine(-1)
             .setExpectedLocation("NeedAtHome").setRemoveReason("1,2").build(),
            new SortConfig.Builder().setBusiness("qrcodemetro").setType("inoutstation").setSourceType(
             "Task")
             .setUrgentImportance("8").setExpectedDuration("1800").setDeadLine(-1)
             .setExpectedLocation("NeedInSubwayStation").setRemoveReason("1,2,3,4").build(),
            new SortConfig.Builder().setBusiness("qrcodemetro").setType("inQrCode").setSourceType(
             "Task")
             .setUrgentImportance("8").setExpectedDuration("1800").setDeadLine(-1)
             .setExpectedLocation("NeedInSubwayStation").setRemoveReason("1,2,3,4").build(),
            new SortConfig.Builder().setBusiness("qrcodemetro").setType("normal").setSourceType(
             "Task")
             .setUrgentImportance("8").setExpectedDuration("1800").setDeadLine(-1)
             .setExpectedLocation("NeedInSubwayStation").setRemoveReason("1,2,3,4").build(),
            new SortConfig.Builder().setBusiness("flight").setType("ckidefault").setSourceType("Reminder")
                    .setUrgentImportance("5")
             .setExpectedDuration("1200").setDeadLine(-1).setExpectedLocation("null")
                    .setRemoveReason("1,2").build(),
            new SortConfig.Builder().setBusiness("flight").setType("ckiopenplan").setSourceType("Reminder")
             .setUrgentImportance("6").setExpectedDuration("1800").setDeadLine(-1)
             .setExpectedLocation("null").setRemoveReason("1,2").build(),
            new SortConfig.Builder().setBusiness("flight").setType("ckiopened").setSourceType(
             "Task")
                    .setUrgentImportance("8")
             .setExpectedDuration("3600").setDeadLine(-1).setExpectedLocation("null").setRemoveReason(
                      "1,2").build(),
            new SortConfig.Builder().setBusiness("flight").setType("ckiwillclose").setSourceType("Task").setUrgentImportance(
                    "9")
                    .setExpectedDuration("14400").setDeadLine(-1)
                    .setExpectedLocation("NeedAtCompany,NeedAtHome,NeedInSubwayStation,NeedInAirport")
                    .setRemoveReason("1,2").build(),
            new SortConfig.Builder().setBusiness("flight").setType("ckiclosed")
                    .setSourceType("Reminder").setUrgentImportance(
                    "8").setExpectedDuration("3600").setDeadLine(-1).setExpectedLocation(
                    "NeedInAirport").setRemoveReason("1,2").build(),
            new SortConfig.Builder().setBusiness("flight").setType("ckicheckcounter")
                    .setSourceType("Task").setUrgentImportance(
                    "8").setExpectedDuration("3600").setDeadLine(-1)
                    .setExpectedLocation("NeedInAirport").setRemoveReason(
                            "1,2,3").build(),
            new SortConfig.Builder().setBusiness("flight").setType("suggestgo")
                    .setSourceType("Reminder").setUrgentImportance(
                    "8").setExpectedDuration("14400").setDeadLine(-1).setExpectedLocation(
                            "NeedAtHome,NeedAtCompany")
                    .setRemoveReason("1,2").build(),
            new SortConfig.Builder().setBusiness("flight").setType("expectarrival")
                    .setSourceType("Reminder").setUrgentImportance(
                    "7").setExpectedDuration("14400").setDeadLine(-1).setExpectedLocation(
                            "null").setRemoveReason("1,2").build(),
            new SortConfig.Builder().setBusiness("flight").setType("boardinggate")
                    .setSourceType("Task").setUrgentImportance(
                    "8").setExpectedDuration("14400").setDeadLine(-1).setExpectedLocation(
                            "NeedInAirport").setRemoveReason("1,2,3").build(),
            new SortConfig.Builder().setBusiness("flight").setType("boardinggatewithcard").setSourceType(
             "Task").setUrgentImportance("8").setExpectedDuration("14400").setDeadLine(
             -1).setExpectedLocation(
                    "NeedInAirport").setRemoveReason("1,2").build(),
            new SortConfig.Builder().setBusiness("flight").setType("alightpackagerote")
                    .setSourceType("Reminder").setUrgentImportance(
                    "7").setExpectedDuration("7200").setDeadLine(-1).setExpectedLocation(
                            "NeedInAirport").setRemoveReason("1,2,3").build(),
            new SortConfig.Builder().setBusiness("flight").setType("boardinggatechanged")
                    .setSourceType("Reminder").setUrgentImportance(
                    "9").setExpectedDuration("3600").setDeadLine(-1).setExpectedLocation(
                            "NeedInAirport").setRemoveReason("1,2").build(),
            new SortConfig.Builder().setBusiness("flight").setType("flightdelay")
                    .setSourceType("Reminder").setUrgentImportance(
                    "6").setExpectedDuration("1800").setDeadLine(-1).setExpectedLocation(
                            "NeedInAirport").setRemoveReason("1,2").build(),
            new SortConfig.Builder().setBusiness("flight").setType("flightcancel")
                    .setSourceType("Reminder").setUrgentImportance(
                    "10").setExpectedDuration("3600").setDeadLine(-1).setExpectedLocation(
                            "NeedAtCompany,NeedAtHome,NeedInSubwayStation,NeedInAirport").setRemoveReason("1,2").build(),
            new SortConfig.Builder().setBusiness("flight").setType("terminalchanged")
                    .setSourceType("Reminder").setUrgentImportance(
                    "8").setExpectedDuration("3600").setDeadLine(-1).setExpectedLocation(
                            "NeedAtCompany,NeedAtHome,NeedInSubwayStation,NeedInAirport")
                    .setRemoveReason("1,2").build(),
            new SortConfig.Builder().setBusiness("flight").setType("takeoff")
                    .setSourceType("Reminder").setUrgentImportance(
                    "1").setExpectedDuration("5").setDeadLine(-1).setExpectedLocation(
                    "null").setRemoveReason("1,2").build(),
            new SortConfig.Builder().setBusiness("flight").setType("ckialready")
                    .setSourceType("Reminder").setUrgentImportance(
                    "2").setExpectedDuration("30").setDeadLine(-1).setExpectedLocation(
                    "null").setRemoveReason("1,2").build(),
            new SortConfig.Builder().setBusiness("flight").setType("startBoarding")
                    .setSourceType("Task").setUrgentImportance(
                    "9").setExpectedDuration("3600").setDeadLine(-1).setExpectedLocation(
                    "NeedInAirPort").setRemoveReason("1,2").build(),
            new SortConfig.Builder().setBusiness("flight").setType("ckiWillOpen")
                    .setSourceType("Reminder").setUrgentImportance(
                    "6").setExpectedDuration("1800").setDeadLine(-1).setExpectedLocation(
                    "null").setRemoveReason("1,2").build(),
            new SortConfig.Builder().setBusiness("flight").setType("guideAuth")
                    .setSourceType("Reminder").setUrgentImportance(
                    "3").setExpectedDuration("300").setDeadLine(-1).setExpectedLocation(
                    "null").setRemoveReason("1,2").build(),
            new SortConfig.Builder().setBusiness("flight").setType("boarded")
                    .setSourceType("Reminder").setUrgentImportance(
                    "6").setExpectedDuration("1800").setDeadLine(-1).setExpectedLocation(
                    "NeedInAirPort").setRemoveReason("1,2").build(),
            new SortConfig.Builder().setBusiness("flight").setType("urgeboarding")
                    .setSourceType("Task").setUrgentImportance(
                    "9").setExpectedDuration("3600").setDeadLine(-1).setExpectedLocation(
                    "NeedInAirPort").setRemoveReason("1,2").build(),
            new SortConfig.Builder().setBusiness("flight").setType("flightFileFar")
                    .setSourceType("Reminder").setUrgentImportance(
                    "5").setExpectedDuration("1200").setDeadLine(-1).setExpectedLocation(
                    "null").setRemoveReason("1,2").build(),
            new SortConfig.Builder().setBusiness("flight").setType("flightFileNear")
                    .setSourceType("Reminder").setUrgentImportance(
                    "5").setExpectedDuration("1200").setDeadLine(-1).setExpectedLocation(
                    "null").setRemoveReason("1,2").build(),
            new SortConfig.Builder().setBusiness("health").setType("walk")
                    .setSourceType("Reminder").setUrgentImportance(
                    "7").setExpectedDuration("180").setDeadLine(-1).setExpectedLocation(
                    "null").setRemoveReason("1,2").build(),
            new SortConfig.Builder().setBusiness("health").setType("running")
                    .setSourceType("Reminder").setUrgentImportance(
                    "7").setExpectedDuration("180").setDeadLine(-1).setExpectedLocation(
                    "null").setRemoveReason("1,2").build(),
            new SortConfig.Builder().setBusiness("health").setType("fitness")
                    .setSourceType("Reminder").setUrgentImportance(
                    "7").setExpectedDuration("180").setDeadLine(-1).setExpectedLocation(
                    "null").setRemoveReason("1,2").build(),
            new SortConfig.Builder().setBusiness("express").setType("pickup")
                    .setSourceType("Task").setUrgentImportance(
                    "8").setExpectedDuration("3600").setDeadLine(-1).setExpectedLocation(
                    "null").setRemoveReason("1,2,3").build(),
            new SortConfig.Builder().setBusiness("retail").setType("startBoarding")
                    .setSourceType("Task").setUrgentImportance(
                    "9").setExpectedDuration("3600").setDeadLine(-1).setExpectedLocation(
                    "NeedInAirPort").setRemoveReason("1,2").build(),
            new SortConfig.Builder().setBusiness("retail").setType("pickup")
                    .setSourceType("Task").setUrgentImportance(
                    "8").setExpectedDuration("3600").setDeadLine(-1).setExpectedLocation(
                    "null").setRemoveReason("1,2,3").build(),
            new SortConfig.Builder().setBusiness("retail").setType("inOutStation")
                    .setSourceType("Task").setUrgentImportance(
                    "8").setExpectedDuration("1800").setDeadLine(-1).setExpectedLocation(
                    "NeedInSubwayStation").setRemoveReason("1,2,3,4").build(),
            new SortConfig.Builder().setBusiness("charge").setType("phone")
                    .setSourceType("Reminder").setUrgentImportance(
                    "1").setExpectedDuration("7200").setDeadLine(-1).setExpectedLocation(
                    "NeedAtHome,NeedAtCompany").build(),
            new SortConfig.Builder().setBusiness("charge").setType("other")
                    .setSourceType("Reminder").setUrgentImportance(
                    "2").setExpectedDuration("7200").setDeadLine(-1).setExpectedLocation(
                    "NeedAtHome,NeedAtCompany").build(),
            new SortConfig.Builder().setBusiness("charge").setType("watch")
                    .setSourceType("Reminder").setUrgentImportance(
                    "3").setExpectedDuration("7200").setDeadLine(-1).setExpectedLocation(
                    "NeedAtHome,NeedAtCompany").build(),
            new SortConfig.Builder().setBusiness("charge").setType("earphone")
                    .setSourceType("Reminder").setUrgentImportance(
                    "4").setExpectedDuration("7200").setDeadLine(-1).setExpectedLocation(
                    "NeedAtHome,NeedAtCompany").build(),
            new SortConfig.Builder().setBusiness("movie").setType("movieInfoImportant")
                    .setSourceType("Task").setUrgentImportance("9").setExpectedDuration(
                    "1800").setDeadLine(-1).setExpectedLocation("null").build(),
            new SortConfig.Builder().setBusiness("movie").setType("movieInfo")
                    .setSourceType("Task").setUrgentImportance("5").setExpectedDuration(
                    "1800").setDeadLine(-1).setExpectedLocation("null").build(),
            new SortConfig.Builder().setBusiness("movie").setType("guideBind")
                    .setSourceType("Reminder").setUrgentImportance("5").setExpectedDuration(
                    "1800").setDeadLine(-1).setExpectedLocation("null").build(),
            new SortConfig.Builder().setBusiness("train").setType("guideBind")
                    .setSourceType("Reminder").setUrgentImportance("5")
                    .setExpectedDuration("1200").setDeadLine(-1).setExpectedLocation("null")
                    .build(),
            new SortConfig.Builder().setBusiness("train").setType("screenInfo")
                    .setSourceType("Reminder").setUrgentImportance("5")
                    .setExpectedDuration("1200").setDeadLine(-1).setExpectedLocation("null")
                    .build(),
            new SortConfig.Builder().setBusiness("train").setType("ticketinfo")
                    .setSourceType("Reminder").setUrgentImportance("5")
                    .setExpectedDuration("1200").setDeadLine(-1).setExpectedLocation("null")
                    .build(),
            new SortConfig.Builder().setBusiness("train").setType("travel15d")
                    .setSourceType("Reminder").setUrgentImportance("3")
                    .setExpectedDuration("1200").setDeadLine(-1).setExpectedLocation("null")
                    .build(),
            new SortConfig.Builder().setBusiness("train").setType("travel48h")
                    .setSourceType("Reminder").setUrgentImportance("5")
                    .setExpectedDuration("1800").setDeadLine(-1).setExpectedLocation("null")
                    .build(),
            new SortConfig.Builder().setBusiness("train").setType("travel1d")
                    .setSourceType("Reminder").setUrgentImportance("5")
                    .setExpectedDuration("1800").setDeadLine(-1).setExpectedLocation("null")
                    .build(),
            new SortConfig.Builder().setBusiness("train").setType("travel24h")
                    .setSourceType("Reminder").setUrgentImportance("5")
                    .setExpectedDuration("3600").setDeadLine(-1).setExpectedLocation("null")
                    .build(),
            new SortConfig.Builder().setBusiness("train").setType("suggestgolow")
                    .setSourceType("Reminder").setUrgentImportance("5")
                    .setExpectedDuration("3600").setDeadLine(-1).setExpectedLocation("null")
                    .build(),
            new SortConfig.Builder().setBusiness("train").setType("suggestgohigh")
                    .setSourceType("Task").setUrgentImportance("7")
                    .setExpectedDuration("14400").setDeadLine(-1).setExpectedLocation("null")
                    .build(),
            new SortConfig.Builder().setBusiness("train").setType("setoff")
                    .setSourceType("Task").setUrgentImportance("6")
                    .setExpectedDuration("1800").setDeadLine(-1).setExpectedLocation("null")
                    .build(),
            new SortConfig.Builder().setBusiness("train").setType("wait")
                    .setSourceType("Task").setUrgentImportance("6")
                    .setExpectedDuration("1800").setDeadLine(-1).setExpectedLocation("null")
                    .build(),
            new SortConfig.Builder().setBusiness("train").setType("checkticketstart")
                    .setSourceType("Task").setUrgentImportance("7")
                    .setExpectedDuration("3600").setDeadLine(-1).setExpectedLocation("null")
                    .build(),
            new SortConfig.Builder().setBusiness("train").setType("checkticketend")
                    .setSourceType("Task").setUrgentImportance("5")
                    .setExpectedDuration("3600").setDeadLine(-1).setExpectedLocation("null")
                    .build(),
            new SortConfig.Builder().setBusiness("train").setType("ontheway")
                    .setSourceType("Reminder").setUrgentImportance("3")
                    .setExpectedDuration("360").setDeadLine(-1).setExpectedLocation("null")
                    .build(),
            new SortConfig.Builder().setBusiness("train").setType("comingtrainstation")
                    .setSourceType("Reminder").setUrgentImportance("4")
                    .setExpectedDuration("1200").setDeadLine(-1).setExpectedLocation("null")
                    .build(),
            new SortConfig.Builder().setBusiness("train").setType("arrivetrainstation")
                    .setSourceType("Task").setUrgentImportance("3")
                    .setExpectedDuration("360").setDeadLine(-1).setExpectedLocation("null")
                    .build(),
            new SortConfig.Builder().setBusiness("train").setType("buyticket")
                    .setSourceType("Reminder").setUrgentImportance("3")
                    .setExpectedDuration("1200").setDeadLine(-1).setExpectedLocation("null")
                    .build(),
            new SortConfig.Builder().setBusiness("permission").setType("yoyoUpdate")
                    .setSourceType("Task").setUrgentImportance("6")
                    .setExpectedDuration("3600").setDeadLine(-1).setExpectedLocation("null")
                   .setRemoveReason("5")
                    .build()
    );

    /**
     * 不展示的规则
     */
    public static List<SortConfig> removeConfigList = Arrays.asList(
            new SortConfig.Builder().setBusiness("flight")
                    .setRemoveReason("20,22,30")
                    .build(),
            new SortConfig.Builder().setBusiness("train")
                    .setRemoveReason("22,23,24,25,30")
                    .build(),
            new SortConfig.Builder().setBusiness("qrcodemetro")
                    .setRemoveReason("26,27")
                    .build(),
            new SortConfig.Builder().setBusiness("navigation")
                    .setRemoveReason( "21,22,26")
                    .build(),
            new SortConfig.Builder().setBusiness("taxi")
                    .setRemoveReason("9,21,26,31")
                    .build(),
            new SortConfig.Builder().setBusiness("travelreminder")
                    .setRemoveReason("1,22")
                    .build(),
            new SortConfig.Builder().setBusiness("parking")
                    .setRemoveReason("21,26,28")
                    .build(),
            new SortConfig.Builder().setBusiness("express")
                    .setRemoveReason("7,21,29")
                    .build(),
            new SortConfig.Builder().setBusiness("takeout")
                    .setRemoveReason("9,21,31")
                    .build(),
            new SortConfig.Builder().setBusiness("repayment")
                    .setRemoveReason("8,22")
                    .build(),
            new SortConfig.Builder().setBusiness("utilitypayment")
                    .setRemoveReason("8,22")
                    .build(),
            new SortConfig.Builder().setBusiness("calendar")
                    .setRemoveReason("7,21")
                    .build(),
            new SortConfig.Builder().setBusiness("movie")
                    .setRemoveReason("7,23,24")
                    .build(),
            new SortConfig.Builder().setBusiness("birthday")
                    .setRemoveReason("7")
                    .build(),
            new SortConfig.Builder().setBusiness("charge")
                    .setRemoveReason("7,21")
                    .build(),
            new SortConfig.Builder().setBusiness("accountremind")
                    .setRemoveReason("8,22")
                    .build()
    );
}
