/*
 * Settings screen for the medicalService switch. The base activity gets the business name, key and
 * a MedicalTreatmentSwitcherHelper from here, while this class lays out the list rows and banner
 * images. Both list builders place the first switch of mAllSwitchList, then a support-services
 * header, then the remaining switches, then a description row whose text links to third-party
 * service information. Banner images switch between pad and phone drawables.
 */
package com.hihonor.assistant.scene.setting.medicaltreatment;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.R;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.scene.setting.AbsSceneSettingActivity;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.scene.view.MedicalTreatmentClickableSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能医疗的开关设置界面
 *
 */
public class MedicalTreatmentActivity extends AbsSceneSettingActivity {
    @Override
    public String getBusinessName() {
        // Same name as MedicalTreatmentSwitcherHelper returns and the first entry of
        // MedicalTreatmentProfile's settings values.
        return "medicalService";
    }

    @Nullable
    @Override
    public String getBusinessKey() {
        return "yoyo_medicalService";
    }

    @Override
    public AbsSwitchHelper getSwitchHelper() {
        return new MedicalTreatmentSwitcherHelper();
    }

    @Override
    public void initAdapterData() {
        // Clearing first lets this run again without duplicating rows. With switches [A, B, C] the
        // list becomes [A, header, B, C, description].
        mSettingAdapter.getList().clear();
        // mAllSwitchList must hold at least one item; get(0) throws on an empty list.
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        ListTypeItem typeItem = new ListTypeItem(3, null, R.string.yoyo_support_services, 0, false);
        typeItem.setGroupId(-1);
        mSettingAdapter.getList().add(typeItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        addDescribeItem(mSettingAdapter.getList());
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    /**
     * Same row order as initAdapterData, but built in a fresh list that leaves the adapter's own
     * list as it is. It still registers this activity as the adapter's checked-change listener.
     */
    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> listTypeItems = new ArrayList<>();
        listTypeItems.add(mAllSwitchList.get(0));
        ListTypeItem typeItem = new ListTypeItem(3, null, R.string.yoyo_support_services, 0, false);
        typeItem.setGroupId(-1);
        listTypeItems.add(typeItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            listTypeItems.add(mAllSwitchList.get(i));
        }
        addDescribeItem(listTypeItems);
        mSettingAdapter.setOnCheckedChangeListener(this);
        return listTypeItems;
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> imageList = new ArrayList<>();

        // Checked once, so all four images come from the same device variant.
        boolean isFoldableOrPad = SceneUtil.isFoldableOrPad();
        int cardSetRes = isFoldableOrPad ? com.hihonor.assistant.scene.R.drawable.scene_plugin_medical_card_set_pad :
                com.hihonor.assistant.scene.R.drawable.scene_plugin_medical_card_set_phone;
        int notificationRes = isFoldableOrPad
                ? com.hihonor.assistant.scene.R.drawable.scene_plugin_medical_notification_pad :
                com.hihonor.assistant.scene.R.drawable.scene_plugin_medical_notification_phone;
        int capsuleRes = isFoldableOrPad ? com.hihonor.assistant.scene.R.drawable.scene_plugin_medical_capsule_pad :
                com.hihonor.assistant.scene.R.drawable.scene_plugin_medical_capsule_phone;
        int aodRes = isFoldableOrPad ? com.hihonor.assistant.scene.R.drawable.scene_plugin_medical_aod_pad :
                com.hihonor.assistant.scene.R.drawable.scene_plugin_medical_aod_phone;
        // The order is fixed as card set, notification, capsule, always-on display; four images
        // are returned in either case.
        imageList.add(cardSetRes);
        imageList.add(notificationRes);
        imageList.add(capsuleRes);
        imageList.add(aodRes);
        return imageList;
    }

    private void addDescribeItem(List<ListTypeItem> listTypeItems) {
        // The description row has no title resource; its text comes only from the spannable
        // summary set below.
        ListTypeItem describeItem = new ListTypeItem(7, null, 0, 0, false);
        describeItem.setGroupId(-1);
        String alipayTitle = getString(com.hihonor.assistant.scene.R.string.scenePlugin_third_party_service_info);
        String alipayTitleName = getString(com.hihonor.assistant.scene.R.string.scenePlugin_alipay_name);
        String alipayPrivacyUrl = getString(
                com.hihonor.assistant.scene.R.string.scenePlugin_url_third_party_alipay_privacy);
        String title = getString(com.hihonor.assistant.scene.R.string.scenePlugin_third_party_service);
        String nameEt = "";
        // titleText is formatted with title as its argument, and the clickable span is later
        // located by searching for title inside it.
        String titleText = getString(com.hihonor.assistant.scene.R.string.scenePlugin_desc_content, title);
        SpannableString spannableString = getThirdPartySpannableString(alipayTitle, alipayTitleName, alipayPrivacyUrl,
                title, nameEt, titleText);
        describeItem.setSpannableStrSummary(spannableString);
        listTypeItems.add(describeItem);
    }

    /**
     * Every span is placed by indexOf, so each covers the first occurrence of its string in
     * titleText.
     */
    private SpannableString getThirdPartySpannableString(String alipayTitle, String alipayTitleName,
            String alipayPrivacyUrl, String title, String nameEt, String titleText) {
        // 字集合ForegroundColorSpan设置颜色
        SpannableString spannableString = new SpannableString(titleText);
        // Bold style and primary text colour cover nameEt, from its first index in titleText for
        // its length.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), titleText.indexOf(nameEt),
                nameEt.length() + titleText.indexOf(nameEt),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(
                getColor(com.hihonor.uikit.hwresources.R.color.magic_color_text_primary)), titleText.indexOf(nameEt),
                nameEt.length() + titleText.indexOf(nameEt),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The span receives the third-party name, privacy link and title; what a click does is
        // decided inside MedicalTreatmentClickableSpan.
        MedicalTreatmentClickableSpan clickableSpan = new MedicalTreatmentClickableSpan(this);
        // 设置链接字符串
        clickableSpan.addRes(alipayTitleName, alipayPrivacyUrl);
        clickableSpan.setTitle(alipayTitle);
        // title must occur in titleText. An indexOf of -1 would give a negative start, which
        // setSpan rejects with an exception.
        spannableString.setSpan(clickableSpan, titleText.indexOf(title),
                title.length() + titleText.indexOf(title), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
