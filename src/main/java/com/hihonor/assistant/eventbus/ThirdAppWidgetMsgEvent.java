/*
 * Carries a list of card display requests together with a CountDownLatch and a callback supplied
 * by the poster. All three are fixed at construction, and the getters return the same references.
 */
package com.hihonor.assistant.eventbus;

import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestArg;
import com.hihonor.assistant.third.IThirdDisplayAppwidgetCallback;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class ThirdAppWidgetMsgEvent {
    private List<CardDisplayRequestArg> cardDisplayRequestArgList;
    /**
     * Held by reference, so counting down the instance from getCountDownLatch releases any thread
     * awaiting that same latch.
     */
    private CountDownLatch countDownLatch;
    private IThirdDisplayAppwidgetCallback thirdDisplayAppwidgetCallback;


    public ThirdAppWidgetMsgEvent(List<CardDisplayRequestArg> cardDisplayRequestArgList, CountDownLatch countDownLatch, IThirdDisplayAppwidgetCallback thirdDisplayAppwidgetCallback) {
        this.cardDisplayRequestArgList = cardDisplayRequestArgList;
        this.countDownLatch = countDownLatch;
        this.thirdDisplayAppwidgetCallback = thirdDisplayAppwidgetCallback;
    }

    public List<CardDisplayRequestArg> getCardDisplayRequestArgList() {
        return cardDisplayRequestArgList;
    }

    public CountDownLatch getCountDownLatch() {
        return countDownLatch;
    }

    public IThirdDisplayAppwidgetCallback getThirdDisplayAppwidgetCallback() {
        return thirdDisplayAppwidgetCallback;
    }
}
