/*
 * Assembler variant that keeps at most one size variant of a card. getRemoteViewsFromList takes
 * the descriptor whose size equals the requested one, or else its normal/large counterpart, and
 * returns a copy of its view; fillCardRemoteViews then installs matching views as the card's main
 * view and records the sizes used.
 */
package com.hihonor.assistant.cardsortmgr.assembly;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.model.InnerCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * SingleCardAssembler.
 *
 */

public class SingleViewCardAssembler extends CardAssembler {
    public static final String TAG = "SingleCardAssembler";

    public SingleViewCardAssembler(String callerPackageName, String displayReqSize) {
        super(callerPackageName, displayReqSize);
    }

    /**
     * getRemoteViewsFromList.
     *
     * @param displayReqSize 每一次真正打断卡片展示的规格
     * @param remoteViewsArr 卡片所有对应的尺寸的remoteViews
     * @return 返回
     */
    @NonNull
    @Override
    public List<RemoteViewsDescriptor> getRemoteViewsFromList(String displayReqSize, ArrayList<RemoteViewsDescriptor> remoteViewsArr) {
        int arrSize = remoteViewsArr.size();
        ArrayMap<String, RemoteViewsDescriptor> hashMap = new ArrayMap<>(arrSize);
        List<RemoteViewsDescriptor> remoteViewsList = new ArrayList<>(arrSize);
        // The scan stops at the first exact match, so only descriptors before it reach the map; a
        // later duplicate size replaces an earlier one there.
        for (int i = 0; i < arrSize; i++) {
            RemoteViewsDescriptor item = remoteViewsArr.get(i);
            if (!TextUtils.isEmpty(item.sizeDescribe)) {
                if (item.sizeDescribe.equals(displayReqSize)) {
                    remoteViewsList.add(remoteViewsArr.get(i));
                    break;
                }

                hashMap.put(item.sizeDescribe, item);
            }
        }

        // Without an exact match the requested size is flipped between "normal" and "large", e.g.
        // "normal_4x2" looks up "large_4x2"; a size with neither word looks up itself, which
        // cannot succeed after the failed scan, leaving the result empty.
        if (remoteViewsList.isEmpty()) {
            String reSize;
            if (displayReqSize.contains("normal")) {
                reSize = displayReqSize.replace("normal", "large");
            } else if (displayReqSize.contains("large")) {
                reSize = displayReqSize.replace("large", "normal");
            } else {
                reSize = displayReqSize;
            }
            RemoteViewsDescriptor remoteViewsDescriptor = hashMap.get(reSize);
            if (remoteViewsDescriptor != null) {
                remoteViewsList.add(remoteViewsDescriptor);
            }
        }
        LogUtils.error(TAG, "getRealRemoteViews find size = " + displayReqSize + " find:" + remoteViewsList.size());
        List<RemoteViewsDescriptor> realRemoteViewsList = new ArrayList<>(remoteViewsList.size());
        // The chosen view is copied with the RemoteViews copy constructor into a new descriptor,
        // so at most one copy is returned; a descriptor without a view gives an empty list.
        for (RemoteViewsDescriptor remoteViewsDescriptor : remoteViewsList) {
            if (remoteViewsDescriptor == null || remoteViewsDescriptor.remoteViews == null) {
                continue;
            }

            RemoteViews realCardView = new RemoteViews(remoteViewsDescriptor.remoteViews);
            realRemoteViewsList.add(new RemoteViewsDescriptor(realCardView, remoteViewsDescriptor.sizeDescribe));
        }

        return realRemoteViewsList;
    }

    /**
     * fillCardRemoteViews.
     *
     * @param innerCardInfo  第三方参数
     * @param remoteViewsArr 卡片所有对应的尺寸的remoteViews
     */
    @Override
    public void fillCardRemoteViews(InnerCardInfo innerCardInfo, List<RemoteViewsDescriptor> remoteViewsArr, String displayReqSize) {
        StringBuilder actualDisplaySize = new StringBuilder();
        for (RemoteViewsDescriptor remoteViewsDescriptor : remoteViewsArr) {
            if (remoteViewsDescriptor == null) {
                continue;
            }

            RemoteViews cardView = remoteViewsDescriptor.remoteViews;
            if (cardView == null) {
                continue;
            }

            String cardSizeDescribe = remoteViewsDescriptor.sizeDescribe;
            // Only "normal", "large" or the exact requested size is used, each becoming the main
            // view; other sizes are ignored and never stored as extra views.
            if (TextUtils.equals(cardSizeDescribe, "normal")
                    || (TextUtils.equals(cardSizeDescribe, "large"))
                    || (TextUtils.equals(cardSizeDescribe, displayReqSize))) {
                innerCardInfo.setCardRemoteViews(cardView);
                innerCardInfo.addExtras("card_display_size", cardSizeDescribe);
                // Only sizes actually installed are recorded, so check_display_size stays empty
                // when nothing matched.
                actualDisplaySize.append(cardSizeDescribe);
                actualDisplaySize.append(",");
            }
        }

        // Removes the trailing comma left by the last append.
        if (!TextUtils.isEmpty(actualDisplaySize)) {
            actualDisplaySize.deleteCharAt(actualDisplaySize.length() - 1);
        }
        LogUtils.info(TAG, "businessId:" + innerCardInfo.getBusinessId() + " actual display size:" + actualDisplaySize);
        innerCardInfo.addExtras("check_display_size", actualDisplaySize.toString());
    }
}
