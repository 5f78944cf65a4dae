/*
 * Turns incoming cards into display-ready InnerCardInfo objects for a receiving package; assemble
 * passes each call to fillCardContent with the instance's fixed package and size. Each card is
 * passed through, merged from its decomposed sub-cards, or rebuilt from display arguments cached
 * in CardLocalCache under a "businessId-business" key. A rebuilt card gets remote views chosen by
 * the subclass, images filled from file URIs or raw bytes, and click PendingIntents attached by
 * view id. Request codes for those PendingIntents come from one static counter that is seeded from
 * shared preferences and saved back to them. The output is cut once the summed data size reaches a
 * threshold, and a weather card is re-appended if the cut removed it.
 */
package com.hihonor.assistant.cardsortmgr.assembly;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestMultiArgs;
import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageDescriptor;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.cardsortmgr.CardSortManager;
import com.hihonor.assistant.cardsortmgr.PendingIntentReceiver;
import com.hihonor.assistant.cardsortmgr.controller.CardLocalCache;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.ComponentCardHelper;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;
import com.hihonor.assistant.cardsortmgr.model.InnerCardInfo;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Base assembler that fills card contents: remote views, images and click pending intents.
 */
public abstract class CardAssembler extends Assembler<CardInfo, InnerCardInfo> {
    public static final String TAG = "CardViewAssembler";

    /**
     * Upper bound for the shared request-code counter; setRequestCode resets the counter to 0 once
     * it reaches this value, so issued codes wrap around.
     */
    public static final int REQUEST_CODE_MAX = 10000;

    /**
     * Static, so every assembler instance draws from one sequence. A value of 0 means not yet
     * loaded, and getNextRequestCode uses that as the cue to seed it from shared preferences.
     */
    public static final AtomicInteger sPendingIntentRequestCode = new AtomicInteger(0);

    public final String mAssembleSize;

    public final String mCallingPackage;

    /**
     * Budget for the summed getDataSize of the returned cards; fillCardContent drops the card that
     * reaches it and every card after it.
     */
    public final long dataThreshold = 1030144L;

    /**
     * Both values stay fixed for the instance and are used as the receiver package and display
     * size on every assemble call.
     */
    public CardAssembler(String callingPackageName, String assembleSize) {
        this.mCallingPackage = callingPackageName;
        this.mAssembleSize = assembleSize;
    }

    @Override
    public ArrayList<InnerCardInfo> assemble(List<CardInfo> origin) {
        return fillCardContent(origin, mCallingPackage, mAssembleSize);
    }

    /**
     * Subclass hook that runs before images and click intents are filled. It gets the same
     * descriptor list object that the later steps then modify in place.
     */
    public abstract void fillCardRemoteViews(InnerCardInfo cardInfo,
        List<RemoteViewsDescriptor> remoteViewsList, String displayReqSize);

    /**
     * Subclass hook that picks, from the cached multi-size list, the descriptors to use for
     * displayReqSize. If it returns an empty list, fillCardContent reports the card as failed and
     * skips it.
     */
    @NonNull
    public abstract List<RemoteViewsDescriptor> getRemoteViewsFromList(String displayReqSize,
        ArrayList<RemoteViewsDescriptor> list7);

