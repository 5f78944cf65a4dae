/*
 * Float ball message event that adds three display hints to the base event: a pop flag, a
 * change-animation flag and an icon drawable. FlashbackFloatBallMgr sets the icon and the pop
 * flag, and FlashbackFloatBallConfig reads the icon when it draws the ball.
 */
package com.hihonor.assistant.flashback.business.floatball;

import android.graphics.drawable.Drawable;

import com.hihonor.assistant.eventbus.FloatBallMsgEvent;

/**
 * 悬浮球自定义Event
 */
public class FlashbackFbEvent extends FloatBallMsgEvent {
    public boolean isPop;

    public boolean isChangeAnim;

    public Drawable iconDrawable;

    public FlashbackFbEvent(String action, int displayType, String businessId) {
        super(action, displayType, businessId);
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public boolean isChangeAnim() {
        return isChangeAnim;
    }

    public boolean isPop() {
        return isPop;
    }

    public void setChangeAnim(boolean changeAnim) {
        isChangeAnim = changeAnim;
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public void setPop(boolean pop) {
        isPop = pop;
    }
}
