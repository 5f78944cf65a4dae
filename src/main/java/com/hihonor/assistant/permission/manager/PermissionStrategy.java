/*
 * Decides, for one permission reminder card, whether to show it, hide it or leave it alone, and
 * records the decision in a PermissionStrategyResult that several strategies may share. execute
 * checks in a fixed order: has another card already claimed the display, is the permission now
 * granted, is the card already on screen, and may a manually deleted card come back. Card presence
 * comes from a content-provider query. Timing state lives in key-value entries whose key names
 * come from the PermissionBean.
 */
package com.hihonor.assistant.permission.manager;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.permission.model.PermissionBean;
import com.hihonor.assistant.permission.utils.PermissionMkTool;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.DateFormatUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;
import java.util.Set;

/**
 * Verify the strategy (abstract)
 */
public abstract class PermissionStrategy {
    private static final String TAG = "PermissionStrategy";

    /**
     * 12 hours in milliseconds (12 × 3,600,000); both card entities stay valid from now until now
     * plus this span.
     */
    private static final long TWELVE_HOUR = 43200000L;

    /**
     * 24 hours in milliseconds; isValidTimeForNotifyCard multiplies it by the stored day interval.
     */
    private static final long ONE_DAY = 86400000L;

    /**
     * Day counts that stored intervals are widened to: 1 or 3 become 7, and 7 becomes 14.
     */
    private static final int ONE_WEEK = 7;

    private static final int TWO_WEEK = 14;

    /**
     * Supplies the card JSON, business id and store key names that every check and update below
     * uses.
     */
    private PermissionBean bean;

    public PermissionStrategy(PermissionBean bean) {
        this.bean = bean;
    }

    /**
     * exe the verify strategy
     *
     * @param outputResult Output parameter, each subclass strategy algorithm passes the result
     */
    public void execute(PermissionStrategyResult outputResult) {
        // Queried once up front, so every branch below acts on the same view of whether the card
        // is present.
        boolean isExist = isExist();
        LogUtil.info(TAG, "execute businessId:" + bean.getBusinessId() + ", isExist:" + isExist);

        // 1: High priority card --> display
        if (outputResult.isHighPriorityCardDisplay()) {
            // An earlier strategy using the same result object has claimed the display, so this
            // card is only retracted. Ten-minute verification is switched off only when the
            // disappear entity parses.
            if (isExist) {
                disappearCard().ifPresent(disappearEntity -> {
                    outputResult.setNeedVerifyTenMinute(false);
                    outputResult.addDisappearList(disappearEntity);
                });
            }
            return;
        }

        // 2: Permission enabled --> disappear
        if (isPermissionEnable()) {
            // Permission granted: the card is retracted if shown, and no display flag is set, so a
            // later strategy may still claim the display.
            if (isExist) {
                disappearCard().ifPresent(disappearEntity -> outputResult.addDisappearList(disappearEntity));
            }
            return;
        }

        // Permission still missing and the card already on screen: claim the display so later
        // strategies retract theirs, without pushing a new entity.
        if (isExist) {
            outputResult.setHighPriorityCardDisplay(true);
            if (isNeedRegisterLocationListener()) {
                outputResult.setNeedRegisterLocationListener(true);
            }
            return;
        }

        // 3: Cards that have been manually deleted are checked whether to be pushed
        if (isValidTimeForNotifyCard()) {
            // If the source JSON fails to parse, nothing is recorded, so the display flag stays
            // unset and another strategy can still claim it.
            displayCard().ifPresent(brainDataEntity -> {
                outputResult.setHighPriorityCardDisplay(true);
                if (isNeedRegisterLocationListener()) {
                    outputResult.setNeedRegisterLocationListener(true);
                }
                outputResult.setDisplayEntity(brainDataEntity);
                outputResult.setNeedVerifyTenMinute(true);
            });
        } else {
            LogUtil.info(TAG, "execute isValidTimeForNotifyCard false");
        }
    }

