/*
 * Adapter delegate for the description row with two images. bind formats a localized sentence that
 * embeds the express app name, then styles that name in place with a span that colors and bolds
 * it. The span's click handler does nothing, so the highlight is purely visual.
 */
package com.hihonor.assistant.express.setting;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * ExpressDescribeWithTwoImgDelegate
 *
 **/
public class ExpressDescribeWithTwoImgDelegate implements AdapterDelegate<ListTypeItem> {
    @Override
    public int getViewType() {
        return ExpressSettingsAdapter.TYPE_EXPRESS_DESCRIBE_WITH_TWO_IMG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_express_describe_with_two_img;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int position) {
        HwTextView textView = holder.itemView.findViewById(R.id.summary);
        // The app name is looked up once here for searching, and again inside the format call, so
        // both uses resolve the same string.
        String app = ContextUtils.getContext().getString(R.string.setting_express);
        String allMaterial = ContextUtils.getContext().getString(R.string.package_address_list_replace,
            ContextUtils.getContext().getString(R.string.setting_express));
        // The formatted text must contain the app name. If it did not, indexOf would return -1 and
        // setSpan would throw on a negative start.
        int start = allMaterial.indexOf(app);
        SpannableString spannableString = new SpannableString(allMaterial);
        // INCLUSIVE_EXCLUSIVE covers the app name exactly. For example, a name of length 4 found
        // at index 10 is styled over characters 10 to 13.
        spannableString.setSpan(getSpan(), start, start + app.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    private ClickableSpan getSpan() {
        return new ClickableSpan() {
            @SuppressLint("WrongConstant")
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Drops the default link underline and draws the text in the light blue control
                // color, with a medium-weight typeface and fake bold.
                ds.setUnderlineText(false);
                ds.setColor(ContextUtils.getContext().getColor(R.color.settings_assistant_control_light_blue_color));
                ds.setTypeface(Typeface.create(ContextUtils.getContext().getString(R.string.medium_font_weight_path),
                    Typeface.NORMAL));
                ds.setFakeBoldText(true);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // do nothing, it is for color
            }
        };
    }
}
