/*
 * Presents card display requests as one multi-arg request whether they arrive as a single
 * CardDisplayRequestArg or a CardDisplayRequestMultiArgs; most getters simply delegate to the
 * wrapped object. The business switch, booth switch state and calling package live only on the
 * wrapper and are not copied into the request. Extra data reads and writes go through the wrapped
 * request's extras map.
 */
package com.hihonor.assistant.cardsortmgr.model;

import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.hihonor.assistant.cardmgrsdk.model.CardDispReqBuilder;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestArg;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestMultiArgs;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;

import java.util.ArrayList;
import java.util.Optional;

public class CardDisplayRequestArgWrapper {
    /**
     * Final and set once by a constructor, so every setter and extras call changes this same
     * request object.
     */
    private final CardDisplayRequestMultiArgs realArg;

    /**
     * This and the two fields below start as false, 0 and null; no constructor sets them.
     */
    private boolean businessSwitch;

    private int boothSwitchState;

    private String callingPackage;

    public CardDisplayRequestArgWrapper(@NonNull CardDisplayRequestMultiArgs arg) {
        this.realArg = arg;
    }

    /**
     * Rebuilds the single arg as a multi-arg through the builder; only the fields chained here
     * carry over, and the original arg is not kept.
     */
    public CardDisplayRequestArgWrapper(@NonNull CardDisplayRequestArg arg) {
        this.realArg = new CardDispReqBuilder(arg.getBusiness(), arg.getBusinessId())
            .operation(arg.getOperation())
            .businessParams(arg.getBusinessParams())
            .detailType(arg.getDetailType())
            .endTime(arg.getEndTime())
            .type(arg.getType())
            .widgetPackage(arg.getWidgetPackage())
            .cardRemoteViews(arg.getCardRemoteViews())
            .viewData(arg.getViewData())
            .versionCode(arg.getVersionCode())
            .clickPendingIntents(arg.getClickPendingIntents())
            .imageEntities(arg.getImageEntities())
            .extras(arg.getExtras())
            .buildMulti();
    }

    public CardDisplayRequestMultiArgs getRealArg() {
        return realArg;
    }

    public int getOperation() {
        return realArg.getOperation();
    }

    public String getBusiness() {
        return realArg.getBusiness();
    }

    public String getBusinessId() {
        return realArg.getBusinessId();
    }

    public String getType() {
        return realArg.getType();
    }

    public String getDetailType() {
        return realArg.getDetailType();
    }

    public String getBusinessParams() {
        return realArg.getBusinessParams();
    }

    public String getWidgetPackage() {
        return realArg.getWidgetPackage();
    }

    public long getEndTime() {
        return realArg.getEndTime();
    }

    public long getVersionCode() {
        return realArg.getVersionCode();
    }

    /**
     * 获取卡片布局
     *
     * @return 卡片布局
     */
    @Deprecated
    public RemoteViews getCardRemoteViews() {
        return realArg.getCardRemoteViews();
    }

    /**
     * desc: 获取新的布局对象列表
     *
     * @return java.util.ArrayList
     */
    public ArrayList<RemoteViewsDescriptor> getCardRemoteViewsList() {
        return realArg.getRemoteViewsList();
    }

    /**
     * Mutates the wrapped request in place and returns that same instance, the one getRealArg also
     * returns.
     */
    public CardDisplayRequestMultiArgs setBusinessParams(String businessParams) {
        this.realArg.setBusinessParams(businessParams);
        return this.realArg;
    }

    /**
     * Returns an empty string when the extras map is null or holds no value for the key, so a
     * missing key and a stored empty string look the same.
     */
    public String getExtraData(String paramKey) {
        return Optional.ofNullable(this.realArg)
            .map(CardDisplayRequestArg::getExtras)
            .map(map -> map.get(paramKey))
            .orElse("");
    }

    /**
     * When the extras map is null the value is dropped silently; no map is created.
     */
    public void putExtraData(String paramKey, String value) {
        Optional.ofNullable(this.realArg)
            .map(CardDisplayRequestArg::getExtras)
            .ifPresent(map -> map.put(paramKey, value));
    }

    public int getBoothSwitchState() {
        return boothSwitchState;
    }

    public boolean getBusinessSwitch() {
        return businessSwitch;
    }

    public String getCallingPackage() {
        return callingPackage;
    }

    public void setBoothSwitchState(int boothSwitchState) {
        this.boothSwitchState = boothSwitchState;
    }

    public void setBusinessSwitch(boolean on) {
        this.businessSwitch = on;
    }

    public void setCallingPackage(String callingPackage) {
        this.callingPackage = callingPackage;
    }
}
