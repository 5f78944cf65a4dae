/*
 * RecyclerView adapter that shows a single-choice list of QR-code service providers, one radio row
 * per string in the list passed in. The row whose position equals mIndexPosition is drawn checked.
 * Tapping a row stores its position there and hands it to the OnAdapterClick listener, while
 * setIndexPosition changes the selection from outside and rebinds every row. Row 0 takes its label
 * from the first intelligence_array resource entry and alone uses the card_service_provider_item
 * layout; every later row uses the offline-type layout.
 */
package com.hihonor.assistant.qrcode.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.qrcode.R;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

/**
 * 辅助二维码页面适配器
 *
 */
public class ServiceProviderAdapter extends RecyclerView.Adapter<ServiceProviderAdapter.ViewHolder> {
    public static final String TAG = "ServiceProviderAdapter";
    public final Context mContext;
    public final List<String> mShowService;
    /**
     * Position of the checked row. It is set by the constructor, setIndexPosition or a tap, and
     * compared against each bound position.
     */
    public int mIndexPosition;
    public OnAdapterClick mListener;

    /**
     * ServiceProviderAdapter
     *
     * @param context      context
     * @param showService  showService
     * @param indexPosition indexPosition
     */
    public ServiceProviderAdapter(Context context, List<String> showService, int indexPosition) {
        this.mContext = context;
        this.mShowService = showService;
        this.mIndexPosition = indexPosition;
    }

    @NonNull
    @Override
    public ServiceProviderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtil.info(TAG, "onBindViewHolder in ! ");
        View view;
        // viewType comes from getItemViewType. It is 0 only for position 0, so every other row
        // inflates the offline-type layout.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_service_provider_item, parent,
                    false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_service_provider_item_offline_type,
                    parent, false);
        }
        return new ServiceProviderAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null context or an empty list leaves the holder as inflated, with no text, radio state
        // or click handler.
        if (mContext == null || mShowService == null || mShowService.isEmpty()) {
            LogUtil.error(TAG, "onBindViewHolder Context or data is null ! ");
            return;
        }
        // The first row's text comes from the resource array, so the string stored at index 0 of
        // mShowService is never displayed.
        if (position == 0) {
            holder.mTextView.setText(mContext.getResources().getStringArray(R.array.intelligence_array)[0]);
        } else {
            String content = mShowService.get(position);
            holder.mTextView.setText(content);
        }
        // Only the last row hides its divider, e.g. with 4 entries the row at position 3.
        if (position == mShowService.size() - 1) {
            holder.mViewDivider.setVisibility(View.GONE);
        }
        LogUtil.info(TAG, "mIndexPosition:" + mIndexPosition);
        holder.mRadioButton.setChecked(mIndexPosition == position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   // getLayoutPosition is read when the tap happens,
                                                   // not captured at bind time. Storing it does not by
                                                   // itself redraw the radio buttons; they change on
                                                   // the next bind, such as after setIndexPosition.
                                                   mIndexPosition = holder.getLayoutPosition();
                                                   if (mListener != null) {
                                                       mListener.onAdapterClick(view, holder.getLayoutPosition());
                                                   }
                                               }
                                           }
        );
    }

    @Override
    public int getItemCount() {
        return mShowService == null ? 0 : mShowService.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView.Adapter's default view type is 0, so position 0 gets type 0. Every later
        // position returns itself, e.g. position 3 gives type 3, which onCreateViewHolder maps to
        // the offline layout.
        if (position <= 0) {
            return super.getItemViewType(position);
        }
        return position;
    }

    /**
     * setIndexPosition
     *
     * @param indexPosition indexPosition
     */
    public void setIndexPosition(int indexPosition) {
        this.mIndexPosition = indexPosition;
        // notifyDataSetChanged rebinds all rows, so every radio button is re-checked against the
        // new index.
        this.notifyDataSetChanged();
    }

    /**
     * OnAdapterClick
     *
     */
    public interface OnAdapterClick {
        /**
         * onAdapterClick
         *
         * @param view     view
         * @param position position
         */
        void onAdapterClick(View view, int position);
    }

    /**
     * setOnAdapterClick
     *
     * @param adapterClick adapterClick
     */
    public void setOnAdapterClick(OnAdapterClick adapterClick) {
        this.mListener = adapterClick;
    }

    /**
     * Looks up the label, radio button and divider by id once per inflated view, in whichever of
     * the two layouts was used.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final HwTextView mTextView;
        public final HwRadioButton mRadioButton;
        public final View mViewDivider;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.hwtextview_item_qr_provider);
            mRadioButton = itemView.findViewById(R.id.radio_item_qr_provider);
            mViewDivider = itemView.findViewById(R.id.horizontal_line_divider);
        }
    }
}
