/*
 * Binds a list of setting switches to rows in a ListView or similar AdapterView, each row showing
 * an icon, a two-line title and a checkbox. The checked state is read from shared preferences
 * under the row's key. The icon and title come from the row's SwitchInfo and the device class. A
 * row is disabled for child users, for oversea accounts whose business is unsupported, and when
 * getRestoreType reports a preinstalled app. Row taps either forward a toggle to the caller's
 * listener or ask mRestoreAppListener to show a tip. Title heights are made equal in two passes:
 * the first pass posts measurements, and the last row's measurement triggers a rebind that applies
 * the tallest height.
 */
package com.hihonor.assistant.pdk.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.support.AccountHelper;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RestoreAppUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

public class SettingSwitchCheckAdapter extends BaseAdapter {
    private static final String TAG = "CheckAdapter";

    /**
     * Device-class codes chosen once in the constructor. Every icon lookup branches on them: PHONE
     * gets one drawable, PAD gets the "_1_4" drawable, and any other value gets the third.
     */
    private static final int EQUIPMENT_PAD = 1;

    private static final int EQUIPMENT_PHONE = 2;

    private static final int EQUIPMENT_PHONE_MAGIC = 3;

    /**
     * Held by reference, not copied, so edits the caller makes to this list appear on the next
     * bind. A null list yields zero rows.
     */
    private List<ListTypeItem> mCheckList;

    private Context mContext;

    private boolean mIsChildUser;

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = null;

    /**
     * Stays true until the last row's posted height measurement runs. While true, each bound row
     * posts a measurement instead of applying mMaxTextViewHeight.
     */
    private boolean isFirstSetData = true;

    /**
     * Tallest title height from the first pass, applied to every row once isFirstSetData is false.
     */
    private int mMaxTextViewHeight;

    /**
     * Collects every posted title height in the order the posts run. getMaxTextViewHeight sorts it
     * in place.
     */
    private List<Integer> mViewHeightList = new ArrayList<>();

    private int mEquipmentType;

    /**
     * Checked together with AccountHelper to decide whether an oversea account disables the
     * switches. It stays null until setBusiness is called.
     */
    private String mBusiness;

    /**
     * When false, the checkbox is hidden and forced unchecked whatever the stored state is.
     */
    private boolean isShowCheckBox = true;

    /**
     * Receives taps on rows whose restore type is non-zero. While it is null, those taps do
     * nothing.
     */
    private RestoreAppListener mRestoreAppListener;

    public SettingSwitchCheckAdapter(List<ListTypeItem> list, Context context, boolean isChildUser,
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        mCheckList = list;
        mContext = context;
        mIsChildUser = isChildUser;
        mOnCheckedChangeListener = onCheckedChangeListener;
        // Computed once, so an adapter built before a device-mode change keeps its old icon set.
        mEquipmentType = getEquipmentType();
    }


    /**
     * The tablet check runs first, so a device that reports both tablet and foldable gets the pad
     * icons.
     */
    private int getEquipmentType() {
        if (IaUtils.isTablet()) {
            return EQUIPMENT_PAD;
        } else if (IaUtils.isFoldAble()) {
            return EQUIPMENT_PHONE_MAGIC;
        } else {
            return EQUIPMENT_PHONE;
        }
    }

