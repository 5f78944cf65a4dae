/*
 * Holds everything needed to show one flight card, moves it across processes as a Parcelable, and
 * fills in its JSON business parameters from a bundled asset. Callers set the card fields through
 * the constructors and setters. generateBusinessParams then uses type and detailType to pick a
 * template from FlightBusinessParams.json and writes the completed JSON into businessParams. The
 * Parcel constructor, readFromParcel and writeToParcel must keep one field order, because a Parcel
 * carries no field names and a mismatch shifts every later value. The inner Business type is the
 * shape Gson maps each entry of the asset's JSON array onto.
 */
package com.norsabex.flightsdk.api;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.WorkerThread;

import com.google.gson.JsonObject;
import com.norsabex.flightsdk.business.UserFlightState;
import com.norsabex.flightsdk.model.CardImageEntity;
import com.norsabex.flightsdk.model.InnerPendingIntent;
import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.GsonUtil;
import com.norsabex.flightsdk.utils.LogUtil;
import com.norsabex.flightsdk.utils.PrefDataManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

/**
 * 卡片展示的参数
 *
 */
public class ShowFlightCardParams implements Parcelable {
    private static final String TAG = "ShowFlightCardParams";
    /**
     * 业务id
     */
    private String businessId;

    /**
     * 用于区分不同的卡片类型
     */
    private String type;

    /**
     * 二级类型 有的业务可能存在二级类型
     */
    private String detailType;

    /**
     * 卡片的分层
     */
    private String position;

    /**
     * 卡片的时间戳
     */
    private long cardStamp;

    /**
     * RemoteViews的集合
     */
    private List<RemoteViews> views;

    /**
     * 内部的PendingIntent集合
     */
    private List<InnerPendingIntent> mInnerPendingIntents;

    /**
     * 业务参数（JSON字符串）
     */
    private String businessParams;

    /**
     * 卡片的展示时长，单位毫秒
     */
    private long endTime;

    /**
     * 卡片的优先级
     */
    private int priority;

    /**
     * 卡片的更新id，用于更新卡片数据
     */
    private String updateId;

    /**
     * 卡片的图片信息
     */
    private List<CardImageEntity> cardImageEntities;

    /**
     * 传递用于回调的额外附加参数
     */
    private Bundle mExtraInfo = new Bundle();




    /**
     * 无参构造
     */
    public ShowFlightCardParams() {
    }

    /**
     * Rebuilds an instance in the exact order writeToParcel wrote it, and readFromParcel repeats
     * the same sequence. A field added to one of the three must be added at the same position in
     * all of them.
     */
    public ShowFlightCardParams(Parcel in) {
        this.businessId = in.readString();
        this.type = in.readString();
        this.detailType = in.readString();
        this.position = in.readString();
        this.cardStamp = in.readLong();
        // Pairs with writeTypedList, so RemoteViews.CREATOR rebuilds each element.
        this.views = in.createTypedArrayList(RemoteViews.CREATOR);
        this.mInnerPendingIntents = new ArrayList<>();
        // readList appends into an existing list, so a fresh list is created first; the class
        // loader resolves the element types of the values that writeList wrote.
        in.readList(this.mInnerPendingIntents, InnerPendingIntent.class.getClassLoader());
        this.cardImageEntities = new ArrayList<>();
        in.readList(this.cardImageEntities, CardImageEntity.class.getClassLoader());
        this.endTime = in.readLong();
        this.priority = in.readInt();
        this.businessParams = in.readString();
        this.updateId = in.readString();
        // Replaces the default empty Bundle with whatever was written, which is null if null was
        // written.
        this.mExtraInfo = in.readBundle();
    }

    /**
     * Sets only the fields needed to place a card. type, detailType and the pending-intent and
     * image lists stay null until set, and the extra-info Bundle keeps its empty default.
     */
    public ShowFlightCardParams(String businessId, String position, List<RemoteViews> views, int priority) {
        this.businessId = businessId;
        this.position = position;
        this.views = views;
        this.priority = priority;
    }

