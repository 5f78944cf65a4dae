/*
 * Shows one image for the retail scene named by the detailType extra, taken from locally
 * downloaded retail resources, and closes when the image is tapped.
 */
package com.hihonor.assistant.retail.page;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.retail.download.RetailDownloadUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 零售演示详情页：展示当前场景（detailType）的详情图片，图片来自本地零售资源
 */
public class DetailPresentActivity extends RetailYOYOAssistantBaseActivity {
    public static final String TAG = "DetailPresentActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_present);
        // These empty defaults apply only when there is no intent at all. If the intent lacks an
        // extra, getStringExtra returns null, and that null is what reaches currentSceneName and
        // getPhotoRes.
        String detailType = "";
        String triggerSource = "";
        Intent intent = getIntent();
        if (intent != null) {
            detailType = intent.getStringExtra("detailType");
            triggerSource = intent.getStringExtra("triggerSource");
        }
        currentSceneName = detailType;
        LogUtil.info(TAG, "onCreate, detail type:%s, trigger source:%s", detailType, triggerSource);
        ImageView detailImage = findViewById(R.id.detail_present_image);
        // getPhotoRes yields an Optional, so when no picture exists for the type, the view keeps
        // whatever the layout gave it and no error is raised here.
        RetailDownloadUtil.getPhotoRes(detailType).ifPresent(detailImage::setImageBitmap);
        // A tap anywhere on the image finishes the activity and returns to the previous screen.
        detailImage.setOnClickListener(view -> finish());
    }
}
