/*
 * Opens the meal pickup code instructions screen in another app package when its link is clicked.
 * It uses an explicit component with no action or data, and starts it through ActivityUtil with
 * the Context given at construction.
 */
package com.hihonor.assistant.scene.setting.lifeinstantshopping;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.hihonor.assistant.pdk.setting.utils.LinkOnClick;
import com.hihonor.assistant.utils.ActivityUtil;

/**
 * 取餐码说明页跳转
 */
public class PickUpCodeLink implements LinkOnClick {

    private static final String TAG = "PickUpCodeLink";
    /**
     * Held for the object's whole lifetime and used on every click.
     */
    private Context mContext;

    /**
     * 构造方法
     *
     * @param context context
     */
    public PickUpCodeLink(Context context) {
        this.mContext = context;
    }

    @Override
    public void click() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.hihonor.collectcenter", "com.hihonor.collectcenter"
                + ".settings.MealPickupCodeInstructionsActivity"));
        ActivityUtil.safeStartActivity(mContext, intent);
    }
}
