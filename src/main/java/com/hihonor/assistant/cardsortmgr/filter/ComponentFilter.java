/*
 * Filters cards against the caller's abilities taken from CardFetchRequestArg. It applies the 2x2
 * size rule, then, for component cards, the native ability, V3 combine support and needShowFlag
 * rules. Last, it runs the per-type checker from CardCheckFactory. Afterwards, for stack styles 1
 * or 4 without ability, a lone remaining component card is removed. Every rejection is reported
 * with its fail code.
 */
package com.hihonor.assistant.cardsortmgr.filter;

import android.text.TextUtils;

import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.CombineV3Helper;
import com.hihonor.assistant.cardsortmgr.helper.ComponentCardHelper;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;
import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class ComponentFilter extends Filter<CardSortEntity> {
    public static final String TAG = "ComponentFilter";

    public String mCallingPackage;

    public int mSupportAbility;

    public int mCardStackStyle;

    public int mFoldLayout;

    public CardFetchRequestArg mArg;

    /**
     * This constructor leaves mArg null and the ability, stack style and fold layout fields at 0.
     * A zero ability activates both the size and native ability checks.
     */
    public ComponentFilter(String callingPackage) {
        this.mCallingPackage = callingPackage;
    }

    public ComponentFilter(String callingPackage, CardFetchRequestArg arg) {
        this.mCallingPackage = callingPackage;
        this.mCardStackStyle = arg.getCardStackStyle();
        this.mSupportAbility = arg.getSupportAbility();
        this.mFoldLayout = arg.getFoldLayout();
        this.mArg = arg;
    }

    @Override
    public List<CardSortEntity> realFilter(List<CardSortEntity> list) {
        List<CardSortEntity> fillRes = Optional.ofNullable(list)
            .map(Collection::stream)
            .map(stream -> stream.filter(this::getFilterInfo))
            .map(stream -> stream.collect(Collectors.toList()))
            .orElse(list);
        // The stack-style pass runs on the already filtered result and changes it in place.
        if (mSupportAbility < 1
            && (mCardStackStyle == 1 || mCardStackStyle == 4)) {
            filterByCardStackStyle(fillRes);
        }
        return fillRes;
    }

    /**
     * Removes component cards only when exactly one is present; zero, two or more are left alone.
     * For example, a list of three cards holding one component card loses that card, reported as
     * 118.
     */
    public final void filterByCardStackStyle(List<CardSortEntity> cardSortList) {
        List<CardSortEntity> list = Optional.ofNullable(cardSortList)
            .map(Collection::stream)
            .map(stream -> stream.filter(ComponentCardHelper::isComponentCard).collect(Collectors.toList()))
            .orElse(null);
        if (list != null && list.size() == 1) {
            // Mutates the given list, so the caller must pass a mutable list.
            cardSortList.removeAll(list);
            list.forEach(card -> {
                LogUtils.error(TAG, "component card filter by not enough :" + card.getBusinessId());
                ReportHelper.reportFailCard(card, "118", mCallingPackage);
            });
        }
    }

    /**
     * Returns true to keep the card. The order matters: the size ability check applies to every
     * card, the next three checks only to component cards, and the type checker runs last.
     */
    public final boolean getFilterInfo(CardSortEntity item) {
        //抽取能力范围内的卡片
        if (checkAbility(item)) {
            return false;
        }
        if (ComponentCardHelper.isComponentCard(item)) {
            if (checkNativeAbility(item)) {
                return false;
            }
            // Only a card whose business plus type concatenates to "cardBaseServiceintro" is
            // exempt from the V3 requirement, for example business "cardBase" with type
            // "Serviceintro".
            if (!CombineV3Helper.isSupportV3(mArg) && !TextUtils.equals((item.getBusiness() + item.getType()), "cardBaseServiceintro")) {
                LogUtils.error(TAG, "cardInfo filter by FOLD ： " + item.getBusinessId());
                ReportHelper.reportFailCard(item, "120", mCallingPackage);
                return false;
            }
            if (isNotNeedShow(item)) {
                return false;
            }
        }
        // Cards with no "sceneCardInfo" extra data, or whose JSON does not parse into
        // SceneCardInfo, are kept by the final orElse(true).
        return
            Optional.ofNullable(item)
                .map(sceneCardInfo -> sceneCardInfo.getExtraData("sceneCardInfo"))
                .map(info -> JsonUtil.jsonToBean(info, SceneCardInfo.class))
                .filter(Optional::isPresent)
                .map(Optional::get)
                .map(sceneCard -> {
                    BaseCardChecker cardChecker = CardCheckFactory.getCardChecker(item, sceneCard);
                    // No checker for this card type means the card passes.
                    if (cardChecker == null) {
                        return true;
                    }
                    boolean result = cardChecker.checkRules();
                    LogUtils.error(TAG, "cardInfo = " + item.getBusinessId() + "  ,result =  " + result + " , mFailCode = " + cardChecker.mFailCode);
                    if (!result) {
                        // The checker's fail code is reported as is; it is null unless the checker
                        // assigned one.
                        ReportHelper.reportFailCard(item, cardChecker.mFailCode, mCallingPackage);
                    }
                    return result;
                }).orElse(true);
    }

    /**
     * Returns true to reject. Callers with a support ability above 0 skip this check. Otherwise a
     * card whose "cardSizeSupport" parses to 2 is rejected and reported as 119.
     */
    public final boolean checkAbility(CardSortEntity item) {
        if (mSupportAbility > 0) {
            return false;
        }
        boolean sortResult = CardMgrUtil.string2Int(item.getExtraData("cardSizeSupport")) == 2;
        if (sortResult) {
            LogUtils.error(TAG, "checkAbility not support 2X2 componentCard" + item.getBusinessId());
            ReportHelper.reportFailCard(item, "119", mCallingPackage);
        }
        return sortResult;
    }

    /**
     * 判现有服务能力不支持YOYO卡片
     *
     * @param item CardSortEntity
     * @return 判断结果 true 不支持
     */
    public final boolean checkNativeAbility(CardSortEntity item) {
        // Rejects only display type 0 cards and only when the support ability is below 2. For
        // example, ability 1 rejects the card and reports 132, while ability 2 keeps it.
        boolean sortResult = item.getCardDisplayType() == 0;
        if (sortResult) {
            sortResult = mSupportAbility < 2;
            if (sortResult) {
                LogUtils.error(TAG, "checkNativeAbility not support" + item.getBusinessId());
                ReportHelper.reportFailCard(item, "132", mCallingPackage);
            }
        }
        return sortResult;
    }

    /**
     * Returns true to reject a card whose "needShowFlag" is exactly "2", reporting it as 116.
     */
    public final boolean isNotNeedShow(CardSortEntity item) {
        boolean sortResult = TextUtils.equals(item.getExtraData("needShowFlag"), "2");
        if (sortResult) {
            LogUtils.error(TAG, "isNotNeedShow businessId:" + item.getBusinessId());
            ReportHelper.reportFailCard(item, "116", mCallingPackage);
            return true;
        }
        return false;
    }
}
