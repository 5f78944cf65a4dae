/*
 * Binds the header row at the top of the settings list. Its layout and image depend on a view type
 * fixed at construction and on the device's fold and split-display state. getLayoutId maps the
 * view type to a layout constant, and bind calls it again to decide whether the image is resized
 * to a third of the screen height. For view type 0 the image and text are filled in. For view type
 * 14 a title is picked by which of two preinstalled packages exist, and the cancel view passes
 * clicks to the holder through a shake guard.
 */
package com.hihonor.assistant.pdk.setting.adapter.delegate;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.ScreenUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.assistant.utils.RestoreAppUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * SettingTopImageDelegate according to the status of fold and fullscreen to determine the top image.
 *
 */
public class TopImageDelegate implements AdapterDelegate<ListTypeItem> {
    /**
     * TAG name.
     */
    private static final String TAG = "TopImageDelegate";
    /**
     * Set once in the constructor; it picks both the layout branch and what bind fills in.
     */
    private int mViewType;

    /**
     * Checked on every cancel click; when preventShake returns true, that click is dropped.
     */
    private QuickClickPrevention quickClickPrevention = QuickClickPrevention.get();

    public TopImageDelegate(int viewType) {
        mViewType = viewType;
    }

    @Override
    public int getLayoutId() {
        // Type 0 picks one of three layouts from the device state, types 1, 5 and 14 have fixed
        // layouts, and any other type gets -1.
        switch (mViewType) {
            case 0:
                // The non-foldable split-display check runs first, so a foldable device never gets
                // this layout even if it supports split display.
                if (!CommonLibTools.isSupportFold() && CommonLibTools.isDisplaySupportSplit()) {
                    return 2131493777;
                }
                if (CommonLibTools.getFold() == 1) {
                    return 2131493776;
                }
                return 2131493774;
            case 1:
                return 2131493775;
            case 5:
                return 2131493796;
            case 14:
                return 2131493820;
            default:
                return -1;
        }
    }

    @SuppressLint("ResourceType")
    @RequiresApi(api = 30)
    @Override
    public void bind(final SettingViewHolder holder, ListTypeItem data, int position) {
        HwImageView imageView = holder.itemView.findViewById(2131297617);
        HwTextView tv = holder.itemView.findViewById(2131299428);
        // getLayoutId is evaluated at bind time, so the device state at that moment decides
        // whether the image is resized.
        if (getLayoutId() == 2131493774 || getLayoutId() == 2131493783
                || getLayoutId() == 2131493776
                || getLayoutId() == 2131493777) {
            // For example, a screen height of 2400 gives 800, and 2000 gives 666 because integer
            // division truncates.
            int screenHeight = ScreenUtils.getScreenHeight(ContextUtils.getContext());
            // The top image takes a third of the screen height.
            int height = screenHeight / 3;
            // With any other layout params type, the image keeps the height its layout gives it.
            if (imageView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) imageView.getLayoutParams()).height = height;
            }
        }
        if (mViewType == 0) {
            boolean isOversea = TextUtils.equals("china", "oversea");
            tv.setText(isOversea ? 2131823693 : 2131823692);
            imageView.setImageResource(getDrawableRes());
        } else if (mViewType == 14) {
            HwTextView mUpdateTitle = holder.itemView.findViewById(2131299043);
            mUpdateTitle.setText(getTitle());
            View cancel = holder.itemView.findViewById(2131297911);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (quickClickPrevention.preventShake()) {
                        return;
                    }
                    // The holder handles the click itself.
                    holder.onClick(v);
                }
            });
        }
    }

    /**
     * Follows the same device checks as getLayoutId, but the low-strategy setting is checked first
     * and overrides every fold or split choice.
     */
    private int getDrawableRes() {
        if (AssistantConfigManager.getInstance().isLowStrategy()) {
            return 2131234819;
        }
        if (!CommonLibTools.isSupportFold() && CommonLibTools.isDisplaySupportSplit()) {
            return 2131234817;
        }
        if (CommonLibTools.getFold() == 1) {
            return 2131234816;
        }
        return 2131234818;
    }

    /**
     * There are four outcomes, depending on whether each of the two preinstalled paths is empty:
     * card only, suggestion only, both, or neither. TextUtils.isEmpty counts both null and "" as
     * empty.
     */
    private int getTitle() {
        String cardPath = RestoreAppUtil.getPreInstalledPath("com.dorbebex.yoyocards");
        String suggestPath = RestoreAppUtil.getPreInstalledPath("com.dorbebex.yoyoappsug");
        if (!TextUtils.isEmpty(cardPath) && TextUtils.isEmpty(suggestPath)) {
            return 2131822928;
        }
        if (TextUtils.isEmpty(cardPath) && !TextUtils.isEmpty(suggestPath)) {
            return 2131822926;
        }
        if (!TextUtils.isEmpty(cardPath) && !TextUtils.isEmpty(suggestPath)) {
            return 2131822927;
        }
        // The cancel download button is displayed, but the yoyo application is not found.
        return 2131821916;
    }

    @Override
    public int getViewType() {
        return mViewType;
    }
}
