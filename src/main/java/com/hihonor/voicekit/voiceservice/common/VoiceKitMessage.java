/*
 * Holds one voice-service message: header/payload items split into directives, events and
 * contexts, plus session, error and bookkeeping fields. It travels either as JSON through Gson
 * field names or between processes as a Parcelable. getVoicePayload searches the merged items for
 * a namespace and name pair. The NLP and slot accessors build on it, turning the found payload's
 * JSON object into an info bean with GsonUtils and falling back to an empty string, an empty list
 * or zero. The static builders wrap a UI payload as a single directive and stamp the session with
 * ids from the BusinessFlowId singleton.
 */
package com.hihonor.voicekit.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.hihonor.voicekit.voiceservice.common.payload.Header;
import com.hihonor.voicekit.voiceservice.common.payload.Payload;
import com.hihonor.voicekit.voiceservice.common.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * voicekit message payload
 */
public class VoiceKitMessage implements Parcelable {
    /**
     * Defaults to true, so a message built with the no-argument constructor counts as the last NLP
     * result unless setLastNlp changes it.
     */
    @SerializedName(value = "isLastNlp")
    private boolean isLastNlp = true;
    /**
     * The lists start empty rather than null, which gives readTypedList in the parcel constructor
     * a list to fill; the setters can still store null, and the search methods check for that.
     */
    @SerializedName(value = "directives")
    private List<HeaderPayload> directives = new ArrayList<>(1);

    @SerializedName(value = "remoteDirectives")
    private List<RemoteDirectives> remoteDirectives = new ArrayList<>(1);

    @SerializedName(value = "session")
    private Session session = new Session();

    @SerializedName(value = "events")
    private List<HeaderPayload> events = new ArrayList<>(1);

    @SerializedName(value = "contexts")
    private List<HeaderPayload> contexts = new ArrayList<>(1);

    @SerializedName(value = "errorCode")
    private int errorCode;

    @SerializedName(value = "errorMsg")
    private String errorMsg;

    @SerializedName(value = "latency")
    private int latency = 0;

    private String originContent;

    private String eventType;

    private int resultSourceType;

    private int messageType;

    private boolean isTest = false;

    /**
     * Namespace/name pairs passed to getVoicePayload: DialogInfo/NLPRecognizer feeds domain,
     * intent, ASR text, task type and QA tags, and Statistics/Slotinfo feeds the slot accessors.
     */
    private static final String NAMESPACE_DIALOG_INFO = "DialogInfo";
    private static final String NAME_NLP_RECOGNIZER = "NLPRecognizer";
    private static final String NAMESPACE_STATISTICS = "Statistics";
    private static final String NAME_SLOT_INFO = "Slotinfo";
    public static final Parcelable.Creator<VoiceKitMessage> CREATOR = new Parcelable.Creator<VoiceKitMessage>() {
        @Override
        public VoiceKitMessage createFromParcel(Parcel in) {
            return new VoiceKitMessage(in);
        }

        @Override
        public VoiceKitMessage[] newArray(int size) {
            return new VoiceKitMessage[size];
        }
    };

    public VoiceKitMessage() {
    }