    /**
     * Add to a disappear list
     */
    public Optional<BrainDataEntity> disappearCard() {
        // Removes the stored delete time and day interval and stamps the ten-minute key with the
        // current time. These store writes happen even when the JSON fails to parse and an empty
        // Optional is returned.
        PermissionMkTool.getInstance().remove(bean.getDayIntervalK());
        PermissionMkTool.getInstance().remove(bean.getActiveRemoveK());
        PermissionMkTool.getInstance().encode(bean.getTenMinutesIntervalK(), System.currentTimeMillis());
        return JsonUtil.jsonToBean(bean.getSource(), BrainDataEntity.class)
                .map(brainDataEntity -> {
                    // A fresh entity is parsed from the bean's JSON on each call. Only the action,
                    // end time and receive time are changed.
                    brainDataEntity.setAction("disappear");
                    long endTime = System.currentTimeMillis() + TWELVE_HOUR;
                    brainDataEntity.setEndTime(endTime);
                    brainDataEntity.setReceiveTime(System.currentTimeMillis());
                    return brainDataEntity;
                });
    }

    /**
     * Add to the displayed list
     */
    public Optional<BrainDataEntity> displayCard() {
        // Unlike disappearCard, this touches no stored keys. An unparsable source yields an empty
        // Optional.
        return JsonUtil.jsonToBean(bean.getSource(), BrainDataEntity.class)
                .map(brainDataEntity -> {
                    brainDataEntity.setAction("display");
                    long endTime = System.currentTimeMillis() + TWELVE_HOUR;
                    brainDataEntity.setEndTime(endTime);
                    brainDataEntity.setReceiveTime(System.currentTimeMillis());
                    return brainDataEntity;
                });
    }

    /**
     * Is the card displayed
     */
    public boolean isExist() {
        Cursor cursor = null;
        boolean isCardExit = false;
        try {
            // Get URI
            Uri.Builder builder = Uri.parse("content://com.hihonor.assistant.displaycard").buildUpon();
            builder.appendPath("card_business_info");
            Uri uriInfo = builder.build();
            // Query the permission business cards
            ContentResolver contentResolver = ContextUtils.getContext().getContentResolver();
            String selection = "business = ?";
            String[] selectionArgs = {"permission"};
            // Only the row count matters. Any row whose business column equals permission counts
            // as an existing card, whatever this bean's business id is.
            cursor = contentResolver.query(uriInfo,
                    new String[]{"business"}, selection, selectionArgs, null);
            if (cursor == null) {
                LogUtil.info(TAG, "isCardExit cursor is null return false");
                return false;
            }
            if (cursor.getCount() != 0) {
                isCardExit = true;
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            LogUtil.error(TAG, "illegalArgumentException when query");
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isCardExit;
    }

    /**
     * Whether the card can be push
     */
    public boolean isValidTimeForNotifyCard() {
        // Manual-delete time, compared with System.currentTimeMillis below, so it is in epoch
        // milliseconds.
        long deleteTime = PermissionMkTool.getInstance().decodeLong(bean.getActiveRemoveK());
        // Indicates that the card has not been manually deleted
        if (deleteTime <= 0) {
            return true;
        }
        // Today is valid for only one reminder
        Set<String> set = PermissionMkTool.getInstance().decodeStringSet("permissionStrategy_" + bean.getBusinessId());
        // If the set stored under the prefix plus business id contains today's date string, the
        // card may return whatever the interval.
        if (set != null && set.contains(DateFormatUtil.getToday())) {
            return true;
        }
        int intervalValue = PermissionMkTool.getInstance().decodeInt(bean.getDayIntervalK());
        LogUtil.info(TAG,
                "isValidTimeForNotifyCard deleteTime:" + deleteTime + ", intervalValue:" + intervalValue);
        // A stored interval of -1 blocks the card from returning.
        if (intervalValue == -1) {
            return false;
        }
        // Widen the stored day interval; other values are used as they are
        switch (intervalValue) {
            case 1:
            case 3:
                intervalValue = ONE_WEEK;
                break;
            case 7:
                intervalValue = TWO_WEEK;
                break;
            default:
                break;
        }
        // Example: deleted at time T with a stored interval of 3, widened to 7, so the card may
        // return once now exceeds T + 7 × 86,400,000 = T + 604,800,000 ms. The int is promoted to
        // long before multiplying, so large day counts cannot overflow int.
        return System.currentTimeMillis() > deleteTime + intervalValue * ONE_DAY;
    }

    /**
     * Whether the display strategy (optional) needs registration listening
     */
    public boolean isNeedRegisterLocationListener() {
        // Default for strategies that need no location updates; subclasses return true to have
        // execute set the listener flag when their card is shown or claims the display.
        return false;
    }

    /**
     * Whether the permission is enabled (mandatory)
     */
    public abstract boolean isPermissionEnable();
}
