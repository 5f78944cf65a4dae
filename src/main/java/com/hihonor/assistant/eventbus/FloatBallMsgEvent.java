/*
 * Message telling a floating ball what to show or how to act. displayType picks either content
 * (text lists or RemoteViews) or a hide, destroy or redisplay command. Callers build it with
 * action, display type and business id, then fill icons, bitmaps, titles, callbacks and flags
 * through setters. Equality and hash code use only displayType, businessId, action, business and
 * businessName. So two events that differ only in content, callbacks or flags count as equal,
 * which matters wherever events are kept in sets or map keys.
 */
package com.hihonor.assistant.eventbus;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.hihonor.assistant.floatball.other.ClickCallback;
import com.hihonor.assistant.floatball.view.floatball.FloatBallLifeCycle;
import com.hihonor.assistant.floatball.view.floatball.FloatBallTouchCallback;
import com.hihonor.assistant.floatball.view.floatball.IShowCondition;

import java.util.List;
import java.util.Objects;

public class FloatBallMsgEvent {
    /**
     * Named displayType values 1 to 5; none equals -1, the zygoteDisplayType default.
     */
    public static final int DISPLAY_TYPE_TEXT = 1;
    public static final int DISPLAY_TYPE_REMOTEVIEWS = 2;
    public static final int DISPLAY_TYPE_CTRL_HIDE = 3;
    public static final int DISPLAY_TYPE_CTRL_DESTROY = 4;
    public static final int DISPLAY_TYPE_CTRL_REDISPLAY = 5;
    private String action;
    private int displayType;
    private String business;
    private String businessId;
    private String businessName;
    private int iconRes;
    private String iconUrl;
    private Bitmap topBitmap;
    private Bitmap bottomBitmap;
    /**
     * These lists, like the RemoteViews lists, are stored by reference, so later changes by the
     * caller show through the getters.
     */
    private List<String> titles;
    private List<String> subTitles;
    private List<RemoteViews> titleRemoteViews;
    private List<RemoteViews> subTitleRemoteViews;
    /**
     * Callbacks are held as given and may be null; nothing in this class calls them.
     */
    private FloatBallLifeCycle lifeCycle;
    private ClickCallback clickCallback;
    private FloatBallTouchCallback touchCallback;
    /**
     * 重新展示时是否需要动画，默认需要。
     */
    private boolean reShowNeedAnim = true;
    /**
     * 用于判断灵动卡片是否是被定时器销毁
     */
    private boolean destroyByTimer = false;
    private int pointY;
    private IShowCondition condition;
    /**
     * Stays null until getExtra or setExtra runs.
     */
    private Bundle extra;
    /**
     * 恢复显示时是否需要使用动画效果，未设置时为 null。
     */
    private Boolean recoverNeedAnim = null;
    /**
     * Zygote 阶段的展示类型，默认值为-1。
     */
    private int zygoteDisplayType = -1;
    private boolean canJumpPageInHalfHideMode;
    private boolean isTempBall;
    private String mCloseDialogContent;

    /**
     * Only these three fields are set; business and businessName start null, so two new events
     * built with the same three arguments are equal.
     */
    public FloatBallMsgEvent(String action, int displayType, String businessId) {
        this.action = action;
        this.displayType = displayType;
        this.businessId = businessId;
    }

    /**
     * Creates an empty Bundle on first call and keeps it, so callers can put entries straight into
     * the returned Bundle.
     */
    public Bundle getExtra() {
        if (this.extra == null) {
            this.extra = new Bundle();
        }
        return this.extra;
    }

    /**
     * Autoboxes into the Boolean field; once set it can't go back to null, and until then
     * isRecoverNeedAnim returns null.
     */
    public void setRecoverNeedAnim(boolean needAnim) {
        this.recoverNeedAnim = needAnim;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FloatBallMsgEvent floatBallMsgEvent = (FloatBallMsgEvent) obj;
        // Objects.equals treats null as equal to null. For example, two events with displayType 3,
        // businessId "a" and the other three fields null are equal.
        return displayType == floatBallMsgEvent.displayType
                && Objects.equals(businessId, floatBallMsgEvent.businessId)
                && Objects.equals(action, floatBallMsgEvent.action)
                && Objects.equals(business, floatBallMsgEvent.business)
                && Objects.equals(businessName, floatBallMsgEvent.businessName);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, keeping the two consistent. Changing
        // any of them through a setter after the event is stored in a HashSet or used as a HashMap
        // key leaves the entry under its old hash.
        return Objects.hash(displayType, businessId, action, business, businessName);
    }

