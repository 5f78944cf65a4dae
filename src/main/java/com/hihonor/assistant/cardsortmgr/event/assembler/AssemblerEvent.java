/*
 * Contract for one kind of card event: a per-card check that decides whether a card qualifies, and
 * a builder that turns a list of cards into the parameter map sent with the report.
 */
package com.hihonor.assistant.cardsortmgr.event.assembler;

import com.hihonor.assistant.cardmgrsdk.model.CardInfo;

import java.util.List;
import java.util.Map;

/**
 * AssemblerEvent
 *
 * 1、单卡的曝光事件只汇总 汇总单卡的总曝光时长、最后一次曝光时的事件戳，不需要判断所有卡片是否达到了上报条件，
 * 只需要把对应的businessId的卡片进行一次查询就可以上报
 *
 * 2、总曝光事件需要判断指定的所有卡片是否达到了总曝光的条件，达到则将所有卡片的总曝光时长，最后一次曝光时间上报给智慧引擎
 *
 * 3、卡片点击事件：和卡片观察者事件一样，只需要将点击的businessId、businessType上报给智慧引擎即可
 *
 * 4、卡片失败事件和卡片点击事件一样直接，将失败的businessId、businessType、原因上报给智慧引擎即可
 */
public interface AssemblerEvent {
    boolean checkIfMeetUpToReport(CardInfo cardInfo);

    Map<String, Object> getResultHashMap(List<CardInfo> cardInfo);
}
