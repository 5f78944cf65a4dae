/*
 * Binds the QR-code service-provider row of a settings list. The title comes from the item, and
 * for the TYPE_PREFERENCE view type a status text shows the chosen provider's name. acquireService
 * reads the saved provider index; when it is non-zero, checkConfigChange rebuilds provider name
 * and id lists from brand configuration JSON stored in preferences, choosing the list that matches
 * the device locale, or falls back to three built-in providers. It then reconciles the saved index
 * and service id with that list and writes them back. Results stay in the public fields
 * showService, showServiceId, service and index, which bind reads right after.
 */
package com.hihonor.assistant.qrcode.adpter.delegate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.qrcode.R;
import com.hihonor.assistant.qrcode.adpter.SubwaySettingAdapter;
import com.hihonor.assistant.qrcode.model.MetroBrandConfigInfo;
import com.hihonor.assistant.qrcode.utils.MetroHelper;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * 二维码服务提供方设置项的代理类。
 *
 */
public class PreferenceDelegate implements AdapterDelegate<ListTypeItem> {
    public static final String TAG = "PreferenceDelegate";
    public static final String ZZ_LANGUAGE = "zz";
    public static final String ZH_LANGUAGE = "zh";
    public static final String UG_LANGUAGE = "ug";
    public static final String BO_LANGUAGE = "bo";
    public static final String LANGUAGE_AREA_HK = "HK";
    public static final String LANGUAGE_AREA_TW = "TW";
    /**
     * Provider names, parallel to showServiceId so both share each index. Entry 0 is the automatic
     * choice, whose id is "-1".
     */
    public ArrayList<String> showService;

    public ArrayList<String> showServiceId;
    public String service;
    public String intelligence;
    public int mViewType;
    /**
     * Selected provider position, loaded from preferences and possibly corrected by
     * checkConfigChange.
     */
    public int index;

    /**
     * 传入的视图类型
     *
     * @param viewType 唯一视图类型
     */
    public PreferenceDelegate(int viewType) {
        mViewType = viewType;
    }

    @Override
    public int getViewType() {
        return mViewType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_service_provider_preference;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int position) {
        TextView titleView = (HwTextView) holder.itemView.findViewById(android.R.id.title);
        HwTextView statusView = holder.itemView.findViewById(R.id.status_preference);
        titleView.setText(SettingViewHolder.getString(holder, item.getTitle()));
        // Any other view type shows only the title, coloured by whether the current user is the
        // main user.
        if (mViewType == SubwaySettingAdapter.TYPE_PREFERENCE) {
            // The selection is reloaded on every bind, so the status reflects the latest stored
            // choice.
            acquireService(holder.itemView.getContext());
            LogUtil.info(TAG, "Switch preference : " + item.getKey() + String.format(
                    ", service: %s -- intelligence:%s -- index:%s", service, intelligence, index));
            setupTextWidth(statusView);
            statusView.setVisibility(item.isShowStatus() ? View.VISIBLE : View.GONE);
            // Index 0 means the automatic choice and shows the resource label; in that case no
            // list was built.
            if (index == 0) {
                statusView.setText(intelligence);
            } else {
                if (service.equals(intelligence)) {
                    statusView.setText(intelligence);
                } else {
                    LogUtil.info(TAG, "index != 0");
                    statusView.setText(service);
                }
            }
        } else {
            if (!IaUtils.isMainUser()) {
                titleView.setTextColor(
                        SettingViewHolder.getInt(holder, R.color.hiassistant_provider_tips_preference_text_color));
            } else {
                titleView.setTextColor(
                        SettingViewHolder.getInt(holder, R.color.hiassistant_setting_provider_tips_title_color));
            }
        }
        holder.itemView.setTag(item.getKey());
        holder.itemView.setOnClickListener(holder);
    }

    /**
     * Sets intelligence to the first intelligence_array entry and index from
     * key_qr_provider_index, defaulting to 0. Only a non-zero index triggers the list rebuild;
     * otherwise service is just the automatic label. index must be read first, because
     * checkConfigChange compares it against the rebuilt list.
     */
    public final void acquireService(Context context) {
        MetroHelper.initBrand();
        intelligence = context.getResources().getStringArray(R.array.intelligence_array)[0];
        index = SharePreferenceUtil.getInt(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                "key_qr_provider_index", "main_process", 0);
        if (index != 0) {
            checkConfigChange(intelligence);
        } else {
            service = intelligence;
        }
    }

