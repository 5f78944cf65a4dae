/*
 * Keeps cards whose booth bit mask overlaps the caller's display booth and whose display size
 * passes filterDisplaySize. The display booth comes from CardMgrConstant.BUSINESS_MAP for the
 * calling package, or from the constructor value when the package has no entry. Size failures are
 * reported as 106, and booth-matched cards rejected for their switch state are reported as 103.
 */
package com.hihonor.assistant.cardsortmgr.filter;

import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestMultiArgs;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.cardsortmgr.CardMgrConstant;
import com.hihonor.assistant.cardsortmgr.controller.CardLocalCache;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;

public class BoothFilter extends Filter<CardSortEntity> {
    public static final String TAG = "BoothFilter";

    public String mCallingPackage;

    public String mCardSize;

    public int mDisplayBooth;

    public BoothFilter(String callingPackage, String cardSize, int displayBooth) {
        this.mCallingPackage = callingPackage;
        this.mCardSize = cardSize;
        this.mDisplayBooth = displayBooth;
    }

    @Override
    public List<CardSortEntity> realFilter(List<CardSortEntity> list) {
        return Optional.ofNullable(list).map(Collection::stream)
            .map(stream -> stream.filter(cardSortEntity -> {
                    int switchState = cardSortEntity.getSwitchState();
                    int booth = cardSortEntity.getBooth();
                    int boothSwitchState = cardSortEntity.getBoothSwitchState();
                    // The map is consulted for every card, so a package entry always overrides
                    // mDisplayBooth.
                    int displayBooth = CardMgrConstant.BUSINESS_MAP.get(mCallingPackage) == null
                        ? mDisplayBooth : CardMgrConstant.BUSINESS_MAP.get(mCallingPackage);
                    String logInfo =
                        "cardId:" + cardSortEntity.getBusiness() + cardSortEntity.getBusinessId() + " booth:" + booth
                            + " boothSwitchState" + boothSwitchState + " displayBooth:" + displayBooth;
                    LogUtils.info(TAG, logInfo);
                    boolean sortResult;
                    // With the card switched on and no booth switch bits set, the card needs both
                    // a supported size and a booth overlap. For example, booth 6 and display booth
                    // 4 give 6 & 4 = 4, so it is kept if the size passes. A booth mismatch here is
                    // dropped without a report.
                    if (switchState == 1 && boothSwitchState == 0) {
                        boolean displayFilter = filterDisplaySize(cardSortEntity);
                        boolean booths = Math.abs(booth & displayBooth) > 0;
                        sortResult = displayFilter && booths;

                        if (!displayFilter) {
                            ReportHelper.reportFailCard(cardSortEntity, "106", mCallingPackage);
                        }

                        return sortResult;
                    }
                    // Otherwise the card is kept only when a bit is common to display booth, booth
                    // switch state and booth, whatever its switch state. For example, 2 & 2 & 6 =
                    // 2, so the size check decides.
                    if (Math.abs(displayBooth & boothSwitchState & booth) > 0) {
                        boolean displayFilter = filterDisplaySize(cardSortEntity);

                        if (!displayFilter) {
                            ReportHelper.reportFailCard(cardSortEntity, "106", mCallingPackage);
                        }

                        return displayFilter;
                    }
                    // The card is rejected here. It is reported only when its booth still overlaps
                    // the display booth, meaning the switch state blocked it; a plain booth
                    // mismatch is only logged.
                    if ((displayBooth & booth) > 0) {
                        ReportHelper.reportFailCard(cardSortEntity, "103", mCallingPackage);
                    } else {
                        LogUtils.info(TAG, "booth is not support");
                    }
                    return false;
                }
            ))
            .map(stream -> stream.collect(Collectors.toList())).orElse(list);
    }

    /**
     * Returns true when the card can be shown at the requested size. Size strings without "_" and
     * cards with a display type above 0 pass outright. Otherwise the cached request args under the
     * key "businessId-business" must hold a remote views descriptor whose sizeDescribe contains
     * mCardSize. A missing cache entry or view list fails.
     */
    public final boolean filterDisplaySize(CardSortEntity entity) {

        // mCardSize must be non-null, since contains() is called on it before any other check.
        if (!mCardSize.contains("_") || entity.getCardDisplayType() > 0) {
            return true;
        }

        String key = String.format(Locale.ENGLISH, "%s-%s", entity.getBusinessId(), entity.getBusiness());
        CardDisplayRequestMultiArgs requestMultiArgs = CardLocalCache.getInstance().get(key);
        if (requestMultiArgs != null) {
            Collection<RemoteViewsDescriptor> viewsDescriptors = requestMultiArgs.getRemoteViewsList();
            if (viewsDescriptors != null) {
                return viewsDescriptors.stream().anyMatch(descriptor -> descriptor.sizeDescribe.contains(mCardSize));
            }
        }
        return false;
    }
}
