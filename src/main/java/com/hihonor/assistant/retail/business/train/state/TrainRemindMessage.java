/*
 * Holds one train reminder for a ticket: the ticket, its card id, a display time and text, a focus
 * value and a delay flag. The constructor fills these and calls the subclass's buildRemindText,
 * which runs before any subclass field is initialised. buildRemindMessage picks the normal or the
 * delayed text from isDelayPost on each call. getCacheKey joins the card id with the subclass's
 * message type.
 */
package com.hihonor.assistant.retail.business.train.state;

import android.content.res.Resources;

import com.hihonor.assistant.retail.business.train.model.TicketInfo;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LanguageUtil;

import java.text.DateFormat;
import java.util.Locale;

/**
 * TrainRemindMessage
 *
 */
public abstract class TrainRemindMessage {

    public final TicketInfo ticketInfo;

    public String remindText;

    public String remindTime;

    public String cardId;

    public int focusGain;

    // 是否延迟推送
    public boolean isDelayPost;

    /**
     * 构造方法
     *
     * @param ticketInfo ticketInfo
     */
    public TrainRemindMessage(TicketInfo ticketInfo) {
        this.ticketInfo = ticketInfo;
        this.cardId = ticketInfo.getTravelId();
        // Current wall-clock time in the default locale's short time style, captured once at
        // construction and not refreshed later.
        this.remindTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(System.currentTimeMillis());
        // Runs the subclass override during super(), so any subclass field it reads still holds
        // its default value (0, false or null).
        this.remindText = buildRemindText(ticketInfo);
    }

    /**
     * get getCacheKey
     *
     * @return String
     */
    public String getCacheKey() {
        // Plain concatenation, e.g. card id abc and type CheckTicketStartMessage give
        // abcCheckTicketStartMessage; a null card id gives the prefix null.
        return cardId + getMessageType();
    }

    /**
     * buildRemindMessage
     *
     * @return String
     */
    public String buildRemindMessage() {
        // Builds fresh text on every call and does not store it in remindText.
        if (isDelayPost) {
            return buildDelayRemindText(ticketInfo);
        } else {
            return buildRemindText(ticketInfo);
        }
    }

    public abstract String buildRemindText(TicketInfo ticketInfo);

    /**
     * The default delayed text equals the normal text; subclasses may override it.
     */
    public String buildDelayRemindText(TicketInfo ticketInfo) {
        return buildRemindText(ticketInfo);
    }

    /**
     * 获取String Resource(兼容英文)
     *
     * @return resources
     */
    public Resources getResource() {
        Resources appResources = ContextUtils.getContext().getResources();
        // When LanguageUtil reports a Chinese language, the resources come from
        // LanguageUtil.getResourcesForLocale with Locale.CHINESE; otherwise the app context's
        // resources are returned as they are.
        if (LanguageUtil.isChinaLanguage()) {
            appResources = LanguageUtil.getResourcesForLocale(Locale.CHINESE);
        }
        return appResources;
    }

    /**
     * 获取状态类型
     *
     * @return String
     */
    public abstract String getMessageType();

    /**
     * getter
     *
     * @return String
     */
    public String getCardId() {
        return cardId;
    }

    /**
     * getter
     *
     * @return int
     */
    public int getFocusGain() {
        return focusGain;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getRemindText() {
        return remindText;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getRemindTime() {
        return remindTime;
    }

    /**
     * setter
     *
     * @param cardId String
     */
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * getter
     *
     * @return boolean
     */
    public boolean isDelayPost() {
        return isDelayPost;
    }

    /**
     * setter
     *
     * @param delayPost boolean
     */
    public void setDelayPost(boolean delayPost) {
        isDelayPost = delayPost;
    }

    /**
     * setter
     *
     * @param focusGain int
     */
    public void setFocusGain(int focusGain) {
        this.focusGain = focusGain;
    }

    /**
     * setter
     *
     * @param remindText String
     */
    public void setRemindText(String remindText) {
        this.remindText = remindText;
    }

    /**
     * setter
     *
     * @param remindTime String
     */
    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

}