    /**
     * Makes one pass over the input and sends each card to one of four branches by business and
     * display type. Cards are cast to InnerCardInfo, so the input must already hold that subtype.
     * The output keeps input order, minus skipped cards and the size cut at the end.
     */
    public final ArrayList<InnerCardInfo> fillCardContent(List<CardInfo> cardInfoList,
        String receiverPackage, String displayReqSize) {
        ArrayList<InnerCardInfo> resultCardList = new ArrayList<>();
        LogUtils.info(TAG, "fillCardContent size:" + cardInfoList.size());
        // Kept so the card can be re-added if the size cut below removes it; when several weather
        // cards arrive, only the last one is held here.
        CardInfo weatherCardInfo = null;
        for (CardInfo cardInfo : cardInfoList) {
            if ("weather".equals(cardInfo.getBusiness())) {
                weatherCardInfo = cardInfo;
                // Weather cards skip icon handling and content filling and go straight to the
                // output.
                resultCardList.add((InnerCardInfo)cardInfo);
                LogUtils.info(TAG, "fillCardContent add WeatherCard");
                continue;
            }
            // Serves as both the CardLocalCache lookup key and the image cache key; e.g.
            // businessId "7" with business "news" gives "7-news".
            String key = String.format(Locale.ENGLISH, "%s-%s",
                    cardInfo.getBusinessId(), cardInfo.getBusiness());
            InnerCardInfo innerCardInfo = (InnerCardInfo) cardInfo;
            // Runs for every non-weather card, whatever its display type, before the branch below.
            exchangeCardIcon(innerCardInfo, receiverPackage);
            // Cards of these display types need no further filling and are added unchanged.
            if (cardInfo.getCardDisplayType() == 2
                    || cardInfo.getCardDisplayType() == 1
                    || cardInfo.getCardDisplayType() == 3
                    || cardInfo.getCardDisplayType() == 5) {
                resultCardList.add(innerCardInfo);
            } else if (cardInfo.getCardDisplayType() == 4) {
                // Type 4 cards are split into sub-cards, and each sub-card is filled recursively
                // with the same arguments, which includes its own size cut. Only sub-cards that
                // come back with display type 0 are merged into the parent.
                fillCardContent(ComponentCardHelper.decomposeInnerCard(cardInfo), receiverPackage, displayReqSize)
                    .stream()
                    .filter(card -> card.getCardDisplayType() == 0)
                    .forEach(card -> {
                        // 1. fill Click Pending Intent
                        List<ClickPendingIntent> pendingIntents = card.getClickPendingIntents();
                        List<RemoteViewsDescriptor> remoteDescriptors = card.getRemoteViewsList();
                        // Starts from the parent's existing list when there is one, so intents
                        // from all sub-cards accumulate in decomposition order.
                        List<ClickPendingIntent> assemblyIntents =
                            Optional.ofNullable(innerCardInfo.getClickPendingIntents()).orElse(
                                new ArrayList<>());
                        if (pendingIntents != null) {
                            assemblyIntents.addAll(pendingIntents);
                        }
                        innerCardInfo.setClickPendingIntents(assemblyIntents);
                        // 2.fill remoteViews
                        String[] descForFindView = {
                            card.getBusiness() + card.getBusinessId()
                        };
                        if (remoteDescriptors != null) {
                            remoteDescriptors.forEach(
                                descriptor -> {
                                    // Renames each descriptor's sizeDescribe so views from
                                    // different sub-cards stay distinct inside the parent. getSize
                                    // reads the old value before it is replaced: e.g. business
                                    // "news", id "7" and an old sizeDescribe holding "2x2" give
                                    // "news7size_22".
                                    descriptor.sizeDescribe = descForFindView[0] + "size_"
                                        + getSize(descriptor);
                                    innerCardInfo.putRemoteViews(descriptor);
                                });
                        }
                    });
                // The parent is added even when none of its sub-cards contributed anything.
                resultCardList.add(innerCardInfo);
            } else {
                // 2.2, get the temporary cache data
                CardDisplayRequestMultiArgs disArg = CardLocalCache.getInstance().get(key);
                // A card with no cached display arguments is dropped from the output without a
                // failure report.
                if (disArg == null) {
                    LogUtils.error(TAG, "fill card content disArg is null no need fill content");
                    continue;
                }
                // The steps below work on this new instance built from the cached entry, not on
                // the cached reference itself.
                disArg = new CardDisplayRequestMultiArgs(disArg);
                // 2.3, get remote views
                List<RemoteViewsDescriptor> remoteViewsList =
                        getRealRemoteViews(disArg, displayReqSize);
                // When no remote views are available, the card is reported as failed for the
                // calling package and skipped.
                if (remoteViewsList.isEmpty()) {
                    LogUtils.error(TAG, "fill card content remoteViews is null no need fill content");
                    ReportHelper.reportFailCard(cardInfo, "136", mCallingPackage);
                    continue;
                }

                // 3 fill click event to remote views
                fillCardRemoteViews(innerCardInfo, remoteViewsList, displayReqSize);
                fillImageToRemoteViews(disArg, remoteViewsList, cardInfo, displayReqSize, key, receiverPackage);
                fillClickEventToRemoteViews(receiverPackage, disArg, remoteViewsList);
                innerCardInfo.addExtras("calling_card_display_size", displayReqSize);
                innerCardInfo.setCallingPackage(receiverPackage);
                // Replaces any intents the card already carried with the cached ClickPendingIntent
                // models, not with the PendingIntents built for the views.
                innerCardInfo.setClickPendingIntents(disArg.getClickPendingIntents());
                resultCardList.add(innerCardInfo);
                LogUtils.info(TAG, "fillCardContent find from CardLocalCache by key:" + key);
            }
        }
        // Keeps the longest prefix whose running data size stays under dataThreshold and excludes
        // the card that reaches it. E.g. sizes 600000, 400000 and 50000 give running totals of
        // 600000, 1000000 and 1050000, so the cut falls at index 2 and two cards remain.
        int size = resultCardList.size();
        int data = 0;
        for (int index = 0; index < resultCardList.size(); index++) {
            data += resultCardList.get(index).getDataSize();
            if (data >= dataThreshold) {
                LogUtils.warn(TAG, "list too large,sublist from 0 to " + index);
                size = index;
                break;
            }
        }
        // The cast in the return statement relies on this collected list being an ArrayList.
        List<InnerCardInfo> collect = resultCardList.stream().limit(size).collect(Collectors.toList());
        List<String> cardBusiness = collect.stream().map(CardInfo::getBusiness).collect(Collectors.toList());
        // The weather card is appended after the prefix, so it is returned even when its size
        // pushes the total past the threshold.
        if (null != weatherCardInfo && !cardBusiness.contains("weather")) {
            LogUtils.info(TAG, "weather card not found,add it!");
            collect.add((InnerCardInfo)weatherCardInfo);
        }
        return (ArrayList<InnerCardInfo>) collect;
    }