    /**
     * Reads must mirror writeToParcel field by field: booleans as one byte where nonzero means
     * true, then session, numbers and strings, then the four typed lists. Reordering one side
     * alone shifts every later read.
     */
    public VoiceKitMessage(Parcel in) {
        isLastNlp = in.readByte() != 0;
        session = in.readParcelable(Session.class.getClassLoader());
        errorCode = in.readInt();
        errorMsg = in.readString();
        latency = in.readInt();
        originContent = in.readString();
        eventType = in.readString();
        resultSourceType = in.readInt();
        isTest = in.readByte() != 0;
        messageType = in.readInt();
        // Field initializers have already run before this body, so these calls fill the empty
        // lists created there.
        in.readTypedList(contexts, HeaderPayload.CREATOR);
        in.readTypedList(directives, HeaderPayload.CREATOR);
        in.readTypedList(events, HeaderPayload.CREATOR);
        in.readTypedList(remoteDirectives, RemoteDirectives.CREATOR);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // This order is the wire format for the parcel constructor, and VoiceKitStreamMessage
        // appends its own fields after it.
        dest.writeByte((byte) (isLastNlp ? 1 : 0));
        dest.writeParcelable(session, flags);
        dest.writeInt(errorCode);
        dest.writeString(errorMsg);
        dest.writeInt(latency);
        dest.writeString(originContent);
        dest.writeString(eventType);
        dest.writeInt(resultSourceType);
        dest.writeByte(isTest ? (byte) 1 : 0);
        dest.writeInt(messageType);
        dest.writeTypedList(contexts);
        dest.writeTypedList(directives);
        dest.writeTypedList(events);
        dest.writeTypedList(remoteDirectives);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isLastNlp() {
        return isLastNlp;
    }

    public void setLastNlp(boolean lastNlp) {
        isLastNlp = lastNlp;
    }

    public List<HeaderPayload> getDirectives() {
        return directives;
    }

    public void setDirectives(List<HeaderPayload> directives) {
        this.directives = directives;
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public List<HeaderPayload> getEvents() {
        return events;
    }

    public void setEvents(List<HeaderPayload> events) {
        this.events = events;
    }

    public List<HeaderPayload> getContexts() {
        return contexts;
    }

    public void setContexts(List<HeaderPayload> contexts) {
        this.contexts = contexts;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public String getOriginContent() {
        return originContent;
    }

    public void setOriginContent(String originContent) {
        this.originContent = originContent;
    }

    public int getLatency() {
        return latency;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }

    public List<RemoteDirectives> getRemoteDirectives() {
        return remoteDirectives;
    }

    public void setRemoteDirectives(List<RemoteDirectives> remoteDirectives) {
        this.remoteDirectives = remoteDirectives;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public boolean isTest() {
        return isTest;
    }

    public void setTest(boolean test) {
        isTest = test;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * Searches directives, then events, then contexts, and the first match wins, so a directive
     * and an event with the same header yield the directive. Null entries and entries without a
     * header are skipped, remoteDirectives is not searched, and null means no match.
     * TextUtils.equals treats two nulls as equal, so a null argument matches a null header field.
     */
    public HeaderPayload getVoicePayload(String namespace, String name) {
        List<HeaderPayload> headerPayloadList = new ArrayList<>(1);
        if (this.directives != null && this.directives.size() > 0) {
            headerPayloadList.addAll(this.directives);
        }

        if (this.events != null && this.events.size() > 0) {
            headerPayloadList.addAll(this.events);
        }

        if (this.contexts != null && this.contexts.size() > 0) {
            headerPayloadList.addAll(this.contexts);
        }

        for (HeaderPayload headerPayload : headerPayloadList) {
            if (headerPayload == null) {
                continue;
            }
            Header header = headerPayload.getHeader();
            if (header == null) {
                continue;
            }
            if (TextUtils.equals(header.getNamespace(), namespace) && TextUtils.equals(header.getName(), name)) {
                return headerPayload;
            }
        }
        return null;
    }

    /**
     * Copies by serializing this message to JSON with GsonUtils and parsing it back, so the copy
     * holds exactly what that JSON form carries.
     */
    public VoiceKitMessage copy() {
        String json = GsonUtils.toJson(this);
        return GsonUtils.toBean(json, VoiceKitMessage.class);

    }

    /**
     * build ui message
     *
     * @param uiMessageType messageType
     * @param uiPayload     message payload
     * @return ui message
     */
    public static VoiceKitMessage buildUiMessage(UiMessageType uiMessageType, UiPayload uiPayload) {
        // When uiMessageType is null the message keeps its empty directives list, but the session
        // ids are still filled below.
        VoiceKitMessage messageResult = new VoiceKitMessage();
        if (null != uiMessageType) {
            // The Header constructor takes the name first, then the namespace.
            Header header = new Header(uiMessageType.getName(), uiMessageType.getNamespace());
            HeaderPayload headerPayload = new HeaderPayload();
            headerPayload.setHeader(header);
            // A null uiPayload leaves a directive that carries only its header.
            if (uiPayload != null) {
                headerPayload.setPayload(uiPayload);
            }

            List<HeaderPayload> directives = new ArrayList<>();
            directives.add(headerPayload);
            messageResult.setDirectives(directives);
        }

        // The session comes from the field initializer, so it is non-null here; its four ids are
        // read from BusinessFlowId at build time.
        Session session = messageResult.getSession();
        session.setDialogId(BusinessFlowId.getInstance().getDialogId());
        session.setSessionId(BusinessFlowId.getInstance().getSessionId());
        session.setInteractionId(BusinessFlowId.getInstance().getInteractionId());
        session.setCheckId(BusinessFlowId.getInstance().getCheckId());
        return messageResult;
    }

    /**
     * build ui message
     *
     * @param name      ui name
     * @param nameSpace ui namespace
     * @param uiPayload ui payload
     * @return ui message
     */
    public static VoiceKitMessage buildUiMessage(String name, String nameSpace, UiPayload uiPayload) {
        // Same steps as the other overload, but both name and nameSpace must be non-null; if
        // either is null, no directive is added.
        VoiceKitMessage messageResult = new VoiceKitMessage();
        if (null != name && nameSpace != null) {
            Header header = new Header(name, nameSpace);
            HeaderPayload headerPayload = new HeaderPayload();
            headerPayload.setHeader(header);
            if (uiPayload != null) {
                headerPayload.setPayload(uiPayload);
            }

            List<HeaderPayload> directives = new ArrayList<>();
            directives.add(headerPayload);
            messageResult.setDirectives(directives);
        }

        Session session = messageResult.getSession();
        session.setDialogId(BusinessFlowId.getInstance().getDialogId());
        session.setSessionId(BusinessFlowId.getInstance().getSessionId());
        session.setInteractionId(BusinessFlowId.getInstance().getInteractionId());
        session.setCheckId(BusinessFlowId.getInstance().getCheckId());
        return messageResult;
    }

    /**
     * Each NLP accessor calls getVoicePayload again and re-parses the payload JSON on every call.
     * It returns an empty string when the header or payload is absent or parsing yields null;
     * otherwise it returns the bean's value as is.
     */
    public String getDomainId() {
        HeaderPayload nlpRecognizerHeaderPayload = getVoicePayload(NAMESPACE_DIALOG_INFO, NAME_NLP_RECOGNIZER);
        if (nlpRecognizerHeaderPayload != null && nlpRecognizerHeaderPayload.getPayload() != null) {
            NlpRecognizeInfo info = GsonUtils.toBean(nlpRecognizerHeaderPayload.getPayload().getJsonObject(),
                    NlpRecognizeInfo.class);
            if (info != null) {
                return info.getDomainId();
            }
        }
        return "";
    }

    public String getSubDomainId() {
        HeaderPayload nlpRecognizerHeaderPayload = getVoicePayload(NAMESPACE_DIALOG_INFO, NAME_NLP_RECOGNIZER);
        if (nlpRecognizerHeaderPayload != null && nlpRecognizerHeaderPayload.getPayload() != null) {
            NlpRecognizeInfo info = GsonUtils.toBean(nlpRecognizerHeaderPayload.getPayload().getJsonObject(),
                    NlpRecognizeInfo.class);
            if (info != null) {
                return info.getSubDomainId();
            }
        }
        return "";
    }

    public String getIntentId() {
        HeaderPayload nlpRecognizerHeaderPayload = getVoicePayload(NAMESPACE_DIALOG_INFO, NAME_NLP_RECOGNIZER);
        if (nlpRecognizerHeaderPayload != null && nlpRecognizerHeaderPayload.getPayload() != null) {
            NlpRecognizeInfo info = GsonUtils.toBean(nlpRecognizerHeaderPayload.getPayload().getJsonObject(),
                    NlpRecognizeInfo.class);
            if (info != null) {
                return info.getIntentId();
            }
        }
        return "";
    }

    public String getAsrInfo() {
        HeaderPayload nlpRecognizerHeaderPayload = getVoicePayload(NAMESPACE_DIALOG_INFO, NAME_NLP_RECOGNIZER);
        if (nlpRecognizerHeaderPayload != null && nlpRecognizerHeaderPayload.getPayload() != null) {
            NlpRecognizeInfo info = GsonUtils.toBean(nlpRecognizerHeaderPayload.getPayload().getJsonObject(),
                    NlpRecognizeInfo.class);
            if (info != null) {
                return info.getAsrText();
            }
        }
        return "";
    }

    /**
     * Collects names in directive order, skipping null entries and entries without a header;
     * events and contexts are not included.
     */
    public List<String> getDirectiveNames() {
        List<String> directiveNames = new ArrayList<>();
        if (directives != null) {
            for (HeaderPayload headerPayload : directives) {
                if (headerPayload != null && headerPayload.getHeader() != null) {
                    directiveNames.add(headerPayload.getHeader().getName());
                }
            }
        }
        return directiveNames;
    }

    /**
     * Returns the task type of the first intention in the final NLU result, and an empty string
     * when the header, payload, parsed info or intention list is missing or empty.
     */
    public String getTaskType() {
        // DialogInfo.NLPRecognizer
        HeaderPayload nlpRecognizerHeaderPayload = getVoicePayload(NAMESPACE_DIALOG_INFO, NAME_NLP_RECOGNIZER);
        if (nlpRecognizerHeaderPayload != null && nlpRecognizerHeaderPayload.getPayload() != null) {
            NlpRecognizeInfo info = GsonUtils.toBean(nlpRecognizerHeaderPayload.getPayload().getJsonObject(),
                    NlpRecognizeInfo.class);
            if (info != null && info.getFinalNluResult().getIntentions() != null
                    && !(info.getFinalNluResult().getIntentions().size() == 0)) {
                return info.getFinalNluResult().getIntentions().get(0).getTaskType();
            }
        }
        return "";
    }

    /**
     * Walks from the first intention to its first slot, reads that slot back as QaSlotsInfo
     * through a JSON round trip, then takes its first tag's original value. Any null step or empty
     * list ends in an empty string. For example, an intention whose first slot's first tag has
     * original value v yields v, and an intention with no slots yields "".
     */
    public String getQaTags() {
        return Optional.ofNullable(getVoicePayload(NAMESPACE_DIALOG_INFO, NAME_NLP_RECOGNIZER))
                .map(HeaderPayload::getPayload)
                .map(Payload::getJsonObject)
                .map(jsonObject -> GsonUtils.toBean(jsonObject, NlpRecognizeInfo.class))
                .map(NlpRecognizeInfo::getFinalNluResult)
                .map(NlpRecognizeInfo.FinalNluResult::getIntentions)
                .filter(intentionBeans -> !intentionBeans.isEmpty())
                .map(intentionList -> intentionList.get(0))
                .map(NlpRecognizeInfo.IntentionBean::getSlots)
                .filter(qaSlotsInfos -> !qaSlotsInfos.isEmpty())
                .map(qaSlotsInfos -> qaSlotsInfos.get(0))
                .map(qaSlots -> GsonUtils.toBean(GsonUtils.toJson(qaSlots), QaSlotsInfo.class))
                .map(QaSlotsInfo::getTags)
                .filter(tags -> !tags.isEmpty())
                .map(tagList -> tagList.get(0))
                .map(QaSlotsInfo.Tags::getOrigValue)
                .orElse("");
    }

    /**
     * Returns the parsed missing-slots list itself, or a new empty list when the
     * Statistics/Slotinfo entry, its payload or the list is absent.
     */
    public List<String> getMissSlots() {
        // Statistics.Slotinfo
        HeaderPayload nlpRecognizerHeaderPayload = getVoicePayload(NAMESPACE_STATISTICS, NAME_SLOT_INFO);
        if (nlpRecognizerHeaderPayload != null && nlpRecognizerHeaderPayload.getPayload() != null) {
            SlotsInfo info = GsonUtils.toBean(nlpRecognizerHeaderPayload.getPayload().getJsonObject(),
                    SlotsInfo.class);
            if (info != null && info.getMissingSlots() != null) {
                return info.getMissingSlots();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Returns the filled-slots list from the same Statistics/Slotinfo entry, with the same
     * empty-list fallback.
     */
    public List<String> getSlotsType() {
        HeaderPayload nlpRecognizerHeaderPayload = getVoicePayload(NAMESPACE_STATISTICS, NAME_SLOT_INFO);
        if (nlpRecognizerHeaderPayload != null && nlpRecognizerHeaderPayload.getPayload() != null) {
            SlotsInfo info = GsonUtils.toBean(nlpRecognizerHeaderPayload.getPayload().getJsonObject(),
                    SlotsInfo.class);
            if (info != null && info.getFilledSlots() != null) {
                return info.getFilledSlots();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Returns the necessary-slot count, or 0 when the entry or its payload is absent or parsing
     * yields null.
     */
    public int getTotalSlots() {
        HeaderPayload nlpRecognizerHeaderPayload = getVoicePayload(NAMESPACE_STATISTICS, NAME_SLOT_INFO);
        if (nlpRecognizerHeaderPayload != null && nlpRecognizerHeaderPayload.getPayload() != null) {
            SlotsInfo info = GsonUtils.toBean(nlpRecognizerHeaderPayload.getPayload().getJsonObject(),
                    SlotsInfo.class);
            if (info != null) {
                return info.getNecessarySlotsNum();
            }
        }
        return 0;
    }

    public int getResultSourceType() {
        return resultSourceType;
    }

    public void setResultSourceType(int resultSourceType) {
        this.resultSourceType = resultSourceType;
    }
}