    /**
     * Must run off the main thread because it opens and reads an asset file synchronously. type,
     * and detailType for delay or terminal-change cards, must be set first.
     * mLastValidMobileCardInfo must be non-null because its card id is read for the log. Only the
     * first matching template is used; when none matches, the template JSON is null, or the read
     * fails, businessParams keeps its previous value.
     */
    @WorkerThread
    public void generateBusinessParams(Optional<Date> date, Context activityContext, UserFlightState flightState, MobileCardInfo mLastValidMobileCardInfo) {
        LogUtil.info(TAG, "generateBusinessParams");
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assets = activityContext.getAssets();
        // The rank is looked up before the file is opened, so it is fetched even when no template
        // ends up matching.
        long intraBusinessRank = PrefDataManager.getInstance().getIntraBusinessRank(mLastValidMobileCardInfo);
        // try-with-resources closes the reader on both the normal path and the IOException path.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(assets.open("FlightBusinessParams.json")))) {
            String str;
            while ((str = br.readLine()) != null) {
                // Lines are joined without separators, which is harmless for JSON because line
                // breaks there are only whitespace.
                stringBuilder.append(str);
            }

            List<Business> businesses = GsonUtil.fromJsonArray(stringBuilder.toString(), Business.class);

            // compareType is the key matched against each entry's businessType. It is normally the
            // card type, but for the two cases below it is the second-level type. Example: a delay
            // card whose detailType is D matches the entry with businessType D, not the delay type
            // itself.
            String compareType = type;
            // 航班延误和航站楼变更按二级类型匹配配置
            if (UserFlightState.FLIGHT_DELAY.getType().equals(this.type) || UserFlightState.TERMINAL_CHANGED.getType().equals(this.type)) {
                compareType = this.detailType;
            }

            for (Business business : businesses) {
                if (TextUtils.equals(business.getBusinessType(), compareType)) {
                    String businessParams = business.getBusinessParams();
                    LogUtil.info(TAG, businessParams);

                    JsonObject businessParamsJsonObject = GsonUtil.parseJson(businessParams);
                    if (null == businessParamsJsonObject) {
                        LogUtil.info(TAG, "businessParamsJsonObject is null");
                        // Returning here skips the remaining entries and leaves businessParams
                        // unchanged.
                        return;
                    }

                    // 更新time对象内容
                    JsonObject timeJsonObject = businessParamsJsonObject.getAsJsonObject("time");
                    // deadline is stored as a JSON string, not a number; a deadline of 5000
                    // becomes "deadline":"5000".
                    timeJsonObject.addProperty("deadline", String.valueOf(flightState.getDeadLine()));
                    businessParamsJsonObject.add("time", timeJsonObject);

                    // 更新dynamicParams对象内容
                    JsonObject dynamicParamsJsonObject = businessParamsJsonObject.getAsJsonObject("dynamicParams");
                    // Templates without a dynamicParams object get a new empty one, so
                    // intraBusinessRank is always written once a template is matched.
                    if (null == dynamicParamsJsonObject) {
                        dynamicParamsJsonObject = new JsonObject();
                    }
                    dynamicParamsJsonObject.addProperty("intraBusinessRank", intraBusinessRank);
                    businessParamsJsonObject.add("dynamicParams", dynamicParamsJsonObject);

                    // 转换为JSON字符串
                    this.businessParams = GsonUtil.beanToJson(businessParamsJsonObject);

                    LogUtil.info(TAG, new StringBuilder().append("cardId:").append(mLastValidMobileCardInfo.getCardId()).append(" type: ").append(type)
                            .append(" detailType:").append(detailType).append(" position:").append(position).append(" endTime:").append(endTime)
                            .append(" dynamicParams:").append(dynamicParamsJsonObject).toString());
                    // Stops at the first entry whose businessType matches, so later entries with
                    // the same type are ignored.
                    break;
                }
            }
        } catch (IOException e) {
            // A missing or unreadable asset is only logged, and businessParams is left as it was.
            LogUtil.err(TAG, "generateBusinessParams IOException is " + e.getMessage());
        }

    }


    /**
     * Android uses this creator to rebuild instances and arrays when unparcelling, and it
     * delegates to the Parcel constructor.
     */
    public static final Creator<ShowFlightCardParams> CREATOR = new Creator<ShowFlightCardParams>() {
        @Override
        public ShowFlightCardParams createFromParcel(Parcel in) {
            return new ShowFlightCardParams(in);
        }

        @Override
        public ShowFlightCardParams[] newArray(int size) {
            return new ShowFlightCardParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here defines the format that the Parcel constructor and readFromParcel read
     * back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.businessId);
        dest.writeString(this.type);
        dest.writeString(this.detailType);
        dest.writeString(this.position);
        dest.writeLong(this.cardStamp);
        dest.writeTypedList(this.views);
        dest.writeList(this.mInnerPendingIntents);
        dest.writeList(this.cardImageEntities);
        dest.writeLong(this.endTime);
        dest.writeInt(this.priority);
        dest.writeString(this.businessParams);
        dest.writeString(this.updateId);
        dest.writeBundle(this.mExtraInfo);
    }

    /**
     * Refills this existing object from a parcel in the same sequence as the Parcel constructor,
     * replacing every field, including the lists.
     */
    public void readFromParcel(Parcel source) {
        this.businessId = source.readString();
        this.type = source.readString();
        this.detailType = source.readString();
        this.position = source.readString();
        this.cardStamp = source.readLong();
        this.views = source.createTypedArrayList(RemoteViews.CREATOR);
        this.mInnerPendingIntents = new ArrayList<>();
        source.readList(this.mInnerPendingIntents, InnerPendingIntent.class.getClassLoader());
        this.cardImageEntities = new ArrayList<>();
        source.readList(this.cardImageEntities, CardImageEntity.class.getClassLoader());
        this.endTime = source.readLong();
        this.priority = source.readInt();
        this.businessParams = source.readString();
        this.updateId = source.readString();
        this.mExtraInfo = source.readBundle();
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessParams() {
        return businessParams;
    }

    public void setBusinessParams(String businessParams) {
        this.businessParams = businessParams;
    }

    public List<CardImageEntity> getCardImageEntities() {
        return cardImageEntities;
    }

    public void setCardImageEntities(List<CardImageEntity> cardImageEntities) {
        this.cardImageEntities = cardImageEntities;
    }

    public long getCardStamp() {
        return cardStamp;
    }

    public void setCardStamp(long cardStamp) {
        this.cardStamp = cardStamp;
    }

    public String getDetailType() {
        return detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the stored Bundle itself, so changes made by callers reach this object.
     */
    public Bundle getExtraInfo() {
        return mExtraInfo;
    }

    public List<InnerPendingIntent> getInnerPendingIntents() {
        return mInnerPendingIntents;
    }

    public void setInnerPendingIntents(List<InnerPendingIntent> mInnerPendingIntents) {
        this.mInnerPendingIntents = mInnerPendingIntents;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdateId() {
        return updateId;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public List<RemoteViews> getViews() {
        return views;
    }

    public void setViews(List<RemoteViews> views) {
        this.views = views;
    }


    public void setmExtraInfo(Bundle mExtraInfo) {
        this.mExtraInfo = mExtraInfo;
    }

    /**
     * Gson target for one element of the asset's JSON array. businessType is matched against the
     * card type, and businessParams holds a nested JSON string that is parsed separately.
     */
    public class Business {
        /**
         * 业务参数
         */
        public String businessParams;

        /**
         * 业务类型
         */
        public String businessType;

        public String getBusinessParams() {
            return businessParams;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessParams(String businessParams) {
            this.businessParams = businessParams;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }
    }
}
