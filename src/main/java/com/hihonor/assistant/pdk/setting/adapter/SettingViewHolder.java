/*
 * Holds one settings row in a RecyclerView and relays its events. Clicks go to the given click
 * listener. Check changes go to either a WrapperOnCheckedChangeListener or a plain
 * OnCheckedChangeListener, and a switch whose tag holds no key has its change undone. Static
 * helpers resolve strings and colours and build summaries in which link texts become clickable
 * spans. The holder also carries a business name and a restore-tip listener for callers to use.
 */
package com.hihonor.assistant.pdk.setting.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.views.spanablestring.BaseLinkTextClickableSpan;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;
import java.util.stream.Collectors;

public class SettingViewHolder extends RecyclerView.ViewHolder implements
    CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private static final String TAG = "SettingViewHolder";

    private View.OnClickListener mOnItemClickListener;

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;

    /**
     * Each constructor sets only one of the two check listeners, and onCheckedChanged tries the
     * wrapper first.
     */
    private WrapperOnCheckedChangeListener mWrapperOnCheckedChangeListener;

    private String mBusiness;

    private RestoreAppListener mRestoreAppListener;

    /**
     * constructor 构造方法
     *
     * @param itemView itemView
     */
    public SettingViewHolder(@NonNull View itemView, View.OnClickListener itemClickListener,
        WrapperOnCheckedChangeListener onCheckedChangeListener) {
        super(itemView);
        LogUtil.error(TAG, "itemView:" + itemView);
        this.mOnItemClickListener = itemClickListener;
        this.mWrapperOnCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * constructor 构造方法
     *
     * @param itemView itemView
     */
    public SettingViewHolder(@NonNull View itemView, View.OnClickListener itemClickListener,
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        super(itemView);
        LogUtil.error(TAG, "itemView:" + itemView);
        this.mOnItemClickListener = itemClickListener;
        this.mOnCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public void onClick(View view) {
        // With no click listener set, clicks are ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onClick(view);
        }
    }

    /**
     * 获得资源文件中string
     *
     * @param holder holder
     * @param id 资源文件中对应stringId
     * @return 对应string
     */
    public static String getString(SettingViewHolder holder, @StringRes int id) {
        // An id of 0 returns an empty string instead of resolving a resource.
        if (id == 0) {
            return "";
        }
        return holder.itemView.getContext().getString(id);
    }

    /**
     * 获得资源文件中颜色
     *
     * @param holder holder
     * @param id 资源文件中对应ColorId
     * @return 对应Color
     */
    public static int getInt(SettingViewHolder holder, @ColorRes int id) {
        // An id of 0 returns 0, which as an ARGB colour is fully transparent.
        if (id == 0) {
            return 0;
        }
        return holder.itemView.getContext().getColor(id);
    }

    /**
     * 根据ListTypeItem的配置提取Summary资源
     *
     * @param holder holder
     * @param item listTypeItem
     * @return CharSequence of summary.
     */
    public static CharSequence getSummary(SettingViewHolder holder, ListTypeItem item,
        boolean showSwitchType) {
        @StringRes int summaryId = item.getSummary();
        // The link lists must both exist and be the same size, otherwise the plain summary is
        // returned. The link strings are used as format arguments. For example, the summary "Read
        // %1$s and %2$s" with "terms" and "policy" becomes "Read terms and policy", and each word
        // gets a span.
        if (summaryId == 0) {
            return "";
        }

        List<BaseLinkTextClickableSpan.ClickListener> linkListener = item.getSummaryLinkClickList();
        List<Integer> linkTxtStringId = item.getSummaryLinkTxtList();

        if (linkListener == null || linkTxtStringId == null
            || linkListener.size() != linkTxtStringId.size()) {
            return getString(holder, summaryId);
        }

        // SpannableString inner format
        Context context = holder.itemView.getContext();
        List<String> linkTxt = linkTxtStringId.stream().map(context::getString)
            .collect(Collectors.toList());
        String formatSummary = context.getString(summaryId, linkTxt.toArray());
        SpannableString spannableString = new SpannableString(formatSummary);

        for (int i = 0; i < linkTxt.size(); i++) {
            String s = linkTxt.get(i);
            // indexOf finds the first occurrence, so a link text that also appears earlier in the
            // summary gets its span there.
            int start = formatSummary.indexOf(s);
            if (start == -1) {
                LogUtil.warn(TAG, "never found linkTxt:" + s);
                continue;
            }
            // Each span calls the listener at the same index as its text. INCLUSIVE_EXCLUSIVE
            // extends the span over text inserted at its start but not at its end.
            spannableString.setSpan(
                new BaseLinkTextClickableSpan(context, linkListener.get(i), showSwitchType), start,
                start + s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 开关的 tag 为空时撤销本次改变
        if (buttonView.getTag() == null || TextUtils.isEmpty(String.valueOf(buttonView.getTag()))) {
            buttonView.setChecked(!isChecked);
            LogUtil.info(TAG, "handlerSwitchChangeClick key is null");
            return;
        }
        // The wrapper takes precedence. When neither listener is set, the change is kept but not
        // reported.
        if (mWrapperOnCheckedChangeListener != null) {
            mWrapperOnCheckedChangeListener.wrapperOnCheckedChange(buttonView, isChecked);
        } else if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
    }

    public void setBusiness(String business) {
        mBusiness = business;
    }

    public String getBusiness() {
        return mBusiness;
    }

    public void setRestoreAppListener(RestoreAppListener restoreAppListener) {
        mRestoreAppListener = restoreAppListener;
    }

    public void showRestoreAppTip(CompoundButton buttonView, boolean isChecked, int restoreType) {
        // Does nothing when no restore listener has been set.
        if (mRestoreAppListener == null) {
            return;
        }
        mRestoreAppListener.showTip(buttonView, isChecked, restoreType);
    }
}