    @Override
    public int getCount() {
        return mCheckList == null ? 0 : mCheckList.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check is made; the position must be below getCount().
        return mCheckList.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the row id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View inflate;
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            inflate = LayoutInflater.from(mContext).inflate(R.layout.item_check_view, null);
            viewHolder.llItem = inflate.findViewById(R.id.ll_item);
            viewHolder.ivCheck = inflate.findViewById(R.id.iv_check);
            viewHolder.tvTitle = inflate.findViewById(R.id.tv_title);
            viewHolder.hwCheckBox = inflate.findViewById(R.id.check);
            viewHolder.checkboxView = inflate.findViewById(R.id.checkbox_view);
            // The holder is stored in the tag so a recycled view can skip the findViewById
            // lookups.
            inflate.setTag(viewHolder);
        } else {
            inflate = convertView;
            // A recycled view whose tag is not a ViewHolder leaves this null, and the view is
            // returned below without being rebound.
            viewHolder = null;
            if (convertView.getTag() instanceof ViewHolder) {
                viewHolder = (ViewHolder) convertView.getTag();
            }
        }
        // The stored switch state is keyed by the row's key inside the named preferences file,
        // read through the "main_process" access path.
        boolean currStatus = SharePreferenceUtil.getBoolean(mContext,
            "com.hihonor.assistant_preferences", mCheckList.get(position).getKey(), "main_process");
        LogUtil.debug(TAG,
            "buttonKey: " + mCheckList.get(position).getKey() + " currStatus : " + currStatus);
        SwitchInfo switchInfo = mCheckList.get(position).getSwitchInfo();
        // A result of 0 means no icon matched. The image is only set when the id is non-zero.
        int imageResource = getChildCardSettingImageResource(switchInfo);
        if (viewHolder == null) {
            return inflate;
        }
        viewHolder.hwCheckBox.setVisibility(isShowCheckBox ? View.VISIBLE : View.GONE);
        if (imageResource != 0) {
            viewHolder.ivCheck.setImageResource(imageResource);
        }
        // The listener is removed before setChecked so that restoring the stored state does not
        // run doOnCheck and report a change the user never made.
        viewHolder.hwCheckBox.setOnCheckedChangeListener(null);
        if (isShowCheckBox) {
            viewHolder.hwCheckBox.setChecked(currStatus);
        } else {
            viewHolder.hwCheckBox.setChecked(false);
        }

