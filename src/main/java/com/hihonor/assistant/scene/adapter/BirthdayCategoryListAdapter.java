/*
 * Feeds a RecyclerView with a mixed list of birthday category entries. It picks one of four row
 * layouts from the runtime class of each item, then fills that row in onBindViewHolder. The owner
 * row merges the gregorian and lunar entries of an OwnerBirthdayCategoryItem into one date line
 * and one source line. It also paints a background bitmap stretched to the row's size once the row
 * has been laid out. The other-birthdays row hosts a nested, non-scrolling RecyclerView driven by
 * a fresh BirthdayListAdapter on each bind. Taps on rows and delete icons go to the
 * OnBirthdayItemListener field, which is read at tap time.
 */
package com.hihonor.assistant.scene.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.scene.OnBirthdayItemListener;
import com.hihonor.assistant.scene.bean.BirthdayAddHintItem;
import com.hihonor.assistant.scene.bean.BirthdayCategoryItem;
import com.hihonor.assistant.scene.bean.BirthdayDataSourceHintItem;
import com.hihonor.assistant.scene.bean.BirthdayValue;
import com.hihonor.assistant.scene.bean.MyBirthdayItem;
import com.hihonor.assistant.scene.bean.OtherBirthdayCategoryItem;
import com.hihonor.assistant.scene.bean.OwnerBirthdayCategoryItem;
import com.hihonor.assistant.scene.utils.BirthdayDateUtils;
import com.hihonor.assistant.scene.utils.BirthdaySourceUtils;
import com.hihonor.assistant.scene.utils.StringCommonUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.List;

