/*
 * A header row that loads a logo into an image view and sets a title and a description on every
 * bind. The logo is center-cropped and then given rounded corners. The text is chosen by a string
 * comparison. The layout is fixed in the four-argument constructor, and the shorter constructors
 * reach that constructor with defaults of 0.
 */
package com.hihonor.assistant.setting.views.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hihonor.assistant.pdk.R;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class YoYoAssistantStartHeaderPreference extends Preference {
    public static final String TAG = "AssistantStartHeaderPreference";

    public HwImageView imageView;

    public YoYoAssistantStartHeaderPreference(
            @NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // This is set here and not in the shorter constructors, because each of them chains to
        // this one.
        setLayoutResource(R.layout.yoyo_assistant_self_header);
    }

    public YoYoAssistantStartHeaderPreference(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public YoYoAssistantStartHeaderPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The view from this id is the target of the Glide load below, so the layout must contain
        // it.
        imageView = (HwImageView) holder.findViewById(R.id.start_header_imageview);
        // MultiTransformation applies CenterCrop first and then RoundedCorners. The image is
        // cropped to the view's bounds before its corners are rounded, with a radius of 18 dp
        // converted to pixels by CommonLibTools.dp2px.
        Glide.with(getContext()).load(R.drawable.yoyo_background_pic_logo).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(CommonLibTools.dp2px(18)))).into(imageView);
        // Both text views are cast to HwTextView and used without null checks, so the layout must
        // provide start_header_title and start_header_describe.
        TextView startTextPrice = (HwTextView) holder.findViewById(R.id.start_header_title);
        TextView startTextProtection = (HwTextView) holder.findViewById(R.id.start_header_describe);
        // TextUtils.equals compares the two literals "china" and "oversea", which differ, so this
        // test is false and the else branch sets the plain title and description strings.
        if (TextUtils.equals("china","oversea")){
            startTextPrice.setText(R.string.yoyo_start_header_title_oversea);
            startTextProtection.setText(R.string.yoyo_start_header_describe_oversea);
        }else {
            startTextPrice.setText(R.string.yoyo_start_header_title);
            startTextProtection.setText(R.string.yoyo_start_header_describe);
        }
    }
}
