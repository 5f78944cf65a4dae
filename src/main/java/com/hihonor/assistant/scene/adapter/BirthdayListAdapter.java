/*
 * Binds a flat list of other people's birthdays into rows of a single layout. Each row shows a
 * title, a formatted date, an optional relationship tag and an optional source line. The title
 * uses the edited or stored appellation, or the name when no appellation exists. The relationship
 * code picks both a label from the birthday_relationship string array and a colour pair from
 * colorResourceList, which initColorResource fills on the first bind. Delete and row taps pass the
 * bound OtherBirthdayItem to the listener, which is read at tap time.
 */
package com.hihonor.assistant.scene.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.scene.OnBirthdayItemListener;
import com.hihonor.assistant.scene.bean.BirthdayItem;
import com.hihonor.assistant.scene.bean.BirthdayValue;
import com.hihonor.assistant.scene.bean.OtherBirthdayItem;
import com.hihonor.assistant.scene.bean.SceneColorResource;
import com.hihonor.assistant.scene.utils.BirthdayDateUtils;
import com.hihonor.assistant.scene.utils.BirthdaySourceUtils;
import com.hihonor.assistant.scene.utils.StringCommonUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class BirthdayListAdapter extends RecyclerView.Adapter<BirthdayListAdapter.OtherBirthdayViewHolder> {
    /**
     * Assigned by reference in setItems; while null, getItemCount reports 0.
     */
    public List<BirthdayItem> items;
    public static String TAG = "BirthdayListAdapter->";
    public OnBirthdayItemListener birthdayItemListener;
    /**
     * Colour pairs indexed by relationship code; empty until initColorResource adds four entries,
     * so at most codes 0 to 3 can show a tag.
     */
    public List<Optional<SceneColorResource>> colorResourceList = new ArrayList<>();

    /**
     * A null argument is ignored; any other list replaces the old one and rebinds every row.
     */
    public void setItems(List<BirthdayItem> items) {
        if (items == null) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OtherBirthdayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtil.info(TAG, "onCreateViewHolder, viewType: " + viewType);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;

        // Every position uses this layout; viewType is not consulted.
        itemView = inflater.inflate(R.layout.recyclerview_birthday_others_item, parent, false);
        return new OtherBirthdayViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull OtherBirthdayViewHolder holder, int position) {
        LogUtil.info(TAG, "onBindViewHolder start, position: " + position + ", holder: " +
                holder.getClass().getName());
        // Fills colorResourceList on the first bind only; later calls return at once because the
        // list is no longer empty.
        initColorResource();
        BirthdayItem item = items.get(position);
        // An item that is not an OtherBirthdayItem, or that has no BirthdayInfo, returns early and
        // leaves the holder's views and listeners untouched.
        if (!(item instanceof OtherBirthdayItem)) {
            return;
        }
        OtherBirthdayItem otherBirthdayItem = (OtherBirthdayItem) item;
        BirthdayValue.BirthdayInfo birthdayInfo = otherBirthdayItem.getBirthdayInfo();
        if (birthdayInfo == null) {
            return;
        }

        String dateStr = getDateStr(birthdayInfo);
        // Edited values take precedence over stored ones, and appellation over name. E.g. with an
        // empty edited appellation, a stored appellation and an edited name, the stored
        // appellation is shown.
        String appellation;
        if (!TextUtils.isEmpty(otherBirthdayItem.getEditAppellation())) {
            appellation = otherBirthdayItem.getEditAppellation();
        } else {
            appellation = birthdayInfo.getAppellation();
        }
        String name;
        if (!TextUtils.isEmpty(otherBirthdayItem.getEditName())) {
            name = otherBirthdayItem.getEditName();
        } else {
            name = birthdayInfo.getName();
        }
        String displayName = TextUtils.isEmpty(appellation) ? name : appellation;
        String title = ContextUtils.getContext().getString(R.string.birthday_known_condition, displayName);
        String source = birthdayInfo.getSource();
        int relationship = otherBirthdayItem.getRelationship();
        String[] relationshipStr = ContextUtils.getContext().getResources().getStringArray(R.array.birthday_relationship);
        // The tag shows only when the code is a valid index into both the string array and
        // colorResourceList. E.g. code 2 shows relationshipStr[2] with the third colour entry,
        // while codes -1 and 4 hide the tag.
        if (relationship >= 0 && relationship < relationshipStr.length && relationship < colorResourceList.size()) {
            ((View) holder.tvTag).setVisibility(View.VISIBLE);
            String relationshipText = relationshipStr[relationship];
            Optional<SceneColorResource> colorResource = colorResourceList.get(relationship);
            // -1 marks a missing value when the Optional is empty. Colours are applied only when
            // both ids exist; otherwise the tag keeps its previous colour and background.
            int relationshipTheme = colorResource
                .map(SceneColorResource::getTextThemeColor)
                .orElse(-1);
            int tagBgZ = colorResource
                .map(SceneColorResource::getTextBgDrawable)
                .orElse(-1);
            if (relationshipTheme != -1 && tagBgZ != -1) {
                ((TextView) holder.tvTag).setTextColor(ContextUtils.getContext().getColor(relationshipTheme));
                ((View) holder.tvTag).setBackgroundResource(tagBgZ);
            }
            ((TextView) holder.tvTag).setText(relationshipText);
        } else {
            ((View) holder.tvTag).setVisibility(View.GONE);
        }

        ((TextView) holder.tvName).setText(title);
        ((TextView) holder.tvDate).setText(dateStr);
        // An empty source hides the line. A source containing the literal marker becomes
        // birthday_gregorian_based_on_sugguest, and any other goes through translateAndJoin. The
        // result is wrapped in birthday_source_from unless it starts with the literal prefix
        // tested below.
        if (TextUtils.isEmpty(source)) {
            ((View) holder.tvSource).setVisibility(View.GONE);
        } else {
            String displaySource;
            if (StringCommonUtils.safeContains(source, "YOYO建议")) {
                displaySource = ContextUtils.getContext().getString(R.string.birthday_gregorian_based_on_sugguest);
            } else {
                displaySource = BirthdaySourceUtils.translateAndJoin(source);
            }
            if (!displaySource.startsWith("自定义添加")) {
                displaySource = ContextUtils.getContext().getString(R.string.birthday_source_from, displaySource);
            }
            ((TextView) holder.tvSource).setText(displaySource);
            ((View) holder.tvSource).setVisibility(View.VISIBLE);
        }
        // Both listeners are set on every bind and capture this position's item, replacing
        // whatever the reused holder carried before.
        holder.ivDelete.setOnClickListener(view -> {
            if (null != birthdayItemListener) {
                birthdayItemListener.onOtherDeleteBtnClick(otherBirthdayItem);
            }
        });
        holder.rvRoot.setOnClickListener(view -> {
            if (null != birthdayItemListener) {
                birthdayItemListener.onOtherBirthdayItemClick(otherBirthdayItem);
            }
        });
    }

    /**
     * Month 0 or below gives an empty string, and year 0 or below becomes DEFAULT_YEAR. Lunar
     * dates use only month and day; e.g. lunar month 8, day 15 calls getChineseLunarDate(8, 15)
     * whatever the year.
     */
    private String getDateStr(BirthdayValue.BirthdayInfo birthdayInfo) {
        if (birthdayInfo == null) {
            return "";
        }
        boolean isLunar = birthdayInfo.getLunar();
        int year = birthdayInfo.getYear();
        int month = birthdayInfo.getMonth();
        int day = birthdayInfo.getDay();
        if (month <= 0) {
            return "";
        }
        if (year <= 0) {
            year = BirthdayDateUtils.DEFAULT_YEAR;
        }
        return isLunar ? BirthdayDateUtils.getChineseLunarDate(month, day) :
                BirthdayDateUtils.getDateStrByGregorianDate(year, month, day, Boolean.FALSE);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        LogUtil.info(TAG, "getItemCount, size is " + items.size());
        return items.size();
    }

    /**
     * List order sets the code-to-colour mapping: 0 blue, 1 red, 2 yellow and 3 purple tag
     * backgrounds, each with its own text colour. The list is an instance field, so each adapter
     * builds its own four entries.
     */
    public final void initColorResource() {
        if (!colorResourceList.isEmpty()) {
            return;
        }
        SceneColorResource sceneColorResource = new SceneColorResource();
        sceneColorResource.setTextThemeColor(R.color.color_909090);
        sceneColorResource.setTextBgDrawable(R.drawable.shape_tag_bg_blue);
        colorResourceList.add(Optional.of(sceneColorResource));
        SceneColorResource sceneColorResourceTwo = new SceneColorResource();
        sceneColorResourceTwo.setTextThemeColor(R.color.color_be3d32);
        sceneColorResourceTwo.setTextBgDrawable(R.drawable.shape_tag_bg_red);
        colorResourceList.add(Optional.of(sceneColorResourceTwo));
        SceneColorResource sceneColorResourceThree = new SceneColorResource();
        sceneColorResourceThree.setTextThemeColor(R.color.color_ad8b39);
        sceneColorResourceThree.setTextBgDrawable(R.drawable.shape_tag_bg_yellow);
        colorResourceList.add(Optional.of(sceneColorResourceThree));
        SceneColorResource sceneColorResourceFour = new SceneColorResource();
        sceneColorResourceFour.setTextThemeColor(R.color.color_c774ff);
        sceneColorResourceFour.setTextBgDrawable(R.drawable.shape_tag_bg_purple);
        colorResourceList.add(Optional.of(sceneColorResourceFour));
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<BirthdayItem> getItems() {
        return items;
    }

    public void setOnBirthdayItemListener(OnBirthdayItemListener listener) {
        this.birthdayItemListener = listener;
    }

    /**
     * Views of one row, looked up once when the holder is created and reused on every bind.
     */
    public static class OtherBirthdayViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rvRoot;
        public HwImageView ivDelete;
        public HwTextView tvName;
        public HwTextView tvDate;
        public HwTextView tvSource;
        public HwTextView tvTag;

        public OtherBirthdayViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rvRoot = itemView.findViewById(R.id.rv_root);
            this.tvName = itemView.findViewById(R.id.tv_name);
            this.tvTag = itemView.findViewById(R.id.tv_tag);
            this.tvDate = itemView.findViewById(R.id.tv_date);
            this.tvSource = itemView.findViewById(R.id.tv_source);
            this.ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