    /**
     * Maps sizeDescribe to a two-digit code by substring: "2x2" gives 22, "1x2" gives 12, exactly
     * "normal" or any value containing "2x4" gives 24, and anything else gives 0. The checks run
     * in this order, so a value containing both "2x2" and "2x4" yields 22.
     */
    public static int getSize(RemoteViewsDescriptor descriptor) {
        if (descriptor.sizeDescribe.contains("2x2")) {
            return 22;
        } else if (descriptor.sizeDescribe.contains("1x2")) {
            return 12;
        } else if (TextUtils.equals(descriptor.sizeDescribe, "normal")
                || descriptor.sizeDescribe.contains("2x4")) {
            return 24;
        }
        return 0;
    }

    /**
     * Handles two optional extras. A "cardIcon" JSON object of type "uri" whose icon starts with
     * "content" is passed, with the card's business, id and receiver, to
     * mCardSortManager.getCardIconUri. Each "content" entry of a "permissionUri" JSON array is
     * granted to the receiver through grantUriPermission. A missing cardIcon becomes an empty
     * string before parsing, and a missing permissionUri is skipped.
     */
    public final void exchangeCardIcon(InnerCardInfo innerCardInfo, String receiverPackage) {
        JsonUtil.getJsonObject(Optional.of(innerCardInfo)
            .map(CardInfo::getExtras)
            .map(extras -> extras.get("cardIcon"))
            .orElse("")
        ).ifPresent(iconObj -> {
            String type = JsonUtil.getString(iconObj, "type");
            String icon = JsonUtil.getString(iconObj, "icon");
            if (TextUtils.equals(type, "uri")
                && !TextUtils.isEmpty(icon) && icon.startsWith("content")) {
                mCardSortManager.getCardIconUri(innerCardInfo.getBusiness(),
                    innerCardInfo.getBusinessId(), Uri.parse(icon), receiverPackage);
            }
        });
        Optional.ofNullable(innerCardInfo).map(CardInfo::getExtras)
            .map(extras -> extras.get("permissionUri"))
            .ifPresent(iconUri -> {
                JsonArray jsonArray = JsonUtil.getJsonArray(iconUri);
                // Each element is read with Gson's getAsString, so elements must be JSON
                // primitives; entries that don't start with "content" are ignored.
                jsonArray.forEach((JsonElement uri) -> {
                    String str = uri.getAsString();
                    if (str.startsWith("content")) {
                        boolean result = mCardSortManager
                            .grantUriPermission(Uri.parse(str), receiverPackage);
                        LogUtil.info(TAG, "component icon grantUriPermission uri:%s ,result:%b",
                            Uri.parse(str), result);
                    }
                });
            });
    }

