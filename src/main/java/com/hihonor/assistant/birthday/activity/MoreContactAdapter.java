/*
 * RecyclerView adapter over dataList, with three row kinds chosen by each entity's item type:
 * image, date header and person. onBindViewHolder stores the row position as the item view's tag.
 * A click on a person row reads that tag to open the matching contact and report the click with
 * curBusinessId. Callers fill the list through getDataList and set curBusinessId; the adapter
 * supplies no header views.
 */
package com.hihonor.assistant.birthday.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.birthday.R;
import com.hihonor.assistant.birthday.model.MoreContactEntity;
import com.hihonor.assistant.birthday.report.BirthdayEventReporter;
import com.hihonor.assistant.birthday.utils.BirthdayUtils;
import com.hihonor.assistant.birthday.view.avatar.LetterTileDrawable;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwsubheader.widget.HwSubHeader;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 更多生日联系人adapter
 */
public class MoreContactAdapter extends HwSubHeader.SubHeaderRecyclerAdapter {
    /**
     * item 类型 图片
     */
    public static final int ITEM_TYPE_IMAGE = 1;
    /**
     * item 类型 日期
     */
    public static final int ITEM_TYPE_DATE = 2;
    /**
     * item 类型 人员
     */
    public static final int ITEM_TYPE_PERSON = 3;
    public static final String TAG = "MoreContactAdapter";

    /**
     * Callers change this list directly through getDataList, and the adapter reads it as is for
     * counts, types and binding.
     */
    public final List<MoreContactEntity> dataList = new ArrayList<>();
    /**
     * Used only as the business id in the person-row click report.
     */
    public String curBusinessId;

    @Override
    public int getItemType(int position) {
        // The view type comes straight from the entity, so the list's contents decide which holder
        // is created.
        return dataList.get(position).getItemType();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtil.info(TAG, "viewType: %s", viewType);
        // Type 1 gets a plain holder with nothing bound. Any type other than 1 or 2 falls through
        // to the person layout.
        if (ITEM_TYPE_IMAGE == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_h_img,
                    parent, false);

            return new RecyclerView.ViewHolder(view) {
            };
        }
        if (ITEM_TYPE_DATE == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_h_date,
                    parent, false);

            return new ViewHolderDate(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_h_person,
                    parent, false);
            return new ViewHolderPerson(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The tag is refreshed on every bind, so a recycled person holder's click maps to its
        // current row and not an earlier one.
        holder.itemView.setTag(position);
        MoreContactEntity entity = dataList.get(position);

        if (entity.getItemType() == ITEM_TYPE_DATE) {
            if (holder instanceof ViewHolderDate) {
                ViewHolderDate dateHolder = (ViewHolderDate) holder;
                dateHolder.day.setText(BirthdayUtils.parseDay(entity.getTime()));
            }
        } else if (entity.getItemType() == ITEM_TYPE_PERSON) {
            if (holder instanceof ViewHolderPerson) {
                ViewHolderPerson vh = (ViewHolderPerson) holder;
                // The arrow drawable depends on whether bold text is enabled.
                vh.arrow.setImageResource(IaUtils.isTextBold() ? R.drawable.ic_arrow_spinner_down
                        : R.drawable.ic_arrow_title_normal);
                vh.personName.setText(entity.getPersonName());
                String bdayData;
                // For bdayType 1, the lunar date is appended after the date text with a space
                // between them; any other value shows the date text alone.
                if (entity.getBdayType() == 1) {
                    bdayData = String.format(Locale.getDefault(), "%s %s",
                            BirthdayUtils.parseDateText(entity.getTime()),
                            BirthdayUtils.dateToLunar(entity.getTime()));
                } else {
                    bdayData = BirthdayUtils.parseDateText(entity.getTime());
                }

                vh.birthdayData.setText(bdayData);
                // 两条数据复用的时候，前边的设置不显示，所以该值是以前边的为准，需要重置一下，不然会隐藏掉分割线。
                vh.divider.setVisibility(entity.isShowDivider() ? View.VISIBLE : View.INVISIBLE);
                // A new avatar drawable is built on each bind from the entity's avatar and then
                // given the person name as its contact details.
                LetterTileDrawable letterTileDrawable =
                        new LetterTileDrawable(holder.itemView.getContext().getResources(), false, 3,
                                entity.getAvatar());
                letterTileDrawable.setContactDetails(entity.getPersonName(), entity.getPersonName());
                vh.avatar.setImageDrawable(letterTileDrawable);
            }
        }
    }

    @Override
    @Nullable
    public View getHeaderViewAsPos(int position, Context dc) {
        // Returning null means no header view is supplied for any position.
        return null;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * setCurBusinessId
     *
     * @param curBusinessId businessId
     */
    public void setCurBusinessId(String curBusinessId) {
        this.curBusinessId = curBusinessId;
    }

    /**
     * getCurBusinessId
     *
     * @return curBusinessId
     */
    public String getCurBusinessId() {
        return curBusinessId;
    }

    /**
     * dataList
     *
     * @return list
     */
    public List<MoreContactEntity> getDataList() {
        return dataList;
    }

    public static class ViewHolderDate extends RecyclerView.ViewHolder {
        public final HwTextView day;

        public ViewHolderDate(View itemView) {
            super(itemView);
            day = itemView.findViewById(R.id.herald_date);
        }
    }

    /**
     * Inner, not static, so its click listener can read the adapter's dataList and curBusinessId.
     */
    public class ViewHolderPerson extends RecyclerView.ViewHolder {
        public final HwImageView avatar;
        public final HwTextView personName;
        public final HwTextView birthdayData;
        public final View divider;
        public final HwImageView arrow;

        public ViewHolderPerson(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position stored by onBindViewHolder, so the click relies on the
                    // row having been bound.
                    int position = (int) itemView.getTag();
                    BirthdayUtils.goSystemContact(dataList.get(position).getUri(), null);
                    // Reports the click with the current business id.
                    BirthdayEventReporter.reportHaClick(curBusinessId, 2, 0);
                }
            });
            avatar = itemView.findViewById(R.id.ic_customer_avatar);
            personName = itemView.findViewById(R.id.customer_name);
            birthdayData = itemView.findViewById(R.id.date_tv);
            divider = itemView.findViewById(R.id.line);
            arrow = itemView.findViewById(R.id.arr);
        }
    }
}
