/*
 * Shows and removes the metro QR-code card. show runs the base handling first. Then supplementData
 * completes the app info and sets an expiry, so the RetailQrCodeWidget built from the business id
 * and type displays the patched entity. disappear removes that widget, then ends the dynamic
 * display instance whose id is in mInstanceId and clears it.
 */
package com.hihonor.assistant.retail.business.qrcode;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.hihonor.android.interaction.display.ServiceSwitch;
import com.hihonor.android.interaction.display.ServiceSwitchInfo;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.model.BrandInfo;
import com.hihonor.assistant.retail.business.RetailFactory;
import com.hihonor.assistant.retail.business.qrcode.widget.RetailQrCodeWidget;
import com.hihonor.assistant.retail.config.RetailConfigUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.LogUtil;

public class RetailQrCodeFactory extends RetailFactory {
    public static final String TAG = "RetailQrCodeFactory";

    public static final String UUID = "2F80831E-B636-BA03-9FC1-470981D855DF";

    /**
     * Id of the dynamic display instance ended by disappearDynamic; it is set to null once that is
     * done.
     */
    public String mInstanceId = "";
    @Override
    public void show(@NonNull BrainDataEntity bean) {
        LogUtil.info(TAG, "show:%s", bean.getType());
        super.show(bean);
        // Must come before the widget is shown, so the widget reads the patched app info and
        // expiry.
        supplementData(bean);
        RetailQrCodeWidget widget = new RetailQrCodeWidget(bean.getBusinessId(), bean.getType());
        widget.show(bean);
    }

    @Override
    public void disappear(@NonNull BrainDataEntity brainDataEntity) {
        super.disappear(brainDataEntity);
        RetailQrCodeWidget widget = new RetailQrCodeWidget(brainDataEntity.getBusinessId(),
            brainDataEntity.getType());
        widget.disappear(brainDataEntity);
        disappearDynamic();
    }

    /**
     * 补充卡片展示所需的数据。
     */
    public final void supplementData(BrainDataEntity bean) {
        // Missing or unparsable app info starts from an empty AppInfo. Each nested level (data
        // source, icon, small icon) is created when null, so the setters below never hit a null.
        AppInfo appInfo = JsonUtil.jsonToBean(bean.getAppInfo(), AppInfo.class).orElse(new AppInfo());
        BrandInfo brandInfo = appInfo.getDataSource();
        brandInfo = brandInfo == null ? new BrandInfo() : brandInfo;
        appInfo.setDataSource(brandInfo);
        BrandInfo.Icon icon = brandInfo.getIcon();
        icon = icon == null ? brandInfo.new Icon() : icon;
        brandInfo.setIcon(icon);
        BrandInfo.IconElement small = icon.getSmall();
        small = small == null ? brandInfo.new IconElement() : small;
        // The small icon url is always replaced by the resource value, even when one was already
        // present.
        small.setUrl(ContextUtils.getContext().getString(R.string.retail_metro_app_icon_url));
        icon.setSmall(small);

        // The Chinese title is used when the language is Chinese, otherwise the English one.
        brandInfo.setName(LanguageUtil.isChinaLanguage() ? ContextUtils.getContext().getString(R.string.retail_metro_code_title)
                : ContextUtils.getContext().getString(R.string.retail_metro_code_title_english));
        // Serialized back into the entity, because the edits above only changed the parsed copy.
        bean.setAppInfo(JsonUtil.parseJson((JsonUtil.beanToJson(appInfo))));
        // 过期时间设为当前时间后4小时
        long time = System.currentTimeMillis() + 4*60*60*1000L;
        // The same timestamp is passed for both time arguments.
        setParams(bean, time, time);
    }

    private String showDynamic(BrainDataEntity brain) {
        // When dynamic display is not supported, returns "" and opens no session.
        if (!RetailConfigUtil.isSupportDynamic()) {
            return "";
        }
        ServiceSwitchInfo info = new ServiceSwitchInfo("metro");
        // Opens all five service switches for the "metro" session.
        info.addOpenedSwitch(ServiceSwitch.LAUNCHER_CARD,
                ServiceSwitch.AOD,
                ServiceSwitch.NEGATIVE_SCREEN_CARD,
                ServiceSwitch.NOTIFICATION,
                ServiceSwitch.MULTIPLE_DEVICE);

        Bundle bundlePrepared = new Bundle();
        bundlePrepared.putString("businessId", brain.getBusinessId());
        // The bundle carries only the business id.
        return showDynamic("metro", UUID, "L32", info, bundlePrepared, null);
    }

    private void disappearDynamic() {
        disappearDynamic(mInstanceId);
        mInstanceId = null;
    }
}