    /**
     * Builds the view-id to PendingIntent map once and applies that same map to every non-null
     * remote views in the list. All size variants of a card therefore share one set of click
     * targets and request codes.
     */
    public final void fillClickEventToRemoteViews(String receiverPackage,
        CardDisplayRequestMultiArgs disArg, List<RemoteViewsDescriptor> remoteViewsList) {
        // 1. collect pending intent
        ArrayMap<Integer, PendingIntent> pendingIntentMap =
            preparePendingIntent(disArg.getClickPendingIntents(), receiverPackage,
                disArg.getWidgetPackage());
        // 2. fill the pending intent to remote views
        for (RemoteViewsDescriptor descriptor : remoteViewsList) {
            if (descriptor == null || descriptor.remoteViews == null) {
                continue;
            }
            RemoteViews remoteViews = descriptor.remoteViews;
            // 需要在填PendingInteng之前设置，当前APP的context
            updateAssistantRemoteViewContext(disArg, remoteViews);
            fillClickPendingIntents(remoteViews, pendingIntentMap);
        }
    }

    /**
     * URI images take precedence: a non-empty view-id to file-URI map from getImageUri is stored
     * as JSON in the card's "IMAGE_URI" extra, and byte images are then not used. Otherwise
     * fillCardImagesByNewWay fills byte images per size, and only when it finds nothing for this
     * size does the old way apply.
     */
    public final void fillImageToRemoteViews(CardDisplayRequestMultiArgs disArg,
        List<RemoteViewsDescriptor> remoteViewsList, CardInfo cardInfo,
        String displayReqSize, String cacheKey, String receiverPackage) {
        // 4. fill the image data into remote views
        // uri bitmap
        Optional<JsonObject> uriOptional = getImageUri(remoteViewsList, disArg,
            displayReqSize, receiverPackage);
        if (uriOptional.isPresent()) {
            LogUtils.error(TAG, "fillCardContent image data : " + uriOptional);
            cardInfo.addExtras("IMAGE_URI", uriOptional.get().toString());
        } else {
            if (!fillCardImagesByNewWay(disArg, remoteViewsList, displayReqSize, cacheKey)) {
                fillCardImageByOldWay(disArg, remoteViewsList, cacheKey);
            }
        }
    }

    /**
     * Applies disArg's single image entity list to every non-null remote views, with no size
     * matching.
     */
    public final void fillCardImageByOldWay(CardDisplayRequestMultiArgs disArg,
        List<RemoteViewsDescriptor> remoteViewsList, String cacheKey) {
        for (RemoteViewsDescriptor descriptor : remoteViewsList) {
            RemoteViews remoteViews = descriptor.remoteViews;
            if (remoteViews == null) {
                continue;
            }
            List<ImageEntity> imageEntities = disArg.getImageEntities();
            fillImageEntities(remoteViews, imageEntities, cacheKey);
        }
    }

