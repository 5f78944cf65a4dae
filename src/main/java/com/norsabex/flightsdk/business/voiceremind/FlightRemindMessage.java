/*
 * Base for spoken flight reminders tied to one card. The constructor records the card id, stamps
 * the creation time as a short time string, then builds the first text through the subclass's
 * buildRemindText. buildRemindMessage later picks either the first text or the repeat text
 * according to isDelayPost. getCacheKey joins the card id with the subclass's message type.
 * getResource swaps in Chinese resources when the app language is Chinese.
 */
package com.norsabex.flightsdk.business.voiceremind;

import android.content.Context;
import android.content.res.Resources;

import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.ContextUtil;
import com.norsabex.flightsdk.utils.LanguageUtil;

import java.text.DateFormat;
import java.util.Locale;

public abstract class FlightRemindMessage {
    public String cardId;
    public String remindText; //最新的文本
    public String remindTime; //生成时间
    public final MobileCardInfo mobileCardInfo;
    public boolean isDelayPost; //是否是二次播放;
    public int focusGain;

    public FlightRemindMessage(MobileCardInfo info){
        this.mobileCardInfo = info;
        this.cardId = info.getCardId();
        // The long is boxed, and DateFormat.format(Object) treats a Number as epoch milliseconds.
        // The pattern follows the default locale.
        remindTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(System.currentTimeMillis());
        // remindTime is set first, so a subclass's buildRemindText can already read it. Subclass
        // fields are not yet initialized at this point.
        remindText = buildRemindText(info);
    }

    public String getCacheKey(){
        // For example, card "c1" with BoardingMessage gives "c1BoardingMessage". Any two
        // subclasses that return the same type share a key for the same card.
        return cardId + getMessageType();
    }

    public String buildRemindMessage(){
        // The text is rebuilt on every call; the stored remindText is not updated here.
        if(isDelayPost){
            return buildDelayRemindText(mobileCardInfo);
        }else{
            return buildRemindText(mobileCardInfo);
        }
    }

    /**
     * By default a repeat uses the same wording as the first reminder.
     */
    public String buildDelayRemindText(MobileCardInfo info){
        return buildRemindText(info);
    }

    public abstract String buildRemindText(MobileCardInfo info);

    public abstract String getMessageType();

    public boolean isDelayPost() {
        return isDelayPost;
    }

    public void setDelayPost(boolean delayPost) {
        isDelayPost = delayPost;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public String getRemindText() {
        return remindText;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setRemindText(String remindText) {
        this.remindText = remindText;
    }

    public void setFocusGain(int focusGain) {
        this.focusGain = focusGain;
    }

    public int getFocusGain() {
        return focusGain;
    }

    public Resources getResource(){
        Context context = ContextUtil.getContext();
        Resources resources = context.getResources();
        // For any other language, the context's default resources are returned unchanged.
        if(LanguageUtil.getInstance().isChinaLanguage()){
            // 如果当前语言是中文，则使用中文资源
            resources = LanguageUtil.getInstance().getResourcesForLocale(context, Locale.CHINESE);
            return resources;
        }
        return resources;
    }
}
