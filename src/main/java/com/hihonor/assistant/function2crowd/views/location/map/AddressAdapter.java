/*
 * Supplies list rows for a list of MapInfo addresses, filling a recycled or freshly inflated row
 * layout for each position. The list is final and is filled through the reference returned by
 * getAddressesList and emptied by removeAllDate. setSearchText and selectItem store the query and
 * the selected position. getView reads these two values and the card flag on every call, so a
 * change shows only when the list view asks for those rows again.
 */
package com.hihonor.assistant.function2crowd.views.location.map;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.hihonor.assistant.function2crowd.views.location.HighlightTextView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Address adapter
 */
public class AddressAdapter extends BaseAdapter {
    public static final int DEFAULT_SIZE = 1;
    public static final int DEFAULT_LIST_SIZE = 100;
    /**
     * -1 means no row is selected; getView compares each position with this value to choose the
     * brand or primary title color.
     */
    public int mSelectedItem = -1;
    public Context context;

    /**
     * ViewHolder
     */
    public static class ViewHolder {
        public HighlightTextView mAddressTitle;
        public HwTextView mAddressSummary;
        public HwImageView mAddressIcon;
        public View mListDivider;
        public View mNearByContainer;
        public RelativeLayout address_content_rel;

        private ViewHolder() {
        }
    }

    /**
     * Final, so it is never replaced, only cleared; the reference handed out by getAddressesList
     * therefore always points at the live data. It starts with room for 100 entries.
     */
    public final List<MapInfo> mAddressList = new ArrayList<MapInfo>(DEFAULT_LIST_SIZE);
    public LayoutInflater mInflater;
    public String mSearchText = null;
    /**
     * When true, getView hides the divider on every row, not only on the last one.
     */
    public boolean isCardAdapter;
    /**
     * Top margin placed above the title only when the row has a summary line.
     */
    public final int dimen_m;
    public final int dimen_56;
    public final int dimen_64;
    public int mCardBackGroundColor;

    /**
     * The inflater and pixel sizes are resolved once here, so getView does not read resources for
     * each row. If the system service is not a LayoutInflater, mInflater stays null.
     */
    public AddressAdapter(Context context) {
        this.context = context;
        Object obj = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (obj instanceof LayoutInflater) {
            mInflater = (LayoutInflater) obj;
        }
        dimen_64 = context.getResources().getDimensionPixelSize(R.dimen.hitalk_list_single_line);
        dimen_56 = context.getResources().getDimensionPixelSize(R.dimen.hitalk_list_double_line);
        dimen_m = context.getResources().getDimensionPixelSize(R.dimen.dimens_height);
        mCardBackGroundColor = context.getResources().getColor(R.color.color_card_background);
    }

    /**
     * setSearchText
     *
     * @param searchText String
     */
    public void setSearchText(String searchText) {
        // Trimming makes a query of "  park " match as "park", and a query of spaces alone becomes
        // empty, which getView treats as no highlight. A null query is stored as null.
        if (searchText != null) {
            this.mSearchText = searchText.trim();
        } else {
            this.mSearchText = null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A new row is inflated only when the list offers no recycled view; a recycled view
        // carries its ViewHolder in its tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.list_item_address, parent, false);
        }
        ViewHolder holder = null;
        if (view.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) view.getTag();
        }
        // A view whose tag is not a ViewHolder gets a new holder bound to its child views. The
        // holder is then stored as the tag, so later reuse of the view skips the findViewById
        // lookups.
        if (holder == null) {
            holder = new ViewHolder();
            holder.address_content_rel = view.findViewById(R.id.address_content_rel);
            holder.mAddressIcon = (HwImageView) view.findViewById(R.id.imageview_icon);
            holder.mAddressTitle = view.findViewById(R.id.title);
            holder.mAddressSummary = view.findViewById(R.id.summary);
            holder.mListDivider = view.findViewById(R.id.location_divider);
            holder.mNearByContainer = view.findViewById(R.id.rl_aroud_address);

            view.setTag(holder);
        }