    /**
     * Uses the multi-size descriptor list when it is present and non-empty, and lets the subclass
     * choose from it by size. Otherwise it wraps a new RemoteViews built from the single card
     * RemoteViews in a one-element list. It returns an empty list when neither source exists.
     */
    public final List<RemoteViewsDescriptor> getRealRemoteViews(CardDisplayRequestMultiArgs displayMultiArgs, String displayReqSize) {
        return Optional.of(displayMultiArgs)
                .flatMap(arg -> Optional.ofNullable(arg.getRemoteViewsList()))
                .filter(t -> !t.isEmpty())
                .map(arrayList -> getRemoteViewsFromList(displayReqSize, arrayList))
                .orElseGet(() -> {
                    LogUtils.info(TAG, "getRealRemoteViews return old way");
                    RemoteViews cardRemoteViews = displayMultiArgs.getCardRemoteViews();
                    if (cardRemoteViews == null) {
                        return new ArrayList<>();
                    }
                    ArrayList<RemoteViewsDescriptor> list = new ArrayList<>();
                    list.add(new RemoteViewsDescriptor(new RemoteViews(cardRemoteViews)));
                    return list;
                });
    }

    /**
     * Runs only when the widget package is this app's own package. It then uses reflection to set
     * RemoteViews' private mApplication field to this app's ApplicationInfo. If the field can't be
     * found or written, the failure is logged and the views are left as they are.
     */
    public final void updateAssistantRemoteViewContext(CardDisplayRequestMultiArgs disArg, RemoteViews remoteViews) {
        Context assistantContext = ContextUtils.getContext();
        if (assistantContext != null && TextUtils.equals(disArg.getWidgetPackage(),
                assistantContext.getPackageName())) {
            try {
                Field mApplication = RemoteViews.class.getDeclaredField("mApplication");
                mApplication.setAccessible(true);
                mApplication.set(remoteViews, assistantContext.getApplicationInfo());
                if (LogUtil.isDebuggable()) {
                    LogUtils.debug(TAG, "RemoteViews set new ApplicationInfo success");
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                LogUtils.error(TAG, "RemoteViews set new ApplicationInfo failure");
            }
        }
    }

    /**
     * Groups the image descriptors whose sizeDescriptor contains displayReqSize by their exact
     * sizeDescriptor, then fills each remote views from the group whose key equals its
     * sizeDescribe. It returns false when there are no descriptors or none match the size, which
     * makes the caller fall back to the old way. Otherwise it returns true, even if no view found
     * a group.
     */
    public final boolean fillCardImagesByNewWay(CardDisplayRequestMultiArgs disArg,
        List<RemoteViewsDescriptor> remoteViewsList, String displayReqSize, String cacheKey) {
        List<ImageDescriptor> imageDescriptors = disArg.getImageDescriptors();
        if (imageDescriptors == null || imageDescriptors.isEmpty()) {
            return false;
        }
        ArrayMap<String, List<ImageDescriptor>> sizeImageMap = new ArrayMap<>();
        for (ImageDescriptor imageDescriptor : imageDescriptors) {
            if (imageDescriptor.sizeDescriptor.contains(displayReqSize)) {
                LogUtils.error(TAG, "get image  : " + displayReqSize + " " + imageDescriptor);
                List<ImageDescriptor> descriptors =
                    sizeImageMap.getOrDefault(imageDescriptor.sizeDescriptor, new ArrayList<>());
                descriptors.add(imageDescriptor);
                sizeImageMap.put(imageDescriptor.sizeDescriptor, descriptors);
            }
        }
        if (sizeImageMap.size() <= 0) {
            return false;
        }
        // fill image
        for (RemoteViewsDescriptor descriptor : remoteViewsList) {
            RemoteViews remoteViews = descriptor.remoteViews;
            if (remoteViews == null) {
                continue;
            }
            // A view whose sizeDescribe has no group gets null here, and fillImageEntities treats
            // null as nothing to fill.
            List<ImageEntity> imageEntities = (List) sizeImageMap.get(descriptor.sizeDescribe);
            fillImageEntities(remoteViews, imageEntities, cacheKey);
        }
        return true;
    }

    /**
     * Creates one PendingIntent for each non-null item that has an intent, keyed by view id, so a
     * later item with the same view id replaces an earlier one. A null or empty list returns an
     * empty map without touching the counter or preferences. Otherwise each item uses up a request
     * code even if no PendingIntent results, and the counter is saved to preferences after the
     * loop.
     */
    public final ArrayMap<Integer, PendingIntent> preparePendingIntent(List<ClickPendingIntent> list, String receiverPackage,
        String widgetPackage) {
        ArrayMap<Integer, PendingIntent> pendingIntentMap = new ArrayMap<>();
        if (list == null || list.size() == 0) {
            LogUtils.info(TAG, "addClickPendingIntents need do nothing");
            return pendingIntentMap;
        }
        LogUtils.info(TAG, "addClickPendingIntents size: " + list.size());
        for (ClickPendingIntent item : list) {
            if (item == null) {
                continue;
            }
            int realRequestCode = getNextRequestCode();
            int type = item.getType();
            Context context = ContextUtils.getContext();
            Intent intent = item.getIntent();
            if (intent != null) {
                // The receiver package is added to the item's own Intent, which is changed in
                // place before it is wrapped.
                intent.putExtra("calling_package", receiverPackage);
                PendingIntent pendingIntent = getRealPendingIntent(context, widgetPackage, realRequestCode, intent, type);

                if (pendingIntent != null) {
                    LogUtils.info(TAG, "setOnClickPendingIntent viewId: " + item.getViewId()
                            + "  ,realRequestCode: " + realRequestCode);
                    pendingIntentMap.put(item.getViewId(), pendingIntent);
                    // Lets the counter wrap to 0 at REQUEST_CODE_MAX; the check runs only after a
                    // PendingIntent was actually created.
                    setRequestCode();
                } else {
                    LogUtils.info(TAG, "cant get pending intent ");
                }
            } else {
                LogUtils.info(TAG, "setOnClickPendingIntent viewId: " + item.getViewId()
                        + "  ,realRequestCode: " + realRequestCode + "  ,intent is null");
            }
        }
        SharePreferenceUtil.putInt(ContextUtils.getContext(),
                "cardmgr_sp", "sp_key_request_code", sPendingIntentRequestCode.get(), "card_process");
        return pendingIntentMap;
    }


    /**
     * Binds the view with each map key to that entry's PendingIntent.
     */
    public final void fillClickPendingIntents(RemoteViews cardRemoteViews,
                                         ArrayMap<Integer, PendingIntent> pendingIntentMap) {
        Set<Map.Entry<Integer, PendingIntent>> entries = pendingIntentMap.entrySet();
        for (Map.Entry<Integer, PendingIntent> entry : entries) {
            cardRemoteViews.setOnClickPendingIntent(entry.getKey(), entry.getValue());
        }
    }

    /**
     * For this app's own widgets, the original intent is wrapped directly as a foreground service
     * (type 1), service (2), activity (3) or broadcast (4), and any other type returns null. For
     * other widget packages, the intent and type travel as extras of a CARD_EVENT broadcast to
     * PendingIntentReceiver, and that broadcast is wrapped. Every variant uses FLAG_UPDATE_CURRENT
     * with FLAG_IMMUTABLE.
     */
    @Nullable
    public final PendingIntent getRealPendingIntent(Context context,
         String widgetPackage, int realRequestCode, Intent intent, int type) {
        // Built on every call, though it is used only in the branch for other widget packages.
        Intent pendingIntent = new Intent(context, PendingIntentReceiver.class);
        pendingIntent.setAction("com.hihonor.assistant.action.CARD_EVENT");
        pendingIntent.putExtra("intent_extras", intent);
        pendingIntent.putExtra("pending_intent_type", type);

        if (TextUtils.equals(widgetPackage, context.getPackageName())) {
            PendingIntent pendingIntentNew = null;
            switch (type) {
                case 1:
                    pendingIntentNew = PendingIntent.getForegroundService(context,
                        realRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    break;
                case 2:
                    pendingIntentNew = PendingIntent.getService(context,
                        realRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    break;
                case 3:
                    pendingIntentNew = PendingIntent.getActivity(context,
                        realRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    break;
                case 4:
                    pendingIntentNew = PendingIntent.getBroadcast(context,
                        realRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    break;
                default:
                    LogUtils.error(TAG, "fillClickPendingIntents cause unexpected case");
                    break;
            }
            return pendingIntentNew;
        } else {
            return PendingIntent.getBroadcast(context,
                realRequestCode, pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
    }

    /**
     * When the static counter is 0, seeds it from the saved preference value, then increments it
     * and returns the result; e.g. a saved 42 yields 43. Because 0 also marks "not loaded", a
     * counter that setRequestCode just reset is re-seeded from the value saved at the end of the
     * previous preparePendingIntent call.
     */
    public final int getNextRequestCode() {
        if (sPendingIntentRequestCode.get() == 0) {
            sPendingIntentRequestCode.compareAndSet(
                sPendingIntentRequestCode.get(),
                SharePreferenceUtil.getInt(
                    ContextUtils.getContext(),
                    "cardmgr_sp",
                    "sp_key_request_code", "card_process", 0));
        }
        return sPendingIntentRequestCode.incrementAndGet();
    }

    /**
     * The compareAndSet leaves the counter unchanged if another thread modified it between the
     * read and the swap.
     */
    public final void setRequestCode() {
        if (sPendingIntentRequestCode.get() >= REQUEST_CODE_MAX) {
            sPendingIntentRequestCode.compareAndSet(
                sPendingIntentRequestCode.get(),
                0);
        }
    }

    /**
     * Takes the size-relevant descriptors from getRealImageDescriptor. For each one with a
     * non-zero view id and an image URI, it asks mCardSortManager for a file URI and records it
     * under the view id. When CardMgrUtil reports that the receiver supports URI transfer, the
     * bitmap is also set on the views. The result is empty when there are no descriptors or no
     * usable entries.
     */
    public final Optional<JsonObject> getImageUri(List<RemoteViewsDescriptor> descriptors,
        CardDisplayRequestMultiArgs disArg, String displayReqSize, String receiverPackage) {
        final ArrayList<ImageDescriptor> rawImageDataVal = disArg.getImageDescriptors();
        LogUtils.info(TAG, "getRealImageData : " + rawImageDataVal);
        return Optional.ofNullable(rawImageDataVal)
                       .map(imageData -> getRealImageDescriptor(imageData, displayReqSize))
                       .map(imageDataList -> {
                           LogUtils.info(TAG, "getRealImageData : "
                                + displayReqSize + " " + imageDataList.size());
                           final JsonObject jsonObject = new JsonObject();
                           imageDataList.stream()
                                        .filter(imageDescriptor ->
                                            imageDescriptor.getViewId() != 0
                                            && imageDescriptor.getImageUri() != null)
                                        .forEach(new Consumer<ImageDescriptor>() {
                                            @Override
                                            public void accept(
                                                ImageDescriptor imageDescriptor) {
                                                Uri fileUri = mCardSortManager.getCardFileUri(disArg,
                                                    imageDescriptor.getImageUri(),
                                                    imageDescriptor.sizeDescriptor,
                                                    receiverPackage);
                                                // The key is the view id in decimal; e.g. view id 5
                                                // becomes "5". The entry is added before the
                                                // transfer-support check, so it is present even when
                                                // no bitmap gets set.
                                                jsonObject.addProperty("" + imageDescriptor.getViewId(),
                                                    fileUri.toString());
                                                if (!CardMgrUtil.hiboardSupportTransUri(receiverPackage)) {
                                                    LogUtils.warn(TAG, "hiboardSupportTransUri false");
                                                    return;
                                                }
                                                fillBitmapByUri(disArg, fileUri, imageDescriptor, descriptors);
                                            }
                                        });
                           return jsonObject;
                       })
                       .filter(jsonObject -> jsonObject.size() != 0);
    }

    /**
     * Finds the file behind the URI: in the app cache directory by the URI's last path segment for
     * YOYO businesses, otherwise through CardSortManager.getCardFilePath. It decodes that file
     * once and sets the bitmap on the image view of each descriptor in turn. It stops at the first
     * descriptor without remote views, so later descriptors are left unfilled.
     */
    public final void fillBitmapByUri(CardDisplayRequestMultiArgs disArg, Uri fileUri, ImageDescriptor imageDescriptor,
                    List<RemoteViewsDescriptor> descriptors) {
        String filePath;
        if (CardMgrUtil.isYOYOBusiness(disArg)) {
            filePath = ContextUtils.getContext().getCacheDir() + "/" + fileUri.getLastPathSegment();
            LogUtils.info(TAG, "is YOYOBusiness : filePath ==" +filePath + " &getLastPathSegment"+fileUri.getLastPathSegment());
        } else {
            filePath = CardSortManager.getInstance().getCardFilePath(disArg.getBusiness(),
                disArg.getBusinessId(), fileUri, imageDescriptor.sizeDescriptor);
            LogUtils.info(TAG, "is not YOYOBusiness : " + filePath);
        }
        if (TextUtils.isEmpty(filePath)) {
            LogUtils.error(TAG, "file path is empty !");
            return;
        }
        // decodeFile returns null for a missing or undecodable file, and that case is only logged.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (Optional.ofNullable(bitmap).isPresent()) {
            for (RemoteViewsDescriptor descriptor : descriptors) {
                if (Optional.ofNullable(descriptor.remoteViews).isPresent()) {
                    descriptor.remoteViews.setImageViewBitmap(imageDescriptor.getViewId(), bitmap);
                } else {
                    LogUtils.warn(TAG, "remoteViews in descriptor is empty!");
                    return;
                }
            }
        } else {
            LogUtils.warn(TAG, "trans uri to bitmap failed");
        }
    }

    /**
     * Sorts descriptors with a non-empty sizeDescriptor into two groups. Those not containing
     * displayReqSize go to dropped; those containing it go to filteredMap, keyed by exact
     * sizeDescriptor, where the last one with a given key wins.
     */
    public final List<ImageDescriptor> getRealImageDescriptor(ArrayList<ImageDescriptor> imageData, String displayReqSize) {
        final List<ImageDescriptor> result;
        final int size = imageData.size();
        final ArrayMap<String, ImageDescriptor> filteredMap = new ArrayMap<>(size);
        final ArrayList<ImageDescriptor> dropped = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            ImageDescriptor item = imageData.get(i);
            if (TextUtils.isEmpty(item.sizeDescriptor)) {
                continue;
            }
            if (!item.sizeDescriptor.contains(displayReqSize)) {
                dropped.add(item);
            } else {
                filteredMap.put(item.sizeDescriptor, item);
            }
        }
        // When every descriptor matched the size, the whole input is returned, including
        // descriptors with an empty sizeDescriptor.
        if (dropped.isEmpty()) {
            dropped.addAll(imageData);
            result = dropped;
        } else {
            // Removes any matching entry whose key equals a non-matching key with "normal" and
            // "large" swapped. E.g. for displayReqSize "normal" with descriptors "normal" and
            // "large", "large" is dropped, its swapped key "normal" removes the matching one, and
            // the result is just ["large"].
            dropped.forEach((Consumer<ImageDescriptor>)imageDescriptor -> {
                String key = imageDescriptor.sizeDescriptor;
                if (key.contains("normal")) {
                    key = key.replace("normal", "large");
                } else if (key.contains("large")) {
                    key = key.replace("large", "normal");
                }
                filteredMap.remove(key);
            });
            dropped.addAll(filteredMap.values());
            result = dropped;
        }
        return result;
    }

    /**
     * Decodes each entity's bytes and sets the bitmap on that entity's view id. A null list does
     * nothing, and entities with null or zero-length bytes are skipped after their size is logged.
     */
    public static void fillImageEntities(RemoteViews remoteViews,
        List<ImageEntity> imageEntities, String cacheKey) {
        Optional.ofNullable(imageEntities).ifPresent(list ->
            list.stream()
                .filter(imageEntity -> {
                    byte[] data = imageEntity.getImageBytes();
                    LogUtils.info(TAG, "fillImageEntities cacheKey "
                        + cacheKey + " " + (data == null ? "empty" : "" + data.length));
                    return data != null && data.length != 0;
                })
                .forEach(imageEntity -> {
                    byte[] bytes = imageEntity.getImageBytes();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    remoteViews.setImageViewBitmap(imageEntity.getViewId(), bitmap);
                })
        );
    }
}