public class BirthdayCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType; TYPE_INVALID is returned for any element that
     * matches none of the four item classes, including null.
     */
    public static final int TYPE_MY_BIRTHDAY = 0;
    public static final int TYPE_OTHER_BIRTHDAY = 1;
    public static final int TYPE_ADD_HINT = 2;
    public static final int TYPE_DATA_SOURCE_HINT = 3;
    public static final int TYPE_INVALID = -1;
    /**
     * Backing list, assigned by reference in setItems; it stays null until setItems gets a
     * non-null list, and getItemCount then reports 0.
     */
    public List<BirthdayCategoryItem> items;
    /**
     * Read inside each click lambda when the tap happens, and handed to every nested
     * BirthdayListAdapter when its row is bound.
     */
    public OnBirthdayItemListener birthdayItemListener;
    public static String TAG = "BirthdayCategoryListAdapter->";

    /**
     * A null argument is ignored, so the previous list and display remain; any other list replaces
     * the old one and triggers a full redraw through notifyDataSetChanged.
     */
    public void setItems(List<BirthdayCategoryItem> items) {
        if (items == null) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Classification runs by instanceof in this order; a null element is an instance of none
        // of them, so it falls to TYPE_INVALID with only a debug log.
        int type = TYPE_INVALID;
        BirthdayCategoryItem birthdayCategoryItem = items.get(position);
        if (birthdayCategoryItem instanceof OwnerBirthdayCategoryItem) {
            type = TYPE_MY_BIRTHDAY;
        } else if (birthdayCategoryItem instanceof OtherBirthdayCategoryItem) {
            type = TYPE_OTHER_BIRTHDAY;
        } else if (birthdayCategoryItem instanceof BirthdayAddHintItem) {
            type = TYPE_ADD_HINT;
        } else if (birthdayCategoryItem instanceof BirthdayDataSourceHintItem) {
            type = TYPE_DATA_SOURCE_HINT;
        } else {
            LogUtil.debug(TAG, "getItemViewType: type is invalid !");
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtil.info(TAG, "onCreateViewHolder, viewType: " + viewType);
        // Rows are inflated with attachToRoot false so RecyclerView attaches them itself; any
        // viewType other than TYPE_MY_BIRTHDAY, TYPE_OTHER_BIRTHDAY or TYPE_DATA_SOURCE_HINT,
        // including TYPE_INVALID, gets the add-hint layout and an EmptyHintViewHolder.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;

        // 根据viewType创建不同的ViewHolder
        if (viewType == TYPE_MY_BIRTHDAY) {
            itemView = inflater.inflate(R.layout.recyclerview_birthday_my_birthday_item, parent,
                    false);
            return new MyBirthdayCategoryViewHolder(itemView);
        } else if (viewType == TYPE_OTHER_BIRTHDAY) {
            itemView = inflater.inflate(R.layout.rv_birthday_other_category_item, parent, false);
            return new OtherBirthdayCategoryViewHolder(itemView);
        } else if (viewType == TYPE_DATA_SOURCE_HINT) {
            itemView = inflater.inflate(R.layout.recyclerview_birthday_data_source_item, parent,
                    false);
            return new DataSourceHintViewHolder(itemView);
        } else {
            itemView = inflater.inflate(R.layout.recyclerview_birthday_add_hint, parent, false);
            return new EmptyHintViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LogUtil.info(TAG, "onBindViewHolder start, position: " + position + ", holder: " +
                holder.getClass().getName());
        // A null element returns here and leaves the holder's views as they were.
        BirthdayCategoryItem item = items.get(position);
        if (item == null) {
            return;
        }
        // Dispatch goes by the holder's class rather than the item, so each bind helper re-checks
        // the item's class and returns early on a mismatch.
        if (holder instanceof MyBirthdayCategoryViewHolder) {
            bindMyBirthdayCategoryViewHolder((MyBirthdayCategoryViewHolder) holder, item);
        } else if (holder instanceof OtherBirthdayCategoryViewHolder) {
            bindOtherBirthdayCategoryViewHolder((OtherBirthdayCategoryViewHolder) holder, item);
        } else if (holder instanceof EmptyHintViewHolder) {
            ((TextView) ((EmptyHintViewHolder) holder).tvEmptyHint).setText(R.string.birthday_manually_added_empty_hint);
        } else if (holder instanceof DataSourceHintViewHolder) {
            ((TextView) ((DataSourceHintViewHolder) holder).tvDataSourceHint).setText(R.string.birthday_data_source_hint);
        }
    }

    /**
     * Fills the owner row with a fixed title and a name line. The name line is formatted with the
     * owner name, or shows the plain title when the name is empty. An optional source line
     * follows, then a date line with a delete icon.
     */
    public final void bindMyBirthdayCategoryViewHolder(MyBirthdayCategoryViewHolder holder,
                                                  BirthdayCategoryItem item) {
        if (!(item instanceof OwnerBirthdayCategoryItem) || holder == null) {
            return;
        }
        // Marks this holder as not recyclable, so RecyclerView does not give the owner row's views
        // to another position.
        holder.setIsRecyclable(false);
        OwnerBirthdayCategoryItem ownerBirthdayCategoryItem = (OwnerBirthdayCategoryItem) item;
        ((View) holder.tvSource).setVisibility(View.GONE);
        // The source line and delete icon start hidden; the steps below turn each one back on only
        // when its string is non-empty.
        holder.ivDelete.setVisibility(View.GONE);
        ((TextView) holder.tvOwnerCategoryTitle).setText(ContextUtils.getContext().getString(R.string.my_birthday_title));
        String ownerName = ownerBirthdayCategoryItem.getOwnerName();
        if (!TextUtils.isEmpty(ownerName)) {
            ((TextView) holder.tvName).setText(ContextUtils.getContext().getString(R.string.birthday_known_condition, ownerName));
        } else {
            ((TextView) holder.tvName).setText(ContextUtils.getContext().getString(R.string.my_birthday_title));
        }
        String ownerBirthdaySource = getOwnerBirthdaySource(ownerBirthdayCategoryItem);
            if (!TextUtils.isEmpty(ownerBirthdaySource)) {
                // A source beginning with the literal prefix tested here is shown unchanged; any
                // other non-empty source is wrapped in the birthday_source_from format string.
                if (!ownerBirthdaySource.startsWith("自定义添加")) {
                    ownerBirthdaySource = ContextUtils.getContext().getString(R.string.birthday_source_from, ownerBirthdaySource);
                }
                ((TextView) holder.tvSource).setText(ownerBirthdaySource);
                ((View) holder.tvSource).setVisibility(View.VISIBLE);
            } else {
                ((View) holder.tvSource).setVisibility(View.GONE);
            }
        // When getOwnerDateStr returns an empty string, the row shows the unknown_birthday text
        // and hides the delete icon. Otherwise the delete icon is shown and reports
        // onOwnerDeleteBtnClick.
        String ownerDatStr = getOwnerDateStr(ownerBirthdayCategoryItem);
        if (!TextUtils.isEmpty(ownerDatStr)) {
            holder.ivDelete.setVisibility(View.VISIBLE);
            ((TextView) holder.tvDate).setText(ownerDatStr);
            holder.ivDelete.setOnClickListener(view -> {
                if (null != birthdayItemListener) {
                    birthdayItemListener.onOwnerDeleteBtnClick();
                }
            });
        } else {
            ((TextView) holder.tvDate).setText(ContextUtils.getContext().getString(R.string.unknow_birthday));
            holder.ivDelete.setVisibility(View.GONE);
        }
        setOwnerBirthdayBg(holder);
        // A tap anywhere on the row container reports onMyBirthdayItemClick; while the listener is
        // null the tap does nothing.
        holder.rvRoot.setOnClickListener(view -> {
            if (null != birthdayItemListener) {
                birthdayItemListener.onMyBirthdayItemClick();
            }
        });
    }

    /**
     * Paints the birthday_owner_card_bg drawable into ivForeground, scaled to exactly the
     * container's size. The work is posted to rvRoot so it runs after the current message, when
     * layout may have set a size. If width or height is still 0, only an error is logged and no
     * image is set. Nothing is done when either view is missing from the inflated layout.
     */
    public final void setOwnerBirthdayBg(MyBirthdayCategoryViewHolder holder) {
        if (holder == null) {
            return;
        }
        if (holder.ivForeground != null && holder.rvRoot != null) {
            // Clips the container's children to its outline, so the stretched image is cut to the
            // container's shape.
            holder.rvRoot.setClipToOutline(true);
            holder.rvRoot.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 获取控件的宽高
                        int width = holder.rvRoot.getWidth();
                        int height = holder.rvRoot.getHeight();

                        // 确保宽高大于0
                        if (width > 0 && height > 0) {
                            // 加载原图
                            Bitmap originalBitmap = BitmapFactory.decodeResource(ContextUtils.getContext().getResources(),
                                    R.drawable.birthday_owner_card_bg);
                            // 拉伸图片
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, width, height, true);
                            // 将拉伸后的图片设置到ImageView
                            holder.ivForeground.setScaleType(ImageView.ScaleType.FIT_XY);
                            // The bitmap already matches the view, so FIT_XY draws it without
                            // further resizing; e.g. a 1080x400 container gets a 1080x400 bitmap
                            // whatever the resource's own pixel size.
                            holder.ivForeground.setImageBitmap(scaledBitmap);
                        } else {
                            LogUtil.error(TAG, "width or height is zero");
                        }
                    } catch (OutOfMemoryError e) {
                        // Each run decodes one bitmap and creates a scaled one. On
                        // OutOfMemoryError the row keeps its previous image, the error is logged,
                        // and a garbage collection is requested.
                        LogUtil.error(TAG, "OutOfMemoryError in bindMyBirthdayCategoryViewHolder: " + e.getMessage());
                        System.gc();
                    } catch (Exception e) {
                        // Any other exception is logged and swallowed here, so it does not
                        // propagate out of the posted Runnable on the UI thread.
                        LogUtil.error(TAG, "bindMyBirthdayCategoryViewHolder failed" + e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Fills the other-birthdays row, creating a new LinearLayoutManager and a new
     * BirthdayListAdapter on every bind. The nested adapter gets the listener held at this moment.
     * A later setOnBirthdayItemListener reaches the nested rows only after this row is bound
     * again.
     */
    public final void bindOtherBirthdayCategoryViewHolder(OtherBirthdayCategoryViewHolder holder,
                                                     BirthdayCategoryItem item) {
        if (holder == null || !(item instanceof OtherBirthdayCategoryItem)) {
            return;
        }
        OtherBirthdayCategoryItem otherBirthdayCategoryItem = (OtherBirthdayCategoryItem) item;
        ((TextView) holder.tvOtherCategoryTitle).setText(ContextUtils.getContext().getString(R.string.other_birthday_title));

        // 初始化内部 RecyclerView 的 LayoutManager
        Context context = holder.rvOtherBirthdayList.getContext();
        if (context != null) {
            // Both scroll directions return false, so the nested list never scrolls by itself.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;  // 禁止垂直滚动
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;  // 禁止水平滚动
                }
            };
            holder.rvOtherBirthdayList.setLayoutManager(layoutManager);
        }

        // 创建并设置内部 RecyclerView 的 Adapter
        BirthdayListAdapter otherAdapter = new BirthdayListAdapter();
        otherAdapter.setOnBirthdayItemListener(birthdayItemListener);
        holder.rvOtherBirthdayList.setAdapter(otherAdapter);

        // 设置数据
        if (otherBirthdayCategoryItem.getOtherBirthdayItemList() != null) {
            // With a null list, setItems is not called; the fresh nested adapter then has no items
            // and getItemCount reports 0.
            otherAdapter.setItems(otherBirthdayCategoryItem.getOtherBirthdayItemList());
        }
    }

    /**
     * Builds the owner's source line from both entries. A source containing the literal marker
     * tested below becomes the birthday_gregorian_based_on_sugguest string, and any other goes
     * through BirthdaySourceUtils.translateAndJoin. A missing entry or BirthdayInfo contributes an
     * empty string, and joinWithSeparator combines the two parts.
     */
    public String getOwnerBirthdaySource(OwnerBirthdayCategoryItem item) {
        if (item == null) {
            return "";
        }

        String gregorianBirthdaySource ="";
        MyBirthdayItem gregorianBirthdayItem = item.getGregorianBirthdayItem();
        if (gregorianBirthdayItem != null && gregorianBirthdayItem.getBirthdayInfo() != null) {
            gregorianBirthdaySource = gregorianBirthdayItem.getBirthdayInfo().getSource();
            if (StringCommonUtils.safeContains(gregorianBirthdaySource, "YOYO建议")) {
                gregorianBirthdaySource = ContextUtils.getContext().getString(R.string.birthday_gregorian_based_on_sugguest);
            } else {
                gregorianBirthdaySource = BirthdaySourceUtils.translateAndJoin(gregorianBirthdaySource);
            }
        }

        String lunarBirthdaySource ="";
        MyBirthdayItem lunarBirthdayItem = item.getLunarBirthdayItem();
        if (lunarBirthdayItem != null && lunarBirthdayItem.getBirthdayInfo() != null) {
            lunarBirthdaySource = lunarBirthdayItem.getBirthdayInfo().getSource();
            if (StringCommonUtils.safeContains(lunarBirthdaySource, "YOYO建议")) {
                lunarBirthdaySource = ContextUtils.getContext().getString(R.string.birthday_gregorian_based_on_sugguest);
            } else {
                lunarBirthdaySource = BirthdaySourceUtils.translateAndJoin(lunarBirthdaySource);
            }
        }

        return BirthdaySourceUtils.joinWithSeparator(gregorianBirthdaySource, lunarBirthdaySource);
    }

    /**
     * Joins the gregorian and lunar date strings with a single space through joinWithDelimiter. An
     * absent entry, or one without BirthdayInfo, contributes an empty string.
     */
    public String getOwnerDateStr(OwnerBirthdayCategoryItem item) {
        if (item == null) {
            return "";
        }
        String gregorianBirthdayDateStr ="";
        MyBirthdayItem gregorianBirthdayItem = item.getGregorianBirthdayItem();
        if (gregorianBirthdayItem != null && gregorianBirthdayItem.getBirthdayInfo() != null) {
            gregorianBirthdayDateStr = getDateStr(gregorianBirthdayItem.getBirthdayInfo());
        }
        String lunarBirthdayDateStr = "";
        MyBirthdayItem lunarBirthdayItem = item.getLunarBirthdayItem();
        if (lunarBirthdayItem != null && lunarBirthdayItem.getBirthdayInfo() != null) {
            lunarBirthdayDateStr = getDateStr(lunarBirthdayItem.getBirthdayInfo());
        }

        return StringCommonUtils.joinWithDelimiter(gregorianBirthdayDateStr, lunarBirthdayDateStr, " ");
    }

    /**
     * Formats one birthday. A month of 0 or below yields an empty string, and a year of 0 or below
     * becomes BirthdayDateUtils.DEFAULT_YEAR. Lunar dates use only month and day. E.g. year 0,
     * month 3, day 8, not lunar, calls getDateStrByGregorianDate(DEFAULT_YEAR, 3, 8, FALSE).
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
        return isLunar ? BirthdayDateUtils.getChineseLunarDate(month, day) : BirthdayDateUtils.getDateStrByGregorianDate(year, month, day, Boolean.FALSE);
    }

    /**
     * Returns 0 until a non-null list has been set.
     */
    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        LogUtil.info(TAG, "getItemCount, size is " + items.size());
        return items.size();
    }

    /**
     * Returns the live list, not a copy; changing it without calling setItems is not reported to
     * RecyclerView.
     */
    public List<BirthdayCategoryItem> getItems() {
        return items;
    }

    /**
     * Rows already bound by this adapter read the new listener at their next tap.
     */
    public void setOnBirthdayItemListener(OnBirthdayItemListener listener) {
        this.birthdayItemListener = listener;
    }

    /**
     * Views of the owner row, looked up once per holder. A field is null when its id is absent
     * from the inflated layout; setOwnerBirthdayBg checks this for ivForeground and rvRoot.
     */
    public static class MyBirthdayCategoryViewHolder extends RecyclerView.ViewHolder {
        public HwTextView tvOwnerCategoryTitle;
        public FrameLayout rvRoot;
        public HwImageView ivCake;
        public HwTextView tvName;
        public HwTextView tvDate;
        public HwTextView tvSource;
        public HwImageView ivForeground;
        public HwImageView ivDelete;

        public MyBirthdayCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tvOwnerCategoryTitle = itemView.findViewById(R.id.tv_owner_category_title);
            this.rvRoot = itemView.findViewById(R.id.rv_root);
            this.ivForeground = itemView.findViewById(R.id.iv_normal_market_forgroud);
            this.tvName = itemView.findViewById(R.id.tv_name);
            this.tvDate = itemView.findViewById(R.id.tv_date);
            this.ivCake = itemView.findViewById(R.id.iv_cake);
            this.ivDelete = itemView.findViewById(R.id.iv_delete);
            this.tvSource = itemView.findViewById(R.id.tv_source);
        }
    }

    /**
     * Row holding the nested list; its title is looked up by the same tv_owner_category_title id
     * used in the owner row, within this row's own layout.
     */
    public static class OtherBirthdayCategoryViewHolder extends RecyclerView.ViewHolder {
        public HwTextView tvOtherCategoryTitle;
        public HwRecyclerView rvOtherBirthdayList;

        public OtherBirthdayCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tvOtherCategoryTitle = itemView.findViewById(R.id.tv_owner_category_title);
            this.rvOtherBirthdayList = itemView.findViewById(R.id.rv_other_birthday_list);
        }
    }

    /**
     * Row used for TYPE_ADD_HINT and for every unrecognised view type; binding always sets
     * birthday_manually_added_empty_hint.
     */
    public static class EmptyHintViewHolder extends RecyclerView.ViewHolder {
        public HwTextView tvEmptyHint;

        public EmptyHintViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tvEmptyHint = itemView.findViewById(R.id.tv_empty_hint);
        }
    }

    /**
     * Row whose text is always set to birthday_data_source_hint on bind.
     */
    public static class DataSourceHintViewHolder extends RecyclerView.ViewHolder {
        public HwTextView tvDataSourceHint;

        public DataSourceHintViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tvDataSourceHint = itemView.findViewById(R.id.tv_data_source_hint);
        }
    }
}