        // The color is set on every call, before the bounds check, so a recycled row never keeps
        // the brand color from an earlier selection.
        if (mSelectedItem == position) {
            holder.mAddressTitle.setTextColor(ContextCompat.getColor(context, R.color.hw_dark_textcolor_brand));
        } else {
            holder.mAddressTitle.setTextColor(ContextCompat.getColor(context, R.color.hw_dark_textcolor_primary));
        }

        if (mAddressList != null) {
            // With three items, position 2 hides its divider and positions 0 and 1 show it, unless
            // isCardAdapter hides all of them.
            if (position == (mAddressList.size() - 1) || isCardAdapter) {
                holder.mListDivider.setVisibility(View.GONE);
            } else {
                holder.mListDivider.setVisibility(View.VISIBLE);
            }
        }
        // For a position outside the list, the row is returned with only its color and divider
        // updated.
        if (mAddressList == null || position < 0 || position >= mAddressList.size()) {
            return view;
        }

        MapInfo addressInfo = mAddressList.get(position);
        String name = addressInfo.getFormattedAddress();
        String address = addressInfo.getLocationSummary();

        // Case is ignored by upper-casing both sides in the English locale. For example, the query
        // "par" on the title "Central Park" passes "par" to setRegex. Otherwise an empty string
        // replaces any pattern left on a recycled row.
        if (!TextUtils.isEmpty(mSearchText) && name.toUpperCase(Locale.ENGLISH).
                contains(mSearchText.toUpperCase(Locale.ENGLISH))) {
            holder.mAddressTitle.setRegex(mSearchText);
        } else {
            holder.mAddressTitle.setRegex("");
        }

        holder.mAddressTitle.setText(name);
        // The text is assigned even when the summary is hidden, so the view always holds this
        // item's value.
        if (TextUtils.isEmpty(address)) {
            holder.mAddressSummary.setVisibility(View.GONE);
        } else {
            holder.mAddressSummary.setVisibility(View.VISIBLE);
        }
        holder.mAddressSummary.setText(address);

        // An image resource id of 0 means no icon. In that case the icon view is hidden rather
        // than left showing a previous row's image.
        if (addressInfo.getImageResource() != 0) {
            holder.mAddressIcon.setVisibility(View.VISIBLE);
            holder.mAddressIcon.setBackgroundResource(addressInfo.getImageResource());
        } else {
            holder.mAddressIcon.setVisibility(View.GONE);
        }
        //解决样式问题，当有summary的时候，mAddressTitle需要和summary间距变大
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mAddressTitle.getLayoutParams();
        // Resetting the margin to 0 when there is no summary undoes a margin that a recycled row
        // may still carry.
        params.topMargin = TextUtils.isEmpty(address) ? 0 : dimen_m;
        holder.mAddressTitle.setLayoutParams(params);

        // Rows the user has edited get dimen_56 as their minimum height; all other rows get
        // dimen_64.
        int dimen = addressInfo.isUserEdit() ? dimen_56 : dimen_64;
        holder.address_content_rel.setMinimumHeight(dimen);
        return view;
    }

    @Override
    public int getCount() {
        return mAddressList.size();
    }

    @Override
    public MapInfo getItem(int position) {
        // A position outside the list returns a new empty MapInfo instead of throwing, so callers
        // always get a non-null item.
        if (position >= 0 && position < mAddressList.size()) {
            return mAddressList.get(position);
        } else {
            return new MapInfo();
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * removeAllDate
     */
    public void removeAllDate() {
        if (mAddressList != null) {
            mAddressList.clear();
        }
    }

    /**
     * getAddressesList
     *
     * @return mAddressList
     */
    public List<MapInfo> getAddressesList() {
        return mAddressList;
    }

    public String getSearchText() {
        return mSearchText;
    }

    /**
     * selectItem
     *
     * @param selectedItem selected position
     */
    public void selectItem(int selectedItem) {
        mSelectedItem = selectedItem;
    }
}
