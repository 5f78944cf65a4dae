/*
 * Settings screen that loads this business's switches from ThirdBusinessBusinessHelper and shows
 * only the first one, followed by a summary row with a clickable phrase that opens
 * ThirdBusinessDialog. A toggle is mapped back to its SwitchInfo through the button's String tag.
 * SwitchAbilityUtils then applies the change across the full switch list, and the adapter is
 * refreshed. initAdapterData and getAdapterData both read index 0 of mAllSwitchList, so it must
 * already hold at least one switch when either runs.
 */
package com.hihonor.assistant.third.activity;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.third.ThirdBusinessBusinessHelper;
import com.hihonor.assistant.third.utils.LogUtil;
import com.hihonor.assistant.third.view.ThirdBusinessDialog;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 业务开关设置页
 *
 */
public class ThirdBusinessActivity extends ChannelSwitchSettingActivity {
    private static final String TAG = "ThirdBusinessSettingActivity";

    @Override
    public String getBusinessKey() {
        return "yoyo_third_business";
    }

    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean getInfoCallBack, boolean isChecked) {
    }

    /**
     * 初始化开关数据列表
     */
    @Override
    public void initSwitchData() {
        // Switches are created first so getAllSwitch has something to return; addAll appends to
        // whatever mAllSwitchList already holds.
        ThirdBusinessBusinessHelper.createBusinessSwitch();
        mAllSwitchList.addAll(ThirdBusinessBusinessHelper.getAllSwitch());
    }

    /**
     * 初始化Adapter数据
     */
    @Override
    public void initAdapterData() {
        // Clearing before adding stops repeated calls from stacking duplicate rows, so the result
        // is always two rows: the first switch and the legend.
        mSettingAdapter.getList().clear();
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        addLegendItem(mSettingAdapter.getList());
        //添加监听
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    /**
     * 获取Adapter数据
     *
     * @return 设置开关列表
     */
    @Override
    public List<ListTypeItem> getAdapterData() {
        // Builds the same two rows as initAdapterData, but in a new list that leaves the adapter's
        // own list untouched.
        List<ListTypeItem> list = new ArrayList<>();
        list.add(mAllSwitchList.get(0));
        addLegendItem(list);
        mSettingAdapter.setOnCheckedChangeListener(this);
        return list;
    }

    /**
     * The summary is a format string filled with a second string, and that second string is then
     * found in the result and made clickable. Example: for "Tap Details to learn more" with
     * inserted text "Details", startIndex is 4 and the span covers characters 4 to 11. The filled
     * text must contain the inserted phrase verbatim, because the indexOf result is used directly
     * as the span start.
     */
    private void addLegendItem(List<ListTypeItem> list) {
        ListTypeItem secondTitleBean = new ListTypeItem(7, null,
            0, 2131823719, false);
        String businessFeatureSummary = getString(2131823719,
            getString(2131823722));
        String checkContent = getString(2131823722);
        int startIndex = businessFeatureSummary.indexOf(checkContent);
        SpannableString spannableString = new SpannableString(businessFeatureSummary);
        spannableString.setSpan(getSpan(), startIndex, startIndex + checkContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        secondTitleBean.setSpannableStrSummary(spannableString);
        secondTitleBean.setGroupId(-1);
        list.add(secondTitleBean);
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is cast to String and used as the switch key; an unknown key only logs and
        // returns, leaving every switch state unchanged.
        String switchType = (String) buttonView.getTag();
        Optional<SwitchInfo> switchInfoOp = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, switchType);
        if (!switchInfoOp.isPresent()) {
            LogUtil.err(TAG,"switchInfo object get failed!");
            return;
        }
        // The whole switch list goes in together with the changed switch and its new state, and
        // notifyAdapter then redraws the rows.
        new SwitchAbilityUtils().handleSwitchStatesChange(mAllSwitchList, switchInfoOp.get(), isChecked, true);
        notifyAdapter();
    }

    @NonNull
    private ClickableSpan getSpan() {
        // Clicking the phrase opens ThirdBusinessDialog with this activity as context;
        // updateDrawState drops the default link underline and applies a color and a typeface
        // family read from resources.
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ThirdBusinessDialog dialog = new ThirdBusinessDialog(ThirdBusinessActivity.this);
                dialog.showDialog();
            }

            @SuppressLint("WrongConstant")
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getColor(2131101474));
                ds.setTypeface(Typeface.create(ContextUtils.getContext().getString(2131821496), Typeface.NORMAL));
            }
        };
    }
}