        int restoreType = getRestoreType(switchInfo.getName());
        boolean isOverseaAccount =
            AccountHelper.isLoginOverseaAccount() && AccountHelper.isOverseaAccountUnSupportBiz(
            mBusiness);
        // All four conditions must hold. For example, a child user, or a restoreType of 2,
        // disables the checkbox and greys the title.
        if (mCheckList.get(position).isEnabled() && !mIsChildUser && !isOverseaAccount
            && restoreType == 0) {
            viewHolder.hwCheckBox.setEnabled(true);
            viewHolder.tvTitle.setTextColor(inflate.getContext().getColor(R.color.auto_color_text_primary));
        } else {
            viewHolder.hwCheckBox.setEnabled(false);
            viewHolder.tvTitle.setTextColor(inflate.getContext().getColor(R.color.auto_color_text_disable));
        }
        viewHolder.hwCheckBox.setTag(mCheckList.get(position).getKey());
        HwCheckBox hwCheckBox = viewHolder.hwCheckBox;
        // Row and checkbox-area taps do not toggle the box themselves. For a restore row they pass
        // the current state to the tip. Otherwise they report the inverted state, so a checked box
        // tapped here reaches doOnCheck with false.
        View.OnClickListener listener = v -> {
            if (restoreType != 0) {
                showTip(hwCheckBox, hwCheckBox.isChecked(), restoreType);
            } else {
                doOnCheck(position, hwCheckBox, !hwCheckBox.isChecked());
            }
        };
        viewHolder.checkboxView.setOnClickListener(listener);
        viewHolder.llItem.setOnClickListener(listener);
        // Direct taps on the checkbox report its new state. On a restore row the box is disabled,
        // so doOnCheck stops at its isEnabled check.
        viewHolder.hwCheckBox.setOnCheckedChangeListener(
            (buttonView, isChecked) -> doOnCheck(position, buttonView, isChecked));
        int title = mCheckList.get(position).getTitle();
        // A title id of 0 falls back to the title derived from SwitchInfo.
        if (title == 0) {
            int childCardSettingTitleResource = getChildCardSettingTitleResource(switchInfo);
            viewHolder.tvTitle.setText(mContext.getString(childCardSettingTitleResource));
        } else {
            viewHolder.tvTitle.setText(mContext.getString(title));
        }
        // While the first pass is running, the height is only measured, not set. The two-line
        // ellipsizing applies to both passes.
        setTextViewHeight(position, viewHolder);
        viewHolder.tvTitle.setMaxLines(2);
        viewHolder.tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        return inflate;
    }

    /**
     * Does nothing when no restore listener has been set.
     */
    private void showTip(CompoundButton buttonView, boolean isChecked, int restoreType) {
        if (mRestoreAppListener == null) {
            return;
        }
        mRestoreAppListener.showTip(buttonView, isChecked, restoreType);
    }

    /**
     * setTextViewHeight
     */
    private void setTextViewHeight(int position, ViewHolder viewHolder) {
        // Until the last row has been measured, the measurement is posted so it runs after layout,
        // when getHeight() is real. After that, every row gets the tallest height.
        if (isFirstSetData) {
            viewHolder.tvTitle.post(() -> setTextViewHeightToList(position, viewHolder.tvTitle.getHeight()));
        } else {
            viewHolder.tvTitle.setHeight(mMaxTextViewHeight);
        }
    }

    /**
     * 设置单个高度
     */
    private void setTextViewHeightToList(int position, int viewHeight) {
        // Only the measurement for the last position triggers the reset. Example: heights 48, 96,
        // 48 give a max of 96 and a rebind. If the last row is bound only after scrolling, the
        // reset waits until then.
        mViewHeightList.add(viewHeight);
        if (mCheckList != null && position < mCheckList.size()
            && position == mCheckList.size() - 1) {
            resetTextViewHeight();
        }
    }

    /**
     * resetTextViewHeight
     */
    private void resetTextViewHeight() {
        mMaxTextViewHeight = getMaxTextViewHeight();
        // With isFirstSetData false, this rebind applies the max height instead of measuring
        // again.
        isFirstSetData = false;
        notifyDataSetChanged();
    }

    /**
     * getMaxTextViewHeight
     *
     * @return 最大高度
     */
    private int getMaxTextViewHeight() {
        // Sorts in descending order so the first element is the maximum. For example, [48, 96, 48]
        // becomes [96, 48, 48], giving 96. An empty list gives 0.
        mViewHeightList.sort(
            (o1, o2) -> o1.intValue() > o2.intValue() ? -1 : 1);
        return mViewHeightList.isEmpty() ? 0 : mViewHeightList.get(0);
    }

    /**
     * Must be set before rows are bound for the oversea-account check to use it. A change only
     * shows after the next rebind.
     */
    public void setBusiness(String business) {
        mBusiness = business;
    }

    /**
     * Read in getView, so it takes effect on the next bind.
     */
    public void setIsShowCheckbox(boolean showCheckBox) {
        isShowCheckBox = showCheckBox;
    }

    public void setRestoreAppListener(RestoreAppListener restoreAppListener) {
        mRestoreAppListener = restoreAppListener;
    }

    /**
     * doOnCheck
     */
    private void doOnCheck(int position, CompoundButton buttonView, boolean isChecked) {
        // Without a caller listener, every change is dropped. A disabled button covers the child,
        // oversea and restore cases, so taps on greyed rows never reach the listener.
        if (mOnCheckedChangeListener != null) {
            if (!buttonView.isEnabled()) {
                LogUtil.debug(TAG, "is child user or overseaAccount click, interrupt!");
                return;
            }
            LogUtil.debug(TAG, "buttonKey:" + mCheckList.get(position).getKey());
            mOnCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
    }

    /**
     * getChildCardSettingImageResource
     *
     * @param switchInfo switchInfo
     * @return image resource
     */
    private int getChildCardSettingImageResource(SwitchInfo switchInfo) {
        // The lookup order is businessProType first (notification, split by displayStyle 1 or any
        // other value, then floatwindow, app_suggestion, aod). Next comes the card-set icon, then
        // the multi-device icon. When none match, the result is 0.
        if (switchInfo == null) {
            LogUtil.warn(TAG, "getImageResource switchInfo is null");
            return 0;
        }
        LogUtil.warn(TAG, "getChildCardSettingImageResource mEquipmentType " + mEquipmentType);
        String businessProType = switchInfo.getBusinessProType();
        if ("notification".equals(businessProType)) {
            if (switchInfo.getDisplayStyle() == 1) {
                return mEquipmentType == EQUIPMENT_PHONE ? R.drawable.ic_icon_hfw_permission_seting_notification7_2
                    : mEquipmentType == EQUIPMENT_PAD ? R.drawable.ic_icon_hfw_permission_seting_notification7_6_1_4
                        : R.drawable.ic_icon_hfw_permission_seting_notification7_6;
            } else {
                return mEquipmentType == EQUIPMENT_PHONE ? R.drawable.ic_icon_hfw_permission_seting_notification7_1
                    : mEquipmentType == EQUIPMENT_PAD ? R.drawable.ic_icon_hfw_permission_seting_notification7_5_1_4
                        : R.drawable.ic_icon_hfw_permission_seting_notification7_5;
            }
        } else if ("floatwindow".equals(businessProType)) {
            return mEquipmentType == EQUIPMENT_PHONE
                ? R.drawable.ic_icon_hfw_permission_seting_floatwindow7_3
                : mEquipmentType == EQUIPMENT_PAD
                    ? R.drawable.ic_icon_hfw_permission_seting_float7_7_1_4
                    : R.drawable.ic_icon_hfw_permission_seting_float7_7;
        } else if ("app_suggestion".equals(businessProType)) {
            return mEquipmentType == EQUIPMENT_PHONE ? R.drawable.ic_icon_hfw_permission_seting_calculate7_0
                : mEquipmentType == EQUIPMENT_PAD
                    ? R.drawable.ic_icon_hfw_permission_seting_calculate7_4_1_4
                    : R.drawable.ic_icon_hfw_permission_seting_calculate7_4;
        } else if ("aod".equals(businessProType)) {
            return mEquipmentType == EQUIPMENT_PHONE ? R.drawable.ic_magic_icon_hfw_ai_service_always_on7_4
                : mEquipmentType == EQUIPMENT_PAD
                    ? R.drawable.ic_magic_icon_hfw_ai_service_always_on7_8_1_4
                    : R.drawable.ic_magic_icon_hfw_ai_service_always_on7_8;
        }
        LogUtil.debug(TAG, "businessProType is empty");
        int cardSetImageResource = getCardSetImageResource(switchInfo.getCardSetType());
        int multiImageResource = getMultiDeviceImageResource(switchInfo.getMultiDeviceType());
        // A card-set match wins. For example, CARD_SUB_HIBOARD on a phone returns the smartcard
        // icon even when a multi-device type is also set.
        return cardSetImageResource != 0 ? cardSetImageResource : multiImageResource;
    }

    private int getChildCardSettingTitleResource(SwitchInfo switchInfo) {
        // Mirrors the image lookup. Unlike the image lookup, when no card-set title matches it
        // falls back to a fixed title instead of 0. A null switchInfo still gives 0.
        if (switchInfo == null) {
            LogUtil.warn(TAG, "getImageResource switchInfo is null");
            return 0;
        }
        LogUtil.warn(TAG, "getChildCardSettingImageResource mEquipmentType " + mEquipmentType);
        String businessProType = switchInfo.getBusinessProType();
        if ("notification".equals(businessProType)) {
            if (switchInfo.getDisplayStyle() == 1) {
                return R.string.dialog_restore_app_title_set_notification_7_6;
            }
            return R.string.dialog_restore_app_title_set_notification;
        } else if ("floatwindow".equals(businessProType)) {
            return R.string.dialog_restore_app_title_floatwindow_bottommargin;
        } else if ("app_suggestion".equals(businessProType)) {
            return R.string.app_sug_switch_title;
        } else if ("aod".equals(businessProType)) {
            return R.string.aod_switch_tittle;
        }
        LogUtil.debug(TAG, "businessProType is empty");
        int cardSetTitleResource = getCardSetTitleResource(switchInfo.getCardSetType());
        return cardSetTitleResource != 0 ? cardSetTitleResource
            : R.string.dialog_restore_app_title_yoyo_set_life_and_media;
    }

    /**
     * getCardSetImageResource
     *
     * @param cardSetType card set type
     * @return card image res
     */
    @Nullable
    private int getCardSetImageResource(SwitchUtils.CardSetType cardSetType) {
        // The constant is the receiver of equals, so a null cardSetType falls through to 0 instead
        // of throwing.
        if (SwitchUtils.CardSetType.CARD_SUB_HIBOARD.equals(cardSetType)) {
            return mEquipmentType == EQUIPMENT_PHONE ? R.drawable.icon_hfw_permission_seting_card_smartcard_7_0
                : mEquipmentType == EQUIPMENT_PAD
                    ? R.drawable.icon_hfw_permission_seting_card_smartcard7_2_1_4
                    : R.drawable.icon_hfw_permission_seting_card_smartcard7_2;
        } else if (SwitchUtils.CardSetType.CARD_SUB_LAUNCHER.equals(cardSetType)) {
            return mEquipmentType == EQUIPMENT_PHONE ? R.drawable.place_holder_container
                : mEquipmentType == EQUIPMENT_PAD
                    ? R.drawable.ic_magic_icon_hfw_ai_service_memory_desk7_2_1_4
                    : R.drawable.ic_magic_icon_hfw_ai_service_memory_desk7_2;
        }
        LogUtil.debug(TAG, "cardSetType is empty");
        return 0;
    }

    private int getCardSetTitleResource(SwitchUtils.CardSetType cardSetType) {
        if (SwitchUtils.CardSetType.CARD_SUB_HIBOARD.equals(cardSetType)) {
            return R.string.magic_aicardset_name_subcard;
        } else if (SwitchUtils.CardSetType.CARD_SUB_LAUNCHER.equals(cardSetType)) {
            return R.string.magic_aicardset_name_fastentry;
        }
        LogUtil.debug(TAG, "getCardSetTitleResource cardSetType is empty");
        return 0;
    }

    /**
     * getMultiDeviceImageResource
     *
     * @param multiDeviceType type
     * @return res id
     */
    private int getMultiDeviceImageResource(SwitchUtils.SupportedDevice multiDeviceType) {
        // Checked here because a switch statement on a null enum throws NullPointerException.
        if (multiDeviceType == null) {
            return 0;
        }
        if (mEquipmentType == EQUIPMENT_PHONE) {
            return getPhoneMultiDeviceImageResource(multiDeviceType);
        } else {
            return mEquipmentType == EQUIPMENT_PAD ? getPadMultiDeviceImageResource(
                multiDeviceType) : getMagicMultiDeviceImageResource(multiDeviceType);
        }
    }

    private int getMagicMultiDeviceImageResource(SwitchUtils.SupportedDevice multiDeviceType) {
        // Maps the seven device combinations to the foldable icon set. Any other constant gives 0.
        switch (multiDeviceType) {
            case SYNERGY:
                return R.drawable.icon_hfw_permission_seting_lanpenhwane7_3;
            case HEADSET:
                return R.drawable.icon_hfw_permission_seting_lantinghwane7_3;
            case CARLIFE:
                return R.drawable.icon_hfw_permission_seting_qilinhwane7_3;
            case SYNERGY_HEADSET:
                return R.drawable.icon_hfw_permission_seting_lanpenting_hwane7_3;
            case SYNERGY_CARLIFE:
                return R.drawable.icon_hfw_permission_seting_lanpenqilin_hwane7_3;
            case CARLIFE_HEADSET:
                return R.drawable.icon_hfw_permission_seting_qilinting_hwane7_3;
            case SYNERGY_HEADSET_CARLIFE:
                return R.drawable.icon_hfw_permission_seting_lanpenqilinting_hwane7_3;
            default:
                return 0;
        }
    }

    private int getPhoneMultiDeviceImageResource(SwitchUtils.SupportedDevice multiDeviceType) {
        // Same seven combinations, mapped to the phone icon set.
        switch (multiDeviceType) {
            case SYNERGY:
                return R.drawable.icon_hfw_permission_seting_multidevice_collaborative7_0;
            case HEADSET:
                return R.drawable.icon_hfw_permission_seting_multidevice_headset7_0;
            case CARLIFE:
                return R.drawable.icon_hfw_permission_seting_multidevice_movementcapsule7_0;
            case SYNERGY_HEADSET:
                return R.drawable.icon_hfw_permission_seting_multidevice_collaborative_headset7_0;
            case SYNERGY_CARLIFE:
                return R.drawable.icon_hfw_permission_seting_multidevice_collaborative_movementcapsule7_0;
            case CARLIFE_HEADSET:
                return R.drawable.icon_hfw_permission_seting_multidevice_movementcapsule_headset7_0;
            case SYNERGY_HEADSET_CARLIFE:
                return R.drawable.icon_hfw_permission_seting_multidevice_collaborative_headset_movementcapsule7_0;
            default:
                return 0;
        }
    }

    private int getPadMultiDeviceImageResource(SwitchUtils.SupportedDevice multiDeviceType) {
        // Same seven combinations, mapped to the pad icon set.
        switch (multiDeviceType) {
            case SYNERGY:
                return R.drawable.ic_icon_hfw_permission_seting_multdevice7_3_1_4;
            case HEADSET:
                return R.drawable.ic_icon_hfw_permission_seting_headset7_3_1_4;
            case CARLIFE:
                return R.drawable.ic_icon_hfw_permission_seting_qilin7_3_1_4;
            case SYNERGY_HEADSET:
                return R.drawable.ic_icon_hfw_permission_seting_headsetdevice7_3_1_4;
            case SYNERGY_CARLIFE:
                return R.drawable.ic_icon_hfw_permission_seting_lanqilin7_3_1_4;
            case CARLIFE_HEADSET:
                return R.drawable.ic_icon_hfw_permission_seting_qilinheadsent7_3_1_4;
            case SYNERGY_HEADSET_CARLIFE:
                return R.drawable.ic_icon_hfw_permission_seting_lanqilinheadsent7_3_1_4;
            default:
                return 0;
        }
    }

    private int getRestoreType(String key) {
        // Returns 1 or 4 for a card switch whose first package has a preinstalled path: 1 when the
        // second package has none, 4 when it does. Returns 2 for an app-suggestion switch whose
        // package is preinstalled, and 0 otherwise. Any non-zero value disables the row and routes
        // its taps to the restore tip.
        if (RestoreAppUtil.isCardSwitch(key)
            && !TextUtils.isEmpty(RestoreAppUtil.getPreInstalledPath("com.dorbebex.yoyocards"))) {
            return TextUtils.isEmpty(RestoreAppUtil.getPreInstalledPath("com.hihonor.android.totemweather"))
                ? 1
                : 4;
        }
        if (RestoreAppUtil.isAppSugSwitch(key)
            && !TextUtils.isEmpty(RestoreAppUtil.getPreInstalledPath("com.dorbebex.yoyoappsug"))) {
            return 2;
        }
        return 0;
    }

    /**
     * Caches the row's views so that getView looks them up only once per inflated row.
     */
    public class ViewHolder {
        LinearLayout llItem;

        HwImageView ivCheck;

        HwTextView tvTitle;

        HwCheckBox hwCheckBox;

        View checkboxView;
    }
}
