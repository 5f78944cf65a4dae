/*
 * Builds one watch card for a group of parcels that share a pickup address, filling TLV-tagged
 * fields for a TLV codec to encode. The constructor first applies the shared entity data through
 * the inherited update, then sets the card name from a string resource and clears dateWeek. With a
 * null or empty list it stops there, and the remaining fields stay null. Otherwise it fills in the
 * locker name and address, a localized parcel count, the number of codes and a combined code
 * string.
 */
package com.hihonor.assistant.express.appwidget;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.express.R;
import com.hihonor.assistant.express.model.ExpressCardData;
import com.hihonor.assistant.express.model.ExpressCardData.ExpressInfos;
import com.hihonor.assistant.express.support.ExpressCardContentGetper;
import com.hihonor.assistant.support.tlv.annotation.TLVField;
import com.hihonor.assistant.support.tlv.annotation.TLVMsgBean;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.wear.WearCardInfo;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

@TLVMsgBean
public class ExpressWearCardInfo extends WearCardInfo {

    private static final String TAG = "ExpressWearCardInfo";

    @TLVField(tag = 7,  lengthLimit = 175)
    private String lockerName;

    @TLVField(tag = 8)
    private String pickupNum;

    @TLVField(tag = 6)
    private String dateWeek;

    @TLVField(tag = 9)
    private String codeNum;

    @TLVField(tag = 10,  lengthLimit = 175)
    private String lockerAddress;

    @TLVField(tag = 11)
    private String pickupCodeList;

    public ExpressWearCardInfo(BrainDataEntity brainDataEntity, String lockerAddress,
        List<ExpressInfos> expressDataList) {
        // brainDataEntity must be non-null, because it is dereferenced here before anything else.
        LogUtil.info(TAG,"ExpressWearCardInfo businessId = " + brainDataEntity.getBusinessId());
        update(brainDataEntity);
        Context context = ContextUtils.getContext();
        super.setCardName(context.getString(R.string.express_header_title));
        this.dateWeek = "";
        if (expressDataList == null || expressDataList.isEmpty()) {
            return;
        }
        // Only the first parcel's locker name is used for the whole group. An address counts as
        // valid when it is non-empty and not "unknown", and the three checks below cannot overlap.
        // A valid address with no name sets only lockerAddress. A name with an invalid address
        // copies the name into both fields. When both are present, each field gets its own value.
        // With no name and no valid address, both fields stay null.
        String expressLockerName = expressDataList.get(0).getExpressLockerName();
        //智能柜名称为空，收货地址有效，取收货地址
        if (TextUtils.isEmpty(expressLockerName) && (!TextUtils.isEmpty(lockerAddress)
            && !TextUtils.equals(lockerAddress, "unknown"))) {
            this.lockerAddress = lockerAddress;
        }
        //收货地址无效，智能柜名称不为空，名称和地址均取智能柜名称
        if (!TextUtils.isEmpty(expressLockerName) && (TextUtils.isEmpty(lockerAddress) || (TextUtils.equals(
            lockerAddress, "unknown")))) {
            this.lockerName = expressLockerName;
            this.lockerAddress = this.lockerName;
        }
        //收货地址有效，智能柜名称不为空，收货地址有值，智能柜名称有值
        if (!TextUtils.isEmpty(expressLockerName) && !(TextUtils.isEmpty(lockerAddress)) && !(TextUtils.equals(
            lockerAddress, "unknown"))) {
            this.lockerName = expressLockerName;
            this.lockerAddress = lockerAddress;
        }
        int size = expressDataList.size();
        // getQuantityString picks the plural form for size, and Locale.ENGLISH keeps the formatted
        // count in ASCII digits. For example, size 3 is written as "3" into the chosen form.
        String pickupNum = String.format(Locale.ENGLISH,
            context.getResources().getQuantityString(R.plurals.express_clock_in_pick_up_num, size), size);
        this.pickupNum = pickupNum;
        List<String> codeNumList = expressDataList.stream().map(ExpressInfos::getExpressCode)
            .collect(Collectors.toList());
        // Each parcel adds one entry, including any with a null code, so codeNum is the parcel
        // count as text, for example "3" for three parcels.
        this.codeNum = String.valueOf(codeNumList.size());
        if (!codeNumList.isEmpty() && codeNumList.size()==size){
            ExpressCardData cardData= new ExpressCardData();
            cardData.setExpressInfos(expressDataList);
            this.pickupCodeList = ExpressCardContentGetper.getAllExpressCodeInWidget(cardData);
            LogUtil.info(TAG,"ExpressWearCardInfo pickupCodeList = ****");
        }
    }
}