    public String getAction() {
        return action;
    }

    public Bitmap getBottomBitmap() {
        return bottomBitmap;
    }

    public String getBusiness() {
        return business;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public ClickCallback getClickCallback() {
        return clickCallback;
    }

    public String getCloseDialogContent() {
        return mCloseDialogContent;
    }

    public IShowCondition getCondition() {
        return condition;
    }

    public int getDisplayType() {
        return displayType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public FloatBallLifeCycle getLifeCycle() {
        return lifeCycle;
    }

    public int getPointY() {
        return pointY;
    }

    public List<RemoteViews> getSubTitleRemoteViews() {
        return subTitleRemoteViews;
    }

    public List<String> getSubTitles() {
        return subTitles;
    }

    public List<RemoteViews> getTitleRemoteViews() {
        return titleRemoteViews;
    }

    public List<String> getTitles() {
        return titles;
    }

    public Bitmap getTopBitmap() {
        return topBitmap;
    }

    public FloatBallTouchCallback getTouchCallback() {
        return touchCallback;
    }

    public int getZygoteDisplayType() {
        return zygoteDisplayType;
    }

    public boolean isCanJumpPageInHalfHideMode() {
        return canJumpPageInHalfHideMode;
    }

    public boolean isDestroyByTimer() {
        return destroyByTimer;
    }

    public boolean isReShowNeedAnim() {
        return reShowNeedAnim;
    }

    /**
     * Returns the boxed value; unboxing it before setRecoverNeedAnim is called throws
     * NullPointerException, so callers must test for null.
     */
    public Boolean isRecoverNeedAnim() {
        return recoverNeedAnim;
    }

    public boolean isTempBall() {
        return isTempBall;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBottomBitmap(Bitmap bottomBitmap) {
        this.bottomBitmap = bottomBitmap;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setCanJumpPageInHalfHideMode(boolean canJumpPageInHalfHideMode) {
        this.canJumpPageInHalfHideMode = canJumpPageInHalfHideMode;
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setCloseDialogContent(String closeDialogContent) {
        mCloseDialogContent = closeDialogContent;
    }

    public void setCondition(IShowCondition condition) {
        this.condition = condition;
    }

    public void setDestroyByTimer(boolean destroyByTimer) {
        this.destroyByTimer = destroyByTimer;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    /**
     * Replaces the lazily created Bundle; passing null makes the next getExtra build a new empty
     * one.
     */
    public void setExtra(Bundle extra) {
        this.extra = extra;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLifeCycle(FloatBallLifeCycle lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    public void setPointY(int pointY) {
        this.pointY = pointY;
    }

    public void setReShowNeedAnim(boolean reShowNeedAnim) {
        this.reShowNeedAnim = reShowNeedAnim;
    }

    public void setSubTitleRemoteViews(List<RemoteViews> subTitleRemoteViews) {
        this.subTitleRemoteViews = subTitleRemoteViews;
    }

    public void setSubTitles(List<String> subTitles) {
        this.subTitles = subTitles;
    }

    public void setTempBall(boolean tempBall) {
        this.isTempBall = tempBall;
    }

    public void setTitleRemoteViews(List<RemoteViews> titleRemoteViews) {
        this.titleRemoteViews = titleRemoteViews;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public void setTopBitmap(Bitmap topBitmap) {
        this.topBitmap = topBitmap;
    }

    public void setTouchCallback(FloatBallTouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    public void setZygoteDisplayType(int zygoteDisplayType) {
        this.zygoteDisplayType = zygoteDisplayType;
    }

    @Override
    public String toString() {
        // Only five fields appear; bitmaps, lists, callbacks and flags other than
        // canJumpPageInHalfHideMode are left out.
        return "FloatBallMsgEvent{"
                + "displayType=" + displayType
                + ", businessId='" + businessId + '\''
                + ", action='" + action
                + ", canJumpPageInHalfHideMode=" + canJumpPageInHalfHideMode
                + ", business='" + business + '}';
    }
}
