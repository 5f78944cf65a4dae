/*
 * Assembler variant that keeps every size variant of a card close to the requested display size
 * rather than just one. getRemoteViewsFromList picks descriptors whose size contains the requested
 * size, adds other sizes that are not the normal/large counterpart of a pick, and copies their
 * views; fillCardRemoteViews then sets an exact "normal" or "large" view as the card's main view
 * and files the rest, prefix stripped, as extra views.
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
 * MultiViewCardAssembler.
 *
 */
public class MultiViewCardAssembler extends CardAssembler {
    public static final String TAG = "MultiViewCardAssembler";

    public MultiViewCardAssembler(String callerPackageName, String displayReqSize) {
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
        ArrayList<RemoteViewsDescriptor> remoteViewsList = new ArrayList<>(arrSize);
        // Matching is by substring, so a request for "normal" picks both "normal" and
        // "normal_4x2"; descriptors with an empty size are neither picked nor kept. Unmatched
        // sizes go into the map keyed by size, a later duplicate replacing an earlier one.
        for (int i = 0; i < arrSize; i++) {
            RemoteViewsDescriptor item = remoteViewsArr.get(i);
            if (!TextUtils.isEmpty(item.sizeDescribe)) {
                if (item.sizeDescribe.contains(displayReqSize)) {
                    remoteViewsList.add(remoteViewsArr.get(i));
                } else {
                    hashMap.put(item.sizeDescribe, item);
                }
            }
        }

        // No match at all falls back to every descriptor, including those with empty sizes.
        if (remoteViewsList.isEmpty()) {
            remoteViewsList.addAll(remoteViewsArr);
        } else {
            // Each pick removes its orientation twin from the leftovers: with picks "normal" and
            // "normal_4x2", leftovers "large" and "large_4x2" are dropped while an unrelated size
            // such as "small" is still added.
            remoteViewsList.forEach(remoteViewsDescriptor -> {
                String orientationSize = remoteViewsDescriptor.sizeDescribe;
                if (orientationSize.contains("normal")) {
                    orientationSize = orientationSize.replace("normal", "large");
                } else if (orientationSize.contains("large")) {
                    orientationSize = orientationSize.replace("large", "normal");
                }
                hashMap.remove(orientationSize);
            });
            remoteViewsList.addAll(hashMap.values());
        }
        LogUtils.error(TAG, "getRealRemoteViews find size = " + displayReqSize + " find:" + remoteViewsList.size());
        List<RemoteViewsDescriptor> realRemoteViewsList = new ArrayList<>(remoteViewsList.size());
        // Each kept view is copied with the RemoteViews copy constructor into a new descriptor, so
        // later edits to the result leave the input descriptors alone; entries without views are
        // skipped.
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
            // The size is recorded before any prefix stripping, so check_display_size keeps the
            // original names, e.g. "normal,normal_4x2".
            actualDisplaySize.append(cardSizeDescribe);
            actualDisplaySize.append(",");
            // Exact "normal" or "large" becomes the card's main view and its display size; any
            // other size is stored as an extra view.
            if (TextUtils.equals(cardSizeDescribe, "normal")
                    || (TextUtils.equals(cardSizeDescribe, "large"))) {
                innerCardInfo.setCardRemoteViews(cardView);
                innerCardInfo.addExtras("card_display_size", cardSizeDescribe);
            } else {
                // Strips the orientation prefix of extra views, e.g. "normal_4x2" becomes "4x2";
                // this rewrites the descriptor passed in.
                if (!TextUtils.isEmpty(cardSizeDescribe) && cardSizeDescribe.contains("normal")) {
                    remoteViewsDescriptor.sizeDescribe = cardSizeDescribe.replace("normal_", "");
                } else if (!TextUtils.isEmpty(cardSizeDescribe) && cardSizeDescribe.contains("large")) {
                    remoteViewsDescriptor.sizeDescribe = cardSizeDescribe.replace("large_", "");
                }
                innerCardInfo.putRemoteViews(remoteViewsDescriptor);
            }
        }
        // Drops the trailing comma; skipped when nothing was appended, so an empty list stores an
        // empty value.
        if (!TextUtils.isEmpty(actualDisplaySize)) {
            actualDisplaySize.deleteCharAt(actualDisplaySize.length() - 1);
        }
        LogUtils.info(TAG, "businessId:" + innerCardInfo.getBusinessId() + " actual display size:" + actualDisplaySize);
        innerCardInfo.addExtras("check_display_size", actualDisplaySize.toString());
    }
}
