/*
 * Base for train voice reminders. Each message is built from a ticket, takes its card id from the
 * ticket's business id, and stamps the creation time. Subclasses supply the normal text, an
 * optional delay text and a type string. Together, card id and type form the cache key.
 * buildRemindMessage chooses between the two texts by the delay flag.
 */
package com.cr.trainsdk.business.voiceremind;

import android.content.res.Resources;

import com.cr.trainsdk.model.TicketInfo;
import com.cr.trainsdk.utils.ContextUtil;
import com.cr.trainsdk.utils.LanguageUtil;

import java.text.DateFormat;
import java.util.Locale;

public abstract class TrainRemindMessage {
    public final TicketInfo ticketInfo;
    public String remindText;
    public String remindTime;
    public boolean isDelayPost;
    public int focusGain;
    public String cardId;

    /**
     * When the language check reports Chinese, resources are resolved for Locale.CHINESE;
     * otherwise the context's own resources are returned.
     */
    public Resources getResource() {
        Resources res = ContextUtil.getContext().getResources();
        if (LanguageUtil.getInstance().isChinaLanguage()) {
            res = LanguageUtil.getInstance().getResourcesForLocale(ContextUtil.getContext(), Locale.CHINESE);
        }
        return res;
    }

    /**
     * ticketInfo must be non-null, since getBusinessId is called on it at once. buildRemindText
     * runs here before subclass fields are set, so subclasses that read their own fields must
     * rebuild remindText.
     */
    public TrainRemindMessage(TicketInfo ticketInfo) {
        this.ticketInfo = ticketInfo;
        cardId = ticketInfo.getBusinessId();
        // The time is formatted in the short style of the default locale at construction, not at
        // playback.
        remindTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(System.currentTimeMillis());
        remindText = buildRemindText(ticketInfo);
    }

    /**
     * The plain concatenation makes a card id of "abc" give "abcSuggestGoMessage", and a null id
     * gives "nullSuggestGoMessage".
     */
    public String getCacheKey() {
        return cardId + getMessageType();
    }

    //延迟发出提示时使用延迟提示文字，否则使用普通提示文字
    public String buildRemindMessage() {
        // The text is recomputed from ticketInfo on every call rather than taken from remindText,
        // so it tracks later field changes.
        if (isDelayPost()) {
            return buildDelayRemindText(ticketInfo);
        }
        return buildRemindText(ticketInfo);
    }

    public abstract String buildRemindText(TicketInfo ticketInfo);

    public abstract String getMessageType();

    /**
     * By default the delayed text is simply the normal text.
     */
    public String buildDelayRemindText(TicketInfo ticketInfo) {
        return buildRemindText(ticketInfo);
    }

    public String getRemindText() {
        return remindText;
    }

    public void setRemindText(String remindText) {
        this.remindText = remindText;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public boolean isDelayPost() {
        return isDelayPost;
    }

    public void setDelayPost(boolean delayPost) {
        isDelayPost = delayPost;
    }

    public int getFocusGain() {
        return focusGain;
    }

    public void setFocusGain(int focusGain) {
        this.focusGain = focusGain;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