    public final void checkConfigChange(String intelligence) {
        showService = new ArrayList<>();
        showServiceId = new ArrayList<>();
        // This local string shadows the field index. It starts as the automatic id, is replaced by
        // a matched provider id, and is saved as key_qr_provider_service_id.
        String index = "-1";
        showServiceId.add(index);
        showService.add("智能");
        try {
            // If no brand object is produced, or an exception is thrown while reading it, only the
            // automatic entry remains. The exception is that brands appended before the throw stay
            // in the lists.
            Optional<MetroBrandConfigInfo> brandInfo = JsonUtil.jsonToBean(
                    SharePreferenceUtil.getString(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                            "key_qr_brand", "main_process", ""),
                    MetroBrandConfigInfo.class);
            if (brandInfo.isPresent()) {
                // The English list is the default. bo, ug and zz select their own lists, and zh
                // picks the TW or HK list for those regions, else the plain zh list.
                List<MetroBrandConfigInfo.Brand> brands = brandInfo.get().getEn();
                String language = Locale.getDefault().getLanguage();
                switch (language) {
                    case BO_LANGUAGE:
                        brands = brandInfo.get().getBo();
                        break;
                    case UG_LANGUAGE:
                        brands = brandInfo.get().getUg();
                        break;
                    case ZH_LANGUAGE:
                        brands = LANGUAGE_AREA_TW.equals(Locale.getDefault().getCountry()) ? brandInfo.get().getZhTW()
                                : LANGUAGE_AREA_HK.equals(Locale.getDefault().getCountry()) ? brandInfo.get().getZhHK()
                                        : brandInfo.get().getZh();
                        break;
                    case ZZ_LANGUAGE:
                        brands = brandInfo.get().getZz();
                        break;
                    default:
                        break;
                }
                addServices(brands);
            }
        } catch (Exception e) {
            LogUtil.info(TAG, "init showService error");
        }
        // Built-in providers used when no brand configuration could be loaded
        if (showServiceId.size() == 1) {
            showServiceId.add("4712a6699e294cba8e748de6c57dded4");
            showServiceId.add("b857aee0255c45e8b7da1962841f53a9");
            showServiceId.add("846d9c580e174bd3863581e219c440e4");
            showService.add(ContextUtils.getContext().getString(R.string.qr_service_name_one));
            showService.add(ContextUtils.getContext().getString(R.string.qr_service_name_two));
            showService.add(ContextUtils.getContext().getString(R.string.qr_service_name_three));
        }
        String providerServiceId = SharePreferenceUtil.getString(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", "key_qr_provider_service_id",
                "main_process", "");
        // Case-insensitive check that the saved id still sits at the saved position. It fails when
        // the list shrank, e.g. saved index 5 with 4 entries gives 5 + 1 > 4; the short-circuit
        // keeps get from running out of range.
        if (this.index + 1 > showServiceId.size() || !providerServiceId.equalsIgnoreCase(
                showServiceId.get(this.index))) {
            int i;
            // Exact-match search for the saved id; a match sets service and index, then break
            // skips the fallback. Reaching the last entry without a match resets the selection to
            // index 0 and the automatic label.
            for (i = 0; i < showServiceId.size(); i++) {
                if (providerServiceId.equals(showServiceId.get(i))) {
                    this.service = showService.get(i);
                    index = providerServiceId;
                    this.index = i;
                    break;
                }
                if (i == showServiceId.size() - 1) {
                    this.index = 0;
                    this.service = intelligence;
                }
            }
            // The service name is stored under an English or a Chinese key depending on the
            // current language. The index and id are then saved so the next call finds them
            // consistent; after a reset the saved id is "-1".
            String language = Locale.getDefault().getLanguage();
            if ("en".equalsIgnoreCase(language)) {
                SharePreferenceUtil.putString(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                        "key_qr_provider_en", service, "main_process");
            } else {
                SharePreferenceUtil.putString(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                        "key_qr_provider_zh", service, "main_process");
            }
            SharePreferenceUtil.putInt(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                    "key_qr_provider_index", this.index, "main_process");
            SharePreferenceUtil.putString(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                    "key_qr_provider_service_id", index, "main_process");
        } else {
            // Reached when the ids matched ignoring case. indexOf needs an exact match, so a case
            // difference yields -1, which is mapped to 0, and service then becomes the first list
            // entry rather than the resource label.
            this.index = showServiceId.indexOf(providerServiceId);
            if (this.index == -1) {
                this.index = 0;
            }
            this.service = showService.get(this.index);
        }
    }

    /**
     * 追加服务名称和服务ID
     *
     * @param showService brands
     */
    public void addServices(List<MetroBrandConfigInfo.Brand> showService) {
        // Names and ids are appended in pairs, keeping both lists aligned after the entries
        // already present.
        for (MetroBrandConfigInfo.Brand searchResponseEntity : showService) {
            this.showService.add(searchResponseEntity.getName());
            this.showServiceId.add(searchResponseEntity.getServiceId());
        }
    }

    private static void setupTextWidth(HwTextView view) {
        final int minPaddingStart = view.getContext().getResources()
                .getDimensionPixelSize(R.dimen.setting_recyclerView_margin_summary_min);
        final int minPaddingEnd = view.getContext().getResources()
                .getDimensionPixelSize(R.dimen.setting_recyclerView_margin_content_min);
        // The status text is capped at two thirds of the screen width minus both minimum paddings.
        // E.g. a 1080 px screen with paddings 48 and 32 gives 720 - 80 = 640 px.
        view.setMaxWidth(ScreenUtil.getScreenWidth(view.getContext()) * 2 / 3 - minPaddingStart - minPaddingEnd);
    }
}
