/*
 * Wraps one BrainDataEntity for a spoken reminder. The constructor derives the speak id through
 * VoiceRemindEventHandler.getSpeakBusinessId, writes it back into the entity as its business id,
 * and creates the handler. Callers set the delay flag, stream type and focus gain afterwards. The
 * reminder text is the "text" field of the entity's JSON data.
 */
package com.hihonor.assistant.tts;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.utils.JsonUtil;

public class RemindMessage {
    public static final String KEY_DELAY_TEXT = "delayText";
    public static final String KEY_TEXT = "text";
    public static final String KEY_ID = "id";
    private String id;
    private String streamType;
    private int focusGain;
    private BrainDataEntity brainData;
    private boolean isDelayPost;
    private IRemindHandler handler;

    /**
     * construction
     *
     * @param brainDataEntity brainDataEntity
     */
    public RemindMessage(@NonNull BrainDataEntity brainDataEntity) {
        this.brainData = brainDataEntity;
        this.id = VoiceRemindEventHandler.getSpeakBusinessId(brainDataEntity);
        // This changes the caller's entity: its business id now equals getId, which RemindHandler
        // uses to delete the stored record.
        brainDataEntity.setBusinessId(id);
        // createHandler is virtual and runs inside the constructor, so an override executes before
        // the subclass's own field initializers.
        this.handler = createHandler();
    }

    public long getEndTime() {
        if (brainData == null) {
            // 0 here means no end time, the same value RemindHandler.checkValid treats as valid at
            // any time.
            return 0;
        }
        return brainData.getEndTime();
    }

    public String getRemindText() {
        if (brainData == null) {
            return "";
        }
        return JsonUtil.getString(brainData.getData(), RemindMessage.KEY_TEXT);
    }

    @NonNull
    public final IRemindHandler getHandler() {
        // Falls back to a plain RemindHandler when createHandler returned null, so the result is
        // never null.
        if (handler == null) {
            handler = new RemindHandler(RemindMessage.this);
        }
        return handler;
    }

    public IRemindHandler createHandler() {
        return new RemindHandler(this);
    }

    public BrainDataEntity getBrainData() {
        return brainData;
    }

    public int getFocusGain() {
        return focusGain;
    }

    public String getId() {
        return id;
    }

    public String getStreamType() {
        return streamType;
    }

    public boolean isDelayPost() {
        return isDelayPost;
    }

    public void setDelayPost(boolean delayPost) {
        isDelayPost = delayPost;
    }

    public void setFocusGain(int focusGain) {
        this.focusGain = focusGain;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }
}
